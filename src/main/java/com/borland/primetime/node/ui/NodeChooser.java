package com.borland.primetime.node.ui;

import com.borland.primetime.PrimeTime;
import com.borland.primetime.help.HelpManager;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.vfs.ui.UrlChooser;
import com.borland.primetime.vfs.ui.UrlChooserPageFactory;
import com.borland.primetime.vfs.ui.UrlFilter;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The dialog to choose one or more Nodes.
 */
public final class NodeChooser extends DefaultDialog implements NodeChooserHost {
    /**
     * Filters must be added before show(). If none were added, the defaults from
     * FileType.getUrlFilters(true, false) are used.
     */
    private ArrayList urlFilters;
    private Node selectedNode;
    private Node[] selectedNodes;
    /**
     * This array runs parallel to pages and has the same length.
     */
    private NodeChooserPageFactory pageFactories[];
    /**
     * In the tabbed form an entry stays null until its tab is first selected.
     */
    private NodeChooserPage pages[];
    private NodeChooserPage currentPage;
    private JButton okButton;
    private JButton helpButton;
    private JButton cancelButton;
    private JTabbedPane tabbedPane = new JTabbedPane();
    private boolean multiSelectionEnabled;
    private Project project;
    private UrlFilter [] urlFilterArray;
    /**
     * Null until the first getNodeChooserPageFactories call. Registering before that call throws.
     */
    private static ArrayList registeredFactories;

    /**
     * Creates the tabs for each page
     */
    private void createTabs() {
    	int i;

        for(i = 0; i < pages.length; ++i) {
            // Placeholder panels are swapped for the real page the first time each tab is
            // selected.
            tabbedPane.add(pageFactories[i].getName(), new JPanel());
        }

        getContentPane().add(tabbedPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                         GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                         new Insets(8, 8, 8, 8), 0, 0), 0);

        // Add a ChangeListener to catch when the tabs change
		ChangeListener tabListener = new ChangeListener() {
		    public void stateChanged(ChangeEvent e) {
		        int selIndex = tabbedPane.getSelectedIndex();

		        // Each page is created once, on first selection; later selections only refresh it.
		        if (pages[selIndex] == null) {
		            pages[selIndex] = pageFactories[selIndex].createNodeChooserPage(project);
		            // URL filters go only to URL-based pages, and are applied before the page is
		            // hosted and displayed.
		            if (pages[selIndex] instanceof UrlNodeChooserPage) {
		                ((UrlNodeChooserPage) pages[selIndex]).getUrlPage().setUrlFilters(urlFilterArray);
		            }
		            pages[selIndex].setHost( NodeChooser.this);
		            tabbedPane.setComponentAt(selIndex, pages[selIndex]);
		        } else {
		            pages[selIndex].refresh();
		        }

		        currentPage = pages[selIndex];
		        updateState();
		    }
		};
		tabbedPane.addChangeListener(tabListener);
        // The listener is added after the tabs, so this manual call with a null event is what
        // builds the initially selected page.
        tabListener.stateChanged(null); // Sets the current page.
    }

    /**
     * Creates the single page under the dialog.
     */
    private void createSinglePage() {
        // With a single factory, the page is built immediately and no tabs are shown.
        pages[0] = pageFactories[0].createNodeChooserPage(project);
        pages[0].setHost(this);
        currentPage = pages[0];
        if (currentPage instanceof UrlNodeChooserPage) {
            ((UrlNodeChooserPage) currentPage).getUrlPage().setUrlFilters(urlFilterArray);
        }

        updateState();

        getContentPane().add(currentPage, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                          GridBagConstraints.CENTER,
                                                          GridBagConstraints.BOTH,
                                                          new Insets(0, 0, 0, 0), 0, 0), 0);
    }

    /**
     * Invoked when the state of the dialog should be refreshed.
     */
    private void updateState() {
        // Before any page exists, help is disabled and nothing else is done.
        // setMultiSelectionEnabled called at that point only stores the flag, which is applied
        // when a page is built.
        helpButton.setEnabled(currentPage != null && currentPage.getHelpTopic() != null);
        if (currentPage == null) {
            return;
        }

        currentPage.setMultiSelectionEnabled(multiSelectionEnabled);
        currentPage.refresh();
    }

    // INTERFACE: NodeChooserHost: INTERFACE: NodeChooserHost: INTERFACE: NodeChooserHost: INTERFACE: NodeChooserHost

    /**
     * Sets the url filters and displays the node dialog.
     */
    public void show() {
        // urlFilterArray must be ready before any page is built, because pages receive it when
        // they are created.
        if(urlFilters.size() == 0) {
            urlFilterArray = FileType.getUrlFilters(true, false);
        } else {
            urlFilterArray = new UrlFilter[urlFilters.size()];
            urlFilters.toArray(urlFilterArray);
        }

        // If we have one page, create a single page
        if (pages.length == 1) {
            createSinglePage();
        } else {
            createTabs(); // else create tabs
        }

        // The current page is refreshed every time the dialog is reactivated.
        addWindowListener(new WindowAdapter() {
                public void windowActivated(WindowEvent e) {
                    currentPage.refresh();
                }
        });

        // Bounds are shared with UrlChooser through DIALOG_SIZE: they are read before showing and
        // written back after show() returns.
        setBoundsAsString(UrlChooser.DIALOG_SIZE.getValue());
        super.show();
        UrlChooser.DIALOG_SIZE.setValue(getBoundsAsString());
    }

    /**
     * The constructor for the node chooser
     * @param owner the parent of this dialog
     * @param project the project to associate with this node chooser
     */
    public NodeChooser(Component owner, Project project) {
        super(owner, "", true);

        okButton = new JButton(ResourceStrings.getString(10));
        cancelButton = new JButton(ResourceStrings.getString(4));
        helpButton = new JButton(ResourceStrings.getString(7));

        urlFilters = new ArrayList();

        Container contentPane = getContentPane();
        contentPane.setLayout(new GridBagLayout());

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 8, 0));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(helpButton);

        setDefaultButton(okButton);
        setCancelButton(cancelButton);
        setHelpButton(helpButton);

        okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // OK is delegated to the page, which is expected to report the selection
                    // through closeChooser.
                    currentPage.okPressed();
                }
        });

        cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Cancel hides the dialog without calling closeChooser, so the selection is
                    // left unchanged (null for a fresh chooser).
                    setVisible(false);
                }
        });

        helpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                HelpManager.showHelp(currentPage.getHelpTopic(), NodeChooser.this);
            }
        });

        contentPane.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                    new Insets(0, 0, 8, 0), 0, 0));

        this.project = project;

        // Create the page factories for this dialog

        pageFactories = getNodeChooserPageFactories(project);
        // The pages array has one slot per factory; all slots start null.
        pages         = new NodeChooserPage[pageFactories.length];
    }

    /**
     * Returns all the NodeChooserpageFactories available at this time.<P>
     *
     * getNodeChooserPageFactories(null) returns all factories (for example, to add them to a dialog),
     * getNodeChooserPageFactories(project) returns the subset of factories that support the given project.
     *
     * @param project not null if only project-specific factories are required.
     * @return all NodeChooserPageFactories
     */
    public static synchronized NodeChooserPageFactory[] getNodeChooserPageFactories(Project project) {
        // The first call creates the list and then runs the "NodeChooser" open-tools category.
        // Registration is legal only from that point on.
        if (registeredFactories == null) {
            registeredFactories = new ArrayList();
            PrimeTime.initializeOpenTools("NodeChooser");
        }

        ArrayList list = new ArrayList();
        // Wrapped URL chooser pages always come first and are not filtered by project. Registered
        // factories follow in registration order, but only those supporting the project.
        UrlChooserPageFactory urlFactories[] = UrlChooser.getUrlChooserPageFactories(0);

        for (int i = 0; i < urlFactories.length; i++) {
            UrlChooserPageFactory element = urlFactories[i];
            list.add(new UrlNodeChooserPageFactory(element));
        }

        for(int i=0; i<registeredFactories.size(); ++i) {
            NodeChooserPageFactory factory = (NodeChooserPageFactory) registeredFactories.get(i);
            if (factory.supportsProject(project)) {
                list.add(factory);
            }
        }

         return (NodeChooserPageFactory[]) list.toArray(new NodeChooserPageFactory[list.size()]);
    }

    /**
     * Registers a NodeChooserPageFactory.<P>
     *
     * These factories are used to create the different NodeChooserPages that will
     * appear in the NodeChooser dialog.
     *
     * @see NodeChooserPageFactory
     */
    public static void registerNodeChooserPageFactory(NodeChooserPageFactory factory) {
        if (registeredFactories == null) {
            throw new AssertionException("NodeChooserPageFactories must be registered in the 'NodeChooser' OpenTools category");
        }

        registeredFactories.add(factory);
    }

    /**
     * Prompts the user for nodes, with multi-selection enabled.
     * @param owner what component is to be the NodeChooser parent
     * @param project the project of the returned node, if any
     * @return the selected Nodes
     */
    public static Node[] promptForNodes(Component owner, Project project) {
        NodeChooser chooser = new NodeChooser(owner, project);
        // Set before showing, so the flag is stored now and applied to each page as it is built.
        chooser.setMultiSelectionEnabled(true);
        chooser.setVisible(true);
        // Null if the dialog was closed without a selection.
        return chooser.getNodes();
    }

    /**
     * Prompts the user for a node, with no multi-selection enabled.
     * @param owner what component is to be the NodeChooser parent
     * @param project the project of the returned node, if any
     * @return the selected Node
     */
    public static Node promptForNode(Component owner, Project project) {
        NodeChooser chooser = new NodeChooser(owner, project);
        chooser.setMultiSelectionEnabled(false);
        chooser.setVisible(true);
        return chooser.getNode();
    }

    /**
     * @return the selected nodes.
     * @see #closeChooser(Node[])
     */
    public Node[] getNodes() {
        return selectedNodes;
    }

    public Node getNode() {
        return selectedNode;
    }

    /**
     * Closes the dialog.
     */
    public void closeChooser(Node[] node) {
        // The single-node result is the first node, or null for a null or empty array.
        selectedNode = node == null || node.length == 0 ? null : node[0];
        selectedNodes = node;
        dispose();
    }

    /**
     * Sets if this dialog is in multi-selection or single selection mode
     * @param enabled true if multi selection is allowed
     */
    public void setMultiSelectionEnabled(boolean enabled) {
        multiSelectionEnabled = enabled;
        updateState();
    }

    /**
     * Returns true if the dialog currently allows multiple selections.
     */
    public boolean isMultiSelectionEnabled() {
        return multiSelectionEnabled;
    }

    /**
     * Returns the Node chooser's project.
     */
    public Project getProject() {
        return project;
    }

    /**
     * Adds an URL filter that restricts which Nodes are accepted.
     */
    public void addUrlFilter(UrlFilter filter) {
        urlFilters.add(filter);
    }
}
