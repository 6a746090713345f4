package com.borland.primetime.editor;

import static com.borland.primetime.ide.MainWindowTest.button;
import static com.borland.primetime.ide.MainWindowTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.borland.jbuilder.IdeFixture;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.TextNodeViewer;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An editor opened on a text file in the running IDE: clipboard, the search, replace and Go to
 * Line dialogs, incremental search, the keymaps and the options pages. Needs a display (xvfb).
 */
public class EditorIdeTest {

  /**
   * One folder for the class: the IDE is started once and every test shares it.
   */
  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  static Browser browser;
  static int keyListenersBefore;
  static EditorPane pane;

  /**
   * Tests share the one editor, and each sets its own text and caret first.
   */
  @BeforeClass
  public static void openEditor() throws Exception {
    // The empty notes.txt given on the command line opens in the IDE; its text viewer is made
    // active so pane is that editor.
    File text = IdeFixture.write(new File(folder.newFolder("work"), "notes.txt"), "");
    browser = IdeFixture.start(folder.newFolder("home"), new String[] {text.getPath()});
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        Node node = browser.getActiveNode();
        TextNodeViewer viewer = (TextNodeViewer)browser.getViewerOfType(node, TextNodeViewer.class);
        browser.setActiveViewer(node, viewer, true);
        pane = viewer.getEditor();
      }
    });
  }

  static void setText(final String text, final int caret) throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        pane.setText(text);
        pane.setCaretPosition(caret);
      }
    });
  }

  static void run(final Action action) throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        action.actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, null));
      }
    });
  }

  /** Runs an action that opens a modal dialog, and returns the dialog once it shows. */
  static Window openDialog(final Action action, Class type) throws Exception {
    // invokeLater, not onEdt: a modal dialog keeps actionPerformed from returning until it closes,
    // so waiting for it would hang.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        action.actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, null));
      }
    });
    return IdeFixture.showingWindow(type);
  }

  static void click(final Container c, final String text) throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        AbstractButton b = button(c, text);
        assertNotNull(text, b);
        b.doClick();
      }
    });
    // An empty pass through the event thread, so events the click queued are handled before the
    // caller goes on.
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
      }
    });
  }

  static String text() throws Exception {
    final String[] s = new String[1];
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        s[0] = pane.getText();
      }
    });
    return s[0];
  }

  static String selected() throws Exception {
    final String[] s = new String[1];
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        // Gives "text@start", e.g. "cat@4" for "cat" selected at offset 4.
        s[0] = pane.getSelectedText() + "@" + Math.min(pane.getSelectionStart(), pane.getSelectionEnd());
      }
    });
    return s[0];
  }

  @Test
  public void cutCopyAndPaste() throws Exception {
    // SelectWord at 0 takes "alpha". The later copy of the first line has no newline, and End goes
    // past the last "\n", so the second paste starts a line of its own without one.
    setText("alpha beta\n", 0);
    run(EditorActions.ACTION_SelectWord);
    run(EditorActions.ACTION_Cut);
    assertEquals(" beta\n", text());
    run(EditorActions.ACTION_EndLine);
    run(EditorActions.ACTION_Paste);
    assertEquals(" betaalpha\n", text());
    run(EditorActions.ACTION_BeginLine);
    run(EditorActions.ACTION_SelectionEndLine);
    run(EditorActions.ACTION_Copy);
    run(EditorActions.ACTION_End);
    run(EditorActions.ACTION_Paste);
    assertEquals(" betaalpha\n betaalpha", text());
  }

  @Test
  public void searchDialogSearchAgainAndRegularExpression() throws Exception {
    setText("one cat, two cats, toad\n", 0);
    // The first "cat" is at 4, the one in "cats" at 13 and "toad" at 19; Search Again goes on from
    // the last match.
    final SearchDialog dialog = (SearchDialog)openDialog(EditorActions.ACTION_SearchDialog, SearchDialog.class);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        dialog.searchCombo.getEditor().setItem("cat");
        dialog.searchButton.doClick();
      }
    });
    assertEquals("cat@4", selected());
    run(EditorActions.ACTION_SearchAgain);
    assertEquals("cat@13", selected());

    setText("one cat, two cats, toad\n", 0);
    final SearchDialog regex = (SearchDialog)openDialog(EditorActions.ACTION_SearchDialog, SearchDialog.class);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        // The expected "toad" needs "?" to stand for any one character: as a java.util.regex
        // pattern "to?d" would not match "toad".
        regex.searchCombo.getEditor().setItem("to?d");
        regex.regExpCheck.setSelected(true);
        regex.searchButton.doClick();
      }
    });
    assertEquals("toad@19", selected());
  }

  @Test
  public void replaceAsksToConfirmEachMatchAndAllReplacesTheRest() throws Exception {
    setText("a cat, a cat, a cat, a cat\n", 0);
    final SearchDialog dialog = (SearchDialog)openDialog(EditorActions.ACTION_ReplaceDialog, SearchDialog.class);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        dialog.searchCombo.getEditor().setItem("cat");
        dialog.replaceCombo.getEditor().setItem("dog");
        dialog.originCheck.setSelected(true);
        // The click is queued, not run here, because the confirm dialog it opens is modal and
        // would keep this work from returning.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            dialog.replaceButton.doClick();
          }
        });
      }
    });
    Window confirm = IdeFixture.showingWindow(ConfirmReplaceDialog.class);
    // The result shows the first match replaced and the second kept, and the third click replacing
    // both that remain.
    click(confirm, EditorStrings.get(463));
    click(confirm, EditorStrings.get(312));
    click(confirm, EditorStrings.get(144));
    assertEquals("a dog, a cat, a dog, a dog\n", text());
  }

  @Test
  public void incrementalSearchFollowsTheTypedText() throws Exception {
    setText("bat bird bee\n", 0);
    // The count before the search is kept so the end of the test can see the search's own key
    // listener gone.
    keyListenersBefore = pane.getKeyListeners().length;
    run(EditorActions.ACTION_IncrementalSearch);
    type('b');
    assertEquals("b@0", selected());
    type('i');
    assertEquals("bi@4", selected());
    // With "bix" found nowhere, the selection stays on the last match.
    type('x');
    assertEquals("bi@4", selected());
    // a mouse press over the editor ends the search
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        java.awt.event.MouseListener[] listeners = pane.getMouseListeners();
        for (int i = 0; i < listeners.length; i++) {
          if (listeners[i] instanceof IncrementalSearchHandler) {
            // The press goes straight to the search handler, as the editor's mouse listener would
            // hear it.
            listeners[i].mousePressed(new java.awt.event.MouseEvent(pane, java.awt.event.MouseEvent.MOUSE_PRESSED,
                0, 0, 1, 1, 1, false));
          }
        }
        assertEquals(0, pane.getKeyListeners().length - keyListenersBefore);
      }
    });
  }

  /**
   * Sends KEY_TYPED to every key listener directly, so the editor need not own the focus.
   */
  static void type(final char c) throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        KeyListener[] listeners = pane.getKeyListeners();
        KeyEvent e = new KeyEvent(pane, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c);
        for (int i = 0; i < listeners.length; i++) {
          listeners[i].keyTyped(e);
        }
      }
    });
  }

  @Test
  public void gotoLineMovesTheCaret() throws Exception {
    setText("l1\nl2\nl3\nl4\n", 0);
    final GotoLineDialog dialog = (GotoLineDialog)openDialog(EditorActions.ACTION_GotoLineDialog, GotoLineDialog.class);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        dialog.itemEdit.setText("3");
        dialog.okButton.doClick();
      }
    });
    // Checked in a later pass, after the OK click's events.
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        assertEquals(6, pane.getCaretPosition());
      }
    });
  }

  static void press(final int key, final int modifiers) throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        // delivered to the editor as the focus manager delivers a key press
        java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(pane,
            new KeyEvent(pane, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, key, KeyEvent.CHAR_UNDEFINED));
      }
    });
  }

  static void useKeymap(final String name) throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        // Switched through the options page as a user does; the assertion shows the open editor
        // took it up.
        EditorPropertyPage page = (EditorPropertyPage)new EditorPropertyGroup()
            .getPageFactory(EditorManager.EDITOR_TOPIC).createPropertyPage();
        page.readProperties();
        page.keymapCombo.setSelectedItem(name);
        page.writeProperties();
        assertEquals(name, pane.getKeymap().getName());
      }
    });
  }

  @Test
  public void eachKeymapSwitchedOnDoesItsKeys() throws Exception {
    // The keymap is set for the whole IDE, so CUA is put back even on failure. Later tests and the
    // Ctrl-Y check below rely on it.
    try {
      useKeymap("Brief");
      setText("one\ntwo\n", 0);
      press(KeyEvent.VK_D, KeyEvent.ALT_MASK);
      assertEquals("two\n", text());
      // a line mark (Alt-L) stays on while the caret moves, and keypad minus cuts the whole lines
      setText("one\ntwo\nthree\n", 0);
      press(KeyEvent.VK_L, KeyEvent.ALT_MASK);
      press(KeyEvent.VK_DOWN, 0);
      press(KeyEvent.VK_SUBTRACT, 0);
      assertEquals("three\n", text());
      useKeymap("Visual Studio");
      setText("one\ntwo\n", 0);
      press(KeyEvent.VK_L, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK);
      assertEquals("two\n", text());
      useKeymap("Emacs");
      setText("one\ntwo\n", 0);
      // Ctrl-E moves to the end of "one", where Ctrl-K kills just the newline and joins the lines.
      press(KeyEvent.VK_E, KeyEvent.CTRL_MASK);
      press(KeyEvent.VK_K, KeyEvent.CTRL_MASK);
      assertEquals("onetwo\n", text());
    }
    finally {
      useKeymap("CUA");
    }
    setText("one\ntwo\n", 0);
    press(KeyEvent.VK_Y, KeyEvent.CTRL_MASK);
    assertEquals("two\n", text());
  }

  @Test
  public void codeTemplateExpandsOnCtrlJ() throws Exception {
    // The caret at 3 sits right after "out", the word Ctrl-J replaces with its template text.
    setText("out", 3);
    press(KeyEvent.VK_J, KeyEvent.CTRL_MASK);
    assertEquals("System.out.println(\"\");", text());
  }

  @Test
  public void editorOptionsOpenTheEditorPagesThatChangeTheEditor() throws Exception {
    final Window options = openDialog(com.borland.primetime.viewer.TextView.ACTION_EditProperties,
        com.borland.primetime.properties.PropertyDialog.class);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // The dialog is disposed even when a lookup fails, so no modal dialog is left open for
        // later tests.
        try {
          javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane)find(options, javax.swing.JTabbedPane.class);
          tabs.setSelectedIndex(tabs.indexOfTab("Display"));
          ((DisplayPropertyPage)tabs.getSelectedComponent()).fontSizeCombo.setSelectedItem("18");
          button(options, "OK").doClick();
        }
        finally {
          options.dispose();
        }
        assertEquals(18, pane.getFont().getSize());
      }
    });
  }

  @Test
  public void optionsPagesChangeTheEditor() throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        com.borland.primetime.properties.PropertyPage page = new EditorPropertyGroup()
            .getPageFactory(EditorManager.EDITOR_TOPIC).createPropertyPage();
        page.readProperties();
        ((javax.swing.JTextField)find(page, javax.swing.JTextField.class)).setText("4");
        page.writeProperties();
        pane.setText("a\n");
        pane.setCaretPosition(0);
        pane.moveCaretPosition(2);
        EditorActions.ACTION_IndentBlock.actionPerformed(new ActionEvent(pane, 0, null));
        assertEquals("    a\n", pane.getText());

        page = new DisplayPropertyGroup().getPageFactory(EditorManager.EDITOR_TOPIC).createPropertyPage();
        page.readProperties();
        ((DisplayPropertyPage)page).fontSizeCombo.setSelectedItem("20");
        page.writeProperties();
        assertEquals(20, pane.getFont().getSize());

        ColorPropertyPage colors = (ColorPropertyPage)new ColorPropertyGroup()
            .getPageFactory(EditorManager.EDITOR_TOPIC).createPropertyPage();
        colors.readProperties();
        // The entry's bold is read first; the assertion expects the button to flip it for that
        // style.
        ColorEntry entry = (ColorEntry)((javax.swing.JList)find(colors, javax.swing.JList.class)).getSelectedValue();
        boolean bold = javax.swing.text.StyleConstants.isBold(EditorManager.getStyleContext().getStyle(entry.key));
        button(colors, EditorResources.getResourceString(164)).doClick();
        colors.writeProperties();
        assertEquals(!bold, javax.swing.text.StyleConstants.isBold(EditorManager.getStyleContext().getStyle(entry.key)));
      }
    });
  }
}

