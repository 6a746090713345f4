/*
 * A resource bundle that supplies the data module wizard's user-facing texts as one ordered string
 * array.
 */
package com.borland.jbuilder.wizard.app;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{

    public ResTable()
    {
        // Each label text is followed by its mnemonic letter, e.g. index 2 "Class name:" then 3
        // "C", and 17 "Package:" then 18 "P", so inserting an entry shifts every later index.
        strings = new String[]
        {
            "Can't build class", "Can't create source file", "Class name:", "C", "Enter the package name and class name of the new data module. If you wish to subsequently invoke the Data Modeler, make sure that checkbox is selected.",
            "Specify the name of the data module", "DataModule", "Data Module", "Creates a new DataExpress data module", "Data Module Wizard",
            "Error", "File already exists", "Generate headers", "h", "Invoke Data Modeler",
            "I", "Overwrite existing file?", "Package:", "P"
        };
    }
}
