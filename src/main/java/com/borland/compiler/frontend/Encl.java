package com.borland.compiler.frontend;

public class Encl {
}
