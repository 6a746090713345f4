/*
 * Reads a buffer's bytes into its owner's editor document, decoding them with the owner's encoding
 * as one undo group. It then refreshes the views, optionally clears undo history, reattaches the
 * owner as document listener and reparses the structure. It is a Runnable so the owner can run it
 * directly on the Swing event thread or queue it there.
 */
package com.borland.primetime.viewer;

import com.borland.jbuilder.build.CompilerEncodings;
import com.borland.primetime.editor.JBUndoManager;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.vfs.Buffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import javax.swing.text.BadLocationException;

class DocumentLoader
  implements Runnable
{
  private final Buffer buffer;
  private final TextBufferNodeList owner;
  private final boolean discardUndo;

  public void run(){
    try
    {
      // The owner drops its document when its last view list leaves, which can happen before a
      // queued load runs; then there is nothing to fill.
      if (TextBufferNodeList.documentOf(owner) == null)
      {
        return;
      }
      InputStream input = this.buffer.getInputStream();
      InputStreamReader streamReader;
      try {
        streamReader = new InputStreamReader(input, CompilerEncodings.propertyToConverterName(TextBufferNodeList.encodingOf(this.owner)));
      }catch (UnsupportedEncodingException e) {
        // An unknown encoding name is logged and reading falls back to the platform default
        // charset.
        System.err.println(ResourceStrings.resourceAt(78) + e.getMessage());
        streamReader = new InputStreamReader(input);
      }
      Reader reader = streamReader;
      try {
        TextEditorKit editorKit = TextBufferNodeList.editorKitOf(this.owner);
        // Removing the old text and reading the new is one step of undo.
        JBUndoManager undo = TextBufferNodeList.documentOf(this.owner).getUndoManager();
        undo.startUndoGroup(-1, -1);
        try {
          editorKit.read(reader, TextBufferNodeList.documentOf(this.owner), 0);
        }
        finally {
          // Closing the group in finally keeps a failed read from leaving the undo group open.
          undo.endUndoGroup(-1, -1);
        }
        this.owner.updateViews();
        // Set for a freshly created document, so its first load cannot be undone back to an empty
        // document.
        if (this.discardUndo)
          TextBufferNodeList.documentOf(this.owner).getUndoManager().discardAllEdits();
        // The owner is detached as listener before a reload, so the read itself raises no reparse
        // or buffer write; it is attached only after loading.
        TextBufferNodeList.documentOf(this.owner).addDocumentListener(this.owner);
        if (TextBufferNodeList.structureOf(this.owner) != null)
          TextBufferNodeList.structureOf(this.owner).updateStructure(TextBufferNodeList.documentOf(this.owner));
      }
      finally {
        // The reader, and with it the buffer stream, is closed even when reading fails.
        reader.close();
      }
    }
    catch (BadLocationException e) {
      e.printStackTrace(System.err);
    }
    catch (IOException e) {
      e.printStackTrace(System.err);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  DocumentLoader(TextBufferNodeList owner, Buffer buffer, boolean discardUndo)
  {
    this.owner = owner;
    this.buffer = buffer;
    this.discardUndo = discardUndo;
  }
}
