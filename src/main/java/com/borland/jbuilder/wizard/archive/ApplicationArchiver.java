package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;

import java.io.IOException;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class ApplicationArchiver extends Archiver
{
  /**
   * Adds Main-Class only when a main class is known; with none, the manifest keeps no Main-Class
   * entry.
   */
  public void addManifestEntries(Node paramNode, DependGroup paramDependGroup, Manifest paramManifest)
    throws IOException
  {
    String str = ApplicationPropertyGroup.getMainClass(paramNode);
    if (str != null)
      paramManifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, str);
  }

  /**
   * Applies the base defaults first, then gives a lightweight node its application-specific name.
   */
  protected void setArchiverDefaults(Node paramNode)
  {
    super.setArchiverDefaults(paramNode);
    if ((paramNode instanceof LightweightNode))
      ((LightweightNode)paramNode).setName(ResourceStrings.getString(40));
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion)
  {
    ArchiveWizard.registerArchiver(ResourceStrings.getString(7), ResourceStrings.getString(6), ApplicationArchiver.class);
  }
}
