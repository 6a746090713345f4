/*
 * Shows the data gathered by a BeanInsightDialog in seven tabs: six lists, one table, and a group
 * of four icon labels. The constructor creates the two buttons and then calls layoutComponents,
 * which builds every tab and stores each list, the table and the labels in fields. updateFromBean
 * fills those fields from the insight object's models, so it only works after construction has
 * finished. Both buttons are handled by actionPerformed. Closing only hides the dialog, so the
 * same instance can be refilled and shown again.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.Images;
import com.borland.primetime.util.Strings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class BeanInsightDetailsDialog extends DefaultDialog implements ActionListener {
    /**
     * Set to false by the first updateFromBean after it packs the dialog, so later updates keep
     * the current window size.
     */
    boolean firstShow = true;
    /**
     * Supplies every model and icon shown here; updateFromBean reads from it again on each call.
     */
    BeanInsightDialog insight;
    /**
     * Four labels laid out two by two in the info tab: indexes 0 and 2 are in the left half and 1
     * and 3 in the right, so index order runs across each row.
     */
    JLabel[] imageLabels;
    /**
     * Assigned in createTablePanel rather than here, so configureTable depends on layoutComponents
     * having run first.
     */
    JTable table;
    /**
     * The list fields are created by the panel builders and stay on their default empty models
     * until updateFromBean sets real ones.
     */
    JList eventList;
    JList methodList;
    JList propertyList;
    JList parameterList;
    JList infoList;
    JList interfaceList;
    JButton helpButton;
    JButton closeButton;
    JTabbedPane tabbedPane;
    /**
     * Gets a new titled border naming the bean on each updateFromBean.
     */
    JPanel contentPanel;

    /**
     * Compares the source by identity with the two buttons that layoutComponents registered this
     * dialog on; events from any other source are ignored.
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source == this.closeButton) {
            this.closeDialog();
        } else if (source == this.helpButton) {
            this.doHelp();
        }
    }

    /**
     * Clamps the height to 320..480 and raises the width to at least 600, with no upper limit on
     * width. For example, a base size of 550 by 700 becomes 600 by 480, and 900 by 200 becomes 900
     * by 320. The pack in updateFromBean sizes the window from this result.
     */
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (size.height > 480) {
            size.height = 480;
        } else if (size.height < 320) {
            size.height = 320;
        }
        if (size.width < 600) {
            size.width = 600;
        }
        return size;
    }

    public void doHelp() {
        JBuilderHelp.TOPIC_WBeanInsightDetails.show(this);
    }

    /**
     * Hides the dialog rather than disposing it, like HIDE_ON_CLOSE, so the built tabs and fields
     * stay valid for the next updateFromBean.
     */
    private void closeDialog() {
        this.setVisible(false);
    }

    /**
     * Puts a heading above a scrolled eventList. The scroll pane takes all extra space in both
     * directions, and the heading keeps its natural size at the left. The other list builders use
     * the same two-row layout with a different heading and list; this one is filled from
     * beanEntryModel.
     */
    private Component createBeanListPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        JLabel lHead = new JLabel(ResourceStrings.get(5));
        this.eventList = new JList();
        this.eventList.setCellRenderer(new ItemCellRenderer(this, null));
        JScrollPane pane = new JScrollPane();
        pane.getViewport().add(this.eventList);
        panel.add(lHead, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        panel.add(pane, new GridBagConstraints(0, 1, 1, 1, 1.0d, 1.0d, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        return panel;
    }

    /**
     * Same layout, holding methodList, which updateFromBean fills from customizerEntryModel.
     */
    private Component createPropertyListPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        JLabel lHead = new JLabel(ResourceStrings.get(40));
        this.methodList = new JList();
        this.methodList.setCellRenderer(new ItemCellRenderer(this, null));
        JScrollPane pane = new JScrollPane();
        pane.getViewport().add(this.methodList);
        panel.add(lHead, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        panel.add(pane, new GridBagConstraints(0, 1, 1, 1, 1.0d, 1.0d, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        return panel;
    }

    /**
     * Same layout, holding propertyList, which updateFromBean fills from editorEntryModel.
     */
    private Component createEventListPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        JLabel lHead = new JLabel(ResourceStrings.get(144));
        this.propertyList = new JList();
        this.propertyList.setCellRenderer(new ItemCellRenderer(this, null));
        JScrollPane pane = new JScrollPane();
        pane.getViewport().add(this.propertyList);
        panel.add(lHead, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        panel.add(pane, new GridBagConstraints(0, 1, 1, 1, 1.0d, 1.0d, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        return panel;
    }

    /**
     * Same layout, holding parameterList, which updateFromBean fills from eventEntryModel.
     */
    private Component createParameterListPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        JLabel lHead = new JLabel(ResourceStrings.get(55));
        this.parameterList = new JList();
        this.parameterList.setCellRenderer(new ItemCellRenderer(this, null));
        JScrollPane pane = new JScrollPane();
        pane.getViewport().add(this.parameterList);
        panel.add(lHead, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        panel.add(pane, new GridBagConstraints(0, 1, 1, 1, 1.0d, 1.0d, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        return panel;
    }

    /**
     * Installs the model and then sets preferred widths by column index: 140 for column 0, 180 for
     * column 1, 800 for column 8 and 70 for every other column. A model with no columns skips the
     * loop. This runs on every updateFromBean, so the widths are set again for each new model.
     */
    private void configureTable(DefaultTableModel model) {
        this.table.setModel(model);
        TableColumnModel tableColumnModel = this.table.getColumnModel();
        for(int i = 0; i < tableColumnModel.getColumnCount(); ++i) {
            TableColumn column = tableColumnModel.getColumn(i);
            switch(i) {
                case 0:
                    column.setPreferredWidth(140);
                    break;
                case 1:
                    column.setPreferredWidth(180);
                    break;
                // The alignment applies only if the column has its own JLabel header renderer.
                case 8:
                    TableCellRenderer renderer = column.getHeaderRenderer();
                    if (renderer instanceof JLabel) {
                        ((JLabel)renderer).setHorizontalAlignment(SwingConstants.LEFT);
                    }
                    column.setPreferredWidth(800);
                    break;
                default:
                    column.setPreferredWidth(70);
            }
            // With no editor set on the column, JTable falls back to its default editor for the
            // column's class.
            column.setCellEditor(null);
        }
        // The new header shares the table's column model and replaces the previous header once the
        // columns are configured.
        JTableHeader tableHeader = new JTableHeader(tableColumnModel);
        this.table.setTableHeader(tableHeader);
        // Columns keep their preferred widths and the pane scrolls sideways.
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // The requested viewport width is the sum of the columns' current widths less 440, and its
        // height is fixed at 300.
        this.table.setPreferredScrollableViewportSize(new Dimension(tableColumnModel.getTotalColumnWidth() - 440, 300));
    }

    /**
     * Builds the table in a local variable and stores it in the field only after the panel is
     * assembled. The table has no model of its own until configureTable installs one.
     */
    private Component createTablePanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        JLabel lHead = new JLabel(ResourceStrings.get(139));
        JTable table = new JTable();
        JScrollPane pane = new JScrollPane();
        // Always shown, matching the wide table with auto-resize off.
        pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        pane.getViewport().add(table);
        panel.add(lHead, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        panel.add(pane, new GridBagConstraints(0, 1, 1, 1, 1.0d, 1.0d, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        this.table = table;
        return panel;
    }

    /**
     * Arranges three rows: a heading, a scrolled infoList that takes the spare space, and a titled
     * icon group that only stretches sideways. GridLayout(1, 2) splits the group into equal left
     * and right halves. Each half has two rows of caption and icon label, where the caption takes
     * the spare width and the icon sits at the right.
     */
    private Component createInfoPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        JLabel lHead = new JLabel(ResourceStrings.get(10));
        this.infoList = new JList();
        this.infoList.setCellRenderer(new ItemCellRenderer(this, null));
        // updateFromBean assigns icons to these labels by index, so icon 0 lands top-left, 1
        // top-right, 2 bottom-left and 3 bottom-right.
        this.imageLabels = new JLabel[4];
        this.imageLabels[0] = new JLabel();
        this.imageLabels[1] = new JLabel();
        this.imageLabels[2] = new JLabel();
        this.imageLabels[3] = new JLabel();
        JPanel gPanel = new JPanel(new GridLayout(1, 2));
        gPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.get(76)));
        JPanel leftPanel = new JPanel(new GridBagLayout());
        leftPanel.add(new JLabel(ResourceStrings.get(77)), new GridBagConstraints(0, 0, 1, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        leftPanel.add(this.imageLabels[0], new GridBagConstraints(1, 0, 1, 1, 0.0d, 1.0d, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(3, 3, 3, 3), 0, 0));
        leftPanel.add(new JLabel(ResourceStrings.get(79)), new GridBagConstraints(0, 1, 1, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        leftPanel.add(this.imageLabels[2], new GridBagConstraints(1, 1, 1, 1, 0.0d, 1.0d, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(3, 3, 3, 3), 0, 0));
        JPanel rightPanel = new JPanel(new GridBagLayout());
        rightPanel.add(new JLabel(ResourceStrings.get(78)), new GridBagConstraints(0, 0, 1, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        rightPanel.add(this.imageLabels[1], new GridBagConstraints(1, 0, 1, 1, 0.0d, 1.0d, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(3, 3, 3, 3), 0, 0));
        rightPanel.add(new JLabel(ResourceStrings.get(80)), new GridBagConstraints(0, 1, 1, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        rightPanel.add(this.imageLabels[3], new GridBagConstraints(1, 1, 1, 1, 0.0d, 1.0d, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(3, 3, 3, 3), 0, 0));
        gPanel.add(leftPanel);
        gPanel.add(rightPanel);
        JScrollPane pane = new JScrollPane();
        pane.getViewport().add(this.infoList);
        panel.add(lHead, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        panel.add(pane, new GridBagConstraints(0, 1, 1, 1, 1.0d, 1.0d, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        panel.add(gPanel, new GridBagConstraints(0, 2, 1, 1, 1.0d, 0.0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        return panel;
    }

    /**
     * Same two-row layout, holding interfaceList, which updateFromBean fills from
     * getClassListModel; its tab is added first.
     */
    private Component createInterfaceListPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        JLabel lHead = new JLabel(ResourceStrings.get(17));
        this.interfaceList = new JList();
        this.interfaceList.setCellRenderer(new ItemCellRenderer(this, null));
        JScrollPane pane = new JScrollPane();
        pane.getViewport().add(this.interfaceList);
        panel.add(lHead, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        panel.add(pane, new GridBagConstraints(0, 1, 1, 1, 1.0d, 1.0d, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        return panel;
    }

    /**
     * Each panel builder also assigns the field for its list or table, so updateFromBean depends
     * on this method having run.
     */
    private void layoutComponents() {
        this.getContentPane().setLayout(new GridBagLayout());
        this.contentPanel = new JPanel();
        this.contentPanel.setLayout(new BorderLayout());
        this.tabbedPane = new JTabbedPane();
        // The order of insertion fixes the tab indexes 0..6; index 0, the interface list panel, is
        // selected below.
        this.tabbedPane.add(ResourceStrings.get(18), this.createInterfaceListPanel());
        this.tabbedPane.add(ResourceStrings.get(12), this.createInfoPanel());
        this.tabbedPane.add(ResourceStrings.get(140), this.createTablePanel());
        this.tabbedPane.add(ResourceStrings.get(56), this.createParameterListPanel());
        this.tabbedPane.add(ResourceStrings.get(53), this.createEventListPanel());
        this.tabbedPane.add(ResourceStrings.get(41), this.createPropertyListPanel());
        this.tabbedPane.add(ResourceStrings.get(7), this.createBeanListPanel());
        this.tabbedPane.setSelectedIndex(0);
        // The two buttons share one GridLayout row, so they get equal widths with a 6-pixel gap.
        JPanel panel = new JPanel(new GridLayout(1, 0, 6, 0));
        // The buttons must already exist; the constructor creates them before it calls this
        // method.
        this.closeButton.setText(ResourceStrings.get(37));
        this.helpButton.setText(ResourceStrings.get(74));
        panel.add(this.closeButton);
        panel.add(this.helpButton);
        this.closeButton.addActionListener(this);
        this.helpButton.addActionListener(this);
        // Keeps the buttons at the right edge.
        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel2.add(panel);
        this.contentPanel.add(this.tabbedPane, "Center");
        // The tab area in row 0 takes all extra space, while the button row in row 1 only grows
        // sideways.
        this.getContentPane().add(this.contentPanel, new GridBagConstraints(0, 0, 1, 1, 1.0d, 1.0d, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 6, 6, 6), 0, 0));
        this.getContentPane().add(panel2, new GridBagConstraints(0, 1, 1, 1, 1.0d, 0.0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 6, 6), 0, 0));
        this.setCancelButton(this.closeButton);
        this.setHelpButton(this.helpButton);
    }

    /**
     * Points every list, the table and the icon labels at the current data from insight. It also
     * titles the border with beanName formatted into a resource pattern.
     */
    void updateFromBean(String beanName) {
        this.contentPanel.setBorder(BorderFactory.createTitledBorder(Strings.format(ResourceStrings.get(150), beanName)));
        this.interfaceList.setModel(this.insight.getClassListModel());
        this.infoList.setModel(this.insight.beanInfoEntryModel());
        this.parameterList.setModel(this.insight.eventEntryModel());
        this.propertyList.setModel(this.insight.editorEntryModel());
        this.methodList.setModel(this.insight.customizerEntryModel());
        this.eventList.setModel(this.insight.beanEntryModel());
        this.configureTable(this.insight.getPropertyTableModel());
        // Each icon index maps to the label with the same index. An array longer than four would
        // run past imageLabels, and a shorter one leaves the remaining labels unchanged.
        Image[] images = this.insight.getIcons();

        for(int i = 0; i < images.length; ++i) {
            if (images[i] != null) {
                // Each non-null image is passed to Images.waitForImage before it is wrapped; a
                // null entry clears that label's icon.
                Images.waitForImage(images[i]);
            }

            this.imageLabels[i].setIcon(images[i] != null ? new ImageIcon(images[i]) : null);
            this.imageLabels[i].repaint(100L);
        }

        // Packs only on the first update, so refilling the dialog later never resizes a window the
        // user may have adjusted.
        if (this.firstShow) {
            this.pack();
            this.firstShow = false;
        }

    }

    /**
     * Runs when the dialog gets its native peer, and then moves focus to the tabbed pane.
     */
    public void addNotify() {
        super.addNotify();
        this.tabbedPane.requestFocus();
    }

    /**
     * The buttons are created before layoutComponents, which sets their text and listeners and
     * would fail on null fields.
     */
    public BeanInsightDetailsDialog(Frame frame, BeanInsightDialog insight) {
        super(frame, ResourceStrings.get(149), true);
        this.closeButton = new JButton();
        this.helpButton = new JButton();
        this.insight = insight;
        // The window button hides the dialog like the close button does.
        this.setDefaultCloseOperation(HIDE_ON_CLOSE);
        this.layoutComponents();
    }
}
