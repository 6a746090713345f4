package com.borland.jbuilder.jot;

public interface JotDefault extends JotStatement {
}
