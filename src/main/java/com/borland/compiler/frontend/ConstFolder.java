package com.borland.compiler.frontend;

class ConstFolder implements Constants {
}
