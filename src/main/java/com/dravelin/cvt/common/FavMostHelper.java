/*
 * Reads and writes the favourites and most-used lists, each kept in its own SharedPreferences file
 * from MyApplication with the conversion text as key. Favourites store their list position as the
 * value; most-used entries store their usage count.
 */
package com.dravelin.cvt.common;

import android.content.SharedPreferences;

import com.dravelin.cvt.MyApplication;
import com.dravelin.cvt.model.FavData;
import com.dravelin.cvt.model.MUsedData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class FavMostHelper {

	public static ArrayList<FavData> getFavorites() {
		SharedPreferences spFav = MyApplication.get().getSpFavorites();
		// getAll returns keys in no set order, so the favourites come back unsorted; the stored
		// position is passed to each FavData.
		Map<String,?> map = spFav.getAll();
		Set<String> keys = map.keySet();

		ArrayList<FavData> data = new ArrayList<FavData>(keys.size());

		for (String key : keys) {
			final int val = spFav.getInt(key, 0);
			data.add(new FavData(key, val));
		}
		return data;
	}

	public static ArrayList<MUsedData> getMostUsed() {
		SharedPreferences spMU = MyApplication.get().getSpMostUsed();
		Map<String,?> map = spMU.getAll();
		Set<String> keys = map.keySet();

		ArrayList<MUsedData> data = new ArrayList<MUsedData>(keys.size());
		// The static total is reset and then summed here, so it reflects only the latest call.
		MUsedData.allVal = 0;
		for (String key : keys) {
			final int count = spMU.getInt(key, 0);
			MUsedData.allVal += count;
			data.add(new MUsedData(key, count));
		}

		Collections.sort(data);
		return data;
	}

	public static void saveFavorites(ArrayList<FavData> data) {
		SharedPreferences.Editor spFavEdit = MyApplication.get().getSpFavorites().edit();
		spFavEdit.clear();//delete old items
		// Writing each list index as the value persists the current order. The clear and the puts
		// land in one commit.
		int i = 0;
		for (FavData fav : data) {
			spFavEdit.putInt(fav.txt, i);
			++i;
		}
		spFavEdit.commit();
	}

	public static void saveMostUsed(ArrayList<MUsedData> data) {
		SharedPreferences.Editor spMUEdit = MyApplication.get().getSpMostUsed().edit();
		spMUEdit.clear();//delete old items
		for (MUsedData mused : data) {
			spMUEdit.putInt(mused.txt, mused.val);
		}
		spMUEdit.commit();
	}
}
