/*
 * Loads revision text from a reader into RevEditorView's editor pane. On first use it gets the
 * editor kit for the view's editor kit class and adopts the pane's document, giving it the kit's
 * style map and scanner. If a document is still missing, it creates the kit's default document
 * instead. It then reads the whole reader in at offset 0, puts the caret at the start and closes
 * the reader. Any exception is printed and swallowed.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;

import java.io.Reader;

class RevEditorLoader
  implements Runnable
{
  private final RevEditorView editorView;
  private final Reader reader;

  RevEditorLoader(RevEditorView editorView, Reader reader)
  {
    this.editorView = editorView;
    this.reader = reader;
  }

  public void run() {
    try {
      // A null kit marks the first load; this branch also takes over the pane's current document.
      if (RevEditorView.getEditorKit(this.editorView) == null) {
        RevEditorView.setEditorKit(this.editorView, EditorManager.getEditorKit(RevEditorView.getEditorKitClass2(this.editorView)));
        RevEditorView.setDocument(this.editorView, (EditorDocument)RevEditorView.getEditorPane(this.editorView).getDocument());

        RevEditorView.getDocument(this.editorView).setStyleMap(RevEditorView.getEditorKit(this.editorView).getStyleMap());
        RevEditorView.getDocument(this.editorView).setScanner(RevEditorView.getEditorKit(this.editorView).createScanner());
      }

      // Covers a kit that is already set while no document has been recorded yet.
      if (RevEditorView.getDocument(this.editorView) == null) {
        RevEditorView.setDocument(this.editorView, (EditorDocument)RevEditorView.getEditorKit(this.editorView).createDefaultDocument());

        RevEditorView.getDocument(this.editorView).setStyleMap(RevEditorView.getEditorKit(this.editorView).getStyleMap());
        RevEditorView.getDocument(this.editorView).setScanner(RevEditorView.getEditorKit(this.editorView).createScanner());
      }

      RevEditorView.getEditorKit(this.editorView).read(this.reader, RevEditorView.getDocument(this.editorView), 0);
      RevEditorView.getEditorPane(this.editorView).setCaretPosition(0);
      this.reader.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
