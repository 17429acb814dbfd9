package com.dravelin.cvt.common;

import android.app.Activity;
import android.database.SQLException;

import com.dravelin.cvt.db.DBData;
import com.dravelin.cvt.model.FavData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class CompatHelper {
	
	/**
	 * Copies only when cvt3.db is absent, so migration and old-database deletion run once per
	 * install. On failure the activity is finished; a copy that fails removes its partial file, so
	 * the next start copies again.
	 */
	public static void checkIfCopyDatabaseNecessary(Activity act) {
		File dbFile = act.getDatabasePath("cvt3.db");
		if(!dbFile.exists()){ //no cvt3 db exists
			try {
				CommonUtils.log("copy database","do so");
				copyDataBase(act);
			} catch (IOException e) {
				dbFile.delete();
				act.finish();
			} catch(SQLException sqle){
				act.finish();
			}
		}
	}

	/**
	 * Order matters: the new database must be fully written before migration reads ids from it,
	 * and the old databases are deleted only after both migrations have read from cvt.db.
	 */
	public static void copyDataBase(Activity act) throws IOException, SQLException{

		//Open your local db as the input stream
		InputStream myInput = act.getBaseContext().getAssets().open("cvt3.db");

		//create the database folder if missing
		File dbFolder = new File(act.getDatabasePath("cvt3.db").getParent());
		// The databases folder may not exist on a fresh install, and FileOutputStream would fail
		// without it.
		dbFolder.mkdir();

		// Open the target db file as the output stream
		OutputStream myOutput = new FileOutputStream(act.getDatabasePath("cvt3.db").getAbsolutePath());

		//transfer bytes from the input file to the output file
		byte[] buffer = new byte[1024];
		int length;
		try {
			// read returns -1 at end of stream; the loop also stops on a 0-byte read.
			while ((length = myInput.read(buffer))>0){
				myOutput.write(buffer, 0, length);
			}
		} finally {
			//Close the streams
			try {
				if(myOutput != null) {
					try {
						// The nested finally blocks make sure the input is closed even if flush or
						// close of the output throws.
						myOutput.flush();
					} finally {
						myOutput.close();
					}
				}
			} finally {
				if(myInput != null) {
					myInput.close();
				}
			}
		}

		//migrate currencies
		migrateOldDataBases(/*favs*/true, act);
		// Run once for favourites and once for most-used keys.
		migrateOldDataBases(false, act);
		
		//delete old databases
		deleteOldDataBases(act);
	}
	
	/**
	 * Rewrites stored currency keys from old-database ids to new ones by matching currency
	 * abbreviations; category 10 is the currency category in both databases.
	 */
	private static void migrateOldDataBases(boolean isFav, Activity act) {
		if(act.getDatabasePath("cvt.db").exists()) {
			//proceed in migration
			ArrayList<String> oldKeyList = PreferenceHelper.getCurrenciesForMigration(act.getApplicationContext(), isFav);
			ArrayList<String> newKeyList = new ArrayList<String>();
			DBData oldDataBase = new DBData(act.getApplicationContext(), "cvt.db");
			DBData newDataBase = new DBData(act.getApplicationContext());
			
			for (String oldKey : oldKeyList) {
				FavData fav = new FavData(oldKey);
				String oldAbbrFrom = oldDataBase.getAbbr(DBData.CURRENCY_DB_ID, fav.from);
				String oldAbbrTo = oldDataBase.getAbbr(DBData.CURRENCY_DB_ID, fav.to);
				
				long idFrom = newDataBase.getIdForAbbr(oldAbbrFrom);
				long idTo = newDataBase.getIdForAbbr(oldAbbrTo);
				// New keys are built category first, then from and to ids, in the same padded
				// form.
				String newKey = CommonUtils.convertLongToString(DBData.CURRENCY_DB_ID, idFrom, idTo);
				newKeyList.add(newKey);
				CommonUtils.log("convert "+oldAbbrFrom+" -> "+oldAbbrTo+" with "+oldKey+" to "+newKey);
			}
			PreferenceHelper.setCurrenciesForMigration(act.getApplicationContext(), oldKeyList, newKeyList, isFav); 
		}
	}

	private static void deleteOldDataBases(Activity act) {
		String[] dbs = new String[] {"cvt.db", "cvt2.db"};
		for (String oldDb : dbs) {
			File oldDbFile = act.getDatabasePath(oldDb);
			if(oldDbFile.exists()){
				oldDbFile.delete();
			}
		}
	}
}
