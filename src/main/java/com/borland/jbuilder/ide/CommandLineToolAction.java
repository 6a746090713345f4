/*
 * Menu action for one command-line tool: performing it calls the tool's invoke with this action,
 * and each update clears the small icon of a service tool whose program is not running and copies
 * the tool's title into both captions.
 */
package com.borland.jbuilder.ide;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

class CommandLineToolAction extends BrowserAction {
  private final CommandLineTool tool;

  CommandLineToolAction(CommandLineTool tool, String text) {
    super(text);
    this.tool = tool;
  }

  public void actionPerformed(Browser browser) {
    tool.invoke(this);
  }

  public void update(Browser browser) {
    if (tool.isService() && !CommandLineToolManager.isRunning(tool.getProgram())) {
      setSmallIcon(null);
    }
    setShortText(tool.getTitle());
    setLongText(tool.getTitle());
  }
}
