package com.borland.jbuilder.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.viewer.TextView;

import java.awt.event.ActionEvent;

/**
 * Switches a text view's document to the plain text kit's style map and scanner.
 */
class NullScannerAction extends UpdateAction
{
  NullScannerAction(String paramString1, char paramChar, String paramString2)
  {
    super(paramString1, paramChar, paramString2);
  }

  public void actionPerformed(ActionEvent paramActionEvent) {
    if ((paramActionEvent.getSource() instanceof TextView)) {
      TextView localTextView = (TextView)paramActionEvent.getSource();
      EditorDocument localEditorDocument = (EditorDocument)localTextView.getEditor().getDocument();
      // The kit class is loaded on first use and cached in TextViewInit for later calls.
      TextEditorKit localTextEditorKit = EditorManager.getEditorKit(TextViewInit.TextEditorKitClass == null ? (TextViewInit.TextEditorKitClass = TextViewInit.loadClass("com.borland.primetime.editor.TextEditorKit")) : TextViewInit.TextEditorKitClass);

      // The style map is set before the scanner, the same order as the other scanner actions.
      localEditorDocument.setStyleMap(localTextEditorKit.getStyleMap());
      localEditorDocument.setScanner(localTextEditorKit.createScanner());
    }
  }
}
