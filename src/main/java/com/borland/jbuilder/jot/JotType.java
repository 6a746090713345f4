package com.borland.jbuilder.jot;

public interface JotType {
}
