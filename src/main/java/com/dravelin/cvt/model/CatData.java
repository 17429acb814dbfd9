/*
 * Category id and name; toString returns the name, so list adapters show it.
 */
package com.dravelin.cvt.model;

public class CatData {
  public int id;
  public String name;

  public CatData(int id, String name) {
    this.id = id;
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
