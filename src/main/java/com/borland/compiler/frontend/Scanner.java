package com.borland.compiler.frontend;

public class Scanner implements Constants {
}
