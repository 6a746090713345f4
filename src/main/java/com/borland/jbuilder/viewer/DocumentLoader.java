/*
 * Runnable that fills the owner's editor document with the source to display, refreshes its views,
 * reattaches the owner as document listener and reparses the text structure. Every exception is
 * printed rather than propagated.
 */
package com.borland.jbuilder.viewer;

import java.io.IOException;

import javax.swing.text.BadLocationException;

class DocumentLoader implements Runnable
{
	public void run()
	{
		try
		{
			// A resource string is used as text when no JSP node viewer is found; otherwise that
			// viewer's HTML-parsed source replaces it.
			String dataString = ResourceStrings.getResourceString(43);
			if (owner.getViewer().findJspNodeViewer() != null)
				dataString = owner.getViewer().findJspNodeViewer().getHTMLParsedSource();
			owner.getEditorKit().read(new StringContentReader(dataString), owner.getEditorDocument(), 0);
			owner.updateViews();
			// The listener is added only after the read, so loading the text does not echo back
			// into the buffer.
			owner.getEditorDocument().addDocumentListener(owner);
			if(owner.getStructure() != null)
			{
				owner.getStructure().updateStructure(owner.getEditorDocument());
			}
		}
		catch (BadLocationException e)
		{
			e.printStackTrace(System.err);
		}
		catch (IOException e)
		{
			e.printStackTrace(System.err);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	DocumentLoader(BufferSourceNodeList owner)
	{
		this.owner = owner;
	}

	private final BufferSourceNodeList owner;
}
