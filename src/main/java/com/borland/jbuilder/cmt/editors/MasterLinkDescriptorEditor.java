/*
 * Edits a MasterLinkDescriptor property for a design tool. It keeps the descriptor's six parts in
 * its own fields instead of in a descriptor object. Text is split into tokens and loaded into
 * those fields, and getValue and both getAsText forms build a new descriptor from the fields each
 * time. The master data set is looked up among the outer component's subcomponents, by name when
 * parsing and by object identity when formatting, so propertyState must be set before either runs.
 * A single listener slot is notified through firePropertyChange.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

public class MasterLinkDescriptorEditor implements CmtPropertyEditor
{
  /**
   * The six fields below mirror the parts of a MasterLinkDescriptor and hold the editor's actual
   * value; getMasterLinkDescriptorValue builds a fresh descriptor from them on every call.
   */
  boolean cascadeDeletes;
  boolean cascadeUpdates;
  boolean fetchAsNeeded;
  String[] detailLinkColumns;
  String[] masterLinkColumns;
  DataSet masterDataSet;
  private CmtPropertyState propertyState;
  private MasterLinkEditorPanel customEditor;
  /**
   * Only one listener is kept: adding replaces it, and removing clears it whatever listener is
   * passed.
   */
  PropertyChangeListener changeListener;

  private String describeLiveInstance( Object object )
  {
    if( object == null )
      return "null";
    if( propertyState != null )
    {
      CmtSubcomponent[] subcomponents = propertyState.getSubcomponent().getOuterComponent().getSubcomponents();
      for( int i = 0; i < subcomponents.length; i++ )
      {
        if( subcomponents[ i ].getName().equals( "this" ) )
          continue;
        if( subcomponents[ i ].getLiveInstance() == object )
          return subcomponents[ i ].getName() + " [" + subcomponents[ i ] + "]";
      }
    }
    return object.toString();
  }

  /**
   * Calls the listener directly with a null old value and a newly built descriptor, so the
   * listener is notified on every call even when nothing changed.
   */
  void firePropertyChange()
  {
    if( changeListener != null )
    {
      changeListener.propertyChange( new PropertyChangeEvent( this,
          "MasterLinkDescriptorEditor???", null, getValue() ) );
    }
  }

  public void removePropertyChangeListener( PropertyChangeListener listener )
  {
    changeListener = null;
  }

  public void addPropertyChangeListener( PropertyChangeListener listener )
  {
    changeListener = listener;
  }

  public boolean supportsCustomEditor()
  {
    return true;
  }

  /**
   * Built on first request and reused until setPropertyState(null) drops it.
   */
  public Component getCustomEditor()
  {
    if( customEditor == null )
    {
      customEditor = new MasterLinkEditorPanel( this );
    }
    return customEditor;
  }

  public String[] getTags()
  {
    return null;
  }

  /**
   * Walks the outer component's subcomponents, so propertyState must be set. The first
   * subcomponent whose name equals dataSetName supplies the live instance, cast to DataSet. A null
   * name or no match throws IllegalArgumentException carrying the name.
   */
  private void setMasterDataSetByName( String dataSetName ) throws IllegalArgumentException
  {
    if( dataSetName != null )
    {
      CmtSubcomponent[] subcomponents = propertyState.getSubcomponent().getOuterComponent().getSubcomponents();
      for( int i = 0; i < subcomponents.length; i++ )
      {
        if( subcomponents[ i ].getName().equals( dataSetName ) )
        {
          masterDataSet = ( DataSet )subcomponents[ i ].getLiveInstance();
          // Fires while the column fields still hold their earlier values, because setAsText
          // parses the columns only after this returns.
          firePropertyChange();
          return;
        }
      }
    }
    throw new IllegalArgumentException( dataSetName );
  }

  /**
   * Copies every part of the descriptor into the fields; a null descriptor leaves all of them
   * unchanged.
   */
  private void loadFromDescriptor( MasterLinkDescriptor mld )
  {
    if( mld == null )
      return;
    masterDataSet = mld.getMasterDataSet();
    masterLinkColumns = mld.getMasterLinkColumns();
    detailLinkColumns = mld.getDetailLinkColumns();
    fetchAsNeeded = mld.isFetchAsNeeded();
    cascadeUpdates = mld.isCascadeUpdates();
    cascadeDeletes = mld.isCascadeDeletes();
    checkColumns( masterLinkColumns );
    checkColumns( detailLinkColumns );
  }

  private void checkColumns( String[] columns )
  {
    if( columns == null )
      return;
    // the column names are not validated
    for( int i = 0; i < columns.length; i++ )
    {
    }
  }

  /**
   * Tokens are split on ',' or ';' in the order master, master columns, detail columns,
   * fetchAsNeeded, cascadeUpdates, cascadeDeletes. Tokens are trimmed. For example,
   * "orders,ID,ORDER_ID" sets master "orders", leaves fetchAsNeeded true and both cascades false.
   */
  public void setAsText( String str ) throws IllegalArgumentException
  {
    // StringTokenizer treats ',' and ';' alike and skips empty tokens, so "a,,b" yields two
    // tokens.
    StringTokenizer tokenizer = new StringTokenizer( str, ",;" );

    String[] strings = new String[ tokenizer.countTokens() ];
    int n = 0;
    while( tokenizer.hasMoreTokens() )
      strings[ n++ ] = tokenizer.nextToken().trim();

    // With no tokens the master data set keeps its earlier value, while the columns below are
    // cleared and the flags reset.
    if( n > 0 )
      setMasterDataSetByName( strings[ 0 ] );
    // Each column token is split again on "|", so "ID|LINE" names two columns.
    masterLinkColumns = n > 1 ? StringArrayUtil.arrayOfStrings( strings[ 1 ], "|" ) : null;
    detailLinkColumns = n > 2 ? StringArrayUtil.arrayOfStrings( strings[ 2 ], "|" ) : null;
    if( n > 3 )
      fetchAsNeeded = new Boolean( strings[ 3 ] ).booleanValue();
    else
      fetchAsNeeded = true;
    // The cascade flags are read only as a pair when six tokens are present; with fewer tokens
    // both become false.
    if( n > 5 )
    {
      cascadeUpdates = new Boolean( strings[ 4 ] ).booleanValue();
      cascadeDeletes = new Boolean( strings[ 5 ] ).booleanValue();
    }
    else
    {
      cascadeUpdates = false;
      cascadeDeletes = false;
    }

    checkColumns( masterLinkColumns );
    checkColumns( detailLinkColumns );
    // Any failure while building or applying the descriptor becomes an IllegalArgumentException
    // with no cause attached.
    try
    {
      setValue( new MasterLinkDescriptor( masterDataSet, masterLinkColumns, detailLinkColumns,
          fetchAsNeeded, cascadeUpdates, cascadeDeletes ) );
    }
    catch( Exception ex )
    {
      throw new IllegalArgumentException();
    }
  }

  private String formatBooleans( boolean aBool, boolean fileFormat )
  {
    return "" + aBool;
  }

  /**
   * In file format the columns become a Java array expression, and null becomes the typed literal
   * "(String[]) null" so the generated call still names the argument type. In display format null
   * stays null, and getAsText concatenates it as "null".
   */
  private String formatColumns( String[] columns, boolean fileFormat )
  {
    if( fileFormat )
      return columns == null ? "(String[]) null" :
          StringArrayEditor.javaInitializationForArrayOfStrings( columns );
    else
      return columns == null ? null : StringArrayUtil.stringFromArray( columns );
  }

  /**
   * Finds the subcomponent that holds the same object as masterDataSet. File format returns its
   * source name and display format its plain name. With no master or no match it returns "null"
   * for code and an empty string for display.
   */
  private String formatMasterDataSetName( boolean fileFormat )
  {
    CmtSubcomponent[] subcomponents = propertyState.getSubcomponent().getOuterComponent().getSubcomponents();
    if( masterDataSet != null )
    {
      for( int i = 0; i < subcomponents.length; i++ )
      {
        if( subcomponents[ i ].getLiveInstance() == masterDataSet )
          return fileFormat ? subcomponents[ i ].getSourceName() : subcomponents[ i ].getName();
      }
    }
    return fileFormat ? "null" : "";
  }

  public String getJavaInitializationString()
  {
    getMasterLinkDescriptorValue();
    return "new com.borland.dx.dataset.MasterLinkDescriptor(" + getAsText( true ) + ")";
  }

  /**
   * In display format, a missing master or an empty or null column list on either side returns a
   * localized message instead of the field list. Otherwise the six parts are joined with ", " in
   * the order setAsText reads them. The columns come from the fields and the flags from the
   * rebuilt descriptor.
   */
  public String getAsText( boolean fileFormat )
  {
    MasterLinkDescriptor mld = getMasterLinkDescriptorValue();

    if( !fileFormat )
    {
      if( ( mld == null ) || ( mld.getMasterDataSet() == null ) )
        return LocalizedStrings.getString( 121 );
      if( ( mld.getMasterLinkColumns() == null )
           || ( mld.getMasterLinkColumns().length == 0 )
           || ( mld.getDetailLinkColumns() == null )
           || ( mld.getDetailLinkColumns().length == 0 )
           )
        return LocalizedStrings.getString( 120 );
    }
    return new String( formatMasterDataSetName( fileFormat ) + ", " +
        formatColumns( masterLinkColumns, fileFormat ) + ", " +
        formatColumns( detailLinkColumns, fileFormat ) + ", " +
        formatBooleans( mld.isFetchAsNeeded(), fileFormat ) + ", " +
        formatBooleans( mld.isCascadeUpdates(), fileFormat ) + ", " +
        formatBooleans( mld.isCascadeDeletes(), fileFormat ) );
  }

  public String getAsText()
  {
    return getAsText( false );
  }

  public void paintValue( Graphics gfx, Rectangle box )
  {
  }

  public boolean isPaintable()
  {
    return false;
  }

  public Object getValue()
  {
    return getMasterLinkDescriptorValue();
  }

  /**
   * A null value is replaced by a descriptor with no master and no columns, so the fields are
   * always reloaded.
   */
  public void setValue( Object value )
  {
    if( value == null )
      value = new MasterLinkDescriptor( null, null, null );
    setMasterLinkDescriptorValue( ( MasterLinkDescriptor )value );
  }

  /**
   * While both a panel and a property state exist, the value is handed to the panel and the fields
   * are reloaded without an event. Otherwise the fields are loaded and the listener is notified. A
   * null descriptor is ignored.
   */
  public void setMasterLinkDescriptorValue( MasterLinkDescriptor mld )
  {
    if( mld == null )
      return;
    if( ( customEditor != null ) && ( propertyState != null ) )
    {
      customEditor.setMasterLinkDescriptorValue( mld );
      loadFromDescriptor( mld );
    }
    else
    {
      loadFromDescriptor( mld );
      firePropertyChange();
    }
  }

  public MasterLinkDescriptor getMasterLinkDescriptorValue()
  {
    return new MasterLinkDescriptor( masterDataSet, masterLinkColumns,
        detailLinkColumns, fetchAsNeeded, cascadeUpdates, cascadeDeletes );
  }

  /**
   * Reloads the fields from the given descriptor without firing a change event.
   */
  public void MasterLinkDescriptorChanged( MasterLinkDescriptor mld )
  {
    loadFromDescriptor( mld );
  }

  /**
   * The panel receives the new state before it is stored here. Clearing the state also drops the
   * panel, so the next getCustomEditor call builds a fresh one.
   */
  public void setPropertyState( CmtPropertyState propertyState )
  {
    if( customEditor != null )
    {
      customEditor.setPropertyState( propertyState );
    }
    this.propertyState = propertyState;
    if( propertyState == null )
      customEditor = null;
  }
}
