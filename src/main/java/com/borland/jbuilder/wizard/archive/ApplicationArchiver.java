/*
 * Archiver variant for applications. It names new nodes with its own resource label and writes a
 * Main-Class attribute into the archive manifest, using the class resolved by
 * ApplicationPropertyGroup.getMainClass.
 */
package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;

import java.io.IOException;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class ApplicationArchiver extends Archiver
{
  public void addManifestEntries(Node node, DependGroup dependGroup, Manifest manifest)
    throws IOException
  {
    String mainClass = ApplicationPropertyGroup.getMainClass(node);
    // If neither the node nor the run configuration names a class, no Main-Class entry is written
    // at all.
    if (mainClass != null)
      manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, mainClass);
  }

  protected void setArchiverDefaults(Node node)
  {
    super.setArchiverDefaults(node);
    if ((node instanceof LightweightNode))
      ((LightweightNode)node).setName(ResourceStrings.getString(40));
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion)
  {
    ArchiveWizard.registerArchiver(ResourceStrings.getString(7), ResourceStrings.getString(6), ApplicationArchiver.class);
  }
}
