package com.borland.compiler.frontend;

public class Parser implements Constants {
}
