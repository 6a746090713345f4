package com.borland.jbuilder.cmt;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotExpression;

import java.awt.Container;
import java.awt.Dialog;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.NotSerializableException;
import java.util.HashMap;

/**
 * One field or local of a component source (or "this"), with its live instance and the states of
 * its properties and events.
 */
public interface CmtSubcomponent {
  String getName();
  String getSourceName();
  void setName(String name);
  int getScope();
  void setScope(int scope);

  CmtComponent getComponent();
  CmtComponentSource getOuterComponent();
  JotClass getComponentType();
  JotClass getDeclaredClass();
  JotClass getLiveClass();
  void setLiveClass(String className);

  /**
   * This may be an object of any type, or null; ConnectionDescriptorChooserPanel tests it with
   * instanceof.
   */
  Object getLiveInstance();
  Object getLiveInstance(boolean execute);
  void setLiveInstance(Object liveInstance);
  void releaseLiveInstance();
  void release();
  Container getAsContainer();
  void setAsContainer(Container container);

  JotExpression getInitializer();
  void setInitializer(String source);
  void setAssignment(String source);
  void addImport(String type);

  CmtMethodSource getInitMethod();
  CmtMethodCall[] getMethodCalls();

  CmtPropertyState[] getPropertyStates();
  CmtPropertyState getPropertyState(String name);
  CmtPropertyState getDefaultPropertyState();
  /**
   * Adding and removing change the set that getPropertyStates returns.
   */
  void addPropertyState(CmtPropertyState propertyState);
  void removePropertyState(CmtPropertyState propertyState);
  CmtPropertySetting addPropertySetting(CmtProperty prop, String value);
  CmtPropertySetting getPropertySetting(String methodName);
  void removePropertySetting(String setName);

  CmtEventState[] getEventStates();
  CmtEventState getEventState(String name);
  CmtEventState getDefaultEventState();

  void firePropertyChange(String propertyName, Object oldValue, Object newValue);
  void addPropertyChangeListener(PropertyChangeListener listener);
  void removePropertyChangeListener(PropertyChangeListener listener);

  Dialog getCustomizerDialog();
  void setCustomizerDialog(Dialog dialog);
  boolean isNeedsSerialize();
  void setNeedsSerialize(boolean dirty);
  /**
   * NotSerializableException is itself an IOException; it is declared separately so callers can
   * tell it apart.
   */
  void serialize() throws NotSerializableException, IOException;

  /**
   * The HashMap is raw, so the types of its keys and values are not checked.
   */
  CmtSubcomponent copy(CmtComponentSource target, HashMap newSubs, boolean createSubs);
}
