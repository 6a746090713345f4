package com.borland.compiler.frontend;

import java.io.File;
import java.io.OutputStream;

/**
 * A file the back end's tracer writes, and its stream once opened.
 */
class OutputTarget {
    File file;
    /**
     * Null until the file is opened.
     */
    OutputStream stream;
}
