/*
 * Adds a demonstration message to the message view. A shared counter alternates messages between
 * the Log and Debug tabs, and divisibility of that counter decides which messages get extra
 * decoration.
 */
package com.borland.primetime.ide;

import javax.swing.ImageIcon;
import javax.swing.tree.TreeCellRenderer;

class LogMessageAction extends BrowserAction {

  TreeCellRenderer cellRenderer = new RedLineTreeCellRenderer(this);

  LogMessageAction(String shortText, char mnemonic, String longText) {
    super(shortText,mnemonic,longText);
  }

  public void actionPerformed(Browser browser) {
    String text;
    boolean logType = MessageView.counter % 2 != 0;
    text = (logType ? "This is a Log message, dude: " : "Yo! Debug message: ") + (MessageView.counter++);
    Message m = new InteractiveMessage(text);
    // The counter was just incremented, so counter - 1 is the number shown in the text. For
    // example, counter 3 is odd and gives a Log message numbered 3, leaving the counter at 4; 4 -
    // 1 passes the divide-by-three test, so that message gets a tooltip and the red-line renderer.
    if (((MessageView.counter - 1) % 3) == 0) {
      m.setToolTipText("Only messages evenly divisble by 3 have tooltips - and a custom CellRenderer");
      m.setCellRenderer(cellRenderer);
    }
    if (((MessageView.counter - 1) % 5) == 0) {
      m.setContextAction(BrowserView.GROUP_ToolBars);
    }
    if (((MessageView.counter - 1) % 7) == 0) {
      m.setIcon(new ImageIcon(getClass().getResource("image/warning.gif")));
    }
    browser.getMessageView().addMessage(logType ? MessageView.CATEGORY_LOG : MessageView.CATEGORY_DEBUG,m);
    browser.getStatusView().setText("Added a message to the "+(logType ? "Log" : "Debug")+" tab: \""+text+"\"");
  }

}
