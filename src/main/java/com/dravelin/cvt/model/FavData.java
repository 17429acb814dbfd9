/*
 * Parses a twelve-character key into category and from and to unit ids, and ranks favourites by
 * ascending order.
 */
package com.dravelin.cvt.model;

import java.io.Serializable;

public class FavData implements Serializable, Comparable<FavData> {
  public String txt;
  public int cat, order;
  public long from, to;


  public FavData(String txt) {
    this.txt = txt;
    // Example: "001200030007" gives cat 12, from 3 and to 7; a shorter key or non-digits throw.
    cat = Integer.valueOf(txt.substring(0, 4));
    from = Long.valueOf(txt.substring(4, 8));
    to = Long.valueOf(txt.substring(8, 12));
  }

  public FavData(String txt, int order) {
    this(txt);
    this.order = order;
  }


  @Override
  public int compareTo(FavData another) {
    return order - another.order;    // <- lowest value first
  }
}
