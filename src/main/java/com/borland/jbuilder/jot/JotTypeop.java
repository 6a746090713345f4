package com.borland.jbuilder.jot;

public interface JotTypeop extends JotExpression {
}
