package com.borland.jbuilder.jot;

public interface JotImport extends JotSourceElement {
}
