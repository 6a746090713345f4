package com.borland.compiler.frontend;

public class Attr implements Constants {
}
