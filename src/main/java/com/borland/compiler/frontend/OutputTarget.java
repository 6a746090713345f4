package com.borland.compiler.frontend;

class OutputTarget {
}
