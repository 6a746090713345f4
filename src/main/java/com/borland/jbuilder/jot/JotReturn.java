package com.borland.jbuilder.jot;

public interface JotReturn extends JotStatement {
}
