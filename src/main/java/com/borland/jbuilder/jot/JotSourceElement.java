package com.borland.jbuilder.jot;

public interface JotSourceElement extends JotMarker, JotTags {
}
