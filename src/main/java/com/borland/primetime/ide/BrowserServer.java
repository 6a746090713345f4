/*
 * Runs a background thread that listens on the loopback address at PORT_NUMBER and takes one
 * command line per connection. Each line is read on the server thread and handed to the Swing
 * event thread in a BrowserServerTask; processLine, reachable through forwardLine, either opens a
 * file in the active Browser or clears the running flag. The loop checks running only after each
 * accepted connection returns.
 */
package com.borland.primetime.ide;

import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.swing.SwingUtilities;

public class BrowserServer extends Thread {
  private boolean running;

  /**
   * Static entry point that lets code outside this class reach the private processLine.
   */
  static void forwardLine(BrowserServer parent, String line) {
    parent.processLine(line);
  }

  private void handleCommand(String cmd, String arg) {
    if ("open".equals(cmd)) {
      Browser browser = Browser.getActiveBrowser();
      if (browser != null) {
        browser.doOpen(new Url(new File(arg)), browser.getActiveProject(), false);
        if (browser.getState() == Frame.ICONIFIED) browser.setState(Frame.NORMAL);
        browser.show();
      }
    }
  }

  private void processLine(String line) {
    // Splits at the first space only, so "open C:\my files\a.java" gives command "open" and
    // argument "C:\my files\a.java" with its spaces kept.
    int space = line.indexOf(' ');
    if (space != -1) {
      handleCommand(line.substring(0, space), line.substring(space + 1));
      return;
    }
    // Only a line with no space can be the stop command; any other such line is ignored.
    if ("stop".equals(line)) {
      running = false;
    }
  }

  private void acceptConnection(ServerSocket ss) throws IOException {
    Socket s = ss.accept();
    try {
      BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream()));
      String line = r.readLine();
      // Only the first line of each connection is used, and it is passed on before the finally
      // block closes the socket.
      SwingUtilities.invokeLater(new BrowserServerTask(this, line));
    }
    finally {
      s.close();
    }
  }

  public BrowserServer() {
    running = true;
  }

  public void run() {
    try {
      ServerSocket ss = new ServerSocket(PORT_NUMBER, 50, InetAddress.getByName("127.0.0.1"));

      while (running) {
        try {
          acceptConnection(ss);
        }
        catch (IOException ioe) {
          // a failed connection does not stop the server
        }
      }
    }
    catch (UnknownHostException e) {
      System.err.println(ResourceStrings.getString(201));
    }
    catch (IOException e) {
      System.err.println(Strings.format(ResourceStrings.getString(196), new Integer(PORT_NUMBER)));
    }
  }

  public static final int PORT_NUMBER = 8888;

  public static void initOpenTool(byte major, byte minor) {
    (new BrowserServer()).start();
  }
}
