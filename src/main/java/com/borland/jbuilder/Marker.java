/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package com.borland.jbuilder;

interface Marker {
}
