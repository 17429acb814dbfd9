/*
 * Holds a named category group with an id, an importance flag and a mutable list of CatChild
 * entries. The copy constructor fills a fresh list with new CatChild objects built from each
 * source child, so the two groups never share a list. getChildren hands out the live list that
 * addChild and addAllChildren change.
 */
package com.dravelin.cvt.model;

import java.util.ArrayList;
import java.util.List;

public class CatGroup implements Cloneable {
  private List<CatChild> children = new ArrayList<>();
  public int id;
  public String name;
  private boolean isImportant;

  public CatGroup(int id, String name, boolean isImportant) {
    this.id = id;
    this.name = name;
    this.isImportant = isImportant;
  }

  public CatGroup(CatGroup catGroup) {
    this(catGroup.getId(), catGroup.getName(), catGroup.isImportant);

    this.children = new ArrayList<>();
    for (CatChild child : catGroup.getChildren()) {
      this.children.add(new CatChild(child));
    }
  }

  public void addChild(CatChild child) {
    children.add(child);
  }

  public void addAllChildren(List<CatChild> l) {
    children.addAll(l);
  }

  /**
   * Swaps in a new empty list rather than clearing, so a list returned earlier by getChildren
   * keeps its old entries.
   */
  public void removeChildren() {
    children = new ArrayList<>();
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setImportant(boolean isImportant) {
    this.isImportant = isImportant;
  }

  public List<CatChild> getChildren() {
    return children;
  }

  @Override
  public String toString() {
    return name;
  }
}
