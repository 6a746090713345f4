package com.borland.compiler.frontend;

public class CodeItem implements Constants {
    int mode;

    CodeItem(int mode) {
        this.mode = mode;
    }
}
