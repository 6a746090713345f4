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

  /**
   * Offers the main-class page only for archive nodes of a JBProject whose archiver is an
   * ApplicationArchiver; any exception, such as an unloadable archiver class, means no page.
   */
  public PropertyPageFactory getPageFactory(Object paramObject)
  {
    if ((paramObject instanceof ArchiveNode))
    {
      ArchiveNode localArchiveNode = (ArchiveNode)paramObject;
      try
      {
        if (((localArchiveNode.getProject() instanceof JBProject)) && ((localArchiveNode.getArchiver() instanceof ApplicationArchiver)))
          return new ApplicationPropertyPageFactory(localArchiveNode, ResourceStrings.getString(10), ResourceStrings.getString(8));
      }
      catch (Exception localException)
      {
      }
    }
    return null;
  }

  /**
   * An explicit manifest main class wins; only when it is unset does this fall back to the class
   * of the project's run configuration 0, which may itself be null.
   */
  public static String getMainClass(Node paramNode)
  {
    String str = MANIFEST_MAIN_CLASS.getValue(paramNode);
    if (str == null)
    {
      RunConfiguration localRunConfiguration = new RunConfiguration(paramNode.getProject(), 0);
      localRunConfiguration.readProperties();
      str = ApplicationRunner.CLASS.getValue(localRunConfiguration.getMap());
    }
    return str;
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion)
  {
    PropertyManager.registerPropertyGroup(new ApplicationPropertyGroup());
  }
}
