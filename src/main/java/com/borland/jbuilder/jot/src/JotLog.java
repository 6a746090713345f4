/*
 * Receives messages from the compiler and turns them into parser behaviour. Info messages and
 * print output are dropped and warnings are only counted. An error increments the error count and
 * then throws a JotParseException that carries a localized message with the error's line number.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.Position;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.primetime.util.Strings;

public class JotLog implements Log {

    /**
     * Counts calls to printWarning; it starts at zero because the constructor sets it.
     */
    private int warnings;
    private int errors = 0;

    public int nwarnings() {
        return warnings;
    }

    public int nerrors() {
        return errors;
    }

    public void printInfo(Storage storage, int pos, ErrorInfo errorInfo) {
    }

    public void printWarning(Storage storage, int pos, ErrorInfo errorInfo) {
        warnings++;
    }

    public void printError(Storage storage, int pos, ErrorInfo errorInfo) {
        errors++;
        // The first error ends parsing. Resource 2 formats the message together with the line
        // derived from position pos.
        throw new JotParseException(Strings.format(Res.getString(2), errorInfo.getMessage(), new Integer(Position.line(pos))));
    }

    public void println(String s) {
    }

    public void print(String s) {
    }

    public JotLog() {
        warnings = 0;
    }
}
