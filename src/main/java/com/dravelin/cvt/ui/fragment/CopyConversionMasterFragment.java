/*
 * Lists every category from DBData as a single-choice list and reports picks to the hosting
 * activity through OnCategorieSelectedListener. setCategory checks a category by id and scrolls to
 * it.
 */
package com.dravelin.cvt.ui.fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dravelin.cvt.MyApplication;
import com.dravelin.cvt.model.CatData;

import java.util.ArrayList;

/**
 * The categories of the copy-conversion default units screen. Opened with the extras cat and id,
 * the activity is handed that category at once.
 */
public class CopyConversionMasterFragment extends ListFragment {

	public interface OnCategorieSelectedListener {
		void onCategorieSelected(long cat);
	}

	private OnCategorieSelectedListener mListener;
	private ArrayList<CatData> cats;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement the listener; any other host fails with a
		// ClassCastException.
		mListener = (OnCategorieSelectedListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		// ListFragment finds its list through the id android.R.id.list.
		list.setId(android.R.id.list);
		return list;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		cats = MyApplication.get().getDB().getCategories();
		// ArrayAdapter shows each CatData through toString, which is its name. The activated row
		// layout together with single choice mode highlights the checked row.
		setListAdapter(new ArrayAdapter<CatData>(getActivity(), android.R.layout.simple_list_item_activated_1, cats));
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// the activity removes id once it is used
		Intent intent = getActivity().getIntent();
		if (intent.hasExtra("id")) {
			// A missing cat extra gives -1.
			mListener.onCategorieSelected(intent.getLongExtra("cat", -1));
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The category id is passed on, not the list position.
		mListener.onCategorieSelected(cats.get(position).id);
	}

	/**
	 * Works only after onActivityCreated has loaded cats. An id that is not in the list changes
	 * nothing.
	 */
	public void setCategory(int cat) {
		for (int i = 0; i < cats.size(); i++) {
			if (cats.get(i).id == cat) {
				getListView().setItemChecked(i, true);
				getListView().setSelection(i);
			}
		}
	}
}
