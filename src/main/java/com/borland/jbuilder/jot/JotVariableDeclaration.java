package com.borland.jbuilder.jot;

public interface JotVariableDeclaration extends JotStatement, JotVariable {
}
