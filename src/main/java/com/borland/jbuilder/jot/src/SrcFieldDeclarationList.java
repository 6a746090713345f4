package com.borland.jbuilder.jot.src;

class SrcFieldDeclarationList extends SrcElement {
}
