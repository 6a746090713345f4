package com.borland.jbuilder.jot.src;

class SrcIf extends SrcElement {
}
