/*
 * Offers the two Swing orientation constants as a choice list, pairing each int by index with a
 * localized label and the Java source text written for it.
 */
package com.borland.jbuilder.cmt.editors;

import javax.swing.SwingConstants;

public class OrientationEditor extends IntegerTagEditor
{
  public OrientationEditor()
  {
    super(
        new int[]
        {
        SwingConstants.HORIZONTAL, SwingConstants.VERTICAL
    },
        new String[]
        {
        LocalizedStrings.getString( 174 ), LocalizedStrings.getString( 175 )
    },
        new String[]
        {
        "SwingConstants.HORIZONTAL",
        "SwingConstants.VERTICAL"
    } );
  }
}
