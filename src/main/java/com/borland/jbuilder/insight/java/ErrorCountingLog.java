/*
 * Implements the compiler Log interface so a caller can read the totals afterwards through
 * nerrors() and nwarnings(). Each printWarning or printError call adds one to its own counter.
 * Both counters start at zero and nothing in the class resets them.
 */
package com.borland.jbuilder.insight.java;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;

// Log sink that only counts warnings and errors; info and print output are ignored.
class ErrorCountingLog
    implements Log
{
    private int warningCount;
    private int errorCount;

    public int nwarnings()
    {
        return warningCount;
    }

    public int nerrors()
    {
        return errorCount;
    }

    /**
     * Info messages count toward neither total.
     */
    public void printInfo(Storage storage, int position, ErrorInfo errorInfo)
    {
    }

    public void printWarning(Storage storage, int position, ErrorInfo errorInfo)
    {
        warningCount++;
    }

    public void printError(Storage storage, int position, ErrorInfo errorInfo)
    {
        errorCount++;
    }

    public void println(String s)
    {
    }

    public void print(String s)
    {
    }

}
