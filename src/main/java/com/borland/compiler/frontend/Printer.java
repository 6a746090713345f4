package com.borland.compiler.frontend;

class Printer {
}
