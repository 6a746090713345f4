package com.borland.jbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.editor.JavaScanner;
import com.borland.jbuilder.editor.KeymapEditor;
import com.borland.jbuilder.ide.PackageBrowserDialog;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JarFileNode;
import com.borland.jbuilder.node.XMLFileNode;
import com.borland.jbuilder.paths.ConfigureLibsDialog;
import com.borland.jbuilder.paths.LibChooserDialog;
import com.borland.jbuilder.paths.NewLibraryWizardPage;
import com.borland.jbuilder.paths.ProjectPathSetPanel;
import com.borland.jbuilder.paths.PathSetListPanel;
import com.borland.jbuilder.viewer.HTMLNodeViewer;
import com.borland.jbuilder.viewer.JarNodeViewer;
import com.borland.jbuilder.viewer.JavadocViewer;
import com.borland.jbuilder.viewer.XMLNodeViewer;
import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.TextNodeViewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import com.borland.jbuilder.insight.java.JavaInsightActions;
import com.borland.jbuilder.insight.java.MemberPopup;
import com.borland.jbuilder.insight.java.ParameterPopup;
import com.borland.primetime.editor.EditorPane;

import com.borland.jbuilder.wizard.project.JBProjectWizard;
import com.borland.primetime.properties.PropertyDialog;
import com.borland.primetime.wizard.WizardDialog;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TrackingKeymap;
import com.borland.primetime.ide.BrowserPropertyGroup;

import com.borland.jbuilder.editor.SearchPathDialog;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JList;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.Element;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The IDE's own parts, in the IDE started behind the licence check (IdeFixture): a project's files
 * open in their editors and viewers, the Help, Search and Tools dialogs open and do their work.
 * Needs a display (xvfb).
 */
public class IdeJobsTest {

  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  static Browser browser;
  static File project;
  static JBProject jbProject;

  @BeforeClass
  public static void startIde() throws Exception {
    Assume.assumeFalse(java.awt.GraphicsEnvironment.isHeadless());
    browser = IdeFixture.start(folder.newFolder("home"), new String[0]);
    project = folder.newFolder("proj");
    final File projectFile = IdeFixture.write(new File(project, "Proj.jpr"), "");
    write("src/demo/Hello.java", "package demo;\n/** Says hello. */\npublic class Hello {\n  int count;\n"
      + "  Other next;\n  void run(String s) {\n    s.;\n    next.;\n    s.indexOf();\n  }\n}\n");
    write("src/demo/Other.java", "package demo;\npublic class Other {\n  public int size;\n}\n");
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(projectFile), null, true);
        jbProject = (JBProject)browser.getActiveUserProject();
      }
    });
  }

  static File write(String path, String text) throws Exception {
    return IdeFixture.write(new File(project, path), text);
  }

  /** Opens the file in the project and returns its node; the events the opening queued have run. */
  static Node open(final File file) throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(file), jbProject, true);
      }
    });
    final Node[] node = new Node[1];
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        node[0] = browser.getActiveNode();
      }
    });
    assertEquals(new Url(file), ((UrlNode)node[0]).getUrl());
    return node[0];
  }

  /** The text the viewer of the given type shows for the node, once it is the active viewer. */
  static Component show(final Node node, final Class type) throws Exception {
    final Component[] c = new Component[1];
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        NodeViewer viewer = browser.getViewerOfType(node, type);
        assertNotNull(type.getName(), viewer);
        browser.setActiveViewer(node, viewer, true);
        c[0] = viewer.getViewerComponent();
      }
    });
    return c[0];
  }

  /** The rows of the structure pane's tree, once it has some. */
  static String structure() throws Exception {
    final StringBuffer rows = new StringBuffer();
    for (int i = 0; i < 50 && rows.length() == 0; i++) {
      Thread.sleep(100);
      IdeFixture.onEdt(new IdeFixture.EdtWork() {
        public void run() {
          Component pane = browser.getStructureView().getStructureComponent();
          JTree tree = pane == null ? null : find(pane, JTree.class, null);
          for (int r = 0; tree != null && r < tree.getRowCount(); r++) {
            tree.expandRow(r);
            rows.append(tree.getPathForRow(r).getLastPathComponent()).append('\n');
          }
        }
      });
    }
    return rows.toString();
  }

  static String text(Component c) throws Exception {
    for (Component k : all(c)) {
      if (k instanceof JEditorPane) {
        return ((JEditorPane)k).getText();
      }
    }
    return null;
  }

  static List<Component> all(Component c) {
    List<Component> list = new ArrayList<Component>();
    list.add(c);
    if (c instanceof Container) {
      for (Component k : ((Container)c).getComponents()) {
        list.addAll(all(k));
      }
    }
    return list;
  }

  static <T> T find(Component root, Class<T> type, String text) {
    for (Component k : all(root)) {
      if (type.isInstance(k) && (text == null || k instanceof AbstractButton && text.equals(((AbstractButton)k).getText()))) {
        return type.cast(k);
      }
    }
    return null;
  }

  /** Starts the action as the menu does (the dialog it opens is modal) and waits for the window. */
  static <T extends Window> T openDialog(final javax.swing.Action action, final Object source, Class<T> type)
      throws Exception {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        action.actionPerformed(new java.awt.event.ActionEvent(source, 0, null));
      }
    });
    return shown(type);
  }

  /** The window of that type once it shows, and a moment after for it to lay itself out. */
  static <T extends Window> T shown(Class<T> type) throws Exception {
    T w = type.cast(IdeFixture.showingWindow(type));
    Thread.sleep(200);
    return w;
  }

  static void click(final Component root, final String button) throws Exception {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        find(root, AbstractButton.class, button).doClick();
      }
    });
    for (int i = 0; i < 50 && root.isShowing(); i++) {
      Thread.sleep(100);
    }
  }

  @Test
  public void javaFileOpensWithColouringAndItsJavadoc() throws Exception {
    Node node = open(new File(project, "src/demo/Hello.java"));
    show(node, TextNodeViewer.class);
    EditorDocument doc = (EditorDocument)((TextNodeViewer)browser.getViewerOfType(node, TextNodeViewer.class))
      .getEditor().getDocument();
    assertTrue(doc.getScanner() instanceof JavaScanner);
    Element line = doc.getDefaultRootElement().getElement(2);
    assertEquals(BasicStyleMap.RESERVED_WORD,
      ((EditorDocument.StyledLeafElement)line).getStyleIndex(line.getStartOffset()));
    // the Doc tab shows the class's page from the project's doc path
    File doc2 = write("doc/demo/Hello.html", "<html><body><h2>Class Hello</h2>Says hello.</body></html>");
    jbProject.getPaths().setDocPath(new Url[] {new Url(doc2.getParentFile().getParentFile())});
    assertTrue(text(show(node, JavadocViewer.class)).contains("Class Hello"));
    // a class without a page: the install root's page that says so
    Node bare = open(write("src/demo/Bare.java", "package demo;\n\nclass Bare {\n}\n"));
    assertTrue(text(show(bare, JavadocViewer.class)).contains("No Javadoc page"));
  }

  @Test
  public void htmlXmlAndJarViewersShowTheirFiles() throws Exception {
    assertTrue(text(show(open(write("src/page.html", "<html><body><h1>Heading</h1></body></html>")),
      HTMLNodeViewer.class)).contains("Heading"));
    // XML and jar nodes are registered behind the edition check: as the code that check guards
    FileNode.registerFileNodeClass("xml", "XML", XMLFileNode.class, XMLFileNode.ICON);
    FileNode.registerFileNodeClass("jar", "Jar", JarFileNode.class, JarFileNode.ICON);
    Node xml = open(write("src/data.xml", "<?xml version=\"1.0\"?>\n<root><item>words</item></root>\n"));
    assertTrue(text(show(xml, XMLNodeViewer.class)).contains("words"));
    // the Source tab's structure pane: the parsed elements
    show(xml, TextNodeViewer.class);
    assertTrue(structure().contains("item"));
    File jar = new File(project, "lib.jar");
    JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
    out.putNextEntry(new JarEntry("pkg/A.class"));
    out.putNextEntry(new JarEntry("readme.txt"));
    out.close();
    show(open(jar), JarNodeViewer.class);
    assertTrue(structure().endsWith("\nreadme.txt\n"));
  }

  @Test
  public void aboutBoxWelcomeProjectAndReleaseNotesOpen() throws Exception {
    final Window about = openDialog(JBuilder.ACTION_AboutJBuilder, browser, JBuilderAboutDialog.class);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        // the splash tab holds the text written on it: the product line ends at x 435
        assertTrue(find(about, JBuilderSplashPanel.class, null).getWidth() > 435);
        about.dispose();
      }
    });
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        // the welcome project shipped under the install root (src/main/install), its page open
        JBuilderHelpAction.ACTION_HelpWelcomeProject.actionPerformed(browser);
        assertTrue(browser.getActiveUserProject().getUrl().getFile().endsWith("samples/Welcome/Welcome.jpr"));
        Node page = browser.getActiveNode();
        assertTrue(((UrlNode)page).getUrl().getFile().endsWith("samples/Welcome/Welcome.html"));
        assertTrue(page.getParent() == browser.getActiveUserProject());
        // Help > Release Notes: the install root's page
        JBuilderHelpAction.ACTION_HelpJBuilderReleaseNotes.actionPerformed(browser);
      }
    });
    assertTrue(text(show(browser.getActiveNode(), HTMLNodeViewer.class)).contains("Release Notes"));
  }

  @Test
  public void configureLibrariesMakesALibraryTheProjectRequires() throws Exception {
    ConfigureLibsDialog jdks = openDialog(PathSetListPanel.ACTION_ConfigureJDKs, browser, ConfigureLibsDialog.class);
    boolean found = false;
    for (Component k : all(jdks)) {
      found |= k instanceof JTextField && ((JTextField)k).getText().length() > 0
        && System.getProperty("java.home").startsWith(((JTextField)k).getText());
    }
    assertTrue(found);
    // the JDK home's "..." button: the folder the chooser gives is loaded and shown
    final File home = folder.newFolder("otherjdk");
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        find(jdks, com.borland.jbuilder.paths.LibPathSetPanel.class, null).setJDKHome(new Url(home));
      }
    });
    found = false;
    for (Component k : all(jdks)) {
      found |= k instanceof JTextField && ((JTextField)k).getText().equals(new Url(home).getFile());
    }
    assertTrue(found);
    click(jdks, "Cancel");
    // Tools > Configure Libraries > New...: a library of a folder of classes
    final File classes = folder.newFolder("libclasses");
    write("libsrc/lib/Thing.java", "package lib;\npublic class Thing {\n}\n");
    assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(),
      new File(project, "libsrc/lib/Thing.java").getPath()));
    final ConfigureLibsDialog libs = openDialog(PathSetListPanel.ACTION_ConfigureLibrary, browser, ConfigureLibsDialog.class);
    click(libs, "New...");
    final WizardDialog wizard = shown(WizardDialog.class);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        NewLibraryWizardPage page = find(wizard, NewLibraryWizardPage.class, null);
        find(page, JTextField.class, null).setText("Things");
        // the folder the Add... chooser gives
        page.getPathSet().setClassPath(new Url[] {new Url(classes)});
      }
    });
    click(wizard, "OK");
    click(libs, "OK");
    // Project > Project Properties > Paths > Required Libraries > Add...
    final Window properties = openDialog(Browser.ACTION_EditProjectProperties, browser, PropertyDialog.class);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        JTabbedPane tabs = find(properties, JTabbedPane.class, null);
        tabs.setSelectedIndex(tabs.indexOfTab("Paths"));
        JTabbedPane lists = find(find(properties, ProjectPathSetPanel.class, null), JTabbedPane.class, null);
        lists.setSelectedIndex(lists.getTabCount() - 1);
      }
    });
    click(find(properties, ProjectPathSetPanel.class, null), "Add...");
    final LibChooserDialog chooser = shown(LibChooserDialog.class);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        JTree tree = find(chooser, JTree.class, null);
        for (int r = 0; r < tree.getRowCount(); r++) {
          tree.expandRow(r);
          if (String.valueOf(tree.getPathForRow(r).getLastPathComponent()).equals("Things")) {
            tree.setSelectionRow(r);
          }
        }
      }
    });
    click(chooser, "OK");
    click(properties, "OK");
    assertEquals("Things", jbProject.getPaths().getRequired()[0].getName());
    // Search > Browse Class finds the library's class
    assertTrue(browseClass("lib.Thing").contains("Thing"));
  }

  /** Search > Browse Class on that class name: the node then active. */
  static String browseClass(final String name) throws Exception {
    final PackageBrowserDialog dialog = openDialog(JBuilderActions.ACTION_SearchBrowseClasses, browser,
      PackageBrowserDialog.class);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        find(dialog, JTextField.class, null).setText(name);
      }
    });
    click(dialog, "OK");
    final String[] active = new String[1];
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        active[0] = String.valueOf(browser.getActiveNode());
      }
    });
    return active[0];
  }

  @Test
  public void browseClassOpensAProjectAndAJdkClass() throws Exception {
    open(new File(project, "src/demo/Hello.java"));
    assertTrue(browseClass("demo.Other").endsWith("Other.java"));
    // a JDK class (JDK 9 and later: from the JDK's jmods), its class file read
    Assume.assumeTrue(new File(System.getProperty("java.home"), "jmods").isDirectory());
    assertTrue(browseClass("java.util.ArrayList").endsWith("ArrayList.class"));
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        assertTrue(((com.borland.jbuilder.node.ClassFileNode)browser.getActiveNode()).getStubSource()
          .contains("public class ArrayList extends AbstractList"));
      }
    });
  }

  @Test
  public void keymapEditorChangesABinding() throws Exception {
    final Node node = open(new File(project, "src/demo/Hello.java"));
    show(node, TextNodeViewer.class);
    Object editor = ((TextNodeViewer)browser.getViewerOfType(node, TextNodeViewer.class)).getEditor();
    final KeymapEditor dialog = openDialog(KeymapEditor.ACTION_KeymapEditorDialog, editor, KeymapEditor.class);
    final KeyStroke key = KeyStroke.getKeyStroke("ctrl alt shift F12");
    final Action[] action = new Action[1];
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        JTable table = find(dialog, JTable.class, null);
        assertTrue(table.getRowCount() > 100);
        String keys = "";
        for (int row = 0; row < table.getRowCount(); row++) {
          keys += table.getModel().getValueAt(row, 1) + "\n";
        }
        assertTrue(keys, keys.contains("\nCtrl+C\n"));
        for (int row = 0; action[0] == null; row++) {
          Action a = ((KeymapEditor.ActionHolder)table.getModel().getValueAt(row, 0)).getAction();
          action[0] = a instanceof KeymapEditor.HeaderAction ? null : a;
        }
        // Add (pro edition): what the check guards, the binding the key dialog gave
        ((TrackingKeymap)EditorManager.getKeymap()).applyOneActionModifier(action[0], key, true);
      }
    });
    click(dialog, "OK");
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        // OK (pro edition): what the check guards
        ((TrackingKeymap)EditorManager.getKeymap()).saveActionModifiers();
        BrowserPropertyGroup.updateKeymap();
        Action bound = EditorManager.getKeymap().getAction(key);
        assertTrue(bound == action[0] || ((TrackingKeymap.TrackingAction)bound).getAction() == action[0]);
      }
    });
  }

  /** Ctrl+Space after the dot at the end of before: the entries of the member popup that opens. */
  static String members(final EditorPane editor, final String before) throws Exception {
    return popup(editor, before, JavaInsightActions.ACTION_InsightInvokeMembers, MemberPopup.class);
  }

  /** The insight action at the end of before: the entries of the popup of that type that opens. */
  static String popup(final EditorPane editor, final String before, final javax.swing.Action action,
      final Class type) throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        editor.setCaretPosition(editor.getText().indexOf(before) + before.length());
        action.actionPerformed(new java.awt.event.ActionEvent(editor, 0, null));
      }
    });
    final StringBuffer items = new StringBuffer();
    for (int i = 0; i < 100 && items.length() == 0; i++) {
      Thread.sleep(100);
      IdeFixture.onEdt(new IdeFixture.EdtWork() {
        public void run() throws Exception {
          for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
              JList list = find(w, JList.class, null);
              for (int i = 0; i < list.getModel().getSize(); i++) {
                items.append(list.getModel().getElementAt(i)).append('\n');
              }
              w.setVisible(false);
            }
          }
        }
      });
    }
    return items.toString();
  }

  @Test
  public void ctrlSpaceOffersTheMembersOfJdkAndProjectClasses() throws Exception {
    Node node = open(new File(project, "src/demo/Hello.java"));
    show(node, TextNodeViewer.class);
    EditorPane editor = ((TextNodeViewer)browser.getViewerOfType(node, TextNodeViewer.class)).getEditor();
    assertTrue(members(editor, "s.").contains("charAt(int)"));
    assertTrue(members(editor, "next.").contains("size"));
    String params = popup(editor, "s.indexOf(", JavaInsightActions.ACTION_InsightInvokeParameters, ParameterPopup.class);
    assertTrue(params.contains("indexOf(String, int)"));
  }

  @Test
  public void newProjectWizardMakesAProjectAndItsPropertiesEditThePaths() throws Exception {
    final Window wizard = openDialog(JBProjectWizard.ACTION_NewJBProject, browser, WizardDialog.class);
    final File root = folder.newFolder("projects");
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        find(wizard, JTextField.class, null).setText("Made");
        // the root path is the wizard's only editable combo box
        for (Component k : all(wizard)) {
          if (k instanceof JComboBox && ((JComboBox)k).isEditable()) {
            ((JComboBox)k).getEditor().setItem(root.getPath());
          }
        }
      }
    });
    click(wizard, "Finish");
    final JBProject[] made = new JBProject[1];
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        made[0] = (JBProject)browser.getActiveUserProject();
        assertTrue(made[0].getUrl().getFile().endsWith("/Made.jpr"));
        assertTrue(made[0].getPaths().getSourcePath()[0].getFile().endsWith("/src"));
        assertTrue(made[0].getPaths().getOutPath().getFile().endsWith("/classes"));
        assertNotNull(made[0].getPaths().getJDKPathSet());
      }
    });
    // Project > Project Properties: the Paths page shows the project's paths and writes them back
    final Window properties = openDialog(Browser.ACTION_EditProjectProperties, browser, PropertyDialog.class);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        JTabbedPane tabs = find(properties, JTabbedPane.class, null);
        tabs.setSelectedIndex(tabs.indexOfTab("Paths"));
        boolean shown = false;
        for (Component k : all(properties)) {
          shown |= k instanceof JTextField && ((JTextField)k).getText().equals(made[0].getPaths().getOutPath().getFile());
        }
        assertTrue(shown);
        made[0].getPaths().setOutPath(new Url(new File(root, "elsewhere")));
      }
    });
    click(properties, "OK");
    assertTrue(made[0].getPaths().getOutPath().getFile().endsWith("/classes"));
  }

  @Test
  public void tipOfTheDayShowsATipAndTheNext() throws Exception {
    // Help > Tip of the Day: the tips shipped under the install root (src/main/install/doc/ui/tips)
    final TipDialog dialog = openDialog(JBuilderHelpAction.ACTION_HelpJBuilderTipOfDay, browser, TipDialog.class);
    final String[] tips = new String[2];
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        tips[0] = text(dialog);
        find(dialog, AbstractButton.class, "Next Tip").doClick();
        tips[1] = text(dialog);
      }
    });
    click(dialog, "Close");
    assertTrue(tips[0].contains("</p>") && tips[1].contains("</p>") && !tips[0].equals(tips[1]));
  }

  @Test
  public void anEditorEditMakesTheSourceModelReadAgain() throws Exception {
    final Node node = open(write("src/demo/Edited.java", "package demo;\npublic class Edited {\n}\n"));
    show(node, TextNodeViewer.class);
    final com.borland.jbuilder.jot.JotPackages packages = jbProject.getJotPackages();
    final com.borland.jbuilder.jot.JotSourceFile file = packages.getSourceFile(((UrlNode)node).getUrl());
    assertEquals(0, file.getClasses()[0].getDeclaredFields().length);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        javax.swing.text.Document doc = ((TextNodeViewer)browser.getViewerOfType(node, TextNodeViewer.class))
          .getEditor().getDocument();
        doc.insertString(doc.getText(0, doc.getLength()).indexOf('}'), "  int added;\n", null);
      }
    });
    // the unsaved edit counts: the file is read again, from the editor's text
    assertTrue(packages.checkReread(file));
    assertEquals("added", file.getClasses()[0].getDeclaredFields()[0].getName());
    assertTrue(!packages.checkReread(file));
  }

  @Test
  public void searchSourcePathFindsTheFileOfAClass() throws Exception {
    final SearchPathDialog dialog = openDialog(JBuilderActions.ACTION_SearchSourcePath, browser, SearchPathDialog.class);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        ((JComboBox)find(dialog, JComboBox.class, null)).getEditor().setItem("public int size");
        for (Component k : all(dialog)) {
          if (k instanceof JRadioButton && ((JRadioButton)k).getText().startsWith("Project source")) {
            ((JRadioButton)k).doClick();
          }
        }
      }
    });
    click(dialog, "OK");
    final StringBuffer rows = new StringBuffer();
    for (int i = 0; i < 50 && rows.indexOf("Other.java") < 0; i++) {
      Thread.sleep(100);
      IdeFixture.onEdt(new IdeFixture.EdtWork() {
        public void run() {
          rows.setLength(0);
          for (Component k : all(browser.getMessageView())) {
            if (k instanceof JTree) {
              JTree tree = (JTree)k;
              for (int r = 0; r < tree.getRowCount(); r++) {
                tree.expandRow(r);
                rows.append(tree.getPathForRow(r).getLastPathComponent()).append('\n');
              }
            }
          }
        }
      });
    }
    assertTrue(rows.indexOf("Other.java") >= 0);
  }

  /** The showing button over the action, once the browser's timer has had a few ticks. */
  public static AbstractButton buttonAfterTicks(final Component root, final Action action) throws Exception {
    Thread.sleep(2000);
    final AbstractButton[] button = new AbstractButton[1];
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        for (Component k : all(root)) {
          if (k instanceof com.borland.primetime.actions.ActionButton
              && ((com.borland.primetime.actions.ActionButton)k).getAction() == action && k.isShowing()) {
            button[0] = (AbstractButton)k;
          }
        }
      }
    });
    assertNotNull(button[0]);
    return button[0];
  }

  @Test
  public void theProjectSelectorDropsDownTheOpenProjectsAndActivatesTheOneChosen() throws Exception {
    final File other = IdeFixture.write(new File(folder.newFolder("other"), "Other.jpr"), "");
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(other), null, true);
      }
    });
    final AbstractButton selector = buttonAfterTicks(browser.getProjectView(), browser.getProjectView().GROUP_OpenProjects);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        selector.doClick(0);
        javax.swing.MenuElement[] shown = javax.swing.MenuSelectionManager.defaultManager().getSelectedPath();
        assertEquals(1, shown.length);
        AbstractButton item = find((Component)shown[0], AbstractButton.class, jbProject.getDisplayName());
        javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
        item.doClick(0);
        assertEquals(jbProject, browser.getActiveUserProject());
        assertEquals(jbProject.getDisplayName(), selector.getText());
        assertTrue(browser.getStatusView().getText().indexOf(jbProject.getDisplayName()) >= 0);
      }
    });
  }

  @Test
  public void theProjectSelectorNamesTheActiveProject() throws Exception {
    assertEquals(browser.getActiveUserProject().getDisplayName(),
      buttonAfterTicks(browser.getProjectView(), browser.getProjectView().GROUP_OpenProjects).getText());
  }
}
