package com.borland.jbuilder.jot;

/**
 * A finally clause.
 */
public interface JotFinally extends JotStatement {
}
