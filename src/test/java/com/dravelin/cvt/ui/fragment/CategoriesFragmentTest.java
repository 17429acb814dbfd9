package com.dravelin.cvt.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravelin.cvt.R;
import com.dravelin.cvt.ui.activity.ConverterActivity;
import com.dravelin.cvt.ui.adapter.CatAdapter;
import com.dravelin.cvt.ui.view.AnimatedExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoriesFragmentTest {

    private ConverterActivity act;
    private AnimatedExpandableListView lv;
    private CatAdapter adapter;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(ConverterActivity.class).setup().get();
        idle();
        lv = (AnimatedExpandableListView) act.findViewById(R.id.lvCategories);
        adapter = (CatAdapter) lv.getExpandableListAdapter();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Integer> ids() {
        List<Integer> l = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) l.add(adapter.getGroup(i).getId());
        return l;
    }

    private View row(int catId) {
        return adapter.getGroupView(ids().indexOf(catId), false, null, lv);
    }

    private void click(long packed) {
        lv.performItemClick(null, lv.getFlatListPosition(packed), 0);
        idle();
    }

    @Test
    public void j13_browseExpandAndSelect() {
        assertEquals(Arrays.asList(3, 4, 10, 12, 11, 22, 29, 30, 42, 45, 90, 59, 62, 67, 74, 79, 82, 87, 89,
                1, 18, 33, 80), ids());
        ImageView icon = row(45).findViewById(R.id.ivIcon);
        assertEquals(R.drawable.ic_cat_length, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon = row(1).findViewById(R.id.ivIcon);
        assertEquals(R.drawable.ic_cat_default, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(row(45).findViewById(R.id.tvTitle).isActivated());

        int weight = ids().indexOf(89);
        row(89).findViewById(R.id.ivExpand).performClick();
        idle();
        assertTrue(lv.isGroupExpanded(weight));
        assertEquals(45, act.getCurrCatId());
        int pound = 0;
        while (adapter.getChild(weight, pound).getId() != 2) pound++;
        click(ExpandableListView.getPackedPositionForChild(weight, pound));
        assertEquals(89, act.getCurrCatId());
        assertEquals(2, act.getItemId1());
        assertEquals("Pound", ((TextView) act.findViewById(R.id.tvUnit1)).getText().toString());
        assertTrue(row(89).findViewById(R.id.tvTitle).isActivated());
        assertFalse(row(45).findViewById(R.id.tvTitle).isActivated());

        click(ExpandableListView.getPackedPositionForGroup(ids().indexOf(74)));
        assertEquals(74, act.getCurrCatId());
        assertEquals("Temperature", act.getSupportActionBar().getTitle());
        assertTrue(row(74).findViewById(R.id.ivExpand).isActivated());
    }

    @Test
    public void j14_searchFiltersByUnitName() {
        Toolbar tb = (Toolbar) act.findViewById(R.id.toolbar_categories);
        SearchView sv = (SearchView) tb.getMenu().findItem(R.id.menu_search).getActionView();
        sv.setQuery("mile", false);
        idle();
        assertEquals(Arrays.asList(4, 45, 82, 1), ids());
        for (int i = 0; i < 4; i++) assertTrue(lv.isGroupExpanded(i));
        assertEquals(2, adapter.getChildrenCount(1));
        sv.setQuery("", false);
        idle();
        assertEquals(23, adapter.getGroupCount());
        assertFalse(lv.isGroupExpanded(0));
        assertEquals(24, adapter.getChildrenCount(ids().indexOf(45)));
    }
}
