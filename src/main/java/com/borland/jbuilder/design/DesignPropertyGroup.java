package com.borland.jbuilder.design;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.ArrayList;

public class DesignPropertyGroup implements PropertyGroup {

	public static final String CATEGORY = "jbuilder.Design";
	public static final String PAGE_NAME = DesignMessages.getMessage(0);

	/**
	  * The PropertyManager method that retrieves the factory for a page in this
	  * group.  If null is returned, no page for this group will be shown.
	  *
	  * @param category the selected category (CATEGORY for this page group)
	  * @return the factory that creates the property page object itself
	  */
	public PropertyPageFactory getPageFactory(Object category) {
		// Configs that return null are skipped; if none supply a factory, the Design page is not
		// shown at all.
		Object configs[] = DesignConfigManager.getConfigs();
		ArrayList pageFactories = new ArrayList();

		for (int i = 0; i < configs.length; i++) {
			PropertyPageFactory pageFactory = ((DesignConfig)configs[i]).getPageFactory(category);
			if (pageFactory != null) {
				pageFactories.add(pageFactory);
			}
		}

		if (pageFactories.size() > 0) {
			PropertyPageFactory configPageFactories[] = new PropertyPageFactory[pageFactories.size()];
			configPageFactories = (PropertyPageFactory[])pageFactories.toArray(configPageFactories);

			// All contributed factories are combined into one Design page that shows them as
			// nested tabs.
			return new DesignPageFactory(configPageFactories, PAGE_NAME);
		}
		return null;
	}
	public void initializeProperties() {
	}

	public static void initOpenTool(byte majorVersion, byte minorVersion) {
		// The group is registered only in editions where Pro features are enabled.
		if (JBuilderInfo.isProEnabled()) {
			PropertyManager.registerPropertyGroup(new DesignPropertyGroup());
		}
	}
}
