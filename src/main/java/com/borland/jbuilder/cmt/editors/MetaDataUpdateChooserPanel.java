/*
 * Shows one check box for each of five MetaDataUpdate flags, plus buttons that select or clear all
 * of them. Each box toggle and each button press rebuilds the flag word from the boxes and passes
 * it to valueChanged. That method is empty here and protected, so a subclass can react.
 * setMetaDataUpdateValue works the other way, setting each box from the bits of an int; because
 * the item listeners are registered, every box whose state changes also runs collectValue.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.MetaDataUpdate;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MetaDataUpdateChooserPanel extends JPanel implements ActionListener, ItemListener
{
  JCheckBox searchableBox;
  JCheckBox scaleBox;
  JCheckBox precisionBox;
  JCheckBox rowIdBox;
  JCheckBox tableNameBox;
  JPanel checkBoxPanel;
  GridBagLayout outerLayout;
  JButton selectAllButton;
  JLabel titleLabel;
  JButton clearButton = new JButton();
  GridBagLayout checkBoxLayout;

  /**
   * ORs the flag of each checked box into one int, starting from zero, so a panel with nothing
   * checked reports 0. Example: checking table name and scale gives TABLENAME | SCALE.
   */
  private void collectValue()
  {
    int val = 0;

    if( tableNameBox.isSelected() )
      val |= MetaDataUpdate.TABLENAME;
    if( rowIdBox.isSelected() )
      val |= MetaDataUpdate.ROWID;
    if( precisionBox.isSelected() )
      val |= MetaDataUpdate.PRECISION;
    if( scaleBox.isSelected() )
      val |= MetaDataUpdate.SCALE;
    if( searchableBox.isSelected() )
      val |= MetaDataUpdate.SEARCHABLE;
    valueChanged( val );
  }

  /**
   * Empty hook that every user change reaches; a subclass overrides it to receive the new flag
   * word.
   */
  protected void valueChanged( int val )
  {
  }

  /**
   * A box is checked exactly when its flag bit is set, and bits of other flags are not shown.
   * Swing fires an item event for each box whose state changes, so valueChanged can be called
   * several times with partial values while the boxes update.
   */
  protected void setMetaDataUpdateValue( int val )
  {
    tableNameBox.setSelected( ( val & MetaDataUpdate.TABLENAME ) != 0 );
    rowIdBox.setSelected( ( val & MetaDataUpdate.ROWID ) != 0 );
    precisionBox.setSelected( ( val & MetaDataUpdate.PRECISION ) != 0 );
    scaleBox.setSelected( ( val & MetaDataUpdate.SCALE ) != 0 );
    searchableBox.setSelected( ( val & MetaDataUpdate.SEARCHABLE ) != 0 );
  }

  public void itemStateChanged( ItemEvent e )
  {
    collectValue();
  }

  /**
   * Each setSelected that changes a box already runs collectValue through the item listener. The
   * final call reports the value again, which also covers the case where no box changed.
   */
  public void actionPerformed( ActionEvent e )
  {
    Object source = e.getSource();
    if( selectAllButton == source )
    {
      tableNameBox.setSelected( true );
      rowIdBox.setSelected( true );
      precisionBox.setSelected( true );
      scaleBox.setSelected( true );
      searchableBox.setSelected( true );
      collectValue();
    }
    else if( clearButton == source )
    {
      tableNameBox.setSelected( false );
      rowIdBox.setSelected( false );
      precisionBox.setSelected( false );
      scaleBox.setSelected( false );
      searchableBox.setSelected( false );
      collectValue();
    }
  }

  /**
   * After super.addNotify the panel sits in a container hierarchy, so getFont returns its resolved
   * font, which is then set on the inner check box panel.
   */
  public void addNotify()
  {
    super.addNotify();
    checkBoxPanel.setFont( getFont() );
  }

  private void setCaptions()
  {
    titleLabel.setText( LocalizedStrings.getString( 0 ) );
    selectAllButton.setText( LocalizedStrings.getString( 105 ) );
    clearButton.setText( LocalizedStrings.getString( 106 ) );
    tableNameBox.setText( LocalizedStrings.getString( 111 ) );
    rowIdBox.setText( LocalizedStrings.getString( 108 ) );
    precisionBox.setText( LocalizedStrings.getString( 107 ) );
    scaleBox.setText( LocalizedStrings.getString( 109 ) );
    searchableBox.setText( LocalizedStrings.getString( 110 ) );
  }

  /**
   * The check box panel fills column 0 over six rows and takes most of the extra width (weightx
   * 1.0 against 0.1 for the buttons). Select All sits in row 0 and Clear in row 3 of column 1.
   * Inside the check box panel, the title and the five boxes stack in rows 0 to 5.
   */
  private void buildLayout() throws Exception
  {
    checkBoxPanel.setLayout( checkBoxLayout );
    setLayout( outerLayout );
    add( clearButton,
         new GridBagConstraints( 1, 3, 1, 1, 0.1, 1.0
         , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                 new Insets( 0, 10, 0, 5 ), 0, 0 ) );
    add( selectAllButton,
         new GridBagConstraints( 1, 0, 1, 1, 0.1, 1.0
         , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                 new Insets( 0, 10, 0, 5 ), 0, 0 ) );
    add( checkBoxPanel,
         new GridBagConstraints( 0, 0, 1, 6, 1.0, 1.0
         , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                 new Insets( 5, 5, 5, 5 ), 0, 0 ) );
    checkBoxPanel.add( titleLabel,
                       new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0
                       , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                               new Insets( 2, 5, 2, 0 ), 0, 0 ) );
    checkBoxPanel.add( tableNameBox,
                       new GridBagConstraints( 0, 1, 1, 1, 1.0, 0.0
                       , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                               new Insets( 2, 5, 2, 0 ), 0, 0 ) );
    checkBoxPanel.add( rowIdBox,
                       new GridBagConstraints( 0, 2, 1, 1, 1.0, 0.0
                       , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                               new Insets( 2, 5, 2, 0 ), 0, 0 ) );
    checkBoxPanel.add( precisionBox,
                       new GridBagConstraints( 0, 3, 1, 1, 1.0, 0.0
                       , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                               new Insets( 2, 5, 2, 0 ), 0, 0 ) );
    checkBoxPanel.add( scaleBox,
                       new GridBagConstraints( 0, 4, 1, 1, 1.0, 0.0
                       , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                               new Insets( 2, 5, 2, 0 ), 0, 0 ) );
    checkBoxPanel.add( searchableBox,
                       new GridBagConstraints( 0, 5, 1, 1, 1.0, 0.0
                       , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                               new Insets( 2, 5, 2, 0 ), 0, 0 ) );

    // Listeners are attached only after every component is placed, so nothing reacts while the
    // layout is built.
    tableNameBox.addItemListener( this );
    rowIdBox.addItemListener( this );
    precisionBox.addItemListener( this );
    scaleBox.addItemListener( this );
    searchableBox.addItemListener( this );
    selectAllButton.addActionListener( this );
    clearButton.addActionListener( this );
  }

  /**
   * Every component that buildLayout uses must exist before it runs; clearButton is created at its
   * declaration. A failure in layout or captions is printed and leaves the panel partly built.
   */
  public MetaDataUpdateChooserPanel()
  {
    titleLabel = new JLabel();
    selectAllButton = new JButton();
    outerLayout = new GridBagLayout();
    checkBoxPanel = new JPanel();
    tableNameBox = new JCheckBox();
    rowIdBox = new JCheckBox();
    precisionBox = new JCheckBox();
    scaleBox = new JCheckBox();
    searchableBox = new JCheckBox();
    checkBoxLayout = new GridBagLayout();
    try
    {
      buildLayout();
      setCaptions();
    }
    catch( Exception ex )
    {
      ex.printStackTrace();
    }
  }
}
