package com.borland.primetime.node;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import javax.swing.Icon;

/**
 * A file node for plain text files.
 */
public class TextFileNode extends FileNode {
  public static final Icon ICON = BrowserIcons.ICON_FILETEXT;
  public static final String EXTENSION = "txt";

  public TextFileNode(Project owner, Node parent, Url url) throws DuplicateNodeException {
    super(owner, parent, url);
  }

  @Override
  public Icon getDisplayIcon() {
    return ICON;
  }

  /**
   * Returns the encoding of the owning project.
   */
  public String getEncoding() {
    return getProject().getEncoding();
  }

  /**
   * Activates this node in its text viewer and moves the caret to the given position.
   */
  public void setCaretPosition(int startOffset, int endOffset, boolean setFocus) {
    // Does nothing without an active browser. Any failure while switching node, viewer or caret is
    // printed and swallowed.
    Browser browser = Browser.getActiveBrowser();
    if (browser != null) {
      try {
        // The node is activated before its text viewer is looked up and activated. Only then is
        // the caret moved.
        browser.setActiveNode(this, true);
        AbstractTextNodeViewer viewer = (AbstractTextNodeViewer) browser.getViewerOfType(this, AbstractTextNodeViewer.class);
        browser.setActiveViewer(this, viewer, setFocus);
        com.borland.primetime.editor.EditorPane pane = viewer.getEditor();
        pane.gotoPosition(startOffset, endOffset, !setFocus);
        if (setFocus) {
          pane.requestFocus();
        }
      } catch (Exception exc) {
        exc.printStackTrace();
      }
    }
  }

  public Class getEditorKitClass() {
    return TextEditorKit.class;
  }

  public Class getTextStructureClass() {
    return TextStructure.class;
  }

  /**
   * Registers this node class for the "txt" extension.
   */
  public static void initOpenTool(byte req, byte major) {
    // Maps the "txt" extension to this class with the shared icon. The byte arguments are not
    // read.
    registerFileNodeClass(EXTENSION, NodeResourceStrings.getResourceString(10), TextFileNode.class, ICON);
  }
}
