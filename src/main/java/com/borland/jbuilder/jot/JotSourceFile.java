package com.borland.jbuilder.jot;

public interface JotSourceFile extends JotFile {
}
