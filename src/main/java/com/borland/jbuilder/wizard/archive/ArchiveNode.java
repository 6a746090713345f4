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
  /**
   * Wraps a failure to load the archiver class as IOException so callers handle a single exception
   * type.
   */
  public void writeArchive() throws IOException
  {
    try
    {
      Archiver localArchiver = getArchiver();
      localArchiver.write(this);
      getProject().fireChildrenChanged(this);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new IOException(localClassNotFoundException.getMessage());
    }
  }

  /**
   * A node whose archiver class cannot be loaded is silently skipped here and in
   * setArchiverDefaults.
   */
  public void wizardFinished()
  {
    try
    {
      Archiver localArchiver = getArchiver();
      localArchiver.wizardFinished(this);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
    }
  }

  public void setArchiverDefaults()
  {
    try
    {
      Archiver localArchiver = getArchiver();
      localArchiver.setArchiverDefaults(this);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
    }
  }

  /**
   * A new archiver instance is created on every call from the archiverClass property; any failure,
   * including a null or wrong class name, becomes ClassNotFoundException.
   */
  protected Archiver getArchiver() throws ClassNotFoundException
  {
    String str = ArchivePropertyGroup.ARCHIVER_CLASS.getValue(this);
    try
    {
      return (Archiver)csg3ReflImpl.forName(str).newInstance();
    }
    catch (Exception localException)
    {
      throw new ClassNotFoundException(Strings.format(ResourceStrings.getString(76), str));
    }
  }

  /**
   * Shows the built archive as the only child, and only once the target file exists relative to
   * the project path.
   */
  public Node[] getDisplayChildren()
  {
    String str = ArchivePropertyGroup.TARGET_PATH.getValue(this);
    Url localUrl1 = getProject().getProjectPath();
    if ((str != null) && (localUrl1 != null))
    {
      Url localUrl2 = localUrl1.getRelativeUrl(str);
      if (VFS.exists(localUrl2))
        return new Node[] { getProject().getNode(localUrl2) };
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

  public ArchiveNode(Project paramProject, Node paramNode, String paramString)
  {
    super(paramProject, paramNode, paramString);
  }

  /**
   * Archive nodes are only registered when pro features are enabled.
   */
  public static void initOpenTool(byte paramByte1, byte paramByte2)
  {
    if (JBuilderInfo.isProEnabled())
      LightweightNode.registerLightweightNodeClass("Archive", ArchiveNode.class);
  }
}
