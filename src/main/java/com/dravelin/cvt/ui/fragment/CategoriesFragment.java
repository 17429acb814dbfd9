/*
 * Shows categories and their units in an expandable list with a search field in its own toolbar.
 * The user picks a category or a unit, and the choice goes to ConverterActivity, which then closes
 * the end-side drawer. loadData reads every category and its units once into listRaw. Each search
 * works on fresh copies made by getListRaw, and the results are shown expanded. An empty query
 * restores the full list, collapsed. Group expansion is driven only by the adapter's expand
 * callback, because a group tap selects the category.
 */
package com.dravelin.cvt.ui.fragment;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.dravelin.cvt.MyApplication;
import com.dravelin.cvt.R;
import com.dravelin.cvt.common.CommonUtils;
import com.dravelin.cvt.db.DBData;
import com.dravelin.cvt.model.CatChild;
import com.dravelin.cvt.model.CatGroup;
import com.dravelin.cvt.ui.adapter.CatAdapter;
import com.dravelin.cvt.ui.view.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles all interaction within the navigation drawer.
 */
public class CategoriesFragment extends BaseFragment implements View.OnClickListener, CatAdapter.OnExpandClickListener {

	private AnimatedExpandableListView lvCategories;
	private CatAdapter mAdapter;
	private DBData dbData;
	/**
	 * This is the full category tree from loadData, and it is the source of every copy made by
	 * getListRaw.
	 */
	private List<CatGroup> listRaw;

    private Toolbar toolbar;

    /**
     * Never read.
     */
    int previousGroup = -1;
    /**
     * Holds the latest query text, which is attached to each click tracking event. It stays empty
     * until the user types.
     */
    private String lastSearch = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_categories, container, false);

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_categories);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawerCategories();
            }
        });

        // The menu must be inflated before setupSearchView, which looks up menu_search in this
        // toolbar's menu.
        toolbar.inflateMenu(R.menu.search);

        // Outside the drawer, the toolbar gets a solid colour and no shadow: elevation 0 on
        // Lollipop and later, and on older versions the separate shadow view is hidden.
        if(!isCategoryFragmentInDrawer()) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.color_toolbar));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setElevation(0);
            } else {
                rootView.findViewById(R.id.vShadow).setVisibility(View.GONE);
            }
        }

        setupSearchView();

		// lvCategories is assigned here, and loadData and setListViewData rely on it, so loading
		// waits until onViewCreated.
		lvCategories = (AnimatedExpandableListView) rootView.findViewById(R.id.lvCategories);
		return rootView;
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    @Override
	public void onStart() {
		super.onStart();

	}

	public DBData getDB() {
		return MyApplication.get().getDB();
	}

	/**
	 * This needs mAdapter, so it only works after loadData has run from onViewCreated.
	 */
	public void updateSelectedIds() {

		long catId = getConverterActivity().getCurrCatId();
		long id1 = getConverterActivity().getItemId1();
		long id2 = getConverterActivity().getItemId2();

		mAdapter.setSelectedIds(catId, id1, id2);
	}


	//load data and init listeners
	private void loadData() {
		// Each category gets its units through one query per group.
		List<CatGroup> items = getDB().getCategoriesForList();

        for (CatGroup g : items) {
            g.addAllChildren(getDB().getAllCatUnitsForCatId(g.getId()));
        }

        getDB().closeOnPause();

        listRaw = items;
        // The adapter is attached before setListViewData, which does nothing while mAdapter or
        // lvCategories is null.
        mAdapter = new CatAdapter(getActivity());
        mAdapter.setOnExpandClickListener(this);
        lvCategories.setAdapter(mAdapter);
        setListViewData(items, false);

		//removes the expand icon in groupView
		lvCategories.setGroupIndicator(null);

		// Returning true consumes the tap, so tapping a group selects the category and never
		// toggles expansion.
		lvCategories.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                int catId = mAdapter.getGroup(groupPosition).getId();

                // The category id is sent as a string together with the query that led to the tap.
                MyApplication.get().trackEvent("search", catId + "", lastSearch, 1L);
                getConverterActivity().setCurrCatId(catId);
                closeDrawerCategories();
                return true;
            }
        });

		lvCategories.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // A unit tap sets both its category and its id as the first unit before closing.
                CatChild c = mAdapter.getChild(groupPosition, childPosition);

                getConverterActivity().setCurrCatId(c.getCatId());
                getConverterActivity().setId1(c.getId());
                MyApplication.get().trackEvent("search", c.getCatId() + "", lastSearch, 1L);

                closeDrawerCategories();
                return true;
            }
        });
	}

    private void setupSearchView() {
        MenuItem searchItem = toolbar.getMenu().findItem(R.id.menu_search);
        if (searchItem != null) {
            SearchView view = (SearchView) searchItem.getActionView();
            if (view != null) {
                // setIconified(false) keeps the field expanded. clearFocus then keeps it from
                // taking focus as soon as the toolbar is built.
                view.setIconified(false);
                view.clearFocus();
                view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        // Submitting only drops focus, because filtering already happens on every
                        // text change.
                        view.clearFocus();
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        updateSearch(s);
                		return true;
                    }
                });

                view.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        view.setIconified(false); // prevent collapse on close.
                		closeDrawerCategories();
                        // Returning false lets SearchView also run its default close handling
                        // after the drawer is asked to close.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Every group goes through the CatGroup copy constructor, so each search starts from fresh
     * group objects rather than ones a previous search returned.
     */
    private List<CatGroup> getListRaw() {
        List<CatGroup> list = new ArrayList<>();
        for (CatGroup g : listRaw) {
            list.add(new CatGroup(g));
        }

        return list;
    }

    /**
     * For example, typing "k" searches copies of all groups and expands every result. Deleting
     * back to "" reloads all groups collapsed.
     */
    private void updateSearch(String s) {
        lastSearch = s;
        if (s.length() > 0) {
            List<CatGroup> l = getDB().getCatSearchResult(s, getListRaw());
            CommonUtils.log("found: " + l.size());
            setListViewData(l, true);
        } else {
            setListViewData(getListRaw(), false);
        }
    }

    /**
     * The flag applies to every group index from 0 to data.size() - 1. Without it, groups opened
     * in an earlier search would stay open.
     */
    private void setListViewData(List<CatGroup> data, boolean expand) {
        if (mAdapter != null && lvCategories != null) {
            mAdapter.setData(data);

            for (int i = 0; i < data.size(); i++) {
                if (expand) {
                    lvCategories.expandGroup(i, false);
                } else {
                    lvCategories.collapseGroup(i);
                }
            }
        }
    }

	// helper method for less code in click listener
	private void closeDrawerCategories() {
        // Gravity.END addresses the drawer on the end side, where this list lives when it is in a
        // drawer.
        getConverterActivity().closeDrawerIfPossible(Gravity.END);
    }

    /**
     * Wraps the drawable so that pressed, focused and selected states show it with the accent
     * colour layered on top.
     */
    public Drawable getDimmedDrawable(Drawable drawable) {

        Resources r = getResources();
        StateListDrawable listDrawable = new StateListDrawable();
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable, new ColorDrawable(r.getColor(R.color.colorAccent))});

        listDrawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
        listDrawable.addState(new int[]{android.R.attr.state_focused}, layerDrawable);
        listDrawable.addState(new int[]{android.R.attr.state_selected}, layerDrawable);
        // StateListDrawable uses the first state set that matches. The empty set matches
        // everything, so it must be added last as the fallback.
        listDrawable.addState(new int[]{}, drawable);

        return listDrawable;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Toggles the group's expansion with animation. This is the only path that opens or closes a
     * group from the list.
     */
    @Override
    public void onExpandClicked(int groupPosition) {
        if (lvCategories.isGroupExpanded(groupPosition)) {
            lvCategories.collapseGroupWithAnimation(groupPosition);
        } else {
            lvCategories.expandGroupWithAnimation(groupPosition);
        }
    }
}
