package com.borland.jbuilder.jot;

public interface JotMethodSource extends JotMethod, JotSourceElement, JotCommentable {
}
