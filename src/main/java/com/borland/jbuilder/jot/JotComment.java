package com.borland.jbuilder.jot;

public interface JotComment extends JotSourceElement {
}
