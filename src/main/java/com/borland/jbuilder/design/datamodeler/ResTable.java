/*
 * Default string table with the label, mnemonic and page title, matching ResourceStrings indices
 * 0, 1 and 2.
 */
package com.borland.jbuilder.design.datamodeler;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {

    public ResTable() {
        strings = new String[] { "Enable Open with Data Modeler from context menu", "e", "Data Modeler" };
    }
}
