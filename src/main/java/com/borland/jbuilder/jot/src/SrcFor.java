package com.borland.jbuilder.jot.src;

class SrcFor extends SrcElement {
}
