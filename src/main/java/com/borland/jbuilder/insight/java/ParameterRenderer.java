/*
 * Draws each member row of the parameter popup. It keeps the index of the highlighted parameter, a
 * strike-through flag, and normal and bold fonts. getListCellRendererComponent only records the
 * row's MemberItem and the list colours. Painting is left to the ParameterLabelUI installed by
 * updateUI, which reads this state and the layout constants through the static accessors.
 */
package com.borland.jbuilder.insight.java;

import java.awt.Insets;

public class ParameterRenderer extends javax.swing.DefaultListCellRenderer
{
	private static Insets
		emptyInsets = new Insets( 0, 0, 0, 0);
	/**
	 * Fixed spacing and width values, read through the getters below.
	 */
	private static int
		paddingRight = 2,
		paddingLeft = 2,
		wrapIndent = 10,
		maxWidth = 400,
		lineGap = 1;
	private static String
		label = com.borland.jbuilder.insight.java.ResourceStrings.getString( 69);
	private boolean
		strikeThru;
	private int
		currentParameter = 0;
	private java.awt.Font
		boldFont,
		normalFont;
	private MemberItem
		memberItem;
	private javax.swing.JList
		list;

static MemberItem memberItemOf( ParameterRenderer parameterRenderer)
	{
		return parameterRenderer.memberItem;
	}

static java.awt.Font normalFontOf( ParameterRenderer parameterRenderer)
	{
		return parameterRenderer.normalFont;
	}

static int currentParamOf( ParameterRenderer parameterRenderer)
	{
		return parameterRenderer.currentParameter;
	}

static boolean strikeThruOf( ParameterRenderer parameterRenderer)
	{
		return parameterRenderer.strikeThru;
	}

static String getLabel()
	{
		return label;
	}

static int getLineGap()
	{
		return lineGap;
	}

static int getMaxWidth()
	{
		return maxWidth;
	}

static int getWrapIndent()
	{
		return wrapIndent;
	}

static int getPaddingLeft()
	{
		return paddingLeft;
	}

static int getPaddingRight()
	{
		return paddingRight;
	}

static java.awt.Insets getEmptyInsets()
	{
		return emptyInsets;
	}

public static void main( String args[])
	{
		ParameterRenderer.UnitTest.main( args);
	}

	// we override this method so that this cell renderer cannot change L&Fs.
	public void updateUI()
	{
		setUI( new ParameterLabelUI( this));
	}

	public int getFontHeight()
	{
		// Uses the taller of the two fonts, so a line fits whether its text is bold or normal.
		java.awt.FontMetrics nfm = getFontMetrics( getNormalFont());
		java.awt.FontMetrics bfm = getFontMetrics( getBoldFont());
		return Math.max( nfm.getHeight(), bfm.getHeight());
	}

	public java.awt.Component getListCellRendererComponent( javax.swing.JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus);

		this.list = list;
		setForeground( list.getForeground());
		setBackground( list.getBackground());

		// Every list value must be a MemberItem, or the cast throws ClassCastException.
		this.memberItem = (MemberItem)value;
		return this;
	}

	public ParameterRenderer( javax.swing.JList list)
	{
		// Read once; later settings changes go through setUseStrikeThru.
		strikeThru = JavaInsightSettings.getInstance().PARAMS_USE_STRIKE_THRU.getBoolean();
		this.list = list;
		setBaseFont( javax.swing.UIManager.getFont( "ToolTip.font"));
	}

	public java.awt.Font getBoldFont()
	{
		return boldFont;
	}

	public java.awt.Font getNormalFont()
	{
		return normalFont;
	}

	public int getCurrentParameter()
	{
		return currentParameter;
	}

	/**
	 * Does not step below 1, the first parameter.
	 */
	public void previousParameter()
	{
		if ( currentParameter > 1)
			{
				currentParameter--;
			}
	}

	/**
	 * No upper bound; the index can pass the member's parameter count.
	 */
	public void nextParameter()
	{
		currentParameter++;
	}

	public void setCurrentParameter( int param)
	{
		currentParameter = param;
	}

	public boolean isUseStrikeThru()
	{
		return strikeThru;
	}

	public void setUseStrikeThru( boolean strikeThru)
	{
		this.strikeThru = strikeThru;
	}

	public void setBaseFont( java.awt.Font font)
	{
		// Rebuilds the bold font only when the base font changes, so plain 12 gives bold 12 at the
		// same size. font must be non-null, and the list must be set, since its font is always
		// updated.
		if ( normalFont == null || !font.equals( normalFont))
			{
				normalFont = font;
				boldFont = new java.awt.Font( font.getName(), font.getStyle() | java.awt.Font.BOLD, font.getSize());
			}
		list.setFont( font);
	}

  // -- Just a test class running the ParameterPopup test
  public static class UnitTest
  {
  	/**
  	 * Runs the ParameterPopup test window.
  	 */
  	public static void main( String args[])
  	{
  		ParameterPopup.main( args);
  	}
  }
}
