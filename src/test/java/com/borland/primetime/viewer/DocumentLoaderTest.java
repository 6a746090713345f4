package com.borland.primetime.viewer;

import static org.junit.Assert.*;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.JBUndoManager;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.nio.file.Files;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class DocumentLoaderTest {

  /** A buffer changed by someone else (a designer, a wizard) is reloaded as one step of undo. */
  @Test
  public void aReloadIsOneUndoStep() throws Exception {
    File file = File.createTempFile("loader", ".txt");
    Files.write(file.toPath(), "first\n".getBytes("UTF-8"));
    final Buffer buffer = VFS.getBuffer(new Url(file));
    final TextBufferNodeList list = new TextBufferNodeList(null, buffer, null, new TextEditorKit(), "UTF-8");
    // Exceptions thrown on the event thread are kept here and rethrown only after the buffer is
    // reverted.
    final Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          // The first load must leave nothing to undo.
          list.bufferChanged(buffer, null);
          EditorDocument doc = (EditorDocument)list.getDocument();
          JBUndoManager undo = doc.getUndoManager();
          assertFalse(undo.canUndo());
          buffer.setContent("second\n".getBytes("UTF-8"));
          list.bufferChanged(buffer, null);
          assertEquals("second\n", doc.getText(0, doc.getLength()));
          // The list is detached before the undo, so the undo's change is not passed on through
          // it.
          doc.removeDocumentListener(list);
          undo.undo();
          assertEquals("first\n", doc.getText(0, doc.getLength()));
          // One undo restores "first\n" and leaves nothing more to undo, so the reload was a
          // single step.
          assertFalse(undo.canUndo());
        }
        catch (Exception x) {
          failure[0] = x;
        }
      }
    });
    // Runs before any rethrow, so the shared buffer is not left modified for other tests.
    buffer.revert();
    if (failure[0] != null)
      throw failure[0];
  }
}
