package com.borland.jbuilder.jot;

public interface JotBreak extends JotStatement {
}
