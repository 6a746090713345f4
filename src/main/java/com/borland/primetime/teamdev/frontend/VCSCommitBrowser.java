package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.teamdev.vcs.RevisionInfo;
import com.borland.primetime.teamdev.vcs.VCS;
import com.borland.primetime.teamdev.vcs.VCSFileInfo;
import com.borland.primetime.teamdev.vcs.VCSFileStatus;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.vfs.Url;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The project's changed files with a commit flag each, three diffs of the selected file and the
 * description of the changes. There is one browser, shown by VCSCommitBrowserDialog and read by
 * the back end's commit action.
 * <p>The diffs: the workspace diff compares the working revision with the file on disk, the
 * repository diff the working revision with the newest revision in the repository, and the third
 * the newest revision with the file on disk. A diff is computed only when its tab is shown and the
 * selection changed since (its "stale" flag).
 */
public class VCSCommitBrowser extends JPanel {

  /**
   * Created on first use by getCommitBrowser and kept from then on. That method is not
   * synchronized, so call it from one thread.
   */
  private static VCSCommitBrowser commitBrowser;

  JTable fileTable;
  JTabbedPane diffTabs = new JTabbedPane();
  private VCSProjectBrowserTableModel tableModel = new VCSProjectBrowserTableModel();
  private JTextArea descriptionArea = new JTextArea(4, 40);

  private boolean firstDiffStale = true;
  private boolean secondDiffStale = true;
  private boolean thirdDiffStale = true;

  /** the file shown in the diffs, and its revisions: working, newest and the file on disk */
  private VCSFileInfo currentInfo;
  private RevisionInfo workingRevision;
  private RevisionInfo headRevision;
  private RevisionInfo fileRevision;

  public static VCSCommitBrowser getCommitBrowser() {
    if (commitBrowser == null)
      commitBrowser = new VCSCommitBrowser();
    return commitBrowser;
  }

  static String getFirstDiffTitle() {
    return Messages.lookupString(52);
  }

  static String getSecondDiffTitle() {
    return Messages.lookupString(69);
  }

  static String getThirdDiffTitle() {
    return Messages.lookupString(22);
  }

  static boolean isFirstDiffStale(VCSCommitBrowser browser) {
    return browser.firstDiffStale;
  }

  static void setFirstDiffStale(VCSCommitBrowser browser, boolean stale) {
    browser.firstDiffStale = stale;
  }

  static boolean isSecondDiffStale(VCSCommitBrowser browser) {
    return browser.secondDiffStale;
  }

  static void setSecondDiffStale(VCSCommitBrowser browser, boolean stale) {
    browser.secondDiffStale = stale;
  }

  static boolean isThirdDiffStale(VCSCommitBrowser browser) {
    return browser.thirdDiffStale;
  }

  static void setThirdDiffStale(VCSCommitBrowser browser, boolean stale) {
    browser.thirdDiffStale = stale;
  }

  static void showSelectedRow(VCSCommitBrowser browser, int row) {
    browser.showRow(row);
  }

  /**
   * Replaces the listed files with the given VCSFileInfo list and clears the description.
   */
  public void setProjectInfo(List list) {
    tableModel.setElements(list);
    descriptionArea.setText("");
    // Clearing currentInfo and emptying each tab means no diff of the previous list stays on
    // screen, and all three diffs are marked stale.
    currentInfo = null;
    for (int i = 0; i < diffTabs.getTabCount(); i++)
      diffTabs.setComponentAt(i, new JPanel());
    firstDiffStale = secondDiffStale = thirdDiffStale = true;
  }

  /**
   * A copy of the listed files, in the order shown; the commit action may remove entries from it.
   */
  public List getElements() {
    // Returns a new list each time, so removing entries from it leaves the table untouched.
    return new ArrayList(tableModel.getElements());
  }

  public boolean areAllFilesSelected() {
    List list = tableModel.getElements();
    // An empty list counts as all selected.
    for (int i = 0; i < list.size(); i++)
      if (!((VCSFileInfo) list.get(i)).isCommitChanges())
        return false;
    return true;
  }

  public String getDescription() {
    return descriptionArea.getText();
  }

  public VCSFileInfo[] getSelectedElements() {
    int[] rows = fileTable.getSelectedRows();
    // Holds one entry per selected row; the array is empty when nothing is selected.
    VCSFileInfo[] infos = new VCSFileInfo[rows.length];
    for (int i = 0; i < rows.length; i++)
      infos[i] = tableModel.getElementAt(rows[i]);
    return infos;
  }

  /**
   * Makes the file of the row the one the diffs compare, reads its revisions, and shows the diff
   * of the tab in front.
   */
  private void showRow(int row) {
    currentInfo = tableModel.getElementAt(row);
    // Revisions of the previous file are dropped first, so a file without history leaves all three
    // null.
    workingRevision = null;
    headRevision = null;
    fileRevision = null;
    VCS vcs = VCSUtils.getActiveVCS();
    Url url = currentInfo.getUrl();
    // Only a file under the active VCS has working and newest revisions. Every diff needs one of
    // them, so without a VCS all three tabs stay empty. A null list counts as having no revisions.
    if (vcs != null && url != null && vcs.isUnderVCS(url)) {
      Vector revisions = vcs.getRevisions(url);
      for (int i = 0; revisions != null && i < revisions.size(); i++) {
        RevisionInfo info = (RevisionInfo) revisions.elementAt(i);
        if (info.isWorkingRevision())
          workingRevision = info;
        // Newest means the greatest revision number by compareTo, whatever the order of the list.
        if (headRevision == null || info.getRevisionNumber().compareTo(headRevision.getRevisionNumber()) > 0)
          headRevision = info;
      }
    }
    // The disk revision exists only if the file does; a deleted file leaves diffs 0 and 2 empty.
    if (url != null && url.getFileObject().exists()) {
      fileRevision = new RevisionInfo();
      // FILE_REVISION with the VCS flag off marks this as the file on disk rather than a stored
      // revision.
      fileRevision.setRevisionNumber(RevisionInfo.FILE_REVISION);
      fileRevision.setVCSFlag(false);
    }
    // With no tab shown (-1) nothing is computed. Otherwise only the tab in front is computed and
    // marked fresh, and the other two keep their flags.
    int tab = diffTabs.getSelectedIndex();
    if (tab >= 0) {
      if (tab == 0)
        firstDiffStale = false;
      else if (tab == 1)
        secondDiffStale = false;
      else
        thirdDiffStale = false;
      showDiff(tab);
    }
  }

  /**
   * Computes diff 0, 1 or 2 (see the class comment) of the selected file into its tab; a diff
   * whose revisions are not both there leaves the tab empty.
   */
  void showDiff(int which) {
    RevisionInfo from = null;
    RevisionInfo to = null;
    switch (which) {
      // The indices follow the tab order built in buildUi: 0 is the workspace diff, 1 the
      // repository diff, 2 newest against disk.
      case 0: from = workingRevision; to = fileRevision; break;
      case 1: from = workingRevision; to = headRevision; break;
      case 2: from = headRevision; to = fileRevision; break;
    }
    if (currentInfo == null || from == null || to == null) {
      diffTabs.setComponentAt(which, new JPanel());
      return;
    }
    // The node may be null when no project is open or the file is not a text file.
    DiffView view = new DiffView(getTextNode(currentInfo.getUrl()));
    diffTabs.setComponentAt(which, view);
    view.showDiff(from, to, currentInfo.getUrl());
  }

  /**
   * Null without an active browser or project, or when the project's node for the URL is not a
   * TextFileNode.
   */
  private static TextFileNode getTextNode(Url url) {
    Browser browser = Browser.getActiveBrowser();
    Project project = browser == null ? null : browser.getActiveProject();
    if (project == null)
      return null;
    FileNode node = project.getNode(url);
    return (node instanceof TextFileNode) ? (TextFileNode) node : null;
  }

  private void buildUi() {
    setLayout(new BorderLayout(5, 5));
    setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    // The two strings are joined inside HTML so the label wraps within its preferred width of 500.
    JLabel instructions = new JLabel("<html>" + Messages.lookupString(11) + Messages.lookupString(12) + "</html>");
    instructions.setPreferredSize(new Dimension(500, 40));
    add(instructions, BorderLayout.NORTH);

    fileTable = new JTable(tableModel);
    fileTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    fileTable.setDefaultRenderer(VCSFileStatus.class, new StatusCellRenderer());
    fileTable.getColumnModel().getColumn(0).setMaxWidth(30);
    fileTable.getSelectionModel().addListSelectionListener(new CommitTableSelectionListener(this));
    fileTable.addMouseListener(new ContextMenuMouseListener(this));
    fileTable.getTableHeader().addMouseListener(new ColumnHeaderSortListener(this, fileTable));
    JScrollPane tableScroll = new JScrollPane(fileTable);
    tableScroll.setBorder(BorderFactory.createTitledBorder(Messages.lookupString(50)));
    tableScroll.setPreferredSize(new Dimension(500, 150));

    diffTabs.addTab(getFirstDiffTitle(), new JPanel());
    diffTabs.addTab(getSecondDiffTitle(), new JPanel());
    diffTabs.addTab(getThirdDiffTitle(), new JPanel());
    diffTabs.setPreferredSize(new Dimension(500, 250));
    diffTabs.addChangeListener(new TabChangeListener(this));

    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tableScroll, diffTabs);
    // The table gets 40% of any extra height and the diff tabs get 60%.
    split.setResizeWeight(0.4);
    add(split, BorderLayout.CENTER);

    descriptionArea.setLineWrap(true);
    descriptionArea.setWrapStyleWord(true);
    JScrollPane descriptionScroll = new JScrollPane(descriptionArea);
    descriptionScroll.setBorder(BorderFactory.createTitledBorder(Messages.lookupString(21)));
    add(descriptionScroll, BorderLayout.SOUTH);
  }

  private VCSCommitBrowser() {
    buildUi();
  }

  /**
   * Shows a status with its icon and description.
   */
  static class StatusCellRenderer extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
      // The default renderer runs with null for colours, border and font; the icon and text are
      // set below.
      super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
      if (value instanceof VCSFileStatus) {
        VCSFileStatus status = (VCSFileStatus) value;
        setIcon(status.getStatusIcon());
        setText(status.getDescription());
      }
      else {
        // Cleared explicitly, because the same renderer component is reused for every cell.
        setIcon(null);
        setText("");
      }
      return this;
    }
  }
}
