/*
 * Gives each row a tooltip showing the page's stored path at that row's index, clipped to the
 * list's current width.
 */
package com.borland.jbuilder.enterprise.ejb;

import com.borland.primetime.util.ClipPath;

import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.ListModel;

// custom list so we can override getToolTipText
class ClippedTooltipList extends JList 
{
    private final EjbGrpPropertyPage page;
    
    ClippedTooltipList(EjbGrpPropertyPage p, ListModel m) 
    {
        super(m);

        page = p;
    }

    public String getToolTipText(MouseEvent e) 
    {
        int index = locationToIndex(e.getPoint());

        // locationToIndex gives -1 on an empty list, so this returns no tooltip there.
        if(index < 0 || index >= getModel().getSize()) return null;

        int size = (int)getSize().getWidth();
        // This relies on the path list sharing its indices with the model.
        return ClipPath.clipMenuItemPath((String)EjbGrpPropertyPage.getManifestPaths(page).get(index), size);
    }
}
