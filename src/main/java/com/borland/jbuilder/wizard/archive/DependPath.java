package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.vfs.Url;

/**
 * A class path root (the project's output path or a library's class path entry) with what to
 * take from it into the archive: nothing, the required classes and known resources, the required
 * classes and all resources, or everything.
 */
public class DependPath {
  /**
   * The four type values index the three arrays below and the page's radio buttons, so the type
   * order and the array order must match.
   */
  public static final int EXCLUDE_ALL = 0;
  public static final int INCLUDE_DEPS = 1;
  public static final int INCLUDE_DEPS_AND_RESOURCES = 2;
  public static final int INCLUDE_ALL = 3;

  public static final String[] TYPE_DESCRIPTIONS = {
    ResourceStrings.getString(52), ResourceStrings.getString(65),
    ResourceStrings.getString(45), ResourceStrings.getString(62)};
  public static final char[] TYPE_MNEMONICS = {
    ResourceStrings.getString(53).charAt(0), ResourceStrings.getString(66).charAt(0),
    ResourceStrings.getString(46).charAt(0), ResourceStrings.getString(63).charAt(0)};
  public static final String[] TYPE_SHORT_NAMES = {
    ResourceStrings.getString(54), ResourceStrings.getString(67),
    ResourceStrings.getString(47), ResourceStrings.getString(64)};

  /**
   * The class path root. A type outside 0..3 has no description or radio.
   */
  private Url url;
  private int type;

  public DependPath(Url url, int type) {
    this.url = url;
    this.type = type;
  }

  public Url getUrl() {
    return url;
  }

  public int getType() {
    return type;
  }
}
