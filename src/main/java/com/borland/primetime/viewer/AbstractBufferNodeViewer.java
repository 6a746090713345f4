package com.borland.primetime.viewer;

import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodeListener;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.BufferListener;
import com.borland.primetime.vfs.BufferUpdater;
import com.borland.primetime.vfs.ReadOnlyException;

import java.io.IOException;

/**
 * This class is an abstract base class to provide the basic of viewing
 * objects that represent the contents of a Buffer object.  A subclass
 * of this class knows how to translate between its own content
 * and the byte[] that's set for a Buffer.
 *
 */
public abstract class AbstractBufferNodeViewer extends AbstractNodeViewer
	implements NodeListener, BufferUpdater, BufferListener
{
  /**
	 * One of the UPDATE_ constants.
	 */
	private int updateMode;
	/**
	 * Combination of the *_FLAG bits describing the current state.
	 */
	private int updateFlags = CONTENT_STALE_FLAG | BROWSER_ACTIVE_FLAG;
	protected Buffer buffer;
	/**
	 * Bit 4: the viewer's content is behind the buffer and needs reloading.
	 */
	private static final int CONTENT_STALE_FLAG = 1 << 2;
	/**
	 * Bit 2: the browser holding this viewer is active.
	 */
	private static final int BROWSER_ACTIVE_FLAG = 1 << 1;
	/**
	 * Bit 1: the viewer itself is visible.
	 */
	private static final int VIEWER_ACTIVE_FLAG = 1;

	/**
	 * Viewer never updates its buffer content.
	 */
	public static final int UPDATE_NEVER = 3;

	/**
	 * Viewer should update its buffer content when it becomes active.
	 */
	public static final int UPDATE_WHEN_ACTIVE = 2;

	/**
	 * Viewer should update its buffer content when it becomes visible.
	 */
	public static final int UPDATE_WHEN_VISIBLE = 1;

	/**
	 * Viewer should update its buffer content always.
	 */
	public static final int UPDATE_ALWAYS = 0;

	/**
	 * Called afterwards - so this can do nothing.
	 */
	public void bufferStateChanged(Buffer buffer, int mask, int value) {
	}

	/**
	 * Called before the buffer is saved so derived classes can save state if necessary
	 */
	public void bufferSaving(Buffer buffer) {
	}

	/**
	 * Called afterwards - do nothing.
	 */
	public void bufferLoaded(Buffer buffer) {
	}

	/**
	 * This method is called when the Buffer's contents have changed.
	 * If the buffer is being updated as a result of a call to this viewer's
	 * setBufferModified method, then this does nothing. Otherwise, it triggers
	 * an update.
	 * @param buffer The visual representation of the file contents.
	 * @param updater The buffer updater that made the modification
	 */
	public void bufferChanged(Buffer buffer, BufferUpdater updater) {
		// Skips changes this viewer made through setBufferModified, so its own edits are never
		// loaded back into it.
		if (updater == this) {
			return;
		}

    /* Set the flag to signal that the buffer contents need updating. */
		setFlags(updateFlags | CONTENT_STALE_FLAG);
	}

	/**
	 * The viewer must be detached from the old node and attached to the new
	 * node. An update is triggered.
	 */
	public void nodeRenamed(Node node) {
		// Detach before attach so the old node's listener goes and the buffer is fetched again for
		// the renamed node.
		detachFromNode();
		attachToNode();
		// After the rename the content is marked stale and reloads once the update mode allows it.
		setFlags(updateFlags | CONTENT_STALE_FLAG);
	}

	/**
	 * This is called when the node is "deactivated".
	 */
	public void browserDeactivated() {
		setFlags(updateFlags & ~BROWSER_ACTIVE_FLAG);
	}

	/**
	 * This is called when the document is "activated".
	 */
	public void browserActivated() {
		setFlags(updateFlags | BROWSER_ACTIVE_FLAG);
	}

	/**
	 * This is called when the viewer becomes invisible.
	 */
	public void viewerDeactivated() {
		setFlags(updateFlags & ~VIEWER_ACTIVE_FLAG);
	}

	/**
	 * This is called when the viewer becomes visible.
	 */
	public void viewerActivated(boolean defaultViewer) {
    /* If there is no buffer, then set up the connection to the new node. */
		if (buffer == null) {
			// A released viewer has a null buffer and must attach again before it can load
			// content.
			attachToNode();
			// Resets the state to stale with the browser active and the viewer flag clear, so the
			// next call sees a change and can load.
			setFlags(CONTENT_STALE_FLAG | BROWSER_ACTIVE_FLAG);
		}
		setFlags(updateFlags | VIEWER_ACTIVE_FLAG);
	}

	/**
	 * When this viewer is released, it must be detached from the node and
	 * the buffer.
	 */
	public void releaseViewer() {
		detachFromNode();
	}

	/**
	 * This abstract method must be implemented by derived classes to accept the bytes
	 * of the Buffer into their own format.
	 * @param content The new content given to the Buffer.
	 */
	protected abstract void setBufferContent(byte[] content);

	/**
	 * When the viewer is no longer used, it needs to be detached from the file
	 * node and its buffer.
	 */
	private void detachFromNode() {
		// Runs even when no buffer is held, so the node listener is removed in both cases.
		context.getNode().removeNodeListener(this);
		if (buffer != null) {
			buffer.removeBufferListener(this);
		}
		// A null buffer marks the viewer as detached; viewerActivated checks for it.
		buffer = null;
	}

	/**
	 * When the viewer is in use, it must be attached to its file node. This grants
	 * access to the buffer.
	 */
	private void attachToNode() {
		try {
			// Assumes the context node is a FileNode; any other node type throws
			// ClassCastException.
			FileNode node = (FileNode) context.getNode();
			node.addNodeListener(this);
			// If getBuffer throws IOException, the buffer stays null and setFlags will not load
			// content.
			buffer = node.getBuffer();
			buffer.addBufferListener(this);
		} catch (IOException e) {
		}
	}

	/**
	 * This is called any time that the viewer could change state. It will test
	 * the last known state to see what has changed. If the content is stale
	 * and the update mode allows it, the viewer content is set from the buffer.
	 */
	private void setFlags(int newFlags) {
		// With no change in flags nothing happens, so calls that repeat the current state cost
		// nothing.
		if (newFlags == updateFlags) {
			return;
		}
		// Loads only when stale, the mode allows it and a buffer exists. UPDATE_WHEN_ACTIVE needs
		// bits 2 and 1, so flags 7 load and flags 5 do not; UPDATE_NEVER never loads.
		if ((newFlags & CONTENT_STALE_FLAG) == CONTENT_STALE_FLAG &&
				(updateMode == UPDATE_ALWAYS ||
				updateMode == UPDATE_WHEN_ACTIVE && (newFlags & (BROWSER_ACTIVE_FLAG | VIEWER_ACTIVE_FLAG)) == (BROWSER_ACTIVE_FLAG | VIEWER_ACTIVE_FLAG) ||
				updateMode == UPDATE_WHEN_VISIBLE && (newFlags & VIEWER_ACTIVE_FLAG) == VIEWER_ACTIVE_FLAG) &&
				buffer != null) {
			setBufferContent();
			// The stale bit is cleared only after a load; otherwise it stays set until a later
			// call allows loading.
			newFlags &= ~CONTENT_STALE_FLAG;
		}
		updateFlags = newFlags;
	}

	/**
	 * Return the current encoding for the project.
	 */
	public String getEncoding() {
		if (context != null) {
			// Reads the encoding from the node's project; a null context returns null.
			return context.getNode().getProject().getEncoding();
		} else {
			return null;
		}
	}

	/**
	 * This method tells the buffer to update its contents based on the current
	 * contents of this viewer.  It should be called when the contents of the
	 * viewer have changed and the buffer reflects these changes.
	 */
	public void setBufferModified() throws ReadOnlyException {
		// Passing this as the updater lets bufferChanged recognise and skip the echo of this
		// change.
		buffer.setContent(this);
	}

	/**
	 * Returns the Buffer instance for this node.
	 * @return The buffer being used to display this viewer's data.
	 */
	public Buffer getBuffer() {
		return buffer;
	}

	/**
	 * Set the content of the viewer from the buffer's content into the format used
	 * by this viewer.
	 */
	protected void setBufferContent() {
		setBufferContent(buffer.getContent());
	}

	/**
	 * Creates a new viewer.
	 * @param context The hosting context.
	 * @param newUpdateMode The constant should be one of the
	 * AbstractBufferNodeViewer.UPDATE_something constants.
	 */
	public AbstractBufferNodeViewer(Context context, int newUpdateMode) {
		super(context);
		updateMode = newUpdateMode;
	}

	/**
	 * Creates a new viewer with an UPDATE_WHEN_ACTIVE value.
	 * @param context The hosting context.
	 */
	public AbstractBufferNodeViewer(Context context) {
		// UPDATE_WHEN_ACTIVE loads content only while the browser and the viewer are both active.
		this(context, UPDATE_WHEN_ACTIVE);
	}

	/**
	 * The buffer interface method to extract the buffer's bytes.
	 */
	public abstract byte[] getBufferContent(Buffer buffer);
}
