/*
 * Builds a form for one PaneConstraints: name and split component as read-only labels, position in
 * a combo box, proportion in a text field. position and proportion are public, so outside code
 * reads the edited values from them. A "Root" position gets a single choice and a disabled
 * proportion field; any other position gets Top, Bottom, Left and Right. The constructor creates
 * the widgets, then jbInit sets captions, choices and layout, and then the constraint values are
 * loaded.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.jbcl.layout.PaneConstraints;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PaneConstraintsCustomEditor extends JPanel
{
  public JTextField proportion;
  JLabel proportionCaption;
  public JComboBox position;
  JLabel positionCaption;
  public JLabel splitLabel;
  JLabel splitCaption;
  public JLabel nameLabel;
  JLabel nameCaption = new JLabel();

  /**
   * Uses the widgets the constructor creates, so it must run after they exist.
   */
  public void jbInit( PaneConstraints metaData )
  {
    setLayout( new GridBagLayout() );
    nameCaption.setText( LocalizedStrings.getString( 94 ) );
    splitCaption.setText( LocalizedStrings.getString( 99 ) );
    positionCaption.setText( LocalizedStrings.getString( 95 ) );
    // The mnemonic is the first character of a separate localized string, which therefore must not
    // be empty.
    positionCaption.setDisplayedMnemonic( LocalizedStrings.getString( 96 ).charAt( 0 ) );
    positionCaption.setLabelFor( position );

    proportionCaption.setText( LocalizedStrings.getString( 97 ) );
    proportionCaption.setDisplayedMnemonic( LocalizedStrings.getString( 98 ).charAt( 0 ) );
    proportionCaption.setLabelFor( proportion );

    // Choices are added before the constructor selects the position, because a non-editable
    // JComboBox ignores a selection that is not in its list.
    if( metaData.position != null && metaData.position.equals( "Root" ) )
      position.addItem( "Root" );
    else
    {
      position.addItem( "Top" );
      position.addItem( "Bottom" );
      position.addItem( "Left" );
      position.addItem( "Right" );
    }

    // Two-column grid: captions take no extra width, while value widgets take all of it and
    // stretch horizontally. The first and last rows get 8-pixel outer margins.
    add( nameCaption, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 8, 8, 3, 2 ), 0, 0 ) );
    add( nameLabel, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 8, 0, 3, 8 ), 0, 0 ) );

    add( splitCaption, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 3, 8, 3, 2 ), 0, 0 ) );
    add( splitLabel, new GridBagConstraints( 1, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 3, 0, 3, 8 ), 0, 0 ) );

    add( positionCaption, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 3, 8, 3, 2 ), 0, 0 ) );
    add( position, new GridBagConstraints( 1, 2, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 3, 0, 3, 8 ), 0, 0 ) );

    add( proportionCaption, new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 3, 8, 8, 2 ), 0, 0 ) );
    add( proportion, new GridBagConstraints( 1, 3, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 3, 0, 8, 8 ), 0, 0 ) );
  }

  public String toString()
  {
    return "PaneConstraints";
  }

  /**
   * Constraint values are applied only after jbInit has filled the combo box. A position outside
   * the choices leaves the first added choice selected. Any exception is printed, and the form
   * stays as far as it got.
   */
  public PaneConstraintsCustomEditor( PaneConstraints metaData )
  {
    nameLabel = new JLabel();
    splitCaption = new JLabel();
    splitLabel = new JLabel();
    positionCaption = new JLabel();
    position = new JComboBox();
    proportionCaption = new JLabel();
    proportion = new JTextField();
    try
    {
      jbInit( metaData );
      if( metaData.position != null )
        position.setSelectedItem( metaData.position );
      proportion.setText( String.valueOf( metaData.proportion ) );
      splitLabel.setText( metaData.splitComponentName );
      nameLabel.setText( metaData.name );

      if( metaData.position != null && metaData.position.equals( "Root" ) )
        proportion.setEnabled( false );
    }
    catch( Exception ex )
    {
      ex.printStackTrace();
    }
  }

}
