/*
 * Declares the shared property keys for Java build options. Per-node settings live in the "sys"
 * category with string defaults, and two global array properties under "compiler.java" hold
 * encoding lists. The flag properties hold "1" or "0", which is how the build property page writes
 * them. DEBUG_INFO is created at its declaration, and every other key is created in the static
 * block.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.NodeProperty;

/**
 * Contains the individual properties for the Java build
 */
public class JavaBuildPropertyGroup
{
  public final static GlobalArrayProperty OVERRIDDEN_ENCODINGS;
  public final static GlobalArrayProperty ADDITIONAL_ENCODINGS;
  public final static NodeProperty ENCODING;
  public final static NodeProperty OBFUSCATE;
  public final static NodeProperty EXCLUDE_CLASS_ENABLED;
  public final static NodeProperty EXCLUDE_CLASS;
  public final static NodeProperty SOURCE_TO_OUTPUT;
  public final static NodeProperty MAKE_STABLE;
  public final static NodeProperty CHECK_STABLE;
  public final static NodeProperty SYNC_DIR;
  public final static NodeProperty DEPRECATION;
  public final static NodeProperty WARNING_INFO;
  public final static NodeProperty DEBUG_INFO = new NodeProperty("sys", "DebugInfo", "1");

  public static final String GLOBAL_COMPILER_CATEGORY = "compiler.java";

  /**
   * The block uses GLOBAL_COMPILER_CATEGORY, a compile-time constant, so its value is ready
   * whatever the order of initialization.
   */
  static
  {
    WARNING_INFO = new NodeProperty("sys", "ShowWarnings", "1");
    DEPRECATION = new NodeProperty("sys", "Deprecations", "1");
    SYNC_DIR = new NodeProperty("sys", "SyncOutdir", "1");
    // CheckStable is the only flag that defaults to "0" apart from the one keyed "Etacsufbo".
    CHECK_STABLE = new NodeProperty("sys", "CheckStable", "0");
    MAKE_STABLE = new NodeProperty("sys", "MakeStable", "1");
    SOURCE_TO_OUTPUT = new NodeProperty("sys", "GenerateSourceToOutDir", "1");
    // The empty default means exclusion starts off: the page shows it disabled whenever the text
    // is blank, even though ExcludeClassEnabled defaults to "1".
    EXCLUDE_CLASS = new NodeProperty("sys", "ExcludeClass", "");
    EXCLUDE_CLASS_ENABLED = new NodeProperty("sys", "ExcludeClassEnabled", "1");
    OBFUSCATE = new NodeProperty("sys", "Etacsufbo", "0");
    // Unlike the flags, the encoding holds a name, and its default is the literal string
    // "default".
    ENCODING = new NodeProperty("sys", "Encoding", "default");
    ADDITIONAL_ENCODINGS = new GlobalArrayProperty(GLOBAL_COMPILER_CATEGORY, "encodings.add");
    OVERRIDDEN_ENCODINGS = new GlobalArrayProperty(GLOBAL_COMPILER_CATEGORY, "encodings.override");
  }
}
