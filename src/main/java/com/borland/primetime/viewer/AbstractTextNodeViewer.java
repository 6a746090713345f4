package com.borland.primetime.viewer;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Context;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.util.WeakValueHashMap;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

/**
 * <p>AbstractTextNodeViewer is a front end for the BufferNodeList and NodeViewList
 * classes. This viewer attaches itself to a Context object, and it makes sure
 * that the text in that Context is associated with the Buffer that should be
 * showing that text.  For instance if one node is under two contexts (like a 
 * split file demo), then both contexts will be attached to the same buffer.  
 * Similarly if the user opens two different views on the same node in the same 
 * browser, then both of those views will also be attached to the same buffer.
 * This class will ensure that the same (a single per file node) TextStructure 
 * is used and will be able to retrieve the Insight object and set the 
 * TextStructure on the Insight object. 
 *
 */
public abstract class AbstractTextNodeViewer extends AbstractNodeViewer {
	/**
	 * Shared by all viewers: maps a buffer URL without anchor to its BufferNodeList; access locks
	 * the map.
	 */
	private static Map bufferNodeLists;
	/**
	 * Shared by all viewers: maps a viewer and node pair to its NodeViewList; access locks the
	 * map.
	 */
	private static Map nodeViewLists;
	/**
	 * One reusable key for lookups; only valid while the nodeViewLists lock is held.
	 */
	private static ViewerNodeKey lookupKey;

  /**
	 * Creates a BufferNodeList to handle the TextStructure and Insight objects
	 * for this Buffer.  Derived classes must implement this so we can never
	 * get a TextStructure that doesn't match our Insight object.
	 */
	protected abstract BufferNodeList createBufferNodeList(Buffer buffer, FileNode node);

  /**
	 * Returns the BufferNodeList shared for the buffer's URL. A new one is
	 * created if none exists or the existing one has no views left.
	 */
	protected BufferNodeList getBufferNodeList(Buffer buffer, FileNode node) {
		// The map of bufferNodeLists is shared across all viewers.
		synchronized (bufferNodeLists) {
			// The anchor is dropped, so URLs that differ only in anchor share one list.
			Url bufferUrl = buffer.getUrl().withAnchor(null);
			BufferNodeList bufferNodeList =
			 (BufferNodeList) bufferNodeLists.get(bufferUrl);
			// A list with no views left is replaced, so a reopened file gets fresh state.
			if (bufferNodeList != null && !bufferNodeList.hasViews()) {
				bufferNodeLists.remove(bufferUrl);
				bufferNodeList = null;
			}
			if (bufferNodeList == null) {
				bufferNodeList = createBufferNodeList(buffer, node);
				bufferNodeLists.put(bufferUrl, bufferNodeList);
			}
			return bufferNodeList;
		}
	}

	/**
	 * Checks to see if a NodeViewList exists for this viewer and node pair.
	 */
	protected boolean hasNodeViewList(AbstractTextNodeViewer viewer, FileNode node) {
		synchronized (nodeViewLists) {
			// lookupKey keeps this pair after return, unlike getNodeViewList, which clears it.
			lookupKey.setValue(viewer, node);
			return nodeViewLists.get(lookupKey) != null;
		}
	}

	/**
	 * When the viewer is activated, it will call this method to find if there is
	 * any set of single viewers which are already defined to view some file.
	 * If none are set, then a new NodeViewList is created to track the shared
	 * Insight and TextStructure objects for this buffer and node combination.
	 */
	protected NodeViewList getNodeViewList(AbstractTextNodeViewer viewer, FileNode node) {
		// This method needs to be synchronized because there's one hashtable of
		// nodeViewLists that's shared across all Editors so that they can
		// share a single TextStructure and Insight object and so that when you
		// split, the new viewer can show the document immediately.
		synchronized (nodeViewLists) {
			lookupKey.setValue(viewer, node);
			NodeViewList list = (NodeViewList) nodeViewLists.get(lookupKey);
			if (list == null) {
				// A new key is stored because lookupKey is changed by every later lookup.
				ViewerNodeKey key = new ViewerNodeKey(viewer, node);
				// The list is built for this viewer, not the viewer argument.
				list = new NodeViewList(this, node);
				nodeViewLists.put(key, list);
			}
			// Clearing the shared key drops its references to the viewer and node.
			lookupKey.setValue(null, null);
			return list;
		}
	}

	/**
	 * Releases the views of this viewer and file node and forgets their
	 * NodeViewList.
	 */
	public void releaseViewer() {
		Node node = context.getNode();
		if (node instanceof FileNode) {
			FileNode fileNode = (FileNode) node;
			if (hasNodeViewList(this, fileNode)) {
				getNodeViewList(this, fileNode).releaseViews();
			}
			// Removal happens under the nodeViewLists lock, like the other accesses.
			synchronized (nodeViewLists) {
				nodeViewLists.remove(new ViewerNodeKey(this, fileNode));
			}
		}
	}

	/**
	 * When the browser is activated, the editor of the focused view becomes
	 * the focused editor.
	 */
	public void browserActivated() {
		if (viewerComponent != null) {
			// Assumes the viewer component is a TextViewerComponent, as createViewerComponent
			// builds it.
			EditorAction.setFocusedEditor(((TextViewerComponent) viewerComponent).
			 getFocusedView().getEditor());
		}
	}

	/**
	 * When the viewer is activated, the file node is set on its TextStructure,
	 * and the editor of the focused view gets the focus if requested.
	 */
	public void viewerActivated(boolean focusEditor) {
		// Assumes a FileNode; another node type throws ClassCastException.
		FileNode node = (FileNode) context.getNode();
		// getStructure creates the NodeViewList for this pair if it is missing.
		TextStructure structure = getStructure(node);
		if (structure != null) {
			structure.setFileNode(node);
		}
		if (focusEditor && viewerComponent != null) {
			((TextViewerComponent) viewerComponent).getFocusedView().getEditor().
			 requestFocus();
		}
	}

	/**
	 * Creates the component that represents the top level of the viewer's structure.
	 */
	public JComponent createStructureComponent() {
		// With no TextStructure there is no structure view and null is returned.
		TextStructure textStructure = getStructure((FileNode) context.getNode());
		if (textStructure != null) {
			return new TextStructureView(textStructure);
		} else {
			return null;
		}
	}

	public JComponent createViewerComponent() {
		TextViewerComponent component =
		 new TextViewerComponent(context, this);
		return component;
	}

	/**
	 * This method is called when the viewer needs to change what node it is
	 * viewing. The structure view is given the TextStructure of the new node.
	 */
	public void viewerNodeChanged() {
		// Only a TextStructureView can take the new structure; any other component stays as it is.
		if (structureComponent instanceof TextStructureView) {
			TextStructureView structureView =
			 (TextStructureView) structureComponent;
			TextStructure textStructure =
			 getStructure((FileNode) context.getNode());
			if (textStructure != null) {
				structureView.setTextStructure(textStructure);
			}
		}
	}

	/**
	 * Checks and see if we've already created an Editor to use for this
	 * viewer node pair.
	 */
	public boolean hasExistingEditor() {
		// With no viewer component yet there is no editor, even if a NodeViewList exists.
		if (viewerComponent == null) {
			return false;
		}
		Node node = context.getNode();
		if ((node instanceof FileNode) &&
		 hasNodeViewList(this, (FileNode) node)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the current Editor for this viewer and node combination.
	 */
	public EditorPane getEditor() {
		// Builds the viewer component if needed, so calling this creates the editor.
		return ((TextViewerComponent) getViewerComponent()).getFocusedView().
		 getEditor();
	}

	/**
	 * Returns the Insight object that was created for the specified node
	 */
	public Insight getInsight(FileNode node) {
		// Creates the NodeViewList for this pair if it is missing.
		return getNodeViewList(this, node).getInsight();
	}

	/**
	 * Returns the TextStructure which was created for the specified node
	 */
	public TextStructure getStructure(FileNode node) {
		BufferNodeList bufferNodeList = getNodeViewList(this, node).getBufferNodeList();
		return bufferNodeList != null ? bufferNodeList.getTextStructure() : null;
	}

	/**
	 * Releases a TextView from it's Editor's Insight object and removes it from
	 * the NodeViewList. 
	 */
	void releaseView(TextView textView, FileNode node) {
		// Insight releases the editor before the view leaves the list and the view is released.
		getInsight(node).release(textView.getEditor());
		getNodeViewList(this, node).removeView(textView);
		textView.release(context.getBrowser());
	}

	/**
	 * This attaches a TextView to the Insight object and adds it to the NodeViewList.
	 */
	void attachView(TextView textView, Context context, FileNode node) {
		// The view joins the list before Insight activates its editor.
		getNodeViewList(this, node).addView(textView);
		getInsight(node).activate(textView.getEditor(), context, null);
	}

	public AbstractTextNodeViewer(Context newContext) {
		super(newContext);
	}

	static {
		lookupKey = new ViewerNodeKey(null, null);
		nodeViewLists = new HashMap();
		// bufferNodeLists holds its values weakly, so lists no one else references can be dropped.
		bufferNodeLists = new WeakValueHashMap();
	}
}
