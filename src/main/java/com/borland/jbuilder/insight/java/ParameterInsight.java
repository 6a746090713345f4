/*
 * Shows parameter hints for a method call in an editor pane and keeps them in step with the caret.
 * Popups form a stack of ParameterNode entries: currentPopup is the top, and each node's next is
 * the popup it covered. invoke locates the call through insightHelper, fills a MemberListModel,
 * creates a ParameterPopup and pushes it. While the stack is non-empty, this object listens to
 * caret, key and focus events on the pane and on each popup's list. Caret moves re-highlight the
 * argument, and the top popup is popped once the caret leaves its call. Popping the last popup
 * removes the pane listeners that invoke added.
 */
package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.node.JBProject;

public class ParameterInsight implements java.awt.event.FocusListener,
	java.awt.event.KeyListener,
	javax.swing.event.CaretListener,
	JavaInsightConstants
{
/**
 * KeyListener class object, loaded on first use in keyTyped through loadClass and then reused.
 */
static Class keyListenerClass;
	private ParameterNode
		currentPopup;
	private JavaInsightHelper
		insightHelper;
	private com.borland.primetime.editor.EditorPane
		editPane;
	private JavaInsight
		javaInsight;

/**
 * Package-level entry point that pops the top popup of the given instance.
 */
static void popPopup( ParameterInsight parameterInsight)
	{
		parameterInsight.popTopPopup();
	}

private static String timingsLabel = "ParameterInsight:Timings";
private static String traceLabel = "ParameterInsight";

/**
 * Rethrows a ClassNotFoundException as NoClassDefFoundError, an unchecked error, so callers need
 * no checked handler.
 */
static Class loadClass( String className)
	{
		try
			{
				return Class.forName( className);
			}
		catch ( ClassNotFoundException e)
			{
				throw new NoClassDefFoundError( e.getMessage());
			}
	}

	public com.borland.primetime.editor.EditorPane getEditPane()
	{
		return editPane;
	}

	/**
	 * Clears the pane reference, yet popTopPopup and getCurrentParam dereference editPane, so this
	 * only fits once the popup stack is empty.
	 */
	public void releaseEditPane()
	{
		editPane = null;
	}

	public void focusLost( java.awt.event.FocusEvent focusEvent)
	{
		// Temporary focus changes leave the popups up; only a permanent loss closes them all.
		if ( !focusEvent.isTemporary())
			{
				hideAllPopups();
			}
	}

	public void focusGained( java.awt.event.FocusEvent focusEvent)
	{
	}

	public void hideAllPopups()
	{
		// Ends because each pop moves currentPopup to next; a pop may also cascade through
		// updateCurrentParam.
		while ( currentPopup != null)
			{
				popTopPopup();
			}
	}

	/**
	 * Hides and detaches the top popup and reveals the one it covered. When none is left, it
	 * removes the three pane listeners that invoke attached to the first popup.
	 */
	private void popTopPopup()
	{
		if ( currentPopup != null)
			{
				currentPopup.popup.setVisible( false);
				currentPopup.popup.removeKeyListener( this);
				currentPopup = currentPopup.next;
				if ( currentPopup != null)
					{
						currentPopup.popup.setVisible( true);
						// Re-syncs the revealed popup with the caret, which may pop it too if the
						// caret is before its start.
						updateCurrentParam();
					}
				else
					{
						editPane.removeCaretListener( this);
						editPane.removeKeyListener( this);
						editPane.removeFocusListener( this);
					}
			}
		return;
	}

	/**
	 * Counts the arguments typed between index0, just after the opening parenthesis, and the
	 * caret, using countArgs on the trimmed text. For example, index0 40 and dot 50 reads the 10
	 * characters at 40..49. It returns -1 if the caret is before index0 or the text cannot be
	 * read.
	 */
	public int getCurrentParam( int index0, int dot)
	{
		javax.swing.plaf.TextUI textUI = editPane.getUI();
		if ( dot < index0)
			{
				return -1;
			}
		try
			{
				String argumentText = editPane.getText( index0, dot - index0).trim();
				return insightHelper.countArgs( argumentText.toCharArray());
			}
		catch ( Exception e)
			{
				return -1;
			}
	}

	public void updateCurrentParam()
	{
		if ( currentPopup != null)
			{
				javax.swing.plaf.TextUI textUI = editPane.getUI();
				int dot = editPane.getCaret().getDot();
				int index0 = currentPopup.index;
				ParameterPopup parameterPopup = currentPopup.popup;
				int currentParam = getCurrentParam( index0, dot);
				// A negative index means the caret has left this call, so its popup closes.
				if ( currentParam < 0)
					{
						popTopPopup();
					}
				else
					{
						parameterPopup.setCurrentParam( currentParam);
					}
			}
	}

	public void caretUpdate( javax.swing.event.CaretEvent caretEvent)
	{
		updateCurrentParam();
	}

	public void keyReleased( java.awt.event.KeyEvent keyEvent)
	{
	}

	public void keyPressed( java.awt.event.KeyEvent keyEvent)
	{
		boolean noDefault = false;
		switch ( keyEvent.getKeyCode())
			{
				// Backspace is run straight through the pane's keymap action and consumed, so it
				// edits the pane even while the popup list holds focus.
				case java.awt.event.KeyEvent.VK_BACK_SPACE:
					{
						javax.swing.KeyStroke ks = javax.swing.KeyStroke.getKeyStroke( java.awt.event.KeyEvent.VK_BACK_SPACE, keyEvent.getModifiers());
						java.awt.event.ActionListener action = editPane.getKeymap().getAction( ks);
						if ( action != null )
							{
								String command = null;
								command = String.valueOf( keyEvent.getKeyCode());
								action.actionPerformed( new java.awt.event.ActionEvent( editPane, java.awt.event.ActionEvent.ACTION_PERFORMED, command, keyEvent.getModifiers()));
								keyEvent.consume();
								noDefault = true;
							}
						break;
					}
				case java.awt.event.KeyEvent.VK_ESCAPE:
					{
						keyEvent.consume();
						noDefault = true;
						// Escape closes only the top popup; any popups beneath it remain.
						popTopPopup();
					}
			}
		if ( !noDefault)
			{
				javax.swing.KeyStroke ks = javax.swing.KeyStroke.getKeyStroke( keyEvent.getKeyCode(), keyEvent.getModifiers());
				javax.swing.Action action = editPane.getKeymap().getAction( ks);

				// Keymap entries may be TrackingAction wrappers, so the wrapped action is taken
				// before the quit-action test.
				if ( action instanceof com.borland.primetime.editor.TrackingKeymap.TrackingAction)
					{
						action = (( com.borland.primetime.editor.TrackingKeymap.TrackingAction)action).getAction();
					}

				if ( action instanceof com.borland.primetime.editor.emacs.EmacsActions.KeyboardQuitAction)
					{
						keyEvent.consume();
						popTopPopup();
					}
			}
	}

	public void keyTyped( java.awt.event.KeyEvent keyEvent)
	{
		// -- forward it on to the editor as well.
		if ( !( keyEvent.getSource() instanceof com.borland.primetime.editor.EditorPane))
			{
				String command = null;
				// With CHAR_UNDEFINED the action command stays null.
				if ( keyEvent.getKeyChar() != java.awt.event.KeyEvent.CHAR_UNDEFINED)
					{
						command = String.valueOf( keyEvent.getKeyChar());
					}
				java.awt.event.ActionEvent actionEvent = new java.awt.event.ActionEvent( editPane, java.awt.event.ActionEvent.ACTION_PERFORMED, command, 0);
				editPane.getKeymap().getDefaultAction().actionPerformed( actionEvent);
				editPane.removeKeyListener( this);

				java.awt.event.KeyListener listeners[] = ( java.awt.event.KeyListener[])( editPane.getListeners(
					keyListenerClass == null ? keyListenerClass = loadClass( "java.awt.event.KeyListener") : keyListenerClass));
				keyEvent.setSource( editPane);
				for ( int i = 0; i < listeners.length; i++ )
					{
						listeners[ i ].keyTyped( keyEvent);
					}
				editPane.addKeyListener( this);

				keyEvent.consume();
			}
	}

	/**
	 * Always returns null; its effect is pushing a new popup. Exceptions are printed and end the
	 * attempt.
	 */
	public Object invoke( com.borland.primetime.editor.EditorPane srcPane, JBProject project, int param)
	{
		try
			{
				editPane = srcPane;
				com.borland.primetime.editor.EditorPane pane = editPane;
				Integer packed;
				int caretPos = pane.getCaretPosition();
				int row = pane.getLineNumber( caretPos);
				// Converts the caret offset to a 1-based column: the offset minus the offset of
				// column 1, plus one.
				int col = ( caretPos - pane.calcCaretPosition( row, 1)) + 1;
				long startTime = System.currentTimeMillis();
				{
					MemberListModel listModel = new MemberListModel();
					packed = (Integer) insightHelper.invoke( listModel, 1, row, col, 0, null);
					if ( packed == null || packed.intValue() == -1)
						{
							return null;
						}
					// extract row, column
					row = packed.intValue() >> 10;
					// The helper packs the call position as row times 1024 plus column, so 5130
					// gives row 5 and column 10. Columns are limited to 0..1023.
					col = packed.intValue() & 1023;
					int index0 = pane.calcCaretPosition( row, col);
					// we're done if we didn't find any
					if ( listModel.getSize() <= 0)
						{
							// With no candidates, an optional status message and structure errors
							// are reported instead of a popup.
							if ( JavaInsightSettings.getInstance().SHOW_ERROR_MESSAGES.getBoolean())
								{
									if ( listModel.getMessage() != null)
										{
											com.borland.primetime.editor.EditorManager.showStatusMessage( pane, listModel.getMessage(), false, true);
										}
									insightHelper.reportStructurePaneErrors( pane);
								}
							return null;
						}
					String text = pane.getTextLine( row);
					char chars[] = text.toCharArray();

					int offset;
					// Scans from the call's column to its '(' and moves index0 to the character
					// after it. With col 10 and '(' at index 12, index0 grows by 12+2-10 = 4, to
					// column 14. If no '(' is found, offset stops at the line length.
					for ( offset = col - 1; ( offset < chars.length) && chars[ offset] != '('; offset++ )
						{
						}
					// move the popup to the character following the opening paren
					index0 += ( ( ( offset + 1) + 1) - col);

					// Don't show another popup at the location of the current one.
					if ( currentPopup != null && index0 == currentPopup.index)
						{
							// Prevents a second popup for the call that is already shown.
							return null;
						}
					listModel.sortMembers();
					// Duplicates are removed, together with deprecated entries unless the setting
					// includes them.
					listModel.eliminateDuplicates( !JavaInsightSettings.getInstance().PARAMS_INCLUDE_DEPRECATED.getBoolean());
					// Fill in the parameter names of members that don't have them yet
					for ( int i = 0; listModel.needsMethodsNamed() && i < listModel.getSize(); i++ )
						{
							// Members lacking parameter names get them from the owner class's
							// source. The loop stops once needsMethodsNamed reports none remain.
							MemberItem mi = listModel.getMemberAt( i);
							if ( !mi.getParametersNamed() )
								{
									try
										{
											// get the url of the enclosing class
											String basePackageName = mi.getOwnerClassName();

											// strip any inner class suffix
											int idx = basePackageName.indexOf( '$' );
											// Drops an inner-class suffix, so "a.B$C" looks up
											// "a.B".
											if ( idx >= 0 )
												{
													basePackageName = basePackageName.substring( 0, idx);
												}

											com.borland.primetime.vfs.Url url = project.getJotPackages().getUrl( basePackageName, 2);

											if ( url != null )
												{
													com.borland.jbuilder.build.UrlStorage storage = new com.borland.jbuilder.build.UrlStorage( url);
													startTime = System.currentTimeMillis();
													JavaInsightHelper helper = new JavaInsightHelper( storage, insightHelper);
													// Fills names into listModel itself, which is what
													// can end the loop early.
													helper.fillParameterNames( listModel, mi.getOwnerClassName(), mi.getName());
												}
										}
									catch ( Exception e)
										{
											// A failure for one member is printed and the loop
											// moves on.
											e.printStackTrace();
										}
								}
						}
					// junk the current popup
					if ( currentPopup != null )
						{
							// The covered popup is only hidden; it stays on the stack and
							// popTopPopup shows it again.
							currentPopup.popup.setVisible( false);
						}

					// build the popup
					ParameterPopup popup = new ParameterPopup( pane, javaInsight);

					// Anchors the popup at the screen position of index0, with zero width and one
					// font height tall, so computePosition can place it above or below the line.
					java.awt.Rectangle rect = pane.getUI().modelToView( pane, index0);
					java.awt.Point point = new java.awt.Point( rect.x, rect.y);
					javax.swing.SwingUtilities.convertPointToScreen( point, pane);
					java.awt.Rectangle contextRect = new java.awt.Rectangle( point.x, point.y, 0, pane.getFontHeight());
					int paramNum = getCurrentParam( index0, pane.getCaret().getDot());
					// If the caret is already before the call's argument start, nothing is shown
					// and the new popup is dropped.
					if ( paramNum >= 0 )
						{
							popup.setCurrentParam( paramNum);
							popup.setListModel( listModel);
							String className = insightHelper.getHost().getClassName();
							popup.setContextName( "  " + className + "  ");

							// Listeners are attached only for the first popup on the stack,
							// matching their removal when the stack empties.
							if ( currentPopup == null)
								{
									pane.addCaretListener( this);
									pane.addKeyListener( this);
									pane.addFocusListener( this);
								}
							// Pushes the new popup, with the previous top as its next.
							currentPopup = new ParameterNode( this, currentPopup, popup, index0, listModel);
							popup.addMouseListener( new ParameterPopupMouseListener( this));
							popup.addKeyListener( this);
							popup.show( contextRect);
						}
				}
			}
		catch ( Exception e)
			{
				e.printStackTrace();
			}
		return null;
	}

	static String formatPosition( com.borland.primetime.editor.EditorPane pane, int index0)
	{
		int row = pane.getLineNumber( index0);
		// Reports a 1-based column: for a line starting at 100, index0 104 gives "[row, 5]".
		int col = ( index0 + 1) - pane.calcCaretPosition( row, 1);
		return "[" + row + ", " + col + "]";
	}

	/**
	 * Starts with no pane and an empty stack; invoke supplies the pane.
	 */
	ParameterInsight( JavaInsight javaInsight, JavaInsightHelper insightHelper)
	{
		this.insightHelper = insightHelper;
		this.javaInsight = javaInsight;
	}
}
