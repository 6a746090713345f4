package com.borland.jbuilder.jot;

public interface JotFieldDeclaration extends JotVariableDeclaration, JotField, JotCommentable {
}
