/*
 * Main IDE window: a JFrame that nests three splitters around a project view, a structure view, a
 * tabbed content manager and a message view, and puts the toolbar and status panes in the content
 * pane's north and south slots. It restores its size, pane layout, projects and open files from
 * the history and browser property groups. Every live instance is tracked through one weak
 * reference held both in a creation-order list and in an activation-order stack, and static menu
 * groups, toolbar groups, the title and the look and feel are pushed to each live instance when
 * they change. File commands (open, save, save-as, revert, rename) run dialogs and report through
 * the status view, and turn a user cancel into VetoException so callers such as close() stop
 * before the frame is disposed. Events go first to this window's listeners and then to class-wide
 * listeners, and a per-window navigation history with a current index backs the back, forward and
 * navigateTo commands.
 */
package com.borland.primetime.ide;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.primetime.PrimeTime;
import com.borland.primetime.actions.ActionButton;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodeContainer;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.ui.EdgeBorder;
import com.borland.primetime.ui.Splitter;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.util.ClipPath;
import com.borland.primetime.util.Images;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.util.WaitCursor;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * The PrimeTime IDE.
 * <p>
 */
public class Browser extends JFrame
{
	/**
	 * Public action handles, each assigned exactly once in the static initializer at the end of
	 * the class, either built there from resource strings or copied from the static fields of
	 * companion classes such as BrowserFile, BrowserWindow, BrowserView, BrowserNavigate and
	 * ProjectView.
	 */
	public static ActionGroup GROUP_ToolBars;
	public static BrowserAction ACTION_ToolBarHideAll;
	public static BrowserAction ACTION_ToolBarShowAll;
	public static BrowserStateAction STATE_MessagePaneVisible;
	public static BrowserAction ACTION_ToggleCurtain;
	public static ActionGroup GROUP_OpenBrowsers;
	public static ActionGroup GROUP_OpenWindows;
	public static BrowserAction ACTION_BrowserExit;
	public static BrowserAction ACTION_BrowserIconify;
	public static BrowserAction ACTION_BrowserShow;
	public static UpdateAction ACTION_BrowserTileAll;
	public static UpdateAction ACTION_BrowserCascadeAll;
	public static UpdateAction ACTION_BrowserRestoreAll;
	public static UpdateAction ACTION_BrowserMinimizeAll;
	public static UpdateAction ACTION_BrowserNew;
	public static BrowserAction ACTION_EditDefaultProjectProperties;
	public static BrowserAction ACTION_EditProjectProperties;
	/**
	 * The only final handle: Java requires it to be assigned exactly once, which the static
	 * initializer does by copying BrowserFile.GROUP_Reopen.
	 */
	public static final ActionGroup GROUP_Reopen;
	public static BrowserAction ACTION_NodeRevert;
	public static BrowserAction ACTION_NodeCloseAll;
	public static BrowserAction ACTION_NodeClose;
	public static BrowserAction ACTION_ProjectSaveAs;
	public static BrowserAction ACTION_ProjectSave;
	public static BrowserAction ACTION_NodeSaveAll;
	public static BrowserAction ACTION_ProjectNodeRename;
	public static BrowserAction ACTION_PageLayout;
	public static DelegateAction ACTION_Print;
	public static BrowserAction ACTION_NodeRename;
	public static BrowserAction ACTION_NodeSaveAs;
	public static BrowserAction ACTION_NodeSave;
	public static BrowserAction ACTION_ProjectFileOpen;
	public static BrowserAction ACTION_FileOpen;
	public static BrowserAction ACTION_NewFolder;
	public static BrowserAction ACTION_PreviousOpenNode;
	public static BrowserAction ACTION_NextOpenNode;
	public static ActionGroup GROUP_NavigateTo;
	public static BrowserAction ACTION_NavigateForward;
	public static BrowserAction ACTION_NavigateBack;
	public static DelegateAction DELEGATE_Refresh;
	public static DelegateAction DELEGATE_ContextMenu;
	public static DelegateAction DELEGATE_SearchIncremental;
	public static DelegateAction DELEGATE_SearchAgain;
	public static DelegateAction DELEGATE_SearchReplace;
	public static DelegateAction DELEGATE_SearchFind;
	public static DelegateAction DELEGATE_SelectAll;
	public static DelegateAction DELEGATE_Delete;
	public static DelegateAction DELEGATE_Paste;
	public static DelegateAction DELEGATE_Copy;
	public static DelegateAction DELEGATE_Cut;
	public static DelegateAction DELEGATE_Redo;
	public static DelegateAction DELEGATE_Undo;
	public static BrowserStateAction STATE_StatusPaneVisible;
	public static BrowserStateAction STATE_StructurePaneVisible;
	public static BrowserStateAction STATE_ContentPaneVisible;
	public static BrowserStateAction STATE_ProjectPaneVisible;
	public static BrowserStateAction STATE_ToolBarPaneVisible;

	/**
	 * Created in the constructor with a 500 ms delay. The timer starts when the first button is
	 * added and stops when its list empties, and each tick (UpdateTimerUpdater) updates the
	 * showing buttons only while this browser is the active one and the system event queue has no
	 * pending event.
	 */
	protected UpdateTimer updateTimer;

	/**
	 * The same WeakReference object is pushed on browserStack, added to browserRefs and stored in
	 * activeBrowserRef, so Stack.remove in fireBrowserActivated finds it. The registries do not
	 * keep the frame strongly reachable.
	 */
	private final WeakReference selfRef;
	/**
	 * Taken from ++instanceCounter, so the first browser built gets 1, the next 2, and so on.
	 */
	private final int instanceId;

	/**
	 * Null until setLastOpenedUrl runs after an open, rename or save-as in this window.
	 */
	private Url lastOpenedUrl;

	/**
	 * Nesting set up in buildLayout: rootSplitter holds centerSplitter over messageView,
	 * centerSplitter holds projectSplitter beside contentManager, and projectSplitter holds
	 * projectView over structureView. All three are created in the constructor before buildLayout,
	 * which needs them.
	 */
	private Splitter projectSplitter;
	private Splitter centerSplitter;
	private Splitter rootSplitter;
	private boolean dirty;

	/**
	 * Created in buildLayout and null before it; the pane setters further down return early when
	 * their view is still null.
	 */
	private StatusView statusView;
	private MessageView messageView;
	private ContentManager contentManager;
	private StructureView structureView;
	private ProjectView projectView;

	private BrowserToolBarPane toolBarPane;
	private BrowserMenuBar menuBar;

	// cascades the opening windows
	static int cascadeOffsetY = 20;
    /**
     * Applied in restoreState when another browser is already active: the new window copies its
     * size and moves 20 px right and 20 px down, so an active window at (100, 100) puts the new
     * one at (120, 120).
     */
    static int cascadeOffsetX = 20;

    // unique browser per incarnation
	private static int instanceCounter = 0;

    // init browser registry, window ordering
    private static ArrayList browserRefs = new ArrayList();
	/**
	 * browserRefs keeps creation order for getBrowsersNonZ; browserStack keeps activation order
	 * with the most recently activated browser on top, and getBrowsers reads it from the top down.
	 */
	private static Stack browserStack = new Stack();

	// listeners for as long as this Class is loaded
	private static Vector staticListeners = new Vector();

	// listeners of this Browser instance
	private Vector listeners;

	// timers for delayed waiticon showing
    private ArrayList waitTimers;
    /**
     * waitTimers is created lazily by delayWaitMessage and set back to null by clearWaitMessages;
     * only one waitWindow exists at a time, and waitMessage reuses it.
     */
    private WaitMessageWindow waitWindow;

	// menugroups are added to the Menubar
    private static ArrayList menuGroups = new ArrayList();

	// all toolbargroups are added to the toolbar.
    private static ArrayList toolBarGroups = new ArrayList();

    // navhistory for browser, not for projectview or structureview.
    private int navigationIndex;
	/**
	 * navigationIndex points at the current entry of navigationHistory. It starts at 0 with an
	 * empty list, and closeNode can leave it at -1 when it removes the only entry.
	 */
	private ArrayList navigationHistory;

	// shared listener that every UpdateTimer is created with
	private static final ActionListener updateListener = new TimerListener();

	/**
	 * Starts at the user.home system property and moves only through setLastDirectory, which keeps
	 * it at an existing directory.
	 */
	private static File lastDirectory = new File(System.getProperties().getProperty("user.home"));

	// ============================================================
    // build Layout and UI construction
    // ============================================================

	/**
	 * @throws Exception
	 */
	private void buildLayout()
		throws Exception
	{
		// The message pane starts hidden, and restoreState does not change that, so it appears
		// only once setMessagePaneVisible(true) is called.
		this.messageView = new MessageView(this);
		this.messageView.setVisible(false);
		this.structureView = new StructureView(this);
		this.statusView = new StatusView(this);
		// The tabbed implementation is used; every content call in this class goes through the
		// ContentManager type.
		this.contentManager = new TabbedContentManager(this);
		this.projectView = new ProjectView(this);
		this.menuBar = new BrowserMenuBar(this);
		this.toolBarPane = new BrowserToolBarPane(this);
		this.toolBarPane.setBorder(new EdgeBorder(3840));

		// The keymap named by the browser property group is installed on this frame before the
		// menu bar is attached.
		KeymapManager.installRegisteredKeymap(this, BrowserPropertyGroup.PROP_KEYMAP.getValue());

		// Swing will not hide or dispose the frame by itself; it goes away only when code such as
		// close() calls dispose, and close() gets there only if no listener or save step threw
		// first.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setTitle(browserTitle);

		this.setIconImage(Images.getImage(Browser.class, "image/icon.gif"));
		// Window-close events are handed to this listener instead of the default close behaviour
		// set just above.
		this.addWindowListener(new BrowserWindowCloseListener(this));
        this.setJMenuBar(menuBar);
        // The splitter tree fills the centre slot; the north and south slots stay free for the
        // toolbar and status panes that setToolBarPaneVisible and setStatusPaneVisible add and
        // remove.
        this.getContentPane().add(rootSplitter, BorderLayout.CENTER);
		this.rootSplitter.setFirstComponent(centerSplitter);
		this.rootSplitter.setSecondComponent(messageView);
		this.centerSplitter.setFirstComponent(projectSplitter);
		this.centerSplitter.setSecondComponent(contentManager);
		this.projectSplitter.setFirstComponent(projectView);
		this.projectSplitter.setSecondComponent(structureView);

		// touching the default project forces it to load
		getDefaultProject();

		// Focus traversal runs project view, content, message view, structure view and back to the
		// project view.
		projectView.setNextFocusableComponent(contentManager);
		contentManager.setNextFocusableComponent(messageView);
		messageView.setNextFocusableComponent(structureView);
		structureView.setNextFocusableComponent(projectView);

	}

	//
	// graphical framework methods
	//

	void refreshContents()
	{
		// Tells the content manager that the set of registered viewers changed.
		contentManager.onViewsChanged();
	}

	/**
	 * Removing the last button stops the update timer.
	 */
	public void removeButton(ActionButton removee)
	{
		updateTimer.removeButton(removee);
	}

	/**
	 * Adding a button starts the update timer if it is not running yet.
	 */
	public void addButton(ActionButton updatee)
	{
		updateTimer.addButton(updatee);
	}

	/**
	 * Validates the frame only when the new rectangle differs from the current bounds, which saves
	 * a layout pass on repeated identical calls.
	 */
	public void setBounds(Rectangle r)
	{
        boolean changed = false;
        if (!this.getBounds().equals(r)) changed = true;
        super.setBounds(r);
        if (changed) {
            this.validate();
        }
	}

	/**
	 * Runs once from the constructor after buildLayout. It places the frame, sets splitter sizes
	 * and pane visibility from properties, reopens projects, and reopens files only for the first
	 * browser.
	 */
	private void restoreState()
	{
        Rectangle r;
        // Inside the first browser's constructor activeBrowserRef is still null, so this is null
        // and the stored position is used; later browsers cascade from the active one.
        Browser b = getActiveBrowser();
        if (b == null) {
    		// determine previous location by propline
    		r = BrowserPropertyGroup.rectFromText(BrowserPropertyGroup.PROP_POSITION.getValue());

    		// if retrieved r is off-screen, the retrieved r is set to null (factory settings)
    		if (r != null)
    		{
    			// A stored rectangle is thrown away when less than 50 px of it would reach past
    			// the left or top screen edge, for example x = -900 with width 800 gives -900 +
    			// 800 - 50 = -150, which is below 0.
    			if ((r.x + r.width - 50) < 0)
    			{
    				r = null;
    			}
    			else if ((r.y + r.height - 50) < 0)
    			{
    				r = null;
    			}
    		}

    		if (r == null)
    		{
    			// factory settings
    			System.err.println(ResourceStrings.getString(16));
    			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    			// Factory bounds leave a 100 px margin on every side: a 1280 x 1024 screen gives
    			// (100, 100, 1080, 824).
    			r = new Rectangle(100, 100, d.width - 200, d.height - 200);
    		}

    		// set boundaries
    		this.setBounds(r);
        } else {
            //cascade window structure
            Rectangle bounds = b.getBounds();
            setBounds(bounds.x+cascadeOffsetX, bounds.y+cascadeOffsetY, bounds.width, bounds.height);
        }

		// Message pane height and left pane width are fixed sizes read from properties, while the
		// project/structure split is a proportion.
		this.rootSplitter.setSecondFixedSize(new Dimension(100, BrowserPropertyGroup.PROP_MESSAGE_HEIGHT.getInteger()));
		this.centerSplitter.setFirstFixedSize(new Dimension(BrowserPropertyGroup.PROP_LEFTPANE_WIDTH.getInteger(), 100));
		this.projectSplitter.setProportion(BrowserPropertyGroup.PROP_PROJECT_PROPORTION.getFloat());
		this.setToolBarPaneVisible(BrowserPropertyGroup.PROP_TOOLBAR_VISIBLE.getBoolean());
		this.setProjectPaneVisible(BrowserPropertyGroup.PROP_PROJECT_VISIBLE.getBoolean());
		this.setStructurePaneVisible(BrowserPropertyGroup.PROP_STRUCTURE_VISIBLE.getBoolean());
		this.setStatusPaneVisible(BrowserPropertyGroup.PROP_STATUS_VISIBLE.getBoolean());

		// open projects and activate last active projects
		Project[] openProjects = HistoryPropertyGroup.getOpenProjects();
		// Each stored project is opened by making it active; a failure on one project is ignored
		// so the others still open, and the stored active project is set last so it ends up
		// active.
		for (int i = 0; i < openProjects.length; i++)
		{
			try
			{
				this.projectView.setActiveProject(openProjects[i]);
			}
			catch (Exception e)
			{
				// silently eat
			}
		}

		Project activeProject = HistoryPropertyGroup.getActiveProject();
		if (activeProject != null)
		{
			try
			{
				this.projectView.setActiveProject(activeProject);
			}
			catch (Exception e)
			{
				// silently eat
			}
		}

		// If this is the only open browser, restore files.
		// See also: Browser.close()
		if ((getBrowserCount() == 1) && HistoryPropertyGroup.isRestoreFiles())
		{
			// open files and activate last active file
			Node[] openFiles = HistoryPropertyGroup.getOpenFiles();
			// Reached only when this is the sole entry on the browser stack (the constructor
			// pushed this browser before calling restoreState) and file restoring is enabled;
			// close() writes the matching history only in the same one-browser case.
			for (int i = 0; i < openFiles.length; i++)
			{
				// Null entries and the node that is already active are skipped; each open failure
				// is ignored so the remaining files still open.
				if (openFiles[i] != null && openFiles[i] != this.getActiveNode())
				{
					try
					{
						this.setActiveNode(openFiles[i], true);
					}
					catch (Exception e)
					{
						// silently eat
					}
				}
			}

			// The stored active file is opened after the others so it ends up as the selected one.
			Node activeFile = HistoryPropertyGroup.getActiveFile();
			if (activeFile != null)
			{
				if (activeFile != this.getActiveNode())
				{
					try
					{
						this.setActiveNode(activeFile, true);
					}
					catch (Exception e)
					{
						// silently eat
					}
				}
			}
		}
	}

	/**
	 * Closes this Browser; may be vetoed (throw an Exception).
	 */
	public void close()
		throws Exception
	{
		// notify the BrowserListeners that we are about to close
		this.fireBrowserClosing();

		// retrieve open projects
		Project[] openProjects = ProjectView.getOpenProjects();
		// fireBrowserClosing above can throw VetoException; then nothing below runs, no history is
		// written and the frame stays open.
		Node[] openNodes = this.getOpenNodes();

		// the open projects and their open nodes are saved
		HistoryPropertyGroup.setOpenProjects(openProjects);
		// This browser's open files are recorded per project before they are closed further down.
		HistoryPropertyGroup.setProjectOpenFiles(openNodes, openNodes.length, this);

		// check all projects that you have opened
		for (int i = 0; i < openProjects.length; i++)
		{
			// Every open project, not only this window's, gets checked.
			openProjects[i].check();	// check project itself
		}

		// Global history (active project, open files, active file) and the save pass run only for
		// the last registered browser, matching the restore condition in restoreState.
		if (getBrowserCount() == 1)
		{
			// active project is only available if the browser is active
			HistoryPropertyGroup.setActiveProject(getActiveUserProject());

			// open files are restored only if this is the only open browser! Also see:
			// Browser.restoreState()
			HistoryPropertyGroup.setOpenFiles(openNodes);

			// active file is shown if the browser is active, but file is not shown if owner is default project
			Node activeFileNode = getActiveNode();
			// A file that belongs to the default project is not remembered as the active file.
			if (activeFileNode != null && activeFileNode.getProject().equals(defaultProject))
			{
				activeFileNode = null;
			}

			HistoryPropertyGroup.setActiveFile(activeFileNode);

			// Before closing save and check/save default.project if necessary.
			this.doSaveAll(true);
			// doSaveAll(true) above shows the save dialog; cancelling it or any failed save throws
			// VetoException, which leaves close() before the nodes are closed or the frame
			// disposed.
			defaultProject.check();
			if (defaultProject.isModified())
			{
				// An IOException while saving the default project is ignored so that closing still
				// goes on.
				try
				{
					defaultProject.save();
				}
				catch (IOException e)
				{
				}
			}
		}

		// close all open nodes
		if (openNodes.length > 0)
		{
			try
			{
				// updateTitle does nothing while this flag is set; the finally block clears it and
				// retitles once, even when closing a node throws.
				suppressTitleUpdate = true;
				this.closeNodes(openNodes, openNodes.length);
			}
			finally
			{
				suppressTitleUpdate = false;
				updateTitle();
			}
		}

		// dispose of frame
		this.dispose();
	}

	/**
	 * Builds the frame, registers it in both browser registries, lays it out and restores its
	 * state; the first browser built becomes the active one.
	 */
	public Browser()
	{
		super();

		// install the shutdown hook only once
         if (!shutdownHookInstalled)
		{
			// The flag is static, so the shutdown hook is registered only once per loaded class,
			// whatever the number of browsers.
			Runtime.getRuntime().addShutdownHook(
				shutdownHook);
			shutdownHookInstalled = true;
		}

		// construct the various instances
		this.navigationHistory = new ArrayList();
		// The history starts empty with index 0; navigateTo treats an index past the end as having
		// no current entry.
		this.navigationIndex = 0;
		this.instanceId = ++instanceCounter;
		this.listeners = new Vector();
		this.selfRef = new WeakReference(this);
        // The splitters are created here because buildLayout wires components into them and
        // restoreState sizes them.
        this.rootSplitter = new Splitter(true, 2);
		this.centerSplitter = new Splitter(false, 1);
		this.projectSplitter = new Splitter(true, 3);
		this.lastOpenedUrl = null;
		// The timer is created but does not run until addButton adds the first button.
		this.updateTimer = new UpdateTimer(this, 500);

		// Guards against a second Browser being built from inside this one's layout or restore
		// code; note the fields above are already set when the check fires, but nothing has been
		// registered yet.
		if (constructing)
		{
			throw new AssertionException("HEY! You are recursively constructing Browser objects! Cut it out!");
		}

		constructing = true;
		// register in the browserStack collection
		browserStack.push(selfRef);
		// Registration happens before buildLayout, so getBrowserCount() inside restoreState
		// already counts this browser and getBrowsers() already returns it.
		browserRefs.add(selfRef);

		// Exceptions from layout or restore are only printed; the constructor still finishes,
		// clears the guard and may leave a partly built frame.
		try
		{
			buildLayout();
			restoreState();
		}
		catch (Exception x)
		{
			x.printStackTrace();
		}

		// Make initial browser the active one.  Activeness moves along with the focus...
		if (activeBrowserRef == null)
		{
			// Only the first browser becomes active here; later ones become active through
			// fireBrowserActivated.
			activeBrowserRef = selfRef;
		}

		constructing = false;
	}

	// ============================================================
   	// event firing.
   	// ============================================================

	public boolean isConstructing()
	{
		// Reads the static guard, so it is true while any browser's constructor is between the
		// guard check and its end.
		return constructing;
	}

	/**
	 * Lets listeners refuse a viewer switch: the first listener that throws VetoException stops
	 * the loop, so the remaining instance listeners and every static listener are skipped.
	 */
	protected void fireBrowserViewerDeactivating(Node node, NodeViewer viewer)
		throws VetoException
	{
		int counter;

		// Every fire method walks its lists from the last element down, so the most recently added
		// listener hears first, and a listener that removes itself during the callback does not
		// make the loop skip another.
		for (counter = this.listeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener) this.listeners.get(counter)).browserViewerDeactivating(
					this, node, viewer);
		}

		for (counter = staticListeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener)staticListeners.get(counter)).browserViewerDeactivating(this, node, viewer);
		}
	}

	protected void fireBrowserViewerActivated(Node node, NodeViewer viewer)
	{
		int counter;

		for (counter = this.listeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener) this.listeners.get(counter)).browserViewerActivated(
					this, node, viewer);
		}

		for (counter = staticListeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener)staticListeners.get(counter)).browserViewerActivated(this, node, viewer);
		}
	}

	/**
	 * The title is refreshed before any listener is told about the closed node.
	 */
	protected void fireBrowserNodeClosed(Node node)
	{
		int counter;

		updateTitle();
		for (counter = this.listeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener) this.listeners.get(counter)).browserNodeClosed(
					this, node);
		}

		for (counter = staticListeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener)staticListeners.get(counter)).browserNodeClosed(this, node);
		}
	}

	protected void fireBrowserNodeActivated(Node node)
	{
		int counter;

		updateTitle();
		for (counter = this.listeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener) this.listeners.get(counter)).browserNodeActivated(
					this, node);
		}

		for (counter = staticListeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener)staticListeners.get(counter)).browserNodeActivated(this, node);
		}
	}

	/**
	 * After the listeners, the content manager, when already created, hears about the closed
	 * project too.
	 */
	protected void fireBrowserProjectClosed(Project project)
	{
		int counter;

		updateTitle();
		for (counter = this.listeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener) this.listeners.get(counter)).browserProjectClosed(
					this, project);
		}

		for (counter = staticListeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener)staticListeners.get(counter)).browserProjectClosed(this, project);
		}

		if (contentManager != null)
		{
			contentManager.projectClosed(project);
		}
	}

	/**
	 * Same order as the close event: title, instance listeners, static listeners, then the content
	 * manager if present.
	 */
	protected void fireBrowserProjectActivated(Project project)
	{
		int counter;

		updateTitle();
		for (counter = this.listeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener) this.listeners.get(counter)).browserProjectActivated(
					this, project);
		}

		for (counter = staticListeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener)staticListeners.get(counter)).browserProjectActivated(this, project);
		}

		if (contentManager != null)
		{
			contentManager.projectActivated(project);
		}
	}

	protected void fireBrowserClosed()
	{
		int counter;
		for (counter = this.listeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener) this.listeners.get(counter)).browserClosed(this);
		}

		for (counter = staticListeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener)staticListeners.get(counter)).browserClosed(this);
		}
	}

	/**
	 * A listener throwing VetoException stops notification and propagates to close(), which then
	 * aborts.
	 */
	protected void fireBrowserClosing()
		throws VetoException
	{
		int counter;
		for (counter = this.listeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener) this.listeners.get(counter)).browserClosing(this);
		}

		for (counter = staticListeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener)staticListeners.get(counter)).browserClosing(this);
		}
	}

	/**
	 * this method tells that the current window is not the exclusive selected
	 * one.  Remember deactivated is also activating somethin else, so don not
	 * change the 'active' pointer.
	 */
	protected void fireBrowserDeactivated()
	{
		int counter;
		for (counter = this.listeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener) this.listeners.get(counter)).browserDeactivated(this);
		}

		for (counter = staticListeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener)staticListeners.get(counter)).browserDeactivated(this);
		}
	}

	/**
	 * Moves this browser to the top of the browser stack, makes it the
	 * active browser and notifies the listeners.
	 */
	protected void fireBrowserActivated()
	{
		int counter;

		// Removing and pushing the same reference moves this browser to the top of the stack
		// without creating a duplicate entry.
		browserStack.remove(selfRef);
		browserStack.push(selfRef);
		activeBrowserRef = selfRef;

		getBrowsers();
		for (counter = this.listeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener) this.listeners.get(counter)).browserActivated(this);
		}

		for (counter = staticListeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener)staticListeners.get(counter)).browserActivated(this);
		}

		// check the active node
		Node aNode = getActiveNode();
		// The node shown in the window that just got focus is checked on each activation.
		if (aNode != null) aNode.check();
	}

	protected void fireBrowserOpened()
	{
		int counter;
		for (counter = this.listeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener) this.listeners.get(counter)).browserOpened(this);
		}

		for (counter = staticListeners.size() - 1; counter >= 0; counter--)
		{
			((BrowserListener)staticListeners.get(counter)).browserOpened(this);
		}
	}

	//
	// static event registration methods
	//

	/**
	 * Removes a BrowserListener from the list of BrowserListeners that respond
	 * to events on all Browser instances.  This listener will be called
	 * <i>after</i> other non-static listeners has been notified.
	 */
	public static void removeStaticBrowserListener(BrowserListener listener)
	{
		staticListeners.removeElement(listener);
	}

	/**
	 * Adds a BrowserListener to the list of BrowserListeners that respond
	 * to events on all Browser instances.  This listener will be called
	 * <i>after</i> other non-static listeners are notified.
	 */
	public static void addStaticBrowserListener(BrowserListener listener)
	{
		// Vector allows duplicates, so adding the same listener twice makes it receive each event
		// twice; each remove call takes out one occurrence.
		staticListeners.addElement(listener);
	}

	/**
	 * Removes a BrowserListener from the list of BrowserListeners that
	 * respond to events generated by this instance of Browser.
	 */
	public void removeBrowserListener(BrowserListener listener)
	{
		this.listeners.removeElement(listener);
	}

	/**
	 * Adds a BrowserListener to the list of BrowserListeners that
	 * respond to events generated by this instance of Browser.
	 */
	public void addBrowserListener(BrowserListener listener)
	{
		// Duplicates are kept here too, and removeBrowserListener removes one occurrence per call.
		this.listeners.addElement(listener);
	}

	// ============================================================
   	// model integrity methods
   	// ============================================================


	public ContentManager getContentManager()
	{
		return this.contentManager;
	}

	public StatusView getStatusView()
	{
		return this.statusView;
	}

	public StructureView getStructureView()
	{
		return this.structureView;
	}

	public MessageView getMessageView()
	{
		return this.messageView;
	}

	/**
	 * Refreshes the content view showing the node; a node that is not open is ignored.
	 */
	public void updateViewers(Node node)
	{
		ContentView contentView = this.contentManager.findContentView(node);

		if (contentView != null)
		{
			contentView.refresh();
		}
	}

	/**
	 * Null when the node has no content view in this window.
	 */
	public NodeViewer getActiveViewer(Node node)
	{
		ContentView contentView = this.contentManager.findContentView(node);

		return contentView != null
			? contentView.getSelectedViewer()
			: null;
	}

	/**
	 * Selecting a viewer also makes the content pane visible when it was hidden; a node that is
	 * not open is ignored.
	 */
	public void setActiveViewer(Node node, NodeViewer viewer, boolean setFocus)
		throws Exception
	{
		ContentView contentView = this.contentManager.findContentView(node);

		if (contentView != null)
		{
			contentView.selectViewer(viewer, setFocus);
			if (!this.isContentPaneVisible())
			{
				this.setContentPaneVisible(true);
			}
		}
	}

	/**
	 * A node that is not open yields NodeViewer.EMPTY_ARRAY, never null.
	 */
	public NodeViewer[] getViewers(Node node)
	{
		ContentView contentView = this.contentManager.findContentView(node);

		return contentView != null
			? contentView.getViewers()
			: NodeViewer.EMPTY_ARRAY;
	}

	/**
	 * Zero for a node that is not open in this window.
	 */
	public int getViewerCount(Node node)
	{
		ContentView contentView = this.contentManager.findContentView(node);

		return contentView != null
			? contentView.getViewerCount()
			: 0;
	}

	/**
	 * Null when the node is not open or its view has no viewer of that type.
	 */
	public NodeViewer getViewerOfType(Node node, Class type)
	{
		ContentView contentView = this.contentManager.findContentView(node);

		return contentView != null
			? contentView.getViewer(type)
			: null;
	}

	public static boolean canDisplayNode(Node node)
	{
		return ContentView.canDisplay(node);
	}

	/**
	 * @throws VetoException
	 */
	public boolean checkOverwrite(String path)
		throws VetoException
	{
		// Yes (OK_OPTION has the same value as YES_OPTION) returns true, Cancel throws
		// VetoException, and No or closing the dialog returns false, which makes the callers
		// reopen their file chooser.
		boolean result;
		String confirmMessage = Strings.format(ResourceStrings.getString(131), path);
		String confirmTitle = ResourceStrings.getString(222);

		switch (JOptionPane.showConfirmDialog(this, confirmMessage, confirmTitle, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE))
		{
			case JOptionPane.OK_OPTION:
				{
					result = true;
					break;
				}
			case JOptionPane.CANCEL_OPTION:
				{
					throw new VetoException(ResourceStrings.getString(405));
				}
			default:
				{
					result = false;
				}
		}

		return result;
	}

	/**
	 * Appends the node's extension only when the chosen name has none: with a node extension of
	 * "java", "Foo" becomes "Foo.java", while "Foo.txt" and "Foo.java" are returned unchanged.
	 */
	public static File checkExtension(UrlNode node, File file)
	{
		String ext = "." + node.getUrl().getFileExtension();
		String name = file.getName();

		if (name.endsWith(ext))
		{
			return file;
		}
		else
		{
			int ix = name.indexOf('.');
			// A dot counts as an extension only when at least one character follows it.
			if (ix > -1 && ix < name.length() - 1)
			{
				return file;
			}
			else
			{
				return new File(file.getAbsolutePath() + ext);
			}
		}
	}

	public void showIllegalFileNameWarning(String name)
	{
		String message = Strings.format(ResourceStrings.getString(156), name);
		JOptionPane.showMessageDialog(this, message, ResourceStrings.getString(155), JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Asks for a new name in an input dialog prefilled with the current display name;
	 * non-renamable nodes are ignored.
	 */
	public void doRenameLightweightNode(LightweightNode node)
	{
		if (node.isUserRenamable())
		{
			String message = Strings.format(ResourceStrings.getString(119), node.getDisplayName());
			String title = ResourceStrings.getString(285);
			Object newName = JOptionPane.showInputDialog(this, message, title, JOptionPane.PLAIN_MESSAGE, null, null, node.getDisplayName());
			// Cancelling (null) or entering an empty string leaves the node unchanged.
			if (newName == node.getDisplayName())
			{
				// ok button pressed, unchanged filename
				return;
			}
			else if (newName == null || "".equals(newName))
			{
				// cancel button pressed, empty filename
				return;
			}
			else
			{
				// ok button pressed, filename modified.
				String oldName = node.getDisplayName();
				// oldName is taken before setName so the status message can show both the old and
				// the new name.
				node.setName(newName.toString());
				this.getStatusView().setText(Strings.format(ResourceStrings.getString(293), oldName, node.getDisplayName()));
			}
		}
	}

	/**
	 * Lets the user pick a new location for the file behind the node. A cancelled chooser returns
	 * silently, declining an overwrite or choosing an invalid name reopens the chooser, and other
	 * failures are shown in red and rethrown.
	 */
	public void doRenameUrlNode(UrlNode node) throws Exception
	{
			UrlChooser urlChooser = new UrlChooser(this, node.getUrl());
			urlChooser.setMultiSelectionEnabled(false);
			FileType.customizeUrlChooser(urlChooser);
			urlChooser.setTitle(Strings.format(ResourceStrings.getString(284), node.getDisplayName()));
			urlChooser.setVisible(true);
			Url url = urlChooser.getUrl();
			File file = (url == null ? null : url.getFileObject());
			if (file == null)
			{
				return;
			}

			// The chosen file gets the node's extension added if it has none, before the overwrite
			// check.
			file = checkExtension(node, file);

			// check overwritten file
			if (file.exists())
			{
				// Answering No recurses to show the chooser again; Cancel makes checkOverwrite
				// throw VetoException, which leaves this method.
				if (!this.checkOverwrite(file.getName()))
				{
					this.doRenameUrlNode(node);
					return;
				}
			}

			// rename
			String oldName = node.getLongDisplayName();
			Url newUrl = new Url(file);
			try
			{
				node.rename(newUrl);
				this.setLastOpenedUrl(newUrl);
				this.getStatusView().setText(Strings.format(ResourceStrings.getString(292), oldName, node.getLongDisplayName()));
				this.updateTitle();
			}
			catch (InvalidUrlException x)
			{
				// An invalid URL shows a warning and reopens the chooser instead of failing.
				showIllegalFileNameWarning(file.getAbsolutePath());
				doRenameUrlNode(node);
			}
			catch (Exception e)
			{
				this.getStatusView().setText(Strings.format(ResourceStrings.getString(77), oldName, e.getMessage()), Color.red);
				throw e;
			}

	}

	/**
	 * UrlNodes get a file chooser, LightweightNodes an input dialog; any other node type is
	 * ignored.
	 */
	public void doRename(Node node) throws Exception
	{
		if (node instanceof UrlNode)
		{
			this.doRenameUrlNode((UrlNode) node);
		}
		else
		if (node instanceof LightweightNode)
		{
			this.doRenameLightweightNode((LightweightNode) node);
		}
	}

	/**
	 * Null, unmodified or new nodes return without doing anything; only a failing revert reports
	 * in red and rethrows.
	 */
	public void doRevert(UrlNode node) throws Exception
	{
		if (node == null)
		{
			return;
		}

		if (!node.isModified())
		{
			return;
		}

		if (node.isNew())
		{
			return;
		}

		try
		{
			node.revert();
		}
		catch (Exception e)
		{
			this.getStatusView().setText(Strings.format(ResourceStrings.getString(78), node.getDisplayName(), e.getMessage()), Color.red);
			throw e;
		}
	}

    /**
     * Reverts every UrlNode in the array and reports the totals in the status bar; unlike
     * doSave(Node[]) it never throws.
     */
    public void doRevert(Node[] nodes)
	{
		// Skipped nodes still count as successes: for three UrlNodes where one is unmodified and
		// one fails to revert, the totals are 2 succeeded and 1 failed.
		int succeeded = 0;
		int failed = 0;

		for (int i = 0; i < nodes.length; i++)
		{
			// Nodes that are not UrlNodes count neither as succeeded nor as failed.
			if (!(nodes[i] instanceof UrlNode))
			{
				continue;
			}

			try
			{
				this.doRevert((UrlNode)nodes[i]);
				succeeded++;
			}
			catch (Exception e)
			{
				failed++;
			}
		}

		if (failed == 0)
		{
			this.getStatusView().setText(Strings.format(ResourceStrings.getString(310), String.valueOf(succeeded)));
		}
		else
		{
			this.getStatusView().setText(Strings.format(ResourceStrings.getString(311), String.valueOf(succeeded), String.valueOf(failed)));
		}
	}

	/**
	 * Saves the node under a chosen location; a cancelled chooser saves nothing and returns
	 * normally, while No on the overwrite prompt or an invalid name reopens the chooser.
	 */
	public void doSaveAs(UrlNode node) throws Exception
	{
		UrlChooser urlChooser = new UrlChooser(this, node.getUrl());
		urlChooser.setMultiSelectionEnabled(false);
		FileType.customizeUrlChooser(urlChooser);
		urlChooser.setTitle(Strings.format(ResourceStrings.getString(323), node.getDisplayName()));
		urlChooser.setVisible(true);
		Url url = urlChooser.getUrl();
		File file = (url == null ? null : url.getFileObject());
		if (file == null)
		{
			return;
		}

		file = checkExtension(node, file);

		// check overwritten file
		if (file.exists())
		{
			if (!this.checkOverwrite(file.getName()))
			{
				this.doSaveAs(node);
				return;
			}
		}

		// save file
		Url newUrl = new Url(file);
		try
		{
			// On success the new URL becomes the last opened URL and the title is refreshed, since
			// the active node's long name may have changed.
			node.saveAs(newUrl);
			this.setLastOpenedUrl(newUrl);
			this.getStatusView().setText(Strings.format(ResourceStrings.getString(337), node.getLongDisplayName()));
			this.updateTitle();
		}
		catch (InvalidUrlException x)
		{
			showIllegalFileNameWarning(file.getAbsolutePath());
			doSaveAs(node);
		}
		catch (Exception e)
		{
			this.getStatusView().setText(Strings.format(ResourceStrings.getString(79), file.getAbsolutePath(), e.getMessage()), Color.red);
			throw e;
		}
	}

	/**
	 * Null and unmodified nodes are ignored; a node that was never saved goes through doSaveAs, so
	 * the user has to pick a location.
	 */
	public void doSave(UrlNode node) throws Exception
	{
		if (node == null)
		{
			return;
		}

		if (!node.isModified())
		{
			return;
		}

		if (node.isNew())
		{
			this.doSaveAs(node);
		}
		else
		{
			try
			{
				// save the file
				node.save();
			}
			catch (Exception e)
			{
				this.getStatusView().setText(Strings.format(ResourceStrings.getString(80), node.getDisplayName(), e.getMessage()), Color.red);
				throw e;
			}
		}
	}

	/**
	 * Asks once per modified node: Yes saves, No reverts the node to its stored state, and Cancel
	 * or closing the dialog throws VetoException.
	 */
	public void doSaveChecked(UrlNode node) throws Exception
	{
		if (node == null)
		{
			return;
		}

		if (!node.isModified())
		{
			return;
		}

		String confirmMessage = Strings.format(ResourceStrings.getString(132), node.getDisplayName());
		String confirmTitle = ResourceStrings.getString(325);

		switch (JOptionPane.showConfirmDialog(this, confirmMessage, confirmTitle, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE))
		{
			case JOptionPane.YES_OPTION:
				this.doSave(node);
				break;
			case JOptionPane.NO_OPTION:
				this.doRevert(node);
				break;
			case JOptionPane.CLOSED_OPTION:
			case JOptionPane.CANCEL_OPTION:
				throw new VetoException(ResourceStrings.getString(406));
		}
	}

	/**
	 * Saves each UrlNode and reports the totals. A VetoException from any save stops the loop at
	 * once, and if any save failed the status shows both counts and a VetoException is thrown so
	 * callers like close() abort.
	 */
	public void doSave(Node[] nodes)
		throws com.borland.primetime.util.VetoException
	{
		// For four UrlNodes where one save throws an ordinary exception, the status reports 3
		// succeeded and 1 failed, then the method throws VetoException.
		int succeeded = 0;
		int failed = 0;

		for (int i = 0; i < nodes.length; i++)
		{
			if (!(nodes[i] instanceof UrlNode))
			{
				continue;
			}

			try
			{
				this.doSave((UrlNode)nodes[i]);
				succeeded++;
			}
			catch (com.borland.primetime.util.VetoException x)
			{
				throw x;
			}
			catch (Exception e)
			{
				failed++;
			}
		}

		if (failed == 0)
		{
			this.getStatusView().setText(Strings.format(ResourceStrings.getString(338), String.valueOf(succeeded)));
		}
		else
		{
			this.getStatusView().setText(Strings.format(ResourceStrings.getString(339), String.valueOf(succeeded), String.valueOf(failed)));
			throw new com.borland.primetime.util.VetoException();
		}
	}

	/**
	 * Collects the distinct non-null nodes that are modified or never saved, lets the user tick
	 * which to save in a SaveDialog, saves those and reverts the rest; an unconfirmed dialog
	 * throws VetoException.
	 */
	public void doSaveChecked(Node[] nodes)
		throws VetoException
	{
		if (nodes == null || nodes.length == 0)
		{
			return;
		}

		ArrayList list = new ArrayList();

		for (int i = 0; i < nodes.length; i++)
		{
			if (nodes[i] != null && !list.contains(nodes[i]))
			{
				// A new UrlNode is offered even when it is not modified.
				if (nodes[i].isModified() || nodes[i] instanceof UrlNode && ((UrlNode) nodes[i]).isNew())
				{
					list.add(nodes[i]);
				}
			}
		}

		if (list.size() > 0)
		{
			// select the resources to save
			Node[] saveNodes = (Node[]) list.toArray(Node.EMPTY_ARRAY);
			SaveDialog chooser = new SaveDialog(this, ResourceStrings.getString(326), saveNodes, -1, true);
			chooser.show();

			if (chooser.isConfirmed())
			{
				// save selected resources, and revert unselected nodes
				this.doSave(chooser.getSelectedNodes());
				// Runs only if saving the selected nodes did not throw, because doSave(Node[])
				// throws VetoException when any save fails.
				this.doRevert(chooser.getUnselectedNodes());
			}
			else
			{
				throw new VetoException(ResourceStrings.getString(405));
			}
		}
	}

	/**
	 * Gathers the modified projects plus, for every modified buffer, the file node that each given
	 * project and the default project holds for that buffer's URL, then saves them with or without
	 * the confirmation dialog.
	 */
	public void doSaveAll(Project[] projects, boolean verify)
		throws VetoException
	{
		ArrayList list = new ArrayList();

		// collect modified projects
		for (int i = 0; i < projects.length; i++)
		{
			if (projects[i].isModified() && !list.contains(projects[i]))
			{
				list.add(projects[i]);
			}
		}

		// collect modified nodes
		Buffer[] buffers = Buffer.getModifiedBuffers();
		for (int i = 0; i < buffers.length; i++)
		{
			for (int j = 0; j < projects.length; j++)
			{
				// A buffer shared by several projects adds each project's own node, with equal
				// nodes kept once.
				FileNode node = projects[j].findNode(buffers[i].getUrl());
				if (node != null && !list.contains(node))
				{
					list.add(node);
				}
			}

			// review the default project, too
			FileNode node = this.getDefaultProject().findNode(buffers[i].getUrl());
			if (node != null && !list.contains(node))
			{
				list.add(node);
			}
		}

		// save selected (modified) items
		Node[] nodes = (Node[]) list.toArray(new Node[list.size()]);
		if (verify)
		{
			this.doSaveChecked(nodes);
		}
		else
		{
			this.doSave(nodes);
		}
	}

	/**
	 * Perform a save action for all modified nodes of the open projects.
	 */
	public void doSaveAll(boolean check)
		throws VetoException
    {
        // Covers every project open in the project view, not only this window's active one.
        doSaveAll(ProjectView.getOpenProjects(), check);
    }

    // ============================================================
    // ContentManager methods
    // ============================================================

	/**
	 * @throws Exception
	 */
	public void previousOpenNode(boolean setFocus)
		throws Exception
	{
		// After switching, the content pane is made visible if it was hidden.
		this.contentManager.previousOpenNode(setFocus);

		if (!this.isContentPaneVisible())
		{
			this.setContentPaneVisible(true);
		}
	}

	/**
	 * @throws Exception
	 */
	public void nextOpenNode(boolean setFocus)
		throws Exception
	{
		this.contentManager.nextOpenNode(setFocus);

		if (!this.isContentPaneVisible())
		{
			this.setContentPaneVisible(true);
		}
	}

	/**
	 * Closes the list of open files.
	 *
	 * @throws Exception
	 */
	public void closeNodes(Node[] nodes, int count)
		throws Exception
	{
         // The wait cursor is restored in finally, so it also comes back when closing throws.
         WaitCursor waitCursor = new WaitCursor(this);
		try
		{
			waitCursor.set();
			// The open-file history is written before the content manager closes the nodes.
			HistoryPropertyGroup.setProjectOpenFiles(nodes, count, this);
			this.contentManager.closeNodes(nodes);
		}
		finally
		{
			waitCursor.restore();
		}
	}

	/**
	 * Closes the file represented by the provided node.
	 *
	 * @param node the node to close
	 *
	 * @throws Exception
	 */
	public void closeNode(Node node)
		throws Exception
	{
		// The history entry is dropped only when the closed node is both the last and the current
		// entry: history [A, B, C] at index 2, closing C, leaves [A, B] at index 1, and closing
		// the only entry leaves the index at -1.
		this.contentManager.closeNode(node);

		// navigation history: if this node is the last entry and the current one,
		// drop it from the history
		if (navigationHistory.size() > 0 && navigationIndex == navigationHistory.size() - 1)
		{
			if (node.equals(navigationHistory.get(navigationIndex)))
			{
				navigationHistory.remove(navigationIndex);
				navigationIndex = navigationHistory.size() - 1;
			}
		}
	}

	/**
	 * @return node of the viewer that is currently selected.
	 */
	public Node getActiveNode()
	{
		return this.contentManager.getActiveNode();
	}

	/**
	 * @throws Exception
	 */
	public void openNodes(Node[] nodes, Node activeNode)
		throws Exception
	{
		// After opening, the content pane is made visible if it was hidden.
		this.contentManager.openNodes(nodes, activeNode);

		if (!this.isContentPaneVisible())
		{
			this.setContentPaneVisible(true);
		}
	}

	/**
	 * @throws Exception
	 */
	public void setActiveNode(Node node, boolean setFocus)
		throws Exception
	{
		// The content manager opens the node, and the content pane is made visible if it was
		// hidden.
		this.contentManager.openNode(node, setFocus);

		if (!this.isContentPaneVisible())
		{
			this.setContentPaneVisible(true);
		}
	}

	/**
	 * True when this window has an open node belonging to the project.
	 */
	public boolean isOpenNode(Project project)
	{
		return this.contentManager.hasNodeForProject(project);
	}

	/**
	 * Indicates whether the specified node is open.
	 *
	 * @param node the node that may or may not be open
	 * @return
	 */
	public boolean isOpenNode(Node node)
	{
		return this.contentManager.containsNode(node);
	}

	/**
	 * Filters the open nodes of all browsers by project identity (==), keeping equal nodes only
	 * once.
	 */
	public static Node[] getAllOpenNodes(Project project)
	{
		ArrayList list = new ArrayList();
		Node[] nodes = getAllOpenNodes();
		for (int i = 0; i < nodes.length; i++)
		{
			if (nodes[i].getProject() == project)
			{
				if (!list.contains(nodes[i]))
				{
					list.add(nodes[i]);
				}
			}
		}
		return (Node[]) list.toArray(Node.EMPTY_ARRAY);
	}

	/**
	 * Walks the browsers from the most recently activated down, so nodes of the top window come
	 * first; equal nodes are kept once.
	 */
	public static Node[] getAllOpenNodes()
	{
		ArrayList list = new ArrayList();
		Browser[] browsers = Browser.getBrowsers();
		for (int i=0; i<browsers.length; i++)
		{
			Node[] nodes = browsers[i].getOpenNodes();
			for (int j=0; j<nodes.length; j++)
		   	{
				if (!list.contains(nodes[j]))
				{
				   	list.add(nodes[j]);
				}
			}
		}
		return (Node[]) list.toArray(Node.EMPTY_ARRAY);
	}

	/**
	 * Same filter as the static version, limited to this window's open nodes.
	 */
	public Node[] getOpenNodes(Project project)
	{
		ArrayList list = new ArrayList();
		Node[] nodes = this.getOpenNodes();
		for (int i = 0; i < nodes.length; i++)
		{
			if (nodes[i].getProject() == project)
			{
				if (!list.contains(nodes[i]))
				{
				   	list.add(nodes[i]);
				}
			}
		}
		return (Node[]) list.toArray(Node.EMPTY_ARRAY);
	}

	/**
	 * @return a list of Files representing the files that are currently open.
	 */
	public Node[] getOpenNodes()
	{
		return this.contentManager.getNodes();
	}

	/**
	 * Counts content views, one per open node.
	 */
	public int getOpenNodeCount()
	{
		return this.contentManager.getContentViewCount();
	}

	/**
	 * @throws Exception
	 */
	public void closeProject(Project project)
		throws Exception
	{
		this.projectView.closeProject(project);
	}

	/**
	 * This method is helpful in the case when you want to save a the users project
	 * collection.  Note we filter the default project in this case as well.
	 */
	 public Project getActiveUserProject()
	 {
	 	// Returns null both when nothing is active and when the active project is the default
	 	// project, so history never stores the default project as active.
	 	Project activeProject = this.getActiveProject();
	 	if (activeProject != null)
	 	{
			if (!activeProject.equals(getDefaultProject()))
			{
				return activeProject;
			}
	 	}

	 	return null;
	 }

	 public Project getActiveProject()
	 {
	 	return this.projectView.getActiveProject();
	 }

	 public void setActiveProject(Project project)
	 	throws Exception
	 {
	 	this.projectView.setActiveProject(project);
	 }

	 public ProjectView getProjectView()
	 {
	 	return this.projectView;
	 }

	/**
	 * The pending timers are stopped while holding the list's lock, then the list is dropped and
	 * the wait window disposed, so a later delayWaitMessage starts with a fresh list.
	 */
	public void clearWaitMessages()
	{
		if (waitTimers != null)	{
			synchronized (waitTimers)
			{
				for (int i = 0; i < waitTimers.size(); i++)
					((Timer)waitTimers.get(i)).stop();
			}
			waitTimers = null;
		}
		if(waitWindow != null)	{
			waitWindow.dispose();
			waitWindow = null;
		}
    }

    /**
     * Each call adds a one-shot timer that, after delay milliseconds, runs a WaitMessageShower
     * built with this browser, the title, the text and the timer itself; the timers pile up until
     * clearWaitMessages stops them.
     */
    public void delayWaitMessage(int delay, String title, String text)
    {
		if (waitTimers == null) 
		{
			waitTimers = new ArrayList();
		}

		Timer newWaitTimer = new Timer(delay,
			new TimerListener());
		newWaitTimer.addActionListener(new WaitMessageShower(this, title, text, newWaitTimer));
		newWaitTimer.setRepeats(false);
		waitTimers.add(newWaitTimer);
		newWaitTimer.start();
	}

    /**
     * A null or empty title together with a null or empty text closes the wait window, for example
     * waitMessage("", null); any other pair creates the window or updates the existing one and
     * shows it.
     */
    public void waitMessage(String title, String text)
	{
		if (((title == null) || ("".equals(title))) && ((text == null) || ("".equals(text)))) {
			if (waitWindow != null)	{
				waitWindow.dispose();
				waitWindow = null;
			}
		} else	{
			if (waitWindow == null)	{
				waitWindow = new WaitMessageWindow(this, title, text);
			}
			else	{
				waitWindow.setTitle(title);
				waitWindow.setText(text);
            }
			waitWindow.show();
		}
	}


	/**
	 * The group is removed from the shared registry and from the toolbar of every live browser.
	 */
	public static void removeToolBarGroup(ActionGroup group)
	{
		toolBarGroups.remove(group);

		// remove the actionGroup in any other running actionbar as well.
		Browser[] browser = getBrowsers();
		for (int i = 0; i < browser.length; i++)
		{
			browser[i].toolBarPane.removeGroup(group);
		}
	}

	/**
	 * An index outside 0..size makes ArrayList.add throw before any browser toolbar is touched;
	 * otherwise the group is inserted at the same index in every live toolbar.
	 */
	public static void addToolBarGroup(int ix, ActionGroup group)
	{
		toolBarGroups.add(ix, group);

		// add the actionGroup to any other running actionbar as well.
		Browser[] browser = getBrowsers();
		for (int i = 0; i < browser.length; i++)
		{
			browser[i].toolBarPane.addGroup(ix, group);
		}

		if (PrimeTime.isVerbose())
		{
			System.out.println("  addToolBarGroup: " + group.getShortText());
		}
	}


	/**
	 * The group is appended to the registry and to every live browser's toolbar.
	 */
	public static void addToolBarGroup(ActionGroup group)
	{
		toolBarGroups.add(group);

		// also add to the toolbars of all the *active* browser instances
		Browser[] browser = getBrowsers();
		for (int i = 0; i < browser.length; i++)
		{
			browser[i].toolBarPane.addGroup(group);
		}

		if (PrimeTime.isVerbose())
		{
			System.out.println("  addToolBarGroup: " + group.getShortText());
		}
	}

	/**
	 * This will retrieve all the installed toolbar groups.
	 */
	public static ActionGroup[] getToolBarGroups()
	{
		// Returns a copy, so changes to the array do not affect the registry.
		ActionGroup[] result = new ActionGroup[toolBarGroups.size()];
		return (ActionGroup[]) toolBarGroups.toArray(result);
	}

	/**
	 * An index out of range throws IndexOutOfBoundsException.
	 */
	public static ActionGroup getToolBarGroup(int ix)
	{
		return (ActionGroup) toolBarGroups.get(ix);
	}

	public static int getToolBarGroupCount()
	{
		return toolBarGroups.size();
	}


	/**
	 * Returns the single toolbarpane instance in this browser
	 */
	public BrowserToolBarPane getToolBarPane()
	{
		return this.toolBarPane;
	}

	// ============================================================
    // Toolbar AND Menubar methods
    // ============================================================

	public static void removeMenuGroup(ActionGroup group)
	{
		// The group is removed from the shared registry and from the menu bar of every live
		// browser.
		menuGroups.remove(group);

		// remove the actionGroup in any other running menubar as well.
		Browser[] browser = getBrowsers();
		for (int i = 0; i < browser.length; i++)
		{
			browser[i].menuBar.removeGroup(group);
		}
	}

	/**
	 * An out-of-range index makes ArrayList.add throw before any menu bar is touched; verbose mode
	 * logs each added group to standard output.
	 */
	public static void addMenuGroup(int ix, ActionGroup group)
	{
		menuGroups.add(ix, group);

		// add the actionGroup to any other running menubar as well.
		Browser[] browser = getBrowsers();
		for (int i = 0; i < browser.length; i++)
		{
			browser[i].menuBar.addGroup(ix, group);
		}

		if (PrimeTime.isVerbose())
		{
			System.out.println("  addMenuGroup: " + group.getShortText());
		}
	}


	/**
	 * The group is appended to the registry and to every live browser's menu bar.
	 */
	public static void addMenuGroup(ActionGroup group)
	{
		menuGroups.add(group);

		// also add to the menu of all the *active* browser instances
		Browser[] browser = getBrowsers();
		for (int i = 0; i < browser.length; i++)
		{
			browser[i].menuBar.addGroup(group);
		}

		if (PrimeTime.isVerbose())
		{
			System.out.println("  addMenuGroup: " + group.getShortText());
		}
	}

	/**
	 * This will retrieve all the installed menu groups.
	 */
	public static ActionGroup[] getMenuGroups()
	{
		// Returns a copy of the registry.
		ActionGroup[] result = new ActionGroup[menuGroups.size()];
		return (ActionGroup[]) menuGroups.toArray(result);
	}

	public static ActionGroup getMenuGroup(int ix)
	{
		return (ActionGroup) menuGroups.get(ix);
	}

	public static int getMenuGroupCount()
	{
		return menuGroups.size();
	}

	// ============================================================
    // Navigation history methods
    // ============================================================

	/**
	 * @throws Exception
	 */
	public void navigateHome()
		throws Exception
	{
		// don't attempt this if where are at first position, or if we don't have a home
		if (this.navigationIndex > 0)
		{
			// The index moves only after the node opens, so a throwing setActiveNode leaves the
			// history position unchanged.
			this.setActiveNode((Node)this.navigationHistory.get(0), true);
			this.navigationIndex = 0;
		}
	}

	/**
	 * With history [A, B, C] at index 2 and C active, B is activated and the index becomes 1. If
	 * the active node is D instead, C is activated first and the index stays 2.
	 */
	public void navigateBack()
		throws Exception
	{
		if (this.canNavigateBack())
		{
			Node currentNode = this.getActiveNode();
			Node historyNode = (Node)this.navigationHistory.get(this.navigationIndex);

			// if the current navigation point is not activeNode, then just navigate there
			if (!historyNode.equals(currentNode))
			{
				this.setActiveNode(historyNode, true);
			}
			else
			{
				// navigate to previous point
				int index = Math.max(0, this.navigationIndex - 1);
				this.setActiveNode((Node)this.navigationHistory.get(index), true);
				this.navigationIndex = index;
			}
		}
	}

	public boolean canNavigateBack()
	{
		// if there is something in history before current position
		if (this.navigationIndex > 0)
		{
			return true;
		}

		// if there is only one element in history, and its not activeNode.
		if (this.navigationHistory.size() == 1)
		{
			// With exactly one entry at index 0, going back makes sense only when that entry is
			// not the active node, for example after the user switched tabs.
			return !((Node)this.navigationHistory.get(0)).equals(this.getActiveNode());
		}

		// if we're on position 0 and the activeUrland the current navigation point are equal,
		// then we can`t go back any further.
		return false;
	}

	/**
	 * Mirrors navigateBack: first returns to the current entry if the user moved away from it,
	 * otherwise steps to the next entry and increments the index.
	 */
	public void navigateForward()
		throws Exception
	{
		if (this.navigationIndex < this.navigationHistory.size() - 1)
		{
			Node currentNode = this.getActiveNode();
			Node historyNode = (Node)this.navigationHistory.get(this.navigationIndex);

			// if current history node is not activeUrl,
			if (!historyNode.equals(currentNode))
			{
				// first make historynode the activeUrl.
				this.setActiveNode(historyNode, true);
			}
			else
			{
				// if current node is equal to activeUrl then navigate forward to the NEXT index!
				this.setActiveNode((Node)this.navigationHistory.get(this.navigationIndex + 1), true);
				this.navigationIndex++;
			}
		}
	}

	/**
	 * False when the current entry is the last one, including for an empty history.
	 */
	public boolean canNavigateForward()
	{
		return(this.navigationIndex < this.navigationHistory.size() - 1);
	}

	/**
	 * Opens the node and records it. Entries after the current one are dropped, the previously
	 * active node is added when it differs from the current entry, and the new node always becomes
	 * the last and current entry.
	 */
	public void navigateTo(Node navigationPoint)
		throws Exception
	{

		Node origActiveNode = this.getActiveNode();
		this.setActiveNode(navigationPoint, true);

		// when you have navigated back and then open a node, all history after
		// the current position is removed from the arraylist
		while (this.navigationHistory.size() - 1 > this.navigationIndex)
		{
			// Navigating after going back discards the forward part: [A, B, C] at index 0 becomes
			// [A] before the new node is added.
			this.navigationHistory.remove(this.navigationHistory.size() - 1);
		}

		// last node in list = item at current navigation point (retrieve before modifying arraylist)
		Node lastHistoryNode =
			this.navigationHistory.size() > this.navigationIndex && this.navigationIndex > -1
				? (Node)this.navigationHistory.get(this.navigationIndex)
				: null;

		// add last active node to history ONLY if it is different from history node, but it may not
		// be null when it is added.
		if (origActiveNode != null)
		{
			// The index > -1 check above keeps lastHistoryNode null after closeNode emptied the
			// history, so the old active node is then added.
			if (!origActiveNode.equals(lastHistoryNode))
			{
				// At index 0 with a different active node, history [A] with X active and
				// navigating to D ends as [X, D] at index 1, not [A, X, D].
				if (this.navigationIndex == 0)
				{
					// at the first position the history is started over
					this.navigationHistory.clear();
				}

				this.navigationHistory.add(origActiveNode);
			}
		}

		// the navigation point is always added
		this.navigationHistory.add(navigationPoint);
		// From an empty history with no active node, navigating to D gives [D] at index 0;
		// navigating next to E with D active gives [D, E] at index 1.
		this.navigationIndex = (this.navigationHistory.size() - 1);
	}

	public void navigateTo(int navigationIndex)
		throws Exception
	{

		// only navigate if it can be met
		if (this.navigationHistory.size() > navigationIndex && navigationIndex >= 0)
		{
			// Out-of-range indexes are ignored; the index changes only after the node opened
			// without throwing.
			this.setActiveNode((Node)this.navigationHistory.get(navigationIndex), true);
			this.navigationIndex = navigationIndex;
		}
	}


	/**
	 * Returns a copy of the history list.
	 */
	public Node[] getNavigationHistory()
	{
		Node[] history = new Node[this.navigationHistory.size()];
		return (Node[])this.navigationHistory.toArray(history);
	}

	/**
	 * Returns null instead of throwing for an index outside the history.
	 */
	public Node getNavigationHistory(int ix)
	{
		if (ix >= 0 && ix < this.navigationHistory.size())
		{
			return (Node)this.navigationHistory.get(ix);
		}

		return null;
	}

	public int getNavigationIndex()
	{
		return this.navigationIndex;
	}

	public int getNavigationHistoryCount()
	{
		return this.navigationHistory.size();
	}

	// ============================================================
	// View methods
	// ============================================================

	public boolean isStatusPaneVisible()
	{
		return this.statusView.isVisible();
	}

	/**
	 * Showing the pane adds it to the south slot and updates its UI, so a look and feel installed
	 * while it was detached from the frame also reaches it; hiding removes it from the content
	 * pane.
	 */
	public void setStatusPaneVisible(boolean visible)
	{
		this.statusView.setVisible(visible);
		if (visible)
		{
			this.getContentPane().add(this.statusView, BorderLayout.SOUTH);
			SwingUtilities.updateComponentTreeUI(this.statusView);
		}
		else
		{
			this.getContentPane().remove(this.statusView);
		}

		this.getContentPane().doLayout();
	}

	public boolean isMessagePaneVisible()
	{
		return this.messageView.isVisible();
	}

	/**
	 * The root splitter is laid out again so the message pane's space is given or taken back.
	 */
	public void setMessagePaneVisible(boolean visible)
	{
		if (this.messageView == null)
		{
			return;
		}

		this.messageView.setVisible(visible);
		// the rootSplitter must update
		rootSplitter.doLayout();
	}

	/**
	 * Toggles the visibility of the left side of the browser
	 */
	public void toggleCurtain()
	{
		// If either left pane is showing, each showing pane whose base/unfiltered visibility is
		// set gets hidden; otherwise each hidden one with that flag set gets shown. The splitters
		// are laid out and the frame repainted afterwards.
		boolean anyPaneVisible =
			(this.projectView.isVisible() || this.structureView.isVisible());

		if (anyPaneVisible)
		{
			if (this.projectView.isVisible() && this.projectView.isBaseVisible())
			{
				this.projectView.setViewable(false);
			}

			if (this.structureView.isVisible() && this.structureView.isVisibleUnfiltered())
			{
				this.structureView.setStructureActive(false);
			}
		}
		else
		{
			if (!this.projectView.isVisible() && this.projectView.isBaseVisible())
			{
				this.projectView.setViewable(true);
			}

			if (!this.structureView.isVisible() && this.structureView.isVisibleUnfiltered())
			{
				this.structureView.setStructureActive(true);
			}
		}

		// must update!
		projectSplitter.doLayout();
		centerSplitter.doLayout();
		this.repaint();
	}

	/**
	 * Reports the unfiltered state, unlike the other pane getters, which report plain component
	 * visibility.
	 */
	public boolean isStructurePaneVisible()
	{
		return this.structureView.isVisibleUnfiltered();
	}

	public void setStructurePaneVisible(boolean visible)
	{
		if (this.structureView == null)
		{
			return;
		}

		// The center splitter and both left views are laid out again so the remaining pane takes
		// the freed space.
		this.structureView.setVisible(visible);

		// must update!
		centerSplitter.doLayout();
		projectView.doLayout();
		structureView.doLayout();
	}

	public boolean isContentPaneVisible()
	{
		return this.contentManager.isVisible();
	}

	public void setContentPaneVisible(boolean visible)
	{
		if (this.contentManager == null)
		{
			return;
		}

		// Open, switch and viewer calls reopen this pane automatically when it is hidden.
		this.contentManager.setVisible(visible);

		// must update!
		rootSplitter.doLayout();

		// must update!
		this.repaint();
	}

	public boolean isProjectPaneVisible()
	{
		return this.projectView.isVisible();
	}

	public void setProjectPaneVisible(boolean visible)
	{
		if (this.projectView == null)
		{
			return;
		}

		// Laid out the same way as the structure pane, since both share the left column.
		this.projectView.setVisible(visible);

		// must update!
		centerSplitter.doLayout();
		projectView.doLayout();
		structureView.doLayout();
	}

	public boolean isToolBarPaneVisible()
	{
		return this.toolBarPane.isVisible();
	}

	/**
	 * Showing adds the toolbar to the north slot and updates its UI; hiding removes it from the
	 * content pane.
	 */
	public void setToolBarPaneVisible(boolean visible)
	{
		// the toolbar pane may not have been created yet
		if (this.toolBarPane == null)
		{
			return;
		}

		this.toolBarPane.setVisible(visible);

		if (visible)
		{
			this.getContentPane().add(this.toolBarPane, BorderLayout.NORTH);
			SwingUtilities.updateComponentTreeUI(this.toolBarPane);
		}
		else
		{
			this.getContentPane().remove(this.toolBarPane);
		}

		this.getContentPane().validate();
	}


	// ============================================================
	// File opening methods
	// ============================================================

	/**
	 * Attempt to open the given URL as a file, and activate it.
	 * pass the null project to open a Url on the default project.
	 */
	public void doOpen(Url url, Project owner, boolean activate)
	{
		try
		{
			// A project URL activates that project and shows the project pane; any other URL is
			// opened as a node of the owner, or of the default project when the owner is null.
			if(Project.isProjectUrl(url)) {
				Project project = Project.getProject(url);
				this.getProjectView().setActiveProject(project);
				if (!this.isProjectPaneVisible())
				{
					this.setProjectPaneVisible(true);
				}
				this.setLastOpenedUrl(url);
			} else {

				if (owner == null)
				{
					owner = getDefaultProject();
				}

				Node node = owner.getNode(url);
				this.setActiveNode(node, true);

				// if necessary, add node to project
				if (activate)
				{
					// With activate set, the node is placed under the container selected in the
					// project view, or directly under the owner when nothing or a non-container is
					// selected.
					Node extraDirWin = getProjectView().getSelectedNode();
					if ((extraDirWin != null) && (extraDirWin instanceof NodeContainer)) {
						node.setParent(extraDirWin);
					} else {
						node.setParent(owner);
					}
				}

				this.setLastOpenedUrl(url);
				this.getStatusView().setText(Strings.format(ResourceStrings.getString(220), url.getFile()));
			}

		}
		catch (NoViewersException nv)
		{
			// No exception leaves this method: a missing viewer is reported in the status bar and
			// anything else is printed.
			this.getStatusView().setText(Strings.format(ResourceStrings.getString(23), url.getFileObject().getName()));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * A null owner makes doOpen use the default project.
	 */
	public void doOpen(File file, boolean activate)
	{
		this.doOpen(new Url(file), null, activate);
	}

	/**
	 * Opens every URL picked in a multi-selection chooser with the active project as owner; a null
	 * active project makes doOpen fall back to the default project.
	 */
	public void openFile(boolean activate)
	{
		UrlChooser urlChooser = new UrlChooser(this);
		urlChooser.setMultiSelectionEnabled(true);
		FileType.customizeUrlChooser(urlChooser);
		urlChooser.setTitle(ResourceStrings.getString(133));

		urlChooser.setVisible(true);
		Url[] url = urlChooser.getUrls();
		if (url != null)
		{
			for (int i = 0; i < url.length; i++)
			{
				Url vurl = url[i];

				// Make sure that the file the user wants to open actually exists
				// If it doesnt, ask
				if ((activate) && (!VFS.exists(vurl)))
				{
					// Only with activate set does a missing file prompt the user; any answer but
					// OK skips that URL and reports it in the status bar.
					if (JOptionPane.showConfirmDialog(this, ResourceStrings.getString(128),
						vurl.getFile(), JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION)
					{
						this.getStatusView().setText(Strings.format(ResourceStrings.getString(129), vurl.getFile()));
						vurl = null;
					}
				}
				if (vurl != null)
				{
					this.doOpen(vurl, this.getProjectView().getActiveProject(), activate);
				}
			}
		}
	}

	/**
	 * Accepts only project extensions, asks before opening a file that does not exist, and opens
	 * it through doOpen, which takes the project branch.
	 */
	public void openProjectFile()
	{
		Url vurl = this.chooseProjectFile();

		if (vurl != null)
		{
			// Checking the fileURL actual file type
			String scanExt = null;
			String s = vurl.getFile();
			int i;
			// A dot at position 0 or at the very end gives no extension: "proj.x" yields "x",
			// while "proj." yields null and shows the error dialog.
			if (((i = s.lastIndexOf('.')) > 0) && (s.length() > i + 1))
			{
				scanExt = s.substring(i + 1);
			}

			// no extension, or not a project extension
			if ((scanExt == null) || (!Project.isProjectExtension(scanExt)))
			{
				JOptionPane.showMessageDialog(this, ResourceStrings.getString(15), vurl.getFile(), JOptionPane.ERROR_MESSAGE, null);
				return;
			}

			if ((!VFS.exists(vurl)) && (JOptionPane.showConfirmDialog(this, ResourceStrings.getString(245),
				vurl.getFile(), JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION))
			{
				this.getStatusView().setText(Strings.format(ResourceStrings.getString(246), vurl.getFile()));
			}
			else
			{
				this.doOpen(vurl, this.getProjectView().getActiveProject(), false);
			}
		}
	}

	/**
	 * Single-selection chooser set up for project files; callers treat a null result as no
	 * selection.
	 */
	public Url chooseProjectFile()
	{
		UrlChooser urlChooser = new UrlChooser(this);
		urlChooser.setMultiSelectionEnabled(false);
		FileType.customizeUrlChooser(urlChooser, false, true);
		urlChooser.setTitle(ResourceStrings.getString(247));
		urlChooser.setVisible(true);
		return urlChooser.getUrl();
	}

	/**
	 * Walks up to the nearest existing directory: a file path like dir/src/Foo.java stores
	 * dir/src. A null argument, or a path with no existing ancestor, leaves the stored value
	 * unchanged.
	 */
	public static void setLastDirectory(File pathName)
	{
		while (pathName != null && !pathName.isDirectory())
		{
			pathName = pathName.getParentFile();
		}

		if (pathName != null)
		{
			lastDirectory = pathName;
		}
	}

	public static File getLastDirectory()
	{
		return lastDirectory;
	}

	// maintain the last opened file's url within the given browser
	public void setLastOpenedUrl(Url url)
	{
		// Besides storing the URL, pushes it onto the reopen history and moves the shared last
		// directory to the file's folder.
		this.lastOpenedUrl = url;
		HistoryPropertyGroup.pushReopenUrl(url);
		setLastDirectory(url.getFileObject());
	}

	// Private url of last opened file.
	public Url getLastOpenedUrl()
	{
		return this.lastOpenedUrl;
	}

	// ============================================================
	// LookAndFeel methods
	// ============================================================

	/**
	 * The IDE lookandfeel class name, initially the system lookandfeel.
	 */
	private static String ideLookAndFeelClassName = UIManager.getSystemLookAndFeelClassName();

	public static String getIDELookAndFeelClassName()
	{
		return ideLookAndFeelClassName;
	}

	/**
	 * Installs the look and feel class found by csg3ReflImpl.forName; the stored name changes only
	 * after installation succeeds, and then every live browser's component tree is updated.
	 */
	public static void setIDELookAndFeelClassName(String lookAndFeelClassName)
	{
		try
		{
			UIManager.setLookAndFeel((LookAndFeel)csg3ReflImpl.forName(lookAndFeelClassName).newInstance());
			ideLookAndFeelClassName = lookAndFeelClassName;

			Browser[] browser = getBrowsers();
			for (int i = 0; i < browser.length; i++)
			{
				SwingUtilities.updateComponentTreeUI(browser[i]);
			}
		}
		catch (Exception e)
		{
			// Failed to set the selected LAF.
			// Display a detailed error and continue.
			Browser anyBrowser = getActiveBrowser();
			// On failure the previous name stays, and the error goes to the active browser's
			// status bar if there is one.
			if (anyBrowser != null)
			{
				anyBrowser.getStatusView().setText(Strings.format(ResourceStrings.getString(81), lookAndFeelClassName, e.getMessage()), Color.red);
			}
		}
	}

	// ============================================================
   	// default (and application) Project stuff...
	// ============================================================

	private static Project defaultProject;

	/**
	 * Synchronized lazy load: the first call (buildLayout makes one) reads the URL set earlier
	 * through setDefaultProjectUrl and caches the project; an invalid URL becomes an
	 * AssertionException.
	 */
	public static synchronized Project getDefaultProject()
	{
		if (defaultProject == null)
		{
			Url url = getDefaultProjectUrl();
			try
			{
				defaultProject = Project.getProject(url);
			}
			catch (InvalidUrlException e)
			{
				throw new AssertionException();
			}
		}

		return defaultProject;
	}

	private static Url defaultProjectUrl;
	/**
	* Sets the Url for the Default Project used as the file search path.
	*/
	public static void setDefaultProjectUrl(Url url)
	{
		defaultProjectUrl = url;
	}
	/**
	* Retrieves the Url for the Default Project used as the file search path.
	*/
	public static Url getDefaultProjectUrl()
	{
		return defaultProjectUrl;
	}

	// ============================================================
   	// static Title methods
	// ============================================================

	private static String browserTitle = ResourceStrings.getString(91);

	private boolean suppressTitleUpdate = false;

	/**
	 * With an active node the title is the shared base title, " - " and the node's long display
	 * name, clipped by ClipPath only when maxlength is positive; with none it is the base title
	 * alone.
	 */
	String buildTitle(int maxlength)
	{
		String result = null;
		Node activeNode = this.getActiveNode();
		if (activeNode != null)
		{
			StringBuffer buff = new StringBuffer(browserTitle);
			buff.append(" - ");
			buff.append(maxlength > 0
				?	ClipPath.clipMenuItemPath(activeNode.getLongDisplayName(), maxlength)
				: activeNode.getLongDisplayName());
			result = buff.toString();
		}
		else
		{
			result = browserTitle;
		}

		return result;
	}

	/**
	 * Each browser has its own title, but the first part of it is the same.
	 * The second part of it is depending on the current activeNode.  This is:
	 * long displayname
	 */
	private void updateTitle()
	{
		// Skipped while close() closes its nodes; updateTitle passes -1, so its title is never
		// clipped.
		if (!suppressTitleUpdate) {
			setTitle(buildTitle(-1));
		}
	}

	public static String getBrowserTitle()
	{
		return browserTitle;
	}

	/**
	 * Every live browser is retitled right away.
	 */
	public static void setBrowserTitle(String title)
	{
		browserTitle = title;

		// update the title of all running browsers
		Browser[] browser = getBrowsers();
		for (int i = 0; i < browser.length; i++)
		{
			browser[i].updateTitle();
		}
	}

	/**
	 * Climbs the parent chain of an AWT component to its enclosing Browser; a non-component, or a
	 * chain that ends without a Browser, falls back to the active browser, which can be null.
	 */
	public static Browser findBrowser(Object component)
	{
		if (component instanceof Browser)
		{
			return (Browser)component;
		}

		if (component instanceof Component)
		{
			return findBrowser(((Component)component).getParent());
		}

		return Browser.getActiveBrowser();
	}

	/**
	 * The flag is handed straight to ContentView.registerFactory; the one-argument version passes
	 * false.
	 */
	public static void registerNodeViewerFactory(NodeViewerFactory factory, boolean progressbarUnder)
	{
		ContentView.registerFactory(factory, progressbarUnder);
	}

	public static void registerNodeViewerFactory(NodeViewerFactory factory)
	{
		ContentView.registerFactory(factory, false);
	}

	// ============================================================
   	// static instance management methods
	// ============================================================

	// the most recently activated browser
	private static WeakReference activeBrowserRef;
	private static boolean constructing;
    private static boolean shutdownHookInstalled = false;
	static Thread shutdownHook = new ShutdownHook();
	/**
	 * Null before the first browser is built, or once the active browser has been garbage
	 * collected.
	 */
	public static Browser getActiveBrowser()
	{
		return activeBrowserRef != null ? (Browser) activeBrowserRef.get() : null;
	}

	/**
	 * Returns the live browsers in the order in which they were created.
	 */
	public static synchronized Browser[] getBrowsersNonZ()
	{
		// Cleared references are dropped while the creation order is kept: refs [B1, cleared, B3]
		// give [B1, B3].
		int size = browserRefs.size();
		Browser[] browsers = new Browser[size];
		int count = 0;
		for (int i = 0; i < size; i++)
		{
			browsers[count] = (Browser) ((WeakReference) browserRefs.get(i)).get();
			if (browsers[count] != null)
			{
				count++;
			}
		}

		// array of postives
		Browser[] result = new Browser[count];
		System.arraycopy(browsers, 0, result, 0, count);

		return result;
	}

	/**
	 * This static method gets returns the browsers in reverse z-order.  It will never return
	 * null instances, but close actions may be performed upon browsers in the array.
	 * NOTE: subsequent calls to getBrowsers will return different counts.
	 */
	public static synchronized Browser[] getBrowsers()
	{
		// Reads the stack from the top, so with B3 most recently activated over B2 and B1 the
		// result is [B3, B2, B1].
		int size = browserStack.size();
		int count = 0;
		Browser[] browsers = new Browser[size];

		for (int i = size - 1; i >= 0; i--)
		{
			browsers[count] = (Browser)((WeakReference)browserStack.get(i)).get();
			if (browsers[count] != null)
			{
				count++;
			}
		}

		// array of postives
		Browser[] result = new Browser[count];
		System.arraycopy(browsers, 0, result, 0, count);

		return result;
	}

	/**
	 * @see #getBrowserRefs
	 */
	public static int getBrowserCount()
	{
		// Counts stack entries, including any whose browser has already been collected, so it can
		// be larger than getBrowsers().length.
		return browserStack.size();
	}

	/**
	 * Package-level accessors for companion classes; they return the live collections, references
	 * and components themselves, so changes made through them act on this class's state.
	 */
	static ArrayList getWaitTimers(Browser b) {
		return b.waitTimers;
	}

	static Stack getBrowserStack() {
       	return browserStack;
	}

    static ArrayList getBrowserRefs() {
        return browserRefs;
    }

    static WeakReference getSelfRef(Browser b) {
        return b.selfRef;
    }

	static StructureView getStructureViewOf(Browser b) {
		return b.structureView;
    }

	static Splitter getRootSplitter(Browser b) {
		return b.rootSplitter;
    }

	static Splitter getCenterSplitter(Browser b) {
		return b.centerSplitter;
    }

	static Splitter getProjectSplitter(Browser b) {
		return b.projectSplitter;
    }

	/**
	 * The one TimerListener passed to every UpdateTimer's Timer constructor.
	 */
	static ActionListener getUpdateListener() {
		return updateListener;
	}

    /**
     * Ids start at 1: nextId returns 1, 2, 3 and so on, and currentId returns the last one issued,
     * or 0 before any.
     */
    private static int idCounter = 0;

    static int nextId() {
		return ++idCounter;
	}

	static int currentId() {
		return idCounter;
	}

	// the actions are created after the other static state has been set up
	static
	{
		// Static initializers run in textual order, so this block sees the registries, the title
		// and the other static fields above already set. Each new action here is built from
		// several resource strings, one of them cut to its first character.
		STATE_ToolBarPaneVisible = new ToolBarPaneState(ResourceStrings.getString(396), ResourceStrings.getString(398).charAt(0), ResourceStrings.getString(397));
		STATE_ProjectPaneVisible = new ProjectPaneAction(ResourceStrings.getString(252), ResourceStrings.getString(254).charAt(0), ResourceStrings.getString(253));
		STATE_ContentPaneVisible = new ContentPaneAction(ResourceStrings.getString(59), ResourceStrings.getString(61).charAt(0), ResourceStrings.getString(60));
		STATE_StructurePaneVisible = new StructurePaneAction(ResourceStrings.getString(372), ResourceStrings.getString(374).charAt(0), ResourceStrings.getString(373));
		STATE_StatusPaneVisible = new StatusPaneState(ResourceStrings.getString(369), ResourceStrings.getString(371).charAt(0), ResourceStrings.getString(370));
		// The edit and search delegates also carry an icon from BrowserIcons; Delete, SelectAll,
		// incremental search, ContextMenu and Refresh use the shorter constructors.
		DELEGATE_Undo = new DelegateAction(ResourceStrings.getString(400), ResourceStrings.getString(402).charAt(0), ResourceStrings.getString(401), BrowserIcons.ICON_UNDO, ResourceStrings.getString(403));
		DELEGATE_Redo = new DelegateAction(ResourceStrings.getString(255), ResourceStrings.getString(257).charAt(0), ResourceStrings.getString(256), BrowserIcons.ICON_REDO, ResourceStrings.getString(258));
		DELEGATE_Cut = new DelegateAction(ResourceStrings.getString(84), ResourceStrings.getString(86).charAt(0), ResourceStrings.getString(85), BrowserIcons.ICON_CUT, ResourceStrings.getString(87));
		DELEGATE_Copy = new DelegateAction(ResourceStrings.getString(65), ResourceStrings.getString(71).charAt(0), ResourceStrings.getString(70), BrowserIcons.ICON_COPY, ResourceStrings.getString(72));
		DELEGATE_Paste = new DelegateAction(ResourceStrings.getString(227), ResourceStrings.getString(229).charAt(0), ResourceStrings.getString(228), BrowserIcons.ICON_PASTE, ResourceStrings.getString(230));
		DELEGATE_Delete = new DelegateAction(ResourceStrings.getString(100), ResourceStrings.getString(107).charAt(0), ResourceStrings.getString(102), BrowserIcons.ICON_DELETE);
		DELEGATE_SelectAll = new DelegateAction(ResourceStrings.getString(344), ResourceStrings.getString(348).charAt(0), ResourceStrings.getString(347));
		DELEGATE_SearchFind = new DelegateAction(ResourceStrings.getString(135), ResourceStrings.getString(137).charAt(0), ResourceStrings.getString(136), BrowserIcons.ICON_FIND, ResourceStrings.getString(138));
		DELEGATE_SearchReplace = new DelegateAction(ResourceStrings.getString(299), ResourceStrings.getString(301).charAt(0), ResourceStrings.getString(300), BrowserIcons.ICON_REPLACE, ResourceStrings.getString(302));
		DELEGATE_SearchAgain = new DelegateAction(ResourceStrings.getString(340), ResourceStrings.getString(342).charAt(0), ResourceStrings.getString(341), BrowserIcons.ICON_FINDAGAIN, ResourceStrings.getString(343));
		DELEGATE_SearchIncremental = new DelegateAction(ResourceStrings.getString(157), ResourceStrings.getString(159).charAt(0), ResourceStrings.getString(158));
		DELEGATE_ContextMenu = new DelegateAction(ResourceStrings.getString(62), ResourceStrings.getString(64).charAt(0), ResourceStrings.getString(63));
		DELEGATE_Refresh = new DelegateAction(ResourceStrings.getString(259), ResourceStrings.getString(261).charAt(0), ResourceStrings.getString(260));
		// Reading these static fields initializes BrowserNavigate, ProjectView, BrowserFile,
		// BrowserWindow and BrowserView if they were not initialized yet, so those classes build
		// their actions at this point.
		ACTION_NavigateBack = BrowserNavigate.ACTION_NavigateBack;
		ACTION_NavigateForward = BrowserNavigate.ACTION_NavigateForward;
		GROUP_NavigateTo = BrowserNavigate.GROUP_NavigateTo;
		ACTION_NextOpenNode = BrowserNavigate.ACTION_NextOpenNode;
		ACTION_PreviousOpenNode = BrowserNavigate.ACTION_PreviousOpenNode;
		ACTION_NewFolder = ProjectView.ACTION_NewFolder;
		ACTION_FileOpen = BrowserFile.ACTION_FileOpen;
		ACTION_ProjectFileOpen = BrowserFile.ACTION_ProjectFileOpen;
		ACTION_NodeSave = BrowserFile.ACTION_NodeSave;
		ACTION_NodeSaveAs = BrowserFile.ACTION_NodeSaveAs;
		ACTION_NodeRename = BrowserFile.ACTION_NodeRename;
		ACTION_Print = BrowserFile.DELEGATE_Print;
		ACTION_PageLayout = BrowserFile.ACTION_PageLayout;
		ACTION_ProjectNodeRename = ProjectView.ACTION_ProjectNodeRename;
		ACTION_NodeSaveAll = BrowserFile.ACTION_NodeSaveAll;
		ACTION_ProjectSave = BrowserFile.ACTION_ProjectSave;
		ACTION_ProjectSaveAs = BrowserFile.ACTION_ProjectSaveAs;
		ACTION_NodeClose = BrowserFile.ACTION_NodeClose;
		ACTION_NodeCloseAll = BrowserFile.ACTION_NodeCloseAll;
		ACTION_NodeRevert = BrowserFile.ACTION_NodeRevert;
		GROUP_Reopen = BrowserFile.GROUP_Reopen;
		ACTION_EditProjectProperties = BrowserFile.ACTION_EditProjectProperties;
		ACTION_EditDefaultProjectProperties = BrowserFile.ACTION_EditDefaultProjectProperties;
		ACTION_BrowserNew = BrowserWindow.ACTION_BrowserNew;
		ACTION_BrowserMinimizeAll = BrowserWindow.ACTION_BrowserMinimizeAll;
		ACTION_BrowserRestoreAll = BrowserWindow.ACTION_BrowserRestoreAll;
		ACTION_BrowserCascadeAll = BrowserWindow.ACTION_BrowserCascadeAll;
		ACTION_BrowserTileAll = BrowserWindow.ACTION_BrowserTileAll;
		ACTION_BrowserShow = BrowserWindow.ACTION_BrowserShow;
		ACTION_BrowserIconify = BrowserWindow.ACTION_BrowserIconify;
		ACTION_BrowserExit = BrowserWindow.ACTION_BrowserExit;
		GROUP_OpenWindows = BrowserWindow.GROUP_OpenWindows;
		GROUP_OpenBrowsers = BrowserWindow.GROUP_OpenBrowsers;
		ACTION_ToggleCurtain = BrowserView.ACTION_ToggleCurtain;
		STATE_MessagePaneVisible = BrowserView.STATE_MessagePaneVisible;
		ACTION_ToolBarShowAll = BrowserView.ACTION_ToolBarShowAll;
		ACTION_ToolBarHideAll = BrowserView.ACTION_ToolBarHideAll;
		GROUP_ToolBars = BrowserView.GROUP_ToolBars;
	}

}
