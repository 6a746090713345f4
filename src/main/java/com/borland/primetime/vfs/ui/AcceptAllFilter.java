/*
 * URL filter that accepts every URL; its description comes from the shared resource bundle.
 */
package com.borland.primetime.vfs.ui;

import com.borland.primetime.vfs.Url;

class AcceptAllFilter implements UrlFilter {
	public String getDescription() {
		return VfsUiResources.getString(0); 
	}
	public boolean accept(Url url) {
		return true;
	}
}
