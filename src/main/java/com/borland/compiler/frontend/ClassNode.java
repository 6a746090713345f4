package com.borland.compiler.frontend;

class ClassNode {
}
