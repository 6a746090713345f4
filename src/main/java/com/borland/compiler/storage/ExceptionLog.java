/*
 * Log that aborts instead of collecting. printError throws a ProgramError that carries the
 * composed message, so the caller does not continue past the error. Info and warnings are dropped,
 * and both counts stay zero. print and println pass straight to standard output.
 */
package com.borland.compiler.storage;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;

public class ExceptionLog implements Log {

    public int nwarnings() {
        return 0;
    }

    public int nerrors() {
        return 0;
    }

    public void printInfo(Storage storage, int pos, ErrorInfo errorInfo) {
    }

    public void printWarning(Storage storage, int pos, ErrorInfo errorInfo) {
    }

    public void printError(Storage storage, int pos, ErrorInfo errorInfo) {
        throw new ProgramError(composeMessage(storage, pos, errorInfo));
    }

    private static String composeMessage(Storage storage, int pos, ErrorInfo errorInfo) {
        // A storage named "<expr>" gets a column-only message. Any other storage reuses
        // SystemLog.composeError, which adds the storage and the line.
        if (storage.getName().equals("<expr>")) {
            return ErrorMessages.message(15) + Position.column(pos) + "): " + errorInfo.getMessage();
        } else {
            return ErrorMessages.message(14) + SystemLog.composeError(storage, pos, errorInfo);
        }
    }

    public void println(String s) {
        System.out.println(s);
    }

    public void print(String s) {
        System.out.print(s);
        System.out.flush();
    }
}
