/*
 * Keeps a Swing editor document in step with a VFS buffer for a source view of a JSP node. When
 * the buffer reports a change made by another updater, bufferChanged refills the document through
 * a DocumentLoader on the event thread. Edits to the document are written back to the buffer
 * through getBufferContent, with this object passed as sender. Each edit also restarts a one-shot
 * parse timer whose UpdateTimerListener reparses the text structure. The constructor performs the
 * first load before it starts listening to the buffer.
 */
package com.borland.jbuilder.viewer;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.node.TextStructurePropertyGroup;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.BufferListener;
import com.borland.primetime.vfs.BufferUpdater;
import com.borland.primetime.vfs.ReadOnlyException;
import com.borland.primetime.viewer.BufferNodeList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

class BufferSourceNodeList extends BufferNodeList implements BufferUpdater, DocumentListener, BufferListener
{
	private final JspNodeSourceViewer viewer;

	EditorDocument getEditorDocument()
	{
		return document;
	}

	TextStructure getStructure()
	{
		return structure;
	}

	TextEditorKit getEditorKit()
	{
		return editorKit;
	}

	Timer getUpdateTimer()
	{
		return updateTimer;
	}

	Timer setUpdateTimer(Timer timer)
	{
		updateTimer = timer;
		return timer;
	}

	JspNodeSourceViewer getViewer()
	{
		return viewer;
	}

	/**
	 * Serializes the whole document, from offset 0 to its current length, through the editor kit
	 * into bytes. It uses the stored encoding, or the platform default when that is null. Closing
	 * the writer flushes pending characters before toByteArray, and checked exceptions are
	 * rethrown as AssertionException.
	 */
	public byte[]getBufferContent(Buffer buffer)
	{
		try
		{
			int length = document.getLength();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			OutputStreamWriter writer = (encoding != null) ? new OutputStreamWriter(out, encoding)
			              : new OutputStreamWriter(out);

			editorKit.write(writer, document, 0, length);
			writer.close();
			return out.toByteArray();
		}
		catch(BadLocationException e)
		{
			throw new AssertionException(e.getMessage());
		}
		catch(IOException e)
		{
			throw new AssertionException(e.getMessage());
		}
	}

	public void changedUpdate(DocumentEvent e)
	{
		// Once the undo history is empty, the text matches what was loaded, so the buffer is
		// marked unmodified again.
		if(!document.getUndoManager().canUndo())
		{
			buffer.setModified(false);
		}
	}

	public void removeUpdate(DocumentEvent e)
	{
		scheduleUpdate();
	}

	public void insertUpdate(DocumentEvent e)
	{
		scheduleUpdate();
	}

	private void scheduleUpdate()
	{
		try
		{
			// Passing this as the updater makes the resulting bufferChanged call skip the reload,
			// because its sender is this object. A ReadOnlyException is swallowed so the reparse
			// below is still scheduled.
			buffer.setContent(this);
		}
		catch(ReadOnlyException e)
		{
			// ignored
		}
		// The timer is created lazily with the configured parse delay, and restart pushes the
		// deadline back on every edit. The structure is therefore reparsed only once typing
		// pauses. UpdateTimerListener clears this field after firing, so the next edit builds a
		// fresh timer.
		if(updateTimer == null)
		{
			updateTimer = new Timer(TextStructurePropertyGroup.getParseDelay(), new UpdateTimerListener(this));
		}
		updateTimer.restart();
	}

	public synchronized void bufferStateChanged(Buffer buffer, int changeMask, int newState)
	{
		// Bit 1 of newState marks the buffer read-only and bit 2 marks it modified; changeMask is
		// not consulted.
		boolean readonly = ((newState & 1) != 0);
		boolean modified = ((newState & 2) != 0);
		updateViews(readonly,modified);
	}

	public synchronized void bufferChanged(Buffer buffer, BufferUpdater sender)
	{
		// Changes this object pushed itself are ignored, so an edit is not reloaded over the
		// document it came from.
		if(sender != this)
		{
			boolean docWasNull = (document == null);

			if(docWasNull)
			{
				document = (EditorDocument)editorKit.createDefaultDocument();
			}
			else
			{
				// unregister to ensure only one
				document.removeDocumentListener(this);
			}
			try
			{
				// Document changes are made on the event dispatch thread: directly when already on
				// it, otherwise queued with invokeLater.
				if(SwingUtilities.isEventDispatchThread())
				{
					new DocumentLoader(this).run();
			    }
				else
				{
					// push this up as a runnable on the event queue
					SwingUtilities.invokeLater(new DocumentLoader(this));
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void bufferSaving(Buffer buffer)
	{
	}

	public void bufferLoaded(Buffer buffer)
	{
	}

	public Document getDocument()
	{
		return document;
	}

	/**
	 * The view always reports itself as read-only and unmodified, whatever the buffer's own state
	 * is.
	 */
	public boolean isReadOnly()
	{
		return true;
	}

	public boolean isModified()
	{
		return false;
	}

	public Insight getInsight()
	{
		return insight;
	}

	public TextStructure getTextStructure()
	{
		return structure;
	}

	public BufferSourceNodeList(JspNodeSourceViewer viewer, Buffer buffer, TextStructure structure, Insight insight, TextEditorKit editorKit, String encoding)
	{
		this.viewer = viewer;
		this.updateTimer = null;
		this.buffer = buffer;
		this.structure = structure;
		this.insight = insight;
		this.editorKit = editorKit;
		this.encoding = encoding;
		// All fields are assigned first because bufferChanged uses editorKit and document. The
		// null sender passes the sender check, so the initial load always runs before the buffer
		// listener is added.
		bufferChanged(buffer, null);
		buffer.addBufferListener(this);
	}

	private String encoding;
	private Insight insight;
	private TextEditorKit editorKit;
	private TextStructure structure;
	private EditorDocument document;
	private Buffer buffer;
	private Timer updateTimer;
}
