package com.borland.jbuilder.jot;

public interface JotDocTag extends JotSourceElement {
}
