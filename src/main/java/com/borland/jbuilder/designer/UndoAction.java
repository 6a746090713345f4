/*
 * An undo action that delegates to the text viewer open on the same design node in the browser,
 * then calls refreshDesign for the viewer.
 */
package com.borland.jbuilder.designer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.viewer.TextNodeViewer;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class UndoAction extends UpdateAction {
  private final DesignerViewer viewer;
  UndoAction(DesignerViewer viewer, String name, char mnemonic, String shortDescription,
             Icon smallIcon) {
    super(name, mnemonic, shortDescription, smallIcon);
    this.viewer = viewer;
  }

  public void update(Object target) {
    TextNodeViewer tnv = (TextNodeViewer) DesignerViewer.getBrowserContext(viewer).getBrowser().
        getViewerOfType(viewer.designNode, TextNodeViewer.class);
    // With no text viewer, the enabled state stays as it was. With a viewer but no editor, undo is
    // disabled; otherwise it follows canUndo.
    if (tnv != null) {
      EditorPane ep = tnv.getEditor();
      setEnabled(ep == null ? false : ep.canUndo());
    }
  }

  /**
   * Looks up the text viewer again rather than reusing the one found in update, and assumes both
   * it and its editor exist.
   */
  public void actionPerformed(ActionEvent e) {
    ( (TextNodeViewer) DesignerViewer.getBrowserContext(viewer).getBrowser().
                    getViewerOfType(viewer.designNode, TextNodeViewer.class)).getEditor().undo(false);
    // The refresh runs only after undo has returned.
    DesignerViewer.refreshDesign(viewer);
  }
}
