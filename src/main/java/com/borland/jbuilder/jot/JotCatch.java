package com.borland.jbuilder.jot;

public interface JotCatch extends JotStatement {
}
