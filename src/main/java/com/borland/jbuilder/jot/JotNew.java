package com.borland.jbuilder.jot;

public interface JotNew extends JotExpression {
}
