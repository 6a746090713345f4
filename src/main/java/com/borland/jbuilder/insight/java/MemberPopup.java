package com.borland.jbuilder.insight.java;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import javax.swing.JComponent;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;
/**
 * Implementation of the drop down box
 */

public class MemberPopup
	extends JWindow
	implements ChangeListener
{
    private static final int MIN_ROWS_UNUSED = 3;
    private static final int PADDING_UNUSED = 1;
    /**
     * Shared by all popups. It is read from settings at class load and refreshed by applySettings.
     */
    private static int visibleRows;

    private MemberRenderer renderer;

    private static boolean linuxPlatform;
    private int borderInset;
    private JLabel contextLabel;
    private JList list;
    private static int listWidth = 400;
    private static int displayMode = 0;
    private Rectangle bounds;  // bounds of the input field when list was set visible
    protected MemberInsight host;
    protected Font hostFont = new Font("Dialog", Font.PLAIN, 12);

    static {
        // Changes to MEMBER_VISIBLE_ROWS take effect through applySettings.
        visibleRows = JavaInsightSettings.getInstance().MEMBER_VISIBLE_ROWS.getInteger();
    }

    static JList getList(MemberPopup mpop) {
      return mpop.list;
    }

    static boolean isLinux() {
	return MemberPopup.linuxPlatform;
    }

    public final static String TRACE = "MemberPopup";  // for debugging

    /**
     * Test program for MemberPopup
     */
    public static void main(String[] args) {
        MemberPopup.UnitTest.main(args);
    }

    /**
     * Walks up the parents to the nearest Frame. It returns null when owner is null or has no
     * Frame ancestor.
     */
    static Frame getOwnerFrame(Component c) {
	while (!(c instanceof Frame) && c != null) {
	    c = c.getParent();
	}
	return (Frame) c;
    }

    /**
     * Positions the popup below the given bounds and remembers them
     * @param bounds the bounds of the input field
     */
    public void setPosition(Rectangle bounds) {
	// computePosition packs the window, so the size it uses matches the current model. bounds is
	// kept so applyStyle can move the popup again later.
	setLocation(computePosition(bounds));
	this.bounds = bounds;
    }

    public ListModel getModel () {
	return list.getModel();
    }
    
    public MemberItem getElementAt(int index) {
	return (MemberItem) list.getModel().getElementAt(index);
    }

    public MemberItem getSelectedItem() {
	return (MemberItem) list.getSelectedValue();
    }

    public int getSelectedIndex() {
	return list.getSelectedIndex();
    }

    /**
     * With 9 visible rows and row 20, rows 17 and 26 (or the last row) are scrolled into view
     * first, then row 20 itself.
     */
    private static void ensureRowVisible(JList list, int row) {
	// Scroll so that some rows above and below the requested row are shown too

	list.ensureIndexIsVisible(Math.max(row - 1 * list.getVisibleRowCount() / 3, 0));
	list.ensureIndexIsVisible(Math.min(row + 2 * list.getVisibleRowCount() / 3, list.getModel().getSize() - 1));

	list.ensureIndexIsVisible(row);

    }

    /** Moves the selection to the last item. */
    public void endActionPerformed() {
	setSelectedIndex(list.getModel().getSize() - 1);
    }

    /** Moves the selection to the first item. */
    public void homeActionPerformed() {
	setSelectedIndex(0);
    }

    /** Moves the selection one page up. */
    public void pageUpActionPerformed() {
	// With nothing selected, the first key press only restores the remembered row instead of
	// moving.
	if (list.getSelectedIndex() == -1) {
	    if (list instanceof MemberPopup.MemberList) {
		setSelectedIndex(((MemberPopup.MemberList)list).getCurrentIndex());
	    }
	} else {
	    if (list.getSelectedIndex() > 0) {
		setSelectedIndex(Math.max(0, list.getSelectedIndex() - list.getVisibleRowCount()));
	    }
	}
    }

    /** Moves the selection one page down. */
    public void pageDownActionPerformed() {
	if (list.getSelectedIndex() == -1 && list instanceof MemberPopup.MemberList) {
	    setSelectedIndex(((MemberPopup.MemberList)list).getCurrentIndex());
	} else {
	    setSelectedIndex(list.getSelectedIndex() + list.getVisibleRowCount());
	}
    }

    /** Moves the selection to the previous item. */
    public void previousActionPerformed() {
	if (list.getSelectedIndex() == -1) {
	    if (list instanceof MemberPopup.MemberList) {
		setSelectedIndex(((MemberPopup.MemberList)list).getCurrentIndex());
	    }
	} else {
	    if (list.getSelectedIndex() > 0) {
		setSelectedIndex(list.getSelectedIndex() - 1);
	    }
	}
    }

    /** Moves the selection to the next item. */
    public void nextActionPerformed() {
	if (list.getSelectedIndex() == -1 && list instanceof MemberPopup.MemberList) {
	    setSelectedIndex(((MemberPopup.MemberList)list).getCurrentIndex());
	} else {
	    setSelectedIndex(list.getSelectedIndex() + 1);
	}
    }

    public void setSelectedIndex(int index) {
	int row;
	if (index < 0) {
	    // A negative index encodes a row as -(row + 1); for example -4 means row 3. That row is
	    // scrolled to and remembered as current, but left unselected.
	    row = -index - 1;
	    row = row < 0 ? 0 : row;
	    row = row >= list.getModel().getSize() ? list.getModel().getSize() - 1 : row;
	    ensureRowVisible(list, row);
	    list.setSelectedIndex(row);
	    list.getSelectionModel().clearSelection();
	    if (list instanceof MemberPopup.MemberList) {
		((MemberPopup.MemberList)list).setCurrentIndex(row);
	    }
	} else {
	    // Indexes past the end clamp to the last row.
	    index = index >= list.getModel().getSize() ? list.getModel().getSize() - 1 : index;
	    ensureRowVisible(list, index);
	    list.setSelectedIndex(index);
	    if (list instanceof MemberPopup.MemberList) {
		((MemberPopup.MemberList)list).setCurrentIndex(index);
	    }
	}
    }

    /**
     * Call this method with contextName null or empty to hide the context box
     * @param contextName the name of the context
     */
    public void setContextName(String contextName) {
	// "?" is treated the same as no context name, so the label is hidden.
	if (!JavaInsightSettings.getInstance().SHOW_MEMBER_CONTEXT.getBoolean() || 
	    contextName == null || 
	    contextName.equals("") || 
	    contextName.equals("?")) 
	{ 
	    contextLabel.setText("");
	    contextLabel.setVisible(false);
	} else {
	    contextLabel.setText(contextName);
	    contextLabel.setVisible(true);
	}
    }

    /**
     * Changes the content of the List
     * @param newModel the new ListModel
     */
    public void setListModel(ListModel newModel) {
	list.setModel(newModel);
    }

    /**
     * Sets the Font of the editor so it can be used when drawing its List
     * @param hostFont the Font being used by the editor
     */
    public void setHostFont(Font hostFont) {
	// hostFont must not be null. An equal font skips the relayout.
	if (!hostFont.equals(this.hostFont)) {
	    this.hostFont = hostFont;
	    // Recompute dimensions of popup
	    applySettings();
	}
    }

    void handleMouseClick(MouseEvent e) {
	if (e.getClickCount() == 2) {
	    host.acceptCurrentSelection();
	}
    }

    protected Point computePosition(Rectangle bounds) {
	Point p = new Point(bounds.x, bounds.y + bounds.height);  //Position at bottom left corner of bounds

	// Short lists shrink the popup to their size. It is packed before reading the size so the
	// checks below see the real height.
	list.setVisibleRowCount(Math.min(visibleRows, list.getModel().getSize()));	
	this.pack();

	// Get and compensate for size
	Dimension size = getSize();

	// Compensate for height / screen size, keeping a 30 pixel cushion at the bottom

	Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

	// Example: on a 1024-pixel-high screen, with the field at y 900 and height 16 and a popup 200
	// high, 916 + 200 + 30 > 1024, so the popup flips above the field to y 700.
	if (p.y + size.height + 30 > screen.getHeight()) {
	    p.y = bounds.y - size.height;
	}

	// Compensate so that leftmost edge of list is aligned with leftmost edge of 
	// caret or selected text.

	p.x += renderer.getHorizontalOffset();
	// Subtracting the border's left inset lines up the text in the list, not the border, with the
	// caret.
	p.x -= borderInset;

	// Compensate for width / screen width
	if (p.x < 0) {
	    p.x = 0;
	} else if (p.x + size.width > screen.getWidth()) {
	    p.x = (int) (screen.getWidth() - size.width);
	}

	return p;
    }


    public int getDisplayMode() {
	return displayMode;
    }

    // Used to see if a key should be delivered to the member insight.  Only if
    // we respond to it do we return true.  Other keys are handled by the editor. 
    public boolean captureKeyEvent(KeyEvent ke) {
      // Only keys the list has an action for are consumed; all other keys stay with the editor.
      KeyStroke ks = KeyStroke.getKeyStroke(ke.getKeyCode(), ke.getModifiers()); 
      ActionListener action = list.getActionForKeyStroke(ks);

      if (action != null) {
        ke.consume();
        // With no selection, the first key press just restores the remembered row and does not run
        // the action.
        if ((list.getSelectedIndex() == -1) && (list instanceof MemberPopup.MemberList) && (action != null)) {
          list.setSelectedIndex(((MemberPopup.MemberList)list).getCurrentIndex());
        } else {
          action.actionPerformed(new ActionEvent(list, ActionEvent.ACTION_PERFORMED, ""));
        }
        return true;
      }
      
      return false;
    }

    private void applyStyle (boolean useIcons, boolean strikethru, boolean useCustomLook, String basicFontFamily, int basicFontSize, Color foregroundColor, Color backgroundColor, Color selectionForegroundColor, Color selectionBackgroundColor) {
	renderer.setUseIcons(useIcons);
	renderer.setUseStrikeThru(strikethru);
	renderer.setBaseFont(useCustomLook ? new Font(basicFontFamily, Font.PLAIN, basicFontSize) : hostFont);
	// Without custom settings the list borrows the tooltip colors, and selection swaps them to
	// show inverted.
	list.setForeground(useCustomLook ? foregroundColor : UIManager.getColor("ToolTip.foreground"));
	list.setBackground(useCustomLook ? backgroundColor : UIManager.getColor("ToolTip.background"));
	contextLabel.setOpaque(true);
	contextLabel.setBorder(BorderFactory.createRaisedBevelBorder());
	contextLabel.setHorizontalAlignment(SwingConstants.CENTER);
	contextLabel.setFont(new Font(contextLabel.getFont().getName(), Font.ITALIC, contextLabel.getFont().getSize()));
	contextLabel.setBackground(list.getBackground().darker());
	contextLabel.setForeground(list.getForeground());
	list.setSelectionForeground(useCustomLook ? selectionForegroundColor : UIManager.getColor("ToolTip.background"));
	list.setSelectionBackground(useCustomLook ? selectionBackgroundColor : UIManager.getColor("ToolTip.foreground"));
	// Font and row changes alter the popup's size, so a visible popup is placed again.
	if (isVisible()) {
	    setLocation(computePosition(bounds));
	}
	list.ensureIndexIsVisible(list.getSelectedIndex());
    }

    private void applySettings () {
	JavaInsightSettings jis = JavaInsightSettings.getInstance ();

	applyStyle (jis.MEMBER_USE_ICONS.getBoolean(), 
		    jis.MEMBER_USE_STRIKE_THRU.getBoolean(),
		    jis.CUSTOM_MEMBER_DISPLAY.getBoolean(), 
		    jis.MEMBER_FONTFAMILY.getString(),
		    jis.MEMBER_FONTSIZE.getInteger(), 
		    jis.MEMBER_FOREGROUND.getColor(),
		    jis.MEMBER_BACKGROUND.getColor(), 
		    jis.MEMBER_SELECTION_FOREGROUND.getColor(),
		    jis.MEMBER_SELECTION_BACKGROUND.getColor());

	visibleRows = jis.MEMBER_VISIBLE_ROWS.getInteger();
	Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	int width = JavaInsightSettings.getInstance().MEMBER_WIDTH.getInteger();
	// MEMBER_WIDTH is a percentage of the screen width, capped at the full width. On a 1280-pixel
	// screen, 40 gives 512 and 150 gives 1280.
	listWidth = Math.min (screen.width, screen.width * width / 100);
	list.setFixedCellWidth (listWidth);
    }

    /**
     * Invoked when settings have changed
     */
    public void stateChanged(ChangeEvent e) {
	applySettings();
    }

    public void selectPopup(int idx) {
	setSelectedIndex(idx);
	// Only on Linux. The timer is held nowhere here, so stopping it is left to its listener.
	if (linuxPlatform) {
	    Timer tmr = new Timer(1, new PopupFocusTimerListener(this));
	    tmr.setRepeats(true);
	    tmr.start();
	}
    }

    /**
     * Remove a KeyListener
     */
    public void removeKeyListener(KeyListener kl) {
	list.removeKeyListener(kl);
    }

    /**
     * Adds a KeyListener
     */
    public void addKeyListener(KeyListener kl) {
	list.addKeyListener(kl);
    }

    /**
     * Builds the components of the popup
     */
    protected void jbInit() throws Exception {
        // The list and renderer must exist before applySettings, which styles them.
        JScrollPane scrollPane = new NonFocusableScrollPane();
        list = new MemberPopup.MemberList();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	int width = JavaInsightSettings.getInstance().MEMBER_WIDTH.getInteger();
	listWidth = Math.min (screen.width, screen.width * width / 100);
        list.setFixedCellWidth (listWidth);
        renderer = new MemberRenderer(list);
        renderer.setBaseFont(hostFont);
        list.setCellRenderer(renderer);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        //Borrow the look of the Tooltip
        Border memberPopupBorder = UIManager.getBorder("ToolTip.border");

        NonFocusablePanel container = new NonFocusablePanel();
        BorderLayout borderLayout = new BorderLayout();
        contextLabel = new JLabel();

        container.setBorder (memberPopupBorder);
        container.setLayout(borderLayout);
        container.add(contextLabel, BorderLayout.NORTH);
        container.add(scrollPane, BorderLayout.CENTER);

        container.setBorder (memberPopupBorder);

        BorderLayout frameBorderLayout = new BorderLayout();
        this.getContentPane().setLayout(frameBorderLayout);
        this.getContentPane().add(container, BorderLayout.CENTER);

        // cache the amount need to offset the poppup relative to the left edge of the
        // text.
        borderInset = memberPopupBorder.getBorderInsets(list).left;

        scrollPane.getViewport().add(list, null);
        list.addMouseListener(new MemberPopupClickListener(this));

	applySettings();
	// Registered last, so settings changes reach a fully built popup.
	JavaInsightSettings.getInstance().addChangeListener(this);

	pack();
    }

    public boolean isFocusTraversable() {
	// Only Linux lets the popup take focus.
	return linuxPlatform;
    }

    public MemberPopup(Component owner, MemberInsight host) {
	super(getOwnerFrame(owner));

	String os = System.getProperty("os.name");
	if (os != null && os.indexOf("Linux") != -1) {
	    // The flag is static, so the most recently built popup decides it for all instances.
	    MemberPopup.linuxPlatform = true;
	} else {
	    MemberPopup.linuxPlatform = false;
	}

	this.host = host;

        // Failures are only printed, which can leave a popup partly built.
        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public MemberPopup() {
        this(null, null);
    }

  /**
   * List used by MemberPopup; remembers the current index while nothing is selected.
   */
  public static class MemberList extends JList {
      /**
       * Stays -1 until MemberPopup sets it.
       */
      private int currentIndex = -1; // used to restore selection

      public boolean isFocusTraversable() {
  	return MemberPopup.isLinux();
      } // end isFocusTraversable()

      public int getCurrentIndex() {
  	return currentIndex;
      } // end getCurrentIndex()

      public void setCurrentIndex(int index) {
  	currentIndex = index;
      } // end setCurrentIndex()

      public boolean getScrollableTracksViewportWidth() {
  	// Makes the list match the viewport width, so no horizontal scroll bar appears.
  	return true;
      }

      /**
       * Reuses the arrow-key actions for the keypad arrows.
       */
      protected void fixSolarisKeyboardActions() {
  	registerKeyboardAction(getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0)), 
  			       KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP, 0),
  			       JComponent.WHEN_FOCUSED);
  	registerKeyboardAction(getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0)), 
  			       KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, 0),
  			       JComponent.WHEN_FOCUSED);
      }

      public MemberList () {
  	super();
  	// Runs after super(), which has installed the default key actions it copies.
  	fixSolarisKeyboardActions();
      }
  }

  /**
   * This class runs the unit test program for the parent class
   */
  public static class UnitTest {
      /**
       * Test program for MemberPopup
       */
      public static void main(String[] args) {
  	try {
              // If the look and feel fails to load, the default is kept.
              UIManager.setLookAndFeel(new WindowsLookAndFeel());
          } catch (Throwable ex) {
          }

          MemberPopup mp = new MemberPopup();

  	mp.setListModel(SampleData.getFullSample());
  	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  	Dimension size = mp.getSize();
  	if (size.height > screenSize.height) {
  	    size.height = screenSize.height;
  	}
  	if (size.width > screenSize.width) {
  	    size.width = screenSize.width;
  	}

  	mp.setHostFont(new Font("Dialog", Font.PLAIN, 12));
  	// A zero-sized rectangle at the screen center puts the popup just below the center.
  	mp.setPosition(new Rectangle(
  	    screenSize.width / 2, screenSize.height / 2, 0, 0));
  	mp.setVisible(true);
      }
  }
}
