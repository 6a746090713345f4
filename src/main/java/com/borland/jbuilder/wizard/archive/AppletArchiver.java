/*
 * Archiver variant for applets. It registers itself with the archive wizard, and when defaults are
 * applied it names the node, marks the target compressed and sets library type 2.
 */
package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;

public class AppletArchiver extends Archiver
{
  protected void setArchiverDefaults(Node node)
  {
    // Base defaults run first, so the values set below override any the base sets for the same
    // properties.
    super.setArchiverDefaults(node);
    if ((node instanceof LightweightNode))
      ((LightweightNode)node).setName(ResourceStrings.getString(39));
    ArchivePropertyGroup.TARGET_COMPRESSED.setValue(node, "1");
    DependencyPropertyGroup.setDefaultLibraryType(node, 2);
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion)
  {
    ArchiveWizard.registerArchiver(ResourceStrings.getString(5), ResourceStrings.getString(4), AppletArchiver.class);
  }
}
