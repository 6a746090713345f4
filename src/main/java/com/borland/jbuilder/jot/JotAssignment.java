package com.borland.jbuilder.jot;

public interface JotAssignment extends JotExpression {
}
