/*
 * Edits the MetaDataUpdate flag word of a StorageDataSet as an Integer for a design tool. Text
 * form is a comma-separated list of localized flag names. setAsText parses it without regard to
 * case, and getAsText produces it from the same string keys. Code form is a "+" sum of
 * MetaDataUpdate constants. The editor also registers itself as the accessor of a JbPropertyState,
 * so writes to the live data set pass through setPropertyValue, which closes an open data set
 * around the change and reopens it.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.jbuilder.cmt.CmtPropertyAccessor;
import com.borland.jbuilder.cmt.CmtPropertyChangeException;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.cmt.jb.JbSubcomponent;
import com.borland.jbuilder.designer.ExceptionDialog;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

public class MetaDataUpdateEditor implements CmtPropertyEditor, CmtPropertyAccessor
{
  CmtPropertyState propertyState;
  MetaDataUpdatePanel customEditor;
  Integer metaDataUpdateValue;
  PropertyChangeListener changeListener;

  /**
   * Registers this editor as accessor on a JbPropertyState. Clearing the state resets the accessor
   * on the state held before.
   */
  public void setPropertyState( CmtPropertyState propertyState )
  {
    if( propertyState != null && propertyState instanceof JbPropertyState )
    {
      ( ( JbPropertyState )propertyState ).setPropertyAccessor( this );
    }
    else if( propertyState == null && this.propertyState != null )
    {
      ( ( JbPropertyState )this.propertyState ).resetPropertyAccessor();
    }
    this.propertyState = propertyState;
  }

  /**
   * The old value is null and the new value is the stored Integer, which is null until a value is
   * set.
   */
  void firePropertyChange()
  {
    if( changeListener != null )
    {
      changeListener.propertyChange
          ( new PropertyChangeEvent( this,
                                     "MetaDataUpdateEditor???",
                                     null,
                                     getValue() ) );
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

  public Component getCustomEditor()
  {
    if( customEditor == null )
      customEditor = new MetaDataUpdatePanel( this );
    return customEditor;
  }

  public String[] getTags()
  {
    return null;
  }

  /**
   * Tokens that match no localized name are ignored, and an empty string yields 0. The names use
   * the same keys as getAsText, so its output parses back to the same flags.
   */
  public void setAsText( String str ) throws IllegalArgumentException
  {
    StringTokenizer tk = new StringTokenizer( str, "," );
    int val = 0;

    while( tk.hasMoreTokens() )
    {
      String token = tk.nextToken().trim();
      if( token.equalsIgnoreCase( LocalizedStrings.getString( 196 ) ) )
        val |= MetaDataUpdate.ALL;
      else if( token.equalsIgnoreCase( LocalizedStrings.getString( 202 ) ) )
        val |= MetaDataUpdate.TABLENAME;
      else if( token.equalsIgnoreCase( LocalizedStrings.getString( 199 ) ) )
        val |= MetaDataUpdate.ROWID;
      else if( token.equalsIgnoreCase( LocalizedStrings.getString( 198 ) ) )
        val |= MetaDataUpdate.PRECISION;
      else if( token.equalsIgnoreCase( LocalizedStrings.getString( 200 ) ) )
        val |= MetaDataUpdate.SCALE;
      else if( token.equalsIgnoreCase( LocalizedStrings.getString( 201 ) ) )
        val |= MetaDataUpdate.SEARCHABLE;
    }
    setValue( new Integer( val ) );
  }

  /**
   * Adds the wildcard import to the subcomponent so the short MetaDataUpdate names compile. Bits
   * outside ALL are masked off, and ALL and NONE get their own constants. Otherwise each set flag
   * appends "+MetaDataUpdate.X" and the leading "+" is cut. Example: TABLENAME and SCALE give
   * "MetaDataUpdate.TABLENAME+MetaDataUpdate.SCALE".
   */
  public String getJavaInitializationString()
  {
    ( ( JbSubcomponent )propertyState.getSubcomponent() ).addImport( "com.borland.dx.dataset.*" );
    int val = getMetaDataUpdateValue().intValue() & MetaDataUpdate.ALL;

    if( val == MetaDataUpdate.ALL )
      return "MetaDataUpdate.ALL";
    if( val == MetaDataUpdate.NONE )
      return "MetaDataUpdate.NONE";
    String retVal = "";
    if( ( val & MetaDataUpdate.TABLENAME ) != 0 )
      retVal += "+MetaDataUpdate.TABLENAME";
    if( ( val & MetaDataUpdate.ROWID ) != 0 )
      retVal += "+MetaDataUpdate.ROWID";
    if( ( val & MetaDataUpdate.PRECISION ) != 0 )
      retVal += "+MetaDataUpdate.PRECISION";
    if( ( val & MetaDataUpdate.SCALE ) != 0 )
      retVal += "+MetaDataUpdate.SCALE";
    if( ( val & MetaDataUpdate.SEARCHABLE ) != 0 )
      retVal += "+MetaDataUpdate.SEARCHABLE";
    return retVal.substring( 1 );
  }

  /**
   * Uses the same order as the code form. Each name is prefixed with ", " and the first two
   * characters are then dropped, so precision plus searchable gives the two localized names joined
   * by ", ".
   */
  public String getAsText()
  {
    int val = getMetaDataUpdateValue().intValue() & MetaDataUpdate.ALL;

    if( val == MetaDataUpdate.ALL )
      return LocalizedStrings.getString( 196 );
    if( val == MetaDataUpdate.NONE )
      return LocalizedStrings.getString( 197 );
    String retVal = "";
    if( ( val & MetaDataUpdate.TABLENAME ) != 0 )
      retVal += ", " + LocalizedStrings.getString( 202 );
    if( ( val & MetaDataUpdate.ROWID ) != 0 )
      retVal += ", " + LocalizedStrings.getString( 199 );
    if( ( val & MetaDataUpdate.PRECISION ) != 0 )
      retVal += ", " + LocalizedStrings.getString( 198 );
    if( ( val & MetaDataUpdate.SCALE ) != 0 )
      retVal += ", " + LocalizedStrings.getString( 200 );
    if( ( val & MetaDataUpdate.SEARCHABLE ) != 0 )
      retVal += ", " + LocalizedStrings.getString( 201 );
    return retVal.substring( 2 );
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
    return getMetaDataUpdateValue();
  }

  /**
   * The value must be an Integer; any other type fails the cast.
   */
  public void setValue( Object value )
  {
    setMetaDataUpdateValue( ( Integer )value );
  }

  /**
   * When a panel exists, only the panel receives the value; the field stays unchanged and no event
   * is fired here.
   */
  public void setMetaDataUpdateValue( Integer val )
  {
    if( customEditor != null )
    {
      customEditor.setMetaDataUpdateValue( val );
    }
    else
    {
      this.metaDataUpdateValue = val;
      firePropertyChange();
    }
  }

  public Integer getMetaDataUpdateValue()
  {
    return metaDataUpdateValue;
  }

  /**
   * Acts only when the live instance is a StorageDataSet and the value is an Integer; otherwise
   * nothing changes. An open data set is closed before the new setting is applied and reopened
   * afterward.
   */
  public void setPropertyValue( CmtPropertyState propertyState,
                                java.lang.Object liveInstance,
                                java.lang.Object object ) throws java.lang.Exception
  {
    StorageDataSet sds = null;
    try
    {
      if( liveInstance instanceof StorageDataSet )
        sds = ( StorageDataSet )liveInstance;
      if( ( sds != null ) && ( object instanceof Integer ) )
      {
        boolean isOpen = sds.isOpen();
        if( isOpen )
          sds.close();
        sds.setMetaDataUpdate( ( Integer )object );
        if( isOpen )
          sds.open();
      }
    }
    catch( Exception ex )
    {
      // On failure, error display is switched on while the exception dialog is shown and then off
      // again. CmtPropertyChangeException then tells the caller the change did not take effect.
      if( sds != null )
        sds.setDisplayErrors( true );
      ExceptionDialog.handleException( ( DataSet )liveInstance, customEditor, ex, true );
      if( sds != null )
        sds.setDisplayErrors( false );
      throw new CmtPropertyChangeException();
    }
    // Error display is also left off after a successful change.
    if( sds != null )
      sds.setDisplayErrors( false );
  }

  /**
   * Reads are delegated to the property state for the live instance.
   */
  public java.lang.Object getPropertyValue( CmtPropertyState propertyState,
                                            java.lang.Object liveInstance ) throws java.lang.Exception
  {
    return ( ( JbPropertyState )propertyState ).getPropertyValue( liveInstance );
  }

}
