/*
 * Describes one unit of a category with either a linear conversion (factor and factorShift) or a
 * number-base formula, plus the last computed result. Callers set the static fromVal once and then
 * call calcVal on each unit, which writes val and valStr. The static sort picks the ordering
 * compareTo uses for every instance at once.
 */
package com.dravelin.cvt.model;

import com.dravelin.cvt.common.CommonUtils;

import java.io.Serializable;

public class UnitData implements Serializable, Comparable<UnitData> {
  public long id;
  public String nameEN;
  public String abbr;
  public double factor;
  public double factorShift;
  public String formular;

  public double val;
  public String valStr;

  public static int lang = 0;
  public static int sort = 0;


  public UnitData(long id, String nameEN, String abbr, double factor, double factorShift, String formular) {
    this.id = id;
    this.nameEN = nameEN;
    this.abbr = abbr;
    this.factor = factor;
    this.factorShift = factorShift;
    this.formular = formular;

  }

  public UnitData(UnitData u) {
    this(u.id, u.nameEN, u.abbr, u.factor, u.factorShift, u.formular);
    this.val = u.val;
    this.valStr = u.valStr;
  }


  /**
   * Shared input for every calcVal call; Double.MIN_VALUE marks a missing input and makes calcVal
   * produce "NaN".
   */
  public static double fromVal;


  public String calcVal() {
    String res;
    if (fromVal == Double.MIN_VALUE) {
      res = "NaN";
      valStr = res;
    } else if (formular == null || formular.equals("x")) { // default calculation
      // Subtracts the shift before scaling. Example: fromVal 10, factorShift 2 and factor 0.5 give
      // val 4.
      val = (fromVal - factorShift) * factor;
      if (val == 0) {
        res = "0";
        valStr = res;
      } else {
        res = CommonUtils.formatVal(val);
        valStr = res;
      }
    } else if (formular.equals("2")) {
      // The base conversions truncate fromVal to int and leave val untouched, so val may still
      // hold an earlier result.
      res = Integer.toBinaryString((int) fromVal);
      valStr = res;
    } else if (formular.equals("8")) {
      res = Integer.toOctalString((int) fromVal);
      valStr = res;
    } else if (formular.equals("10")) {
      res = new Integer((int) fromVal).toString();
      valStr = res;
    } else if (formular.equals("16")) {
      res = Integer.toHexString((int) fromVal);
      valStr = res;
    } else {
      val = (fromVal - factorShift) * factor;
      if (val == 0) {
        res = "0";
        valStr = res;
      } else {
        res = CommonUtils.formatVal(val);
        valStr = res;
      }
    }
    return res;
  }


  public String getName() {
    return nameEN;
  }


  @Override
  public int compareTo(UnitData another) {
    int res;
    switch (sort) {
      case 1: // factor
        res = Double.compare(another.factor, this.factor); // <- highest value first
        break;
      case 2: // id
        res = (int) (this.id - another.id); // <- lowest value first
        break;
      default: // alphabetical
        res = this.getName().compareToIgnoreCase(another.getName());
        break;
    }
    return res;
  }

}
