/*
 * Feeds an animated expandable list with category groups and their child units, reusing inflated
 * rows through holder objects. A selection of one category id and up to two unit ids, set through
 * setSelectedIds, marks the matching group as activated and the matching children as selected.
 * Expansion state drives the selected look of group views. Taps on a group's expand arrow are
 * passed, with the group position, to the registered OnExpandClickListener.
 */
package com.dravelin.cvt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravelin.cvt.R;
import com.dravelin.cvt.common.CommonUtils;
import com.dravelin.cvt.db.DBData;
import com.dravelin.cvt.model.CatChild;
import com.dravelin.cvt.model.CatGroup;
import com.dravelin.cvt.ui.view.AnimatedExpandableListView;

import java.util.List;

public class CatAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements View.OnClickListener {

  private List<CatGroup> items;
  private LayoutInflater inflater;
  /**
   * -1 means nothing is selected; the values are compared against group and child ids.
   */
  private long selectedCatId = -1, selectedId1 = -1, selectedId2 = -1;

  public CatAdapter(Context ctx) {
    inflater = LayoutInflater.from(ctx);
  }

  public interface OnExpandClickListener {
    public void onExpandClicked(int groupPosition);
  }

  private OnExpandClickListener mListener;

  public void setOnExpandClickListener(OnExpandClickListener listener) {
    mListener = listener;
  }

  public void setData(List<CatGroup> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  /**
   * Copies into the list given to setData, so the caller's list changes too; setData must run
   * first or items is null.
   */
  public void update(List<CatGroup> values) {
    items.clear();
    for (CatGroup d : values) {
      items.add(d);
    }
    notifyDataSetChanged();
  }

  @Override
  public CatChild getChild(int groupPosition, int childPosition) {
    return items.get(groupPosition).getChildren().get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }


  @Override
  public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    ChildHolder holder;
    CatChild child = getChild(groupPosition, childPosition);
    if (convertView == null) {
      holder = new ChildHolder();
      // Passing the parent with false gives the row the parent's layout params without attaching
      // it.
      convertView = inflater.inflate(R.layout.item_category_child, parent, false);
      holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
      holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
      holder.tvAbbr = (TextView) convertView.findViewById(R.id.tvAbbr);
      holder.vDivider = convertView.findViewById(R.id.vDivider);
      convertView.setTag(holder);
    } else {
      holder = (ChildHolder) convertView.getTag();
    }
    holder.tvTitle.setText(child.getName());
    holder.tvAbbr.setText(child.getAbbr());
    // The divider's selected state marks the last child of a group.
    holder.vDivider.setSelected(isLastChild);
    //selected
    if (child.getCatId() == selectedCatId && (child.getId() == selectedId1 || child.getId() == selectedId2)) {
      holder.llContent.setSelected(true);
    } else {
      holder.llContent.setSelected(false);
    }

    return convertView;
  }

  @Override
  public int getRealChildrenCount(int groupPosition) {
    return (items == null) ? 0 : items.get(groupPosition).getChildren().size();
  }

  @Override
  public CatGroup getGroup(int groupPosition) {
    return items.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return (items == null) ? 0 : items.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }


  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    GroupHolder holder;
    CatGroup group = getGroup(groupPosition);
    if (convertView == null) {
      holder = new GroupHolder();
      convertView = inflater.inflate(R.layout.item_category_group, parent, false);
      holder.rlAll = (RelativeLayout) convertView.findViewById(R.id.rlAll);
      holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
      holder.ivExpand = (ImageView) convertView.findViewById(R.id.ivExpand);
      holder.vDivider = convertView.findViewById(R.id.vDivider);
      holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
      convertView.setTag(holder);
    } else {
      holder = (GroupHolder) convertView.getTag();
    }
    holder.title.setText(group.getName());

    // The group id's index in DBData.impCats picks the icon from CommonUtils.impCatsIcons. An id
    // that is not found gives index -1, so get throws and the default icon is used.
    try {
      int idx = DBData.impCats.indexOf(group.id);
      int resId = CommonUtils.impCatsIcons.get(idx);
      holder.ivIcon.setImageResource(resId);
    } catch (IndexOutOfBoundsException e) {
      holder.ivIcon.setImageResource(R.drawable.ic_cat_default);
    }

    holder.ivIcon.setSelected(isExpanded);
    holder.ivExpand.setSelected(isExpanded);
    holder.title.setSelected(isExpanded);
    holder.vDivider.setSelected(isExpanded);

    // Activated marks the group holding the current selection, separately from selected, which
    // follows expansion.
    holder.ivIcon.setActivated(group.getId() == selectedCatId);
    holder.ivExpand.setActivated(group.getId() == selectedCatId);
    holder.title.setActivated(group.getId() == selectedCatId);
    holder.vDivider.setActivated(group.getId() == selectedCatId);

    // The position goes into the tag because rows are recycled; onClick reads it back to report
    // the right group.
    holder.ivExpand.setOnClickListener(this);
    holder.ivExpand.setTag(groupPosition);

    return convertView;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  /**
   * Redraws every row so both the old and the new highlights update.
   */
  public void setSelectedIds(long catId, long id1, long id2) {
    this.selectedCatId = catId;
    this.selectedId1 = id1;
    this.selectedId2 = id2;
    notifyDataSetChanged();
  }


  @Override
  public void onClick(View v) {
    if (mListener == null) {
      return;
    }

    int pos = (Integer) v.getTag();

    switch (v.getId()) {
      case R.id.ivExpand:
        mListener.onExpandClicked(pos);
        break;
    }
  }


  private static class GroupHolder {
    RelativeLayout rlAll;
    ImageView ivIcon, ivExpand;
    View vDivider;
    TextView title;
  }

  private static class ChildHolder {
    LinearLayout llContent;
    TextView tvTitle;
    TextView tvAbbr;
    View vDivider;
  }


}
