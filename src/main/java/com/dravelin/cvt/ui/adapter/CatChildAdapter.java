/*
 * Lists units with their abbreviation, name and value text (valStr from calcVal), highlighting the
 * unit whose id equals selectedId. It reads the same list it hands to ArrayAdapter, so getCount,
 * getView and getItemId see every change that update makes.
 */
package com.dravelin.cvt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelin.cvt.R;
import com.dravelin.cvt.model.UnitData;

import java.util.List;

public class CatChildAdapter extends ArrayAdapter<UnitData> {

  private class ViewHolder {
    public TextView tvAbbr;
    public TextView tvName;
    public TextView tvVal;
    public LinearLayout llContent;
  }


  private List<UnitData> items;
  private Context ctx;
  /**
   * -1 leaves every row unhighlighted.
   */
  private long selectedId = -1;

  public CatChildAdapter(Context context, List<UnitData> items) {
    super(context, 0, 0, items);
    this.items = items;
    this.ctx = context;
  }

  @Override
  public int getCount() {
    return (items == null) ? 0 : items.size();
  }


  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    UnitData item = items.get(position);
    ViewHolder holder;

    if (convertView == null) {
      convertView = LayoutInflater.from(ctx).inflate(R.layout.item_dlg_list_cat_child, null);
      holder = new ViewHolder();
      holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
      holder.tvAbbr = (TextView) convertView.findViewById(R.id.tvAbbr);
      holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
      holder.tvVal = (TextView) convertView.findViewById(R.id.tvVal);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    holder.tvAbbr.setText(item.abbr);
    holder.tvName.setText(item.getName());
    holder.tvVal.setText(item.valStr);
    holder.llContent.setSelected(selectedId == item.id);

    return convertView;
  }

  /**
   * clear and add work on the list passed to the constructor. Passing that same list as values
   * would empty it before the copy.
   */
  public void update(List<UnitData> values) {
    clear();
    for (UnitData d : values) {
      add(d);
    }
    notifyDataSetChanged();
  }

  @Override
  public long getItemId(int position) {
    // Unit ids serve as item ids, so list clicks report the unit's id rather than its position.
    return items.get(position).id;
  }

  public void setSelectedId(long id) {
    selectedId = id;
    notifyDataSetChanged();
  }

}
