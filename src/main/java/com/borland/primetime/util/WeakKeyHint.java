package com.borland.primetime.util;

/**
 * Marker type with no members, taken by a WeakKeyReference constructor.
 */
interface WeakKeyHint {
}
