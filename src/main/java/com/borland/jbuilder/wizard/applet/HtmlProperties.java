package com.borland.jbuilder.wizard.applet;

/**
 * The settings of the HTML page that the Applet wizard writes to run the applet: its title and
 * the attributes of its APPLET tag.
 */
public interface HtmlProperties {
  String getPageTitle();
  void setPageTitle(String pageTitle);
  String getAppletName();
  void setAppletName(String appletName);
  String getCodebase();
  void setCodebase(String codebase);
  String getAlign();
  void setAlign(String align);
  /**
   * Width and height are the APPLET tag's sizes in pixels. HSpace and VSpace are its horizontal
   * and vertical margins.
   */
  int getWidth();
  void setWidth(int width);
  int getHeight();
  void setHeight(int height);
  int getHSpace();
  void setHSpace(int hSpace);
  int getVSpace();
  void setVSpace(int vSpace);
}
