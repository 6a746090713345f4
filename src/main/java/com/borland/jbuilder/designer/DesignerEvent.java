package com.borland.jbuilder.designer;

import com.borland.jbuilder.cmt.CmtComponent;

import java.util.EventObject;

/**
 * An event of a designer viewer; the source is the viewer.
 */
public class DesignerEvent extends EventObject {
  /**
   * The ids DesignerManager dispatches on; an event with any other id reaches no listener.
   */
  public static final int OPENING = 0;
  public static final int OPENED = 1;
  public static final int CLOSING = 2;
  public static final int CLOSED = 3;
  public static final int SHOW = 4;
  public static final int TOOL_SELECTED = 5;

  int id;
  CmtComponent component;
  String tool;
  /**
   * For SHOW, true on activation and false on deactivation.
   */
  boolean show;

  /** An "opened" event: the viewer has read its component. */
  public DesignerEvent(DesignerViewer context, CmtComponent component, String tool) {
    this(context, OPENED, component, tool, true);
  }

  public DesignerEvent(DesignerViewer context, int id, CmtComponent component, String tool,
                       boolean show) {
    super(context);
    this.id = id;
    this.component = component;
    this.tool = tool;
    this.show = show;
  }

  public int getId() {
    return id;
  }

  public DesignerViewer getContext() {
    // The cast holds because every constructor takes a DesignerViewer as the source.
    return (DesignerViewer)getSource();
  }

  public CmtComponent getComponent() {
    return component;
  }

  public String getTool() {
    return tool;
  }

  public boolean getShow() {
    return show;
  }
}
