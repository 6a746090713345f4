/*
 * Yields method-call expressions with tag 524320 and the given method name from an iterator
 * wrapped in UnwrapExpressionStatementIterator. A call whose getMethodName() is null does not
 * match.
 */
package com.borland.jbuilder.jot.src;

import java.util.Iterator;

class MethodCallByNameIterator extends FilterIterator {

    MethodCallByNameIterator(Iterator iterator, final String methodName) {
        super(new UnwrapExpressionStatementIterator(iterator),
              new Predicate() {
                  public boolean execute(Object obj) {
                      SrcExpression e = (SrcExpression) obj;
                      return (e.tag == 524320) &&
                          methodName.equals(((SrcMethodCall)e).getMethodName());
                  }
              }
        );
    }
}
