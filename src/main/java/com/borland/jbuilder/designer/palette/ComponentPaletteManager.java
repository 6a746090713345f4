package com.borland.jbuilder.designer.palette;

import com.borland.jbuilder.designer.DesignerViewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * The component palette above the design area: a pointer, and one button per component class
 * (Swing's, then the data module's and the data-aware ones), in a row that scrolls.
 * Choosing a button makes its class the viewer's tool; the next click in the design view or the
 * component tree places a component of it. A shift-click keeps the tool for further clicks.
 */
public class ComponentPaletteManager {
  static String[] classes = {
      "javax.swing.JButton", "javax.swing.JLabel", "javax.swing.JTextField",
      "javax.swing.JCheckBox", "javax.swing.JRadioButton", "javax.swing.JComboBox",
      "javax.swing.JList", "javax.swing.JTextArea", "javax.swing.JPanel",
      "javax.swing.JScrollPane", "javax.swing.JSplitPane", "javax.swing.JTabbedPane",
      "javax.swing.JMenuBar", "javax.swing.JPopupMenu", "javax.swing.ButtonGroup",
      "com.borland.dx.sql.dataset.Database", "com.borland.dx.sql.dataset.QueryDataSet",
      "com.borland.dx.dataset.TableDataSet", "com.borland.dx.dataset.DataSetView",
      "com.borland.dbswing.JdbTable", "com.borland.dbswing.TableScrollPane",
  };

  public static synchronized void registerComponent(String className) {
    String[] n = new String[classes.length + 1];
    System.arraycopy(classes, 0, n, 0, classes.length);
    n[classes.length] = className;
    classes = n;
  }

  public static JComponent createPalette(final DesignerViewer viewer) {
    JToolBar bar = new JToolBar();
    bar.setFloatable(false);
    ButtonGroup group = new ButtonGroup();
    final JToggleButton pointer = new JToggleButton("\u2196");
    pointer.setToolTipText("Selection");
    pointer.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        viewer.setTool(null, null, false);
      }
    });
    pointer.setSelected(true);
    group.add(pointer);
    bar.add(pointer);
    for (int i = 0; i < classes.length; i++) {
      final String name = classes[i];
      String shortName = name.substring(name.lastIndexOf('.') + 1);
      JToggleButton b = new JToggleButton(shortName);
      b.setToolTipText(name);
      b.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          viewer.setTool(name, null, (e.getModifiers() & ActionEvent.SHIFT_MASK) != 0);
        }
      });
      group.add(b);
      bar.add(b);
    }
    // a row wider than the viewer scrolls
    return new JScrollPane(bar, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
  }
}
