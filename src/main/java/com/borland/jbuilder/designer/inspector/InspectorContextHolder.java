/*
 * Keeps one view, grid and property state in static fields, so each construction replaces the
 * values every reader of these fields sees.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtPropertyState;

class InspectorContextHolder {

   public static InspectorView view;
   public static InspectorGrid grid;
   public static CmtPropertyState state;

   InspectorContextHolder(InspectorView view, InspectorGrid grid, CmtPropertyState state) {
      InspectorContextHolder.view = view;
      InspectorContextHolder.grid = grid;
      InspectorContextHolder.state = state;
   }

}
