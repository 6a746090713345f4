package com.borland.jbuilder.paths;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;

import java.io.IOException;

/**
 * Registers the path sets found on the search path when properties are initialized
 */
class PathPropertyGroup implements PropertyGroup {
	public void initializeProperties() {
		// Search path entries are registered only when JBuilderInfo.isEntEnabled() is true.
		if (JBuilderInfo.isEntEnabled()) {
			// add every path set location of the search path
			String[] paths = PathSetManager.searchPath.getValues();
			for (int i=0; i<paths.length; i++) {
	            // An entry that is not a valid Url or fails with an IOException is skipped, and
	            // the remaining entries are still added.
	            try {
	            	PathSetManager.add(new Url(paths[i]), null, false, true);
				} catch (InvalidUrlException e) {
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * No property page is offered for any object.
	 */
	public PropertyPageFactory getPageFactory(Object topic) {
		return null;
	}
}
