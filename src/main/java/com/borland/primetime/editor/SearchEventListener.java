/*
 * Package-private marker interface with no methods; implementing it adds no behaviour.
 */
package com.borland.primetime.editor;

interface SearchEventListener {

}
