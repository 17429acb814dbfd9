/*
 * A single Robolectric test that launches the manifest's launcher activity with native graphics,
 * then drives it through system properties. It can pick a category in lvCategories, tap views by
 * resource name and open a drawer, idling the main looper between steps. It then prints the title
 * and the units and values as the user sees them, and draws the window's decor view into a PNG. A
 * shadow ends RenderNodeAnimators after their duration so that animations finish.
 */
package com.dravelin.cvt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.animation.RenderNodeAnimator;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNativeRenderNodeAnimator;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Starts the app as Android does: the manifest's MAIN/LAUNCHER activity, under Robolectric. Prints
 * what the main screen shows and saves it to target/main-screen.png. Not part of the test run:
 * mvn -B test -Dtest=StartApp (-Dtap=tvCalc1,tvCalcPlus,... taps those views first,
 * -Dcategory=Currency picks that category in the categories list first, -Ddrawer=start or end opens
 * that drawer).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartApp.RenderNodeAnimatorEnds.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Read from the manifest, so the test follows whichever activity is declared as launcher.
        Class<? extends Activity> launcher = launcherActivity();
        // setup() runs create, start and resume and makes the activity visible.
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        // Empty by default, which matches no group unless one has an empty name.
        String category = System.getProperty("category", "");
        ExpandableListView categories = activity.findViewById(id(activity, "lvCategories"));
        for (int i = 0; i < categories.getExpandableListAdapter().getGroupCount(); i++) {
            if (categories.getExpandableListAdapter().getGroup(i).toString().equals(category)) {
                // Clicks the group header at its flat position; the id argument is the group
                // index.
                categories.performItemClick(null, categories.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i)), i);
                Thread.sleep(1000); // a category may update itself in the background (currency rates)
            }
        }
        // Runs what the click posted to the main thread.
        ShadowLooper.idleMainLooper();
        for (String id : System.getProperty("tap", "").split(",")) {
            // "".split(",") gives one empty string, so an unset tap property taps nothing. Each
            // name is a view's resource id name.
            if (!id.isEmpty()) activity.findViewById(id(activity, id)).performClick();
        }
        String drawer = System.getProperty("drawer", "");
        // "start" opens the start drawer; any other non-empty value opens the end drawer.
        if (!drawer.isEmpty()) {
            ((DrawerLayout) activity.findViewById(id(activity, "drawer_layout")))
                    .openDrawer(drawer.equals("start") ? Gravity.START : Gravity.END);
        }
        // Advances the main looper clock by one second, so drawer slides and delayed runnables
        // run, including the animator ends posted by the shadow.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        System.out.println("Started " + launcher.getName());
        System.out.println("Title:  " + ((ActionBarActivity) activity).getSupportActionBar().getTitle());
        // the swap moves the unit labels: the upper one names unit 1
        boolean swapped = activity.findViewById(id(activity, "v1")).getY() > activity.findViewById(id(activity, "v2")).getY();
        // tvVal1 and tvVal2 are read directly; only the labels follow the swap.
        System.out.println("Unit 1: " + text(activity, swapped ? "tvUnit2" : "tvUnit1") + "   value: " + text(activity, "tvVal1"));
        System.out.println("Unit 2: " + text(activity, swapped ? "tvUnit1" : "tvUnit2") + "   value: " + text(activity, "tvVal2"));

        // Draws the whole window, toolbar and drawers included, at its laid-out size.
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument has no effect on lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcherActivity() throws Exception {
        // The manifest path is relative to the working directory.
        Element manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getDocumentElement();
        NodeList activities = manifest.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            if (hasName(activity, "action", "android.intent.action.MAIN")
                    && hasName(activity, "category", "android.intent.category.LAUNCHER")) {
                String name = activity.getAttribute("android:name");
                // A name starting with a dot is relative to the manifest package: ".ui.Main" in
                // package com.dravelin.cvt becomes com.dravelin.cvt.ui.Main.
                return (Class<? extends Activity>) Class.forName(
                        name.startsWith(".") ? manifest.getAttribute("package") + name : name);
            }
        }
        // Thrown when no activity declares both the MAIN action and the LAUNCHER category.
        throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
    }

    private static boolean hasName(Element activity, String tag, String name) {
        // Searches all descendants, so action and category elements count even when they sit in
        // different intent filters of the activity.
        NodeList nodes = activity.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            if (((Element) nodes.item(i)).getAttribute("android:name").equals(name)) return true;
        }
        return false;
    }

    private static int id(Activity activity, String name) {
        // Returns 0 when no id of that name exists.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static String text(Activity activity, String name) {
        return ((TextView) activity.findViewById(id(activity, name))).getText().toString();
    }

    /**
     * Under native graphics no render thread runs a RenderNodeAnimator (the clear's circular
     * reveal), so it would never end: this ends it after its duration, as the render thread does.
     */
    @Implements(value = RenderNodeAnimator.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
    public static class RenderNodeAnimatorEnds extends ShadowNativeRenderNodeAnimator {
        @RealObject private RenderNodeAnimator animator;

        @Implementation
        protected void moveToRunningState() {
            // @Direct calls the real moveToRunningState instead of this shadow, which would
            // otherwise call itself.
            reflector(AnimatorReflector.class, animator).moveToRunningState();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips animators that have already ended or been cancelled. onFinished runs
                    // the end callbacks.
                    if (animator.isStarted()) reflector(AnimatorReflector.class, animator).onFinished();
                }
            }, animator.getDuration());
        }
    }

    @ForType(RenderNodeAnimator.class)
    interface AnimatorReflector {
        @Direct
        void moveToRunningState();

        void onFinished();
    }
}
