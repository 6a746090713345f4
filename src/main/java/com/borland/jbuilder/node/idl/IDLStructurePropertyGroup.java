/*
 * Holds the two IDL structure view options, separate by kind and sort alphabetically, as global
 * boolean settings under "idl.structure"; both are on by default. readProperties copies them into
 * static fields, which IDLStructure reads when it computes its sort mode. initializeProperties and
 * the property page's writeProperties both call readProperties, so the cache follows the stored
 * values. initOpenTool registers one instance with PropertyManager.
 */
package com.borland.jbuilder.node.idl;

import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

public class IDLStructurePropertyGroup
    implements PropertyGroup
{
    public static final GlobalBooleanProperty SEPARATE_BY_KIND =
        new GlobalBooleanProperty("idl.structure", "SeparateByKind", true);
    public static final GlobalBooleanProperty SORT_ALPHABETICALLY =
        new GlobalBooleanProperty("idl.structure", "SortAlphabetically", true);

    static Class propertyGroupClass;
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    // private implementation

    private static boolean separatedByKind;
    /**
     * Both cached flags read false until readProperties first runs, whatever the stored defaults
     * are.
     */
    private static boolean sortedAlphabetically;

    // implementation of PropertyGroup

    public void initializeProperties()
    {
        readProperties();
    }

    public PropertyPageFactory getPageFactory(Object group)
    {
        // Only a request keyed by this class object, which IDLStructure.showPropertyDialog passes,
        // gets the IDL page, labeled with string 2. Any other group gets null.
        if (group != (propertyGroupClass == null ?
                      (propertyGroupClass = classForName("com.borland.jbuilder.node.idl.IDLStructurePropertyGroup")) :
                      propertyGroupClass)) {
            return null;
        }

        return new IDLStructurePropertyPageFactory(PageTabs.getString(2));
    }

    // exposed functionality of property group

    public static void readProperties()
    {
        separatedByKind = IDLStructurePropertyGroup.SEPARATE_BY_KIND.getBoolean();
        sortedAlphabetically = IDLStructurePropertyGroup.SORT_ALPHABETICALLY.getBoolean();
    }

    public static boolean isSeparatedByKind()
    {
        return separatedByKind;
    }

    public static boolean isSortedAlphabetically()
    {
        return sortedAlphabetically;
    }

    public static void initOpenTool(byte major, byte minor)
    {
        PropertyManager.registerPropertyGroup(new IDLStructurePropertyGroup());
    }
}
