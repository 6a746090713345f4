package com.borland.jbuilder.jot;

public interface JotConstructorSource extends JotConstructor, JotMethodSource {
}
