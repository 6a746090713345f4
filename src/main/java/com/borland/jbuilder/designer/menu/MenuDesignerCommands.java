/*
 * Declares the commands the editor's top-level menus and toolbar invoke, from item and template
 * editing to opening and saving documents; it extends MenuDesignerContainer, so implementers also
 * provide every panel service.
 */
package com.borland.jbuilder.designer.menu;

/**
 * Interface specifying the commands from the top level menus in the editor
 */
public interface MenuDesignerCommands extends MenuDesignerContainer {

  public void updateToolBar();
  public void setDocPath(String uppermost);
  public String getDocpath();


  public void saveTemplate();
  public void deleteTemplate();
  public void insertTemplate();
  public void deleteItem();
  public void addPopup();
  public void insertSeperator();
  public void insertItem();
  public void insertRadioItem();
  public void toggleEnable();
  public void toggleCheck();

  public MenuDesignerElement newPopup();
  public MenuDesignerElement newMenu();
  public MenuDesignerElement newDoc();

  public void saveDocAs() ;
  public void saveDoc() ;
  public void openDoc() ;
 }
