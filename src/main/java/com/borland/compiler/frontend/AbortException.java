package com.borland.compiler.frontend;

class AbortException extends RuntimeException {
}
