package com.borland.jbuilder.jot;

public interface JotDo extends JotStatement {
}
