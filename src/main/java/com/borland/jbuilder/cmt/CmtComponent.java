package com.borland.jbuilder.cmt;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;

import java.awt.Image;

/**
 * The design-time description of a bean class: its properties, events and methods.
 */
public interface CmtComponent {
  String getName();
  String getDisplayName();
  JotClass getType();
  JotClass getLiveType();
  Class getLiveClazz();
  JotFile getFile();
  Image getIcon();
  CmtProperty[] getProperties();
  CmtProperty getProperty(String name);
  /**
   * Declared to return CmtFeature, so a caller may not assume it gets a CmtProperty.
   */
  CmtFeature getPropertyFromSetter(String setterName);
  CmtEvent[] getEvents();
  CmtEvent getEvent(String name);
  CmtMethod[] getMethods();
  int getDefaultPropertyIndex();
  int getDefaultEventIndex();
  /**
   * Returns the name as a String; a caller resolves it itself.
   */
  String getContainerDelegate();
  boolean isContainer();
  boolean isHiddenState();
  Class getCustomizerClass();
  Object getBeanAttribute(String name);
}
