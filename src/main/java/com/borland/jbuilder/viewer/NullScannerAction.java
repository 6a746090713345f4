/*
 * An action that switches a text view to plain-text colouring. It takes a style map and a scanner
 * from the base TextEditorKit and installs both on the view's document. The kit class is loaded
 * once by name and cached in a shared static field on TextViewInit.
 */
package com.borland.jbuilder.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.viewer.TextView;

import java.awt.event.ActionEvent;

class NullScannerAction extends UpdateAction
{
  NullScannerAction(String shortText, char mnemonic, String longText)
  {
    super(shortText, mnemonic, longText);
  }

  public void actionPerformed(ActionEvent e) {
    // Events from any other source are ignored, and the document is left as it is.
    if ((e.getSource() instanceof TextView)) {
      TextView textView = (TextView)e.getSource();
      EditorDocument document = (EditorDocument)textView.getEditor().getDocument();
      // The kit class is looked up by name only the first time and then reused from
      // TextViewInit.TextEditorKitClass. If the class is missing, loadClass throws
      // NoClassDefFoundError.
      TextEditorKit kit = EditorManager.getEditorKit(TextViewInit.TextEditorKitClass == null ? (TextViewInit.TextEditorKitClass = TextViewInit.loadClass("com.borland.primetime.editor.TextEditorKit")) : TextViewInit.TextEditorKitClass);

      document.setStyleMap(kit.getStyleMap());
      document.setScanner(kit.createScanner());
    }
  }
}
