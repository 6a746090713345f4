/*
 * Declares no members; PathListCellRenderer's constructor accepts one and never uses it.
 */
package com.borland.jbuilder.paths;

interface CellRendererMarker
{
}
