/*
 * Walks through ConverterActivity as a user would. start builds and idles the screen, tap clicks
 * views by id and lets posted work run, and pick opens a row's unit dialog, optionally filters it
 * through the toolbar search, and clicks the wanted unit. Preferences written before start act as
 * settings: def_value for the value shown when nothing is typed, and vibrate for key feedback. The
 * default screen is Length with Meter (id 1) over Foot (id 9), which most expected numbers assume.
 */
package com.dravelin.cvt.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravelin.cvt.MyApplication;
import com.dravelin.cvt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConverterActivityTest {

    private ActivityController<ConverterActivity> ctl;
    private ConverterActivity act;

    private void start() {
        ctl = Robolectric.buildActivity(ConverterActivity.class).setup();
        act = ctl.get();
        idle(0);
    }

    private static void idle(long ms) {
        // Runs queued main-looper work and advances the clock by ms, so tasks delayed by up to
        // that long also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void tap(int... ids) {
        for (int id : ids) act.findViewById(id).performClick();
        idle(0);
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private void pick(int rowId, String query, long unitId) {
        tap(rowId);
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        ListView lv = dlg.findViewById(R.id.listView);
        // Length lists 24 units, and each query used here narrows the list to 2.
        assertEquals(24, lv.getAdapter().getCount());
        if (query != null) {
            Toolbar tb = dlg.findViewById(R.id.toolbar_dlg);
            ((SearchView) tb.getMenu().findItem(R.id.menu_search).getActionView()).setQuery(query, false);
            assertEquals(2, lv.getAdapter().getCount());
        }
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Clicks the row whose adapter id equals unitId; the dialog must then be closed.
            if (lv.getAdapter().getItemId(i) == unitId) lv.performItemClick(null, i, unitId);
        }
        idle(0);
        assertFalse(dlg.isShowing());
    }

    @Test
    public void j1_convertExpression() {
        start();
        assertEquals("Length", act.getSupportActionBar().getTitle());
        assertEquals("Meter", text(R.id.tvUnit1));
        assertEquals("Foot", text(R.id.tvUnit2));
        tap(R.id.tvCalc1, R.id.tvCalc2, R.id.tvCalcPlus, R.id.tvCalc3);
        assertEquals("12+3", text(R.id.tvVal1));
        // 12 + 3 = 15 m, and 15 × 3.28084 gives 49.212598 ft.
        assertEquals("49.212598 ft", text(R.id.tvVal2));
        // Four deletes empty the field; "+÷" cannot be evaluated, so the result starts with NaN.
        tap(R.id.tvCalcDel, R.id.tvCalcDel, R.id.tvCalcDel, R.id.tvCalcDel, R.id.tvCalcPlus, R.id.tvCalcDivide);
        assertEquals("+÷", text(R.id.tvVal1));
        assertTrue(text(R.id.tvVal2).startsWith("NaN"));
    }

    @Test
    public void j2_deleteAndClearBringTheDefaultValueBack() {
        // Written before start so the activity reads this default value when it is created.
        MyApplication.get().getSpDef().edit().putString("def_value", "2").commit();
        start();
        assertEquals("2", text(R.id.tvVal1));
        tap(R.id.tvCalc5, R.id.tvCalc6, R.id.tvCalcDel);
        assertEquals("5", text(R.id.tvVal1));
        // An empty field falls back to def_value and converts it: 2 m = 6.56168 ft.
        tap(R.id.tvCalcDel);
        assertEquals("2", text(R.id.tvVal1));
        assertEquals("6.56168 ft", text(R.id.tvVal2));
        // The field then reads "7" alone, with no trace of the default.
        tap(R.id.tvCalcDel, R.id.tvCalc7);
        assertEquals("7", text(R.id.tvVal1));
        // Long-pressing Delete and the clear action both restore the default; the clock is
        // advanced 1000 ms before each check.
        act.findViewById(R.id.tvCalcDel).performLongClick();
        idle(1000);
        assertEquals("2", text(R.id.tvVal1));
        tap(R.id.tvCalc8, R.id.ivActClear);
        idle(1000);
        assertEquals("2", text(R.id.tvVal1));
        assertEquals("6.56168 ft", text(R.id.tvVal2));
    }

    @Test
    public void j3_pickUnits() {
        start();
        // Mile is unit 7, and 1 mi = 5,280 ft; picking Yard (8) as the target then gives 1,760 yd.
        pick(R.id.rlVal1, "mile", 7);
        assertEquals(7, act.getItemId1());
        assertEquals("Mile", text(R.id.tvUnit1));
        assertEquals("5,280 ft", text(R.id.tvVal2));
        pick(R.id.rlVal2, null, 8);
        assertEquals("Yard", text(R.id.tvUnit2));
        assertEquals("1,760 yd", text(R.id.tvVal2));
    }

    @Test
    public void j4_swap() {
        start();
        tap(R.id.fabButton);
        // The swap turns the pair into Foot over Meter, 1 ft = 0.3048 m; advancing 600 ms lets the
        // button's delayed work finish first.
        idle(600);
        assertEquals(9, act.getItemId1());
        assertEquals(1, act.getItemId2());
        assertEquals("0.3048 m", text(R.id.tvVal2));
        // After the swap, picking Mile through rlVal1 is expected to change tvUnit2, not tvUnit1,
        // giving 1 mi = 1,609.344 m.
        pick(R.id.rlVal1, "mile", 7);
        assertEquals("Mile", text(R.id.tvUnit2));
        assertEquals("Meter", text(R.id.tvUnit1));
        assertEquals("1,609.344 m", text(R.id.tvVal2));
    }

    @Test
    public void j5j6j7_copyPasteShare() {
        start();
        // Copy puts the displayed result on the clipboard, and share sends the same text through
        // ACTION_SEND.
        tap(R.id.ivActCopy);
        ClipData clip = ((ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("TheUnitConverter", clip.getDescription().getLabel());
        assertEquals("3.28084 ft", clip.getItemAt(0).getText().toString());
        tap(R.id.ivActShare);
        Intent send = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("3.28084 ft", send.getStringExtra(Intent.EXTRA_TEXT));
        // Paste enters the number with more digits than shown, 3.28083989… m, which converts to
        // 10.76391 ft.
        tap(R.id.ivActPaste);
        assertTrue(text(R.id.tvVal1).startsWith("3.28083989"));
        assertEquals("10.76391 ft", text(R.id.tvVal2));
    }

    @Test
    public void j8_favourite() {
        start();
        View star = act.findViewById(R.id.ivActFavorite);
        // The favourite key is category 45 followed by unit ids 0001 and 0009; a second tap
        // removes it and clears the star.
        tap(R.id.ivActFavorite);
        assertTrue(star.isSelected());
        assertTrue(MyApplication.get().getSpFavorites().contains("004500010009"));
        tap(R.id.ivActFavorite);
        assertFalse(star.isSelected());
        assertFalse(MyApplication.get().getSpFavorites().contains("004500010009"));
    }

    @Test
    public void j9_mostUsedCounted() {
        start();
        // Two key presses on the same pair are expected to store a count of 2 under the pair's
        // key.
        tap(R.id.tvCalc1, R.id.tvCalc2);
        assertEquals(2, MyApplication.get().getSpMostUsed().getInt("004500010009", 0));
    }

    @Test
    public void j10_numberSystems() {
        start();
        // Category 90 shows the hexadecimal digit rows. With units 4 and 2 set, typing F twice
        // enters 255, shown as 11111111 bin, and switching to category 45 hides the rows again.
        act.setCurrCatId(90);
        idle(0);
        assertEquals(View.VISIBLE, act.findViewById(R.id.digitHex1).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.digitHex2).getVisibility());
        act.setIds(4, 2);
        tap(R.id.tvCalcF, R.id.tvCalcF);
        assertEquals("11111111 bin", text(R.id.tvVal2));
        act.setCurrCatId(45);
        assertEquals(View.GONE, act.findViewById(R.id.digitHex1).getVisibility());
    }

    @Test
    public void j11_lastCategoryAndPairsRemembered() {
        start();
        // A category opened for the first time starts with units 0 and 1, and each category then
        // keeps its own pair. After destroy and restart, the last category and its pair come back,
        // with unit 2 of category 80 shown as Pound-inch.
        act.setCurrCatId(80);
        assertEquals(0, act.getItemId1());
        assertEquals(1, act.getItemId2());
        act.setIds(2, 1);
        act.setCurrCatId(45);
        assertEquals(1, act.getItemId1());
        assertEquals(9, act.getItemId2());
        act.setCurrCatId(80);
        assertEquals(2, act.getItemId1());
        assertEquals(1, act.getItemId2());
        ctl.pause().stop().destroy();
        start();
        assertEquals(80, act.getCurrCatId());
        assertEquals(2, act.getItemId1());
        assertEquals(1, act.getItemId2());
        assertEquals("Pound-inch", text(R.id.tvUnit1));
    }

    @Test
    public void startExtrasShowConversion() {
        // The extras select Weight (89), units 2 to 1 and value "3", and the activity must show
        // that conversion, 1.360777 kg.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ConverterActivity.class)
                .putExtra(ConverterActivity.EXTRA_CAT, 89).putExtra(ConverterActivity.EXTRA_ID1, 2L)
                .putExtra(ConverterActivity.EXTRA_ID2, 1L).putExtra(ConverterActivity.EXTRA_VAL, "3");
        ctl = Robolectric.buildActivity(ConverterActivity.class, i).setup();
        act = ctl.get();
        assertEquals("Weight", act.getSupportActionBar().getTitle());
        assertEquals("3", text(R.id.tvVal1));
        assertEquals("1.360777 kg", text(R.id.tvVal2));
    }

    @Test
    public void recreateKeepsTypedValueOnly() {
        start();
        // A def_value changed after start shows up on recreate, since an untyped default is not
        // kept across it. A typed 5 does survive: 5 m = 16.404199 ft.
        MyApplication.get().getSpDef().edit().putString("def_value", "2").commit();
        act = ctl.recreate().get();
        assertEquals("2", text(R.id.tvVal1));
        tap(R.id.tvCalc5);
        act = ctl.recreate().get();
        assertEquals("5", text(R.id.tvVal1));
        assertEquals("16.404199 ft", text(R.id.tvVal2));
    }

    @Test
    public void j12_vibrateOnKeyPress() {
        start();
        Vibrator vib = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
        tap(R.id.tvCalc1);
        // Vibration is off until the vibrate preference is true; then a key press vibrates for 10
        // ms.
        assertFalse(shadowOf(vib).isVibrating());
        MyApplication.get().getSpDef().edit().putBoolean("vibrate", true).commit();
        tap(R.id.tvCalc1);
        assertTrue(shadowOf(vib).isVibrating());
        assertEquals(10, shadowOf(vib).getMilliseconds());
    }

    @Test
    public void menuOpensCategoriesAndSettings() {
        start();
        DrawerLayout drawer = (DrawerLayout) act.findViewById(R.id.drawer_layout);
        shadowOf(act).clickMenuItem(R.id.action_categories);
        // Twenty 50 ms steps, each followed by computeScroll, let the drawer finish opening at the
        // END edge before the check.
        for (int i = 0; i < 20; i++) {
            idle(50);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        shadowOf(act).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
