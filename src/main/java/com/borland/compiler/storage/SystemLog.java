/*
 * Console Log that prints each warning or error as a one-line message. When a storage and position
 * are given, it also echoes the source line with a caret under the column. Warnings and errors are
 * counted for nwarnings and nerrors, and info is ignored. The last storage's text, converted with
 * the constructor's encoding, and the last line found are cached in fields, so repeated reports in
 * one file don't reread it. After each report, promptUser can pause for a resume or abort choice
 * from standard input.
 */
package com.borland.compiler.storage;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.util.LocalConvert;

import java.io.IOException;

public class SystemLog implements Log {

    private String sourceEncoding;
    private byte sourceText[];
    private int lineEnd;
    private int lineStart;
    private int lineNumber;
    private Storage source;
    /**
     * Static, so it turns prompting on or off for every SystemLog at once; it is off by default.
     */
    public static boolean promptOnError = false;
    byte tabChar;
    byte blankChar;
    byte caretChar;
    int errorCount;
    int warningCount;

    public int nwarnings() {
        return warningCount;
    }

    public int nerrors() {
        return errorCount;
    }

    /**
     * Acts only when promptOnError is set. It reads bytes until a/A, which throws an Error to
     * abort, or r/R, which resumes; other bytes, such as the newline, are skipped. A read failure
     * also becomes an Error.
     */
    private static void promptUser() {
        if (promptOnError) {
            System.out.println("R)esume, A)bort>");
            try {
                while (true) {
                    switch (System.in.read()) {
                        case 97: // 'a'
                        case 65: // 'A'
                            throw new Error("user abort");

                        case 114: // 'r'
                        case 82: // 'R'
                            return;
                    }
                }
            } catch (IOException e) {
                throw new Error("input read error");
            }
        } else {
            return;
        }
    }

    /**
     * The converted text of the last storage is cached, and when the next line asked for is later
     * in the same file, the scan starts from the cached line instead of from the top.
     */
    private void printSourceLine(Storage storage, int line, int column) {
        try {
            int k = 0;
            int l = 0;
            if (source != storage) {
                sourceText = storage.read();
                sourceText = LocalConvert.local2source(sourceText, sourceEncoding);
                source = storage;
            } else if (lineNumber > 0 && lineNumber < line) {
                k = lineStart;
                l = lineNumber;
            }
            // Skips `line` lines and leaves lineStart and lineEnd on the last one. CR, LF and FF
            // each end a line, and a CR LF pair counts as one break.
            for (; k < sourceText.length && l < line; l++) {
                lineStart = k;
                lineNumber = l;
                for (; k < sourceText.length && sourceText[k] != 13 && sourceText[k] != 10 && sourceText[k] != 12; k++) {
                }
                lineEnd = k;
                if (k < sourceText.length) {
                    k++;
                }
                if (k < sourceText.length && sourceText[k - 1] == 13 && sourceText[k] == 10) {
                    k++;
                }
            }

            println(new String(sourceText, 0, lineStart, lineEnd - lineStart));
            // column must be at least 1, or caret[column-1] throws. Tabs are kept so the caret
            // lines up under tabbed text.
            byte caret[] = new byte[column];
            for (int c = 0; c < column - 1; c++) {
                caret[c] = (byte) (sourceText[lineStart + c] != 9 ? 32 : 9);
            }

            // 94 is ASCII '^'. Column 4 yields three fill bytes and then the caret.
            caret[column - 1] = 94;
            println(new String(caret, 0));
        } catch (IOException e) {
        }
    }

    /**
     * Info reports print nothing and are not counted.
     */
    public void printInfo(Storage storage, int pos, ErrorInfo errorInfo) {
    }

    public void printWarning(Storage storage, int pos, ErrorInfo errorInfo) {
        println(composeWarning(storage, pos, errorInfo));
        if (storage != null && pos != Position.NOPOS) {
            printSourceLine(storage, Position.line(pos), Position.column(pos));
        }
        warningCount++;
        promptUser();
    }

    /**
     * Follows the same steps as printWarning but raises errorCount. The count rises before the
     * prompt, so it is already updated if the user aborts.
     */
    public void printError(Storage storage, int pos, ErrorInfo errorInfo) {
        println(composeError(storage, pos, errorInfo));
        if (storage != null && pos != Position.NOPOS) {
            printSourceLine(storage, Position.line(pos), Position.column(pos));
        }
        errorCount++;
        promptUser();
    }

    public static String composeInfo(Storage storage, int pos, ErrorInfo errorInfo) {
        return composeErrMsg(storage, pos, ErrorMessages.message(17) + errorInfo.getNumber() + ": " + errorInfo.getMessage());
    }

    public static String composeWarning(Storage storage, int pos, ErrorInfo errorInfo) {
        return composeErrMsg(storage, pos, ErrorMessages.message(18) + errorInfo.getNumber() + ": " + errorInfo.getMessage());
    }

    public static String composeError(Storage storage, int pos, ErrorInfo errorInfo) {
        return composeErrMsg(storage, pos, ErrorMessages.message(16) + errorInfo.getNumber() + ": " + errorInfo.getMessage());
    }

    /**
     * With a storage and a position, prefixes the storage's toString and the line only; for
     * example, pos(12, 7) puts "<storage>:12: " before the message. A null storage or NOPOS leaves
     * the message bare.
     */
    public static String composeErrMsg(Storage storage, int pos, String message) {
        if (storage == null || pos == Position.NOPOS) {
            return message;
        } else {
            return storage + ":" + Position.line(pos) + ": " + message;
        }
    }

    public void println(String s) {
        System.out.println(s);
    }

    public void print(String s) {
        System.out.print(s);
        System.out.flush();
    }

    /**
     * The encoding is used only to convert source text for echoed lines. Counts start at zero and
     * no source is cached.
     */
    public SystemLog(String encoding) {
        warningCount = 0;
        errorCount = 0;
        source = null;
        sourceEncoding = encoding;
    }
}
