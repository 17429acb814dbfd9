/*
 * Lets the user check several units of one category and give them a shared default target unit,
 * stored in the default-units SharedPreferences. loadUnits fills a checkable list that shows each
 * unit's current default. It also fills a spinner of targets headed by a "no conversion" entry
 * with id 9999. The category comes from ARG_CAT in the arguments or from saved state, and ARG_ID
 * preselects a unit. Checked ids survive recreation under "selected". Save writes one preference
 * per checked id, then clears the checks and rereads the stored defaults. Select-all toggles every
 * row.
 */
package com.dravelin.cvt.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dravelin.cvt.MyApplication;
import com.dravelin.cvt.R;
import com.dravelin.cvt.common.CommonUtils;
import com.dravelin.cvt.db.DBData;
import com.dravelin.cvt.model.UnitData;
import com.dravelin.cvt.ui.adapter.SpinnerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CopyConversionDetailFragment extends Fragment {

	public static final String ARG_CAT = "cat";
	public static final String ARG_ID = "id";

	/**
	 * Stays -1 until loadUnits runs. It is saved in the instance state and is part of every
	 * preference key.
	 */
	long currCat = -1;

	AllUnitsAdapter lvAdapter;
	SpinnerAdapter spAdapter;

	Spinner defSpinner;
	ListView listView;

	public static CopyConversionDetailFragment newInstance() {
		return new CopyConversionDetailFragment();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This makes the save and select-all items appear.
		setHasOptionsMenu(true);
		View v = inflater.inflate(R.layout.frag_copy_conv_detail, container, false);

		defSpinner = (Spinner) v.findViewById(R.id.frag_copy_conv_default_sp_new_default);
		
		listView = (ListView) v.findViewById(R.id.listview);
		
		// Arguments take precedence over saved state for choosing the category.
		if(getArguments() != null && getArguments().containsKey(ARG_CAT)) {
			loadUnits(getArguments().getLong(ARG_CAT));
			if(getArguments().containsKey(ARG_ID)) {
				CommonUtils.log("id: " + getArguments().getLong(ARG_ID));
				// Runs after loadUnits, because toggleUnit does nothing while lvAdapter is null.
				toggleUnit(getArguments().getLong(ARG_ID));
			}
		} else if (savedInstanceState != null) {
			loadUnits(savedInstanceState.getLong(ARG_CAT));
		}
		
		// Whenever saved state exists, one branch above has already run loadUnits. The saved list
		// replaces any selection made from ARG_ID.
		if(savedInstanceState != null) {
			if(savedInstanceState.containsKey("selected")) {
				lvAdapter.setSelectedIds((List<Long>) savedInstanceState.getSerializable("selected"));
			}
		}
		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putLong(ARG_CAT, currCat);
		if(lvAdapter != null && lvAdapter.getSelectedIds() != null) {
			outState.putSerializable("selected", (Serializable) lvAdapter.getSelectedIds());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public void loadUnits(long cat) { 
		currCat = cat;

		DBData dbData = MyApplication.get().getDB();
		ArrayList<UnitData> data = dbData.getDataForCat(cat);
		// Sorted by UnitData's natural ordering, which both the list and the spinner inherit.
		Collections.sort(data);
		
		// Every entry is read as a string, which matches the putString calls made on save.
		Map<String, String> defUnits =  (Map<String, String>) MyApplication.get().getSpDefaultUnits().getAll();
		
		//load adapter
		lvAdapter = new AllUnitsAdapter(getActivity(), data, defUnits);
		listView.setAdapter(lvAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				CommonUtils.log("item click id: " + id);
				// The row id here is the unit id, because AllUnitsAdapter.getItemId returns it.
				lvAdapter.toggleSelection(id);
			}
		});
		
		//load default spinner
		ArrayList<UnitData> data2 = (ArrayList<UnitData>) data.clone();
		// Id 9999 is the value getNameForId recognises as "no conversion".
		UnitData noConv = new UnitData(9999, getString(R.string.tv_dont_convert), getString(R.string.tv_no_conversion), 1, 1, "");
		data2.add(0, noConv);
		spAdapter = new SpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, android.R.id.text1, data2);
		defSpinner.setAdapter(spAdapter);
		// If the parsed default id is absent, getPositionForId returns 0, which selects the "no
		// conversion" entry.
		defSpinner.setSelection(spAdapter.getPositionForId(getDefaultUnitId(cat)));

		dbData.closeOnPause();
	}

	private int getDefaultUnitId(long cat) {
		String defUnits = CommonUtils.getCatDefaultPositions((int)cat);

		// Parses the first four characters as the id. For example, a string starting "0012" gives
		// 12. A shorter string throws StringIndexOutOfBoundsException, and non-digits throw
		// NumberFormatException.
		return Integer.valueOf(defUnits.substring(0, 4));
	}

	private void updateDefaults() {
		Map<String, String> defUnits =  (Map<String, String>) MyApplication.get().getSpDefaultUnits().getAll();
		// Rereads every preference so that each row shows the defaults just written.
		lvAdapter.update(defUnits);
	}

	public void toggleUnit(long id) {
		if(lvAdapter != null) {
			lvAdapter.toggleSelection(id);
			// Scrolls to the unit's row, or to row 0 if the id is not in the list.
			listView.setSelection(lvAdapter.getPositionForId(id));
		}
	}

	class AllUnitsAdapter extends ArrayAdapter<UnitData> {
		private ArrayList<UnitData> items;
		private LayoutInflater li;
		/**
		 * null means nothing is checked. toggleSelection creates the list lazily, while
		 * removeSelection and a full toggleAllSelection reset it to null.
		 */
		List<Long> selected;

		/**
		 * Keys are convertLongToString(currCat, unitId), and values are target unit ids as
		 * strings.
		 */
		private Map<String, String> defUnits;

		public AllUnitsAdapter(Context ctx, ArrayList<UnitData> items, Map<String, String> defUnits) {
			super(ctx, 0, 0, items);

			this.items = items;
			this.defUnits = defUnits;

			li = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			UnitData data = items.get(position);
			ViewHolder holder;

			if(convertView == null) {
				convertView = li.inflate(R.layout.list_copy_select_units, null);

				holder = new ViewHolder();
				holder.tvName = (TextView) convertView.findViewById(R.id.list_copy_selected_units_tv_name);
				holder.tvDefault = (TextView) convertView.findViewById(R.id.list_copy_selected_units_tv_default);
				holder.cbSel = (CheckBox) convertView.findViewById(R.id.list_copy_selected_units_cb);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String strKey = CommonUtils.convertLongToString(currCat, data.id);
			if(defUnits.containsKey(strKey)) {
				// The stored target id is parsed and turned into a name. A target outside this
				// category's units shows "", and 9999 shows the no-conversion text.
				holder.tvDefault.setText(getNameForId(Long.valueOf(defUnits.get(strKey))));
			}
			else {
				holder.tvDefault.setText(getString(R.string.tv_not_set));
			}
			
			if(selected != null && selected.contains(data.id)) holder.cbSel.setChecked(true);
			else holder.cbSel.setChecked(false);

			holder.tvName.setText(data.nameEN);

			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return items.get(position).id;
		}

		private String getNameForId(long id) {
			if(id != 9999) {
				for(UnitData d : items) if(d.id == id) return d.nameEN;
			} else
				return getString(R.string.tv_no_conversion);
			return "";
		}

		public void update(ArrayList<UnitData> items, Map<String, String> defUnits) {
			this.items = items;
			update(defUnits);
		}

		public void update(Map<String, String> defUnits) {
			this.defUnits = defUnits;
			this.notifyDataSetChanged();
		}

		public int getPositionForId(long id) {
			int i = 0;
			for(UnitData u : items) {
				if(u.id == id) return i;
				i++;
			}
			return 0;
		}

		public boolean hasCheckedElement() {
			return selected != null && !selected.isEmpty();
		}

		public void toggleSelection(long id) {
			if(selected == null) selected = new ArrayList<Long>();

			// The cast selects the remove(Object) overload, so the id is matched by value and
			// never used as an index.
			if(selected.contains(id)) selected.remove((Object)id);
			else selected.add(id);

			notifyDataSetChanged();
		}

		public void toggleAllSelection() {
			if(selected == null) selected = new ArrayList<Long>();

			// When every row is already checked, the selection is cleared. Otherwise the missing
			// ids are added. For example, with 3 of 5 checked the other 2 are added, and with 5 of
			// 5 checked the selection becomes null.
			if(selected.size() ==  items.size()){
				selected = null;
			} else {
				for(UnitData d : items) {
					if(!selected.contains(d.id)) selected.add(d.id);
				}
			}

			notifyDataSetChanged();
		}

		/**
		 * Requires a non-null selection, so check hasCheckedElement first.
		 */
		public int getSelectedCount() {
			return selected.size();
		}

		public void removeSelection() {
			selected = null;
			notifyDataSetChanged();
		}

		public List<Long> getSelectedIds() {
			return selected;
		}

		public void setSelectedIds(List<Long> ids) {
			this.selected = ids;
		}

		/**
		 * Caches the row's child views in the view tag, so recycled rows skip findViewById.
		 */
		public class ViewHolder {
			public TextView tvName;
			public TextView tvDefault;
			public CheckBox cbSel;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.copy_conv_detail_opt, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case R.id.copy_conv_detail_opt_save:
			{
				if(!lvAdapter.hasCheckedElement()) { //prevent save to save empty map
					Toast.makeText(getActivity(), getString(R.string.toast_no_units_selected), Toast.LENGTH_SHORT).show();
					return true;	
				}

				// The spinner's row id is the chosen target unit id, or 9999 for no conversion.
				String strNewVal = CommonUtils.convertLongToString(defSpinner.getSelectedItemId());

				//set new defaults
				String strCat = CommonUtils.convertLongToString(currCat);
				SharedPreferences.Editor edit = MyApplication.get().getSpDefaultUnits().edit(); 
				for(long id : lvAdapter.getSelectedIds()) {
					// Each key is the category string followed by the unit string.
					edit.putString(strCat + CommonUtils.convertLongToString(id), strNewVal);
				}
				// commit writes synchronously, so updateDefaults below reads the new values.
				edit.commit();

				// Checks are cleared before the refresh, so the rebuilt rows show the new defaults
				// unchecked.
				lvAdapter.removeSelection();
				updateDefaults();

				return true;
			}
		case R.id.copy_conv_detail_opt_select_all:
			{
				lvAdapter.toggleAllSelection();
				return true;
			}
		}
		// Any other item is passed to the default handling.
		return super.onOptionsItemSelected(item);
	}
}
