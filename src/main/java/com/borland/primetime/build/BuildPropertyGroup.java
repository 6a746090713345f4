/*
 * Registers the build property group and assembles its property page from the installed builders.
 * Only builders that are CodeGenerators and return a non-null page factory for the object
 * contribute. Their factories are combined into one BuildPropertyPageFactory under the build page
 * name, and null is returned when none contribute.
 */
package com.borland.primetime.build;

import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.ArrayList;

public class BuildPropertyGroup implements PropertyGroup {

    public static final String CATEGORY = "jbuilder.build";
    public static final String PAGE_NAME = BuildStrings.getString(2);
    /**
     * Per-node setting with category "sys" and name "Autosave"; BuildProcess autosaves only when
     * its value is "1".
     */
    public static final NodeProperty AUTO_SAVE;

    @Override
    public PropertyPageFactory getPageFactory(Object object) {
        int i;
        Builder[] builders = BuilderManager.getBuilders();
        ArrayList factories = new ArrayList();
        for (i = 0; i < builders.length; ++i) {
            Builder builder = builders[i];
            if (!(builder instanceof CodeGenerator)) continue;
            PropertyPageFactory factory = ((CodeGenerator)builder).getPageFactory(object);
            if (factory == null) continue;
            factories.add(factory);
        }
        if (factories.size() > 0) {
            PropertyPageFactory[] buildFactories = (PropertyPageFactory[])factories.toArray(new PropertyPageFactory[factories.size()]);
            return new BuildPropertyPageFactory(buildFactories, PAGE_NAME);
        }
        return null;
    }

    @Override
    public void initializeProperties() {
    }

    public static void initOpenTool(byte major, byte minor) {
        PropertyManager.registerPropertyGroup(new BuildPropertyGroup());
    }

    static {
        AUTO_SAVE = new NodeProperty("sys", "Autosave", "1");
    }
}
