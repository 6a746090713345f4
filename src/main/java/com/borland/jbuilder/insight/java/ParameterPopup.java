/*
 * Borderless window listing candidate members through a ParameterRenderer, with an optional
 * context label above the list. It is owned by the frame that encloses the given component. show
 * positions it relative to a screen rectangle, preferring the space above it. Style comes from
 * JavaInsightSettings and is reapplied whenever the settings fire a change event. Key and mouse
 * listeners added to the popup go to its list. When os.name contains Linux, the window is
 * focus-traversable and show starts a repeating timer.
 */
package com.borland.jbuilder.insight.java;

import java.awt.Component;

public class ParameterPopup extends javax.swing.JWindow implements javax.swing.event.ChangeListener
{
	private boolean
		needsRepaintTimer;
	private JavaInsight
		insight;
	private javax.swing.JLabel
		contextLabel;
	private javax.swing.JList
		list;
	private java.awt.Rectangle
		contextRect;
	private int
		leftInset;
	private ParameterRenderer
		renderer;
public static final String TRACE = "ParameterPopup";

static javax.swing.JList getList( ParameterPopup parameterPopup)
	{
		return parameterPopup.list;
	}

public static void main( String args[])
	{
		ParameterPopup.UnitTest.main( args);
	}

	/**
	 * Walks up the parent chain to a Frame. A null result, from no frame or a null component,
	 * leaves the JWindow with Swing's shared hidden owner.
	 */
	static java.awt.Frame findFrame( java.awt.Component c0)
	{
		java.awt.Component c = c0;
		while ( !( c instanceof java.awt.Frame) && c != null)
			{
				c = c.getParent();
			}
		return (java.awt.Frame)c;
	}

	public void show( java.awt.Rectangle contextRect)
	{
		setContextRectangle( contextRect);
		setVisible( true);
		if ( needsRepaintTimer)
			{
				// Repeats every 1 ms with a ParameterPopupFocusTimer, only in the Linux case.
				javax.swing.Timer timer = new javax.swing.Timer( 1, new ParameterPopupFocusTimer( this));
				timer.setRepeats( true);
				timer.start();
			}
	}

	public void setContextRectangle( java.awt.Rectangle contextRect)
	{
		this.contextRect = contextRect;
		java.awt.Point bestLoc = computePosition( contextRect);
		setLocation( bestLoc);
	}

	public void setContextName( String name)
	{
		// The label is hidden when the setting is off or the name is null or empty.
		if ( !JavaInsightSettings.getInstance().SHOW_PARAM_CONTEXT.getBoolean() || name == null || name.equals( ""))
			{
				contextLabel.setText( "");
				contextLabel.setVisible( false);
			}
		else
			{
				contextLabel.setText( name);
				contextLabel.setVisible( true);
			}
	}

	public javax.swing.ListModel getListModel()
	{
		return list.getModel();
	}

	public void setListModel( javax.swing.ListModel listModel)
	{
		list.setModel( listModel);
	}

	void setCurrentParam( int param)
	{
		renderer.setCurrentParameter( param);
		// Repaints explicitly because the highlighted parameter lives in the renderer, not in the
		// list model.
		list.repaint();
	}

	void handleKeyEvent( java.awt.event.KeyEvent keyEvent)
	{
	}

	/**
	 * Packs first so the preferred size is current, then places the popup above gloss. It drops
	 * below if that would put its top above y 30: with gloss y 20, height 16 and popup height 50,
	 * y is -30, so it becomes 36. x moves left by the border inset and is clamped to
	 * 0..screenWidth-width, so x 900 with width 300 on a 1024 screen becomes 724.
	 */
	protected java.awt.Point computePosition( java.awt.Rectangle gloss)
	{
		java.awt.Point bestLoc = new java.awt.Point( gloss.x, gloss.y);
		pack();
		java.awt.Dimension d = getPreferredSize();
		java.awt.Dimension s = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		bestLoc.y = gloss.y - d.height;
		if ( bestLoc.y < 30)
			{
				bestLoc.y = gloss.y + gloss.height;
			}
		bestLoc.x -= leftInset;
		if ( bestLoc.x < 0)
			{
				bestLoc.x = 0;
			}
		else if ( bestLoc.x + d.width > s.getWidth())
			{
				bestLoc.x = (int)( s.getWidth() - d.width);
			}
		return bestLoc;
	}

	private void applyStyle( boolean custom, String fontFamily, int fontSize, java.awt.Color foreground, java.awt.Color background)
	{
		// Non-custom display uses the ToolTip font and colours from the look and feel.
		renderer.setBaseFont( custom ? new java.awt.Font( fontFamily, java.awt.Font.PLAIN, fontSize) : javax.swing.UIManager.getFont( "ToolTip.font"));
		list.setForeground( custom ? foreground : javax.swing.UIManager.getColor( "ToolTip.foreground"));
		list.setBackground( custom ? background : javax.swing.UIManager.getColor( "ToolTip.background"));

		contextLabel.setOpaque( true);
		contextLabel.setBorder( javax.swing.BorderFactory.createRaisedBevelBorder());
		contextLabel.setHorizontalAlignment( javax.swing.SwingConstants.CENTER);
		contextLabel.setFont( new java.awt.Font( contextLabel.getFont().getName(), java.awt.Font.ITALIC, contextLabel.getFont().getSize()));
		contextLabel.setBackground( list.getBackground().darker());
		contextLabel.setForeground( list.getForeground());

		// A font change alters the size, so a visible popup is repositioned.
		if ( isVisible() )
			{
				setLocation( computePosition( contextRect));
			}
	}

	private void applySettings()
	{
		JavaInsightSettings settings = JavaInsightSettings.getInstance();
		applyStyle( settings.CUSTOM_PARAMETER_DISPLAY.getBoolean(), settings.PARAM_FONTFAMILY.getString(), settings.PARAM_FONTSIZE.getInteger(), settings.PARAM_FOREGROUND.getColor(), settings.PARAM_BACKGROUND.getColor());
	}

	public void stateChanged( javax.swing.event.ChangeEvent changeEvent)
	{
		applySettings();
	}

	/**
	 * Builds a content panel with a 1-pixel black line border, holding the context label at the
	 * top and the list in the centre. It then applies the settings and registers for their
	 * changes.
	 */
	protected void jbInit() throws Exception
	{
		list = new javax.swing.JList();
		javax.swing.JLabel titleLabel = new javax.swing.JLabel();
		java.awt.GridBagLayout gbl = new java.awt.GridBagLayout();
		javax.swing.JPanel contentPanel = new javax.swing.JPanel();
		contextLabel = new javax.swing.JLabel();
		javax.swing.JScrollPane scrollPane = new javax.swing.JScrollPane();
		java.awt.BorderLayout borderLayout1 = new java.awt.BorderLayout();
		java.awt.BorderLayout borderLayout2 = new java.awt.BorderLayout();
		getContentPane().setLayout( borderLayout2);
		javax.swing.border.Border popupBorder = javax.swing.BorderFactory.createLineBorder( java.awt.Color.black, 1);
		contentPanel.setBorder( popupBorder);
		contentPanel.setLayout( borderLayout1);
		renderer = new ParameterRenderer( list);
		list.setCellRenderer( renderer);
		// The border's left inset, 1 pixel here, shifts the window so the list text lines up with
		// the anchor x.
		leftInset = popupBorder.getBorderInsets( list).left;
		getContentPane().add( contentPanel, java.awt.BorderLayout.CENTER);
		contentPanel.add( contextLabel, java.awt.BorderLayout.NORTH);
		contentPanel.add( list, java.awt.BorderLayout.CENTER);
		applySettings();
		JavaInsightSettings.getInstance().addChangeListener( this);
		pack();
	}

	public boolean isFocusTraversable()
	{
		// Focus traversal is on only in the Linux case, where the focus timer runs.
		return needsRepaintTimer;
	}

	/**
	 * These overrides route listeners to the list, which is why ParameterInsight's key listener
	 * receives keys typed in the popup.
	 */
	public void removeKeyListener( java.awt.event.KeyListener keyListener)
	{
		list.removeKeyListener( keyListener);
	}

	public void addKeyListener( java.awt.event.KeyListener keyListener)
	{
		list.addKeyListener( keyListener);
	}

	public void removeMouseListener( java.awt.event.MouseListener mouseListener)
	{
		list.removeMouseListener( mouseListener);
	}

	public void addMouseListener( java.awt.event.MouseListener mouseListener)
	{
		list.addMouseListener( mouseListener);
	}

	public ParameterPopup( Component component, JavaInsight insight)
	{
		// super must come first, so the owner frame is found from the component before any field
		// is set.
		super( findFrame( component));

		String osName = System.getProperty( "os.name");
		if ( osName != null && osName.indexOf( "Linux") != -1)
			{
				needsRepaintTimer = true;
			}
		else
			{
				needsRepaintTimer = false;
			}

		this.insight = insight;
		try
			{
				jbInit();
			}
		catch ( Exception ex)
			{
				// A construction failure is printed and leaves a partly built window.
				ex.printStackTrace();
			}
	}

	public ParameterPopup()
	{
		// Has no owner component and no insight.
		this( null, null);
	}

  /**
   * Shows the sample method list at the screen centre; a failure to set the Windows look and feel
   * is ignored.
   */
  public static class UnitTest
  {
  	public static void main( String args[])
  	{
  		try
  			{
  				javax.swing.UIManager.setLookAndFeel( new com.sun.java.swing.plaf.windows.WindowsLookAndFeel());
  			}
  		catch ( Throwable exception)
  			{
  			}
  		ParameterPopup popup = new ParameterPopup();
  		popup.setListModel( SampleData.getMethodSample());
  		java.awt.Dimension screenDim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
  		java.awt.Dimension dim = popup.getSize();
  		if ( dim.height > screenDim.height)
  			{
  				dim.height = screenDim.height;
  			}
  		if ( dim.width > screenDim.width)
  			{
  				dim.width = screenDim.width;
  			}
  		popup.show( new java.awt.Rectangle( screenDim.width / 2, screenDim.height / 2, 0, 0));
  	}
  }
}
