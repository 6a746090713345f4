package com.borland.compiler.frontend;

class NameEntry {
}
