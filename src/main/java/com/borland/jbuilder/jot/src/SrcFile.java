package com.borland.jbuilder.jot.src;

class SrcFile extends SrcElement {
}
