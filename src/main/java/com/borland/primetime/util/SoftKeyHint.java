/*
 * An empty marker interface that only selects a SoftKeyReference constructor overload.
 */
package com.borland.primetime.util;

interface SoftKeyHint {
}
