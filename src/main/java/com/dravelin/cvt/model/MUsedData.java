/*
 * Uses the same twelve-character key layout as FavData, but with int ids. The static allVal is a
 * shared total that the list adapter uses as the base for percentages.
 */
package com.dravelin.cvt.model;

import java.io.Serializable;

public class MUsedData implements Serializable, Comparable<MUsedData> {
  public String txt;
  public int cat, from, to, val;
  public static int allVal;


  public MUsedData(String txt) {
    this.txt = txt;
    cat = Integer.valueOf(txt.substring(0, 4));
    from = Integer.valueOf(txt.substring(4, 8));
    to = Integer.valueOf(txt.substring(8, 12));
  }

  public MUsedData(String txt, int val) {
    this(txt);
    this.val = val;
  }

  @Override
  public int compareTo(MUsedData another) {
    return another.val - val; // <- highest value first
  }
}
