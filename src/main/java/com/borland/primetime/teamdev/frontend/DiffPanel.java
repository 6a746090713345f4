/*
 * Shows a file's revisions in two side-by-side tables above a diff view inside a vertical
 * splitter, and loads the diff for the pair of revisions picked in them. A selection change calls
 * scheduleDiffUpdate, which waits one second on a single-shot Timer before a DiffRevisionListener
 * acts for that pair, while a double click or the space key calls openSelectedDiff to load at
 * once. loadDiff records the revision strings of the pair it shows, and scheduleDiffUpdate
 * compares against them to skip a pair already on screen. The constructor must build the DiffView
 * before initComponents adds it to its container, and update later swaps in a fresh DiffView after
 * reloading both tables.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.teamdev.vcs.RevisionInfo;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.ui.Splitter;
import com.borland.primetime.util.TableSorter;
import com.borland.primetime.util.WaitCursor;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;

/**
 * Displays a panel that allows the user to compare two revisions of a file.
 * <p>
 * The panel consists of two tables showing all the revisions of the file.
 * Only one revision can be selected in the left table and only one in the right
 * table.
 *
 */

public class DiffPanel extends JPanel {
    /**
     * Static hook that reaches the private loadDiff of the given panel, so code holding only the
     * panel and two revisions can load their diff.
     */
    static void compareRevisions(DiffPanel diffPanel, RevisionInfo ri1, RevisionInfo ri2) {
        diffPanel.loadDiff(ri1, ri2);
    }

    /**
     * Supplies the node for each DiffView, is the component under the wait cursor, and receives
     * the left table's model row through updateTableSelections.
     */
    private HistoryViewerComponent viewer;

    // Displays the diff itself
    private DiffView diffView;
    /**
     * Holds the one current DiffView at grid cell 0,0; update removes it and adds a new one there.
     */
    private JPanel diffContainer = new JPanel();

    // The two tables showing the revisions
    private RevTable rightTable = new RevTable(0);
    /**
     * Both tables are filled from the same revision vector in update; only the right table also
     * gets the current revision row.
     */
    private RevTable leftTable = new RevTable(0);

    /**
     * Set to single selection and installed on the tables at the end of initComponents.
     */
    private DefaultListSelectionModel rightSelectionModel = new DefaultListSelectionModel();
    private DefaultListSelectionModel leftSelectionModel = new DefaultListSelectionModel();

    //
    // Revisions of the diff currently shown
    //
    private String leftRevisionString = "not set";
    /**
     * Both start as a placeholder, so the first pair of real revision strings fails the match in
     * scheduleDiffUpdate and a load is scheduled.
     */
    private String rightRevisionString = "not set";
    /**
     * The pending single-shot load, if any; scheduleDiffUpdate stops it before starting another,
     * and cancelPendingDiff sets it to null.
     */
    private Timer refreshTimer;

    //
    // Swing UI components
    //
    private Splitter splitter = new Splitter(true);
    private JPanel topPanel = new JPanel();
    private JScrollPane rightScrollPane = new JScrollPane();
    private JScrollPane leftScrollPane = new JScrollPane();
    private JLabel rightLabel = new JLabel();
    private JLabel leftLabel = new JLabel();
    private JScrollPane placeholderScrollPane = new JScrollPane();
    private GridBagLayout topPanelLayout = new GridBagLayout();
    private JPanel tablesPanel = new JPanel();
    /**
     * One row and two columns, so the left and right table panels get equal halves of the width.
     */
    private GridLayout tablesLayout = new GridLayout(1, 2);
    private JPanel leftTablePanel = new JPanel();
    private JPanel rightTablePanel = new JPanel();
    private GridBagLayout leftPanelLayout = new GridBagLayout();
    private GridBagLayout rightPanelLayout = new GridBagLayout();


    /**
     * used to handle the mouse click in order to detect the double click.
     **/
    void handleMouseClick(MouseEvent e) {
        boolean isEntry;
        // Selected rows are in sorted view order and are mapped back to model rows; a negative
        // result is treated as no selection in that table.
        int mouseClickIndex = leftTable.getSelectedRow();
        int mouseClickIndex2 = rightTable.getSelectedRow();
        mouseClickIndex = leftTable.getTableSorter().getUnsortedRowIndex(mouseClickIndex);
        mouseClickIndex2 = rightTable.getTableSorter().getUnsortedRowIndex(mouseClickIndex2);

        // Only a click count above one opens the diff here; single clicks are left to the
        // selection listeners and the delayed update.
        if (e.getClickCount() > 1) {
            isEntry = (mouseClickIndex >= 0 && mouseClickIndex2 >= 0);
            if (isEntry) {
                openSelectedDiff();
            }
        }
    }

    /**
     * used to handle the key press.
     **/
    void handleKeyPress(KeyEvent e) {
        boolean isEntry;
        int mouseClickIndex = leftTable.getSelectedRow();
        mouseClickIndex = leftTable.getTableSorter().getUnsortedRowIndex(mouseClickIndex);
        int mouseClickIndex2 = rightTable.getSelectedRow();
        mouseClickIndex2 = rightTable.getTableSorter().getUnsortedRowIndex(mouseClickIndex2);
        // Space opens the diff the same way a double click does, once both tables have a selected
        // row.
        if (e.getKeyCode() == KeyEvent.VK_SPACE) {
            isEntry = (mouseClickIndex >= 0 && mouseClickIndex2 >= 0);
            if (isEntry) {
                openSelectedDiff();
            }
        }
    }

    /**
     * Passes the left table selection to the viewer and schedules a diff update.
     **/
    void handleSelectionChange(ListSelectionEvent e) {
        int mouseClickIndex = leftTable.getSelectedRow();
        // With nothing selected on the left there is no pair to compare, so neither the viewer nor
        // the timer is touched.
        if (mouseClickIndex < 0) {
            return;
        }
        mouseClickIndex = leftTable.getTableSorter().getUnsortedRowIndex(mouseClickIndex);
        if (mouseClickIndex >= 0) {
            viewer.updateTableSelections(mouseClickIndex);
        }
        // Signal that the diff is stale
        scheduleDiffUpdate();
    }

    /**
     * Shows the diff between the two revisions and remembers their revision
     * strings.
     **/
    private void loadDiff(RevisionInfo ri1, RevisionInfo ri2) {
        // The wait cursor is set on the viewer for the whole load, and the finally block restores
        // it on both success and failure.
        WaitCursor wc = new WaitCursor(viewer);
        wc.set();

        try {
            // Recorded before showDiff runs, so these strings hold this pair even if showing the
            // diff then throws.
            leftRevisionString = ri1.getRevisionNumber().getRevisionString();
            rightRevisionString = ri2.getRevisionNumber().getRevisionString();

            // The browser's active node is passed along with both revisions to the diff view.
            FileNode currentFileNode = VCSUtils.getBrowserActiveNode();
            diffView.showDiff(ri1, ri2, currentFileNode);

            // After loading, the viewer is synced again with the left table's model row.
            int mouseClickIndex = leftTable.getSelectedRow();
            mouseClickIndex = leftTable.getTableSorter().getUnsortedRowIndex(mouseClickIndex);
            if (mouseClickIndex >= 0) {
                viewer.updateTableSelections(mouseClickIndex);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            return;
        } finally {
            wc.restore();
        }
    }

    /**
     * openSelectedDiff gets the selected revisions from the tables and pass them to the
     * loadDiff() method in order to display the diff.
     **/
    private void openSelectedDiff() {
        // Selections are mapped to model rows because getRevisionAt is indexed by the model's
        // order.
        int leftRow = leftTable.getTableSorter().getUnsortedRowIndex(leftTable.getSelectedRow());
        int rightRow = rightTable.getTableSorter().getUnsortedRowIndex(rightTable.getSelectedRow());

        loadDiff(leftTable.getTableModel().getRevisionAt(leftRow), rightTable.getTableModel().getRevisionAt(rightRow));
    }

    //
    // Selects the given revision in the left table and shows its diff;
    // if it is not found, a default revision is selected instead.
    //

    public void updateCurrentSelection(String revisionString) {
        for (int i = 0; i < leftTable.getRowCount(); i++) {
            if (leftTable.getTableModel().getRevisionAt(i).getRevisionNumber().getRevisionString().equals(revisionString)) {

                // Converts the matching model row to its sorted view row, since row selection and
                // cell rectangles use view rows.
                i = leftTable.getTableSorter().getSortedRowIndex(i);


                leftTable.setRowSelectionInterval(i, i);
                try {
                    // A failure while scrolling is ignored so that the diff is still opened.
                    leftTable.scrollRectToVisible(leftTable.getCellRect(i, 1, true));

                } catch (Exception e) {
                }
                // Loads the diff at once rather than waiting for the timer started by the
                // selection change.
                openSelectedDiff();

                return;
            }
        }
        // Falls back once to the string looked up under key 31; if that is not found either, the
        // argument now equals it and the recursion stops. Example: "1.9" missing leads to one
        // retry with the fallback, and a missing fallback ends there.
        if (!Messages.lookupString(31).equals(revisionString)) {
            updateCurrentSelection(Messages.lookupString(31));
        }
    }

    /**
     * Sorts the left and right tables and selects the initial revision
     * in the right table.
     **/
    public void loadDiffTables() {
        // Both tables are sorted on column 2 only when the right table holds more than one row.
        if (rightTable.getTableModel().getRowCount() > 1) {
            ((TableSorter) leftTable.getModel()).sortByColumn(2);
            ((TableSorter) rightTable.getModel()).sortByColumn(2);
            leftTable.getTableSorter().n2sort();
            rightTable.getTableSorter().n2sort();
            rightTable.getTableSorter().fireTableDataChanged();
        }

        // When the left table has rows, the right table gets the row whose revision string equals
        // the one looked up under key 2, or else its first view row.
        if (leftTable.getTableModel().getRowCount() > 0) {
            for (int i = 0; i < rightTable.getTableModel().getRowCount(); i++) {
                if (rightTable.getTableModel().getRevisionAt(i).getRevisionNumber().getRevisionString().equals(Messages.lookupString(2))) {
                    // The matching model row is mapped to its view row before selecting it.
                    int index = rightTable.getTableSorter().getSortedRowIndex(i);

                    rightTable.setRowSelectionInterval(index, index);
                    return;
                }
            }
            rightTable.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * This method is called whenever two new revisions are selected by the
     * user, the new diff should be loaded.
     */
    void scheduleDiffUpdate() {
        //
        // Cancel previous timers
        //
        if (refreshTimer != null) {
            // Stopping the old timer means a burst of selection changes within a second leads to a
            // single load for the last pair.
            refreshTimer.stop();
        }
        int leftRow = leftTable.getTableSorter().getUnsortedRowIndex(leftTable.getSelectedRow());
        int rightRow = rightTable.getTableSorter().getUnsortedRowIndex(rightTable.getSelectedRow());
        RevisionInfo ri1 = leftTable.getTableModel().getRevisionAt(leftRow);
        RevisionInfo ri2 = rightTable.getTableModel().getRevisionAt(rightRow);
        //
        // Check if we need to load new diff
        //
        if (ri1 == null || ri2 == null) {
            cancelPendingDiff();
            return;
        }
        // The same pair as the diff on screen needs no reload.
        if ((ri1.getRevisionNumber().getRevisionString().equals(leftRevisionString)) &&
                ri2.getRevisionNumber().getRevisionString().equals(rightRevisionString)) {
            return;
        }
        //
        // Schedule new update
        //
        refreshTimer = new Timer(1000, new DiffRevisionListener(this, ri1, ri2));
        refreshTimer.setRepeats(false);
        refreshTimer.start();
    }

    /**
     * This method cancels the pending diff update.
     */
    void cancelPendingDiff() {
        if (refreshTimer != null) {
            refreshTimer.stop();
        }
        // Cleared so that a null timer means no load is pending.
        refreshTimer = null;
    }

    //
    // Reloads both tables with the given revisions and
    // recreates the diff view.
    //

    public void update(Vector revisions) {
        // Each table is cleared before the new revisions are added, so rows from an earlier file
        // do not remain.
        leftTable.getTableModel().clear();
        leftTable.getTableModel().add(revisions);

        rightTable.getTableModel().clear();
        rightTable.getTableModel().add(revisions);

        rightTable.getTableModel().addCurrentRevision();
        // Sorting and the default right-hand selection run before the diff view is rebuilt.
        loadDiffTables();

        // The old DiffView is replaced by a new one built for the viewer's current node, at the
        // same grid position and insets as in initComponents.
        diffContainer.remove(diffView);
        diffView = new DiffView((TextFileNode) viewer.getNode(), viewer);

        diffContainer.add(diffView, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 1, 0, 1), 0, 0));
    }

    //
    // initializes the components
    //

    void initComponents() throws Exception {
        setLayout(new GridBagLayout());
        FlowLayout flowLayout1 = new FlowLayout();
        //
        // Set layout on the containers
        //
        flowLayout1.setVgap(1);
        tablesPanel.setLayout(tablesLayout);
        leftTablePanel.setLayout(leftPanelLayout);
        rightTablePanel.setLayout(rightPanelLayout);
        //
        // Assign listeners
        //
        rightTable.addMouseListener(new DiffPanelMouseHandler(this));

        // Both selection models get the same handler; handleSelectionChange reads the left table's
        // selection whichever of them changed.
        leftSelectionModel.addListSelectionListener(new DiffPanelSelectionHandler(this));
        rightSelectionModel.addListSelectionListener(new DiffPanelSelectionHandler(this));

        leftTable.addMouseListener(new DiffPanelMouseHandler(this));
        leftTable.addKeyListener(new DiffPanelKeyReleaseHandler(this));
        rightTable.addKeyListener(new DiffPanelKeyReleaseHandler(this));
        //
        // Setup components
        //
        add(splitter, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        // Label texts and mnemonics come from Messages; each mnemonic is the first character of
        // its looked-up string.
        leftLabel.setText(Messages.lookupString(34));
        leftLabel.setLabelFor(leftTable);
        leftLabel.setDisplayedMnemonic(Messages.lookupString(35).charAt(0));
        rightLabel.setLabelFor(rightTable);
        rightLabel.setDisplayedMnemonic(Messages.lookupString(91).charAt(0));
        rightLabel.setText(Messages.lookupString(90));
        topPanel.setLayout(topPanelLayout);
        topPanel.setBorder(BorderFactory.createTitledBorder(Messages.lookupString(26)));
        // Each table sits below its label in its own panel, stretching in both directions while
        // the label keeps its size.
        rightTablePanel.add(rightScrollPane, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 12, 6, 0), 0, 0));
        rightTablePanel.add(rightLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 4), 0, 0));
        leftTablePanel.add(leftScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 6, 6, 12), 0, 0));
        leftTablePanel.add(leftLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 12), 0, 0));

        // Tables are put into the scroll panes' viewports, whose background is then set to white.
        rightScrollPane.getViewport().add(rightTable, null);
        leftScrollPane.getViewport().add(leftTable, null);

        rightScrollPane.getViewport().setBackground(Color.white);
        leftScrollPane.getViewport().setBackground(Color.white);

        tablesPanel.add(leftTablePanel);
        tablesPanel.add(rightTablePanel);

        topPanel.add(tablesPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 6), 0, 0));
        // The splitter's first component holds the tables and its second holds the diff container.
        splitter.setFirstComponent(topPanel);

        GridBagLayout gridBagLayout = new GridBagLayout();
        diffContainer.setLayout(gridBagLayout);

        // Relies on diffView already being built, which the constructor does before calling
        // initComponents.
        diffContainer.add(diffView, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 1, 0, 1), 0, 0));

        splitter.setSecondComponent(diffContainer);

        // Gives the table area 0.35 of the splitter and leaves the rest to the diff.
        splitter.setProportion((float) 0.35);
        // Single selection keeps exactly one revision per side, which every getSelectedRow call in
        // this class assumes.
        leftSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        rightSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        //
        // Set the selection models
        //
        leftTable.setSelectionModel(leftSelectionModel);
        // Installed after the listeners were attached, so selection events reach the panel from
        // the first change on.
        rightTable.setSelectionModel(rightSelectionModel);
    }

    /**
     * constructor. Initialize the components.
     **/
    public DiffPanel(HistoryViewerComponent viewer) {
        // Assigned first because the DiffView constructor below takes both the viewer and its
        // node.
        this.viewer = viewer;
        this.diffView = new DiffView((TextFileNode) viewer.getNode(), viewer);

        try {
            // A failure while building the components is printed and the constructor still returns
            // the panel.
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
