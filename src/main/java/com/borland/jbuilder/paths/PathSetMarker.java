/*
 * Declares an empty package-private interface with no members, so implementing it adds no methods.
 */
package com.borland.jbuilder.paths;

interface PathSetMarker {}
