package com.borland.jbuilder.jot;

public interface JotFinally extends JotStatement {
}
