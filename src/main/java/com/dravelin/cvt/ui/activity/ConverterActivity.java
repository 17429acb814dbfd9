/*
 * Hosts the converter, favourites and categories fragments and keeps the shared selection: the
 * current category id and the two unit ids. Fragments change that selection through setCurrCatId,
 * setIds, setId1, setId2 and switchIds, each of which then updates the fragments. The fragments
 * are looked up by id on every use. Selecting the currency category, at start or later, refreshes
 * rates on a background thread and reloads the converter if that category is still current
 * afterwards.
 */
package com.dravelin.cvt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.dravelin.cvt.MyApplication;
import com.dravelin.cvt.R;
import com.dravelin.cvt.common.CommonUtils;
import com.dravelin.cvt.common.CompatHelper;
import com.dravelin.cvt.common.CurrencyUpdater;
import com.dravelin.cvt.common.PreferenceHelper;
import com.dravelin.cvt.db.DBData;
import com.dravelin.cvt.model.CatData;
import com.dravelin.cvt.model.UnitData;
import com.dravelin.cvt.service.CopyConversionService;
import com.dravelin.cvt.ui.fragment.CategoriesFragment;
import com.dravelin.cvt.ui.fragment.ConverterFragment;
import com.dravelin.cvt.ui.fragment.NavigationDrawerFragment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The main screen: the converter, the favourites drawer (start) and the categories (end drawer, or
 * beside the converter where isCategoryFragmentInDrawer is false). Opened with the EXTRA_* values
 * (the copy-conversion notification does so) it shows that category, those two units and value.
 */
public class ConverterActivity extends ActionBarActivity {

    /**
     * Intent keys; the copy-conversion service fills all four.
     */
    public static final String EXTRA_CAT = "cat";
    public static final String EXTRA_ID1 = "id1";
    public static final String EXTRA_ID2 = "id2";
    public static final String EXTRA_VAL = "val";
    /**
     * Category used when no last category is stored.
     */
    private static final int DEFAULT_CAT = 45;

    /**
     * Current category and the two selected unit ids; the fragments read them through the getters.
     */
    private int currCatId;
    private long itemId1, itemId2;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CompatHelper.checkIfCopyDatabaseNecessary(this);
        // The compatibility check may finish this activity, and then nothing else is set up.
        if (isFinishing()) return;

        // The last category is stored as a string under "cat" and parsed here.
        currCatId = Integer.valueOf(MyApplication.get().getSpLastPos()
                .getString("cat", CommonUtils.convertLongToString(DEFAULT_CAT)));
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_CAT)) {
            // An intent category overrides the stored one. Missing ids default to 0 and 1. commit
            // writes at once, before the layout and its converter fragment are created.
            currCatId = intent.getIntExtra(EXTRA_CAT, DEFAULT_CAT);
            // the pair to show becomes the category's last position, which the converter loads
            MyApplication.get().getSpLastPos().edit()
                    .putString(CommonUtils.convertLongToString(currCatId), CommonUtils.convertLongToString(
                            intent.getLongExtra(EXTRA_ID1, 0), intent.getLongExtra(EXTRA_ID2, 1)))
                    .commit();
        }

        setContentView(R.layout.activity_converter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle puts the drawer icon in the toolbar, and syncState matches it to the drawer's
        // current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // Starting an already running service only delivers another start command to it.
        if (MyApplication.get().getSpDef().getBoolean("cb_copy_conversion", false)) {
            startService(new Intent(this, CopyConversionService.class));
        }
        if (currCatId == DBData.CURRENCY_DB_ID) {
            updateCurrencies();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the sort order may have changed in the settings
        ArrayList<UnitData> data = getConverterFragment().data;
        if (data != null) Collections.sort(data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.converter, menu);
        // The categories action is shown only when the categories sit in the end drawer; beside
        // the converter they need no button.
        menu.findItem(R.id.action_categories).setVisible(isCategoryFragmentInDrawer());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_categories:
                drawerLayout.openDrawer(Gravity.END);
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean isCategoryFragmentInDrawer() {
        return getResources().getBoolean(R.bool.isCategoryFragmentInDrawer);
    }

    private ConverterFragment getConverterFragment() {
        return (ConverterFragment) getFragmentManager().findFragmentById(R.id.fragment_converter);
    }

    private CategoriesFragment getCategoriesFragment() {
        // Returns null when the layout holds no categories fragment; updateSelectedIds checks for
        // that.
        return (CategoriesFragment) getFragmentManager().findFragmentById(R.id.fragment_categories);
    }

    public NavigationDrawerFragment getNavigationDrawerFragment() {
        return (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
    }

    public int getCurrCatId() {
        return currCatId;
    }

    public void setCurrCatId(int catId) {
        // The old category's unit pair is saved before currCatId changes, and then the converter
        // reloads for the new category.
        getConverterFragment().saveLastSelectedIds();
        currCatId = catId;
        getConverterFragment().updateCategory();
        if (catId == DBData.CURRENCY_DB_ID) {
            updateCurrencies();
        }
    }

    public long getItemId1() {
        return itemId1;
    }

    public long getItemId2() {
        return itemId2;
    }

    public void setId1(long id) {
        // setId1 and setId2 keep the other id and go through setIds, so unit names and marks are
        // refreshed on every change.
        setIds(id, itemId2);
    }

    public void setId2(long id) {
        setIds(itemId1, id);
    }

    public void setIds(long id1, long id2) {
        itemId1 = id1;
        itemId2 = id2;
        getConverterFragment().updateUnitNames();
        updateSelectedIds();
    }

    /**
     * The converter has swapped its unit labels already, so only the ids and the marks follow.
     */
    public void switchIds() {
        long id = itemId1;
        itemId1 = itemId2;
        itemId2 = id;
        updateSelectedIds();
    }

    private void updateSelectedIds() {
        CategoriesFragment categories = getCategoriesFragment();
        if (categories != null) categories.updateSelectedIds();
    }

    public CatData getCatById(int id) {
        // Linear search over all categories; returns null when no id matches.
        for (CatData cat : MyApplication.get().getDB().getCategories()) {
            if (cat.id == id) return cat;
        }
        return null;
    }

    public ArrayList<UnitData> getDataForCat(int id) {
        return MyApplication.get().getDB().getDataForCat(id);
    }

    public void closeDrawerIfPossible(int gravity) {
        // The start drawer can always be closed; the end side is closed only when the categories
        // are in a drawer.
        if (gravity == GravityCompat.START || isCategoryFragmentInDrawer()) {
            drawerLayout.closeDrawer(gravity);
        }
    }

    /**
     * Opens the favourites drawer, so that a new favourite shows.
     */
    public void peekDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public boolean hasBigFab() {
        return false;
    }

    public String getStartValue() {
        String val = getIntent().getStringExtra(EXTRA_VAL);
        // Returns an empty string when the activity was not opened with a value.
        return val == null ? "" : val;
    }

    /**
     * No ad network is part of this build: the impression is counted and nothing is shown.
     */
    public void displayInterstitial() {
        PreferenceHelper.increaseAdImpressionCount();
    }

    private void updateCurrencies() {
        // Only a successful update reloads the screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (CurrencyUpdater.updateCurrencies(getApplicationContext(), false)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the main thread, because the activity may have
                            // closed or the user may have switched category during the update.
                            if (!isFinishing() && currCatId == DBData.CURRENCY_DB_ID) {
                                getConverterFragment().saveLastSelectedIds();
                                getConverterFragment().updateCategory();
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
