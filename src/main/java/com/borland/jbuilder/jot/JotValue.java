package com.borland.jbuilder.jot;

public interface JotValue extends JotExpression {
}
