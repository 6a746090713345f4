package com.borland.jbuilder.jot;

public interface JotMethodCall extends JotExpression {
}
