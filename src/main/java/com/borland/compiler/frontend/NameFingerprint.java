/*
 * Pairs a symbol-table name with an integer fingerprint and prints both for tracing.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;

class NameFingerprint {
	Name name;
	int fingerprint;

	public String toString() {
		return name.toString() + " (fprint: " + fingerprint + ")";
	}
}
