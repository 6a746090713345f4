/*
 * Link in a singly linked chain of parameter popups. Each node holds the next node, its popup, a
 * caret position stored as index and the member list model stored as item; the constructor sets
 * all of them and package code can read them.
 */
package com.borland.jbuilder.insight.java;

// ============================================================================
//  Node of the linked list of parameter popups kept by parameter insight.
// ============================================================================
class ParameterNode
{

   // ----------------------------------------------------------------------------
   //   Constructor
   // ----------------------------------------------------------------------------

  ParameterNode(ParameterInsight insight,ParameterNode next, ParameterPopup popup, int caret, MemberListModel table)
  {
    this.next = next;
    this.popup = popup;
    this.index = caret;
    this.item = table;
  }


  // ----------------------------------------------------------------------------
  //  Properties
  // ----------------------------------------------------------------------------
  ParameterNode next;
  ParameterPopup popup;
  int index;
  MemberListModel item;

}
