package com.borland.jbuilder.designer.ui;

import java.util.ArrayList;

/**
 * What a context action of the design view acts on: the view, the assistant of the container's
 * layout, the selected paths under that container, and the container.
 */
public class ContextActionAdapter {
  DesignView view;
  LayoutAssistant assistant;
  ArrayList subSelection;
  ModelNode toNode;

  ContextActionAdapter(DesignView view, LayoutAssistant assistant, ArrayList subSelection,
                       ModelNode toNode) {
    this.view = view;
    this.assistant = assistant;
    this.subSelection = subSelection;
    this.toNode = toNode;
  }
}
