package com.borland.compiler.frontend;

class JumpTarget {
}
