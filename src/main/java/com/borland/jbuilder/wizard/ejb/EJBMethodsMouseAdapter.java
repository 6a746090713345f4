package com.borland.jbuilder.wizard.ejb;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * EJBMethodsMouseAdapter
 *
 */
class EJBMethodsMouseAdapter extends MouseAdapter {
    private final EJBMethodsPage methodsPage;

    EJBMethodsMouseAdapter(EJBMethodsPage methodsPage) {
        this.methodsPage = methodsPage;
    }

    /**
     * A drag that ends on a different row toggles nothing.
     */
    public void mouseReleased(MouseEvent e) {
        int index = EJBMethodsPage.getMethodList(methodsPage).locationToIndex(e.getPoint());

        // When the mouse button is released, and the mouse is over the same item
        // that it was clicked in, toggle that item.
        if (index != -1 && index == methodsPage.defaultIndex) {
            EJBMethodsPage.getSelectedMethods(methodsPage)[index] = !EJBMethodsPage.getSelectedMethods(methodsPage)[index];
            // The reset makes sure a later release without a new press does not toggle again.
            methodsPage.defaultIndex = -1;
            EJBMethodsPage.getMethodList(methodsPage).repaint();
        }
    }

    public void mousePressed(MouseEvent e) {
        // Save the item in which the button was pressed.
        methodsPage.defaultIndex = (EJBMethodsPage.getMethodList(methodsPage).locationToIndex(e.getPoint()));
    }

}
