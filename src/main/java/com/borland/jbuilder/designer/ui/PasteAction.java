/*
 * Paste action bound to one design surface and a fixed point where pasted content is placed.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.BrowserIcons;

import java.awt.Point;
import java.awt.event.ActionEvent;

class PasteAction
    extends UpdateAction {

  PasteAction(DesignSurface designer, Point pastePoint) {
    // Text, mnemonic and description come from the resource table by id.
    super(ResourceStrings.getString(68),
	  ResourceStrings.getString(69).charAt(0),
	  ResourceStrings.getString(67),
	  BrowserIcons.ICON_PASTE);
    this.designer = designer;
    this.pastePoint = pastePoint;
  }

  public void update(Object object) {
    // Disabled for a read-only source or when getClipboard returns null; otherwise enabled only
    // when exactly one item is selected.
    if (designer.context.getComponentSource().isReadOnly() ||
	designer.context.getClipboard() == null)
      setEnabled(false);
    else
      setEnabled(designer.context.getSelection().
		 getSelectionCount() == 1);
  }

  public void actionPerformed(ActionEvent evt) {
    designer.context.paste(pastePoint);
  }

  Point pastePoint;
  private final DesignSurface designer;
}
