// Stands in for the maker's com.borland.jbcl.sql.monitor.MonitorPanel (library not available):
// shows the JDBC driver log (DriverManager's log writer) while "Enable log output" is on, keeping
// at most maxLogSize characters; the buttons in buttonPanel clear and save the log.
package com.borland.jbcl.sql.monitor;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.sql.DriverManager;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class MonitorPanel extends JPanel implements ActionListener {
  protected JTextArea textArea = new JTextArea();
  protected GridLayout gridLayout = new GridLayout(1, 2, 6, 6);
  protected JPanel buttonPanel = new JPanel(gridLayout);
  protected JButton clearButton = new JButton("Clear log");
  protected JButton saveButton = new JButton("Save log...");
  protected JCheckBox enableBox = new JCheckBox("Enable log output");
  int maxLogSize = 8000;
  PrintWriter logWriter;

  public MonitorPanel() {
    textArea.setEditable(false);
    buttonPanel.add(clearButton);
    buttonPanel.add(saveButton);
    JPanel south = new JPanel(new BorderLayout());
    south.add(enableBox, BorderLayout.WEST);
    south.add(buttonPanel, BorderLayout.EAST);
    setLayout(new BorderLayout(6, 6));
    add(new JScrollPane(textArea), BorderLayout.CENTER);
    add(south, BorderLayout.SOUTH);
    clearButton.addActionListener(this);
    saveButton.addActionListener(this);
    enableBox.addActionListener(this);
  }

  public int getMaxLogSize() {
    return maxLogSize;
  }

  public void setMaxLogSize(int maxLogSize) {
    this.maxLogSize = maxLogSize;
    trim();
  }

  public boolean isLogEnabled() {
    return logWriter != null && DriverManager.getLogWriter() == logWriter;
  }

  public void setLogEnabled(boolean enabled) {
    if (enabled && !isLogEnabled()) {
      logWriter = new PrintWriter(new Writer() {
        public void write(char[] buf, int off, int len) {
          final String s = new String(buf, off, len);
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              textArea.append(s);
              trim();
            }
          });
        }
        public void flush() {}
        public void close() {}
      }, true);
      DriverManager.setLogWriter(logWriter);
    }
    else if (!enabled && isLogEnabled()) {
      DriverManager.setLogWriter(null);
      logWriter = null;
    }
    enableBox.setSelected(enabled);
  }

  void trim() {
    int extra = textArea.getDocument().getLength() - maxLogSize;
    if (maxLogSize > 0 && extra > 0) {
      textArea.replaceRange("", 0, extra);
    }
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == clearButton) {
      textArea.setText("");
    }
    else if (e.getSource() == enableBox) {
      setLogEnabled(enableBox.isSelected());
    }
    else if (e.getSource() == saveButton) {
      JFileChooser chooser = new JFileChooser();
      if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
        try {
          FileWriter w = new FileWriter(chooser.getSelectedFile());
          w.write(textArea.getText());
          w.close();
        }
        catch (IOException ex) {
          textArea.append(ex.toString() + "\n");
        }
      }
    }
  }
}
