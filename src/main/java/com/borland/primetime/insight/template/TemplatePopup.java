/*
 * Undecorated window, owned by the editor's frame, that lists code templates in a single-selection
 * list placed below or above a caret rectangle. The PopupController passed to the constructor
 * listens for keys and mouse events on the list, and editor keystrokes can be forwarded through
 * captureKeyEvent, which runs the list's own binding for that key. A negative index scrolls to an
 * entry and leaves nothing selected, while TemplateList remembers the index so the next bound key
 * restores it. detach removes the controller listeners and disposes the window.
 */
package com.borland.primetime.insight.template;

import com.borland.primetime.editor.EditorPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;

import javax.swing.JComponent;
public class TemplatePopup extends JWindow {

  /**
   * computePosition caps the list at MAX_VISIBLE_ROWS + 5, which is 8 rows.
   */
  private static final int MAX_VISIBLE_ROWS = 3;
  private static final int DEFAULT_SELECTION_MODE = 1;

  private TemplateRenderer renderer;

  /*
   * True on Linux, where the popup list has to be focusable;
   * the template list reports it from isFocusTraversable().
   */
  private static boolean onLinux;

  /**
   * Left inset of the tooltip border; computePosition subtracts it from the anchor x.
   */
  private int xOffset;

  private JList templateList;
  private TemplateSet templates;
  private PopupController controller;

  /**
   * Kept so that refreshAppearance can reposition a popup that is already visible.
   */
  private Rectangle anchorRect;

  protected Font hostFont = new Font("Dialog", Font.PLAIN, 12);

  static JList getTemplateList(TemplatePopup t) {
    return t.templateList;
  }

  static boolean isLinux() {
    return onLinux;
  }

  public void show(Rectangle anchorRect) {
    // computePosition also sets the row count and packs, so the size is final before the window
    // appears.
    setLocation(computePosition(anchorRect));
    this.anchorRect = anchorRect;
    setVisible(true);
    if (onLinux) {
      // On Linux, a timer that repeats every millisecond drives FocusStepListener with this popup.
      Timer focusStepper = new Timer(1, new FocusStepListener(this));
      focusStepper.setRepeats(true);
      focusStepper.start();
    }
  }

  public ListModel getModel() {
    return templateList.getModel();
  }

  public CodeTemplate getElementAt(int theIndex) {
    return (CodeTemplate) templateList.getModel().getElementAt(theIndex);
  }

  public CodeTemplate getSelectedItem() {
    CodeTemplate selectedTemplate =
        (CodeTemplate) templateList.getSelectedValue();
    return selectedTemplate;
  }

  public int getSelectedIndex() {
    return templateList.getSelectedIndex();
  }

  //Brings the rows around the index into view, not just the index itself.
  private static void scrollToIndex(JList jlist, int nIndex) {
    // Example with 8 visible rows and nIndex 10: first is 10 - 8/3 = 8 and last is 10 + 16/3 = 15,
    // capped at size - 1, so rows 8 to 15 come into view, and then row 10 itself.
    int nFirstVisibleIndex =
        Math.max(nIndex - 1 * jlist.getVisibleRowCount() / 3, 0);
    jlist.ensureIndexIsVisible(nFirstVisibleIndex);

    int nLastVisibleIndex = Math.min(nIndex + (2 * jlist.getVisibleRowCount() / 3),
                                     jlist.getModel().getSize() -
                                     1);
    jlist.ensureIndexIsVisible(nLastVisibleIndex);
    jlist.ensureIndexIsVisible(nIndex);
  }

  public void setSelectedIndex(int i) {
    // A negative index encodes -(index + 1) of an entry that is
    // scrolled into view without being left selected.
    if (i < 0) {
      // Example: -3 decodes to entry 2, and an index past the end is clamped to the last entry.
      int fakeIndex = -i - 1;
      if (fakeIndex < 0) {
        fakeIndex = 0;
      } else if (fakeIndex >= templateList.getModel().getSize()) {
        fakeIndex = templateList.getModel().getSize() - 1;
      }
      scrollToIndex(templateList, fakeIndex);
      // Then set the selection back so that no entry gets selected.
      templateList.setSelectedIndex(fakeIndex);
      templateList.getSelectionModel().clearSelection();
      if (templateList instanceof TemplatePopup.TemplateList) {
        //remember the index in lists that track it
        ( (TemplatePopup.TemplateList) templateList).setCurrentIndex(fakeIndex);
      }
    } else {
      scrollToIndex(templateList, i);
      templateList.setSelectedIndex(i);
      if (templateList instanceof TemplatePopup.TemplateList) {
        //remember the index in lists that track it
        ( (TemplatePopup.TemplateList) templateList).setCurrentIndex(i);
      }
    }
  }

  public void setListModel(ListModel model) {
    templateList.setModel(model);
  }

  public void setHostFont(Font f) {
    if (!f.equals(hostFont)) {
      hostFont = f;
    }
  }

  void detach() {
    // Removing the controller listeners before dispose stops the list from routing further key and
    // mouse events to it.
    templateList.removeKeyListener(controller);
    templateList.removeMouseListener(controller);
    this.dispose();
  }

  //HELPERS
  protected Point computePosition(Rectangle anchor) {
    Point p = new Point(anchor.x, anchor.y + anchor.height);
    // Example: 20 templates give 8 rows, while 3 templates give 3 rows.
    templateList.setVisibleRowCount(Math.min(MAX_VISIBLE_ROWS + 5, templateList.getModel().getSize()));
    this.pack();

    Dimension size = this.getSize();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    // The popup flips above the anchor when it would run past the bottom of the screen. Example:
    // an anchor at y 700 with height 16 and a popup 150 tall on a 768 screen gives 866 > 768, so y
    // becomes 550.
    if (p.y + size.height > screenSize.getHeight()) {
      p.y = anchor.y - size.height;
    }

    p.x -= xOffset;
    // x is then clamped so the popup stays between the left and right edges of the screen.
    if (p.x < 0) {
      p.x = 0;
    } else if (p.x + size.width > screenSize.getWidth()) {
      p.x = (int) (screenSize.getWidth() - size.width);
    }
    return p;
  }

  public boolean captureKeyEvent(KeyEvent e) {
    boolean res = false;
    KeyStroke ks = KeyStroke.getKeyStroke(e.getKeyCode(), e.getModifiers());

    // Only keys the list itself binds are handled; other keys return false and stay with the
    // caller.
    ActionListener action = templateList.getActionForKeyStroke(ks);
    if (action != null) {
      e.consume();
      // When nothing is selected, as after a negative setSelectedIndex, the first bound key only
      // restores the remembered entry instead of running its action. So Down first reveals the
      // hidden selection rather than moving past it.
      if (templateList.getSelectedIndex() == -1 &&
          templateList instanceof TemplatePopup.TemplateList) {
        //restore the selection from the remembered index
        templateList.setSelectedIndex( ( (TemplatePopup.TemplateList) templateList).
                                      getCurrentIndex());
      } else {
        action.actionPerformed(new ActionEvent(templateList,
                                               ActionEvent.ACTION_PERFORMED,
                                               ""));
      }
      res = true;
    }
    return res;
  }

  private void refreshAppearance() {
    renderer.setFont(hostFont);
    // Tooltip colours, swapped for the selected row so that it shows inverted.
    templateList.setForeground(UIManager.getColor("ToolTip.foreground"));
    templateList.setBackground(UIManager.getColor("ToolTip.background"));
    templateList.setSelectionForeground(UIManager.getColor(
        "ToolTip.background"));
    templateList.setSelectionBackground(UIManager.getColor(
        "ToolTip.foreground"));

    // anchorRect is set only by show, so a popup that is not visible is not repositioned.
    if (this.isVisible()) {
      setLocation(computePosition(anchorRect));
    }

    templateList.ensureIndexIsVisible(templateList.getSelectedIndex());
  }

  protected void jbInit() throws Exception {
    JScrollPane scrollPane = new NonFocusableScrollPane();
    templateList = new TemplatePopup.TemplateList();
    // The fixed cell width sets the popup width, and tracking the viewport width keeps the list
    // from scrolling sideways.
    templateList.setFixedCellWidth(400);
    renderer = new TemplateRenderer(templateList, templates);
    renderer.setFont(this.hostFont);
    templateList.setCellRenderer(renderer);
    templateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    Border toolTipBorder = UIManager.getBorder("ToolTip.border");
    NonFocusablePanel main = new NonFocusablePanel();

    BorderLayout panelLayout = new BorderLayout();
    main.setBorder(toolTipBorder);
    main.setLayout(panelLayout);
    main.add(scrollPane, BorderLayout.CENTER);
    main.setBorder(toolTipBorder);

    BorderLayout myLayout = new BorderLayout();

    this.getContentPane().setLayout(myLayout);
    this.getContentPane().add(main, BorderLayout.CENTER);
    this.xOffset = toolTipBorder.getBorderInsets(this.templateList).left;

    scrollPane.getViewport().add(templateList, null);
    // controller must already be assigned at this point, so the constructor sets it before calling
    // jbInit.
    templateList.addKeyListener(controller);
    templateList.addMouseListener(controller);
    refreshAppearance();
    this.pack();
  }

  public boolean isFocusTraversable() {
    return onLinux;
  }

  public TemplatePopup(EditorPane editor, PopupController controller,
                       TemplateSet templates) {
    super(JOptionPane.getFrameForComponent(editor));
    try {
      this.controller = controller;

      this.templates = templates;
      this.hostFont = editor.getFont();
      jbInit();
      // onLinux is static, so each new popup resets it for all popups, and it is set only after
      // jbInit has built the list.
      String os = System.getProperty("os.name");
      if ((os != null) && (os.indexOf("Linux") != -1)) {
        onLinux = true;
      } else {
        onLinux = false;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static class TemplateList extends JList {
    /**
     * Stays -1 until setSelectedIndex records an entry; captureKeyEvent restores the selection
     * from this value.
     */
    private int currentIndex = -1;

    public boolean isFocusTraversable() {
        return TemplatePopup.isLinux();
    }
    public int getCurrentIndex(){
      return currentIndex;
    }
    public void setCurrentIndex( int i ){
      currentIndex = i;
    }

    public boolean getScrollableTracksViewportWidth() {
        return true;
    }

    /**
     * Gives the keypad Up and Down keys the same actions the list binds to the arrow keys, active
     * while the list has focus.
     */
    protected void fixSolarisKeyboardActions() {
        KeyStroke up = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
        KeyStroke down = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
        KeyStroke keypadUp = KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP, 0);
        KeyStroke keypadDown = KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, 0);
        ActionListener upAction = getActionForKeyStroke(up);
        registerKeyboardAction(upAction, keypadUp, JComponent.WHEN_FOCUSED);
        ActionListener downAction = getActionForKeyStroke(down);
        registerKeyboardAction(downAction, keypadDown, JComponent.WHEN_FOCUSED);
    }

    public TemplateList(){
      fixSolarisKeyboardActions();
    }
  }
}
