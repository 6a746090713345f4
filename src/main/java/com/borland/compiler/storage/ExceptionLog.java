package com.borland.compiler.storage;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;

/**
 * Log that turns the first error into a ProgramError and drops warnings and info, so its counts
 * stay 0.
 */
public class ExceptionLog implements Log {

    public int nwarnings() {
        return 0;
    }

    public int nerrors() {
        return 0;
    }

    public void printInfo(Storage storage, int i, ErrorInfo errorinfo) {
    }

    public void printWarning(Storage storage, int i, ErrorInfo errorinfo) {
    }

    public void printError(Storage storage, int i, ErrorInfo errorinfo) {
        throw new ProgramError(composeMessage(storage, i, errorinfo));
    }

    /**
     * The "<expr>" storage marks an evaluated expression, and only the column is reported for it;
     * message 15 leaves its parenthesis open.
     */
    private static String composeMessage(Storage storage, int i, ErrorInfo errorinfo) {
        if (storage.getName().equals("<expr>")) {
            return String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(ErrorMessages.message(15)))).append(Position.column(i)).append("): ").append(errorinfo.getMessage())));
        } else {
            return String.valueOf(ErrorMessages.message(14)).concat(String.valueOf(String.valueOf(SystemLog.composeError(storage, i, errorinfo))));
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
