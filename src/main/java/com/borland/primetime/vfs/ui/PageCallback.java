package com.borland.primetime.vfs.ui;

/**
 * Marker type taken by the package-visible constructors that delegate to
 * private ones.
 */
interface PageCallback {
}
