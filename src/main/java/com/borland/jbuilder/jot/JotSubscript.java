package com.borland.jbuilder.jot;

public interface JotSubscript extends JotExpression {
}
