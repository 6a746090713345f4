/*
 * Lets the space key toggle the checked state of the highlighted entry in the methods page's list
 * by flipping the matching element of the page's selected-methods array.
 */
package com.borland.jbuilder.wizard.ejb;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * EJBMethodsKeyAdapter
 *
 */
class EJBMethodsKeyAdapter extends KeyAdapter {
  private final EJBMethodsPage methodsPage;

  EJBMethodsKeyAdapter(EJBMethodsPage methodsPage) {
   this.methodsPage = methodsPage;
  }

  public void keyTyped(KeyEvent e) {
    if (e.getKeyChar() != ' ')
      return;
    // getSelectedIndex gives -1 when nothing is highlighted, so nothing flips; with index 2,
    // element 2 flips and the list repaints to show it.
    int index = EJBMethodsPage.getMethodList(methodsPage).getSelectedIndex();
    if (index != -1) {
      EJBMethodsPage.getSelectedMethods(methodsPage)[index] = !EJBMethodsPage.getSelectedMethods(methodsPage)[index];
      EJBMethodsPage.getMethodList(methodsPage).repaint();
    }
  }


}
