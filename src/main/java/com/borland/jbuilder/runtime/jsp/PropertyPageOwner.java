/*
 * Package-private marker interface that declares no methods at all.
 */
package com.borland.jbuilder.runtime.jsp;

interface PropertyPageOwner {
}
