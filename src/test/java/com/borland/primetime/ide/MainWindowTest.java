package com.borland.primetime.ide;

import static org.junit.Assert.*;

import com.borland.jbuilder.IdeFixture;
import com.borland.jbuilder.IdeJobsTest;
import com.borland.jbuilder.build.BuildActionPool;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.printer.EditorPrintDialog;
import com.borland.primetime.viewer.TextNodeViewer;
import com.borland.primetime.viewer.TextView;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The main window's jobs, driven through its menu actions in the IDE started behind the licence
 * check (IdeFixture); modal dialogs are answered as a user would. Needs a display (xvfb).
 */
public class MainWindowTest {

  /**
   * One folder and one IDE serve all tests, so a test must leave behind whatever later tests
   * depend on.
   */
  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();
  static Browser browser;
  static File work;

  public interface DialogWork {
    void run(Window w) throws Exception;
  }

  @BeforeClass
  public static void startIde() throws Exception {
    // Skipped without a display.
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    work = folder.newFolder("work");
    // W.java, given on the command line, has the focus when the first test runs.
    File start = IdeFixture.write(new File(folder.newFolder("start"), "W.java"), "public class W {\n}\n");
    browser = IdeFixture.start(folder.newFolder("home"), new String[] {start.getPath()});
  }

  /** Answers the next window of the type shown from now on, on the event thread, as a user would. */
  public static Throwable[] whenShown(final Class type, final DialogWork work) {
    // Windows present now are never answered: only one shown after this call counts.
    final Throwable[] failure = new Throwable[1];
    final java.util.List before = java.util.Arrays.asList(Window.getWindows());
    Thread t = new Thread() {
      public void run() {
        // Polls every 50 ms for up to 200 rounds, about 10 seconds.
        for (int n = 0; n < 200; n++) {
          Window[] ws = Window.getWindows();
          for (int i = 0; i < ws.length; i++) {
            if (type.isInstance(ws[i]) && ws[i].isShowing() && !(before.contains(ws[i]) && ws[i].isDisplayable())) {
              final Window w = ws[i];
              // Run on the event thread, where the modal dialog's own event loop picks it up while
              // the action that opened it waits.
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  try {
                    work.run(w);
                  }
                  catch (Throwable x) {
                    // The window is disposed on failure so the action blocked on it returns and
                    // check can rethrow.
                    failure[0] = x;
                    w.dispose();
                  }
                }
              });
              // Answers a single window, then stops.
              return;
            }
          }
          try {
            Thread.sleep(50);
          }
          catch (InterruptedException ex) {
            // An interrupt ends the wait without a recorded failure.
            return;
          }
        }
        // never shown: a dialog that came instead is closed, so the waiting action returns
        failure[0] = new AssertionError("no " + type.getName() + " was shown");
        Window[] ws = Window.getWindows();
        for (int i = 0; i < ws.length; i++)
          if (ws[i] instanceof java.awt.Dialog && ws[i].isShowing() && !before.contains(ws[i]))
            ws[i].dispose();
      }
    };
    // A daemon thread, so it never keeps the VM from exiting.
    t.setDaemon(true);
    t.start();
    // The holder is filled later; pass it to check only after the action that shows the window has
    // returned.
    return failure;
  }

  /**
   * Rethrows what the answering thread recorded, keeping AssertionErrors as Errors; does nothing
   * when it is empty.
   */
  public static void check(Throwable[] failure) throws Exception {
    if (failure[0] instanceof Error)
      throw (Error)failure[0];
    if (failure[0] != null)
      throw (Exception)failure[0];
  }

  /**
   * Depth first in component order. Returns the first match below c, never c itself, or null.
   */
  public static Component find(Container c, Class type) {
    Component[] cs = c.getComponents();
    for (int i = 0; i < cs.length; i++) {
      if (type.isInstance(cs[i]))
        return cs[i];
      if (cs[i] instanceof Container) {
        Component f = find((Container)cs[i], type);
        if (f != null)
          return f;
      }
    }
    return null;
  }

  /**
   * Matches the button's text exactly; null when no button below c has it.
   */
  public static AbstractButton button(Container c, String text) {
    Component[] cs = c.getComponents();
    for (int i = 0; i < cs.length; i++) {
      if (cs[i] instanceof AbstractButton && text.equals(((AbstractButton)cs[i]).getText()))
        return (AbstractButton)cs[i];
      AbstractButton b = cs[i] instanceof Container ? button((Container)cs[i], text) : null;
      if (b != null)
        return b;
    }
    return null;
  }

  static String editorText(Node node) {
    TextNodeViewer viewer = (TextNodeViewer)browser.getViewerOfType(node, TextNodeViewer.class);
    return viewer.getEditor().getText();
  }

  /**
   * Inserts at 0 and checks that the node is marked modified, so the save, revert and save-all
   * steps act on a real change.
   */
  static void type(Node node, String text) throws Exception {
    TextNodeViewer viewer = (TextNodeViewer)browser.getViewerOfType(node, TextNodeViewer.class);
    viewer.getEditor().getDocument().insertString(0, text, null);
    assertTrue(node.isModified());
  }

  @Test
  public void fileOpenSaveSaveAsSaveAllCloseRevertReopen() throws Exception {
    final File a = IdeFixture.write(new File(work, "a.txt"), "alpha\n");
    final File b = IdeFixture.write(new File(work, "b.txt"), "beta\n");
    IdeFixture.write(new File(work, "README"), "no extension\n");
    // The chooser opens in the work folder, where a.txt is expected as the first row.
    UrlChooser.setLastDir(new Url(work));
    // File > Open: the chooser lists the folder, and is given a name and OK
    Throwable[] chooser = whenShown(UrlChooser.class, new DialogWork() {
      public void run(Window w) throws Exception {
        javax.swing.JTree files = (javax.swing.JTree)find((Container)((com.borland.primetime.ui.Splitter)
          find(w, com.borland.primetime.ui.Splitter.class)).getSecondComponent(), javax.swing.JTree.class);
        assertEquals("a.txt", files.getPathForRow(0).getLastPathComponent().toString());
        ((JTextField)find(w, JTextField.class)).setText("a.txt");
        ((JDialog)w).getRootPane().getDefaultButton().doClick();
      }
    });
    // The action waits in the modal chooser until the answering thread clicks its default button.
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        Browser.ACTION_FileOpen.actionPerformed(browser);
      }
    });
    check(chooser);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        Node node = browser.getActiveNode();
        assertEquals(new Url(a), ((UrlNode)node).getUrl());
        assertEquals("alpha\n", editorText(node));
        // Save
        type(node, "1");
        Browser.ACTION_NodeSave.actionPerformed(browser);
        assertFalse(node.isModified());
        // "1" typed at 0 and saved gives "1alpha\n" on disk.
        assertEquals("1alpha\n", IdeFixture.read(a));
        // Revert
        type(node, "2");
        Browser.ACTION_NodeRevert.actionPerformed(browser);
        assertFalse(node.isModified());
        assertEquals("1alpha\n", editorText(node));
        // Save All saves every modified file
        type(node, "3");
        browser.doOpen(new Url(b), node.getProject(), false);
        Node nb = browser.getActiveNode();
        type(nb, "4");
        Browser.ACTION_NodeSaveAll.actionPerformed(browser);
        // a.txt gets "3" on top of "1alpha\n"; b.txt, also modified, is saved in the same step.
        assertEquals("31alpha\n", IdeFixture.read(a));
        assertEquals("4beta\n", IdeFixture.read(b));
        // Close
        Browser.ACTION_NodeClose.actionPerformed(browser);
        // Close closes the active b.txt, and a.txt becomes active again.
        assertFalse(browser.isOpenNode(nb));
        assertSame(node, browser.getActiveNode());
        // Save As writes the edited text, not the file as last saved
        type(node, "5");
      }
    });
    // Save As: the dialog is given a new name and Save
    Throwable[] saveAs = whenShown(SaveAsDialog.class, new DialogWork() {
      public void run(Window w) throws Exception {
        ((JTextField)find(w, JTextField.class)).setText("c.txt");
        ((JDialog)w).getRootPane().getDefaultButton().doClick();
      }
    });
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        Browser.ACTION_NodeSaveAs.actionPerformed(browser);
      }
    });
    check(saveAs);
    // The "5" typed after the last save is in c.txt.
    assertEquals("531alpha\n", IdeFixture.read(new File(work, "c.txt")));
    // Reopen lists b.txt and opens it again
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // b.txt is in the reopen list because it was closed above.
        Action[] files = HistoryPropertyGroup.GROUP_ReopenFiles.getActions();
        Action reopenB = null;
        for (int i = 0; i < files.length; i++)
          if (((ReopenUrlAction)files[i]).url.equals(new Url(b)))
            reopenB = files[i];
        assertNotNull(reopenB);
        ((BrowserAction)reopenB).actionPerformed(browser);
        assertEquals(new Url(b), ((UrlNode)browser.getActiveNode()).getUrl());
      }
    });
  }

  @Test
  public void projectPaneDoubleClickOpensTheNode() throws Exception {
    // An empty .jpr file; opening it makes the project.
    final File projectFile = IdeFixture.write(new File(work, "pane/Pane.jpr"), "");
    final File file = IdeFixture.write(new File(work, "pane/readme.txt"), "read me\n");
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(projectFile), null, true);
        Project project = browser.getActiveUserProject();
        project.getNode(new Url(file)).setParent(project);
      }
    });
    // the tree follows the project's change on the event queue
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        Project project = browser.getActiveUserProject();
        Node node = project.findNode(new Url(file));
        assertFalse(browser.isOpenNode(node));
        ProjectTree tree = browser.getProjectView().treeManager.getTree(project);
        tree.showNode(node);
        tree.validate();
        // The file is the last row once shown. The click point is 2 pixels in from the row's left
        // edge, at half its height.
        Rectangle r = tree.getPathBounds(tree.getPathForRow(tree.getRowCount() - 1));
        int x = r.x + 2, y = r.y + r.height / 2;
        ProjectTreeNode at = (ProjectTreeNode)tree.getPathForLocation(x, y).getLastPathComponent();
        assertSame(node, ProjectTreeNode.getNode(at));
        // A press with a click count of 2 is the double click that opens the node.
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 2, false));
        assertTrue(browser.isOpenNode(node));
        assertSame(node, browser.getActiveNode());
      }
    });
  }

  @Test
  public void messagePaneCopyClearNextAndPrior() throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        MessageView view = browser.getMessageView();
        MessageCategory category = new MessageCategory("Checks");
        Message first = view.addMessage(category, "first");
        view.addMessage(category, "second");
        Message third = view.addMessage(category, "third");
        MessageTree tree = view.getOrCreateView(category);
        assertTrue(browser.isMessagePaneVisible());

        // update sets the enabled state, so it runs before the check; the copy gives one line per
        // message.
        view.ACTION_CopyContent.update(browser);
        assertTrue(view.ACTION_CopyContent.isEnabled());
        view.ACTION_CopyContent.actionPerformed(new ActionEvent(tree, 0, null));
        assertEquals("first\nsecond\nthird\n",
            Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        // With nothing selected, Next selects the first message.
        MessageView.ACTION_NextMessage.actionPerformed(browser);
        assertSame(first, selected(tree));
        MessageView.ACTION_NextMessage.actionPerformed(browser);
        MessageView.ACTION_NextMessage.actionPerformed(browser);
        assertSame(third, selected(tree));
        MessageView.ACTION_PriorMessage.actionPerformed(browser);
        MessageView.ACTION_PriorMessage.actionPerformed(browser);
        assertSame(first, selected(tree));
        // the first stays selected: there is nothing before it
        MessageView.ACTION_PriorMessage.actionPerformed(browser);
        assertSame(first, selected(tree));

        view.expandSelectedAction.update(browser);
        assertTrue(view.expandSelectedAction.isEnabled());
        view.expandSelectedAction.actionPerformed(new ActionEvent(tree, 0, null));
        assertFalse(view.hasMessages(category));
      }
    });
  }

  @Test
  public void paneTogglesNewBrowserTilingAndWindowList() throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // Each pane is toggled and set back, so the IDE ends as it started.
        BrowserStateAction[] toggles = {Browser.STATE_ProjectPaneVisible, Browser.STATE_StructurePaneVisible,
            Browser.STATE_StatusPaneVisible, Browser.STATE_ToolBarPaneVisible, Browser.STATE_MessagePaneVisible,
            Browser.STATE_ContentPaneVisible};
        for (int i = 0; i < toggles.length; i++) {
          boolean shown = toggles[i].getState(browser);
          toggles[i].setState((Object)browser, !shown);
          assertEquals(toggles[i].getShortText(), !shown, toggles[i].getState(browser));
          toggles[i].setState((Object)browser, shown);
          assertEquals(shown, toggles[i].getState(browser));
        }
        // A project pane marked visible must also be showing.
        assertFalse(browser.isProjectPaneVisible() && !browser.getProjectView().isShowing());

        // the Window menu lists the open files and activates the one chosen
        browser.doOpen(new Url(IdeFixture.write(new File(work, "w/one.txt"), "1")), browser.getActiveProject(), false);
        Node one = browser.getActiveNode();
        browser.doOpen(new Url(IdeFixture.write(new File(work, "w/two.txt"), "2")), browser.getActiveProject(), false);
        Browser.GROUP_OpenWindows.update(browser);
        Action[] open = Browser.GROUP_OpenWindows.getActions();
        for (int i = 0; i < open.length; i++)
          if (((NodeSelectAction)open[i]).node == one)
            ((NodeSelectAction)open[i]).setState(browser, true);
        assertSame(one, browser.getActiveNode());

        Browser.ACTION_BrowserNew.actionPerformed(new ActionEvent(browser, 0, null));
        assertEquals(2, Browser.getBrowserCount());
        // The order of getBrowsers is not relied on; the second window is whichever one is not the
        // first.
        Browser second = Browser.getBrowsers()[0] == browser ? Browser.getBrowsers()[1] : Browser.getBrowsers()[0];
        assertTrue(second.isShowing());
      }
    });
    // the new window has placed itself once the events its showing queued have run
    for (int t = 0; t < 5; t++) {
      Thread.sleep(100);
      IdeFixture.onEdt(new IdeFixture.EdtWork() {
        public void run() {
        }
      });
    }
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        Browser.ACTION_BrowserTileAll.update(browser);
        assertTrue(Browser.ACTION_BrowserTileAll.isEnabled());
        Browser.ACTION_BrowserTileAll.actionPerformed(new ActionEvent(browser, 0, null));
      }
    });
    // the windows stand one above the other once the display has reported their new places
    final Rectangle[] tiles = new Rectangle[2];
    // Polls up to 50 rounds of 100 ms until the upper window's bottom edge meets the lower one's
    // top.
    for (int t = 0; t < 50 && (tiles[0] == null || tiles[0].y + tiles[0].height != tiles[1].y); t++) {
      Thread.sleep(100);
      IdeFixture.onEdt(new IdeFixture.EdtWork() {
        public void run() throws Exception {
          Rectangle a = Browser.getBrowsers()[0].getBounds(), b = Browser.getBrowsers()[1].getBounds();
          // Sorted by y, so tiles[0] is the upper window.
          tiles[0] = a.y <= b.y ? a : b;
          tiles[1] = a.y <= b.y ? b : a;
        }
      });
    }
    assertEquals(tiles[0].y + tiles[0].height, tiles[1].y);
    // Tiling gives each window the full screen width.
    assertEquals(Toolkit.getDefaultToolkit().getScreenSize().width, tiles[0].width);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        Browser second = Browser.getBrowsers()[0] == browser ? Browser.getBrowsers()[1] : Browser.getBrowsers()[0];
        Action[] windows = Browser.GROUP_OpenBrowsers.getActions();
        assertEquals(2, windows.length);
        // The first window is activated through its Window menu entry before the second exits.
        for (int i = 0; i < windows.length; i++)
          if (((BrowserWindowAction)windows[i]).browser == browser)
            ((BrowserWindowAction)windows[i]).setState(null, true);
        Browser.ACTION_BrowserExit.actionPerformed(second);
        assertFalse(second.isDisplayable());
      }
    });
    // the closed window leaves the list once its close event is handled
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        assertEquals(1, Browser.getBrowserCount());
        assertEquals(0, Browser.GROUP_OpenBrowsers.getActions().length);
      }
    });
  }

  @Test
  public void projectMakeAndRebuildShowTheBuildMessages() throws Exception {
    final File projectFile = IdeFixture.write(new File(work, "build/Build.jpr"), "");
    final File source = IdeFixture.write(new File(work, "build/src/demo/Broken.java"),
        "package demo;\npublic class Broken {\n  int x = ;\n}\n");
    final File classFile = new File(work, "build/classes/demo/Broken.class");
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(projectFile), null, true);
        Project p = browser.getActiveUserProject();
        p.getNode(new Url(source)).setParent(p);
        BuildActionPool.ACTION_ProjectMake.actionPerformed(browser);
      }
    });
    final MessageCategory[] build = new MessageCategory[1];
    // Polls up to 300 rounds of 100 ms for an active tab with messages, passing over the "Checks"
    // tab left by the message pane test.
    for (int i = 0; i < 300 && build[0] == null; i++) {
      Thread.sleep(100);
      IdeFixture.onEdt(new IdeFixture.EdtWork() {
        public void run() throws Exception {
          MessageCategory c = browser.getMessageView().getActiveTab();
          if (c != null && browser.getMessageView().hasMessages(c) && !c.getTitle().equals("Checks"))
            build[0] = c;
        }
      });
    }
    assertNotNull("no build messages", build[0]);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        MessageTree t = browser.getMessageView().getOrCreateView(build[0]);
        String rows = "";
        // The rows are kept for the assertion message.
        for (int i = 0; i < t.getRowCount(); i++)
          rows += t.getPathForRow(i).getLastPathComponent() + "\n";
        assertTrue(rows, rows.indexOf("Broken.java") >= 0 && rows.indexOf("line 3") >= 0);
      }
    });
    assertFalse(classFile.exists());
    // Once the source is fixed on disk, Rebuild must write the class file; the loop below waits up
    // to 30 seconds for it.
    IdeFixture.write(source, "package demo;\npublic class Broken {\n  int x = 1;\n}\n");
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        BuildActionPool.ACTION_ProjectRebuild.actionPerformed(browser);
      }
    });
    for (int i = 0; i < 300 && !classFile.exists(); i++)
      Thread.sleep(100);
    assertTrue(classFile.exists());
  }

  @Test
  public void printToAFilePrintsTheOpenFile() throws Exception {
    final File text = IdeFixture.write(new File(work, "print/poem.txt"), "roses are red\n");
    final File html = new File(work, "print/poem.html");
    // the print dialog: HTML file output, then Print; the chooser that follows takes the file name
    Throwable[] dialog = whenShown(EditorPrintDialog.class, new DialogWork() {
      public void run(Window w) throws Exception {
        button(w, "HTML file").doClick();
        ((JDialog)w).getRootPane().getDefaultButton().doClick();
      }
    });
    Throwable[] chooser = whenShown(UrlChooser.class, new DialogWork() {
      public void run(Window w) throws Exception {
        ((JTextField)find(w, JTextField.class)).setText(html.getPath());
        ((JDialog)w).getRootPane().getDefaultButton().doClick();
      }
    });
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(text), null, false);
        TextNodeViewer viewer = (TextNodeViewer)browser.getViewerOfType(browser.getActiveNode(), TextNodeViewer.class);
        // what the File > Print delegate runs for the editor that has the focus
        TextView.ACTION_Print.actionPerformed(new ActionEvent(viewer.getEditor(), 0, null));
      }
    });
    // Checked only after the print action has returned.
    check(dialog);
    check(chooser);
    assertTrue(html.exists());
    assertTrue(IdeFixture.read(html).indexOf("roses are red") >= 0);
  }

  @Test
  public void selectAllClickedInTheMenuBarSelectsTheFocusedEditorText() throws Exception {
    final File text = IdeFixture.write(new File(work, "menu/all.txt"), "every word\n");
    final javax.swing.JMenuItem[] item = new javax.swing.JMenuItem[1];
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(text), null, false);
        editor().requestFocusInWindow();
      }
    });
    // Focus moves asynchronously, so the test waits before opening the menu.
    Thread.sleep(500);
    // Edit opened in the menu bar: the menu holds the focus while it shows
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        javax.swing.JMenu edit = browser.getJMenuBar().getMenu(1);
        edit.doClick(0);
        // The item is found by the Select All delegate's menu text.
        item[0] = (javax.swing.JMenuItem)button(edit.getPopupMenu(), Browser.DELEGATE_SelectAll.getShortText());
      }
    });
    Thread.sleep(500);
    // a click hides the menu, then fires the item
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
        // Select All must reach the editor that had the focus before the menu took it.
        item[0].doClick(0);
        assertEquals("every word\n", editor().getSelectedText());
      }
    });
  }

  @Test
  public void fileNewShowsTheGalleryButtonsWithTheirLabels() throws Exception {
    final AbstractButton[] application = new AbstractButton[1];
    Throwable[] gallery = whenShown(GalleryDialog.class, new DialogWork() {
      public void run(Window w) throws Exception {
        application[0] = button(w, "Application");
        // The gallery is closed without choosing, so nothing is created.
        w.dispose();
      }
    });
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        GalleryDialog.ACTION_Gallery.actionPerformed(browser);
      }
    });
    check(gallery);
    assertTrue(application[0] instanceof GalleryButton);
  }

  @Test
  public void toolsMenuOpensWithAProjectOpen() throws Exception {
    final File projectFile = IdeFixture.write(new File(work, "tools/Tools.jpr"), "");
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(projectFile), null, true);
        // Menu 7 is taken as Tools; its popup is closed again so no later test finds it open.
        javax.swing.JMenu tools = browser.getJMenuBar().getMenu(7);
        tools.doClick(0);
        assertNotNull(button(tools.getPopupMenu(), com.borland.primetime.properties.PropertyDialog.ACTION_EditProperties.getShortText()));
        javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
      }
    });
  }

  @Test
  public void viewToolbarsHidesAndShowsTheToolbars() throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        BrowserToolBarPane pane = browser.getToolBarPane();
        ActionGroup[] groups = Browser.getToolBarGroups();
        // Hiding the last toolbar must leave the first one shown.
        ActionGroup last = groups[groups.length - 1];
        clickToolbarsItem(last.getShortText());
        assertFalse(pane.isToolBarVisible(last));
        assertTrue(pane.isToolBarVisible(groups[0]));
        clickToolbarsItem(Browser.ACTION_ToolBarHideAll.getShortText());
        assertFalse(pane.isToolBarVisible(groups[0]));
        clickToolbarsItem(Browser.ACTION_ToolBarShowAll.getShortText());
        for (int i = 0; i < groups.length; i++)
          assertTrue(pane.isToolBarVisible(groups[i]));
      }
    });
  }

  /** Opens View > Toolbars in the menu bar and clicks the item of that text. */
  static void clickToolbarsItem(String text) {
    // Menu 3 is taken as View; the menus close before the item fires, as a click does.
    javax.swing.JMenu view = browser.getJMenuBar().getMenu(3);
    view.doClick(0);
    javax.swing.JMenu toolbars = (javax.swing.JMenu)button(view.getPopupMenu(), Browser.GROUP_ToolBars.getShortText());
    toolbars.doClick(0);
    AbstractButton item = button(toolbars.getPopupMenu(), text);
    javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
    item.doClick(0);
  }

  @Test
  public void toolsMenuListsBeanInsightOnceAfterOpeningThrice() throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        javax.swing.JMenu tools = browser.getJMenuBar().getMenu(7);
        int count = 0;
        // Opened three times with the count reset each pass, so the last opening must still list
        // BeanInsight exactly once.
        for (int n = 0; n < 3; n++) {
          tools.doClick(0);
          count = 0;
          Component[] items = tools.getPopupMenu().getComponents();
          for (int i = 0; i < items.length; i++)
            if (items[i] instanceof AbstractButton && ((AbstractButton)items[i]).getText().startsWith("BeanInsight"))
              count++;
          javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
        }
        assertEquals(1, count);
      }
    });
  }

  @Test
  public void atTheStartToolbarFindAndReplaceFollowTheFileGiven() throws Exception {
    // Runs first (JUnit's default order goes by the name's hash), while W.java, given on the command
    // line, still has the focus; the browser's timer has updated the toolbar
    assertTrue(IdeJobsTest.buttonAfterTicks(browser.getToolBarPane(), Browser.DELEGATE_SearchFind).isEnabled());
    assertTrue(IdeJobsTest.buttonAfterTicks(browser.getToolBarPane(), Browser.DELEGATE_SearchReplace).isEnabled());
  }

  static com.borland.primetime.editor.EditorPane editor() {
    return ((TextNodeViewer)browser.getViewerOfType(browser.getActiveNode(), TextNodeViewer.class)).getEditor();
  }

  static Message selected(MessageTree tree) {
    // The cast expects the selected row to be a MessageNode; with nothing selected
    // getSelectionPath gives null.
    return ((MessageNode)tree.getSelectionPath().getLastPathComponent()).message;
  }
}
