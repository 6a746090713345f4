/*
 * Renders each entry of the file type list with the default label look plus the icon of the
 * FileType that its first extension maps to. The extensions come from the description map that
 * FileTypePropertyPage keeps for the page given at construction.
 */
package com.borland.primetime.node.ui;

import com.borland.primetime.node.FileType;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class FileTypeCellRenderer extends DefaultListCellRenderer {

    private final FileTypePropertyPage propertyPage;

    FileTypeCellRenderer(FileTypePropertyPage theFileTypePropertyPage) {
        propertyPage = theFileTypePropertyPage;
    }

    /**
     * This has been overriden to support rendering for each file type.
     */
    @Override
    public Component getListCellRendererComponent(JList jList, Object object, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(jList, object, index, isSelected, cellHasFocus);
        ArrayList extensions =
                (ArrayList) FileTypePropertyPage.getDescriptionMapOf(propertyPage).get(object);
        // An entry with no extension list, an empty list, or a first extension that has no
        // FileType is shown as text only.
        if (extensions != null && extensions.size() > 0) {
            String extension = (String) extensions.get(0);
            FileType type = FileType.getFileType(extension);
            if (type != null) {
                setIcon(type.getIcon());
            }
        }
        return this;
    }
}
