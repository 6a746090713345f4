/*
 * Runnable that, when run, passes its stored path to BrowserServer.forwardLine together with its
 * server.
 */
package com.borland.primetime.ide;

class BrowserServerTask implements Runnable
{
  private final BrowserServer server;
  private final String path;
  public void run()
  {
    BrowserServer.forwardLine(server, path);
  }

  BrowserServerTask(BrowserServer server, String path)
  {
    this.server = server;
    this.path = path;
  }

}
