package com.borland.jbuilder.jot;

public interface JotCodeBlock extends JotStatement {
}
