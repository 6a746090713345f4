package com.borland.jbuilder.jot;

public interface JotTags {
}
