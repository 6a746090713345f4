package com.borland.jbuilder.jot;

/**
 * An initializer block of a class.
 */
public interface JotInitBlock extends JotCodeBlock {
}
