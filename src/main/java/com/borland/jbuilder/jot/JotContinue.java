package com.borland.jbuilder.jot;

public interface JotContinue extends JotStatement {
}
