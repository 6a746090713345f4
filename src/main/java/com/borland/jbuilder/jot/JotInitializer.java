package com.borland.jbuilder.jot;

public interface JotInitializer extends JotExpression {
}
