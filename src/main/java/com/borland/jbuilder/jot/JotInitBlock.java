package com.borland.jbuilder.jot;

public interface JotInitBlock extends JotCodeBlock {
}
