package com.borland.compiler.frontend;

class TryNode {
}
