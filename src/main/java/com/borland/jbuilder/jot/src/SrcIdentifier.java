package com.borland.jbuilder.jot.src;

class SrcIdentifier extends SrcElement {
}
