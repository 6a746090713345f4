/*
 * Registers the archiving property group that supplies the main-class page for application
 * archives and works out which main class the manifest should name. The page appears only for
 * archive nodes in a JBProject whose archiver is an ApplicationArchiver. The main class comes from
 * the node's own setting, falling back to the project's run configuration.
 */
package com.borland.jbuilder.wizard.archive;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.ApplicationRunner;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.runtime.RunConfiguration;

public class ApplicationPropertyGroup
  implements PropertyGroup
{
  public static final String CATEGORY = "archiving";
  public static final NodeProperty MANIFEST_MAIN_CLASS = new NodeProperty("archiving", "manifestMainClass");

  public void initializeProperties()
  {
  }

  public PropertyPageFactory getPageFactory(Object object)
  {
    if ((object instanceof ArchiveNode))
    {
      ArchiveNode archiveNode = (ArchiveNode)object;
      // Resolving the archiver instantiates it by class name and can throw; any failure here just
      // means no page is offered.
      try
      {
        if (((archiveNode.getProject() instanceof JBProject)) && ((archiveNode.getArchiver() instanceof ApplicationArchiver)))
          return new ApplicationPropertyPageFactory(archiveNode, ResourceStrings.getString(10), ResourceStrings.getString(8));
      }
      catch (Exception e)
      {
      }
    }
    return null;
  }

  public static String getMainClass(Node node)
  {
    String mainClass = MANIFEST_MAIN_CLASS.getValue(node);
    // With no explicit choice on the node, read run configuration 0 of the project and use its
    // class setting, which may itself be null.
    if (mainClass == null)
    {
      RunConfiguration runConfiguration = new RunConfiguration(node.getProject(), 0);
      runConfiguration.readProperties();
      mainClass = ApplicationRunner.CLASS.getValue(runConfiguration.getMap());
    }
    return mainClass;
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion)
  {
    PropertyManager.registerPropertyGroup(new ApplicationPropertyGroup());
  }
}
