/*
 * Keeps a static registry of VCS implementations, keyed by name, that callers add to and look up
 * by name.
 */
package com.borland.primetime.teamdev.vcs;

import java.util.HashMap;
import java.util.Map;

public class VCSFactory
{

    private static String defaultVcsName = "CVS";
    private static Map vcsByName = new HashMap();

    public VCSFactory()
    {
    }

    public static VCS getVCS(String name)
    {
        return (VCS)vcsByName.get(name);
    }

    public static String[] getNames()
    {
        return (String[])vcsByName.keySet().toArray(new String[0]);
    }

    public static void addVCS(VCS vcs)
    {
        // Adding a VCS whose name is already registered replaces the earlier one; getVCS returns
        // null for a name that was never added.
        vcsByName.put(vcs.getName(), vcs);
    }

}
