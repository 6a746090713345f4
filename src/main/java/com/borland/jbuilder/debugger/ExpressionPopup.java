/*
 * Pops up a borderless window under an editor position that shows an ExpressionTree evaluating an
 * expression in the debugger's suspended thread. The constructor fixes the anchor offset, builds
 * the tree from a symbol context, lays out the window, and then listens on the editor for caret
 * moves, keys, presses and focus loss. Any of these, or the dismiss timer in timeout mode, leads
 * to closePopup. closePopup detaches every editor listener and tells the host once.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.insight.java.JavaInsight;
import com.borland.jbuilder.insight.java.SymbolContext;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.util.WaitCursor;
import com.borland.primetime.viewer.NodeViewMap;
import com.sun.jdi.ThreadReference;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;

public class ExpressionPopup extends JWindow implements ActionListener, MouseListener, FocusListener, KeyListener, CaretListener {
    private boolean startedWithTimeOut;
    /**
     * Fires once after the tooltip dismiss delay; it only runs in timeout mode, and the mouse
     * being over the popup holds it off.
     */
    private Timer dismissTimer = new Timer(ToolTipManager.sharedInstance().getDismissDelay(), this);
    private ExpressionPopupHost host;
    private ExpressionTree expressionTree = null;
    private MouseListener editorMouseListener;
    private int leftInset;
    private String expression;
    private EditorPane editorPane;
    private int caretOffset;
    private Rectangle anchorRect;


  /**
   * Static entry point that lets other classes in the package hand key events to the private
   * handler.
   */
  static void handleKeyCharOf(ExpressionPopup popup, KeyEvent e) {
    popup.handleKeyChar(e);
  }

  /**
   * Timer callback: stops the timer and drops this listener before closing, so it cannot fire
   * again on the disposed window.
   */
  public void actionPerformed(ActionEvent e) {
    dismissTimer.stop();
    dismissTimer.removeActionListener(this);
    closePopup();
  }

  public void mouseExited(MouseEvent e) {
    dismissTimer.restart();
  }

  public void mouseEntered(MouseEvent e) {
    dismissTimer.stop();
  }

  public void mouseReleased(MouseEvent e) { }

  public void mousePressed(MouseEvent e) { }

  public void mouseClicked(MouseEvent e) { }

  /**
   * Registered on the editor pane: a permanent focus loss closes the popup, while a temporary one,
   * such as switching windows, keeps it open.
   */
  public void focusLost(FocusEvent e) {
      if (!e.isTemporary())
        closePopup();

  }
  public void focusGained(FocusEvent e) {
    editorPane.requestFocus();
  }

  public String getExpression () {
     return expression;
  }

  /**
   * Closes when the caret moves before the anchor offset or when non-blank text appears between
   * the anchor and the caret; with anchor 100 and dot 103, text "   " trims to empty and keeps it
   * open, while "abc" closes it.
   */
  public void caretUpdate (CaretEvent ce) {
     try {
        editorPane.getUI();
        editorPane.getCaret();
        if (ce.getDot () < caretOffset) {
          closePopup ();
        } else {
           String exp = editorPane.getText (caretOffset, ce.getDot () - caretOffset).trim ();
           if (!exp.equals ("")) {
             closePopup ();
           }
        }
     } catch (BadLocationException ble) {
        ble.printStackTrace ();
     }
  }

  public void keyReleased(KeyEvent e) { }

  /**
   * Registered on the editor: Escape closes, Tab and Enter are consumed so the editor does not act
   * on them while the popup is up, and any other key passes through.
   */
  public void keyPressed(KeyEvent e) {
    boolean consumed = true;
    switch (e.getKeyCode ()) {
      case KeyEvent.VK_TAB:
      case KeyEvent.VK_ENTER:
        break;
      case KeyEvent.VK_ESCAPE:
        closePopup ();
        break;
      default:
        consumed = false;
        break;
    }
    if (consumed)
      e.consume ();
  }
  public void keyTyped(KeyEvent e) { }

  /**
   * Consumes the press so the editor does not also act on it, then closes.
   */
  public void editor_mousePressed(MouseEvent e) {
    e.consume();
    closePopup();
  }


  /**
   * Uses the editor's current caret position, not caretOffset, and returns null unless the node's
   * insight is a JavaInsight.
   */
  public com.borland.jbuilder.insight.java.SymbolContext getSymbolContext () {
    Insight insight = NodeViewMap.getNodeViewer(editorPane).getInsight(NodeViewMap.getNode(editorPane));

    int pos = editorPane.getCaretPosition();
    SymbolContext sc = null;
    if (insight instanceof com.borland.jbuilder.insight.java.JavaInsight) {

      int line = editorPane.getLineNumber (pos);
      int column = editorPane.getColumnNumber (pos);

      sc =
          ((com.borland.jbuilder.insight.java.JavaInsight) insight).invokeSymbolInsight (
          editorPane,
          line,
          column,
          1,
          null);
    }
    return sc;
  }

  /**
   * Walks up the parent chain to the first Frame; it yields null when none exists, and the window
   * then gets no explicit owner frame.
   */
  static private Frame getOwnerFrame (Component context) {
    Component temp = context;
    while (!(temp instanceof Frame)
      && temp != null) {
      temp = temp.getParent();
    }
    return (Frame) temp;
  }

  /**
   * Enter and Escape close the popup; 'M' is consumed, and other characters are left alone.
   */
  private void handleKeyChar(KeyEvent e) {
    switch (e.getKeyChar()) {
      case '\n': // return
        closePopup();
        break;
      case (char) 27:  // esc
        closePopup();
        break;
      case 'M':
        e.consume();
        break;
      default:
        break;
    }
  }


  /**
   * Compute the position you must place the tool's window in order to be
   * just below the code line.  It takes care not to get
   * the tool tip outside of the screen, in which case
   * it just displays it at the maximum x position
   */
  protected Point computePosition(Rectangle codeLine) {
    // position just below the code line, at the correct indentation
    Point position = new Point(codeLine.x, codeLine.y + codeLine.height);
    // pack must run before getSize so the popup size is real.
    pack();
    Dimension popupDim = getSize();
    Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
    // If the popup would pass the screen bottom it goes above the line instead: with y 500, height
    // 16, popup 220 and screen 700, 516 + 220 > 700 gives y = 280.
    if (position.y + popupDim.height > screenDim.getHeight()) {
      position.y = codeLine.y - popupDim.height;
    }
    // Shifting left by the border inset lines the tree text up with the code column; x is then
    // clamped to the screen edges.
    position.x -= leftInset;
    if (position.x < 0) {
      position.x = 0;
    } else if (position.x + popupDim.width > screenDim.getWidth()) {
      position.x = (int)(screenDim.getWidth() - popupDim.width);
    }
    return position;
  }

  private void applyToolTipColors() {
    expressionTree.setForeground(UIManager.getColor("ToolTip.foreground"));
    expressionTree.setBackground(UIManager.getColor("ToolTip.background"));
  }

  /**
  * Builds the expression tree for the suspended thread of the current
  * process and tells whether a tree is available.
  */
  private boolean createExpressionTree (com.borland.jbuilder.insight.java.SymbolContext sc, Variable parent, boolean showFrameDesc) {
        // Falls back to the caret's symbol context; if that is also null, no tree is built and
        // false is returned.
        if (sc == null) {
          sc = getSymbolContext ();
        }
        if (sc != null) {
          DebugJavaProcessTracker pt = DebugJavaProcessTracker.getCurrent();
          // Needs a current process tracker with a suspended thread, whose name and group name
          // scope the watch.
          ThreadReference tr = pt.getDebugJavaProcess().getSuspendedThread();
          WatchDescriptor descriptor = null;

          descriptor = new WatchDescriptor(this.expression,
                               null,
                               sc.envClass,
                               sc.envMethod,
                               sc.envMethodSignature,
                               tr.name(),
                               tr.threadGroup().name(),
                               false);
          // Set for JSP nodes, as passed in by the constructor.
          descriptor.setJspDebug (showFrameDesc);
          expressionTree = new ExpressionTree(pt, descriptor, parent, true);
        }

    return !(expressionTree == null) ;
  }

  /**
   * Initialize the tool's window.
   */
  protected void jbInit() throws Exception {
    // Requires expressionTree to be built; the 350 x 200 viewport matches the 350-pixel width used
    // for the anchor rectangle.
    NonFocusablePanel panel = new NonFocusablePanel();
    Border border = UIManager.getBorder("ToolTip.border");
    panel.setBorder(border);
    panel.setLayout(new BorderLayout());
    NonFocusableScrollPane scrollPane = new NonFocusableScrollPane();
    scrollPane.setPreferredSize(new Dimension(350, 200));

    panel.add(scrollPane, BorderLayout.CENTER);
    panel.setBorder(border);

    this.getContentPane().setLayout(new BorderLayout());
    this.getContentPane().add(panel, BorderLayout.CENTER);

    // The tooltip border's left inset is kept for computePosition.
    leftInset = border.getBorderInsets(expressionTree).left;
    scrollPane.getViewport().add(expressionTree, null);
    // pass key events to the popup
    expressionTree.addKeyListener(new ExpressionKeyListener(this));

    applyToolTipColors();

    pack ();
  }


 public boolean isStartedWithTimeOut () {
   return startedWithTimeOut;
}

  public boolean isFocusTraversable() {
    return false;
  }

  /**
   * Safe to call more than once: host is nulled after notifying, so the timer, a key and focus
   * loss together still notify it only once.
   */
  public void closePopup() {
    editorPane.removeCaretListener (this);
    editorPane.removeKeyListener (this);
    editorPane.removeFocusListener (this);

    editorPane.removeMouseListener(editorMouseListener);
    removeMouseListener(this);

    if (host != null) {
       host.popupClosed();
       host = null;
    }

    setVisible (false);
    dispose ();

  }

  private void showAtCaret () {
    try {
      // Converts the anchor offset to screen coordinates; the anchor rectangle is one line high.
      Rectangle r = editorPane.getUI ().modelToView (editorPane, caretOffset);
      Point p = new Point (r.x, r.y);
      SwingUtilities.convertPointToScreen (p, editorPane);

      anchorRect = new Rectangle(p.x, p.y, 350, editorPane.getFontHeight());
      editorPane.addCaretListener (this);
      editorPane.addKeyListener (this);
      editorMouseListener =
          new ExpressionPopupMouseAdapter (this);
      editorPane.addMouseListener(editorMouseListener);


      setLocation(computePosition(anchorRect));

      setVisible (true);
      // The focus listener is attached only after the window is visible.
      editorPane.addFocusListener (this);
    } catch (BadLocationException ble) {
      ble.printStackTrace ();
    }
 }

  public ExpressionPopup (EditorPane editorPane,
                          String expression,
                          Point location,
                          SymbolContext symbolContext,
                          Variable variable,
                          ExpressionPopupHost ph,
                          boolean isTimeOut) {
    super(getOwnerFrame(editorPane));
    this.editorPane = editorPane;
    // A given point is mapped to a document offset; otherwise the current caret position is the
    // anchor.
    if (location != null) {
      int x = editorPane.getUI ().viewToModel (editorPane, location);
      this.caretOffset = x;
    } else {
      this.caretOffset = editorPane.getCaretPosition ();
    }
    this.host = ph;
    this.startedWithTimeOut = isTimeOut;
    WaitCursor wc = new WaitCursor(editorPane);
    wc.set();
    try {
      this.expression = expression;
      // An empty or null expression returns before any listener is attached or the window is
      // shown.
      if (this.expression == null || this.expression.equals("")) {
        return;
      }
      if (!createExpressionTree (
              symbolContext,
              variable,
              NodeViewMap.getNode (editorPane) instanceof JspFileNode)) {
        return;
      }
      jbInit ();
      showAtCaret ();
      if (isTimeOut) {
        dismissTimer.start();
        this.addMouseListener(this);
      }
    } catch (Exception ex) {
      ex.printStackTrace ();
    } finally {
      // The wait cursor is restored on every path, including the early returns and exceptions.
      wc.restore();
    }
  }
}
