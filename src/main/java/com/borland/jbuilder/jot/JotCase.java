package com.borland.jbuilder.jot;

public interface JotCase extends JotStatement {
}
