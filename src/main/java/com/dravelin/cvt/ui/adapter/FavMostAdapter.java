/*
 * Shows one list of favourites and most-used conversions, where each row is either a section
 * header or an entry. An entry's from and to unit names are looked up in the database by category
 * and unit id. Favourites show a star; most-used rows show a timelapse icon and their share of
 * MUsedData.allVal as a percent. As an UndoAdapter it supplies the view shown after a swipe
 * dismissal and the control inside it that restores the row.
 */
package com.dravelin.cvt.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravelin.cvt.MyApplication;
import com.dravelin.cvt.R;
import com.dravelin.cvt.model.FavMostListData;
import com.dravelin.cvt.model.MUsedData;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.UndoAdapter;

import java.util.ArrayList;

public class FavMostAdapter extends ArrayAdapter<FavMostListData> implements UndoAdapter {
  private final Context mContext;
  /**
   * getCount, getItem and getView read this list as set by setData; while it is null the list
   * shows no rows.
   */
  private ArrayList<FavMostListData> data;


  public FavMostAdapter(final Context context) {
    mContext = context;
  }

  public void setData(ArrayList<FavMostListData> data) {
    this.data = data;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return (data == null) ? 0 : data.size();
  }

  @NonNull
  @Override
  public FavMostListData getItem(final int position) {
    FavMostListData res = null;
    // Any failure, such as an out-of-range position or no data yet, is swallowed and null is
    // returned.
    try {
      res = data.get(position);
    } catch (Exception ignored) {}
    return res;
  }

  @Override
  public long getItemId(int position) {
    // The row object's hashCode is its id, so a row keeps its id as long as the same object stays
    // in the list.
    return data.get(position).hashCode();
  }


  @Override
  public boolean hasStableIds() {
    return true;
  }


  @Override
  public View getView(final int position, View convertView, final ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.item_favourite, parent, false);
      holder = new ViewHolder();
      holder.rlHeader = (RelativeLayout) convertView.findViewById(R.id.rlHeader);
      holder.rlFavorite = (RelativeLayout) convertView.findViewById(R.id.rlFavorite);
      holder.vDivider = convertView.findViewById(R.id.vDivider);
      holder.tvHeader = (TextView) convertView.findViewById(R.id.tvHeader);
      holder.tvTitle1 = (TextView) convertView.findViewById(R.id.tvTitle1);
      holder.tvTitle2 = (TextView) convertView.findViewById(R.id.tvTitle2);
      holder.tvPercent = (TextView) convertView.findViewById(R.id.tvPercent);
      holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    FavMostListData d = data.get(position);

    if (d.isHeader) {
      holder.rlHeader.setVisibility(View.VISIBLE);
      holder.rlFavorite.setVisibility(View.GONE);
      holder.tvHeader.setText(d.isFav ? R.string.tv_fav : R.string.tv_mused);
      // Only the most-used header shows its divider.
      holder.vDivider.setVisibility(d.isFav ? View.GONE : View.VISIBLE);
    } else {
      holder.rlHeader.setVisibility(View.GONE);
      holder.rlFavorite.setVisibility(View.VISIBLE);

      // Every bind queries the database twice, once for each unit name.
      String from = MyApplication.get().getDB().getName(d.cat, d.from);
      String to = MyApplication.get().getDB().getName(d.cat, d.to);
      holder.tvTitle1.setText(from);
      holder.tvTitle2.setText(to);

      if (d.isFav) {
        holder.tvPercent.setText("");
        holder.ivIcon.setImageResource(R.drawable.ic_star_grey600_24dp);
      } else {
        // Example: val 3 and allVal 12 give 3*100.0/12 = 25.0, shown as 25%. Multiplying by 100.0
        // first keeps the division in floating point.
        long percent = Math.round((d.val * 100.0 / MUsedData.allVal));
        holder.tvPercent.setText(percent + "%");
        holder.ivIcon.setImageResource(R.drawable.ic_timelapse_grey600_24dp);
      }
    }
    return convertView;
  }


  @NonNull
  @Override
  public View getUndoView(final int position, final View convertView, @NonNull final ViewGroup parent) {
    View view = convertView;
    // The undo layout is inflated once and reused when a recycled view is passed in.
    if (view == null) {
      view = LayoutInflater.from(mContext).inflate(R.layout.item_favourite_undo, parent, false);
    }
    return view;
  }

  @NonNull
  @Override
  public View getUndoClickView(@NonNull final View view) {
    // The control inside the undo view whose click restores the dismissed row.
    return view.findViewById(R.id.tvUndo);
  }


  private class ViewHolder {
    public RelativeLayout rlHeader, rlFavorite;
    public TextView tvHeader, tvPercent, tvTitle1, tvTitle2;
    public ImageView ivIcon;
    public View vDivider;
  }

}
