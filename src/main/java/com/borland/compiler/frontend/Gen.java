package com.borland.compiler.frontend;

class Gen implements Constants {
}
