package com.borland.compiler.frontend;

class SourceFileNode {
}
