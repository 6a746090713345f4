package com.borland.primetime.node.ui;

import com.borland.primetime.node.FileType;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The property group containing file type properties.
 */
public class FileTypePropertyGroup implements PropertyGroup {

    /**
     * Kind tag given to every FileType this class registers. applyFileTypes compares kinds by
     * reference against this object to find the types it registered earlier. Its stored values are
     * "extension/associatedExtension" strings.
     */
    public static GlobalArrayProperty CUSTOM_FILE_TYPES = new GlobalArrayProperty("file.types", "custom");

    /**
     * Maps each custom extension to the predefined extension whose file type it copies. The public
     * accessors hold the class lock and only hand out or take in clones, so callers never share
     * this map.
     */
    private static HashMap<String, String> customExtensions = new HashMap<String,String>();

    // PRIVATE METODS- PRIVATE METODS- PRIVATE METODS- PRIVATE METODS- PRIVATE METODS- PRIVATE METODS- PRIVATE METODS- PRIVATE METODS

    private static synchronized void applyFileTypes() {
        // Cleanup removing old custom types

        Map<String,FileType> types = FileType.getFileTypes();
        // Every custom type registered earlier is unregistered first, so an extension dropped from
        // the map does not stay registered.
        for(String extension : types.keySet()) {
            FileType type = types.get(extension);
            if (type != null && type.getKind() == CUSTOM_FILE_TYPES) {
                FileType.registerFileType(extension, null);
            }
        }

        // For all the current custom extensions, copy the file type of its associated extension.
        // We must do this using the set of legal file types by accessing the descriptor for the
        // associated extension.

        for(String customExtension : customExtensions.keySet()) {
            String associatedExtension = customExtensions.get(customExtension);
            // If the associated extension has no registered type, the entry is skipped. The custom
            // extension stays in the saved list but gets no file type.
            FileType type = types.get(associatedExtension);

            if (type != null) {
                // The copy keeps the description and node type but takes the custom kind, so the
                // next cleanup pass finds it.
                FileType.registerFileType(customExtension,
                                          new FileType(type.getDescription(),
                                                       type.getNodeType(),
                                                       CUSTOM_FILE_TYPES));
            }
        }
    }

    // GETTERS and SETTERS: GETTERS and SETTERS: GETTERS and SETTERS: GETTERS and SETTERS: GETTERS and SETTERS: GETTERS and SETTERS

    public static synchronized void setCustomExtensions(HashMap<String, String> newExtensions) {
        // newExtensions must not be null. Cloning means later edits to the caller's map, such as
        // the property page's working copy, only take effect through another call.
        customExtensions = (HashMap<String, String>) newExtensions.clone();

        // The new set is persisted first and then registered; see saveCustomExtensions.
        saveCustomExtensions();
    }

    /**
     * Runs under the class lock through setCustomExtensions. Example: mapping xyz → java is stored
     * as "xyz/java".
     */
    private static void saveCustomExtensions() {
        ArrayList<String> list = new ArrayList<String>();
        for(String extension : customExtensions.keySet()) {
            String associatedExtension = customExtensions.get(extension);

            // The set of custom extensions is stored as a GlobalProperty, each entry being
            // a joint String (extension '/' associatedExtension).

            list.add(extension + '/' + associatedExtension);
        }

        // The stored list is replaced as a whole. Its order follows HashMap iteration, so it is
        // not stable between saves.
        CUSTOM_FILE_TYPES.setValues(list.toArray(new String[list.size()]));

        applyFileTypes();
    }

    /**
     * Splits each stored string at the first '/'. "xyz/java" gives xyz → java, and "a/b/c" gives a
     * → b/c. Entries with no '/' are dropped.
     */
    private static void loadCustomExtensions() {
        String[] customFileTypes = CUSTOM_FILE_TYPES.getValues();

        // Clearing first means a repeated load leaves no stale mappings behind.
        customExtensions.clear();

        for(int i=0; i<customFileTypes.length; ++i) {
            String mapping = customFileTypes[i];
            int separatorIndex = mapping.indexOf('/');
            if (separatorIndex != -1) {
                String extension = mapping.substring(0, separatorIndex);
                String associatedExtension = mapping.substring(separatorIndex + 1);

                customExtensions.put(extension, associatedExtension);
            }
        }
    }

    public static synchronized HashMap<String, String> getCustomExtensions() {
        return (HashMap<String, String>) customExtensions.clone();
    }

    // CONSTRUCTORS: CONSTRUCTORS: CONSTRUCTORS: CONSTRUCTORS: CONSTRUCTORS: CONSTRUCTORS: CONSTRUCTORS: CONSTRUCTORS: CONSTRUCTORS

    /** Public constructor. Does nothing. */
    public FileTypePropertyGroup() {
    }

    // INTERFACE: PropertyGroup: INTERFACE: PropertyGroup: INTERFACE: PropertyGroup: INTERFACE: PropertyGroup

    public void initializeProperties() {
        // Loading must come before applying; otherwise types would be registered from an empty or
        // stale map.
        loadCustomExtensions();
        applyFileTypes();
    }

    /**
     * Only the global, context-free settings get a page; any non-null context yields none.
     */
    public PropertyPageFactory getPageFactory(Object context) {
        if (context != null)
            return null;

        return new FileTypePropertyPageFactory(ResourceStrings.getString(6), ResourceStrings.getString(5));
    }

    // OPEN TOOLS: OPEN TOOLS: OPEN TOOLS: OPEN TOOLS: OPEN TOOLS: OPEN TOOLS: OPEN TOOLS: OPEN TOOLS: OPEN TOOLS: OPEN TOOLS: OPEN TOOLS

    /**
     * Initialization for the File Type property group.
     */
    public static void initOpenTool(byte major, byte minor) {
        // The version arguments are ignored; only the group registration happens here.
        PropertyManager.registerPropertyGroup(new FileTypePropertyGroup());
    }
}
