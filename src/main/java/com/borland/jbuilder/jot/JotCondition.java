package com.borland.jbuilder.jot;

public interface JotCondition extends JotExpression {
}
