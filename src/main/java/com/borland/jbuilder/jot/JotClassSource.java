package com.borland.jbuilder.jot;

public interface JotClassSource extends JotClass, JotSourceElement, JotCommentable {
}
