/*
 * One row of a combined favourites and most-used list, built from a FavData (val is its order),
 * from an MUsedData (val is its usage value), or as a section header.
 */
package com.dravelin.cvt.model;

public class FavMostListData {
  public boolean isHeader = false, isFav;
  public String txt;
  public int cat;
  public long from, to;
  public int val;


  public FavMostListData(FavData fd) {
    txt = fd.txt;
    cat = fd.cat;
    from = fd.from;
    to = fd.to;
    isFav = true;
    val = fd.order;
  }

  public FavMostListData(MUsedData md) {
    txt = md.txt;
    cat = md.cat;
    from = md.from;
    to = md.to;
    isFav = false;
    val = md.val;
  }


  public FavMostListData(boolean isFav) {
    this.isHeader = true;
    this.isFav = isFav;
  }
}
