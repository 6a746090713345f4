package com.borland.jbuilder.jot;

/**
 * The default case of a switch statement.
 */
public interface JotDefault extends JotStatement {
}
