/*
 * Runnable that calls JarNodeViewer.openUrl with a stored viewer and URL, so the open can be
 * handed to code that runs Runnables later.
 */
package com.borland.jbuilder.viewer;

import com.borland.primetime.vfs.Url;

class UrlOpener implements Runnable
{
	private final JarNodeViewer viewer;
	private final Url url;
	UrlOpener(JarNodeViewer viewer,Url url)
	{
		this.viewer = viewer;
		this.url = url;
	}

	public void run()
	{
		JarNodeViewer.openUrl(viewer,url);
	}
}
