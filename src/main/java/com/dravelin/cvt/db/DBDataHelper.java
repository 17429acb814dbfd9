package com.dravelin.cvt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database comes ready-made from the assets (CompatHelper copies it), so there is nothing to
 * create or upgrade here.
 */
public class DBDataHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "cvt3.db";
	private static final int DATABASE_VERSION = 1;

	public DBDataHelper(Context context) {
		this(context, DATABASE_NAME);
	}

	public DBDataHelper(Context context, String name) {
		super(context, name, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
