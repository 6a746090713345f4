package com.borland.jbuilder.jot.src;

class SrcFinally extends SrcElement {
}
