package com.borland.jbuilder.jot;

public interface JotUnaryExpression extends JotExpression {
}
