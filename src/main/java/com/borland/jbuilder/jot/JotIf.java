package com.borland.jbuilder.jot;

public interface JotIf extends JotStatement {
}
