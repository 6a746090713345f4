/*
 * An action that switches a text view's syntax colouring to IDL. It takes a style map and a
 * scanner from the IDL CORBA editor kit and installs both on the view's document. The kit class is
 * loaded once by name and cached in a shared static field on TextViewInit.
 */
package com.borland.jbuilder.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.viewer.TextView;

import java.awt.event.ActionEvent;

class IDLScannerAction extends UpdateAction {
  IDLScannerAction(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  public void actionPerformed(ActionEvent e) {
    // Events from any other source are ignored, and the document is left as it is.
    if ((e.getSource() instanceof TextView)) {
      TextView textView = (TextView)e.getSource();
      EditorDocument document = (EditorDocument)textView.getEditor().getDocument();
      // The kit class is looked up by name only the first time and then reused from
      // TextViewInit.IDLEditorKitClass. If the class is missing, loadClass throws
      // NoClassDefFoundError.
      TextEditorKit kit = EditorManager.getEditorKit(
        TextViewInit.IDLEditorKitClass == null
        ? (TextViewInit.IDLEditorKitClass = TextViewInit
        .loadClass("com.borland.jbuilder.editor.IDLCorbaEditorKit")) : 
        TextViewInit.IDLEditorKitClass);
      document.setStyleMap(kit.getStyleMap());
      document.setScanner(kit.createScanner());
    }
  }
}
