/*
 * Passes each mouse release on the editor's text field to
 * PropertyValueTextEditor.textFieldMouseEvent, which does nothing in that class unless a subclass
 * overrides it.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TextFieldMouseListener extends MouseAdapter {
   private final PropertyValueTextEditor editor;

   TextFieldMouseListener(PropertyValueTextEditor editor) {
      this.editor = editor;
   }

   public void mouseReleased(MouseEvent event) {
      editor.textFieldMouseEvent(event);
   }
}
