/*
 * Builds the browser panel that shows one open project at a time as a tree, with a tool bar of
 * project actions above it and a button for switching between open projects. Projects are tracked
 * in a static list shared by every instance. setActiveProject adds a project to that list the
 * first time it becomes active and reopens its remembered files. The close methods save, close the
 * project's nodes, drop its tree and pick a neighbour to activate next. Trees are built and cached
 * per project by the tree manager, and selection queries only reach a tree whose project is in the
 * open list.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionButton;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.actions.ActionToolBarPane;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodeContainer;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.node.ui.NodeChooser;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.util.WaitCursor;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * A project view allows the user to view and work on the nodes of active projects.
 *
 * A Project View is a combination of a Project Tree and a tool bar
 *
 */
public class ProjectView extends JPanel {
	Browser browser;

	JPanel contentPanel;

	/**
	 * Combined with the panel's own visibility in isVisible, so the view can be hidden without
	 * changing the Swing visible flag.
	 */
	boolean viewable = true;

	// numbers the default names of new folders
	static int counter = 0;

	/**
	 * Builds and caches one tree component per project. Project trees are only reached through
	 * this manager.
	 */
	ProjectTreeManager treeManager = new ProjectTreeManager(this);

	static Class cachedClassA;
	static Class cachedClassB;

	/**
	 * Loads a class by name and turns a ClassNotFoundException into a NoClassDefFoundError, so
	 * callers need no checked-exception handling.
	 */
	static Class class$(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * DEFAULT_PROJECT is a static final field, so it is already set when this instance field is
	 * initialised, even though it is declared further down.
	 */
	public ActionGroup GROUP_OpenProjects = new OpenProjectsGroupAction(this, ProjectView.DEFAULT_PROJECT,
			IdeStrings.get(94).charAt(0), IdeStrings.get(93), BrowserIcons.ICON_JBPROJECT, false);

	Project activeProject;
	/**
	 * Static, so the list of open projects is shared by every ProjectView and every browser that
	 * uses this class. Its order decides which neighbour getNeighbourProject picks.
	 */
	static ArrayList openProjectList = new ArrayList();

	//****************************************************************************
	// Toolbar constants, variables, methods
	//****************************************************************************

	public static BrowserAction ACTION_ProjectCloseActive;
	public static BrowserAction ACTION_ProjectNodeRename;
	public static BrowserAction ACTION_ProjectNodeDelete;
	public static BrowserAction ACTION_ProjectNodeRemove;
	public static BrowserAction ACTION_ContextMenu;
	public static BrowserAction ACTION_FileAdd;
	public static BrowserAction ACTION_ActivateNode;
	public static BrowserAction ACTION_ProjectRefresh;
	public static BrowserAction ACTION_NewFolder;

	/**
	 * Static group backing the popup menu that every view builds in buildLayout.
	 */
	static ActionGroup contextMenuGroup = new ActionGroup();
	ActionGroup toolBarGroup = new ActionGroup();
	/**
	 * Registry filled through registerContextActionProvider. Duplicate and null providers are
	 * ignored there.
	 */
	static ArrayList contextActionProviders = new ArrayList();

	ActionToolBarPane toolBar;
	static ActionGroup projectActionGroup = new ActionGroup();
	ActionPopupMenu projectPopupMenu;

	Dimension minimumSize = new Dimension(100, 100);
	static ContextActionProvider defaultContextProvider;
	static {
		// Creates the shared action singletons once per class load. The group built below lists
		// them in the order they are added.
		ACTION_NewFolder = new NewFolderAction(IdeStrings.get(183),
				IdeStrings.get(185).charAt(0),
				IdeStrings.get(184), BrowserIcons.ICON_FOLDER);

		ACTION_ProjectCloseActive = new CloseProjectAction(IdeStrings.get(35),
				IdeStrings.get(38).charAt(0),
				IdeStrings.get(37), BrowserIcons.ICON_CLOSE_PROJECT);

		ACTION_ProjectNodeRename = new RenameNodeAction(IdeStrings.get(289),
				IdeStrings.get(291).charAt(0),
				IdeStrings.get(290));

		ACTION_ProjectNodeDelete = new DeleteNodesAction(IdeStrings.get(103),
				IdeStrings.get(106).charAt(0),
				IdeStrings.get(105), BrowserIcons.ICON_BLANK);

		ACTION_ProjectNodeRemove = new CloseNodeAction2(IdeStrings.get(273),
				IdeStrings.get(276).charAt(0),
				IdeStrings.get(274), BrowserIcons.ICON_PROJECTREMOVE);
		ACTION_ContextMenu = new ProjectViewCommandAction(IdeStrings.get(241),
				IdeStrings.get(243).charAt(0),
				IdeStrings.get(242));

		ACTION_FileAdd = new AddFileAction(IdeStrings.get(2),
				IdeStrings.get(4).charAt(0),
				IdeStrings.get(3), BrowserIcons.ICON_PROJECTADD);

		ACTION_ActivateNode = new ActivateNodeAction(IdeStrings.get(206),
				IdeStrings.get(208).charAt(0),
				IdeStrings.get(207));

		ACTION_ProjectRefresh = new RefreshAction(IdeStrings.get(262),
				IdeStrings.get(264).charAt(0),
				IdeStrings.get(263), BrowserIcons.ICON_REFRESH);

		defaultContextProvider = new DefaultContextActionProvider();
		// Create the project action group
		projectActionGroup.add(ACTION_ActivateNode);
		projectActionGroup.add(ACTION_FileAdd);
		projectActionGroup.add(ACTION_ProjectNodeRemove);
		projectActionGroup.add(ACTION_ProjectNodeDelete);
		projectActionGroup.add(ACTION_ProjectNodeRename);
		projectActionGroup.add(ACTION_NewFolder);
		projectActionGroup.add(ACTION_ProjectCloseActive);

		// The default provider is registered here, so the registry is never empty after class
		// loading.
		registerContextActionProvider(defaultContextProvider);
		openProjectList = new ArrayList();
	}
	//****************************************************************************
	// end of Toolbar stuff
	//****************************************************************************

	public static final String DEFAULT_PROJECT = IdeStrings.get(99);
	/**
	 * Declared after GROUP_OpenProjects, so that group is already non-null when this button is
	 * built. Instance fields initialise in textual order.
	 */
	ActionButton openProjectsButton = new ActionButton(this, this.GROUP_OpenProjects);

	/**
	 * Puts the tool bar in the left grid cell at its natural size and the open-projects button in
	 * the cell that takes all spare width (weightx 1.0), above the content panel. Also registers
	 * the browser listener, so this must run only once per view.
	 */
	private void buildLayout() throws Exception {
		this.toolBarGroup.add(ACTION_FileAdd);
		this.toolBarGroup.add(ACTION_ProjectNodeRemove);
		this.toolBarGroup.add(ACTION_ProjectCloseActive);
		this.toolBarGroup.add(ACTION_ProjectRefresh);
		this.toolBar = new ActionToolBarPane(this.browser);
		this.toolBar.addGroup(this.toolBarGroup);
		this.projectPopupMenu = new ActionPopupMenu(this.browser, contextMenuGroup);
		this.setLayout(new BorderLayout());
		this.browser.addBrowserListener(new ProjectBrowserListener(this));

		// Create the panel that holds the button toolbar and the open project button
		Container toolBarPanel = new JPanel(new GridBagLayout());
		toolBarPanel.add(this.toolBar, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
				0, 0));

		this.openProjectsButton.setShowText(true);
		this.openProjectsButton.setShowIcon(true);
		this.openProjectsButton.setCentered(false);
		// A fixed height keeps the button level with the tool bar whatever its text.
		this.openProjectsButton.setFixedHeight(25);

		toolBarPanel.add(this.openProjectsButton, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,
				0, 0, 0), 0, 0));
		this.add(toolBarPanel, BorderLayout.NORTH);
		this.add(this.contentPanel, BorderLayout.CENTER);
	}

	/**
	 * contentPanel must exist before buildLayout adds it to the CENTER area. Layout failures are
	 * only printed, which leaves a partly built view.
	 */
	ProjectView(Browser browser) {
		this.contentPanel = new JPanel(new BorderLayout());
		this.browser = browser;
		try {
			this.buildLayout();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Resets the tree of the active project.
	 */
	void resetActiveTree() {
		// Does nothing when no project is active. Otherwise the tree manager supplies the active
		// project's tree.
		if (this.activeProject != null) {
			this.treeManager.getTree(this.activeProject).showContextMenuForSelection();
		}
	}

	/**
	 * Updates the UI of the trees in all opened projects
	 */
	public void updateUI() {
		// JPanel's constructor calls updateUI before this subclass's field initialisers run, so
		// treeManager can still be null here. The null check stops that early call from failing.
		super.updateUI();
		if (this.treeManager == null) {
			return;
		}
		Project[] openedProjects = this.getOpenProjects();
		for (int i = 0; i < openedProjects.length; ++i) {
			// The false argument asks for an already built component without creating one.
			// Projects whose tree was never shown are skipped.
			JComponent component = this.treeManager.getComponent(openedProjects[i], false);
			if (component == null) continue;
			SwingUtilities.updateComponentTreeUI(component);
		}
	}

	/**
	 * Gets the minimum size of the Project View
	 */
	public Dimension getMinimumSize() {
		return this.minimumSize;
	}

	/**
	 * The view is visible only if the panel is visible and the view is viewable
	 */
	public boolean isVisible() {
		// Both conditions must hold. isBaseVisible gives the plain Swing answer without the
		// viewable flag.
		return super.isVisible() && this.viewable;
	}

	boolean isBaseVisible() {
		return super.isVisible();
	}

	void setViewable(boolean viewable) {
		this.viewable = viewable;
	}

	//****************************************************************************
	// Project View Project management
	//****************************************************************************
	public static void registerContextActionProvider(ContextActionProvider contextActionProvider) {
		if (contextActionProvider == null) {
			return;
		}
		if (!contextActionProviders.contains(contextActionProvider)) {
			contextActionProviders.add(contextActionProvider);
		}
	}

	public void addFile() {
		// The default project cannot take files. A status message is shown instead of opening the
		// chooser.
		if (this.activeProject == null || this.activeProject == Browser.getDefaultProject()) {
			this.browser.getStatusView().setText(IdeStrings.get(20));
			return;
		}
		NodeChooser nodeChooser = new NodeChooser(this.browser, this.activeProject);
		nodeChooser.setMultiSelectionEnabled(true);
		nodeChooser.setTitle(IdeStrings.get(5));
		nodeChooser.setVisible(true);
		Node[] chosenNodes = nodeChooser.getNodes();
		// A null result means the chooser gave back no nodes, and nothing is changed.
		if (chosenNodes == null) return;
		// The target folder is chosen in this order: a selected container, else the container
		// holding the selected node, else the project root.
		Node parent = this.activeProject;
		Node selectedNode = this.getSelectedNode();
		if (selectedNode != null) {
			if (selectedNode instanceof NodeContainer) {
				parent = selectedNode;
			} else if (selectedNode.getParent() != null) {
				if (selectedNode.getParent() instanceof NodeContainer) {
					parent = selectedNode.getParent();
				}
			}
		}
		ArrayList addedNodes = new ArrayList();
		for (int i = 0; i < chosenNodes.length; ++i) {
			Node node = chosenNodes[i];
			Url url = node instanceof FileNode ? ((FileNode) node).getUrl() : null;
			// For each chosen file that does not exist on disk the user is asked to confirm.
			// Cancelling skips only that node and reports its file name in the status bar.
			if (url != null && !VFS.exists(url)) {
				int answer = JOptionPane.showConfirmDialog(this.browser, IdeStrings.get(128), url.getFile(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (answer != JOptionPane.OK_OPTION) {
					this.browser.getStatusView().setText(Strings.format(IdeStrings.get(129), url.getFile()));
					continue;
				}
			}
			// Project nodes are never nested. They are dropped after the existence check, so a
			// missing project file still triggers the prompt.
			if (node instanceof Project) continue;
			node.setParent(parent);
			addedNodes.add(node);
		}
		this.browser.getStatusView().setText(IdeStrings.get(8));
		Node[] addedArray = (Node[]) addedNodes.toArray(new Node[addedNodes.size()]);
		// Selection is posted to the event queue, so it runs after the events already queued. The
		// added nodes are selected even when the array is empty.
		SwingUtilities.invokeLater(new SetSelectedNodesTask(this, addedArray));
	}

	void activateNode(Node node) {
		// Only nodes that a content view can display are opened. For URL nodes the URL is also
		// remembered as the last opened one, and errors are printed rather than thrown.
		if (ContentView.canDisplay(node)) {
			try {
				this.browser.setActiveNode(node, true);
				if (node instanceof UrlNode) {
					Url url = ((UrlNode) node).getUrl();
					this.browser.setLastOpenedUrl(url);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	/**
	 * Picks the project to activate after this one closes. With the list [A, B, C], A gives B, C
	 * gives B and B gives C. It returns null when the project is not listed or is the only one.
	 */
	Project getNeighbourProject(Project project) {
		int size = openProjectList.size();
		int index = openProjectList.indexOf(project);
		if (index > -1 && size > 1) {
			if (index == 0) {
				return (Project) openProjectList.get(1);
			}
			if (index == size - 1) {
				return (Project) openProjectList.get(size - 2);
			}
			return (Project) openProjectList.get(index + 1);
		}
		return null;
	}

	void closeActiveProject() throws Exception {
		// Returns quietly when there is no active project or it is not in the open list, for
		// example when the default project is active.
		if (this.activeProject == null) return;
		if (!openProjectList.contains(this.activeProject)) return;
		this.closeProject(this.activeProject);
	}

	/**
	 * Close the given projects
	 */
	public void closeProjects(Project[] toCloseArray) throws Exception {
		// Save the projects before closing them
		this.browser.doSaveAll(toCloseArray, true);
		// The active user project is kept unless it is among those being closed. In that case the
		// neighbour returned by the last successful close becomes active. Closing A then B from
		// [A, B, C] ends with C active.
		Project activeProj = this.getActiveUserProject();
		Project newActiveProja = null;
		try {
			for (int i = 0; i < toCloseArray.length; ++i) {
				if (toCloseArray[i].equals(activeProj)) {
					activeProj = null;
				}
				newActiveProja = this.closeProjectAndGetNext(toCloseArray[i]);
			}
		} catch (VetoException ve) {
			if (activeProj == null && newActiveProja == null) {
				newActiveProja = openProjectList.size() > 0 ? (Project) openProjectList.get(0) : Browser
						.getDefaultProject();
			}
		}
		// restore the active project
		this.setActiveProject(activeProj != null ? activeProj : newActiveProja);
		// Another browser's active project is put back into the shared list if it is missing, so
		// it still counts as open.
		Browser[] otherBrowsers = Browser.getBrowsers();
		for (int i = 0; i < otherBrowsers.length; ++i) {
			Project otherBrowserProject = otherBrowsers[i].getActiveUserProject();
			if (otherBrowserProject == null || openProjectList.contains(otherBrowserProject)) continue;
			openProjectList.add(otherBrowserProject);
		}
	}

	/**
	 * Close the given project
	 */
	public void closeProject(Project toClose) throws Exception {
		// The neighbour is computed inside closeProjectAndGetNext before the project leaves the
		// list, so it is activated directly.
		this.setActiveProject(this.closeProjectAndGetNext(toClose));
		Browser[] otherBrowsers = Browser.getBrowsers();
		for (int i = 0; i < otherBrowsers.length; ++i) {
			Project otherBrowserProject = otherBrowsers[i].getActiveUserProject();
			if (otherBrowserProject == null || openProjectList.contains(otherBrowserProject)) continue;
			openProjectList.add(otherBrowserProject);
		}
	}

	/**
	 * Closes openned nodes and the given project
	 */
	Project closeProjectAndGetNext(Project toClose) throws Exception {
		ArrayList closingItems = new ArrayList();
		// check() runs before anything is closed, so a failure there leaves the project and its
		// nodes untouched.
		toClose.check();
		closingItems.add(toClose);
		Node[] openNodes = Browser.getAllOpenNodes(toClose);
		for (int i = 0; i < openNodes.length; ++i) {
			closingItems.add(openNodes[i]);
		}
		// nodeCount counts the project and its open nodes. Modified buffers belonging to the
		// project are appended after that count, and closeNodes receives both the full list and
		// the count.
		int nodeCount = closingItems.size();
		Buffer[] openBuffs = Buffer.getModifiedBuffers();
		for (int i = 0; i < openBuffs.length; ++i) {
			FileNode fileNode = toClose.findNode(openBuffs[i].getUrl());
			if (fileNode == null || closingItems.contains(fileNode)) continue;
			closingItems.add(fileNode);
		}
		if (closingItems.size() > 0) {
			Node[] toCloseArray = (Node[]) closingItems.toArray(Node.EMPTY_ARRAY);
			this.browser.closeNodes(toCloseArray, nodeCount);
		}
		toClose.revert();
		// The neighbour must be found before the remove call below, because indexOf would return
		// -1 once the project is gone from the list.
		Project newActiveProject = this.getNeighbourProject(toClose);
		this.treeManager.releaseProject(toClose);
		openProjectList.remove(toClose);
		this.browser.fireBrowserProjectClosed(toClose);
		this.browser.getStatusView().setText(Strings.format(IdeStrings.get(54), toClose.getDisplayName()));
		return newActiveProject;
	}

	public void refreshTree(Project refreshProject) {
		refreshProject.refresh();
		if (openProjectList.contains(refreshProject)) {
			// Rebuilds the tree only when one already exists. Expansion, selection and scroll
			// position are captured first and restored on the new tree. The casts require the
			// tree's parent to be a JViewport, as it is when the tree sits in a scroll pane.
			ProjectTree projectTree = this.treeManager.getTree(refreshProject, false);
			if (projectTree != null) {
				ArrayList expandState = projectTree.getExpandState();
				Node[] seledNodes = projectTree.getSelectedNodes();
				Point viewPosition = ((JViewport) projectTree.getParent()).getViewPosition();
				this.treeManager.releaseProject(refreshProject);
				// Releasing the cached tree makes showProjectTree build a fresh component, which
				// replaces the old one in the content panel.
				this.showProjectTree(refreshProject);
				projectTree = this.treeManager.getTree(refreshProject, false);
				projectTree.setExpandState(expandState);
				projectTree.setSelectedNodes(seledNodes);
				((JViewport) projectTree.getParent()).setViewPosition(viewPosition);
			}
		}
	}

	public void refreshTree() {
		this.refreshTree(this.activeProject);
	}

	/**
	 * Checks whether the selection in the project's tree is removeable
	 */
	boolean hasRemovableSelection(Project project) {
		// Projects missing from the open list have no tree to ask, so the answer is false and no
		// tree is created.
		if (openProjectList.contains(project)) {
			return this.treeManager.getTree(project).isSelectionRemoveable();
		}
		return false;
	}

	boolean hasActiveRemovableSelection() {
		return this.hasRemovableSelection(this.activeProject);
	}

	/**
	 * Gets an array of the selected nodes that are removeble
	 */
	Node[] getSelectedRemovableNodes(Project project) {
		// Like the other selection queries, this returns the shared empty array instead of null
		// when the project is not open.
		if (openProjectList.contains(project)) {
			return this.treeManager.getTree(project).getSelectedRemoveableNodes();
		}
		return Node.EMPTY_ARRAY;
	}

	/**
	 * Gets an array of the selected nodes
	 */
	public Node[] getSelectedNodes(Project project) {
		if (openProjectList.contains(project)) {
			return this.treeManager.getTree(project).getSelectedNodes();
		}
		return Node.EMPTY_ARRAY;
	}

	Node[] getActiveRemovableNodes() {
		return this.getSelectedRemovableNodes(this.activeProject);
	}

	/**
	 * Gets an array of the selected nodes
	 */
	public Node[] getSelectedNodes() {
		return this.getSelectedNodes(this.activeProject);
	}

	/**
	 * Gets the last selected node
	 */
	public Node getSelectedNode(Project project) {
		// Returns null both for an unopened project and for an empty selection in its tree.
		if (openProjectList.contains(project)) {
			return this.treeManager.getTree(project).getSelectedNode();
		}
		return null;
	}

	/**
	 * Gets the last selected node
	 */
	public Node getSelectedNode() {
		return this.getSelectedNode(this.activeProject);
	}

	/**
	 * Sets the given nodes selected
	 */
	public void setSelectedNodes(Project project, Node[] selectedNodes) {
		if (openProjectList.contains(project)) {
			this.treeManager.getTree(project).setSelectedNodes(selectedNodes);
		}
	}

	/**
	 * Ensures that the node is shown in the project tree
	 */
	public void showNode(Node node) {
		// Uses the node's own project, not the active one, so the project tree can be reached even
		// when that project is not active.
		if (node == null) return;
		Project project = node.getProject();
		if (openProjectList.contains(project)) {
			this.treeManager.getTree(project).showNode(node);
		}
	}

	/**
	 * Selects the tree node
	 */
	public void setSelectedNode(Node node) {
		if (node == null) return;
		Project project = node.getProject();
		if (openProjectList.contains(project)) {
			this.treeManager.getTree(project).setSelectedNode(node);
		}
	}

	/**
	 * Gets the current active project from the user perspective, never the default project
	 */
	public Project getActiveUserProject() {
		// The default project counts as no user project here. Callers that must tell it apart from
		// no project at all should use getActiveProject.
		if (this.activeProject == null || this.activeProject.equals(Browser.getDefaultProject())) {
			return null;
		}
		return this.activeProject;
	}

	/**
	 * Gets the active project
	 */
	public Project getActiveProject() {
		return this.activeProject;
	}

	/**
	 * Shows the project tree of the given project, or clears the view for none or the default project
	 */
	void showProjectTree(Project activeProject) {
		// Null and the default project both empty the view, because neither has a tree to show.
		if (activeProject == null || activeProject == Browser.getDefaultProject()) {
			this.contentPanel.removeAll();
			this.contentPanel.repaint();
			return;
		}
		JComponent component = this.treeManager.getComponent(activeProject);

		this.contentPanel.removeAll();
		this.contentPanel.add(component, BorderLayout.CENTER);
		// validate is needed after swapping children, or the new tree is not laid out until the
		// next resize.
		this.contentPanel.validate();
		this.contentPanel.repaint();
	}

	/**
	 * Sets the active project
	 */
	public void setActiveProject(Project activeProject) throws Exception {
		// Uses reference equality, so activating the current project again fires no event.
		if (activeProject == this.activeProject) {
			return;
		}

		// show the new project's tree
		this.showProjectTree(activeProject);
		// set the new active project
		if (activeProject == null || activeProject.equals(Browser.getDefaultProject())) {
			// The default project is never added to the open list and does not reopen files or set
			// the status text.
			this.activeProject = activeProject;
			this.browser.fireBrowserProjectActivated(this.activeProject);
			return;
		}
		this.activeProject = activeProject;
		// Only the first activation reopens the files stored for the project in its history. The
		// wait cursor is restored in the finally block even if reading the history throws.
		if (!openProjectList.contains(activeProject)) {
			openProjectList.add(activeProject);
			// reopen the files that were open in the project
			WaitCursor cursor = new WaitCursor(this.browser);
			try {
				cursor.set();
				Node[] openNodes = HistoryPropertyGroup.getProjectOpenFiles(activeProject);
				Node activeNode = HistoryPropertyGroup.getProjectActiveNode(activeProject);
				try {
					this.browser.openNodes(openNodes, activeNode);
				} catch (Exception e) {
					// failures to reopen the files are ignored
				}
			} finally {
				cursor.restore();
			}
		}
		this.browser.fireBrowserProjectActivated(this.activeProject);
		this.browser.getStatusView().setText(Strings.format(IdeStrings.get(1), activeProject.getDisplayName()));
	}

	/**
	 * Gets the currently open projects
	 */
	public static synchronized Project[] getOpenProjects() {
		// Reports the listed projects plus the default project when the active browser has it
		// open. With two listed projects and the default open the array has length 3. toArray
		// fills slots 0 and 1 and nulls slot 2, which is then set to the default project.
		int count = openProjectList.size();

		Project defaultProject = Browser.getDefaultProject();
		boolean defaultOpen = Browser.getActiveBrowser().isOpenNode(defaultProject);

		if (defaultOpen) {
			count++;
		}

		Project[] projects = new Project[count];
		projects = (Project[]) openProjectList.toArray(projects);

		// Append the default proj to the end also
		if (defaultOpen) {
			projects[count - 1] = defaultProject;
		}

		return projects;
	}

	public static synchronized Project getOpenProject(int index) {
		// Indexes only the shared list, so the default project cannot be fetched here and an index
		// outside the list's size throws.
		return (Project) openProjectList.get(index);
	}

	public static synchronized int getModifiedProjectCount() {
		// Counts only the projects in the shared list. A modified default project is not included.
		int count = 0;
		for (int i = 0; i < openProjectList.size(); ++i) {
			if (!((Project) openProjectList.get(i)).isModified()) continue;
			++count;
		}
		return count;
	}

	public static synchronized int getOpenProjectCount() {
		return openProjectList.size();
	}
}
