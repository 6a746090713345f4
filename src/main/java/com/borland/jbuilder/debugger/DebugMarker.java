package com.borland.jbuilder.debugger;

/**
 * Empty interface with no methods, usable only as a type tag.
 */
interface DebugMarker {}
