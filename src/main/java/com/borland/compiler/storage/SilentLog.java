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

    /**
     * Infos are neither printed nor counted.
     */
    public void printInfo(Storage storage, int pos, ErrorInfo errorInfo) {
    }

    public void printWarning(Storage storage, int pos, ErrorInfo errorInfo) {
        // Counted though not printed, so nerrors still tells whether a silent run failed.
        warningCount++;
    }

    public void printError(Storage storage, int pos, ErrorInfo errorInfo) {
        errorCount++;
    }

    public void println(String s) {
    }

    public void print(String s) {
    }
}
