package com.borland.jbuilder.insight.java;

// -- Just a test class running the ParameterPopup test
public class ParameterRenderer$UnitTest
{
	/**
	 * Runs the popup test.
	 */
	public static void main( String args[])
	{
		ParameterPopup.main( args);
	}
}
