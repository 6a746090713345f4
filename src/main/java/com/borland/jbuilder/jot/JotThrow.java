package com.borland.jbuilder.jot;

public interface JotThrow extends JotStatement {
}
