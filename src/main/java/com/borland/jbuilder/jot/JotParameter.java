package com.borland.jbuilder.jot;

public interface JotParameter extends JotVariable {
}
