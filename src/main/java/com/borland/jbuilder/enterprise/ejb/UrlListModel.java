package com.borland.jbuilder.enterprise.ejb;

import javax.swing.AbstractListModel;

/**
 * Read-only list view over the page's descriptor array that shows each entry's name; it fires no
 * change events.
 */
class UrlListModel extends AbstractListModel 
{
    private final EjbGrpPropertyPage page;
     
    UrlListModel(EjbGrpPropertyPage p) 
    {
        page = p;
    }

    /**
     * Returns the element at <code>index</code>.
     *
     * @param index position
     * @return Object element at index position
     */
    public Object getElementAt(int index) 
    {
        // Index must lie within the current descriptor array.
        return EjbGrpPropertyPage.getDescriptors(page)[index].getName();
    }

    /**
     * Returns the number of components in this list.
     *
     * @return int number of components in this list
     */
    public int getSize() 
    {
        return EjbGrpPropertyPage.getDescriptors(page).length;
    }
}
