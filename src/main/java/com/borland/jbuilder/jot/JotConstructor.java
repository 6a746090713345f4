package com.borland.jbuilder.jot;

/**
 * A constructor of a class.
 */
public interface JotConstructor extends JotMethod {
}
