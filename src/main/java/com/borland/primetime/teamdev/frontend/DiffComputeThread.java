/*
 * Computes the differences between two revisions of one file on a background thread, then hands
 * the result to the Swing event thread for display. run checks the DiffView's revision cache for
 * both revision strings. If either revision is under version control and not cached, it shows a
 * non-modal progress dialog. It opens a reader for each revision, from cached bytes or through
 * DiffView.openRevisionReader, runs VcsDiff over both, and then opens the old revision a second
 * time to fill the editor. Finally it closes the dialog and queues a DiffDisplayRunnable. The
 * constructor sets up the document's highlighting on the creating thread, before the thread is
 * started.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.teamdev.vcs.RevisionInfo;
import com.borland.primetime.teamdev.vcs.VcsDiff;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.FlowLayout;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

class DiffComputeThread extends Thread
{
  private final DiffView diffView;
  RevisionInfo oldRevision;
  RevisionInfo newRevision;
  Url url;
  /**
   * Charset name used only to decode cached revision bytes; null, as passed by the four-argument
   * constructor, means the platform default charset.
   */
  String encoding;
  Component parent;

  public void run()
  {
    DefaultDialog dlg = null;
    String oldRevString = this.oldRevision.getRevisionNumber().getRevisionString();
    String newRevString = this.newRevision.getRevisionNumber().getRevisionString();
    boolean oldRevisionInCache = false;
    boolean newRevisionInCache = false;
    if (DiffView.getRevisionCache(this.diffView) != null) {
      oldRevisionInCache = DiffView.getRevisionCache(this.diffView).isRevisionInCache(oldRevString);
      newRevisionInCache = DiffView.getRevisionCache(this.diffView).isRevisionInCache(newRevString);
    }
    // The dialog appears only when at least one revision has to be fetched rather than read from
    // the cache. The same condition guards dlg.dispose() further down, so the two tests must stay
    // identical for dispose to run only when dlg was created.
    if (((this.oldRevision.isUnderVCS()) && (!oldRevisionInCache)) || ((this.newRevision.isUnderVCS()) && (!newRevisionInCache)))
    {
      dlg = new DefaultDialog(Browser.getActiveBrowser(), Messages.lookupString(64), false);

      dlg.getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
      dlg.getContentPane().add(new JLabel(Messages.lookupString(71)));
      dlg.pack();
      dlg.show();
    }

    BufferedReader oldRevisionReader = null;
    BufferedReader newRevisionReader = null;
    VcsDiff diff = new VcsDiff();
    // The pane's current document is recorded in the DiffView and detached from it as listener, so
    // filling it with revision text does not fire the view's document events; DiffDisplayRunnable
    // re-adds the listener afterwards.
    EditorDocument origDocument = (EditorDocument)DiffView.getEditorPane(this.diffView).getDocument();
    DiffView.setDocument(this.diffView, origDocument);
    origDocument.removeDocumentListener(this.diffView);

    this.diffView.getStatusBar().setFileName(this.url.getFileObject().getName());
    this.diffView.getStatusBar().setDiffDesc(Strings.format(Messages.lookupString(23), this.oldRevision.getRevisionNumber().getRevisionString(), this.newRevision.getRevisionNumber().getRevisionString()));

    // Cached revisions are decoded from bytes with the chosen encoding; uncached ones are opened
    // by DiffView itself.
    if (oldRevisionInCache) {
      oldRevisionReader = openCachedRevision(oldRevString);
    }
    else {
      oldRevisionReader = DiffView.openRevisionReader(this.diffView, this.oldRevision, this.url);
    }
    if (newRevisionInCache) {
      newRevisionReader = openCachedRevision(newRevString);
    }
    else {
      newRevisionReader = DiffView.openRevisionReader(this.diffView, this.newRevision, this.url);
    }
    // Both readers are read here to build the diff blocks, so the old revision is opened again
    // below to supply text to the editor.
    diff.diff(oldRevisionReader, newRevisionReader);

    // reopen the old revision for display in the editor
    if (oldRevisionInCache) {
      // This reopen decodes with the same charset as the compared text.
      oldRevisionReader = openCachedRevision(oldRevString);
    }
    else
    {
      oldRevisionReader = DiffView.openRevisionReader(this.diffView, this.oldRevision, this.url);
    }if (((this.oldRevision.isUnderVCS()) && (!oldRevisionInCache)) || ((this.newRevision.isUnderVCS()) && (!newRevisionInCache)))
      dlg.dispose();
    // Editor and status bar updates go through invokeLater because Swing components are touched
    // only on the event thread; this thread ends once the runnable is queued.
    SwingUtilities.invokeLater(new DiffDisplayRunnable(this.diffView, oldRevisionReader, origDocument, diff));
  }

  /**
   * Reads a cached revision, decoded with the given encoding or else the default charset.
   */
  private BufferedReader openCachedRevision(String revString)
  {
    // Called only after isRevisionInCache returned true for the same revision string.
    byte[] bytes = DiffView.getRevisionCache(this.diffView).getRevisionFromCache(revString);
    // Without an encoding the bytes are decoded with the platform default charset.
    if (this.encoding == null)
      return new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes)));
    try
    {
      return new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes), this.encoding));
    }
    catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Looks up the active project's node for url. If that node is a TextFileNode, it gives the diff
   * view's document the style map and scanner of that node's editor kit, so the displayed revision
   * is highlighted like the file; any other node leaves the document as it is.
   */
  DiffComputeThread(DiffView diffView, RevisionInfo oldRevision, RevisionInfo newRevision, Url url, String encoding)
  {
    this.diffView = diffView;
    this.oldRevision = oldRevision;
    this.newRevision = newRevision;
    this.url = url;
    this.encoding = encoding;
    EditorDocument doc = (EditorDocument)DiffView.getEditorPane(diffView).getDocument();
    FileNode node = Browser.getActiveBrowser().getActiveProject().getNode(url);
    if ((node instanceof TextFileNode)) {
      TextEditorKit editorKit = EditorManager.getEditorKit(((TextFileNode)node).getEditorKitClass());
      doc.setStyleMap(editorKit.getStyleMap());
      doc.setScanner(editorKit.createScanner());
    }
  }

  /**
   * Same as the main constructor with a null encoding, so cached revisions use the default
   * charset.
   */
  DiffComputeThread(DiffView diffView, RevisionInfo oldRevision, RevisionInfo newRevision, Url url)
  {
    this(diffView, oldRevision, newRevision, url, null);
  }
}
