package com.borland.primetime.build;

import com.borland.primetime.help.HelpManager;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Shows the help topic of a compiler message.
 */
class HelpAction extends AbstractAction {

  private final BrowserBuildListener.CompilerErrorMessage message;

  HelpAction(BrowserBuildListener.CompilerErrorMessage message, String name) {
    super(name);
    this.message = message;
  }

  public void actionPerformed(ActionEvent e) {
    String topic = BrowserBuildListener.CompilerErrorMessage.getHelpTopic(message);
    // A message without a help topic does nothing when chosen.
    if (topic != null) {
      // The topic is looked up in the User Guide book, and the help opens for the browser that
      // holds the event source.
      HelpManager.showHelp(PrimetimeHelp.createTopic(PrimetimeHelp.BOOK_UserGuide, topic),
                           Browser.findBrowser(e.getSource()));
    }
  }
}
