/*
 * Keeps the first capture group of the earliest-listed pattern that has matched any checked line;
 * before any match, toString gives a message string. Only patterns ranked before the current best
 * are tried.
 */
package com.borland.jbuilder.paths;

import gnu.regexp.RE;
import gnu.regexp.REMatch;

class RegexResultHolder {
	private int bestIndex;
	private String match;
	
	public String toString() {
		return match;
	}

	public void check(String line, RE[] patterns) {
		if (line == null) return;
		for (int i=0; i<bestIndex && i<patterns.length; i++) {
			REMatch[] m = patterns[i].getAllMatches(line);
			if (m.length >= 1) {
				bestIndex = i;
				match = m[0].toString(1);
			}
		}
	}
	
	public void check(String[] lines, RE[] patterns) {
		for (int i=0; i<lines.length; i++) {
			check(lines[i], patterns);
		}
	}

	RegexResultHolder() {
		bestIndex = Integer.MAX_VALUE;
		match = Messages.getString(92);
	}
}
