/*
 * Standalone test window whose buttons toggle a MemberPopup, a ParameterPopup and a PackagePopup
 * filled with SampleData, plus one that hides all of them. Each popup is created on its first
 * toggle and reused after that. The constructor builds every component before initComponents lays
 * them out and wires the PopupTestFrame listener classes to the buttons. Closing the window exits
 * the JVM.
 */
package com.borland.jbuilder.insight.java;

import javax.swing.JFrame;

public class PopupTestFrame extends JFrame
{
	/**
	 * Each popup is null until its button is first pressed.
	 */
	PackagePopup
		packagePopup;
	ParameterPopup
		parameterPopup;
	MemberPopup
		memberPopup;
	MemberListModel
		parameterList,
		memberList;
	javax.swing.JButton
		clearAllButton,
		parameterPopupButton,
		packagePopupButton;
	java.awt.BorderLayout
		contentLayout;
	javax.swing.JTextPane
		textPane;
	javax.swing.JButton
		memberPopupButton;
	javax.swing.JPanel
		centerPanel,
		northPanel;
	java.awt.BorderLayout
		frameLayout = new java.awt.BorderLayout();
public static final String TRACE = "PopupTestFrame";

public static void main( String args[])
	{
		PopupTestFrame.UnitTest.main( args);
	}

	void togglePackagePopup( java.awt.event.ActionEvent e)
	{

		// Created on first use; each later press flips its visibility.
		if ( ( packagePopup == null ) )
			{
				packagePopup = new PackagePopup();
			}
		packagePopup.setVisible( !packagePopup.isVisible());
	}

	void hideAllPopups( java.awt.event.ActionEvent e)
	{
		// Null checks cover popups that were never opened.
		if ( memberPopup != null)
			{
				memberPopup.setVisible( false);
			}
		if ( parameterPopup != null)
			{
				parameterPopup.setVisible( false);
			}
		if ( packagePopup != null)
			{
				packagePopup.setVisible( false);
			}
	}

	void toggleParameterPopup( java.awt.event.ActionEvent e)
	{
		if ( ( parameterPopup == null ) )
			{
				// Packed once so it fits the sample list. Toggling calls setVisible, not
				// show(Rectangle), so no anchor-based position is computed.
				parameterPopup = new ParameterPopup( this, null);
				parameterPopup.setListModel( SampleData.getMethodSample());
				parameterPopup.pack();
			}
		parameterPopup.setVisible( !parameterPopup.isVisible());
	}

	void toggleMemberPopup( java.awt.event.ActionEvent e)
	{
		if ( ( memberPopup == null ) )
			{
				memberPopup = new MemberPopup( this, null);
				// The member popup takes its host font from the text pane.
				memberPopup.setHostFont( textPane.getFont());
				memberPopup.setListModel( SampleData.getFullSample());
			}
		memberPopup.setVisible( !memberPopup.isVisible());
	}

	protected void processWindowEvent( java.awt.event.WindowEvent windowEvent)
	{
		super.processWindowEvent( windowEvent);
		// Closing ends the whole process. This requires the window-event mask enabled in the
		// constructor.
		if ( windowEvent.getID() == java.awt.event.WindowEvent.WINDOW_CLOSING)
			{
				System.exit( 0);
			}
	}

	private void initComponents() throws Exception
	{
		// Relies on all fields being constructed by the constructor; calling this earlier would
		// throw NullPointerException.
		getContentPane().setLayout( frameLayout);
		setSize( new java.awt.Dimension( 774, 311));
		memberPopupButton.setText( "MemberPopup");
		memberPopupButton.addActionListener( new PopupTestFrameMemberListener( this));
		centerPanel.setLayout( contentLayout);
		// Filler text so the pane has content behind the popups.
		textPane.setText( "I am Sam.  Sam I am.  That Sam-I-Am.  That Sam-I-Am.  I do not like that Sam-I-Am.  Would you like green eggs and ham?  No I do not like them Sam-I-Am.  I do not like green eggs and ham.  Would you eat in a box?  Would you eat it with a fox?  Not in a box not with a fox.  I would not eat green eggs and ham.  I do not like them Sam-I-Am. Would you eat it in a house?  Would you eat it with a mouse? I would not eat it in a house.  I would not eat it with a mouse.  Not in a box, not in a fox.  I do not eat green eggs and ham.  I do not like them Sam-I-Am.  Would you eat it here or there?  I would not eat it here or there. I will not eat it anywhere.  Not in a box not with a fox.  Not in a house.  Not with a mouse.");
		parameterPopupButton.setText( "ParameterPopup");
		clearAllButton.setText( "Clear All");
		clearAllButton.addActionListener( new PopupTestFrameClearListener( this));
		parameterPopupButton.addActionListener( new PopupTestFrameParameterListener( this));
		textPane.setFont( new java.awt.Font( "Serif", java.awt.Font.PLAIN, 16));
		setTitle( "Frame Title");
		packagePopupButton.setText( "PackagePopup");
		packagePopupButton.addActionListener( new PopupTestFramePackageListener( this));
		getContentPane().add( northPanel, java.awt.BorderLayout.NORTH);
		northPanel.add( memberPopupButton, null);
		northPanel.add( parameterPopupButton, null);
		northPanel.add( packagePopupButton, null);
		northPanel.add( clearAllButton, null);
		getContentPane().add( centerPanel,  java.awt.BorderLayout.CENTER);
		centerPanel.add( textPane, java.awt.BorderLayout.CENTER);
	}

	public PopupTestFrame()
	{

		northPanel = new javax.swing.JPanel();
		centerPanel = new javax.swing.JPanel();
		memberPopupButton = new javax.swing.JButton();
		textPane = new javax.swing.JTextPane();
		contentLayout = new java.awt.BorderLayout();
		packagePopupButton = new javax.swing.JButton();
		parameterPopupButton = new javax.swing.JButton();
		clearAllButton = new javax.swing.JButton();
		memberList = new MemberListModel();
		parameterList = new MemberListModel();
		memberPopup = null;
		parameterPopup = null;
		packagePopup = null;
		// Without this mask, processWindowEvent would not see events, because no window listener
		// is registered.
		enableEvents( java.awt.AWTEvent.WINDOW_EVENT_MASK);
		try
			{
				initComponents();
			}
		catch ( Exception e)
			{
				// A layout failure is printed, and the frame is left partly built.
				e.printStackTrace();
			}
	}

  public static class UnitTest
  {
  	public static void main( String args[])
  	{
  		try
  			{
  				// A failure to set the system look and feel is ignored, and the default stays.
  				com.borland.compiler.frontend.csg3ReflImpl.setLookAndFeel( javax.swing.UIManager.getSystemLookAndFeelClassName());
  			}
  		catch ( Exception e)
  			{
  			}
  		PopupTestFrame popupTestFrame = new PopupTestFrame();
  		popupTestFrame.validate();
  		popupTestFrame.setVisible( true);
  	}
  }
}
