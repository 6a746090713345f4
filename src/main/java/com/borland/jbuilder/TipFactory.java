package com.borland.jbuilder;

/**
 * Marks the package-level constructor of SystemPropertyRenderer; it has no instances and no members.
 */
class TipFactory {
}
