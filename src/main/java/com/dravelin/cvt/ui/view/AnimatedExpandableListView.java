/*
 * Expanding a group marks it on the adapter for DURATION. Child views the adapter builds for that
 * group during that time fade in, and then clearMark resets the mark. Collapsing fades the group's
 * visible child rows out, then collapses the group after DURATION and clears the fades. Expansion
 * animates only with an AnimatedExpandableListAdapter, while collapse fades rows with any adapter.
 */
package com.dravelin.cvt.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * An ExpandableListView whose groups can be expanded with the child rows fading in, and collapsed
 * after the visible child rows have faded out.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Milliseconds for each fade and for the delays that end them.
     */
    private static final long DURATION = 250;

    private AnimatedExpandableListAdapter adapter;

    /**
     * Clearing the mark lets rows rebuilt later, for example while scrolling, appear without a
     * fade.
     */
    private final Runnable clearMark = new Runnable() {
        @Override
        public void run() {
            if (adapter != null) {
                adapter.animatedGroup = -1;
            }
        }
    };

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter type leaves this null, and expanding then happens without a fade.
        this.adapter = (adapter instanceof AnimatedExpandableListAdapter)
                ? (AnimatedExpandableListAdapter) adapter : null;
    }

    public boolean expandGroupWithAnimation(int groupPosition) {
        if (adapter != null) {
            // Child rows handed out for this group until the mark is cleared fade in.
            adapter.animatedGroup = groupPosition;
            // A new expand drops the pending clear, so an earlier timer can't cut this group's
            // fade short.
            removeCallbacks(clearMark);
            postDelayed(clearMark, DURATION);
        }
        // Returns expandGroup's result whether or not rows fade.
        return expandGroup(groupPosition);
    }

    public boolean collapseGroupWithAnimation(final int groupPosition) {
        if (!isGroupExpanded(groupPosition)) {
            return false;
        }
        final List<View> rows = new ArrayList<>();
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            // Maps each visible row's flat position to a group and child: with first visible
            // position 5, i = 2 looks up flat position 7.
            long packed = getExpandableListPosition(first + i);
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packed) == groupPosition) {
                rows.add(getChildAt(i));
            }
        }
        if (rows.isEmpty()) {
            // No child row is on screen, so there is nothing to fade and the group collapses at
            // once.
            return collapseGroup(groupPosition);
        }
        for (View row : rows) {
            Animation fade = new AlphaAnimation(1f, 0f);
            fade.setDuration(DURATION);
            // Keeps the rows transparent after the fade until the delayed collapse.
            fade.setFillAfter(true);
            row.startAnimation(fade);
        }
        // A timer rather than an animation listener, so the collapse also happens when the rows
        // are never drawn.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                for (View row : rows) {
                    // Clearing the kept fade stops recycled views from staying invisible.
                    row.clearAnimation();
                }
                collapseGroup(groupPosition);
            }
        }, DURATION);
        // True means the collapse is scheduled, not yet done.
        return true;
    }

    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * Group whose child views fade in, or -1 for none.
         */
        private int animatedGroup = -1;

        public abstract View getRealChildView(int groupPosition, int childPosition,
                boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * Final, so every child view passes through here; subclasses supply the views through
         * getRealChildView.
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView,
                    parent);
            // Fades in views built while their group is marked.
            if (groupPosition == animatedGroup) {
                Animation fade = new AlphaAnimation(0f, 1f);
                fade.setDuration(DURATION);
                view.startAnimation(fade);
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
