package com.borland.jbuilder.jot;

public interface JotFor extends JotStatement {
}
