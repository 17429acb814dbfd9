package com.dravelin.cvt.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.EditText;

import com.dravelin.cvt.MyApplication;
import com.dravelin.cvt.R;
import com.dravelin.cvt.common.PreferenceHelper;
import com.dravelin.cvt.model.UnitData;
import com.dravelin.cvt.service.CopyConversionService;
import com.dravelin.cvt.ui.activity.ConverterActivity;
import com.dravelin.cvt.ui.activity.CopyConversionDefaultSettingsActivity;
import com.dravelin.cvt.ui.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private SettingsActivity act;
    private SettingsFragment frag;

    private void start() {
        act = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        frag = (SettingsFragment) act.getFragmentManager().findFragmentById(R.id.settings_container);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Preference pref(String key) {
        return frag.findPreference(key);
    }

    private AlertDialog click(String key) {
        Preference p = pref(key);
        p.getOnPreferenceClickListener().onPreferenceClick(p);
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dlg, int button) {
        dlg.getButton(button).performClick();
        idle();
    }

    private static boolean change(Preference p, Object value) {
        return p.getOnPreferenceChangeListener().onPreferenceChange(p, value);
    }

    @Test
    public void j17_sortByValueAppliedNowAndAtNextStart() {
        start();
        ListPreference sort = (ListPreference) pref("sort");
        assertEquals(act.getString(R.string.prefs_sort_name), sort.getSummary());
        if (change(sort, "1")) sort.setValue("1");
        assertEquals(1, UnitData.sort);
        assertEquals(act.getString(R.string.prefs_sort_val), sort.getSummary());
        Robolectric.buildActivity(ConverterActivity.class).setup(); // installs the database
        ArrayList<UnitData> units = MyApplication.get().getDB().getDataForCat(45);
        Collections.sort(units);
        assertEquals("Picometer", units.get(0).nameEN);

        UnitData.sort = 0; // a new process
        MyApplication.get().onCreate();
        assertEquals(1, UnitData.sort);
    }

    @Test
    public void j18_defaultValueDialogAcceptsNumbersOnly() {
        start();
        assertEquals("1", pref("default_val").getSummary());
        AlertDialog dlg = click("default_val");
        ((EditText) shadowOf(dlg).getView()).setText("2.5");
        press(dlg, AlertDialog.BUTTON_POSITIVE);
        assertEquals("2.5", MyApplication.get().getSpDef().getString("def_value", null));
        assertEquals("2.5", pref("default_val").getSummary());

        dlg = click("default_val");
        assertEquals("2.5", ((EditText) shadowOf(dlg).getView()).getText().toString());
        ((EditText) shadowOf(dlg).getView()).setText("abc");
        press(dlg, AlertDialog.BUTTON_POSITIVE);
        assertEquals(act.getString(R.string.prefs_def_val_error), ShadowToast.getTextOfLatestToast());
        assertEquals("2.5", MyApplication.get().getSpDef().getString("def_value", null));
        assertEquals("2.5", pref("default_val").getSummary());
    }

    @Test
    public void j19_eachResetClearsOnlyItsFileAfterOk() {
        String[] keys = {"fav", "mused", "def_units_reset"};
        String[] files = {"Favorites", "MostUsed", "DefaultUnits"};
        for (String f : files) {
            MyApplication.get().getSharedPreferences(f, 0).edit().putInt("004500010009", 1).commit();
        }
        start();
        for (int i = 0; i < keys.length; i++) {
            press(click(keys[i]), AlertDialog.BUTTON_NEGATIVE);
            assertEquals(keys[i], 1, MyApplication.get().getSharedPreferences(files[i], 0).getAll().size());
            press(click(keys[i]), AlertDialog.BUTTON_POSITIVE);
            assertEquals(keys[i], 0, MyApplication.get().getSharedPreferences(files[i], 0).getAll().size());
        }
    }

    @Test
    public void j20_rateAndProOpenMarketOnlyWhenResolvable() {
        start();
        assertNotNull(pref("pro_features"));
        press(click("pro_features"), AlertDialog.BUTTON_POSITIVE);
        click("rate");
        assertNull(shadowOf(act).getNextStartedActivity());

        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.android.vending";
        ri.activityInfo.name = "Market";
        for (int link : new int[]{R.string.util_this_link, R.string.util_pro_link}) {
            shadowOf(act.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(act.getString(link))), ri);
        }
        click("rate");
        Intent rate = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(act.getString(R.string.util_this_link), rate.getDataString());
        press(click("pro_features"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(act.getString(R.string.util_pro_link), shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void j21_switchStartsStopsServiceAndFreeUserSeesLimit() {
        // 20 h ago (less 30 s, as the real clock runs on): 4 h left
        MyApplication.get().getSpDef().edit().putLong(PreferenceHelper.VAL_LAST_CC_NOTIFICATION,
                System.currentTimeMillis() - 20 * 3600 * 1000L + 30000).commit();
        start();
        Preference cc = pref("cb_copy_conversion");
        assertEquals(act.getString(R.string.prefs_cc_use_limit, "4:0"), cc.getSummary());
        ComponentName service = new ComponentName(act, CopyConversionService.class);
        assertTrue(change(cc, true));
        assertEquals(service, shadowOf(act).getNextStartedService().getComponent());
        assertTrue(change(cc, false));
        assertEquals(service, shadowOf(act).getNextStoppedService().getComponent());
    }

    @Test
    public void j22_tryModeOnlyWhileDialogShows() {
        start();
        AlertDialog dlg = click("try_copy_conversion");
        assertTrue(dlg.isShowing());
        assertTrue(PreferenceHelper.isTryCCMode(act));
        press(dlg, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dlg.isShowing());
        assertFalse(PreferenceHelper.isTryCCMode(act));
    }

    @Test
    public void j23_defaultUnitsRowOpensItsScreen() {
        start();
        click("def_units");
        assertEquals(CopyConversionDefaultSettingsActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
