package com.borland.jbuilder.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.viewer.TextView;

import java.awt.event.ActionEvent;

/**
 * Switches a text view's document to the SQL kit's style map and scanner; sources other than a
 * TextView are ignored.
 */
class SQLScannerAction extends UpdateAction {
  SQLScannerAction(String paramString1, char paramChar, String paramString2) {
    super(paramString1, paramChar, paramString2);
  }

  public void actionPerformed(ActionEvent paramActionEvent) {
    if ((paramActionEvent.getSource() instanceof TextView)) {
      TextView localTextView = (TextView)paramActionEvent.getSource();
      EditorDocument localEditorDocument = (EditorDocument)localTextView.getEditor().getDocument();
      // Loads the SQL kit class once and caches it; a missing class throws NoClassDefFoundError.
      TextEditorKit localTextEditorKit = EditorManager.getEditorKit(
        TextViewInit.SQLEditorKitClass == null
        ? (TextViewInit.SQLEditorKitClass = TextViewInit
        .loadClass("com.borland.jbuilder.editor.SQLEditorKit")) : 
        TextViewInit.SQLEditorKitClass);
      localEditorDocument.setStyleMap(localTextEditorKit.getStyleMap());
      localEditorDocument.setScanner(localTextEditorKit.createScanner());
    }
  }
}
