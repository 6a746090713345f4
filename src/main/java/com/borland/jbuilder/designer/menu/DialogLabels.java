package com.borland.jbuilder.designer.menu;

/**
 * The labels of the menu file dialogs.
 */
interface DialogLabels {
}
