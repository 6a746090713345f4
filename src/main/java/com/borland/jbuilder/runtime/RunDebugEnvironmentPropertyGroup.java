/*
 * Registers a property group for three global integer intervals, with defaults of 250 for runtime
 * output, 250 for debugger output and 150 for debugger process updates, and supplies the single
 * page factory that edits them. The static listener list is shared state: the property page fires
 * it after storing new values.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

public class RunDebugEnvironmentPropertyGroup implements PropertyGroup {
    /**
     * One list shared by the whole class; getSettings returns it, and
     * RunDebugEnvironmentPropertyPage.writeProperties fires it after all three values are stored.
     */
    private static final ChangeListenerList settings = new ChangeListenerList();

    public static final GlobalIntegerProperty RUNTIME_OUTPUT_UPDATE_INTERVAL =
        new GlobalIntegerProperty("runtime", "OutputUpdateInterval", 250);
    public static final GlobalIntegerProperty DEBUGGER_OUTPUT_UPDATE_INTERVAL =
        new GlobalIntegerProperty("debug", "OutputUpdateInterval", 250);
    public static final GlobalIntegerProperty DEBUGGER_PROCESS_UPDATE_INTERVAL =
        new GlobalIntegerProperty("debug", "ProcessUpdateInterval", 150);

    /**
     * These are the same category strings that are passed as the first argument of the properties
     * above.
     */
    public static final String RUNTIME_CATEGORY = "runtime";
    public static final String DEBUGGER_CATEGORY = "debug";

    public static void initOpenTool(byte major, byte minor) {
        // Called with the platform's version bytes, which are ignored; registers one fresh group
        // instance with PropertyManager.
        PropertyManager.registerPropertyGroup(new RunDebugEnvironmentPropertyGroup());
    }

    public void initializeProperties() {}

    public PropertyPageFactory getPageFactory(Object key) {
        // Only a null key gets a factory, built from bundle entries 54 and 53; any other key
        // returns null, so the page is offered only once.
        if (key == null)
            return new RunDebugPropertyPageFactory(
                MessageBundle.getString(54),
                MessageBundle.getString(53));
        else
            return null;
    }

    public static ChangeListenerList getSettings() {
        return RunDebugEnvironmentPropertyGroup.settings;
    }
}
