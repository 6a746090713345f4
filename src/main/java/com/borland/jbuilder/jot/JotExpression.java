package com.borland.jbuilder.jot;

public interface JotExpression extends JotSourceElement {
}
