package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.node.TextFileNode;

import java.awt.BorderLayout;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Date;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * This view is like EditorPane, but it has a status bar that displays
 * the current cursor location, as well as basic file revision information.
 *
 */
public class RevEditorView extends RevisionViewer {
  private JScrollPane scrollPane;
  private EditorPane editorPane;
  private EditorStatusPanel statusBar;
  private EditorDocument document;
  private TextEditorKit editorKit;
  private String encoding;
  private Class editorKitClass;

  private BorderLayout layout = new BorderLayout();

  /**
   * Get the EditorPane.
   */
  static EditorPane getEditorPane(RevEditorView revEditorView) {
    return revEditorView.editorPane;
  }

  /**
   * Get the TextEditorKit.
   */
  static TextEditorKit getEditorKit(RevEditorView revEditorView) {
    return revEditorView.editorKit;
  }

  /**
   * Set the TextEditorKit.
   */
  static TextEditorKit setEditorKit(RevEditorView revEditorView, TextEditorKit editorKit) {
    revEditorView.editorKit = editorKit;
    return editorKit;
  }

  /**
   * Get the EditorDocument.
   */
  static EditorDocument getDocument(RevEditorView revEditorView) {
    return revEditorView.document;
  }

  /**
   * Set the EditorDocument.
   */
  static EditorDocument setDocument(RevEditorView revEditorView, EditorDocument document) {
    revEditorView.document = document;
    return document;
  }

  /**
   * Get the EditorKit class currently set in the EditorPane.
   */
  static Class getEditorKitClass2(RevEditorView revEditorView) {
    return revEditorView.editorKitClass;
  }

  /**
   * Get the status bar.
   */
  public EditorStatusPanel getStatusBar() {
    return statusBar;
  }

  /**
   * Set file info.  This will be displayed at the bottom left of the view.
   */
  public void setFileInfo(String name, String fullPath, Date modTime) {
    statusBar.setFileName(name);
    statusBar.setToolTipText(fullPath);
    statusBar.setDate(modTime);
  }

  /**
   * Overloaded.
   */
  public void setFileInfo(String name, String fullPath) {
    statusBar.setFileName(name);
    statusBar.setToolTipText(fullPath);
  }

  /**
   * Display the contents.
   */
  public void display(byte[] contents) {
    try {
      // Decodes the revision bytes with the node's own encoding so the text matches what the
      // editor shows for the file; an unknown encoding name only prints a trace and leaves the
      // view unchanged.
      InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(contents), encoding);
      // Loading is deferred to the Swing event thread because the document is changed there; this
      // method may be called from a background thread that fetched the revision.
      SwingUtilities.invokeLater(new RevEditorLoader(this, reader));
    }
    catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }

  /**
   * Set the EditorKit class that should be used.
   */
  public void setEditorKitClass(Class editorKitClass) {
    // Reuses the pane's existing document and only swaps its style map and scanner, so
    // highlighting follows the new kit without replacing the document the status bar and caret
    // listener already see.
    document = (EditorDocument) editorPane.getDocument();
    editorKit = EditorManager.getEditorKit(editorKitClass);
    document.setStyleMap(editorKit.getStyleMap());
    document.setScanner(editorKit.createScanner());
    this.editorKitClass = editorKitClass;
  }

  /**
   * Build UI.
   */
  private void buildUi() throws Exception {
    // The pane must exist before the status bar, which is built around it and listens to its caret
    // to track the cursor location.
    editorPane = EditorManager.createEditor(null);
    setLayout(layout);
    // Revisions are shown read-only; the pane is never made editable here.
    editorPane.setEditable(false);
    statusBar = new EditorStatusPanel(editorPane);
    editorPane.addCaretListener(statusBar);
    scrollPane.getViewport().add(editorPane);
    add(scrollPane, BorderLayout.CENTER);
    add(statusBar, BorderLayout.SOUTH);
  }

  /**
   * Constructor.
   */
  public RevEditorView(TextFileNode textFileNode) {
    super(textFileNode);
    scrollPane = new JScrollPane();
    // The encoding is read before building the UI so display() can decode contents as soon as the
    // view exists.
    encoding = textFileNode.getEncoding();
    try {
      buildUi();
      // Requires buildUi() to have created editorPane; if building fails the exception is only
      // printed, and later calls would meet a null pane.
      setEditorKitClass(((TextFileNode) node).getEditorKitClass());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

}
