package com.borland.jbuilder.cot.src;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the parts of a parsed element that are instances of a class.
 */
class ElementIterator implements Iterator {
  ArrayList matches = new ArrayList();
  int index;
  Class elementClass;

  ElementIterator(SrcParser parser, Class elementClass) {
    this.elementClass = elementClass;
    // The element is parsed first. A null parser, a failed parse or no parts gives an empty
    // iteration.
    if (parser != null && parser.parse() && parser.elements != null) {
      for (Iterator i = parser.elements.iterator(); i.hasNext(); ) {
        Object o = i.next();
        // Matches are copied here, so later changes to the element's parts are not seen by this
        // iterator.
        if (elementClass.isInstance(o))
          matches.add(o);
      }
    }
  }

  public boolean hasNext() {
    return index < matches.size();
  }

  public Object next() {
    if (!hasNext())
      throw new NoSuchElementException();
    return matches.get(index++);
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }

  /**
   * All matching parts, in an array of the class given.
   */
  Object[] getArray() {
    // The array's runtime type is elementClass, so callers may cast it to an array of that class,
    // as RaisesClause does with CotTypeIdentifier[].
    return matches.toArray((Object[]) Array.newInstance(elementClass, matches.size()));
  }
}
