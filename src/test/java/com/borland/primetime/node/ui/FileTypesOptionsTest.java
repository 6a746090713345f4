package com.borland.primetime.node.ui;

import static org.junit.Assert.*;

import com.borland.jbuilder.IdeFixture;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.MainWindowTest;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.ImageFileNode;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.properties.PropertyDialog;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import org.junit.Assume;
import org.junit.Test;

/**
 * In the running IDE, Tools > IDE Options opens the options dialog; its File Types page adds
 * "icn" to the type of "gif" files, OK writes the setting, and at the next start it is read back.
 * Needs a display (xvfb).
 */
public class FileTypesOptionsTest {

  @Test
  public void fileTypesPageChangesTheMappingAndTheSettingIsReadBackAtTheNextStart() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    File home = Files.createTempDirectory("home").toFile();
    final Browser browser = IdeFixture.start(home, new String[0]);
    assertSame(TextFileNode.class, FileNode.findFileNodeClass(new Url("new", "a/x.icn")));

    // the extension asked for by Add
    final Throwable[] input = new Throwable[1];
    // This must be set up before the action at 171, because the modal options dialog does not
    // return until this work presses OK. Failures are collected and checked at 174.
    Throwable[] options = MainWindowTest.whenShown(PropertyDialog.class, new MainWindowTest.DialogWork() {
      public void run(Window w) throws Exception {
        JTabbedPane tabs = (JTabbedPane)MainWindowTest.find(w, JTabbedPane.class);
        tabs.setSelectedIndex(tabs.indexOfTab("File Types"));
        Container page = (Container)tabs.getSelectedComponent();
        JList recognized = (JList)MainWindowTest.find(page, JList.class);
        // Selects each recognized type in turn until the second list shows "gif". If no type has
        // it, the loop ends on the last type.
        for (int i = 0; i < recognized.getModel().getSize(); i++) {
          recognized.setSelectedIndex(i);
          if (listed(page, "gif"))
            break;
        }
        // Add opens its own modal input dialog, so this handler is set up before the click at 164.
        // Its failures are copied into input for the check at 175.
        System.arraycopy(MainWindowTest.whenShown(JDialog.class, new MainWindowTest.DialogWork() {
          public void run(Window d) throws Exception {
            ((JTextField)MainWindowTest.find(d, JTextField.class)).setText("icn");
            MainWindowTest.button(d, "OK").doClick();
          }
        }), 0, input, 0, 1);
        MainWindowTest.button(page, "Add").doClick();
        assertTrue(listed(page, "icn"));
        MainWindowTest.button(w, "OK").doClick();
      }
    });
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        PropertyDialog.ACTION_EditProperties.actionPerformed(browser);
      }
    });
    MainWindowTest.check(options);
    MainWindowTest.check(input);
    assertSame(ImageFileNode.class, FileNode.findFileNodeClass(new Url("new", "a/x.icn")));
    // The OK button wrote the setting to the user properties file. This test never calls
    // writeProperties itself.
    assertTrue(IdeFixture.read(new File(home, ".jbuilder4/user.properties")).indexOf("icn") >= 0);

    // the next start: the mapping is gone until the settings are read and the group applies them
    FileTypePropertyGroup.CUSTOM_FILE_TYPES.setValues(null);
    FileType.registerFileType("icn", null);
    // Reading the file alone is not enough. The group's initializeProperties is what registers the
    // mapping again.
    PropertyManager.readProperties();
    new FileTypePropertyGroup().initializeProperties();
    assertSame(ImageFileNode.class, FileNode.findFileNodeClass(new Url("new", "a/x.icn")));
  }

  /** Whether the page's list of associated extensions holds the extension. */
  static boolean listed(Container page, String extension) {
    // The page is taken to hold exactly two lists. The second one holds the extensions of the
    // selected type.
    JList[] lists = new JList[2];
    collect(page, lists, new int[1]);
    for (int i = 0; i < lists[1].getModel().getSize(); i++)
      if (extension.equals(lists[1].getModel().getElementAt(i)))
        return true;
    return false;
  }

  /**
   * Depth-first walk in component order that stops once lists is full. n is the count shared
   * across the recursion. JList is itself a Container, so it is tested first, which keeps the walk
   * from descending into a list.
   */
  static void collect(Container c, JList[] lists, int[] n) {
    for (int i = 0; i < c.getComponentCount() && n[0] < lists.length; i++) {
      if (c.getComponent(i) instanceof JList)
        lists[n[0]++] = (JList)c.getComponent(i);
      else if (c.getComponent(i) instanceof Container)
        collect((Container)c.getComponent(i), lists, n);
    }
  }
}
