package com.borland.jbuilder.jot;

public interface JotArrayClass extends JotClass {
}
