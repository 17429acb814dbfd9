/*
 * Immutable unit entry with its id, category id, name and abbreviation. The second constructor
 * copies another entry field by field.
 */
package com.dravelin.cvt.model;

public class CatChild {
  private int id;
  private int catId;
  private String name;
  private String abbr;

  public CatChild(int id, int catId, String name, String abbr) {
    this.id = id;
    this.catId = catId;
    this.name = name;
    this.abbr = abbr;
  }

  public CatChild(CatChild child) {
    this(child.id, child.catId, child.name, child.abbr);
  }

  public int getId() {
    return id;
  }

  public int getCatId() {
    return catId;
  }

  public String getName() {
    return name;
  }

  public String getAbbr() {
    return abbr;
  }
}
