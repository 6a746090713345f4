/*
 * Serves as a compiler Log that counts warnings and errors and drops info and print output.
 * nwarnings and nerrors return the running totals since construction.
 */
package com.borland.jbuilder.paths;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;

/**
 * Compiler log that only counts the warnings and errors reported.
 */
class CompileLog implements Log {
	/**
	 * Both counts start at zero and only ever increase; nothing resets them.
	 */
	private int warningCount, errorCount;

	public int nwarnings() {
		return warningCount;
	}

	public int nerrors() {
		return errorCount;
	}

	public void printInfo(Storage s, int line, ErrorInfo e) {}
	public void printWarning(Storage s, int line, ErrorInfo e) {
		warningCount++;
	}
	public void printError(Storage s, int line, ErrorInfo e) {
		errorCount++;
	}

	public void println(String s) {}
    public void print(String s) {}
}
