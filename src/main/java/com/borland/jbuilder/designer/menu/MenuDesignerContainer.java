/*
 * Declares the services the top-level menu editor panel offers to the items and popup designers
 * inside it. Children reach the panel through getTopContainer, find items by coordinates, and ask
 * it to create edit items, separators and popup designers. Structural edits such as insert,
 * delete, move, import and template handling go through the panel, along with selection and
 * end-of-edit notices, so one place keeps the layout current. Font, size calculation, component
 * add and remove, and the four go methods cover drawing and navigation.
 */
package com.borland.jbuilder.designer.menu;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTextField;

/**
 * Interfaces that the top level panel must expose to the children
 */
public interface  MenuDesignerContainer {

  // drawing
  public MenuDesignerContainer getTopContainer();

  // for event control
  public boolean isDeletable( EditableMenuItem parmItem);
  public int messageBox(String msg,String caption,int options);
  public JTextField getTextField(EditMenuItem eMI);

  public EditableMenuItem itemAt(int x ,int y);
  public EditableMenuItem hitTest( int x, int y) ;

  public void register(Object key,MenuNode node);
  public void notify(MenuEvent e);

  public EditableMenuItem createEditMenuItemSeperator( EditableMenuItem editMI,
                                                       MenuDesignerContainer cpt);

  public
  EditableMenuItem createEditMenuItem
  ( EditableMenuItem    editMI,
    MenuDesignerContainer     mdc
    );
  public
  MenuPopupDesigner createEditPopupMenu(   EditableMenuItem editMI,
                                           MenuDesignerContainer     cpt
                                           );
  public void saveTemplate(EditableMenuItem editMI) ;
  public void insertTemplate(EditableMenuItem editMI) ;
  public boolean isReadOnly();
  public void importItem(EditableMenuItem srcItem, EditableMenuItem destItem, boolean under);

  public void moveItem(EditableMenuItem sourceItem ,EditableMenuItem targetItem, boolean under);


  public void  deletePopup(EditableMenuItem editMI);
  public void  deleteItem(EditableMenuItem editMI,boolean children);
  public void  insertSeperator(EditableMenuItem editMI);
  public void  insertItem(EditableMenuItem editMI);

  public void  endEdit(EditableMenuItem editMI);
  public void  select( EditableMenuItem editMI, boolean select ) ;
  public EditableMenuItem getSelection();


  //navigation
  public Font getFont();
  public void  calcSize(Component cItem);
  public void  addItem(Component cStart);
  public void  removeComponent(Component cStart);
  public void  addComponent(Component cStart);
  public void  goRight();
  public void  goLeft();
  public void  goDown(boolean popup);
  public void  goUp();
}
