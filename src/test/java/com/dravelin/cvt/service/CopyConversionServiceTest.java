/*
 * Drives CopyConversionService through the clipboard. setUp installs the database through
 * CompatHelper and creates the service. Each copy places a clip, lets the main looper run the
 * service's reaction and reads the notification it posts. The tests cover the notification text
 * and its two intents, the limit for free users, clips that are ignored without using that limit,
 * and how the target unit is chosen.
 */
package com.dravelin.cvt.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dravelin.cvt.MyApplication;
import com.dravelin.cvt.R;
import com.dravelin.cvt.common.CommonUtils;
import com.dravelin.cvt.common.CompatHelper;
import com.dravelin.cvt.common.PreferenceHelper;
import com.dravelin.cvt.ui.activity.ConverterActivity;
import com.dravelin.cvt.ui.activity.CopyConversionDefaultSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CopyConversionServiceTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    private Notification last;

    @Before
    public void setUp() {
        // A bare Activity is enough for the database copy, without building the converter screen.
        CompatHelper.checkIfCopyDatabaseNecessary(Robolectric.buildActivity(Activity.class).create().get());
        Robolectric.buildService(CopyConversionService.class).create();
    }

    /** Copies text under label; returns the new notification's title, or null if none. */
    private String copy(String label, String text) {
        // Clearing first makes get(0) below the notification from this clip, and an empty list
        // means this clip produced none.
        nm.cancelAll();
        ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(label, text));
        // The service's reaction to the clip runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        if (shadowOf(nm).getAllNotifications().isEmpty()) return null;
        last = shadowOf(nm).getAllNotifications().get(0);
        return last.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    /**
     * Keys are category then source unit id, as in "00450002" for kilometer in category 45; the
     * value is the target unit id.
     */
    private static void setDefault(String key, String unit) {
        MyApplication.get().getSpDefaultUnits().edit().putString(key, unit).commit();
    }

    @Test
    public void copiedValueIsConvertedAndOpensConverter() {
        assertEquals("5 km = 5,000 m", copy("x", "5 km"));
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        // Tapping the notification opens ConverterActivity with category 45, kilometer (2) to
        // meter (1) and value "5". Launching it with that intent shows the same conversion.
        Intent open = shadowOf(last.contentIntent).getSavedIntent();
        assertEquals(ConverterActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(45, open.getIntExtra(ConverterActivity.EXTRA_CAT, 0));
        assertEquals(2, open.getLongExtra(ConverterActivity.EXTRA_ID1, 0));
        assertEquals(1, open.getLongExtra(ConverterActivity.EXTRA_ID2, 0));
        assertEquals("5", open.getStringExtra(ConverterActivity.EXTRA_VAL));
        Activity a = Robolectric.buildActivity(ConverterActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Kilometer", ((TextView) a.findViewById(R.id.tvUnit1)).getText().toString());
        assertEquals("Meter", ((TextView) a.findViewById(R.id.tvUnit2)).getText().toString());
        assertEquals("5", ((TextView) a.findViewById(R.id.tvVal1)).getText().toString());

        // The first action opens the default-unit settings for the source unit, with category and
        // unit id passed as long extras.
        Intent defaults = shadowOf(last.actions[0].actionIntent).getSavedIntent();
        assertEquals(CopyConversionDefaultSettingsActivity.class.getName(), defaults.getComponent().getClassName());
        assertEquals(45, defaults.getLongExtra("cat", 0));
        assertEquals(2, defaults.getLongExtra("id", 0));
    }

    @Test
    public void freeUserOnceADayUnlessTryMode() {
        assertNotNull(copy("x", "5 km"));
        // A second clip right after the first posts nothing for a free user, and try mode lifts
        // the limit.
        assertNull(copy("x", "6 km"));
        PreferenceHelper.setTryCCMode(ctx);
        assertEquals("7 km = 7,000 m", copy("x", "7 km"));
    }

    @Test
    public void ignoredClipsUseNoQuota() {
        // A clip with no unit, a clip with the app's own label, and a saved target 9999 that
        // matches no unit each give no notification. The final kg clip still converts without try
        // mode, so none of them used the once-a-day allowance.
        assertNull(copy("x", "hello"));
        assertNull(copy(CommonUtils.COPY_CLIP_DESCRIPTION_LABEL, "5 km"));
        setDefault("00450002", "9999");
        assertNull(copy("x", "5 km"));
        assertEquals("2 kg = 4.409245 lb", copy("x", "2 kg"));
    }

    @Test
    public void targetIsSavedDefaultElseCategoryDefault() {
        PreferenceHelper.setTryCCMode(ctx);
        // With no saved default, meters go to the category's default target, feet. After 0007
        // (mile) is saved for kilometer, 5 km goes to miles.
        assertEquals("3 m = 9.84252 ft", copy("x", "3 m"));
        setDefault("00450002", "0007");
        assertEquals("5 km = 3.106856 mi", copy("x", "5 km"));
    }
}
