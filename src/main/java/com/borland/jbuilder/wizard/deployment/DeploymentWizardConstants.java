package com.borland.jbuilder.wizard.deployment;

public interface DeploymentWizardConstants {
  // types of deployment operations
  static final int JAR                = 0;
  static final int ZIP                = 1;
  static final int FLAT               = 2;

  // constants used when creating .zip, .jar and the manifest file
  static final String ZIP_EXTENSION               = ".zip";
  static final String JAR_EXTENSION               = ".jar";
  static final String MANIFEST_EXTENSION          = ".mf";
  /**
   * The manifest path uses forward slashes, as archive entry names require.
   */
  static final String MANIFEST_NAME               = "META-INF/MANIFEST.MF";
  /**
   * Loaded from resources, so this text depends on the locale.
   */
  static final String autoGenerateString          = ResourceStrings.getString(31);

  // for deployment process
  static final int UNCOMPRESSED_JAR   = 1;
  static final int COMPRESSED_JAR     = 2;

  static final int UNCOMPRESSED_ZIP   = 3;
  static final int COMPRESSED_ZIP     = 4;
  static final int TODISK             = 0;                 // Deploy the files to disk.
}
