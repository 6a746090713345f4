/*
 * Small undecorated window in the look and feel's tooltip colours that shows a message label
 * beside an IncrementalSearchField, placed near the editor's parent on screen. Static accessors
 * let the field, its listeners and the focus timer reach the window's field, handler and pack
 * step. Key events delivered to the window are forwarded to the search field, so typing works even
 * when the window itself holds focus. Each change to the field's document repacks the window, so
 * its size follows the text.
 */
package com.borland.primetime.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;
import javax.swing.UIManager;

class IncrementalSearchWindow extends JWindow {
   private IncrementalSearchField searchField;
   private final IncrementalSearchHandler handler;
   private JLabel messageLabel;

   static  IncrementalSearchField getSearchField(IncrementalSearchWindow window) {
      return window.searchField;
   }

   static  void repackWindow(IncrementalSearchWindow window){
      window.packWindow();
   }

   static  IncrementalSearchHandler getHandler(IncrementalSearchWindow window) {
      return window.handler;
   }

   private void packWindow() {
      pack();
   }

   /**
    * Painting directly skips the background fill that the default update does first.
    */
   public void update(Graphics graphics) {
      paint(graphics);
   }

   protected void processKeyEvent(KeyEvent event) {
      // Key events are ignored while no field exists.
      if (searchField != null)
         searchField.processKeyEvent(event);
   }

   public IncrementalSearchWindow(IncrementalSearchHandler handler, Frame frame, String text) {
      super(frame);
      this.handler = handler;
      Color foreground = UIManager.getColor("ToolTip.foreground");
      Color background = UIManager.getColor("ToolTip.background");
      searchField = new IncrementalSearchField(this, text);
      messageLabel = new JLabel(EditorResources.getResourceString(373));
      messageLabel.setFont(new Font(messageLabel.getFont().getName(), Font.BOLD, messageLabel.getFont().getSize()));
      messageLabel.setForeground(foreground);
      searchField.setBorder(null);
      searchField.getDocument().addDocumentListener(new SearchTextDocumentListener(this));
      searchField.setBackground(background);
      searchField.setForeground(foreground);
      getRootPane().setBorder(BorderFactory.createLineBorder(Color.gray, 1));
      getContentPane().setBackground(background);
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(messageLabel, BorderLayout.WEST);
      getContentPane().add(searchField, BorderLayout.CENTER);
      // The rectangle is empty, so the window lands 5 pixels right of and 15 pixels above the
      // top-left corner of the editor's parent. That parent must be showing on screen for
      // getLocationOnScreen to succeed.
      java.awt.Rectangle rectangle = new java.awt.Rectangle();
      Point point = IncrementalSearchHandler.getEditor(handler).getParent().getLocationOnScreen();
      point.translate(rectangle.x + 5, rectangle.y - 15);
      setLocation(point);
      String osName = System.getProperty("os.name");
      // When os.name contains Linux, a 1 ms repeating timer moves focus into the window and then
      // into its field over successive ticks.
      if (osName != null && osName.indexOf("Linux") != -1) {
         Timer timer = new Timer(1, new FocusTimerListener(this));
         timer.setRepeats(true);
         timer.start();
      }
      setVisible(true);
      packWindow();
   }

}
