package com.borland.jbuilder.jot;

public interface JotStatement extends JotSourceElement {
}
