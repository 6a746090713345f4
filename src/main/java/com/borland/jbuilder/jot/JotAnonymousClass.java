package com.borland.jbuilder.jot;

/**
 * The class body of a "new" expression.
 */
public interface JotAnonymousClass extends JotInnerClass {
}
