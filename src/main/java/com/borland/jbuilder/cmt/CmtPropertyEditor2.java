package com.borland.jbuilder.cmt;

import com.borland.jbuilder.designer.DesignerViewer;

import java.beans.PropertyVetoException;

/**
 * A property editor that is told its designer and when its dialog opens and commits.
 */
public interface CmtPropertyEditor2 extends CmtPropertyEditor {
  void setContext(DesignerViewer context);
  void prepareOpen();
  /**
   * Throwing PropertyVetoException refuses the commit.
   */
  void prepareCommit() throws PropertyVetoException;
}
