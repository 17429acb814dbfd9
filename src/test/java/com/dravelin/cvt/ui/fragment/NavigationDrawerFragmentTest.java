package com.dravelin.cvt.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dravelin.cvt.MyApplication;
import com.dravelin.cvt.R;
import com.dravelin.cvt.ui.activity.ConverterActivity;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerFragmentTest {

    private static final String FAV = "Favourites", MUSED = "Most used", M_FT = "004500010009";
    private ConverterActivity act;
    private DynamicListView lv;

    private void start() {
        act = Robolectric.buildActivity(ConverterActivity.class).setup().get();
        lv = (DynamicListView) act.getNavigationDrawerFragment().getView(); // R.id.lvFavorites, renamed by its <fragment>
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void tap(int id, int times) {
        for (int i = 0; i < times; i++) act.findViewById(id).performClick();
        idle(0);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Each row as shown: its header, or "unit1>unit2 percent". */
    private List<String> rows() {
        List<String> r = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, lv);
            r.add(v.findViewById(R.id.rlHeader).getVisibility() == View.VISIBLE ? text(v, R.id.tvHeader)
                    : text(v, R.id.tvTitle1) + ">" + text(v, R.id.tvTitle2) + " " + text(v, R.id.tvPercent));
        }
        return r;
    }

    private DrawerLayout drawer() {
        return (DrawerLayout) act.findViewById(R.id.drawer_layout);
    }

    /** Runs the drawer's slide: nothing draws here, so its computeScroll is called by hand. */
    private void settle() {
        for (int i = 0; i < 20; i++) {
            idle(50);
            drawer().computeScroll();
        }
    }

    @Test
    public void j8_starAddsAndRemovesFavourite() {
        start();
        assertEquals(Arrays.asList(FAV, MUSED), rows());
        tap(R.id.ivActFavorite, 1);
        assertTrue(act.findViewById(R.id.ivActFavorite).isSelected());
        assertEquals(Arrays.asList(FAV, "Meter>Foot ", MUSED), rows());
        assertTrue(MyApplication.get().getSpFavorites().contains(M_FT));
        tap(R.id.ivActFavorite, 1);
        assertFalse(act.findViewById(R.id.ivActFavorite).isSelected());
        assertEquals(Arrays.asList(FAV, MUSED), rows());
        assertTrue(MyApplication.get().getSpFavorites().getAll().isEmpty());
    }

    @Test
    public void j9_usesCountedWithPercent() {
        start();
        tap(R.id.tvCalc3, 3);
        tap(R.id.fabButton, 1);
        idle(600);
        tap(R.id.tvCalc1, 1);
        assertEquals(Arrays.asList(FAV, MUSED, "Meter>Foot 75%", "Foot>Meter 25%"), rows());
        assertEquals(3, MyApplication.get().getSpMostUsed().getInt(M_FT, 0));
        assertEquals(1, MyApplication.get().getSpMostUsed().getInt("004500090001", 0));
    }

    @Test
    public void j15_tapOpensConversionAndClosesDrawer() {
        MyApplication.get().getSpFavorites().edit().putInt("008900020001", 0).commit();
        start();
        assertEquals(Arrays.asList(FAV, "Pound>Kilogram ", MUSED), rows());
        drawer().openDrawer(GravityCompat.START);
        settle();
        assertTrue(drawer().isDrawerOpen(GravityCompat.START));
        lv.performItemClick(null, 0, 0);
        idle(0);
        assertEquals("Length", act.getSupportActionBar().getTitle());
        lv.performItemClick(null, 1, lv.getAdapter().getItemId(1));
        settle();
        assertEquals("Weight", act.getSupportActionBar().getTitle());
        assertEquals("Pound", text(act.getWindow().getDecorView(), R.id.tvUnit1));
        assertEquals("Kilogram", text(act.getWindow().getDecorView(), R.id.tvUnit2));
        assertTrue(act.findViewById(R.id.ivActFavorite).isSelected());
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void j16_swipeWithUndoThenRemovalSaved() {
        start();
        tap(R.id.ivActFavorite, 1);
        idle(1000);
        lv.dismiss(1);
        idle(1000);
        View undo = lv.getChildAt(1 - lv.getFirstVisiblePosition()).findViewById(R.id.tvUndo);
        assertEquals(View.VISIBLE, ((View) undo.getParent()).getVisibility());
        undo.performClick();
        idle(1000);
        assertEquals(View.GONE, ((View) undo.getParent()).getVisibility());
        assertEquals(Arrays.asList(FAV, "Meter>Foot ", MUSED), rows());
        assertTrue(MyApplication.get().getSpFavorites().contains(M_FT));

        lv.dismiss(1);
        idle(1000);
        lv.dismiss(1);
        idle(1000);
        assertEquals(Arrays.asList(FAV, MUSED), rows());
        assertFalse(MyApplication.get().getSpFavorites().contains(M_FT));
        assertFalse(act.findViewById(R.id.ivActFavorite).isSelected());
    }
}
