package com.borland.jbuilder.jot;

public interface JotParameterDeclaration extends JotParameter, JotSourceElement {
}
