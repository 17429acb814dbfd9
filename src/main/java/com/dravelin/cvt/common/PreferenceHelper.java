/*
 * Static helpers that read and write app settings in three SharedPreferences stores supplied by
 * MyApplication: a favorites store, a most-used store and a default store. The favorites and
 * most-used stores map keys to int values. The default store holds the saved state, notification
 * time, one-shot flags and an ad counter. Every write ends with a synchronous commit(). The
 * favorites store keeps each key's list position as its value, which is how an ordered list
 * survives an unordered map. The migration pair first collects keys with a fixed prefix and then
 * moves their values to new keys.
 */
package com.dravelin.cvt.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dravelin.cvt.MyApplication;
import com.dravelin.cvt.model.FavData;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class PreferenceHelper {

	public static final String PREF_DEFAULT_UNITS = "DefaultUnits";
	public static final String PREF_MOST_USED = "MostUsed";
	public static final String PREF_FAVORITES = "Favorites";

	public static final String VAL_STATE = "lastCat";
	public static final String VAL_LAST_CC_NOTIFICATION = "catUpdate";
	public static final String VAL_IS_CC_TRY_MODE = "catOrder";
	public static final String VAL_IS_FIRST_FAV_EDIT_MODE = "isFirstFavEditMode";
	public static final String VAL_APP_GRATIS_DLG_SHOWN = "isAppGratisDlgShown";
	public static final String VAL_AD_IMPRESSION_COUNT = "adImpressionCount";

	private static SharedPreferences getSpFavorites() {
		return MyApplication.get().getSpFavorites();
	}

	private static SharedPreferences getSpMostUsed() {
		return MyApplication.get().getSpMostUsed();
	}

	private static SharedPreferences getSpDef() {
		return MyApplication.get().getSpDef();
	}

	/**
	 * Builds one FavData per stored key with its int value, which is the position written by
	 * saveAllFavorites; the list follows the map's iteration order, not that value, and is empty
	 * when nothing is stored.
	 */
	public static ArrayList<FavData> getAllFavorites(Context ctx) {
		SharedPreferences spFav = getSpFavorites();
		Map<String, ?> map = spFav.getAll();
		Set<String> keys = map.keySet();
		ArrayList<FavData> data = new ArrayList<FavData>();
		for (String key : keys) {
			int val = spFav.getInt(key, 0);
			data.add(new FavData(key, val));
		}
		return data;
	}

	public static void saveAllFavorites(Context ctx, ArrayList<FavData> data) {
		SharedPreferences spFav = getSpFavorites();
		Editor e = spFav.edit();
		// Clearing first drops favorites missing from the new list; each entry then stores its
		// index, so [A, B, C] becomes A=0, B=1, C=2, and a repeated txt keeps only its last index.
		e.clear();
		int i = 0;
		for (FavData d : data) {
			e.putInt(d.txt, i);
			i++;
		}
		e.commit();
	}
	
	public static void resetAll(Context ctx, String type) {
		// Removes every key of the store named by type with a single commit; a name with no stored
		// keys leaves nothing to remove.
		SharedPreferences pref = ctx.getSharedPreferences(type, 0);
		Map<String, ?> names = pref.getAll();

		Editor edit = pref.edit();
		for (String name : names.keySet()) {
			edit.remove(name);
		}
		edit.commit();
	}

	public static int getUserState(Context ctx, int currState) {
		// Falls back to currState when no state has been saved yet.
		int state = getSpDef().getInt(VAL_STATE, currState);
		return state;
	}

	public static void saveUserState(Context ctx, int currState) {
		getSpDef().edit().putInt(VAL_STATE, currState).commit();
	}

	/**
	 * Remaining wait time ("h:m") until the next notification is allowed, or "" if none.
	 */
	public static String getNotificationLimitTime(Context ctx) {		
		long lastTime = getSpDef().getLong(VAL_LAST_CC_NOTIFICATION, -1);
		// -1 means no notification time has ever been recorded.
		if (lastTime == -1 )
			return "";
		// Within 24 hours of the stored time, reports what is left of that window as hours and
		// minutes: stored 20h30m ago leaves 3h30m, giving "3:30"; minutes are not zero-padded, so
		// 5 minutes left prints "0:5".
		if (lastTime > System.currentTimeMillis() - 24 * 60 * 60 * 1000) {
			long millis = System.currentTimeMillis() - lastTime;
			millis = 24 * 60 * 60 * 1000 - millis;
			return (millis/1000/60/60)+":" +(millis/1000/60)%60;

		}
		return "";
	}

	/**
	 * Always allowed in states 3 and 14; otherwise allowed once per day,
	 * recording the time when it is allowed.
	 */
	public static boolean isNotificationAllowed(Context ctx) {
		SharedPreferences spDefault = getSpDef();
		// The contains check keeps the default 5 from being compared; states 3 and 14 skip the
		// daily limit and leave the stored time untouched.
		if (spDefault.contains(VAL_STATE) && 
			 (spDefault.getInt(VAL_STATE,5) == 3
			 || spDefault.getInt(VAL_STATE,5) == 14) )
			return true;
		
		long lastTime = spDefault.getLong(VAL_LAST_CC_NOTIFICATION, -1);
		// Granting permission stamps the current time, so this call uses up the day's slot and a
		// second call within 24 hours returns false.
		if (lastTime == -1 || lastTime < System.currentTimeMillis() - 24 * 60 * 60 * 1000) {
			spDefault.edit().putLong(VAL_LAST_CC_NOTIFICATION, System.currentTimeMillis()).commit();
			return true;
		}
		return false;
	}

	public static void setTryCCMode(Context ctx) {
		SharedPreferences spDefault = getSpDef();
		// The stored 1 is never read back; isTryCCMode only tests whether the key exists, so only
		// removeTryCCMode turns the mode off.
		spDefault.edit().putInt(VAL_IS_CC_TRY_MODE, 1).commit();
	}

	public static void removeTryCCMode(Context ctx) {
		SharedPreferences spDefault = getSpDef();
		spDefault.edit().remove(VAL_IS_CC_TRY_MODE).commit();
	}

	public static boolean isTryCCMode(Context ctx) {
		SharedPreferences spDefault = getSpDef();
		return spDefault.contains(VAL_IS_CC_TRY_MODE);
	}

	public static boolean isFirstFavoritesEditMode(Context ctx) {
		// Returns true exactly once: the first call writes the flag, and every later call finds it
		// and returns false.
		if (!getSpDef().contains(VAL_IS_FIRST_FAV_EDIT_MODE)) {
			getSpDef().edit().putBoolean(VAL_IS_FIRST_FAV_EDIT_MODE, true).commit();
			return true;
		}
		return false;
	}

	public static void setAppGratisDlgShown(Context ctx) {
		getSpDef().edit().putBoolean(VAL_APP_GRATIS_DLG_SHOWN, true).commit();
	}

	public static boolean isAppGratisDlgShown(Context ctx) {
		if (!getSpDef().contains(VAL_APP_GRATIS_DLG_SHOWN)) {
			return false;
		}
		return true;
	}

	/**
	 * Collects keys beginning with "0010" from the favorites or the most-used store, in map order;
	 * these are the oldKeys that setCurrenciesForMigration expects.
	 */
	public static ArrayList<String> getCurrenciesForMigration(Context ctx, boolean isFav) {
		SharedPreferences spFav;
		if (isFav) spFav = getSpFavorites();
		else spFav = getSpMostUsed();
		
		Map<String, ?> map = spFav.getAll();
		Set<String> keys = map.keySet();
		ArrayList<String> data = new ArrayList<String>();
		for (String key : keys) {
			if (key.startsWith("0010")) {
				data.add(key);
			}
		}
		return data;
	}

	public static void setCurrenciesForMigration(Context ctx, ArrayList<String> oldKeys, ArrayList<String> newKeys, boolean isFav) {
		SharedPreferences spFav;
		if (isFav) spFav = getSpFavorites();
		else spFav = getSpMostUsed();
		Editor edFav = spFav.edit();
		int i = 0;
		for (String oldKey : oldKeys) {
			// newKeys is read by position, so it must be at least as long as oldKeys and aligned
			// with it; reads go to the store, not the pending editor, so each old value is taken
			// as it was before this call.
			int val = spFav.getInt(oldKey, 0);
			edFav.remove(oldKey);
			edFav.putInt(newKeys.get(i), val);
			i++;
		}
		edFav.commit();
	}
	
	public static void increaseAdImpressionCount() {
		// Starts counting from 0 when no count is stored.
		int impressions = getSpDef().getInt(VAL_AD_IMPRESSION_COUNT, 0);
		getSpDef().edit().putInt(VAL_AD_IMPRESSION_COUNT, impressions + 1).commit();
	}
	
	public static int getAdImpressionCount() {
		return getSpDef().getInt(VAL_AD_IMPRESSION_COUNT, 0);
	}

}
