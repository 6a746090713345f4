/*
 * Walks the types declared in a container, keeping only those whose class is assignable to an
 * optional filter class. For an interface container it then continues, in identifier order, into
 * the declared types of each given identifier that resolves to a CotInterface. skipNonMatching is
 * the single step that settles the position; get, atEnd and advance all call it, and getArray
 * drains the iterator into a typed array.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotContainer;
import com.borland.jbuilder.cot.CotInterface;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeIdentifier;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;

class SrcTypeIterator implements Iterator {
  /**
   * True only from init until the next call to skipNonMatching, which get, atEnd and advance all
   * make.
   */
  boolean atStart;
  CotContainer container;
  CotTypeIdentifier[] identifiers;
  CotType[] types;
  Class filterClass;
  int index;
  int identifierIndex;

  // Moves to the next matching type; when the current types run out, continues with
  // the declared types of the next identifier that resolves to an interface.
  void skipNonMatching() {
    CotType type;
    // Example: with types [A, B] and a filter that matches only B, the loop starts at index 0,
    // skips A and stops at index 1.
    for(this.atStart = false; this.index < this.types.length; ++this.index) {
      type = this.types[this.index];
      if (this.filterClass == null || this.filterClass.isAssignableFrom(type.getClass())) {
        return;
      }
    }

    // Identifiers that do not resolve to an interface are skipped. The recursive call handles an
    // empty or non-matching inherited list by moving on to later identifiers.
    while(this.identifierIndex < this.identifiers.length) {
      type = this.identifiers[this.identifierIndex++].getCotType();
      if (type instanceof CotInterface) {
        CotInterface inherited = (CotInterface)type;
        this.types = inherited.getDeclaredTypes();
        this.index = 0;
        this.skipNonMatching();
        break;
      }
    }

  }

  Object getAndAdvance() {
    Object current = this.get();
    this.advance();
    return current;
  }

  /**
   * The array's component type is the filter class, or CotType when there is none, so callers can
   * cast the result to that array type.
   */
  Object[] newTypeArray(int size) {
    Class componentType;
    if (this.filterClass == null) {
      componentType = CotType.class;
    } else {
      componentType = this.filterClass;
    }

    return (Object[])Array.newInstance(componentType, size);
  }

  public Object[] getArray() {
    ArrayList list = new ArrayList();

    while(!this.atEnd()) {
      list.add(this.getAndAdvance());
    }

    return list.toArray(this.newTypeArray(list.size()));
  }

  /**
   * The copy shares the types and identifiers arrays and keeps the same position.
   */
  public Object clone() {
    SrcTypeIterator copy = new SrcTypeIterator(this.container, this.identifiers, this.filterClass);
    copy.types = this.types;
    copy.index = this.index;
    copy.identifierIndex = this.identifierIndex;
    copy.atStart = this.atStart;
    return copy;
  }

  public boolean equals(Object other) {
    SrcTypeIterator iterator = (SrcTypeIterator)other;
    return this.types[this.index] == iterator.types[iterator.index];
  }

  public void advance(int count) {
    for(int step = 0; step < count; ++step) {
      this.advance();
    }

  }

  public void advance() {
    ++this.index;
    this.skipNonMatching();
  }

  public Object get() {
    this.skipNonMatching();
    return this.types[this.index];
  }

  public boolean atEnd() {
    this.skipNonMatching();
    return this.index >= this.types.length;
  }

  public boolean atBegin() {
    return this.atStart;
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }

  public boolean hasNext() {
    return !this.atEnd();
  }

  public Object next() {
    return this.getAndAdvance();
  }

  protected final void init() {
    this.identifierIndex = 0;
    this.index = 0;
    this.skipNonMatching();
    this.atStart = true;
  }

  SrcTypeIterator(CotContainer container, CotTypeIdentifier[] identifiers, Class filterClass) {
    this.container = container;
    this.types = container.getDeclaredTypes();
    // Non-interface containers get an empty identifier list, so iteration stops at their own
    // declared types.
    this.identifiers = container instanceof CotInterface ? identifiers : new CotTypeIdentifier[0];
    this.filterClass = filterClass;
    this.init();
  }

  SrcTypeIterator(CotContainer container) {
    this(container, new CotTypeIdentifier[0], (Class)null);
  }
}
