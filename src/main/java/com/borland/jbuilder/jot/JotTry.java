package com.borland.jbuilder.jot;

public interface JotTry extends JotStatement {
}
