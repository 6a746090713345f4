package com.borland.jbuilder.cmt;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotSourceFile;

import javax.swing.tree.TreeModel;

/**
 * A component whose source is open for design: its subcomponents are the fields and locals set up
 * by its init method, and every change is written back to the source.
 */
public interface CmtComponentSource extends CmtComponent {
  JotSourceFile getSourceFile();
  boolean isReadOnly();
  void commit(boolean force);
  void release();

  CmtSubcomponent[] getSubcomponents();
  CmtSubcomponent getSubcomponent(String name);
  CmtSubcomponent addSubcomponent(String typeName, String name, int scope);
  /**
   * Adds the initialize flag to the three-argument form.
   */
  CmtSubcomponent addSubcomponent(String typeName, String name, int scope, boolean initialize);
  void removeSubcomponent(CmtSubcomponent subcomponent);
  void renameSubcomponent(CmtSubcomponent subcomponent, String newName);

  CmtMethodSource getMethod(String name);
  /**
   * ParameterTypes chooses among methods sharing a name.
   */
  CmtMethodSource getMethod(String name, JotClass[] parameterTypes);
  CmtMethodSource getInitMethod(CmtSubcomponent subcomponent);

  CmtModel getModel(String name, CmtSubcomponent subcomponent);
  void putModel(String name, CmtSubcomponent subcomponent, CmtModel model);

  /** Registers the model under its own name for the subcomponent (null: the whole source). */
  default void addModel(CmtModel model, CmtSubcomponent subcomponent) {
    // The model's name is read once, here; renaming the model later does not move the entry.
    putModel(model.getName(), subcomponent, model);
  }
  TreeModel getModelTree();
  void setModelTree(TreeModel model);

  /**
   * Listeners receive CmtComponentEvent for changes to this source.
   */
  void addComponentSourceListener(CmtComponentListener listener);
  void removeComponentSourceListener(CmtComponentListener listener);
  void fireSubcomponentChanged(CmtSubcomponent subcomponent);
}
