/*
 * Declares a package-private interface with no members.
 */
package com.borland.jbuilder;

interface MarkerInterface {}
