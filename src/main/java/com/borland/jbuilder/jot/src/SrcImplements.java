package com.borland.jbuilder.jot.src;

class SrcImplements extends SrcElement {
}
