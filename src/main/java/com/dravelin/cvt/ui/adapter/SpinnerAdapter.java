/*
 * Backs a spinner with a list of UnitData. The closed spinner shows only the unit's name, and each
 * drop-down row shows the name plus the abbreviation. It keeps its own reference to the list and
 * answers getCount, getItem and getItemId from it. Row ids are unit ids, and getPositionForId maps
 * an id back to a row index for setSelection.
 */
package com.dravelin.cvt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dravelin.cvt.R;
import com.dravelin.cvt.model.UnitData;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<UnitData> {
    private ArrayList<UnitData> items;
    private Context ctx;

    public SpinnerAdapter(Context ctx, int resource, int textViewResourceId,
                          ArrayList<UnitData> objects) {
        super(ctx, resource, textViewResourceId, objects);
        this.items = objects;
        this.ctx = ctx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, and only its name text is rewritten. A new row is
        // inflated without a parent.
        if (convertView == null) convertView = LayoutInflater.from(ctx).inflate(R.layout.spinner_tv, null);

        ((TextView) convertView.findViewById(R.id.spinner_tv_name)).setText(items.get(position).getName());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = LayoutInflater.from(ctx).inflate(R.layout.spinner_2_tv, null);

        ((TextView) convertView.findViewById(R.id.spinner_2_tv_name)).setText(items.get(position).getName());
        ((TextView) convertView.findViewById(R.id.spinner_2_tv_short)).setText(items.get(position).abbr + " ");

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the unit's own id, which is what Spinner.getSelectedItemId hands back to
        // callers.
        return items.get(position).id;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UnitData getItem(int position) {
        return items.get(position);
    }

    public void update(ArrayList<UnitData> items) {
        // The ArrayAdapter superclass keeps the list given to the constructor; getCount and getItem
        // read this one, so the count follows the new list.
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * This is a linear search in list order, and the first match wins.
     */
    public int getPositionForId(int id) {
        int i = 0;
        for (UnitData u : items) {
            if (u.id == id) return i;
            i++;
        }
        // An unknown id falls back to row 0, so the spinner selects the first entry instead of
        // failing.
        return 0;
    }
}
