package com.borland.jbuilder.paths;

/**
 * Empty marker interface
 */
interface PathNodeMarker {
}
