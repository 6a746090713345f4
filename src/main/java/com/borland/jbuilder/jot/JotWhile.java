package com.borland.jbuilder.jot;

public interface JotWhile extends JotStatement {
}
