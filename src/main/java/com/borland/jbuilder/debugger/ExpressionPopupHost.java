/*
 * Callback that lets a popup tell its creator it has closed.
 */
package com.borland.jbuilder.debugger;

public interface ExpressionPopupHost {
   public void popupClosed ();
}
