// Stands in for the maker's com.borland.dbtools.dsserver.Server (library not available):
// the database server window: invoke() starts a TCP server of the embedded database on the class
// path (H2's org.h2.tools.Server, found by name) and shows its state, with a button to stop it.
package com.borland.dbtools.dsserver;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class Server {
  JFrame frame;
  JLabel status = new JLabel();
  Object server;

  public void invoke() {
    if (frame == null) {
      frame = new JFrame("Database Server");
      JButton stop = new JButton("Stop");
      stop.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          stop();
        }
      });
      frame.getContentPane().add(status, BorderLayout.CENTER);
      frame.getContentPane().add(stop, BorderLayout.SOUTH);
      frame.setSize(400, 120);
    }
    if (server == null) {
      try {
        Class c = Class.forName("org.h2.tools.Server");
        server = c.getMethod("createTcpServer", new Class[] {String[].class}).invoke(null, new Object[] {new String[0]});
        server.getClass().getMethod("start", new Class[0]).invoke(server, new Object[0]);
        status.setText(String.valueOf(server.getClass().getMethod("getStatus", new Class[0]).invoke(server, new Object[0])));
      }
      catch (Exception ex) {
        server = null;
        status.setText("No server started: " + ex);
      }
    }
    frame.setVisible(true);
  }

  public void stop() {
    if (server != null) {
      try {
        server.getClass().getMethod("stop", new Class[0]).invoke(server, new Object[0]);
      }
      catch (Exception ex) {
        // already stopped
      }
      server = null;
      status.setText("Stopped");
    }
  }
}
