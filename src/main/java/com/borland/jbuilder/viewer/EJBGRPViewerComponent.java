/*
 * A Swing panel with a bottom-placed tabbed pane holding one XML editor per deployment descriptor,
 * plus a matching card in the host viewer's structure container for each tab. populateTabs fills
 * the arrays timestamps, structures and tabPanels so that entry i belongs to tab i;
 * collectDescriptors and showSelectedStructure read them back by that same index. updatingTabs is
 * true while tabs are added or selected from code, and the helper classes read it through the
 * static accessors. shouldVetoClose validates the selected tab's XML before the viewer may close.
 */
package com.borland.jbuilder.viewer;

import com.borland.jbuilder.enterprise.ejb.DeploymentDescriptor;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.util.Strings;
import com.borland.primetime.viewer.TextStructureView;
import com.borland.primetime.viewer.TextViewStatus;
import com.inprise.ejb.util.XMLEntityResolver;
import com.sun.xml.parser.ValidatingParser;
import com.sun.xml.tree.XmlDocumentBuilder;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class EJBGRPViewerComponent extends JPanel {
  private boolean updatingTabs = false;
  /**
   * Original timestamp of each descriptor, indexed like the tabs, reused when descriptors are
   * rebuilt.
   */
  private long[] timestamps;
  private TextStructure[] structures;
  private JPanel[] tabPanels;
  private CardLayout cardLayout;
  private JComponent container;
  /**
   * Editor most recently built by createEditScroller; createTabContent loads text through it right
   * after creating it.
   */
  private EditorPane editorPane;
  private JTabbedPane tabbedPane = new GuardedTabbedPane(this);
  private DocumentListener docListener;
  private Context ideContext;
  /**
   * Both classes are loaded by name on first use and shared by all instances.
   */
  private static Class xmlEditorKitClass;
  private static Class xmlStructureClass;

  // Accessors used by the helper classes of this viewer
  static JTabbedPane getTabbedPane(EJBGRPViewerComponent viewer) {
    return viewer.tabbedPane;
  }

  static long[] getTimestamps(EJBGRPViewerComponent viewer) {
    return viewer.timestamps;
  }

  static boolean isUpdatingTabs(EJBGRPViewerComponent viewer) {
    return viewer.updatingTabs;
  }

  static EditorPane editorOf(EJBGRPViewerComponent viewer, int index) {
    return viewer.getEditorAt(index);
  }

  /**
   * Turns a missing class into the unchecked NoClassDefFoundError.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  /**
   * Checks only the selected tab, and only when its title is ejb-jar.xml or ejb-inprise.xml; a
   * validating parse with the EJB entity resolver throws SAXException on invalid XML. The text is
   * converted to bytes and read back with the platform default charset both times.
   */
  private void validateXmlTab() throws SAXException, IOException {
    int i = tabbedPane.getSelectedIndex();
    // getSelectedIndex is -1 when there are no tabs.
    if (i > -1) {
      if (tabbedPane.getTitleAt(i).equals("ejb-jar.xml") ||
          tabbedPane.getTitleAt(i).equals("ejb-inprise.xml")) {
        JEditorPane dtrPane = getEditorAt(i);
        ByteArrayInputStream dtrStream = new ByteArrayInputStream(dtrPane.
            getText().getBytes());
        XmlDocumentBuilder dtrBuilder = new XmlDocumentBuilder();
        ValidatingParser dtrParser = new ValidatingParser(true);
        dtrParser.setDocumentHandler(dtrBuilder);
        dtrParser.setEntityResolver(new XMLEntityResolver());
        dtrBuilder.setParser(dtrParser);
        dtrParser.parse(new InputSource(new InputStreamReader(dtrStream)));
        dtrStream.close();
      }
    }
  }

  boolean shouldVetoClose() {
    boolean inpriseExists = false;
    for (int i = 0; i < tabbedPane.getTabCount(); i++) {
      if (tabbedPane.getTitleAt(i).equals("ejb-inprise.xml")) {
        inpriseExists = true;
        break;
      }
    }
    // Validation runs only if some tab is titled ejb-inprise.xml, yet it checks the currently
    // selected tab, which may be ejb-jar.xml.
    if (inpriseExists) {
      try {
        validateXmlTab();
      } catch (SAXException sex) {
        int turd = JOptionPane.showConfirmDialog(Browser.getActiveBrowser(),
                                                 sex.getMessage(),
                                                 ResourceStrings.getResourceString(17),
                                                 JOptionPane.OK_CANCEL_OPTION,
                                                 JOptionPane.ERROR_MESSAGE,
                                                 null);
        // OK means keep the viewer open, so the method returns true; Cancel or closing the dialog
        // lets the close go on, and exceptions other than SAXException are ignored.
        if (turd == JOptionPane.OK_OPTION) {
          return true;
        }
      } catch (Exception ex) {
      }
    }
    return false;
  }

  void releaseTabs() {
    EditorPane pane;
    // Detaches the editor-manager and document listeners from each tab; the tabs themselves stay
    // in the pane.
    for (int i = 0; i < tabbedPane.getTabCount(); i++) {
      pane = getEditorAt(i);
      EditorManager.removePropertyChangeListener(pane);
      ((EditorDocument)pane.getDocument()).removeDocumentListener(docListener);
    }
    docListener = null;
    container = null;
    cardLayout = null;
    // structures stays null until populateTabs receives descriptors.
    for (int i = 0; structures != null && i < structures.length; i++) {
      structures[i] = null;
      tabPanels[i].removeAll();
    }
  }

  void populateTabs(DeploymentDescriptor[] descriptors,
                    JComponent container,
                    CardLayout cardLayout,
                    DocumentListener docListener) {
    this.container = container;
    this.cardLayout = cardLayout;
    this.docListener = docListener;
    // Kept true during the rebuild; it is set again before each addTab and cleared only after the
    // last one.
    updatingTabs = true;
    container.removeAll();
    tabbedPane.removeAll();
    if (descriptors != null) {
      // The arrays are sized to the descriptor count, so three descriptors give three tabs, three
      // cards and three slots in each array.
      timestamps = new long[descriptors.length];
      structures = new TextStructure[descriptors.length];
      tabPanels = new JPanel[descriptors.length];
      DeploymentDescriptor descriptor;
      for (int i = 0; i < descriptors.length; i++) {
        descriptor = descriptors[i];
        timestamps[i] = descriptor.getTimestamp();
        structures[i] = null;
        tabPanels[i] = new NamedPanel(new BorderLayout());
        try {
          if (xmlStructureClass == null) {
            xmlStructureClass =
                classForName(
                "com.borland.jbuilder.node.xml.XMLStructure");
          }
          // If XMLStructure cannot be created the slot stays null; the tab is still added, but no
          // structure view is shown for it.
          structures[i] = (TextStructure)xmlStructureClass.newInstance();
          structures[i].setFileNode((FileNode)ideContext.getNode());
        } catch (Exception exx) {
          exx.printStackTrace();
          structures[i] = null;
        }
        // The card key is the panel's toString, the same key showSelectedStructure uses to show
        // it.
        container.add(tabPanels[i], tabPanels[i].toString());
        JComponent c = createTabContent(descriptor, docListener);
        String tip = Strings.format(ResourceStrings.getResourceString(14),
                                    descriptor.getName());
        updatingTabs = true;
        tabbedPane.addTab(descriptor.getName(), null, c, tip);
      }
    }
    updatingTabs = false;
  }

  void showSelectedStructure() {
    // Nothing to show before populateTabs has run with descriptors.
    if (tabPanels == null) {return;}
    int i = tabbedPane.getSelectedIndex();
    if (i > -1) {
      JTextComponent component = getEditorAt(i);
      if (component != null) {
        if (structures[i] != null) {
          structures[i].updateStructure(component.getDocument());
          // The structure view is added only once per panel, on the first time the tab is shown;
          // later calls only refresh the structure from the document.
          if (tabPanels[i].getComponentCount() == 0) {
            tabPanels[i].add(new TextStructureView(structures[i]));
          }
        }
        // The card is switched even when the structure is null, so an empty panel is shown.
        cardLayout.show(container, tabPanels[i].toString());
      }
    }
  }

  /**
   * Rebuilds one descriptor per tab from its title, the timestamp stored at the same index and the
   * current editor text; it relies on the tab order set by populateTabs.
   */
  DeploymentDescriptor[] collectDescriptors() {
    DeploymentDescriptor[] descriptors = new
        DeploymentDescriptor[tabbedPane.getTabCount()];
    for (int i = 0; i < descriptors.length; i++) {
      JEditorPane pane = getEditorAt(i);
      descriptors[i] = new DeploymentDescriptor(tabbedPane.getTitleAt(i),
                                                timestamps[i],
                                                pane.getText().getBytes());
    }
    return descriptors;
  }

  private JComponent createTabContent(DeploymentDescriptor descriptor,
                                      DocumentListener docListener) {
    if (xmlEditorKitClass == null) {
      xmlEditorKitClass = classForName(
          "com.borland.jbuilder.editor.XMLEditorKit");
    }
    TextEditorKit editorKit = EditorManager.getEditorKit(
        xmlEditorKitClass);
    // createEditScroller also sets editorPane to the new editor, which is the same component as
    // tabEditor taken from the viewport.
    JScrollPane editScroller = createEditScroller(editorKit);
    JViewport viewport = editScroller.getViewport();
    EditorPane tabEditor = (EditorPane)viewport.getComponent(0);
    EditorDocument startDoc = (EditorDocument)editorPane.getDocument();
    EditorDocument tabDoc;
    try {
      String content = descriptor.toString();
      ByteArrayInputStream byteStream = new ByteArrayInputStream(content.
          getBytes());
      InputStreamReader reader = new InputStreamReader(byteStream);
      tabDoc = (EditorDocument)editorPane.getDocument();
      tabDoc.remove(0, tabDoc.getLength());
      editorPane.getEditorKit().read(reader, tabDoc, 0);
      if (content.length() > 0) {
        tabEditor.gotoLine(1, false);
      }
      // Dropping the undo history keeps the initial load from being undone.
      tabDoc.getUndoManager().discardAllEdits();
    } catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
    // The listeners are added after the load, so inserting the initial text does not mark the
    // buffer modified.
    tabDoc.addDocumentListener(docListener);
    tabDoc.addDocumentListener(new EJBGRPDocumentListener(this));

    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    panel.add(editScroller, BorderLayout.CENTER);

    // Status bar under the editor showing the descriptor name as its file name.
    TextViewStatus viewerStatus = new TextViewStatus(editorPane);
    viewerStatus.setFilename(descriptor.getName());
    panel.add(viewerStatus, BorderLayout.SOUTH);

    return panel;
  }

  protected JScrollPane createEditScroller(TextEditorKit editorkit) {
    BorderedScrollPane scrollPane = new BorderedScrollPane();
    // The gutter is the row header and listens to viewport changes so it scrolls in step with the
    // editor.
    Gutter gutter = new Gutter();
    editorPane = EditorManager.createEditor(editorkit);
    gutter.setEditor(editorPane);
    scrollPane.setRowHeaderView(gutter);
    scrollPane.setDoubleBuffered(false);
    scrollPane.setBorder(UIManager.getBorder("TextField.border")); //$NON-NLS-1$
    JViewport viewport = scrollPane.getViewport();
    viewport.setDoubleBuffered(false);
    viewport.setBackingStoreEnabled(false);
    viewport.addChangeListener(gutter);
    viewport.add(editorPane);
    return scrollPane;
  }

  public void setCaretPosition(int line, int col, boolean focusEditor) {
    EditorPane ep = findEditor();
    if (ep != null) {
      // With focus requested, highlight is false, so the line is highlighted only when the focus
      // stays elsewhere.
      ep.gotoPosition(line, col, !focusEditor, EditorPane.ONETHIRD_IF_NEAR_EDGE);
      if (focusEditor) {
        ep.requestFocus();
      }
    }
  }

  public void goToLine(String tabName, int line) {
    EditorPane ep;
    // Every tab whose title matches is selected and focused in turn; with duplicate titles the
    // last match wins. updatingTabs marks the selection as made from code.
    for (int i = 0; i < tabbedPane.getTabCount(); i++) {
      if (tabbedPane.getTitleAt(i).equals(tabName)) {
        ep = getEditorAt(i);
        updatingTabs = true;
        tabbedPane.setSelectedIndex(i);
        updatingTabs = false;
        // Moves to column 1 of the given line, without highlighting.
        ep.gotoPosition(line, 1, false, EditorPane.ONETHIRD_IF_NEAR_EDGE);
        ep.requestFocus();
      }
    }
  }

  public EditorPane findEditor() {
    int i = tabbedPane.getSelectedIndex();
    if (i > -1) {
      return getEditorAt(i);
    }
    // Null when no tab is selected.
    return null;
  }

  /**
   * Follows the layout built by createTabContent: tab panel, then scroller at child 0, then editor
   * at viewport child 0.
   */
  private EditorPane getEditorAt(int i) {
    JPanel panel = (JPanel)tabbedPane.getComponentAt(i);
    JScrollPane scroller = (JScrollPane)panel.getComponent(0);
    return (EditorPane)scroller.getViewport().getComponent(0);
  }

  private void initLayout() throws Exception {
    setLayout(new BorderLayout());
    tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
    add(tabbedPane, BorderLayout.CENTER);
    // Selection changes go to TabChangeListener, which gets this component.
    tabbedPane.addChangeListener(new TabChangeListener(this));
  }

  public EJBGRPViewerComponent(Context context) {
    ideContext = context;
    try {
      initLayout();
    } catch (Exception e) {
      // Layout errors are printed, not rethrown, so the component is still created.
      e.printStackTrace();
    }
  }
}
