/*
 * English strings for the IDL structure view, looked up by position: 7 is the popup item and 12 is
 * the panel title. Entries 6, 9 and 11 are mnemonics whose first character is used, and entry 4 is
 * a format pattern, so inserting an entry shifts every later index.
 */
package com.borland.jbuilder.node.idl;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{
    public ResTable()
    {
        strings = new String[]
            {
                /* 0 */ "Errors",
                /* 1 */ "Structure View Properties",
                /* 2 */ "IDL Structure",
                /* 3 */ "Includes",
                /* 4 */ "{0} ms",
                /* 5 */ "Parse delay",
                /* 6 */ "p",
                /* 7 */ "Properties...",
                /* 8 */ "Separate types / operations / attributes",
                /* 9 */ "t",
                /* 10 */ "Sort alphabetically",
                /* 11 */ "s",
                /*12 */  "Structure Order"
            };
    }
}
