/*
 * Registers, in the edition that has the pro features, a property group that gathers the page
 * factories of every registered web-run configuration. When at least one configuration supplies a
 * factory for the given object, the group offers a single web-run page that nests them. Otherwise
 * it returns null, so no page is shown.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.ArrayList;

public class WebRunPropertyGroup implements PropertyGroup {
  public static final String CATEGORY = "jbuilder.webrun";
  public static final String PAGE_NAME = MessageBundle.getString(83);

  public PropertyPageFactory getPageFactory(Object obj) {
    WebRunConfig[] subConfigs = WebRunConfigManager.getConfigs();
    ArrayList subFactories = new ArrayList();

    for (int i = 0; i < subConfigs.length; i++) {
      // A configuration may return null for this object. Such configurations are left out rather
      // than given an empty page.
      PropertyPageFactory subFactory = subConfigs[i].getPageFactory(obj);

      if (subFactory != null) {
        subFactories.add(subFactory);
      }
    }

    if(subFactories.size() > 0) {
      // The array keeps the configurations' order from WebRunConfigManager.
      PropertyPageFactory[] nestedFactories = (PropertyPageFactory[])subFactories.toArray(new PropertyPageFactory[subFactories.size()]);
      return new WebRunPageFactory(nestedFactories, PAGE_NAME);
    }

    return null;
  }

  public void initializeProperties() {
  }

  public static void initOpenTool(byte major, byte minor) {
    if (JBuilderInfo.isProEnabled()) {
      PropertyManager.registerPropertyGroup(new WebRunPropertyGroup());
    }
  }
}
