package com.borland.jbuilder.designer.inspector;

/**
 * A place the inspector's view can be shown in: the designer viewer beside its design area, or a
 * frame of its own. Each call returns true when the host did show (or hide) the view.
 */
public interface InspectorHost {
  /**
   * Each host applies ignoreVisibility in its own way; the result tells the caller whether it
   * acted.
   */
  boolean showInspector(InspectorView view, boolean ignoreVisibility);

  boolean hideInspector(InspectorView view, boolean ignoreVisibility);
}
