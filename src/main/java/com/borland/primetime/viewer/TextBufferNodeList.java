/*
 * Keeps one editor document in step with a file buffer for all views opened on it. The document is
 * created and loaded when the first view list is added and dropped when the last one leaves; loads
 * run through DocumentLoader on the Swing event thread. Each edit makes this list the buffer's
 * content source and restarts a delayed reparse handled by ParseTimerListener. Before a save it
 * may rewrite leading and trailing whitespace, and it then records the undo position that marks
 * the buffer clean. Static accessors let the helper classes reach the private state.
 */
package com.borland.primetime.viewer;

import com.borland.jbuilder.build.CompilerEncodings;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.node.TextStructurePropertyGroup;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.util.JavaOutputStreamWriter;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.BufferListener;
import com.borland.primetime.vfs.BufferUpdater;
import com.borland.primetime.vfs.ReadOnlyException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

class TextBufferNodeList
  extends BufferNodeList
  implements BufferUpdater, DocumentListener, BufferListener
{
  private Buffer buffer;
  private EditorDocument document;
  private TextStructure textStructure;
  private TextEditorKit editorKit;
  private String encodingName;
  /**
   * Undo hash recorded at the last save, or -1 when there is none; when a change event arrives
   * with the undo position back at this hash, the buffer is marked unmodified.
   */
  private int lastUndoHash = -1;
  /**
   * Reparse timer, created on the first edit and set back to null once it fires.
   */
  private Timer timer = null;

  static EditorDocument documentOf(TextBufferNodeList list)
  {
    return list.document;
  }

  static TextStructure structureOf(TextBufferNodeList list)
  {
    return list.textStructure;
  }

  static TextEditorKit editorKitOf(TextBufferNodeList list)
  {
    return list.editorKit;
  }

  static String encodingOf(TextBufferNodeList list)
  {
    return list.encodingName;
  }

  static Timer timerOf(TextBufferNodeList list)
  {
    return list.timer;
  }

  static Timer setTimer(TextBufferNodeList list, Timer timer)
  {
    return list.timer = timer;
  }

  /**
   * Serializes the whole document through the editor kit into bytes in this list's encoding; the
   * buffer pulls its content this way after setContent(this). Read and write failures are rethrown
   * as unchecked assertion exceptions.
   */
  public byte[] getBufferContent(Buffer buffer)
  {
    try
    {
      int i = this.document.getLength();
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      OutputStreamWriter writer = new JavaOutputStreamWriter(bytes, CompilerEncodings.propertyToConverterName(this.encodingName));
      this.editorKit.write(writer, this.document, 0, i);
      // Closing flushes any characters the writer still holds; reading the byte array before this
      // could miss the tail.
      writer.close();
      return bytes.toByteArray();
    }
    catch (BadLocationException e) {
      throw new AssertionException(e.getMessage());
    }
    catch (IOException e) {
      throw new AssertionException(e.getMessage());
    }
  }

  public void changedUpdate(DocumentEvent e)
  {
    // Only an undo position equal to the one saved last clears the modified flag and refreshes the
    // buffer content.
    if (this.lastUndoHash == this.document.getUndoManager().getCurrentUndoHashCode())
    {
      this.buffer.setModified(false);
      this.buffer.updateContent();
    }
  }

  public void removeUpdate(DocumentEvent e)
  {
    scheduleReparse();
  }

  public void insertUpdate(DocumentEvent e)
  {
    scheduleReparse();
  }

  /**
   * Each insert or remove restarts the same timer, so a burst of typing causes one reparse after
   * the last change, not one per keystroke.
   */
  private void scheduleReparse()
  {
    try
    {
      // A read-only buffer throws here and the exception is skipped; the edit stays only in the
      // document, and the reparse is still scheduled.
      this.buffer.setContent(this);
    }
    catch (ReadOnlyException e)
    {
    }
    // Created lazily with the parse delay from the structure settings, and reused until it fires.
    if (this.timer == null) {
      this.timer = new Timer(TextStructurePropertyGroup.getParseDelay(), new ParseTimerListener(this));
    }
    this.timer.restart();
  }

  public synchronized void bufferStateChanged(Buffer buffer, int oldState, int newState)
  {
    // The read-only and modified bits of the new state are passed to updateViews as two flags.
    updateViews((newState & Buffer.STATE_READONLY) != 0, (newState & Buffer.STATE_MODIFIED) != 0);
  }

  /**
   * Reloads the document when the buffer changes; a change this list pushed itself (updater ==
   * this) is skipped so its own edits are not read back.
   */
  public synchronized void bufferChanged(Buffer buffer, BufferUpdater updater)
  {
    if (updater == this)
    {
      return;
    }

    // With no document this is the first load, so the loader is told to discard undo history. An
    // existing document has this list detached first, so the reload raises no reparse or buffer
    // writes; DocumentLoader reattaches it.
    boolean newDocument = this.document == null;
    if (newDocument)
    {
      this.document = ((EditorDocument)this.editorKit.createDefaultDocument());
    }
    else
    {
      this.document.removeDocumentListener(this);
    }

    try
    {
      // Swing documents are changed on the event thread, so the load runs inline there and is
      // queued from any other thread.
      if (SwingUtilities.isEventDispatchThread())
        (new DocumentLoader(this, buffer, newDocument)).run();
      else
        SwingUtilities.invokeLater(new DocumentLoader(this, buffer, newDocument));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Before a save, may rewrite each line's whitespace according to the editor options. It trims
   * trailing spaces and tabs, then either expands leading tabs into spaces or collapses leading
   * whitespace into tabs; expansion wins when both are set. It ends by recording the undo hash of
   * the saved state.
   */
  public void bufferSaving(Buffer buffer){
    boolean stripLeadingTabs = EditorManager.isBooleanOptionValue("removeLeadingTabs");
    boolean insertLeadingTabs = EditorManager.isBooleanOptionValue("insertLeadingTabs");
    boolean stripTrailingSpaces = EditorManager.isBooleanOptionValue("stripTrailingSpace");
    int nTabSize = EditorManager.getTabSize();
    // Scratch array for the rebuilt indent, grown on demand.
    char[] charArray = new char[1];
    if (stripLeadingTabs||insertLeadingTabs||stripTrailingSpaces) {
      try {
        Element root = document.getDefaultRootElement();
        int lineCount = root.getElementCount();
        Segment segment = new Segment();
        for (int line = 0; line < lineCount; line++) {
          Element lineElement = root.getElement(line);
          int eol = 0;
          int startOffset = lineElement.getStartOffset();
          int endOffset = lineElement.getEndOffset();
          // size includes the character that ends the line, which is why the trailing scan starts
          // at size - 2.
          int size = endOffset - startOffset;
          document.getText(startOffset, size, segment);
          // trim trailing!!
          if (stripTrailingSpaces) {
            // Scanning back from the last character before the line end, eol counts spaces (32)
            // and tabs (9). Example: "ab  \n" has size 5 and eol 2, so the two characters starting
            // at endOffset - 3 are removed.
            for (int ichar=segment.offset + size - 2; ichar >= segment.offset; --ichar) {
              char ch = segment.array[ichar];
              // if it is white space...
              if (ch == 32 || ch == 9) {
                ++eol;
              }
              else {
                break;
              }
            }
            if (eol > 0) {
              document.remove(endOffset - eol - 1, eol);
              // Shrinking size makes the later steps read only the trimmed line.
              size -= eol;
            }
          }
          if (stripLeadingTabs) {
            document.getText(startOffset, size, segment);
            // expand the leading tabs into spaces
            if (charArray.length < nTabSize * size) {
              charArray = new char[nTabSize*size*2];
            }
            int newLength = -1;
            int extraSpaces = 0;
            int tabs = 0;
            char ch;
            // Finds the first tab in the leading whitespace. Spaces before it are copied
            // unchanged, and each tab pads with spaces to the next multiple of nTabSize; the first
            // other character ends the run. Example with nTabSize 4 and a line starting " \tx":
            // one space is copied, the tab adds three spaces, giving four spaces.
            for (int pos = segment.offset; pos < segment.offset + size; ++pos) {
              ch = segment.array[pos];
              if (ch == 9) {
                ++tabs;
                newLength = pos - segment.offset;

                if (newLength > 0) {
                  System.arraycopy(segment.array, segment.offset, charArray, 0, newLength);
                }
                int column = newLength % nTabSize;
                while (column < nTabSize) {
                  charArray[newLength++] = ' ';
                  extraSpaces++;
                  column++;
                }
                pos++;
                while (pos < segment.offset + size) {
                  ch = segment.array[pos];
                  if (ch == 9) {
                    tabs++;
                    column = newLength % nTabSize;
                    while (column < nTabSize) {
                      charArray[newLength++] = ' ';
                      extraSpaces++;
                      column++;
                    }
                  } else if (ch == 32) {
                    charArray[newLength++] = ' ';
                  } else {
                    break;
                  }
                  pos++;
                }
                break;
              } else if (ch != 32) {
                break;
              }
            }
            // newLength stays -1 when the leading whitespace has no tab, and the line is then left
            // alone. Otherwise newLength - extraSpaces + tabs is the length of the original run: 4
            // - 3 + 1 = 2 in the example, the space and the tab.
            if (newLength != -1) {
              document.remove(startOffset, newLength - extraSpaces + tabs);
              document.insertString(startOffset, new String(charArray, 0, newLength), null);
            }
          }
          else if (insertLeadingTabs) {
            // collapse the leading whitespace into tabs
            document.getText(startOffset, size, segment);
            if (charArray.length < size) {
              charArray = new char[size*2];
            }
            boolean bTabs = false;
            int spaces = 0;
            int indent = 0;
            char ch;
            int pos;
            // indent is the visual column after the leading whitespace: a space adds 1 and a tab
            // moves to the next multiple of nTabSize. bTabs records a tab that follows a space.
            for (pos = segment.offset; pos < segment.offset + segment.count; ++pos) {
              ch = segment.array[pos];
              if (ch == 9) {
                if (spaces > 0) bTabs = true;
                indent += nTabSize - (indent % nTabSize);
              } else if (ch == 32) {
                spaces++;
                indent++;
              } else {
                break;
              }
            }
            int nSpaces = pos - segment.offset;
            // The run is rewritten only if a tab follows a space or there are at least nTabSize
            // spaces. It becomes indent / nTabSize tabs plus the remainder as spaces. Example with
            // nTabSize 4 and six spaces: indent 6 gives one tab and two spaces in place of all six
            // characters.
            if (bTabs || spaces >= nTabSize) {
              int nTabs = indent / nTabSize;
              int numChars = nTabs + (indent % nTabSize);
              for (pos = 0; pos < numChars; ++pos) {
                charArray[pos] = pos < nTabs ? '\t' : ' ';
              }
              document.remove(startOffset, nSpaces);
              document.insertString(startOffset, new String(charArray, 0, numChars), null);
            }
          }
        }
      }
      catch (BadLocationException e) {
        e.printStackTrace();
      }
    }
    charArray = null;
    // Recorded after any whitespace rewrite, so changedUpdate can treat this undo position as the
    // saved state.
    lastUndoHash = document.getUndoManager().getCurrentUndoHashCode();
  }

  public void bufferLoaded(Buffer buffer) { }

  /**
   * When the last view list leaves, the base class sets nodeViewLists to null. Then this list
   * stops listening to the buffer and document, clears undo history and drops the document, so a
   * later addNodeViewList reloads it fresh.
   */
  public synchronized void removeNodeViewList(NodeViewList list)
  {
    super.removeNodeViewList(list);

    if (this.nodeViewLists == null)
    {
      this.buffer.removeBufferListener(this);

      this.document.removeDocumentListener(this);
      this.document.getUndoManager().discardAllEdits();
      this.document = null;
      this.lastUndoHash = -1;
    }
  }

  public synchronized void addNodeViewList(NodeViewList list)
  {
    if (this.nodeViewLists == null)
    {
      // The first view list loads the document before listening to the buffer; passing null as
      // updater keeps bufferChanged from skipping the load.
      bufferChanged(this.buffer, null);

      this.buffer.addBufferListener(this);
    }

    super.addNodeViewList(list);
  }

  public Document getDocument()
  {
    return this.document;
  }

  public boolean isReadOnly()
  {
    return this.buffer.isReadOnly();
  }

  public boolean isModified()
  {
    return this.buffer.isModified();
  }

  public TextStructure getTextStructure()
  {
    return this.textStructure;
  }

  /**
   * No document is created here; the first addNodeViewList creates and loads it.
   */
  public TextBufferNodeList(TextNodeViewer viewer, Buffer buffer, TextStructure structure, TextEditorKit editorKit, String encodingName)
  {
    this.buffer = buffer;
    this.textStructure = structure;
    this.editorKit = editorKit;
    this.encodingName = encodingName;
  }
}
