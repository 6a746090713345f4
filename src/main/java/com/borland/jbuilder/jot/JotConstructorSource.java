package com.borland.jbuilder.jot;

/**
 * A constructor of a source file.
 */
public interface JotConstructorSource extends JotConstructor, JotMethodSource {
}
