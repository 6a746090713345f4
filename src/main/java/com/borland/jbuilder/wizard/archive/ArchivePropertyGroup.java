/*
 * Declares the archiving properties kept on each archive node and registers a group that offers
 * the general archive page for any ArchiveNode. Values are stored as strings, with flags held as
 * "1" or "0".
 */
package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

public class ArchivePropertyGroup
  implements PropertyGroup
{
  public static final String CATEGORY = "archiving";
  public static final NodeProperty BUILD_WITH_PROJECT = new NodeProperty("archiving", "buildWithProject", "1");
  /**
   * Path relative to the project path; ArchivePropertyPage writes it, and
   * ArchiveNode.getDisplayChildren resolves it.
   */
  public static final NodeProperty TARGET_PATH = new NodeProperty("archiving", "targetPath");
  public static final NodeProperty TARGET_TYPE = new NodeProperty("archiving", "targetType", "file");
  public static final NodeProperty TARGET_COMPRESSED = new NodeProperty("archiving", "targetCompressed", "0");
  /**
   * ArchiveNode.getArchiver instantiates whatever class name this property holds; its third
   * argument names the base Archiver class.
   */
  public static final NodeProperty ARCHIVER_CLASS = new NodeProperty("archiving", "archiverClass", Archiver.class.getName());

  public void initializeProperties()
  {
  }

  public PropertyPageFactory getPageFactory(Object object)
  {
    if ((object instanceof ArchiveNode))
    {
      ArchiveNode archiveNode = (ArchiveNode)object;
      return new ArchivePropertyPageFactory(archiveNode, ResourceStrings.getString(17), ResourceStrings.getString(16));
    }
    return null;
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion)
  {
    PropertyManager.registerPropertyGroup(new ArchivePropertyGroup());
  }
}
