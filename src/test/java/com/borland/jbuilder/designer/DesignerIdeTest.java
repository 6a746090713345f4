package com.borland.jbuilder.designer;

import static org.junit.Assert.*;

import com.borland.jbuilder.IdeFixture;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.designer.inspector.InspectorGrid;
import com.borland.jbuilder.designer.menu.EditMenuItem;
import com.borland.jbuilder.designer.inspector.PropertyStateTableModel;
import com.borland.jbuilder.designer.ui.DesignView;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetCollection;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.Classes;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.TextNodeViewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.tree.TreeNode;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * In the running IDE, the Design tab of a frame class like the Application wizard's: the
 * designer reads it, and the palette, the inspector and the mouse write to its source.
 */
public class DesignerIdeTest {
  static TemporaryFolder folder = new TemporaryFolder();
  static Browser browser;
  static File projectDir;

  /** As the Application wizard writes a frame with a menu bar and a status bar. */
  static final String FRAME =
      "package demo;\n\n" +
      "import java.awt.*;\n" +
      "import java.awt.event.*;\n" +
      "import javax.swing.*;\n\n" +
      "public class Frame1 extends JFrame {\n" +
      "  JPanel contentPane;\n" +
      "  BorderLayout borderLayout1 = new BorderLayout();\n" +
      "  JMenuBar jMenuBar1 = new JMenuBar();\n" +
      "  JMenu jMenuFile = new JMenu();\n" +
      "  JMenuItem jMenuFileExit = new JMenuItem();\n" +
      "  JLabel statusBar = new JLabel();\n" +
      "  JButton jButton1 = new JButton();\n\n" +
      "  public Frame1() {\n" +
      "    enableEvents(AWTEvent.WINDOW_EVENT_MASK);\n" +
      "    try {\n" +
      "      jbInit();\n" +
      "    }\n" +
      "    catch(Exception e) {\n" +
      "      e.printStackTrace();\n" +
      "    }\n" +
      "  }\n\n" +
      "  private void jbInit() throws Exception {\n" +
      "    contentPane = (JPanel) this.getContentPane();\n" +
      "    contentPane.setLayout(borderLayout1);\n" +
      "    this.setSize(new Dimension(400, 300));\n" +
      "    this.setTitle(\"Frame Title\");\n" +
      "    statusBar.setText(\" \");\n" +
      "    jMenuFile.setText(\"File\");\n" +
      "    jMenuFileExit.setText(\"Exit\");\n" +
      "    jMenuFileExit.addActionListener(new ActionListener() {\n" +
      "      public void actionPerformed(ActionEvent e) {\n" +
      "        jMenuFileExit_actionPerformed(e);\n" +
      "      }\n" +
      "    });\n" +
      "    jButton1.setText(\"OK\");\n" +
      "    jMenuFile.add(jMenuFileExit);\n" +
      "    jMenuBar1.add(jMenuFile);\n" +
      "    this.setJMenuBar(jMenuBar1);\n" +
      "    contentPane.add(statusBar, BorderLayout.SOUTH);\n" +
      "    contentPane.add(jButton1, BorderLayout.NORTH);\n" +
      "  }\n\n" +
      "  public void jMenuFileExit_actionPerformed(ActionEvent e) {\n" +
      "    System.exit(0);\n" +
      "  }\n\n" +
      "  protected void processWindowEvent(WindowEvent e) {\n" +
      "    super.processWindowEvent(e);\n" +
      "    if (e.getID() == WindowEvent.WINDOW_CLOSING) {\n" +
      "      jMenuFileExit_actionPerformed(null);\n" +
      "    }\n" +
      "  }\n" +
      "}\n";

  @BeforeClass
  public static void startIde() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    folder.create();
    projectDir = folder.newFolder("proj");
    final File projectFile = IdeFixture.write(new File(projectDir, "Proj.jpr"), "");
    browser = IdeFixture.start(folder.newFolder("home"), new String[0]);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(projectFile), null, true);
        requireLibrary((JBProject)browser.getActiveUserProject());
      }
    });
  }

  /**
   * As Tools > Configure Libraries > New... (a library of the classes root holding the
   * designer's components, in the settings collection) then OK, and Project Properties >
   * Required Libraries > Add... do it.
   */
  static void requireLibrary(JBProject project) {
    PathSet library = new PathSet("Designer Components");
    File root = new File(Classes.getRootEntryFromClasspath(com.borland.jbcl.layout.XYLayout.class));
    if (root.isFile())
      library.addEntries(new Url(root));
    else
      library.setClassPath(new Url[] {new Url(root)});
    PathSetCollection[] collections = project.getPaths().getFullLibPath();
    for (int i = 0; i < collections.length; i++)
      if (collections[i].getUrl().equals(PropertyManager.getSettingsRootUrl())) {
        library.setUrl(collections[i].getUrl().getRelativeUrl(library.getName() + ".library"));
        library.setCollection(collections[i]);
      }
    project.getPaths().setFullLibPath(collections);
    for (int i = 0; i < collections.length; i++)
      collections[i].save();
    PathSetManager.save();
    project.getPaths().setRequired(new PathSet[] {library});
  }

  @AfterClass
  public static void end() {
    folder.delete();
  }

  /** Opens the source in the project and picks its Design tab, as a user would. */
  static DesignerViewer design(String name, String text) throws Exception {
    final File source = IdeFixture.write(new File(projectDir, "src/demo/" + name + ".java"), text);
    final DesignerViewer[] v = new DesignerViewer[1];
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        Project p = browser.getActiveUserProject();
        browser.doOpen(new Url(source), p, true);
      }
    });
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        Node node = browser.getActiveNode();
        v[0] = (DesignerViewer)browser.getViewerOfType(node, DesignerViewer.class);
        assertNotNull(v[0]);
        browser.setActiveViewer(node, v[0], true);
      }
    });
    settle(v[0]);
    return v[0];
  }

  /** Waits for the viewer's reading thread and the events it queued. */
  static void settle(DesignerViewer v) throws Exception {
    for (int i = 0; i < 300 && (v.opening || !v.opened); i++)
      Thread.sleep(100);
    for (int i = 0; i < 3; i++)
      IdeFixture.onEdt(new IdeFixture.EdtWork() {
        public void run() throws Exception {
        }
      });
  }

  static String text(DesignerViewer v) {
    return ((TextNodeViewer)v.context.getBrowser().getViewerOfType(v.designNode, TextNodeViewer.class))
        .getEditor().getText();
  }

  static CmtModelNode find(TreeNode node, String name) {
    if (node instanceof CmtModelNode && ((CmtModelNode)node).getSubcomponent() != null &&
        name.equals(((CmtModelNode)node).getSubcomponent().getName()))
      return (CmtModelNode)node;
    for (int i = 0; i < node.getChildCount(); i++) {
      CmtModelNode n = find(node.getChildAt(i), name);
      if (n != null)
        return n;
    }
    return null;
  }

  static CmtModelNode uiNode(DesignerViewer v, String name) {
    CmtModel m = v.component.getModel("UI", null);
    return find((TreeNode)m.getRoot(), name);
  }

  static Component findComponent(Container c, Class type, String text) {
    for (int i = 0; i < c.getComponentCount(); i++) {
      Component k = c.getComponent(i);
      if (type.isInstance(k) && (text == null || text.equals(((AbstractButton)k).getText())))
        return k;
      if (k instanceof Container) {
        Component f = findComponent((Container)k, type, text);
        if (f != null)
          return f;
      }
    }
    return null;
  }

  static void click(Component glass, int id, int x, int y) {
    glass.dispatchEvent(new MouseEvent(glass, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
  }

  /** Edits the value of the named row in the inspector's table of the tab, as typed in. */
  static void inspect(DesignerViewer v, int tab, String property, String value) {
    JTabbedPane tabs = (JTabbedPane)findComponent(v.inspector.getInspector(), JTabbedPane.class, null);
    tabs.setSelectedIndex(tab);
    InspectorGrid grid = (InspectorGrid)findComponent((Container)tabs.getComponentAt(tab), InspectorGrid.class, null);
    PropertyStateTableModel m = (PropertyStateTableModel)grid.getModel();
    for (int row = 0; row < m.getRowCount(); row++) {
      CmtPropertyState s = m.getState(row);
      String name = s.getProperty() != null ? s.getProperty().getName() : String.valueOf(s);
      if (name.equals(property)) {
        assertTrue(grid.editCellAt(row, 1));
        JTextField field = (JTextField)findComponent((Container)grid.getEditorComponent(), JTextField.class, null);
        if (field == null)
          field = (JTextField)grid.getEditorComponent();
        field.setText(value);
        // typed in and Enter pressed
        key(field, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n');
        return;
      }
    }
    fail("no row " + property);
  }

  @Test
  public void designTabDropInspectorAndHandEdit() throws Exception {
    final DesignerViewer v = design("Frame1", FRAME);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // the frame's content is designed live
        DesignView view = (DesignView)v.getActiveDesignView();
        assertNotNull(view);
        JButton button = (JButton)findComponent(view, JButton.class, "OK");
        assertNotNull(button);
        assertSame(button, uiNode(v, "jButton1").getSubcomponent().getLiveInstance());

        // a JLabel from the palette dropped at the bottom of the content pane
        ((AbstractButton)findComponent(v.palette, AbstractButton.class, "JLabel")).doClick();
        Component glass = view.getComponent(0);
        click(glass, MouseEvent.MOUSE_PRESSED, 200, 250);
        click(glass, MouseEvent.MOUSE_RELEASED, 200, 250);
        String src = text(v);
        assertTrue(src, src.indexOf("JLabel jLabel1 = new JLabel();") > 0);
        assertTrue(src, src.indexOf("contentPane.add(jLabel1, ") > 0);
        assertTrue(javax.swing.SwingUtilities.isDescendingFrom(
            (Component)uiNode(v, "jLabel1").getSubcomponent().getLiveInstance(), view));

        // the button's text set in the inspector, and an action handler added
        v.getSelection().setSelectionPath(DesignerViewer.getTreePath(uiNode(v, "jButton1")));
        inspect(v, 0, "text", "Go");
        inspect(v, 1, "actionPerformed", "jButton1_actionPerformed");
        src = text(v);
        assertTrue(src, src.indexOf("jButton1.setText(\"Go\");") > 0);
        assertTrue(src, src.indexOf("void jButton1_actionPerformed(java.awt.event.ActionEvent e)") > 0);
        assertTrue(src, src.indexOf("      public void actionPerformed(java.awt.event.ActionEvent e) {\n" +
                                    "        jButton1_actionPerformed(e);\n") > 0);

        // the source edited by hand in the Source tab, then the Design tab again
        TextNodeViewer source = (TextNodeViewer)browser.getViewerOfType(v.designNode, TextNodeViewer.class);
        browser.setActiveViewer(v.designNode, source, true);
        javax.swing.text.Document doc = source.getEditor().getDocument();
        int at = src.indexOf("\"Go\"") + 1;
        doc.remove(at, 2);
        doc.insertString(at, "Stop", null);
        browser.setActiveViewer(v.designNode, v, true);
      }
    });
    settle(v);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        DesignView view = (DesignView)v.getActiveDesignView();
        assertNotNull(findComponent(view, JButton.class, "Stop"));
        assertNotNull(uiNode(v, "jLabel1"));
      }
    });
  }

  @Test
  public void sourceTheDesignerWroteAndSavedIsNotReadAgain() throws Exception {
    final DesignerViewer v = design("Frame4", FRAME.replaceAll("Frame1", "Frame4"));
    final com.borland.jbuilder.jot.JotClass[] before = new com.borland.jbuilder.jot.JotClass[1];
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // a drop, a save, and the Design tab again: the open thread parsed the file anew while the
        // designer used it, and the two parses wrote the class twice
        ((AbstractButton)findComponent(v.palette, AbstractButton.class, "JLabel")).doClick();
        Component glass = ((DesignView)v.getActiveDesignView()).getComponent(0);
        click(glass, MouseEvent.MOUSE_PRESSED, 200, 250);
        click(glass, MouseEvent.MOUSE_RELEASED, 200, 250);
        com.borland.primetime.vfs.VFS.getBuffer(((com.borland.primetime.node.FileNode)v.designNode).getUrl()).save();
        before[0] = v.component.getSourceFile().getClasses()[0];
        v.viewerActivated(false);
      }
    });
    settle(v);
    assertSame(before[0], v.component.getSourceFile().getClasses()[0]);
  }

  @Test
  public void anImageOfALibraryPackageIsTheResourceOfAClassOfThatPackage() throws Exception {
    final DesignerViewer v = design("Frame6", FRAME.replaceAll("Frame1", "Frame6"));
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // the icon of jButton1, an image of the library's com.borland.jbuilder.node.java.image
        com.borland.jbuilder.cmt.editors.IconEditor editor = new com.borland.jbuilder.cmt.editors.IconEditor();
        editor.setPropertyState(uiNode(v, "jButton1").getSubcomponent().getPropertyState("icon"));
        editor.setContext(v);
        java.lang.reflect.Method load = editor.getClass().getDeclaredMethod("loadImageFromPath", String.class, String.class);
        load.setAccessible(true);
        assertEquals(Boolean.TRUE, load.invoke(editor, "/com/borland/jbuilder/node/java/image/StructureIcons.gif", "StructureIcons.gif"));
        String init = editor.getJavaInitializationString();
        assertTrue(init, init.matches("new ImageIcon\\(com\\.borland\\.jbuilder\\.node\\.java\\.[\\w$]+\\.class" +
                                      "\\.getResource\\(\"image/StructureIcons\\.gif\"\\)\\)"));
      }
    });
  }

  static final String PANEL =
      "package demo;\n\n" +
      "import java.awt.*;\n" +
      "import javax.swing.*;\n\n" +
      "public class Panel1 extends JPanel {\n" +
      "  BorderLayout borderLayout1 = new BorderLayout();\n" +
      "  JButton jButton1 = new JButton();\n" +
      "  JButton jButton2 = new JButton();\n\n" +
      "  public Panel1() {\n" +
      "    try {\n" +
      "      jbInit();\n" +
      "    }\n" +
      "    catch(Exception ex) {\n" +
      "      ex.printStackTrace();\n" +
      "    }\n" +
      "  }\n\n" +
      "  void jbInit() throws Exception {\n" +
      "    jButton1.setText(\"One\");\n" +
      "    jButton2.setText(\"Two\");\n" +
      "    this.setLayout(borderLayout1);\n" +
      "    this.add(jButton1, BorderLayout.NORTH);\n" +
      "    this.add(jButton2, BorderLayout.SOUTH);\n" +
      "  }\n" +
      "}\n";

  @Test
  public void classOffThePathOpensWithItsMessage() throws Exception {
    int before = DesignerViewer.getDesignerMessages().length;
    final DesignerViewer v = design("Panel5", PANEL.replaceAll("Panel1", "Panel5")
        .replace("  JButton jButton2", "  nowhere.XYLayout xYLayout1 = new nowhere.XYLayout();\n  JButton jButton2")
        .replace("this.setLayout(borderLayout1);", "this.setLayout(xYLayout1);"));
    assertTrue(v.opened);
    String messages = java.util.Arrays.asList(DesignerViewer.getDesignerMessages()).subList(before, DesignerViewer.getDesignerMessages().length).toString();
    assertTrue(messages, messages.indexOf("Failed to create live instance for variable 'xYLayout1'") > 0);
    assertTrue(messages, messages.indexOf("Menu:") < 0);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        javax.swing.JTree tree = (javax.swing.JTree)findComponent(v.treePanel, com.borland.jbuilder.designer.tree.ComponentTree.class, null);
        assertNotNull(tree.getPathBounds(DesignerViewer.getTreePath(uiNode(v, "jButton2"))));
      }
    });
  }

  @Test
  public void classOffThePathBesideDataComponentsKeepsTheirNodes() throws Exception {
    int before = DesignerViewer.getDesignerMessages().length;
    final DesignerViewer v = design("GadgetFrame", FRAME.replaceAll("Frame1", "GadgetFrame")
        .replace("import javax.swing.*;\n", "import javax.swing.*;\nimport com.borland.dx.sql.dataset.*;\n")
        .replace("  JButton", "  org.nowhere.Gadget gadget1 = new org.nowhere.Gadget();\n  Database database1 = new Database();\n" +
                 "  QueryDataSet queryDataSet1 = new QueryDataSet();\n  JButton")
        .replace("    jButton1.setText", "    gadget1.setName(\"g\");\n" +
                 "    database1.setConnection(new ConnectionDescriptor(\"jdbc:h2:mem:gadget\", \"sa\", \"\", false, \"org.h2.Driver\"));\n" +
                 "    queryDataSet1.setQuery(new QueryDescriptor(database1, \"SELECT ID FROM NOSUCH\", null, true, Load.ALL));\n" +
                 "    queryDataSet1.open();\n    jButton1.setText"));
    String messages = java.util.Arrays.asList(DesignerViewer.getDesignerMessages()).subList(before, DesignerViewer.getDesignerMessages().length).toString();
    assertTrue(messages, messages.indexOf("Failed to create live instance for variable 'gadget1'. org.nowhere.Gadget") > 0);
    assertTrue(messages, messages.indexOf("NullPointerException") < 0);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        TreeNode data = (TreeNode)v.component.getModel("Data Access", null).getRoot();
        assertNotNull(find(data, "database1"));
        assertTrue(v.edit(find(data, "queryDataSet1")));
        assertTrue(v.getActiveDesignView() instanceof com.borland.jbuilder.designer.dm.DmDataSetView);
      }
    });
  }

  @Test
  public void layoutChangedAfterAnEventHandlerWritesEachAddOnce() throws Exception {
    final DesignerViewer v = design("HandlerFrame", FRAME.replaceAll("Frame1", "HandlerFrame"));
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        v.getSelection().setSelectionPath(DesignerViewer.getTreePath(uiNode(v, "jButton1")));
        inspect(v, 1, "actionPerformed", "jButton1_actionPerformed");
        // the editor went to the handler in the Source tab; the Design tab again
        browser.setActiveViewer(v.designNode, v, true);
      }
    });
    settle(v);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        v.getSelection().setSelectionPath(DesignerViewer.getTreePath(uiNode(v, "contentPane")));
        choose(v, "layout", "FlowLayout");
        String src = text(v);
        assertTrue(src, src.indexOf("contentPane.add(jButton1, null);") > 0);
        assertTrue(src, src.indexOf("contentPane.add(statusBar, null);") > 0);
      }
    });
  }

  /** The showing menu item of that text, in a popup menu of any window. */
  static javax.swing.JMenuItem popupItem(String text) {
    java.awt.Window[] ws = java.awt.Window.getWindows();
    for (int i = 0; i < ws.length; i++) {
      Component c = findComponent(ws[i], javax.swing.JMenuItem.class, text);
      if (c != null && c.isShowing())
        return (javax.swing.JMenuItem)c;
    }
    return null;
  }

  static Component glass(DesignerViewer v) {
    return ((DesignView)v.getActiveDesignView()).getComponent(0);
  }

  static void drag(DesignerViewer v, int x, int y, int x2, int y2) {
    Component glass = glass(v);
    click(glass, MouseEvent.MOUSE_PRESSED, x, y);
    click(glass, MouseEvent.MOUSE_DRAGGED, (x + x2) / 2, (y + y2) / 2);
    click(glass, MouseEvent.MOUSE_DRAGGED, x2, y2);
    click(glass, MouseEvent.MOUSE_RELEASED, x2, y2);
  }

  @Test
  public void layoutChangeMoveResizeAlignClipboardAndUndo() throws Exception {
    final DesignerViewer v = design("Panel1", PANEL);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // XYLayout chosen for the panel's layout in the inspector
        v.getSelection().setSelectionPath(DesignerViewer.getTreePath(uiNode(v, "this")));
        JTabbedPane tabs = (JTabbedPane)findComponent(v.inspector.getInspector(), JTabbedPane.class, null);
        InspectorGrid grid = (InspectorGrid)findComponent((Container)tabs.getComponentAt(0), InspectorGrid.class, null);
        PropertyStateTableModel m = (PropertyStateTableModel)grid.getModel();
        for (int row = 0; row < m.getRowCount(); row++)
          if (m.getState(row).getProperty().getName().equals("layout")) {
            assertTrue(grid.editCellAt(row, 1));
            ((javax.swing.JComboBox)grid.getEditorComponent()).setSelectedItem("XYLayout");
          }
        String src = text(v);
        assertTrue(src, src.indexOf("XYLayout xYLayout1 = new XYLayout();") > 0);
        assertTrue(src, src.indexOf("this.setLayout(xYLayout1);") > 0);
        assertTrue(src, src.indexOf("this.add(jButton1, new XYConstraints(0, 0, 400, -1));") > 0);
        JButton one = (JButton)findComponent((Container)v.getActiveDesignView(), JButton.class, "One");

        // moved by the mouse: grabbed 40, 10 into the button, dropped at 150, 120 of the view
        drag(v, 50, 20, 150, 120);
        src = text(v);
        assertTrue(src, src.indexOf("this.add(jButton1, new XYConstraints(100, 100, 400, -1));") > 0);
        assertEquals(new java.awt.Rectangle(100, 100, 400, 25), one.getBounds());

        // resized by the handle at its bottom right corner
        com.borland.jbuilder.designer.ui.SelectNib nib = null;
        DesignView view = (DesignView)v.getActiveDesignView();
        for (int i = 0; i < view.getComponentCount(); i++)
          if (view.getComponent(i) instanceof com.borland.jbuilder.designer.ui.SelectNib &&
              view.getComponent(i).isVisible() &&
              ((com.borland.jbuilder.designer.ui.SelectNib)view.getComponent(i)).type == 3)
            nib = (com.borland.jbuilder.designer.ui.SelectNib)view.getComponent(i);
        assertNotNull(nib);
        int x = nib.getX() + 2, y = nib.getY() + 2;
        drag(v, x, y, x - 100, y + 15);
        src = text(v);
        assertTrue(src, src.indexOf("this.add(jButton1, new XYConstraints(100, 100, 299, 39));") > 0);

        // both buttons aligned left with the first, from the context menu
        v.getSelection().setSelectionPaths(new javax.swing.tree.TreePath[] {
            DesignerViewer.getTreePath(uiNode(v, "jButton1")), DesignerViewer.getTreePath(uiNode(v, "jButton2"))});
        Component glass = glass(v);
        glass.dispatchEvent(new MouseEvent(glass, MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON3_DOWN_MASK,
                                           20, 290, 1, true, MouseEvent.BUTTON3));
        popupItem((String)com.borland.jbuilder.designer.ui.XYLayoutAssistant.ACTION_AlignLeft.getValue(javax.swing.Action.NAME)).doClick();
        src = text(v);
        assertTrue(src, src.indexOf("this.add(jButton2, new XYConstraints(100, 275, 400, -1));") > 0);

        // copied and pasted into the panel, then cut
        java.awt.event.ActionEvent e = new java.awt.event.ActionEvent(browser, 0, "");
        v.getSelection().setSelectionPath(DesignerViewer.getTreePath(uiNode(v, "jButton2")));
        v.ACTION_DesignerCopy.actionPerformed(e);
        v.getSelection().setSelectionPath(DesignerViewer.getTreePath(uiNode(v, "this")));
        v.ACTION_DesignerPaste.actionPerformed(e);
        src = text(v);
        assertTrue(src, src.indexOf("JButton jButton3 = new JButton();") > 0);
        assertTrue(src, src.indexOf("jButton3.setText(\"Two\");") > 0);
        assertTrue(src, src.indexOf("this.add(jButton3, new XYConstraints(") > 0);
        v.getSelection().setSelectionPath(DesignerViewer.getTreePath(uiNode(v, "jButton3")));
        v.ACTION_DesignerCut.actionPerformed(e);
        src = text(v);
        assertTrue(src, src.indexOf("jButton3") < 0);
        assertNull(uiNode(v, "jButton3"));

        // undone, and done again
        v.ACTION_DesignerUndo.actionPerformed(e);
      }
    });
    settle(v);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        assertTrue(text(v).indexOf("jButton3") > 0);
        assertNotNull(uiNode(v, "jButton3"));
        v.ACTION_DesignerRedo.actionPerformed(new java.awt.event.ActionEvent(browser, 0, ""));
      }
    });
    settle(v);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        assertTrue(text(v).indexOf("jButton3") < 0);
        assertNull(uiNode(v, "jButton3"));
      }
    });
  }

  /** Picks the item in the combo of the named row of the inspector's properties tab. */
  static void choose(DesignerViewer v, String property, String item) {
    JTabbedPane tabs = (JTabbedPane)findComponent(v.inspector.getInspector(), JTabbedPane.class, null);
    tabs.setSelectedIndex(0);
    InspectorGrid grid = (InspectorGrid)findComponent((Container)tabs.getComponentAt(0), InspectorGrid.class, null);
    PropertyStateTableModel m = (PropertyStateTableModel)grid.getModel();
    for (int row = 0; row < m.getRowCount(); row++)
      if (m.getState(row).getProperty().getName().equals(property)) {
        assertTrue(grid.editCellAt(row, 1));
        ((javax.swing.JComboBox)grid.getEditorComponent()).setSelectedItem(item);
        return;
      }
    fail("no row " + property);
  }

  /** The palette's tool dropped at the point of the panel designed. */
  static void drop(DesignerViewer v, String tool, Container panel, int x, int y) {
    ((AbstractButton)findComponent(v.palette, AbstractButton.class, tool)).doClick();
    java.awt.Point at = DesignView.componentAbsLocation(panel);
    click(glass(v), MouseEvent.MOUSE_PRESSED, at.x + x, at.y + y);
    click(glass(v), MouseEvent.MOUSE_RELEASED, at.x + x, at.y + y);
  }

  @Test
  public void borderLayoutDropsTakeTheRegionUnderThePointAndTheInspectorChangesIt() throws Exception {
    final DesignerViewer v = design("Panel3", PANEL.replaceAll("Panel1", "Panel3")
        .replace("    this.add(jButton2, BorderLayout.SOUTH);\n", ""));
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // the button the source adds at the north moved to the south in its constraints row
        v.getSelection().setSelectionPath(DesignerViewer.getTreePath(uiNode(v, "jButton1")));
        choose(v, "<Bconstraints>", "South");
        // labels dropped in the middle and at the top
        Container panel = (Container)uiNode(v, "this").getSubcomponent().getLiveInstance();
        drop(v, "JLabel", panel, panel.getWidth() / 2, panel.getHeight() / 2);
        drop(v, "JLabel", panel, panel.getWidth() / 2, 5);
        String src = text(v);
        assertTrue(src, src.indexOf("this.add(jButton1, BorderLayout.SOUTH);") > 0);
        assertTrue(src, src.indexOf("this.add(jLabel1, BorderLayout.CENTER);") > 0);
        assertTrue(src, src.indexOf("this.add(jLabel2, BorderLayout.NORTH);") > 0);
        java.awt.BorderLayout layout = (java.awt.BorderLayout)panel.getLayout();
        assertSame(uiNode(v, "jButton1").getSubcomponent().getLiveInstance(), layout.getLayoutComponent("South"));
        assertSame(uiNode(v, "jLabel1").getSubcomponent().getLiveInstance(), layout.getLayoutComponent("Center"));
        assertSame(uiNode(v, "jLabel2").getSubcomponent().getLiveInstance(), layout.getLayoutComponent("North"));
      }
    });
  }

  @Test
  public void xyToGridBagGivesEachChildTheCellOfItsPosition() throws Exception {
    final DesignerViewer v = design("Panel4", PANEL.replaceAll("Panel1", "Panel4")
        .replace("import javax.swing.*;", "import javax.swing.*;\nimport com.borland.jbcl.layout.*;")
        .replace("BorderLayout borderLayout1 = new BorderLayout();", "XYLayout xYLayout1 = new XYLayout();\n  JButton jButton3 = new JButton();")
        .replace("this.setLayout(borderLayout1);", "this.setLayout(xYLayout1);")
        .replace("BorderLayout.NORTH);", "new XYConstraints(10, 10, 80, 25));")
        .replace("BorderLayout.SOUTH);", "new XYConstraints(150, 12, 80, 25));\n    this.add(jButton3, new XYConstraints(10, 100, 80, 25));"));
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        v.getSelection().setSelectionPath(DesignerViewer.getTreePath(uiNode(v, "this")));
        choose(v, "layout", "GridBagLayout");
        String src = text(v);
        assertTrue(src, src.indexOf("this.add(jButton1, new GridBagConstraints(0, 0, ") > 0);
        assertTrue(src, src.indexOf("this.add(jButton2, new GridBagConstraints(1, 0, ") > 0);
        assertTrue(src, src.indexOf("this.add(jButton3, new GridBagConstraints(0, 1, ") > 0);
      }
    });
  }

  /** Keys typed on the component, then Enter on the focus owner's text field. */
  static void type(Component c, String text, JTextField field) {
    for (int i = 0; i < text.length(); i++)
      key(c, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, text.charAt(i));
    key(field, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n');
  }

  /** A key as the component's key listeners hear it (the focus is elsewhere in a test). */
  static void key(Component c, int id, int code, char ch) {
    KeyEvent e = new KeyEvent(c, id, 0, 0, code, ch);
    java.awt.event.KeyListener[] ls = c.getKeyListeners();
    for (int i = 0; i < ls.length; i++)
      if (id == KeyEvent.KEY_TYPED)
        ls[i].keyTyped(e);
      else
        ls[i].keyPressed(e);
  }

  static EditMenuItem menuItem(Container c, String label) {
    for (int i = 0; i < c.getComponentCount(); i++) {
      Component k = c.getComponent(i);
      if (k instanceof EditMenuItem && label.equals(((EditMenuItem)k).getLabel()))
        return (EditMenuItem)k;
      if (k instanceof Container && menuItem((Container)k, label) != null)
        return menuItem((Container)k, label);
    }
    return null;
  }

  /** The node of the subcomponent under the component tree's Menu node. */
  static CmtModelNode menuNode(DesignerViewer v, String name) {
    TreeNode root = (TreeNode)v.component.getModelTree().getRoot();
    for (int i = 0; i < root.getChildCount(); i++)
      if (root.getChildAt(i).toString().equals("Menu"))
        return find(root.getChildAt(i), name);
    return null;
  }

  @Test
  public void menuBarDroppedOnTheFrameIsItsMenuBar() throws Exception {
    final DesignerViewer v = design("Frame3", FRAME.replaceAll("Frame1", "Frame3").replace("    this.setJMenuBar(jMenuBar1);\n", ""));
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // the JMenuBar tool dropped on the frame's node in the component tree
        ((AbstractButton)findComponent(v.palette, AbstractButton.class, "JMenuBar")).doClick();
        javax.swing.JTree tree = (javax.swing.JTree)findComponent(v.treePanel, com.borland.jbuilder.designer.tree.ComponentTree.class, null);
        java.awt.Rectangle r = tree.getPathBounds(DesignerViewer.getTreePath(uiNode(v, "this")));
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, 0, 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
        String src = text(v);
        assertTrue(src, src.indexOf("JMenuBar jMenuBar2 = new JMenuBar();") > 0);
        assertTrue(src, src.indexOf("this.setJMenuBar(jMenuBar2);") > 0);
        assertTrue(src, src.indexOf("jMenuBar3") < 0);
        // a menu typed into the blank of the new bar in the menu designer
        assertTrue(v.edit(menuNode(v, "jMenuBar2")));
        com.borland.jbuilder.designer.menu.MenuDesignerUI ui =
            (com.borland.jbuilder.designer.menu.MenuDesignerUI)v.getActiveDesignView();
        EditMenuItem blank = (EditMenuItem)findComponent((Container)findComponent(ui,
            com.borland.jbuilder.designer.menu.EditMenuBar.class, null), EditMenuItem.class, null);
        blank.mousePressed(new MouseEvent(blank, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
        type(blank, "Edit", ui.getTextField(null));
        src = text(v);
        assertTrue(src, src.indexOf("jMenu1.setText(\"Edit\");") > 0);
        assertTrue(src, src.indexOf("jMenuBar2.add(jMenu1);") > 0);
        // two items typed into the new menu, the second moved above the first
        type((Component)ui.getSelection(), "Undo", ui.getTextField(null));
        type((Component)ui.getSelection(), "Redo", ui.getTextField(null));
        EditMenuItem redo = menuItem(ui, "Redo");
        redo.moveItem(redo, menuItem(ui, "Undo"), true);
        src = text(v);
        assertTrue(src, src.indexOf("jMenu1.add(jMenuItem2);\n    jMenu1.add(jMenuItem1);") > 0);
      }
    });
    // the same tool clicked onto another frame, whose bar is not set, in its design view
    final DesignerViewer w = design("Frame5", FRAME.replaceAll("Frame1", "Frame5").replace("    this.setJMenuBar(jMenuBar1);\n", ""));
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        drop(w, "JMenuBar", (Container)uiNode(w, "this").getSubcomponent().getLiveInstance(), 100, 100);
        assertTrue(text(w), text(w).indexOf("this.setJMenuBar(jMenuBar2);") > 0);
        assertNotNull(menuNode(w, "jMenuBar2"));
      }
    });
  }

  @Test
  public void menuDesignerAddsMovesAndDeletesItems() throws Exception {
    final DesignerViewer v = design("Frame2", FRAME.replaceAll("Frame1", "Frame2"));
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        CmtModelNode exit = menuNode(v, "jMenuFileExit");
        assertNotNull(exit);
        assertTrue(v.edit(exit));
        com.borland.jbuilder.designer.menu.MenuDesignerUI ui =
            (com.borland.jbuilder.designer.menu.MenuDesignerUI)v.getActiveDesignView();
        // an item inserted before Exit and named by typing
        ui.insertItem();
        type((Component)ui.getSelection(), "Open", ui.getTextField(null));
        String src = text(v);
        assertTrue(src, src.indexOf("jMenuItem1.setText(\"Open\");") > 0);
        assertTrue(src, src.indexOf("jMenuFile.add(jMenuItem1);\n    jMenuFile.add(jMenuFileExit);") > 0);

        // Exit moved above it, then Open deleted
        EditMenuItem open = menuItem(ui, "Open"), exitItem = menuItem(ui, "Exit");
        exitItem.mousePressed(new MouseEvent(exitItem, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
        assertSame(exitItem, ui.getSelection());
        // dropped on Open, as the drag ends
        exitItem.moveItem(exitItem, open, true);
        src = text(v);
        assertTrue(src, src.indexOf("jMenuFile.add(jMenuFileExit);\n    jMenuFile.add(jMenuItem1);") > 0);
        open.mousePressed(new MouseEvent(open, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
        ui.deleteItem();
        src = text(v);
        assertTrue(src, src.indexOf("jMenuItem1") < 0);
        assertTrue(src, src.indexOf("jMenuFile.add(jMenuFileExit);") > 0);
      }
    });
  }

  static final String MODULE =
      "package demo;\n\n" +
      "import com.borland.dx.dataset.*;\n" +
      "import com.borland.dx.sql.dataset.*;\n\n" +
      "public class Module1 implements DataModule {\n" +
      "  Database database1 = new Database();\n" +
      "  QueryDataSet queryDataSet1 = new QueryDataSet();\n\n" +
      "  public Module1() {\n" +
      "    try {\n" +
      "      jbInit();\n" +
      "    }\n" +
      "    catch(Exception e) {\n" +
      "      e.printStackTrace();\n" +
      "    }\n" +
      "  }\n\n" +
      "  private void jbInit() throws Exception {\n" +
      "    database1.setConnection(new ConnectionDescriptor(\"jdbc:h2:mem:dmdesign;DB_CLOSE_DELAY=-1\", \"sa\", \"\", false, \"org.h2.Driver\"));\n" +
      "    queryDataSet1.setQuery(new QueryDescriptor(database1, \"SELECT ID, NAME FROM EMP\", null, true, Load.ALL));\n" +
      "  }\n" +
      "}\n";

  @Test
  public void dataModuleDesignerShowsDataSetsAndColumns() throws Exception {
    java.sql.Connection db = java.sql.DriverManager.getConnection("jdbc:h2:mem:dmdesign;DB_CLOSE_DELAY=-1", "sa", "");
    db.createStatement().execute("CREATE TABLE EMP (ID INT PRIMARY KEY, NAME VARCHAR(20))");
    db.createStatement().execute("INSERT INTO EMP VALUES (1, 'Bob'), (2, 'Ann'), (3, 'Cy')");
    final DesignerViewer v = design("Module1", MODULE.replace("  QueryDataSet", "  Column column1 = new Column();\n  QueryDataSet")
        .replace("Load.ALL));\n", "Load.ALL));\n    column1.setColumnName(\"ID\");\n    queryDataSet1.setColumns(new Column[] {column1});\n"));
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // the data sets and their columns: ID declared in the source, NAME read from the database
        TreeNode data = (TreeNode)v.component.getModel("Data Access", null).getRoot();
        TreeNode query = (TreeNode)find(data, "queryDataSet1");
        assertNotNull(find(data, "database1"));
        assertEquals(2, query.getChildCount());
        assertEquals("ID", query.getChildAt(0).toString());
        assertEquals("NAME", query.getChildAt(1).toString());
        // the data set opens in the column designer
        assertTrue(v.edit((CmtModelNode)query));
        assertTrue(v.getActiveDesignView() instanceof com.borland.jbuilder.designer.dm.DmDataSetView);
        // an int property of the source's column, typed in the column designer's table
        javax.swing.JTable table = (javax.swing.JTable)findComponent(
            (Container)v.getActiveDesignView(), javax.swing.JTable.class, null);
        int col = table.getColumn("precision").getModelIndex();
        assertTrue(((com.borland.jbuilder.cmt.CmtPropertyState)table.getValueAt(0, col)).getProperty().getType().isPrimitive());
        assertTrue(table.editCellAt(0, col));
        JTextField field = (JTextField)findComponent((Container)table.getEditorComponent(), JTextField.class, null);
        if (field == null)
          field = (JTextField)table.getEditorComponent();
        field.setText("12");
        key(field, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n');
        String src = text(v);
        assertTrue(src, src.indexOf("column1.setColumnName(\"ID\");\n    column1.setPrecision(12);") > 0);
      }
    });
    // a panel's JdbTable shows the rows of its data set, live in the designer
    final DesignerViewer p = design("Panel2", MODULE.replaceAll("Module1", "Panel2")
        .replace("implements DataModule", "extends javax.swing.JPanel")
        .replace("  QueryDataSet", "  com.borland.dbswing.JdbTable jdbTable1 = new com.borland.dbswing.JdbTable();\n  QueryDataSet")
        .replace("Load.ALL));\n", "Load.ALL));\n    jdbTable1.setDataSet(queryDataSet1);\n    this.add(jdbTable1, null);\n"));
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        com.borland.dbswing.JdbTable table = (com.borland.dbswing.JdbTable)findComponent(
            (Container)p.getActiveDesignView(), com.borland.dbswing.JdbTable.class, null);
        assertEquals(3, table.getRowCount());
        assertEquals("Ann", table.getValueAt(1, 1));
      }
    });
  }

  static javax.swing.JTable columnTable(DesignerViewer v) {
    return (javax.swing.JTable)findComponent((Container)v.getActiveDesignView(), javax.swing.JTable.class, null);
  }

  /** The text that the column designer draws in the cell of the row and property. */
  static String cell(DesignerViewer v, int row, String property) {
    javax.swing.JTable table = columnTable(v);
    int col = table.convertColumnIndexToView(table.getColumn(property).getModelIndex());
    return ((javax.swing.JLabel)table.prepareRenderer(table.getCellRenderer(row, col), row, col)).getText();
  }

  /** The caption cell of the column designer's row typed in. */
  static void caption(DesignerViewer v, int row, String text) {
    javax.swing.JTable table = columnTable(v);
    assertTrue(table.editCellAt(row, table.convertColumnIndexToView(table.getColumn("caption").getModelIndex())));
    JTextField field = (JTextField)findComponent((Container)table.getEditorComponent(), JTextField.class, null);
    if (field == null)
      field = (JTextField)table.getEditorComponent();
    field.setText(text);
    key(field, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n');
  }

  @Test
  public void columnDesignerShowsAndWritesCaptions() throws Exception {
    java.sql.Connection db = java.sql.DriverManager.getConnection("jdbc:h2:mem:dmcaption;DB_CLOSE_DELAY=-1", "sa", "");
    db.createStatement().execute("CREATE TABLE EMP (ID INT PRIMARY KEY, NAME VARCHAR(20))");
    final DesignerViewer v = design("Module3", MODULE.replaceAll("Module1", "Module3").replace("dmdesign", "dmcaption")
        .replace("  QueryDataSet", "  Column column1 = new Column();\n  QueryDataSet")
        .replace("Load.ALL));\n", "Load.ALL));\n    column1.setColumnName(\"ID\");\n    column1.setCaption(\"Key\");\n    queryDataSet1.setColumns(new Column[] {column1});\n"));
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        TreeNode data = (TreeNode)v.component.getModel("Data Access", null).getRoot();
        assertTrue(v.edit((CmtModelNode)find(data, "queryDataSet1")));
        assertEquals("Key", cell(v, 0, "caption"));
        assertEquals("NAME", cell(v, 1, "caption"));
        // NAME, which the source does not declare
        caption(v, 1, "Full name");
        assertTrue(text(v), text(v).indexOf("column2.setCaption(\"Full name\");") > 0);
        assertTrue(text(v), text(v).indexOf("queryDataSet1.addColumn(column2);") > 0);
        // the Source tab, then the Design tab again, which reads the source again
        browser.setActiveViewer(v.designNode, browser.getViewerOfType(v.designNode, TextNodeViewer.class), true);
        browser.setActiveViewer(v.designNode, v, true);
      }
    });
    settle(v);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        assertEquals("Full name", cell(v, 1, "caption"));
        assertEquals("16", cell(v, 1, "dataType"));
        caption(v, 1, "Name");
        assertTrue(text(v), text(v).indexOf("column2.setCaption(\"Name\");") > 0);
        assertTrue(text(v), text(v).indexOf("column3") < 0);
      }
    });
  }

  @Test
  public void aColumnAddedAsANewColumnIsDeclaredWhenItIsCaptioned() throws Exception {
    java.sql.Connection db = java.sql.DriverManager.getConnection("jdbc:h2:mem:dmextra;DB_CLOSE_DELAY=-1", "sa", "");
    db.createStatement().execute("CREATE TABLE EMP (ID INT PRIMARY KEY, NAME VARCHAR(20))");
    final DesignerViewer v = design("Module5", MODULE.replaceAll("Module1", "Module5").replace("dmdesign", "dmextra")
        .replace("Load.ALL));\n", "Load.ALL));\n    queryDataSet1.addColumn(new Column(\"EXTRA\", \"Extra\", Variant.STRING));\n"));
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        TreeNode data = (TreeNode)v.component.getModel("Data Access", null).getRoot();
        assertTrue(v.edit((CmtModelNode)find(data, "queryDataSet1")));
        assertEquals("Extra", cell(v, 0, "caption"));
        // no field holds the added column, so the caption declares one
        caption(v, 0, "More");
        assertTrue(text(v), text(v).indexOf("column1.setCaption(\"More\");\n    column1.setColumnName(\"EXTRA\");") > 0);
      }
    });
  }

  @Test
  public void paletteReachesEveryEntryAndDropsDataComponents() throws Exception {
    final DesignerViewer v = design("Module4", MODULE.replaceAll("Module1", "Module4"));
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // each button can be brought into view, the last ones too
        Component[] buttons = findComponent(v.palette, AbstractButton.class, null).getParent().getComponents();
        assertTrue(buttons.length > 16);
        for (int i = 0; i < buttons.length; i++) {
          JComponent b = (JComponent)buttons[i];
          b.scrollRectToVisible(new java.awt.Rectangle(b.getSize()));
          assertEquals(b.getSize(), b.getVisibleRect().getSize());
        }
        // a QueryDataSet from the palette placed on the data module's node of the component tree
        ((AbstractButton)findComponent(v.palette, AbstractButton.class, "QueryDataSet")).doClick();
        com.borland.jbuilder.designer.tree.ComponentTree tree = (com.borland.jbuilder.designer.tree.ComponentTree)
            findComponent(browser, com.borland.jbuilder.designer.tree.ComponentTree.class, null);
        TreeNode data = (TreeNode)v.component.getModel("Data Access", null).getRoot();
        java.awt.Rectangle r = tree.getPathBounds(DesignerViewer.getTreePath((CmtModelNode)data));
        click(tree, MouseEvent.MOUSE_PRESSED, r.x + 5, r.y + 5);
        click(tree, MouseEvent.MOUSE_RELEASED, r.x + 5, r.y + 5);
        assertTrue(text(v), text(v).indexOf("QueryDataSet queryDataSet2 = new QueryDataSet();") > 0);
        assertNotNull(tree.getPathBounds(DesignerViewer.getTreePath(find(data, "queryDataSet2"))));
      }
    });
  }
}
