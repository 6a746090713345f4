/*
 * Defines what a debugger view provides: icon, title, id, parent frame, floating state, cleanup,
 * and a capture-then-refresh cycle for expanded tree paths.
 */
package com.borland.jbuilder.debugger;

import javax.swing.Icon;

/**
 * DebugView defines an interface to deal with general actions for debugger
 * views.
 */
public interface DebugView {

  public javax.swing.Icon getIcon();
  public String getTitle();

  public int getId();
  public void setId(int id);

  public void setParentFrame(DebugFrame df);
  public DebugFrame getParentFrame();

  public boolean isScrollable();

  public boolean isFloating();
  public void setFloating(boolean b);

  public void cleanUp();

  public void updateSettings(boolean typeCast);
  /**
   * DebugTree returns true only when no state was pending; its updateView then rebuilds, restores
   * that state and clears it.
   */
  public boolean updateCurrentExpandState();
  public void initializeCurrentExpandState();
  public void updateTreeNode(DebugTreeNode node);
  public void updateView();
}
