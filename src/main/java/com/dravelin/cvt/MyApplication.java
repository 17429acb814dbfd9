/*
 * Process-wide access point: onCreate stores the instance for the static get(), which the service,
 * activities and fragments use to reach one lazily built DBData and the named SharedPreferences
 * files. It also reads the unit sort order from the default preferences into the static
 * UnitData.sort. Application.onCreate runs before any activity or service of the process, so
 * screens see that value.
 */
package com.dravelin.cvt;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dravelin.cvt.common.CommonUtils;
import com.dravelin.cvt.common.PreferenceHelper;
import com.dravelin.cvt.db.DBData;
import com.dravelin.cvt.model.UnitData;

/**
 * Holds the shared database layer and the app's preference files. No analytics service is part of
 * this build: trackEvent only logs.
 */
public class MyApplication extends Application {

	/**
	 * Set in onCreate, so get() returns null before that.
	 */
	private static MyApplication instance;
	private DBData db;

	public static MyApplication get() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The sort preference is stored as a string and parsed here. A value that is not an
		// integer throws.
		UnitData.sort = Integer.valueOf(getSpDef().getString("sort", "0"));
	}

	public DBData getDB() {
		// Built on the first call and reused afterwards.
		if (db == null) db = new DBData(this);
		return db;
	}

	public SharedPreferences getSpDef() {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	public SharedPreferences getSpFavorites() {
		return getSharedPreferences(PreferenceHelper.PREF_FAVORITES, MODE_PRIVATE);
	}

	public SharedPreferences getSpMostUsed() {
		return getSharedPreferences(PreferenceHelper.PREF_MOST_USED, MODE_PRIVATE);
	}

	public SharedPreferences getSpDefaultUnits() {
		return getSharedPreferences(PreferenceHelper.PREF_DEFAULT_UNITS, MODE_PRIVATE);
	}

	public SharedPreferences getSpLastPos() {
		// Holds the last category and each category's last unit pair.
		return getSharedPreferences("LastPositions", MODE_PRIVATE);
	}

	public void trackEvent(String category, String action, String label, long value) {
		CommonUtils.log("track", category + " " + action + " " + label + " " + value);
	}

	public boolean showLandscapeFAB() {
		return getResources().getBoolean(R.bool.isLandscape);
	}
}
