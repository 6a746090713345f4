package com.borland.compiler.frontend;

public class IncompleteClassException extends RuntimeException {
}
