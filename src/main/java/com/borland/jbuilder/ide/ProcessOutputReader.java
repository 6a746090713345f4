/*
 * Background thread that copies a tool process's output into the IDE message view. It posts into
 * an existing message tab whose title equals the tool's title, or else into a new category with
 * that title. It reads the stream in 512-byte chunks and posts each text line as one message. When
 * the stream ends or a read fails, the active node, if any, is asked to check itself.
 */
package com.borland.jbuilder.ide;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.node.Node;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

class ProcessOutputReader extends Thread {
  private final CommandLineTool tool;
  Process process;
  BufferedInputStream input;

  public void run() {
    MessageCategory category = new MessageCategory(tool.title);
    MessageCategory[] tabs = Browser.getActiveBrowser().getMessageView().getTabs();
    for (int i = 0; i < tabs.length; ++i) {
      if (tabs[i].getTitle().equals(tool.title)) {
        category = tabs[i];
        break;
      }
    }
    byte[] buffer = new byte[512];
    int count;
    try {
      // Stops at end of stream (-1) or on a zero-byte read. Each chunk is decoded with the
      // platform default charset and trimmed, and text left at a chunk's end is posted on its own,
      // so a line split across two reads becomes two messages.
      while ((count = input.read(buffer, 0, buffer.length)) > 0) {
        String content = new String(buffer, 0, count).trim();
        // Delimiters come back as tokens: "a\tb\r\nc" gives a, tab, b, CR, LF, c, which posts "a
        // b" at the LF and "c" after the loop.
        StringTokenizer tokens = new StringTokenizer(content, "\t\r\n", true);
        String line = "";
        while (tokens.hasMoreTokens()) {
          String token = tokens.nextToken();
          if (token.length() == 1) {
            switch (token.charAt(0)) {
            case '\n':
              Browser.getActiveBrowser().getMessageView().addMessage(category, line);
              line = "";
              break;
            case '\t':
              line += "   ";
              break;
            case '\r':
              break;
            default:
              line += token;
              break;
            }
          } else {
            line += token;
          }
        }
        if (line.length() > 0) {
          Browser.getActiveBrowser().getMessageView().addMessage(category, line);
        }
      }
    } catch (IOException ioe) {
    }
    Node node = Browser.getActiveBrowser().getActiveNode();
    if (node != null) {
      node.check();
    }
  }

  ProcessOutputReader(CommandLineTool tool, InputStream input, Process process) {
    this.tool = tool;
    this.input = new BufferedInputStream(input);
    this.process = process;
  }
}
