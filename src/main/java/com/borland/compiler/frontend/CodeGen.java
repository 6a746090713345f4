package com.borland.compiler.frontend;

class CodeGen implements Constants {
}
