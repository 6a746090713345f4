/*
 * Declares no members; ItemCellRenderer takes it as a constructor argument and ignores it.
 */
package com.borland.jbuilder.wizard.jbx;

interface PanelMarker {
}
