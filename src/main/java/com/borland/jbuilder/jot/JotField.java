package com.borland.jbuilder.jot;

public interface JotField extends JotVariable {
}
