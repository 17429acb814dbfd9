package com.dravelin.cvt.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravelin.cvt.MyApplication;
import com.dravelin.cvt.R;
import com.dravelin.cvt.common.CompatHelper;
import com.dravelin.cvt.model.CatData;
import com.dravelin.cvt.model.UnitData;
import com.dravelin.cvt.ui.adapter.SpinnerAdapter;
import com.dravelin.cvt.ui.fragment.CopyConversionMasterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CopyConversionDefaultSettingsActivityTest {

    private Activity act;

    private void start(Intent intent) {
        CompatHelper.checkIfCopyDatabaseNecessary(Robolectric.buildActivity(Activity.class).create().get());
        act = Robolectric.buildActivity(CopyConversionDefaultSettingsActivity.class, intent).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment frag(int id) {
        return act.getFragmentManager().findFragmentById(id);
    }

    private Fragment detail() {
        Fragment f = frag(R.id.act_copy_conv_default_detail_container);
        return f != null ? f : frag(R.id.act_copy_conv_default_frag_container);
    }

    private ListView units() {
        return (ListView) detail().getView().findViewById(R.id.listview);
    }

    private static int pos(ListView lv, long id) {
        for (int i = 0; i < lv.getCount(); i++) {
            Object o = lv.getItemAtPosition(i);
            if ((o instanceof CatData ? ((CatData) o).id : ((UnitData) o).id) == id) return i;
        }
        throw new AssertionError("no " + id);
    }

    private static void click(ListView lv, long id) {
        int p = pos(lv, id);
        lv.performItemClick(null, p, lv.getItemIdAtPosition(p));
        idle();
    }

    private View row(long unit) {
        ListView lv = units();
        return lv.getAdapter().getView(pos(lv, unit), null, lv);
    }

    private boolean ticked(long unit) {
        return ((CheckBox) row(unit).findViewById(R.id.list_copy_selected_units_cb)).isChecked();
    }

    private void menu(int id) {
        act.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id));
    }

    private void pickCategory(long cat) {
        CopyConversionMasterFragment m = (CopyConversionMasterFragment) (frag(R.id.act_copy_conv_default_master_container) != null
                ? frag(R.id.act_copy_conv_default_master_container) : frag(R.id.act_copy_conv_default_frag_container));
        click(m.getListView(), cat);
    }

    @Test
    public void tickUnitsAndSaveNewDefault() {
        start(new Intent());
        pickCategory(45);
        click(units(), 2);
        click(units(), 10);
        Spinner sp = (Spinner) detail().getView().findViewById(R.id.frag_copy_conv_default_sp_new_default);
        for (int i = 0; i < sp.getCount(); i++) if (sp.getItemIdAtPosition(i) == 7) sp.setSelection(i);
        menu(R.id.copy_conv_detail_opt_save);
        assertEquals("0007", MyApplication.get().getSpDefaultUnits().getString("00450002", null));
        assertEquals("0007", MyApplication.get().getSpDefaultUnits().getString("00450010", null));
        assertEquals(2, MyApplication.get().getSpDefaultUnits().getAll().size());
        assertEquals("Mile", ((TextView) row(2).findViewById(R.id.list_copy_selected_units_tv_default)).getText().toString());
        assertEquals("Mile", ((TextView) row(10).findViewById(R.id.list_copy_selected_units_tv_default)).getText().toString());
        assertEquals(act.getString(R.string.tv_not_set),
                ((TextView) row(1).findViewById(R.id.list_copy_selected_units_tv_default)).getText().toString());
        assertFalse(ticked(2));
    }

    @Test
    public void newDefaultSpinnerFollowsAnUpdatedList() {
        start(new Intent());
        pickCategory(45);
        Spinner sp = (Spinner) detail().getView().findViewById(R.id.frag_copy_conv_default_sp_new_default);
        SpinnerAdapter adapter = (SpinnerAdapter) sp.getAdapter();
        ArrayList<UnitData> mile = new ArrayList<UnitData>();
        mile.add(adapter.getItem(adapter.getPositionForId(7)));
        adapter.update(mile);
        assertEquals(1, adapter.getCount());
        assertEquals("Mile", ((TextView) adapter.getView(0, null, sp).findViewById(R.id.spinner_tv_name)).getText().toString());
    }

    @Test
    public void saveWithNothingTickedAndSelectAllToggle() {
        start(new Intent());
        pickCategory(89);
        menu(R.id.copy_conv_detail_opt_save);
        assertEquals(act.getString(R.string.toast_no_units_selected), ShadowToast.getTextOfLatestToast());
        assertTrue(MyApplication.get().getSpDefaultUnits().getAll().isEmpty());
        click(units(), 2);
        menu(R.id.copy_conv_detail_opt_select_all);
        for (int i = 0; i < units().getCount(); i++) assertTrue(ticked(units().getItemIdAtPosition(i)));
        menu(R.id.copy_conv_detail_opt_select_all);
        for (int i = 0; i < units().getCount(); i++) assertFalse(ticked(units().getItemIdAtPosition(i)));
    }

    private void assertOpenedWithExtras() {
        ListView lv = units();
        assertEquals("Kilogram", ((UnitData) lv.getItemAtPosition(pos(lv, 1))).nameEN);
        assertTrue(ticked(2));
        assertFalse(ticked(1));
        assertFalse(act.getIntent().hasExtra("id"));
    }

    @Test
    public void openedWithCatAndIdOnePane() {
        start(new Intent().putExtra("cat", 89L).putExtra("id", 2L));
        assertOpenedWithExtras();
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void openedWithCatAndIdTwoPanes() {
        start(new Intent().putExtra("cat", 89L).putExtra("id", 2L));
        assertNotNull(frag(R.id.act_copy_conv_default_detail_container));
        assertOpenedWithExtras();
        ListView cats = ((CopyConversionMasterFragment) frag(R.id.act_copy_conv_default_master_container)).getListView();
        assertEquals(pos(cats, 89), cats.getCheckedItemPosition());
        // another category loads in place, the preset unit is not applied again
        pickCategory(45);
        assertEquals("Meter", ((UnitData) units().getItemAtPosition(pos(units(), 1))).nameEN);
        assertFalse(ticked(2));
        click(units(), 2);
        menu(R.id.copy_conv_detail_opt_save);
        assertEquals("0001", MyApplication.get().getSpDefaultUnits().getString("00450002", null));
    }
}
