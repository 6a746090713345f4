/*
 * Console entry in the message view that builds its children only when expanded: a stdout node, a
 * stderr node and an exit-code line, all taken from the owning ConsoleView.
 */
package com.borland.primetime.teamdev.runner;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.Message;

class ConsoleMessage extends Message  {

  private final ConsoleView consoleView;
  
  ConsoleMessage(ConsoleView cv, String title)
  {
    super(title, BrowserIcons.ICON_CONSOLE);
    consoleView = cv;
    setLazyFetchChildren(true);   
  }  
  
  public void fetchChildren(Browser browser)
  {    
    StdoutMessage stdout = new StdoutMessage(consoleView);
    ConsoleView.messageView.addMessage(ConsoleView.messageCategory, this, stdout, false);
    StderrMessage stderr = new StderrMessage(consoleView);
    ConsoleView.messageView.addMessage(ConsoleView.messageCategory, this, stderr, false);
    // The exit-code line is the localized prefix at index 1 followed by the code that addMessage
    // stored on the view.
    Message exitCodeMsg = new Message(Messages.getMessage(1) + Integer.toString(ConsoleView.getExitCode(consoleView)), BrowserIcons.ICON_CONSOLE);
    ConsoleView.messageView.addMessage(ConsoleView.messageCategory, this, exitCodeMsg, false);
  }
}
