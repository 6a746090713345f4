package com.borland.jbuilder.jot;

public interface JotLabelled extends JotStatement {
}
