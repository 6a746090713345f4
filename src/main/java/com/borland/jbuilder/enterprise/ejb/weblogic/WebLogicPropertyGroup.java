/*
 * Declares the WebLogic setting keys and registers the group with the property manager when the
 * open tool loads. The install path, compiler path and external-compiler flag are global under
 * category "weblogic". The ejbc run flag is a per-project property under "weblogic.ejbc" that
 * defaults to "1", so ejbc runs unless a project turns it off.
 */
package com.borland.jbuilder.enterprise.ejb.weblogic;

import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.ProjectAutoProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

public class WebLogicPropertyGroup implements PropertyGroup
{
    public static final String CATEGORY = "weblogic";
    public static final GlobalProperty INSTALL_PATH = new GlobalProperty(CATEGORY, "install.path");
    public static final GlobalProperty COMPILER_PATH = new GlobalProperty(CATEGORY, "ejbc.compiler");
    public static final GlobalBooleanProperty USE_EXTERNAL_COMPILER = new GlobalBooleanProperty(CATEGORY, "use.external", false);
    public static final String STUBS_CATEGORY = CATEGORY + ".ejbc";
    public static final ProjectAutoProperty RUN_EJBC = new ProjectAutoProperty(STUBS_CATEGORY, "run", "1");

    public void initializeProperties()
    {
    }
    public PropertyPageFactory getPageFactory(Object context)
    {
        // Supplies no property page factory for any context.
        return null;
    }
    public static void initOpenTool(byte major, byte minor) {
        PropertyManager.registerPropertyGroup(new WebLogicPropertyGroup());
    }
}
