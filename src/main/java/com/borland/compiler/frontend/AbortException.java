package com.borland.compiler.frontend;

/**
 * Thrown to abandon the current compile or make pass, for instance when a package turns out to
 * be unstable and the make starts over.
 */
class AbortException extends RuntimeException {
}
