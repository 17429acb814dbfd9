/*
 * Queries the database that ConverterActivity installs at start. The tests cover lookup of a unit
 * by abbreviation or name, which returns {category, unit id}, and the category search. They also
 * cover the order of the category list and the formula a unit gets when its table has no formular
 * column.
 */
package com.dravelin.cvt.db;

import com.dravelin.cvt.MyApplication;
import com.dravelin.cvt.model.CatChild;
import com.dravelin.cvt.model.CatGroup;
import com.dravelin.cvt.model.UnitData;
import com.dravelin.cvt.ui.activity.ConverterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBDataTest {

    private DBData db;

    @Before
    public void setUp() {
        // Only the side effect is needed: starting the activity installs the database that getDB
        // returns.
        Robolectric.buildActivity(ConverterActivity.class).setup();
        db = MyApplication.get().getDB();
    }

    @Test
    public void findCatForAbbrOrNameIgnoresCaseOnlyForNames() {
        int[] km = {45, 2};
        assertArrayEquals(km, db.findCatForAbbrOrName("kilometer"));
        assertArrayEquals(km, db.findCatForAbbrOrName("KILOMETER"));
        assertArrayEquals(km, db.findCatForAbbrOrName("km"));
        // Abbreviations must match exactly, so "KM" finds nothing, while a name such as
        // "KILOMETER" matches in any case.
        assertNull(db.findCatForAbbrOrName("KM"));
        assertArrayEquals(new int[]{1, 7}, db.findCatForAbbrOrName("mGal"));
        assertNull(db.findCatForAbbrOrName("furlongs"));
    }

    @Test
    public void searchMatchesAbbreviationsForOneLetterElseNameWordStarts() {
        // A one-letter query matches abbreviations only, so "m" keeps just Meter, in category 45,
        // and no other category.
        List<CatGroup> one = db.getCatSearchResult("m", db.getCategoriesForList());
        assertEquals(1, one.size());
        assertEquals(45, one.get(0).getId());
        assertEquals(Arrays.asList("Meter"), names(one.get(0)));

        // Longer queries match the start of any word in a unit name, so "meter" also finds "Square
        // meter" in category 4.
        List<CatGroup> word = db.getCatSearchResult("meter", db.getCategoriesForList());
        assertEquals(Arrays.asList("Meter"), names(group(word, 45)));
        assertEquals(Arrays.asList("Square meter"), names(group(word, 4)));
    }

    @Test
    public void categoriesForListPutsImportantFirst() {
        List<CatGroup> l = db.getCategoriesForList();
        int n = DBData.impCats.size();
        assertTrue(l.size() > n);
        // The first n entries must be exactly those in impCats. Each section must be strictly
        // ascending by name ignoring case, and the comparison is skipped at index n, where the
        // second section begins.
        for (int i = 0; i < l.size(); i++) {
            assertEquals(i < n, DBData.impCats.contains(l.get(i).getId()));
            if (i > 0 && i != n) {
                assertTrue(l.get(i - 1).getName().compareToIgnoreCase(l.get(i).getName()) < 0);
            }
        }
    }

    @Test
    public void unitsOfATableWithoutFormulaColumnTakeTheDefaultFormula() {
        db.getDataForCat(45);
        db.db.execSQL("DROP TABLE c2");
        // Recreates c2 without a formular column. The unit read back must get "x", the formula
        // that UnitDataTest uses for plain linear units.
        db.db.execSQL("CREATE TABLE c2(_id INTEGER PRIMARY KEY AUTOINCREMENT, name, abbr, factor, shift)");
        db.db.execSQL("INSERT INTO c2(name, abbr, factor, shift) VALUES ('Unit', 'u', 1, 0)");
        List<UnitData> units = db.getDataForCat(2);
        assertEquals(1, units.size());
        assertEquals("x", units.get(0).formular);
    }

    private static CatGroup group(List<CatGroup> l, int id) {
        for (CatGroup g : l) if (g.getId() == id) return g;
        // Fails the test instead of returning null, so a missing category reads clearly in the
        // output.
        throw new AssertionError("no category " + id);
    }

    private static List<String> names(CatGroup g) {
        List<String> names = new ArrayList<>();
        for (CatChild c : g.getChildren()) names.add(c.getName());
        return names;
    }
}
