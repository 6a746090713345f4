package com.borland.primetime.node;

/**
 * Marker interface without members. NodeFileView accepts one but does not keep it.
 */
interface FileViewOwner {
}
