package com.borland.jbuilder.jot;

/**
 * A field declaration of a source file.
 */
public interface JotFieldDeclaration extends JotVariableDeclaration, JotField {
}
