/*
 * Runs plain JVM tests of UnitData's conversion and sorting. calcVal reads the static fromVal, the
 * input already converted to the base unit, so each test sets it directly.
 */
package com.dravelin.cvt.model;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class UnitDataTest {

    @After
    public void tearDown() {
        // sort and fromVal are static, so they are reset to keep one test's values out of the
        // next.
        UnitData.sort = 0;
        UnitData.fromVal = 0;
    }

    private static UnitData unit(String name, double factor, double shift, String formular) {
        return new UnitData(0, name, "", factor, shift, formular);
    }

    @Test
    public void calcValConvertsLinearlyThroughTheBaseWithShift() {
        UnitData celsius = unit("Celsius", 1, 273.15, "x");
        UnitData fahrenheit = unit("Fahrenheit", 1.8, 255.3722222222222, null);
        // -40 / 1 + 273.15 = 233.15 in the base, and Fahrenheit gives (233.15 - 255.3722) × 1.8 =
        // -40. A null formular still converts linearly.
        UnitData.fromVal = -40 / celsius.factor + celsius.factorShift;
        assertEquals("-40", fahrenheit.calcVal());
        assertEquals(-40, fahrenheit.val, 1e-9);
        // 212 / 1.8 + 255.3722 = 373.15, and (373.15 - 273.15) × 1 = 100.
        UnitData.fromVal = 212 / fahrenheit.factor + fahrenheit.factorShift;
        assertEquals("100", celsius.calcVal());
        UnitData.fromVal = 273.15;
        assertEquals("0", celsius.calcVal());
    }

    @Test
    public void calcValShowsOneValueInEachBase() {
        // Formulas "2", "8", "10" and "16" render the base value as an integer in that base, with
        // lowercase hex digits.
        UnitData.fromVal = 255;
        assertEquals("11111111", unit("Binary", 1, 0, "2").calcVal());
        assertEquals("377", unit("Octal", 1, 0, "8").calcVal());
        assertEquals("255", unit("Decimal", 1, 0, "10").calcVal());
        assertEquals("ff", unit("Hexadecimal", 1, 0, "16").calcVal());
    }

    @Test
    public void calcValGivesNaNForMissingInput() {
        // Double.MIN_VALUE marks missing input; both linear and base units then show "NaN".
        UnitData.fromVal = Double.MIN_VALUE;
        assertEquals("NaN", unit("Meter", 1, 0, "x").calcVal());
        assertEquals("NaN", unit("Hexadecimal", 1, 0, "16").calcVal());
    }

    @Test
    public void compareToSortsByNameOrByFactor() {
        UnitData a = unit("apple", 1, 0, "x");
        UnitData b = unit("Banana", 1000, 0, "x");
        UnitData c = unit("cherry", 0.001, 0, "x");
        List<UnitData> l = new ArrayList<>(Arrays.asList(c, b, a));
        Collections.sort(l);
        // Sort 0 orders by name ignoring case, so "Banana" falls between the lowercase names.
        assertEquals(Arrays.asList(a, b, c), l);
        UnitData.sort = 1;
        Collections.sort(l);
        // Sort 1 puts the largest factor first: 1000, 1, 0.001.
        assertEquals(Arrays.asList(b, a, c), l);
    }
}
