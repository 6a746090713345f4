package com.borland.primetime.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TestProject;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.viewer.TextNodeViewer;
import com.borland.primetime.vfs.Url;

import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The main window's file jobs: a file opened in a Browser shows in the text viewer's editor, and
 * Save, Revert and Close work on it. The Browser is built but never shown; it needs a display
 * (xvfb), so the test is skipped when headless.
 */
public class BrowserFileTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private Throwable failure;

  @Test
  public void openEditSaveRevertAndClose() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    TestProject.register();
    EditorManager.initOpenTool((byte) 4, (byte) 1);
    TextEditorKit.initOpenTool((byte) 4, (byte) 1);
    TextNodeViewer.initOpenTool((byte) 4, (byte) 1);
    final File dir = folder.newFolder("work");
    Browser.setDefaultProjectUrl(new Url(new File(dir, "default." + TestProject.EXTENSION)));
    final File file = new File(dir, "hello.txt");
    FileWriter w = new FileWriter(file);
    w.write("hello\nworld\n");
    w.close();

    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        Browser browser = null;
        try {
          browser = new Browser();
          browser.doOpen(new Url(file), null, false);
          Node node = browser.getActiveNode();
          assertTrue(node instanceof UrlNode);
          NodeViewer viewer = browser.getActiveViewer(node);
          assertTrue(viewer instanceof TextNodeViewer);
          EditorPane editor = ((TextNodeViewer) viewer).getEditor();
          assertEquals("hello\nworld\n", editor.getText());

          editor.getDocument().insertString(0, "1", null);
          assertTrue(node.isModified());
          // a modified buffer stays editable
          assertTrue(editor.isEditable());
          browser.doSave((UrlNode) node);
          assertFalse(node.isModified());
          assertEquals("1hello", firstLine(file));

          editor.getDocument().insertString(0, "2", null);
          browser.doRevert((UrlNode) node);
          assertFalse(node.isModified());
          assertEquals("1hello", firstLine(file));
          assertTrue(editor.getText().startsWith("1hello"));

          Message message = browser.getMessageView().addMessage(MessageView.CATEGORY_LOG, "opened");
          assertTrue(browser.getMessageView().hasMessages(MessageView.CATEGORY_LOG));
          assertTrue(browser.isMessagePaneVisible());
          assertSame(MessageView.CATEGORY_LOG, browser.getMessageView().getActiveTab());
          assertEquals("opened", message.getText());

          browser.closeNode(node);
          assertEquals(0, browser.getOpenNodeCount());
          assertNull(browser.getActiveNode());
        }
        catch (Throwable t) {
          failure = t;
        }
        finally {
          if (browser != null) {
            browser.dispose();
          }
        }
      }
    });
    if (failure instanceof Error) {
      throw (Error) failure;
    }
    if (failure != null) {
      throw new AssertionError(failure);
    }
  }

  private static String firstLine(File file) throws Exception {
    BufferedReader r = new BufferedReader(new FileReader(file));
    try {
      return r.readLine();
    }
    finally {
      r.close();
    }
  }
}
