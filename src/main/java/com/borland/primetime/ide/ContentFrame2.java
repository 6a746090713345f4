/*
 * Holds one project together with its tab component and the list of content views open for it.
 * ContentFrameList scans these records to find views by project or by node.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Project;

import java.awt.Component;
import java.util.ArrayList;

class ContentFrame2 {

  private ArrayList contentViews;
  private Component tabs;
  private Project project;

  public ArrayList getContentViews() { return contentViews; }

  public Component getTabs() { return tabs; }

  public Project getProject() { return project; }

  public ContentFrame2( TabbedContentManager manager, Project project, Component tabs,
      ArrayList contentViews ) {

    super();
    this.project = project;
    this.tabs = tabs;
    // The list is stored as passed in, not copied here, so views added to it elsewhere are seen
    // through this record.
    this.contentViews = contentViews;
  }
}
