package com.borland.jbuilder.jot;

public interface JotBinaryExpression extends JotExpression {
}
