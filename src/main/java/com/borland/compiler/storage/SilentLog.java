package com.borland.compiler.storage;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;

/**
 * Log that prints nothing but still counts errors and warnings.
 */
public class SilentLog implements Log {

    int errorCount;
    int warningCount;

    public int nwarnings() {
        return warningCount;
    }

    public int nerrors() {
        return errorCount;
    }

    public void printInfo(Storage storage, int i, ErrorInfo errorinfo) {
    }

    public void printWarning(Storage storage, int i, ErrorInfo errorinfo) {
        warningCount++;
    }

    public void printError(Storage storage, int i, ErrorInfo errorinfo) {
        errorCount++;
    }

    public void println(String s) {
    }

    public void print(String s) {
    }
}
