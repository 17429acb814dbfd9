/*
 * Builds one list of a header, the favourites, a header and the most used entries from
 * FavMostHelper, and shows it in a swipe-to-dismiss list. Every change, whether toggling a
 * favourite, counting a use or dismissing rows, edits the in-memory lists, saves them through
 * FavMostHelper and rebuilds the rows from the saved data. A tapped row sets its category and unit
 * pair on the ConverterActivity.
 */
package com.dravelin.cvt.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dravelin.cvt.R;
import com.dravelin.cvt.common.FavMostHelper;
import com.dravelin.cvt.model.FavData;
import com.dravelin.cvt.model.FavMostListData;
import com.dravelin.cvt.model.MUsedData;
import com.dravelin.cvt.ui.adapter.FavMostAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.DismissableManager;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.SimpleSwipeUndoAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The left drawer: favourites in their saved order, then the most used conversions by count. A
 * row swiped away shows its undo row; once it is gone, the removal is saved.
 */
public class NavigationDrawerFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnDismissCallback {

    private DynamicListView lvFavorites;
    private FavMostAdapter mAdapter;
    /**
     * Reloaded from FavMostHelper by every updateList, so after each save they match the stored
     * data.
     */
    private ArrayList<FavData> favorites;
    private ArrayList<MUsedData> mostUsed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        lvFavorites = (DynamicListView) rootView.findViewById(R.id.lvFavorites);

        mAdapter = new FavMostAdapter(getActivity());
        // The undo adapter wraps the real one and calls onDismiss once a swiped row is really
        // removed.
        lvFavorites.setAdapter(new SimpleSwipeUndoAdapter(mAdapter, getActivity(), this));
        lvFavorites.enableSimpleSwipeUndo();
        lvFavorites.setDismissableManager(new DismissableManager() {
            @Override
            public boolean isDismissable(long id, int position) {
                // Header rows can't be swiped away.
                return !mAdapter.getItem(position).isHeader;
            }
        });
        lvFavorites.setOnItemClickListener(this);

        updateList();
        return rootView;
    }

    private void updateList() {
        favorites = FavMostHelper.getFavorites();
        // Favourites are sorted by FavData's own ordering before display.
        Collections.sort(favorites);
        mostUsed = FavMostHelper.getMostUsed();

        ArrayList<FavMostListData> list = new ArrayList<FavMostListData>();
        // Adapter positions follow this order, which onItemClick and onDismiss rely on.
        list.add(new FavMostListData(true));
        for (FavData fav : favorites) {
            list.add(new FavMostListData(fav));
        }
        list.add(new FavMostListData(false));
        for (MUsedData mused : mostUsed) {
            list.add(new FavMostListData(mused));
        }
        mAdapter.setData(list);
    }

    public boolean isFavorite(String code) {
        return indexOfFavorite(code) != -1;
    }

    private int indexOfFavorite(String code) {
        for (int i = 0; i < favorites.size(); i++) {
            // Returns the first favourite whose code matches, or -1 when none does.
            if (favorites.get(i).txt.equals(code)) return i;
        }
        return -1;
    }

    /**
     * Adds the conversion to the favourites or removes it, and returns whether it is one now.
     */
    public boolean updateFavorite(String code) {
        int idx = indexOfFavorite(code);
        if (idx == -1) {
            // The new favourite takes the next order number: with three favourites it gets 3 and
            // goes last.
            favorites.add(new FavData(code, favorites.size()));
        } else {
            favorites.remove(idx);
        }
        FavMostHelper.saveFavorites(favorites);
        updateList();
        // True when the code was added, false when it was removed.
        return idx == -1;
    }

    public void increaseMusedData(String code) {
        MUsedData used = null;
        for (MUsedData d : mostUsed) {
            // If codes are duplicated, the last match is counted.
            if (d.txt.equals(code)) used = d;
        }
        if (used == null) {
            // A first use starts at 1.
            mostUsed.add(new MUsedData(code, 1));
        } else {
            used.val++;
        }
        FavMostHelper.saveMostUsed(mostUsed);
        updateList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FavMostListData d = mAdapter.getItem(position);
        // Header rows and empty positions do nothing.
        if (d == null || d.isHeader) return;
        // The category is set before the ids, so the pair is set within the new category.
        getConverterActivity().setCurrCatId(d.cat);
        getConverterActivity().setIds(d.from, d.to);
        getConverterActivity().closeDrawerIfPossible(GravityCompat.START);
    }

    @Override
    public void onDismiss(ViewGroup listView, int[] reverseSortedPositions) {
        // The positions still index the old rows, because the list is rebuilt only after the loop.
        for (int position : reverseSortedPositions) {
            FavMostListData d = mAdapter.getItem(position);
            if (d.isFav) {
                favorites.remove(indexOfFavorite(d.txt));
            } else {
                // Every most-used entry with this code is removed, walking backwards so removals
                // don't shift indices not yet visited.
                for (int i = mostUsed.size() - 1; i >= 0; i--) {
                    if (mostUsed.get(i).txt.equals(d.txt)) mostUsed.remove(i);
                }
            }
        }
        // Both lists are saved because a dismissal may touch either. The star is refreshed
        // afterwards, since the shown conversion may no longer be a favourite.
        FavMostHelper.saveFavorites(favorites);
        FavMostHelper.saveMostUsed(mostUsed);
        updateList();
        ((ConverterFragment) getFragmentManager().findFragmentById(R.id.fragment_converter)).updateStar();
    }
}
