package com.borland.jbuilder.jot;

public interface JotPackage extends JotSourceElement {
}
