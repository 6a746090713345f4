package com.borland.jbuilder.jot;

public interface JotConstructor extends JotMethod {
}
