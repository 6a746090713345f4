package com.borland.jbuilder.jot;

public interface JotExpressionStatement extends JotStatement {
}
