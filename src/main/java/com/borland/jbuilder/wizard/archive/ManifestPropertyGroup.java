package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Manifest properties of an archive node: whether a manifest goes into the archive ("1" or "0"),
 * and the project-relative paths a copy is saved to or its contents are read from.
 */
public class ManifestPropertyGroup implements PropertyGroup {
  /**
   * Defaults to "1", so a manifest is included unless it is turned off. The two path properties
   * have no default.
   */
  public static final NodeProperty INCLUDE_MANIFEST = new NodeProperty("archiving", "includeManifest", "1");
  public static final NodeProperty MANIFEST_SAVE_PATH = new NodeProperty("archiving", "manifestSavePath");
  public static final NodeProperty MANIFEST_OVERRIDE_PATH = new NodeProperty("archiving", "manifestOverridePath");

  public void initializeProperties() {
  }

  /**
   * Only archive nodes get a Manifest page.
   */
  public PropertyPageFactory getPageFactory(Object node) {
    if (node instanceof ArchiveNode)
      return new ManifestPropertyPageFactory((ArchiveNode) node, ResourceStrings.getString(73),
                                             ResourceStrings.getString(72));
    return null;
  }

  /**
   * Called when the open tool loads. It registers one shared instance.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    PropertyManager.registerPropertyGroup(new ManifestPropertyGroup());
  }
}
