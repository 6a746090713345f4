/*
 * Project tree node standing for one archive definition. Each operation looks up the archiver
 * class name stored in ARCHIVER_CLASS, builds a fresh Archiver by reflection and delegates to it,
 * so no archiver instance is kept between calls. Its single display child is the built archive
 * file, shown once that file exists.
 */
package com.borland.jbuilder.wizard.archive;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.IOException;

import javax.swing.Icon;

public class ArchiveNode extends LightweightNode
{
  public void writeArchive() throws IOException
  {
    try
    {
      Archiver archiver = getArchiver();
      archiver.write(this);
      // Lets the project view refresh so the newly written archive can appear as this node's
      // child.
      getProject().fireChildrenChanged(this);
    }
    catch (ClassNotFoundException e)
    {
      // Only the message survives the conversion; the original exception is not chained.
      throw new IOException(e.getMessage());
    }
  }

  public void wizardFinished()
  {
    // Failure to resolve the archiver is ignored here and in setArchiverDefaults, so these calls
    // then do nothing.
    try
    {
      Archiver archiver = getArchiver();
      archiver.wizardFinished(this);
    }
    catch (ClassNotFoundException e)
    {
    }
  }

  public void setArchiverDefaults()
  {
    try
    {
      Archiver archiver = getArchiver();
      archiver.setArchiverDefaults(this);
    }
    catch (ClassNotFoundException e)
    {
    }
  }

  protected Archiver getArchiver() throws ClassNotFoundException
  {
    String className = ArchivePropertyGroup.ARCHIVER_CLASS.getValue(this);
    try
    {
      return (Archiver)csg3ReflImpl.forName(className).newInstance();
    }
    catch (Exception e)
    {
      // Any reflection failure, including a class that is not an Archiver, is reported as a
      // ClassNotFoundException naming the class.
      throw new ClassNotFoundException(Strings.format(ResourceStrings.getString(76), className));
    }
  }

  public Node[] getDisplayChildren()
  {
    String targetPath = ArchivePropertyGroup.TARGET_PATH.getValue(this);
    Url projectPath = getProject().getProjectPath();
    if ((targetPath != null) && (projectPath != null))
    {
      Url archiveUrl = projectPath.getRelativeUrl(targetPath);
      if (VFS.exists(archiveUrl))
        return new Node[] { getProject().getNode(archiveUrl) };
    }
    return Node.EMPTY_ARRAY;
  }

  public Icon getDisplayIcon()
  {
    return BrowserIcons.ICON_DEPLOYMENT_WIZARD;
  }

  public boolean isUserRenamable()
  {
    return true;
  }

  public ArchiveNode(Project project, Node parent, String name)
  {
    super(project, parent, name);
  }

  public static void initOpenTool(byte paramByte1, byte paramByte2)
  {
    if (JBuilderInfo.isProEnabled())
      LightweightNode.registerLightweightNodeClass("Archive", ArchiveNode.class);
  }
}
