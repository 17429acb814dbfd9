/*
 * Data access layer over a SQLite database opened lazily through DBDataHelper, with an alternate
 * database name for migration. A categories table has one name column per language, selected from
 * UnitData.lang. Each category's units sit in a separate table named "c" plus the category id,
 * with name, abbreviation, factor, shift and an optional formula column. Every query method calls
 * open() first, so callers never have to open the database themselves, and after closeOnPause the
 * next call reopens it. Table c10 holds currencies, which can be inserted, updated and wiped.
 */
package com.dravelin.cvt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dravelin.cvt.model.CatChild;
import com.dravelin.cvt.model.CatData;
import com.dravelin.cvt.model.CatGroup;
import com.dravelin.cvt.model.UnitData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DBData {
	
	// category
	public  static final String U_KEY_NAME_DE = "nameDE";
	public  static final String U_KEY_NAME = "nameEN";
	public  static final String U_KEY_DEC = "dec";
	public  static final String U_DATABASE_TABLE = "cats";
	public  static final String U_KEY_ROWID = "_id";

	// categories element
	public  static final String C_KEY_ROWID = "_id";
	public  static final String C_KEY_NAME = "name";
	public  static final String C_KEY_ABBR = "abbr";
	public  static final String C_KEY_FACTOR = "factor";
	public  static final String C_KEY_SHIFT = "shift";
	public  static final String C_KEY_FORMULAR = "formular";
	public  static final String C_DATABASE_TABLE = "c";
	
	// currency
	public  static final int CURRENCY_DB_ID = 10;
	
	/**
	 * Null until the first open(); it stays referenced after closing, which is why isOpen() also
	 * asks db.isOpen().
	 */
	public SQLiteDatabase db;
	
	private DBDataHelper dbDataHelper;
	private Context context;

	/**
	 * Scratch values shared by the currency write methods; each call replaces it.
	 */
	ContentValues werte;
	
	/**
	 * An empty name selects the default DBDataHelper constructor; any other value is passed to the
	 * two-argument one.
	 */
	String migrateName = "";

    public DBData(Context context){
        this.context = context;
    }
    
    public DBData(Context context, String migrateName){
        this.context = context;
        this.migrateName = migrateName;
    }

    /**
     * Opens the database if it is not open yet.
     * @return This database layer.
     * @throws SQLException
     */
    public DBData open() throws SQLException {
    	// Creating a helper only when the database is closed lets every query call open() without
    	// building a new helper each time.
    	if (!isOpen()) {
    		 if (migrateName.equals("")) dbDataHelper = new DBDataHelper(context);
         	 else dbDataHelper = new DBDataHelper(context, migrateName);
	         db = dbDataHelper.getWritableDatabase();
    	}
        return this;
    }

    /**
     * @return True if the database is opened.
     */
    private boolean isOpen() {
    	return (db != null) ? db.isOpen() : false;
    }

    /**
     * Closes this database layer.
     */
    public void closeOnPause() {
    	if (isOpen()) {
    		dbDataHelper.close();
    	}
    }
    
     
    public ArrayList<CatData> getCategories() {
    	
    	String name = getCategoriesLangName();
 		String sortName = name;
 		open();
 		// Sorts by lowercased localized name, then by the raw name, so "Area" and "area" tie on
 		// the first key and keep a fixed order by the second.
 		Cursor c = db.query(U_DATABASE_TABLE, new String[] { U_KEY_ROWID, name}, null, null, null, null, "LOWER(" + sortName + ") asc, " + sortName + " asc");
 		// Null is returned only when the query gives no cursor; an empty table yields an empty
 		// list.
 		ArrayList<CatData> list = null;
 		if (c!=null) {

 			c.moveToFirst();
 			list = new ArrayList<CatData>();
 			while (!c.isAfterLast()) {
 				list.add(new CatData(
 						c.getInt(c.getColumnIndex(U_KEY_ROWID)),
 						c.getString(c.getColumnIndex(name))
 						)
 				);
 				c.moveToNext();
 			}
 			c.close();
 		}
 		return list;
 	}
    
    /**
     * Category ids listed first, in alphabetical order, by getCategoriesForList and flagged true
     * there.
     */
    public static List<Integer> impCats = Arrays.asList(
    		new Integer[]{45, 89, 4, 87, 10, 3, 74, 79, 11, 12, 22, 29, 30, 42, 59, 62, 67, 82, 90});
    /**
     * Same ids as impCats followed by the remaining ones, covering each id from 1 to 90 exactly
     * once; this is the search order of findCatForAbbrOrName.
     */
    public static int[] catsByRelevants = new int[] {
			45, 89, 4,87, 10, 3, 74, 79, 11, 12, 22, 29, 30, 42, 59, 62, 67, 82, 90,
			1,2,5,6,7,8,9,13,14,15,16,17,18,19,20,21,23,24,25,26,27,28,31,32,33,34,35,36,37,38,39,40,41,43,44,46,47,48,49,50,
			51,52,53,54,55,56,57,58,60,61,63,64,65,66,68,69,70,71,72,73,75,76,77,78,80,81,83,84,85,86,88
	};
    
 	/**
 	 * Walks the cursor twice: the first pass adds impCats categories flagged true, then the cursor
 	 * is rewound and the rest are added flagged false, so each group stays alphabetical.
 	 */
 	public ArrayList<CatGroup> getCategoriesForList() {
 		String name = getCategoriesLangName();
 		String sortName = name;
 		
 		open();
 		Cursor c = db.query(U_DATABASE_TABLE, new String[] { U_KEY_ROWID, name}, null, null, null, null, "LOWER(" + sortName + ") asc, " + sortName + " asc");
 		ArrayList<CatGroup> list = null;
 		if (c!=null) {

 			c.moveToFirst();
 			list = new ArrayList<CatGroup>();
 			while (!c.isAfterLast()) {
 				if (impCats.contains(c.getInt(c.getColumnIndex(U_KEY_ROWID)))) {
	 				list.add(new CatGroup(
	 						c.getInt(c.getColumnIndex(U_KEY_ROWID)),
	 						c.getString(c.getColumnIndex(name)), true
	 						)
	 				);
 				}
 				c.moveToNext();
 			}
 			
 			c.moveToFirst();
 			while (!c.isAfterLast()) {
 				if (!impCats.contains(c.getInt(c.getColumnIndex(U_KEY_ROWID)))) {
	 				list.add(new CatGroup(
	 						c.getInt(c.getColumnIndex(U_KEY_ROWID)),
	 						c.getString(c.getColumnIndex(name)), false
	 						)
	 				);
 				}
 				c.moveToNext();
 			}
 			
 			c.close();
 		}
 		return list;
 	}

 	public ArrayList<UnitData> getDataForCat(long id) {
 		open();
 		// The table name is built from the id, so id 10 reads table "c10"; all columns are fetched
 		// so the optional formula column can be detected.
 		Cursor c = db.query(C_DATABASE_TABLE+id, null, null, null, null, null, null);
 		ArrayList<UnitData> list = null;
 		if (c!=null) {
 			c.moveToFirst();
 			list = new ArrayList<UnitData>();
 			while (!c.isAfterLast()) {
 				// Tables without a formula column give each unit the default "x".
 				String formular = -1 == c.getColumnIndex(C_KEY_FORMULAR) ? "x" : c.getString(c.getColumnIndex(C_KEY_FORMULAR)); 
 				list.add(new UnitData(
 						c.getLong(c.getColumnIndex(C_KEY_ROWID)),
 						c.getString(c.getColumnIndex(C_KEY_NAME)),
 						c.getString(c.getColumnIndex(C_KEY_ABBR)),
 						c.getDouble(c.getColumnIndex(C_KEY_FACTOR)),
 						c.getDouble(c.getColumnIndex(C_KEY_SHIFT)),
 						formular
 						)
 				);
 				c.moveToNext();
 			}
 			c.close();
 		}
 		return list;
 	}
 	
 	
    public Cursor fetchAllEnteredAlc(int cat) {
       open();
       return db.query(C_DATABASE_TABLE+cat, new String[] {
        	    C_KEY_ABBR, C_KEY_NAME, C_KEY_ROWID, C_KEY_FACTOR, C_KEY_SHIFT}, null,
            null, null, null, C_KEY_NAME + " asc");
    }
    

    public Cursor fetchFilterdEnteredAlc(String constraint, int cat) {
 	      open();
 	      // Quotes are stripped because the constraint is pasted into the SQL text; the filter
 	      // matches the text anywhere in the name or the abbreviation.
 	      constraint=constraint.replace("'","");
 	      return db.query(
 	    		  C_DATABASE_TABLE+cat, new String[] { C_KEY_ABBR, C_KEY_NAME, C_KEY_ROWID, C_KEY_FACTOR, C_KEY_SHIFT},
 	              C_KEY_NAME + " LIKE '%" + constraint.toString() + "%'" + " OR "+C_KEY_ABBR + " LIKE '%" + constraint.toString() + "%'" , null, null, null, C_KEY_NAME + " asc");
 	   }
    
    public String getName(int cat, long from){
 		open();
 		Cursor c = db.query(C_DATABASE_TABLE+cat, new String[] {C_KEY_ABBR, C_KEY_NAME, C_KEY_ROWID, C_KEY_FACTOR, C_KEY_SHIFT},
 		C_KEY_ROWID + "='" + from + "'", null, null, null, null);
 		// Stays "" when no row has that id.
 		String name="";
 		if (!(c==null || c.getCount()==0)) {
 			c.moveToFirst();
 			name=c.getString(c.getColumnIndex(C_KEY_NAME));
 		}
 		c.close();
 		return name;
 	}
    
    public String getAbbrOrName(int cat, long from){
 		open();
 		Cursor c = db.query(C_DATABASE_TABLE + cat, new String[] {C_KEY_ABBR, C_KEY_NAME, C_KEY_ROWID, C_KEY_FACTOR, C_KEY_SHIFT},
 		C_KEY_ROWID + "='" + from + "'", null, null, null, null);
 		String name="";
 		if (!(c==null || c.getCount()==0)) {
 			c.moveToFirst();
 			name=c.getString(c.getColumnIndex(C_KEY_ABBR));
 			// Falls back to the name when the abbreviation is empty.
 			if (name.equals("")) name=c.getString(c.getColumnIndex(C_KEY_NAME));
 		}
 		c.close();
 		return name;
 	}
    
    public String getAbbr(int cat, long from){
 		open();
 		Cursor c = db.query(C_DATABASE_TABLE + cat, new String[] {C_KEY_ABBR, C_KEY_NAME, C_KEY_ROWID, C_KEY_FACTOR, C_KEY_SHIFT},
 		C_KEY_ROWID + "='" + from + "'", null, null, null, null);
 		String name="";
 		if (!(c==null || c.getCount()==0)) {
 			c.moveToFirst();
 			name=c.getString(c.getColumnIndex(C_KEY_ABBR));
 		}
 		c.close();
 		return name;
 	}
     
    
    /**
     * Searches unit tables in catsByRelevants order and returns {categoryId, rowId} for the first
     * hit, or null if nothing matches; the name match ignores case, but the abbreviation uses
     * SQLite's default binary comparison, so "KM" does not match "km".
     */
    public int[] findCatForAbbrOrName(String abr) {
 		
		Cursor c = null;
 		open();
 		abr= abr.replace("'","");
 		for (int i=0; i < catsByRelevants.length; i++) {
 			c = db.query(C_DATABASE_TABLE+catsByRelevants[i], new String[] {C_KEY_ABBR, C_KEY_NAME, C_KEY_ROWID, C_KEY_FACTOR, C_KEY_SHIFT}, C_KEY_NAME + " = '" + abr + "' COLLATE NOCASE OR " + C_KEY_ABBR + " = '" + abr + "'", null, null, null, null);
 			if ((c!=null) && (c.getCount()>0)) {
 				c.moveToFirst();
 				int[] ret = new int[] {catsByRelevants[i], c.getInt(c.getColumnIndex(C_KEY_ROWID))};
 				c.close();
 				return ret;
 			}
 			// Closes each miss before the next table's query replaces c.
 			if (c != null) c.close();
 		}
 		if (c != null) c.close();
 		return null;
 		
 	}

     /**
      * For each given category, replaces its children with the matching units; the category goes
      * into the result only if something matched, and the CatGroup objects from u are changed in
      * place.
      */
     public List<CatGroup> getCatSearchResult(String constraint, List<CatGroup> u) {
 		open();
 		List<CatGroup> l = new ArrayList<CatGroup>();
 		constraint=constraint.replace("'", "");
 		Cursor c = null;
 		String swhere = "";
 		// One character matches only an exact abbreviation, via LIKE with no wildcard, which
 		// ignores ASCII case. Longer input also matches names starting with it, or names with a
 		// word starting with it, so "met" finds "Meter" and "Square meter".
 		if (constraint.length() == 1) swhere = C_KEY_ABBR + " LIKE '" + constraint + "'";
 		else swhere = C_KEY_NAME + " LIKE '" + constraint + "%' COLLATE NOCASE OR " + C_KEY_NAME + " LIKE '% " + constraint + "%' COLLATE NOCASE OR " + C_KEY_ABBR + " LIKE '" + constraint + "'";
 				
 		for (int i = 0; i < u.size(); i++) {
 			
 			c = db.query(C_DATABASE_TABLE + u.get(i).getId(), new String[] { C_KEY_ABBR, C_KEY_NAME, C_KEY_ROWID, C_KEY_FACTOR, C_KEY_SHIFT}, 
 			swhere, null, null, null, null);
 			
 			if (c != null && c.getCount() > 0) {
 				CatGroup g = u.get(i);
 				g.removeChildren();
 				c.moveToFirst();
 				while (!c.isAfterLast()) {
 					g.addChild(new CatChild(
 						c.getInt(c.getColumnIndex(C_KEY_ROWID)),
 						u.get(i).getId(),
 						c.getString(c.getColumnIndex(C_KEY_NAME)),
 						c.getString(c.getColumnIndex(C_KEY_ABBR))
 						));
 					c.moveToNext();
 				}
 				l.add(g);
 			}
 			c.close();
 		}
 		
 		if (c != null && !c.isClosed()) c.close();
 		return l;
 	}
     
     public List<CatChild> getAllCatUnitsForCatId(int catId) {
 		open();
 		List<CatChild> l = new ArrayList<CatChild>();
 		String sortName = C_KEY_NAME;

 		Cursor c = db.query(C_DATABASE_TABLE+catId, new String[] { C_KEY_ABBR, C_KEY_NAME, C_KEY_ROWID, C_KEY_FACTOR, C_KEY_SHIFT}, 
 		null, null, null, null, "LOWER(" + sortName + ") asc, "+sortName+" asc");
 		if (c != null && c.getCount() > 0) {
 			c.moveToFirst();
 			while (!c.isAfterLast()) {
 				
 				l.add(new CatChild(
 					c.getInt(c.getColumnIndex(C_KEY_ROWID)),
 					catId,
 					c.getString(c.getColumnIndex(C_KEY_NAME)),
 					c.getString(c.getColumnIndex(C_KEY_ABBR))
 					));
 				c.moveToNext();
 			}
 		}
 		c.close();
 		if (c != null && !c.isClosed()) c.close();
 		return l;
 	}
     
     /**
      * Appends a currency row to table c10 with shift 0; the database assigns the row id.
      */
     public void saveCurrency(String name, String abbr, double factor) {
         werte = new ContentValues();
         werte.put(C_KEY_NAME, name);
         werte.put(C_KEY_ABBR, abbr);
         werte.put(C_KEY_FACTOR, factor);
         werte.put(C_KEY_SHIFT, 0);
         open();
         db.insert(C_DATABASE_TABLE+CURRENCY_DB_ID, null, werte);
     }
     
     public void updateCurrency(long id, double factor) {
         werte = new ContentValues();
         werte.put(C_KEY_FACTOR, factor);
         open();
         // Changes only the factor of the row with that id; an absent id updates nothing.
         db.update(C_DATABASE_TABLE+CURRENCY_DB_ID, werte, C_KEY_ROWID + "='" + id + "'" , null);
     }
     
     public void deleteAllCurrencies() {
         open();
         db.delete(C_DATABASE_TABLE+CURRENCY_DB_ID, null, null);
         // Removing the table's sqlite_sequence entry restarts AUTOINCREMENT, so currencies saved
         // afterwards get ids from 1 again.
         db.delete("sqlite_sequence", "name='"+C_DATABASE_TABLE+CURRENCY_DB_ID+"'", null);
     }

     /**
      * Maps UnitData.lang to a column of the categories table; values outside 1 to 24 fall back to
      * nameEN, which code 7 also selects.
      */
     private String getCategoriesLangName() {
     	String lang = U_KEY_NAME;
     	
     	switch (UnitData.lang) {
     	case 1: lang="nameAE"; break;
     	case 2: lang="nameCNe"; break;
     	case 3: lang="nameCNt"; break;
     	case 4: lang="nameCZ"; break;
     	case 5: lang="nameDE"; break;
     	case 6: lang="nameDK"; break;
     	case 7: lang="nameEN"; break;
     	case 8: lang="nameES"; break;
     	case 9: lang="nameFI"; break;
     	case 10: lang="nameFR"; break;
     	case 11: lang="nameGR"; break;
     	case 12: lang="nameHU"; break;
     	case 13: lang="nameID"; break;
     	case 14: lang="nameIT"; break;
     	case 15: lang="nameJA"; break;
     	case 16: lang="nameKR"; break;
     	case 17: lang="nameNL"; break;
     	case 18: lang="nameNO"; break;
     	case 19: lang="namePL"; break;
     	case 20: lang="namePT"; break;
     	case 21: lang="nameRU"; break;
     	case 22: lang="nameSE"; break;
     	case 23: lang="nameTR"; break;
     	case 24: lang="nameUA"; break;
     	}
     	
     	return lang;
     }
     
    /**
     * Looks up a currency by exact abbreviation and returns its row id, or 0 when none matches.
     */
    public long getIdForAbbr(String abbr) {
 		open();
 		abbr= abbr.replace("'",""); 
 		Cursor c = db.query(C_DATABASE_TABLE + CURRENCY_DB_ID, new String[] {C_KEY_ABBR, C_KEY_NAME, C_KEY_ROWID, C_KEY_FACTOR, C_KEY_SHIFT},
 				C_KEY_ABBR + "='" + abbr + "'", null, null, null, null);
 		long id=0;
 		if (!(c==null || c.getCount()==0)) {
 			c.moveToFirst();
 			id=c.getLong(c.getColumnIndex(C_KEY_ROWID));
 		}
 		c.close();
 		return id;
 	}
}
