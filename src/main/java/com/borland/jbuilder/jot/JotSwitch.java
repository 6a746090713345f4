package com.borland.jbuilder.jot;

public interface JotSwitch extends JotStatement {
}
