package com.borland.primetime.teamdev.frontend;

import com.borland.jbuilder.node.SoundFileNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.ImageFileNode;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.teamdev.vcs.RevisionInfo;
import com.borland.primetime.teamdev.vcs.VCS;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.ui.Splitter;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.TableSorter;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;

/**
 * Panel that lists the revisions of a file and shows the selected one.
 *
 */

public class RevViewerPanel extends JPanel  {

  /**
   * Needs historyViewer set first; the node decides the viewer type, and the VCS used is whichever
   * is active now.
   */
  void init() throws Exception{
    node = historyViewer.getNode();
    revisionViewer = createRevisionViewer();
    isTextFile = (node instanceof TextFileNode);
    fileUrl = node.getUrl();
    vcs = VCSUtils.getActiveVCS();

    this.setLayout(borderLayout);
    tablePanel.setLayout(gridLayout);

    revTable.addKeyListener(new RevViewerKeyHandler(this));
    revTable.addMouseListener(new RevViewerMouseHandler(this));

    tablePanel.setBorder(BorderFactory.createTitledBorder(Messages.lookupString(80)));

    // Replaces the BorderLayout set above, so the panel ends up using GridBagLayout.
    this.setLayout(new GridBagLayout());
    this.add(splitter, new GridBagConstraints(
      0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
      new Insets(5, 5, 5, 5), 0, 0));
    tablePanel.add(tableScroll,
      new GridBagConstraints(
        0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));
    tableScroll.getViewport().add(revTable, null);
    tableScroll.getViewport().setBackground(Color.white);
    splitter.setFirstComponent(tablePanel);

    GridBagLayout gbl = new GridBagLayout();
    viewerPanel.setLayout(gbl);
    viewerPanel.add(revisionViewer,
      new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
      new Insets(0,0, 0, 0), 0, 0));
    splitter.setSecondComponent(viewerPanel);
    // The revision table gets 30% of the split and the viewer the rest.
    splitter.setProportion((float)0.3);

    // Single selection keeps a single scheduled load and one selected row to map back.
    selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    revTable.setSelectionModel(selectionModel);
    selectionModel.addListSelectionListener(new RevViewerSelectionListener(this));
  }

  /** List selection manager for the revision tables. */
  private DefaultListSelectionModel selectionModel = new DefaultListSelectionModel();

  private Splitter splitter = new Splitter(true);
  private JPanel tablePanel = new JPanel();
  private GridBagLayout gridLayout = new GridBagLayout();
  private JScrollPane tableScroll = new JScrollPane();
  private JPanel viewerPanel = new JPanel();
  private BorderLayout borderLayout = new BorderLayout();

  private boolean isTextFile = true;
  private RevisionViewer revisionViewer;
  private RevTable revTable = new RevTable(1);

  private Url fileUrl;
  private VCS vcs;
  private FileNode node;
  private HistoryViewerComponent historyViewer;
  private Date date = new Date(0);
  private String fileName = "";
  private String absolutePath = "";
  private String selectedRevision = "not set";
  /** Held while a loader sets and reads the name, path and date above. */
  private final Object loadLock = new Object();

  /** Timer that holds users off from loading a revision for a second. */
  private Timer delayTimer;

  /** Constructor */
  // Accessors used by RevisionLoaderThread
  static HistoryViewerComponent getRevisionCache(RevViewerPanel panel) {
    return panel.historyViewer;
  }

  static RevisionViewer getSourceView(RevViewerPanel panel) {
    return panel.revisionViewer;
  }

  static String getFileNode(RevViewerPanel panel) {
    return panel.getFileName();
  }

  static String getFileUrl(RevViewerPanel panel) {
    return panel.getAbsolutePath();
  }

  static Date getFileProject(RevViewerPanel panel) {
    return panel.getDate();
  }

  public RevViewerPanel(HistoryViewerComponent historyViewer) {
    super();

    /** init the thing. */
    this.historyViewer = historyViewer;

    // A failed init is only printed, leaving a part-built panel.
    try {
      init();
    }catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Creates the suitable viewer for the file type.
   *
   * @return RevisionViewer either the generic viewer if the file is
   *                        not text, otherwise it's the text viewer.
   */
  RevisionViewer createRevisionViewer() {
    if (node instanceof TextFileNode) {
      return new RevEditorView( (TextFileNode) node);
    }
    else if (node instanceof ImageFileNode) {
      return new ImageRevisionViewer(node);
    }
    else if (node instanceof SoundFileNode) {
      return new SoundRevisionViewer(node);
    }
    else {
      return new UnsupportedTypeRevisionViewer(node);
    }
  }

  /**
   * Handles a mouse event.
   *
   * @param me MouseEvent The mouse event.
   */
  void handleMouseClick(MouseEvent me) {

    int row = revTable.rowAtPoint(me.getPoint());
    TableSorter sorter = revTable.getTableSorter();
    // Table rows are in sorted order; the model wants the unsorted index, and a click off the rows
    // gives a negative one.
    int index = sorter.getUnsortedRowIndex(row);
    // Only double clicks load at once; single clicks go through the selection delay.
    if(me.getClickCount() > 1 && index >= 0) {
      showRevision(revTable.getTableModel().getRevisionAt(index));
    }
  }


  /**
   * Schedules a revision to be loaded after one second has passed.
   * If another revision was selected while we were waiting, this revision will
   * be lost.
   */
  void scheduleRevisionLoad(int index) {
    // Any earlier pending load is stopped, so only the newest selection within a second is shown.
    if (delayTimer != null) {
      delayTimer.stop();
    }
    RevisionInfo info = revTable.getTableModel().getRevisionAt(index);
    // A row with no revision cancels the pending load instead of loading.
    if (info == null) {
      cancelPendingRevision();
      return;
    }

    /* If we're already visible, then we don't have to schedule for
       loading because we're the selected revision.*/
    if (info.getRevisionNumber().getRevisionString().equals(selectedRevision)) {
      return;
    }


    // One-shot one-second delay so quick moves through rows do not start a load for each row.
    delayTimer = new Timer(1000, new ShowRevisionListener(this, info));
    delayTimer.setRepeats(false);
    delayTimer.start();

  }

  /**
   * Stops the loading of any pending sceduled revisions.
   */
  void cancelPendingRevision() {
    if (delayTimer != null) {
      delayTimer.stop();
    }
    delayTimer = null;
  }

  void handleKeyPress(KeyEvent ke) {
    int row = revTable.getSelectedRow();
    int index = revTable.getTableSorter().getUnsortedRowIndex(row);
    if (ke.getKeyCode() == ke.VK_SPACE && index >= 0) {
      showRevision(revTable.getTableModel().getRevisionAt(index));
    }
  }

  void handleSelectionChanged(ListSelectionEvent lse) {
    int row = revTable.getSelectedRow();
    // Deselection leaves the shown revision and any pending load as they are.
    if(row < 0) return;  //user just unselected
    int index = revTable.getTableSorter().getUnsortedRowIndex(row);
    scheduleRevisionLoad(index);
    if (index >= 0) {
      historyViewer.updateTableSelections(index);
    }
  }

  public RevisionInfo getSelectedRevision() {
    if (revTable.getSelectedRow() >= 0) {
      int i = revTable.getTableSorter().getUnsortedRowIndex(revTable.getSelectedRow());
      return revTable.getTableModel().getRevisionAt(i);
    }
    else {
      return null;
    }
  }

  public void updateCurrentSelection(String revName) {
    for (int i = 0; i < revTable.getRowCount(); i++) {
      RevisionInfo info = revTable.getTableModel().getRevisionAt(i);
      if (info.getRevisionNumber().getRevisionString().equals(revName)) {

        // Model index i is turned back into the sorted row the user sees.
        int index = revTable.getTableSorter().getSortedRowIndex(i);
        revTable.setRowSelectionInterval(index, index);
        try {
          revTable.scrollRectToVisible(revTable.getCellRect(index, 1, true));
        }catch (Exception e) {}
        showRevision(info);
        return;
      }
    }
    //select the current revision in the versioned hisory view.
    String current = Messages.lookupString(31);
    // Falls back once to the current revision's name; the check stops repeating itself when that
    // name is missing too.
    if (!current.equals(revName)) {
      updateCurrentSelection(current);
    }
  }

  public void update(Vector v) {
      // Clearing and adding each fire a table change event.
      revTable.getTableModel().clear();
      revTable.getTableModel().add(v);
  }

  /**
   * gets the contents for the given revision and hands them to the revision viewer.
   * @param info The RevisionInfo object cooresponding to the revision to be loaded.
   */
  public class RevisionLoaderThread extends Thread {

    RevisionInfo info;
    RevViewerPanel revViewer;

    public RevisionLoaderThread(RevViewerPanel viewer, RevisionInfo info) {
      this.info = info;
      this.revViewer = viewer;
    }
    /**
     * Loads on a separate thread, one load at a time, and hands the result to the viewer on the
     * Swing event thread.
     */
    public void run() {
      final byte[] content;
      final String name, path;
      final Date revisionDate;
      synchronized (loadLock) {
        content = getRevisionSource(info);

        // The file name, path and date were set in getRevisionSource before this runs.
        name = getFileName();
        path = getAbsolutePath();
        revisionDate = getDate();
      }
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          revisionViewer.setFileInfo(name, path, revisionDate);
          revisionViewer.display(content);
        }
      });
    }

  }

  /**
   * Displays a revision, using the revision viewer.
   *
   */
  public void showRevision(RevisionInfo info) {
    // Recorded before loading so scheduleRevisionLoad skips reselecting this same revision.
    selectedRevision = info.getRevisionNumber().getRevisionString();
    RevisionLoaderThread loader = new RevisionLoaderThread(this, info);
    loader.start();
  }

  /**
   * @param ri RevisionInfo the revisionInfo object to be loaded by the
   *                        revision view panel.
   */
  protected void setCurrentRevisionInfo(RevisionInfo ri) {
    if (ri.isUnderVCS()) {

      setFileName(
        Strings.format(
          Messages.lookupString(81),
          node.getUrl().getFileObject().getName(),
          ri.getRevisionNumber().getRevisionString())
      );

      setAbsolutePath(
        Strings.format(
          Messages.lookupString(81),
          node.getUrl().getFileObject().getAbsolutePath(),
          ri.getRevisionNumber().getRevisionString()));

      setDate(ri.getDate());
    }
    else {
      Url fileUrl = null;

      if (ri.getRevisionNumber().getRevisionString().equals(RevisionInfo.FILE_REVISION)) {
        fileUrl = this.fileUrl;
      }else {
        try {
          String path = VCSUtils.getBackupUrl(this.fileUrl).getFileObject().getAbsolutePath();
          // A backup's path is the backup location with the revision string appended directly.
          path += ri.getRevisionNumber().getRevisionString();
          fileUrl = new Url(new File(path));
        }catch(Exception e) {
          e.printStackTrace();
        }
      }

      // If no backup path was built, fileUrl is still null here and this throws.
      if (!fileUrl.getFileObject().exists()) {
        //do nothing - this is scary
        return;
      }else {
        // Non-text local revisions keep the previous file name, path and date.
        if (isTextFile) {
          setFileName(fileUrl.getName());
          setAbsolutePath(fileUrl.getFileObject().getAbsolutePath());
          setDate(ri.getDate());
        }
      }
    }
  }

  /**
   *
   * @param ri   RevisionInfo The branch revision info object.
   * @return byte[]           The contents of a file. Note if the backup path
   *                          can't be resolved a zero length byte[] is returned,
   *                          and null if the file doesn't exist.
   */
  protected byte[] getRevisionSource(RevisionInfo ri){
    // Must run first so the name, path and date match the contents returned.
    setCurrentRevisionInfo(ri);
    byte[] contents = null;
    if (ri.isUnderVCS()) {
      contents = vcs.getSource(node.getUrl(), ri);
    }else {
      /** get the requested revision */
      Url url = null;
      if (ri.getRevisionNumber().getRevisionString().equals(RevisionInfo.FILE_REVISION)) {
        url = fileUrl;
      }else {
        try {
          String path = VCSUtils.getBackupUrl(fileUrl).getFileObject().getAbsolutePath();
          path += ri.getRevisionNumber().getRevisionString();
          url = new Url(new File(path));
        }catch(Exception e) {
          e.printStackTrace();
          return new byte[0];
        }
      }

      // A missing local file leaves contents null, and viewers get null.
      if (url.getFileObject().exists()) {
        Buffer buffer = com.borland.primetime.vfs.VFS.getBuffer(url);
        contents = buffer.getContent();
      }
    }
    return contents;
  }

  public void loadRevisionTable() {
    /** Sort the revisions on the date column. */
    if(revTable.getTableModel().getRowCount() > 1) {
      TableSorter sorter = (TableSorter) revTable.getModel();
      sorter.sortByColumn(3);
      revTable.getTableSorter().n2sort();
      revTable.getTableSorter().fireTableDataChanged();
    }
    // With no revisions the viewer shows a placeholder message instead of contents.
    if(revTable.getTableModel().getRowCount() < 1) {
      revisionViewer.setFileInfo(Messages.lookupString(56), "No file was found on disk.\n");
      revisionViewer.display(Messages.lookupString(33).getBytes());
    }
  }

  private void setDate(long date) {
    this.date = new Date(date);
  }

  private Date getDate() {
    return this.date;
  }

  private void setFileName(String name) {
    this.fileName = name;
  }

  private String getFileName() {
    return this.fileName;
  }

  /**
   * @return RevTableModel
   */
  public RevTableModel getTableModel() {
    return revTable.getTableModel();
  }

  private void setAbsolutePath(String path) {
    this.absolutePath = path;
  }

  private String getAbsolutePath() {
    return this.absolutePath;
  }


}
