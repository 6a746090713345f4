package com.borland.jbuilder.insight.java;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComboBox;

/**
 * Combo box whose preferred width is fixed at construction and whose height is one line of its
 * font plus insets.
 */
public class JavaInsightPropertyPanel$FixedWidthComboBox extends JComboBox
{
	private int width;

	public java.awt.Dimension getPreferredSize()
	{
		Insets insets = getInsets();
		return new Dimension(insets.left + insets.right + width,
					insets.top + insets.bottom + getFontMetrics(getFont()).getHeight());
	}

	public JavaInsightPropertyPanel$FixedWidthComboBox(int width)
	{
		super();
		this.width = width;
	}
}
