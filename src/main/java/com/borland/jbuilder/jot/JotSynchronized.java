package com.borland.jbuilder.jot;

public interface JotSynchronized extends JotStatement {
}
