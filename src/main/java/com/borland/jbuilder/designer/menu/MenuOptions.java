/*
 * String constants: the default template file name, the -verbose and -template option strings, and
 * the enabled and label property names.
 */
package com.borland.jbuilder.designer.menu;

interface MenuOptions
{
  public static final String defaultTemplatePathname = "templates.rc";
  public static final String verboseOption = "-verbose";
  public static final String templateOption = "-template";
  public static final String enabledProperty = "enabled";
  public static final String labelProperty = "label";
}
