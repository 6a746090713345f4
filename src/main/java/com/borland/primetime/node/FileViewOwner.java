package com.borland.primetime.node;

/**
 * Marker interface without members. FileTypeFileView accepts one but does not keep it.
 */
interface FileViewOwner {
}
