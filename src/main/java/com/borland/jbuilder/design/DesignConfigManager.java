/*
 * Static registry of DesignConfig objects that DesignPropertyGroup queries to build the Design
 * page.
 */
package com.borland.jbuilder.design;

import java.util.ArrayList;

public class DesignConfigManager {
    private static ArrayList configs = new ArrayList();
    private DesignConfigManager() {}

    public static DesignConfig[] getConfigs() {
        DesignConfig[] items = new DesignConfig[configs.size()];
        return (DesignConfig[])configs.toArray(items);
    }

    public static void registerConfig(DesignConfig config) {
        // Duplicates are kept, so a config registered twice is asked twice.
        configs.add(config);
    }
}
