/*
 * Shows a file's revision history as a tabbed panel: content viewer, revision listing and, for
 * text files, diffs. A CardLayout switches between the tabs and a wait panel. The fetch threads,
 * the updater and the tab listener reach the panels, flags and layout through package-level static
 * accessors. A revision cache of two parallel Vectors, keys and bytes at matching indices, is
 * filled from DiffView and locked on the static waitMessage string, so every instance shares one
 * lock. selectedRevision holds the revision string that each tab is brought back to when shown,
 * and the listing and diff tabs are built only when JBuilderInfo reports the needed edition.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.teamdev.vcs.RevisionInfo;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Images;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class HistoryViewerComponent extends JPanel {

	public FileNode getNode() {
		return node;
	}

	// Accessors used by the fetch threads, the updater and the tab listener
	static FileNode getNode(HistoryViewerComponent c) {
		return c.node;
	}

	static JTabbedPane getPageTabs(HistoryViewerComponent c) {
		return c.tabbedPane;
	}

	static Toolbar getModeController(HistoryViewerComponent c) {
		return c.toolbar;
	}

	static JLabel getStatusLabel(HistoryViewerComponent c) {
		return c.waitLabel;
	}

	static RevListingPanel getListingPanel(HistoryViewerComponent c) {
		return c.listingPanel;
	}

	static void setListingPanel(HistoryViewerComponent c, RevListingPanel panel) {
		c.listingPanel = panel;
	}

	static RevViewerPanel getViewerPanel(HistoryViewerComponent c) {
		return c.viewerPanel;
	}

	static void setViewerPanel(HistoryViewerComponent c, RevViewerPanel panel) {
		c.viewerPanel = panel;
	}

	static DiffPanel getDiffPanel(HistoryViewerComponent c) {
		return c.diffPanel;
	}

	static void setDiffPanel(HistoryViewerComponent c, DiffPanel panel) {
		c.diffPanel = panel;
	}

	static boolean isDiffSupported(HistoryViewerComponent c) {
		return c.isTextFile;
	}

	static String getSelection(HistoryViewerComponent c) {
		return c.selectedRevision;
	}

	static boolean isPendingSwitch(HistoryViewerComponent c) {
		return c.initialLoadPending;
	}

	static void setPendingSwitch(HistoryViewerComponent c, boolean pending) {
		c.initialLoadPending = pending;
	}

	static CardLayout getCardLayout(HistoryViewerComponent c) {
		return c.cardLayout;
	}

	static JPanel getCardHost(HistoryViewerComponent c) {
		return c.cardPanel;
	}

	/**
	 * Called once the tabbed pane is shown: the tool bar follows the first tab and the node.
	 */
	static void showTabbedPane(HistoryViewerComponent c) {
		c.updateToolbarState();
	}

	/**
	 * The toolbar is reset to mode 0. Its operations are enabled only when the browser's active
	 * node, not this component's node, exists as a file on disk.
	 */
	private void updateToolbarState() {
		toolbar.setCurrentMode(0);
		FileNode node = VCSUtils.getBrowserActiveNode();
		if (node == null)
			toolbar.setOperationsEnabled(false);
		else {
			if (node.getUrl().getFileObject().exists())
				toolbar.setOperationsEnabled(true);
			else
				toolbar.setOperationsEnabled(false);
		}
	}

	/**
	 * Mode 1 takes the listing tab's selection, and only in the enterprise edition. Mode 0 takes
	 * the content tab's selection. In any other case info stays null and nothing is reverted.
	 */
	public void revertCurrentSelection(){
		RevisionInfo info = null;
		if (JBuilderInfo.isEntEnabled()){
			if (toolbar.getCurrentMode()==1){
				info = listingPanel.getSelectedRevision();
			}
		}
		if (toolbar.getCurrentMode()==0){
			info = viewerPanel.getSelectedRevision();
		}

		if (info!=null){
			RevertProgressWizard wiz = new RevertProgressWizard(this,info);
			wiz.show();
		}
     }


	/**
	 * Maps a content-table row to its revision string. A negative index, a missing table model or
	 * a row without a revision leaves selectedRevision unchanged.
	 */
	public void updateTableSelections(int index){
			int currentIndex = index;
			if (this.viewerPanel!=null && this.viewerPanel.getTableModel()!=null){

			if (currentIndex>=0){
				RevisionInfo info = viewerPanel.getTableModel()
				.getRevisionAt(currentIndex);
				if (info!=null){
					selectedRevision = info.getRevisionNumber().getRevisionString();
				}
			}
		}
	}

	public void loadDifferences() {
		if (JBuilderInfo.isProEnabled())
			diffPanel.loadDiffTables();
	 }

	public void loadRevisionListings() {
		if (JBuilderInfo.isEntEnabled())
			listingPanel.loadRevisionListings();
	}

	public void showRevisionListings(){
		if (JBuilderInfo.isEntEnabled())
			listingPanel.updateCurrentSelection(selectedRevision);
	}

	public void showDifferences() {
		if (JBuilderInfo.isProEnabled())
			diffPanel.updateCurrentSelection(selectedRevision);
	}

	public void showRevisionViewer() {
		viewerPanel.updateCurrentSelection(selectedRevision);
	}

	/**
	 * Keeps only the most recently added cache entry. With 4 entries, element 0 is removed three
	 * times from both vectors, leaving the fourth.
	 */
	public void viewerDeactivated(){
		synchronized(waitMessage){
			int revCount = revisionBytes.size();
			if (revCount>1){
				int stopAt = revCount-1;
				for ( int ii = 0; ii<stopAt;ii++){
					revisionBytes.removeElementAt(0);
					revisionStrings.removeElementAt(0);
				}
			}
		}
	}

	/**
	 * Starts a full fetch, then empties the cache by replacing both vectors.
	 */
	public void refresh() {
		RevisionFetchThread rt = new RevisionFetchThread(this);

		rt.start();
		revisionBytes = new Vector();
		revisionStrings = new Vector();
	}

	/**
	 * Keys equal to message strings 2 and 31 are never cached. A duplicate key is ignored, so the
	 * first bytes stored for a key are kept.
	 */
	public void addRevisionToCache(byte[] bytes, String key) {
		synchronized(waitMessage){
			if (key.equals(Messages.lookupString(2)) || key.equals(Messages.lookupString(31)))
				return;

			if (!isRevisionInCache(key)) {
				revisionStrings.addElement(key);
				revisionBytes.addElement(bytes);
			}
		}
	}

	/**
	 * Linear search over the keys; the matching index is read from revisionBytes. Returns null
	 * when the key is absent.
	 */
	public byte[] getRevisionFromCache(String key) {
		synchronized(waitMessage){
			for (int ii = 0; ii < revisionStrings.size(); ii++) {
				String revString = (String) revisionStrings.elementAt(ii);
				if (revString.equals(key))
					return (byte[]) revisionBytes.elementAt(ii);
			}
			return null;
		}
	}

	public boolean isRevisionInCache(String key) {
		synchronized(waitMessage){
			for (int ii = 0; ii < revisionStrings.size(); ii++) {
				String revString = (String) revisionStrings.elementAt(ii);
				if (revString.equals(key))
					return true;
			}
			return false;
		}
	}

	/**
	 * On the first activation the wait card is shown and a full fetch starts. This continues until
	 * initialLoadPending is cleared through setPendingSwitch; after that, each activation runs the
	 * lighter local refresh.
	 */
	public void checkUpdate() {
		//reload table model
		if (initialLoadPending) {
			waitLabel.setText(waitMessage);
			cardLayout.show(cardPanel, "waitPanel");
			RevisionFetchThread rt = new RevisionFetchThread(this);
			rt.start();
		}
		else{
			LocalRevisionRefreshThread rr = new LocalRevisionRefreshThread(this);
			rr.start();
		}
	}

	/**
	 * Cancels pending panel work and drops the panels. The load and show methods dereference them,
	 * so they must not be called after this.
	 */
	public void deactivate() {
		if (JBuilderInfo.isEntEnabled()){
			listingPanel = null;
		}
		viewerPanel.cancelPendingRevision();
		viewerPanel = null;
		if (JBuilderInfo.isProEnabled()){
			if (diffPanel != null) diffPanel.cancelPendingDiff();
			diffPanel = null;
		}
	}

	/**
	 * Tab order is fixed: 0 is the content tab, 1 the listing tab, and 2 the diff tab, which
	 * exists only for text files. setEnabledAt relies on these indices. In editions without a
	 * feature, its tab holds a disabled, empty placeholder. The wait card shows first.
	 */
	private void buildUi() throws Exception {
		cardPanel.setLayout(cardLayout);
		// create the tabs
		if (JBuilderInfo.isEntEnabled()){
			listingPanel = new RevListingPanel(this);
		}
		viewerPanel = new RevViewerPanel(this);
		waitPanel = new JPanel();
		if (isTextFile && JBuilderInfo.isProEnabled())
			diffPanel = new DiffPanel(this);

		toolbar = new Toolbar(this);

		setLayout(new BorderLayout());
		add(cardPanel, BorderLayout.CENTER);

		tabbedPane.addTab(Messages.lookupString(17),
						  contentIcon, viewerPanel,
						  Messages.lookupString(18));

		if (JBuilderInfo.isEntEnabled()){
			tabbedPane.addTab(Messages.lookupString(46),
							  infoIcon, listingPanel,
							  Messages.lookupString(47));
		}
		else{
			tabbedPane.addTab(Messages.lookupString(46),
							  disabledInfoIcon, new JPanel(),
							  Messages.lookupString(29));
			tabbedPane.setEnabledAt(1,false);
		}

		if (isTextFile){
			if (JBuilderInfo.isProEnabled()){
				tabbedPane.addTab(Messages.lookupString(24),
							  diffIcon, diffPanel,
							  Messages.lookupString(25));
			}
			else{
				tabbedPane.addTab(Messages.lookupString(24),
							  disabledDiffIcon, new JPanel(),
							  Messages.lookupString(68));
				tabbedPane.setEnabledAt(2,false);
			}
		}

		cardPanel.add(tabbedPane, "tabbedPane");
		cardPanel.add(waitPanel, "waitPanel");
		waitLabel = new JLabel(waitMessage);

		waitLabel.setHorizontalAlignment(JLabel.CENTER);

		waitLabel.setIcon(Icons.getIcon(HistoryViewerComponent.class, "image/waitwl132.gif"));

		waitPanel.setLayout(new BorderLayout());
		waitPanel.add(waitLabel, BorderLayout.CENTER);
		add(toolbar, BorderLayout.NORTH);
		cardLayout.show(cardPanel, "waitPanel");

		tabbedPane.addChangeListener(new HistoryTabChangeListener(this));
	}

	/**
	 * member vars
	 */
	private String selectedRevision = Messages.lookupString(31);
	private FileNode node;

	/**
	 * constructor
	 */
	Vector revisionStrings = new Vector();
	Vector revisionBytes = new Vector();
	public HistoryViewerComponent(Node node) {
		super();
		this.node = (FileNode) node;
		// isTextFile must be set before buildUi, which decides from it whether to build the diff
		// panel and add its tab.
		this.isTextFile = (node instanceof TextFileNode);
		try {
			buildUi();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * UI Stuff
	 */
	private Toolbar toolbar;
	private JTabbedPane tabbedPane = new JTabbedPane(SwingConstants.BOTTOM);
	private CardLayout cardLayout = new CardLayout();
	private JPanel cardPanel = new JPanel();
	private JPanel waitPanel;
	private JLabel waitLabel;

	private static final String waitMessage =
			Messages.lookupString(63);



	private boolean isTextFile = true;

	Vector revisionQueue = new Vector();
	/**
	 * The repository revisions of the last full fetch, reused by the local refreshes.
	 */
	Vector cachedRevisions = new Vector();
	/**
	 * True until the first full fetch is cleared through setPendingSwitch; checkUpdate reads it to
	 * choose between a full fetch and a local refresh.
	 */
	private boolean initialLoadPending = true;
	private GridBagLayout gridLayoutPrimary = new GridBagLayout(), gridLayoutSecondary = new GridBagLayout();
	//static icons
	private static final Icon contentIcon = Icons.getIcon(HistoryViewerComponent.class,
		"image/content116.gif");

	private static final Image infoImage =
			Images.getImage(HistoryViewerComponent.class,
															   "image/info116.gif");

	private static final Icon infoIcon = Icons.getIcon(infoImage);

	 private static final Icon disabledInfoIcon = Icons.getIcon(
		 Images.getDisabledImage(infoImage));

	private static final Image diffImage =
			Images.getImage(HistoryViewerComponent.class,
															   "image/diff116.gif");
	private static final Icon diffIcon = Icons.getIcon(diffImage);
	 private static final Icon disabledDiffIcon = Icons.getIcon(
			 Images.getDisabledImage(diffImage));

	private GridBagLayout gridLayout = new GridBagLayout();
	private DiffPanel diffPanel;
	private RevViewerPanel viewerPanel;
	private RevListingPanel listingPanel;
}
