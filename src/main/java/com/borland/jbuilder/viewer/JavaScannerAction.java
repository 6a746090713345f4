package com.borland.jbuilder.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.viewer.TextView;

import java.awt.event.ActionEvent;

/**
 * Switches a text view's document to the Java kit's style map and scanner; sources other than a
 * TextView are ignored.
 */
class JavaScannerAction extends UpdateAction
{
  JavaScannerAction(String paramString1, char paramChar, String paramString2)
  {
    super(paramString1, paramChar, paramString2);
  }

  public void actionPerformed(ActionEvent paramActionEvent) {
    if ((paramActionEvent.getSource() instanceof TextView)) {
      TextView localTextView = (TextView)paramActionEvent.getSource();
      EditorDocument localEditorDocument = (EditorDocument)localTextView.getEditor().getDocument();
      // Loads the Java kit class once and caches it; a missing class throws NoClassDefFoundError.
      TextEditorKit localTextEditorKit = EditorManager.getEditorKit(
        TextViewInit.JavaEditorKitClass == null
        ? (TextViewInit.JavaEditorKitClass = TextViewInit
        .loadClass("com.borland.jbuilder.editor.JavaEditorKit")) : 
        TextViewInit.JavaEditorKitClass);
      localEditorDocument.setStyleMap(localTextEditorKit.getStyleMap());
      localEditorDocument.setScanner(localTextEditorKit.createScanner());
    }
  }
}
