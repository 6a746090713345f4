package com.borland.jbuilder.jot;

public interface JotInnerClass extends JotClassSource {
}
