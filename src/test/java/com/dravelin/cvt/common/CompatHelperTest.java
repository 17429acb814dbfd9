/*
 * Checks the first-start upgrade path. It writes an old-format cvt.db holding a currency table
 * c10, and stores favourites and most-used counts keyed by that table's row ids. It then starts
 * ConverterActivity and expects cvt3.db to replace the old file. The currency keys must be
 * rewritten with the new database's ids, keeping their values and unit order, while a key outside
 * category 0010 is left as it was.
 */
package com.dravelin.cvt.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.dravelin.cvt.MyApplication;
import com.dravelin.cvt.db.DBData;
import com.dravelin.cvt.ui.activity.ConverterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CompatHelperTest {

    @Test
    public void firstStartInstallsDatabaseAndMigratesOldCurrencyKeys() {
        Context ctx = RuntimeEnvironment.getApplication();
        File old = ctx.getDatabasePath("cvt.db");
        // The databases directory may not exist yet in a fresh sandbox, so it is made before the
        // old file is created in it.
        old.getParentFile().mkdirs();
        SQLiteDatabase oldDb = SQLiteDatabase.openOrCreateDatabase(old, null);
        oldDb.execSQL("CREATE TABLE c10(_id INTEGER PRIMARY KEY, name TEXT, abbr TEXT, factor REAL, shift REAL)");
        oldDb.execSQL("INSERT INTO c10 VALUES (5,'Euro','EUR',0.9,0),(7,'British Pound','GBP',0.8,0)");
        // Closed before the activity starts, since the migration is expected to delete this file.
        oldDb.close();
        SharedPreferences fav = MyApplication.get().getSpFavorites();
        SharedPreferences most = MyApplication.get().getSpMostUsed();
        // Each key is a four-digit category followed by two four-digit unit ids. In c10, 0005 is
        // EUR and 0007 is GBP, so the expected new keys keep this order with the new ids. commit
        // writes synchronously, so the values are stored before the activity starts.
        fav.edit().putInt("001000050007", 3).putInt("004500010009", 1).commit();
        most.edit().putInt("001000070005", 42).commit();

        Robolectric.buildActivity(ConverterActivity.class).setup();

        assertTrue(ctx.getDatabasePath("cvt3.db").exists());
        assertFalse(old.exists());
        DBData db = MyApplication.get().getDB();
        String eur = CommonUtils.convertLongToString(db.getIdForAbbr("EUR"));
        String gbp = CommonUtils.convertLongToString(db.getIdForAbbr("GBP"));
        assertEquals(3, fav.getInt("0010" + eur + gbp, -1));
        assertEquals(42, most.getInt("0010" + gbp + eur, -1));
        assertEquals(1, fav.getInt("004500010009", -1));
        assertFalse(fav.contains("001000050007"));
        assertFalse(most.contains("001000070005"));
    }
}
