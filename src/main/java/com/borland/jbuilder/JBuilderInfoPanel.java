/*
 * A panel showing JBuilderInfo's description, user, company and number, a system-properties table
 * and a live memory readout with a garbage-collect button. A Swing Timer refreshes it every
 * second, but only while the panel is displayable. The about dialog replaces this panel on tab
 * switches, and removeNotify then stops the old timer. The static hooks expose the private memory
 * methods to package classes.
 */
package com.borland.jbuilder;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.util.Strings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;

public class JBuilderInfoPanel extends JPanel {
  
  private JTable propertiesTable;
  private SystemPropertiesTableModel tableModel;
  private Timer timer;
  private JButton gcButton;
  private JLabel memoryLabel = new JLabel();
  
  static void collectGarbage(JBuilderInfoPanel panel) {
    panel.collectGarbageFully();
  }

  static void refreshMemoryLabel(JBuilderInfoPanel panel) {
    panel.updateMemoryText();
  }
  
  private void updateMemoryText() {
    Runtime runtime = Runtime.getRuntime();
    long freeMemory = runtime.freeMemory();
    long totalMemory = runtime.totalMemory();

    // megabytes, truncated to one decimal place
    float usedMb = (totalMemory - freeMemory) * 10 / (1024*1024) / 10F;
    // Multiplying by 10 before the integer division keeps one decimal: 26,000,000 bytes times 10
    // is 260,000,000, divided by 1,048,576 gives 247, and /10F yields 24.7.
    float totalMb = totalMemory * 10 / (1024*1024) / 10F;
    memoryLabel.setText(Strings.format(ResourceStrings.get(127), new Float(usedMb), new Float(totalMb)));
  }

  public void removeNotify() {
    super.removeNotify();
    // Stopping here keeps a removed panel's timer from firing and from holding the panel alive.
    timer.stop();
  }
  public void addNotify() {
    super.addNotify();
    timer.start();
  }
  // Repeats gc until a pass frees less than 4 KB and the heap did not shrink
  private void collectGarbageFully() {
    Runtime runtime = Runtime.getRuntime();
    // There is no pass limit. A shrinking heap lowers freeMemory on its own, so such a pass is
    // never taken as the last, however little it freed.
    for(;;) {
      long totalBefore = runtime.totalMemory();
      long freeBefore = runtime.freeMemory();
      runtime.gc();
      runtime.runFinalization();
      long totalAfter = runtime.totalMemory();
      long freeAfter = runtime.freeMemory();
      if (totalAfter >= totalBefore && freeAfter < freeBefore+(4*1024)) break;
    }
  }
  public JBuilderInfoPanel() {
    super(new GridBagLayout());
    
    gcButton = new JButton(ResourceStrings.get(122));
    
    
    tableModel = new SystemPropertiesTableModel();
	propertiesTable = new JTable(tableModel);
	gcButton.addActionListener(new InfoPanelFirstActionListener(this));
	// The timer is created stopped and runs only between addNotify and removeNotify.
	timer = new Timer(1000, new InfoPanelSecondActionListener(this));


	// Widths are multiples of the '0' glyph width, 15 and 30 digits (105 and 210 pixels at 7 px
	// per digit); sizeColumnsToFit then adjusts them to the table.
	int charWidth = propertiesTable.getFontMetrics(propertiesTable.getFont()).charWidth('0');

	propertiesTable.getColumnModel().getColumn(0).setWidth(15*charWidth);
	propertiesTable.getColumnModel().getColumn(1).setWidth(30*charWidth);
	propertiesTable.sizeColumnsToFit(1);
	
	propertiesTable.getColumnModel().getColumn(0).setCellRenderer(tableModel.getTableCellRenderer());
	propertiesTable.getColumnModel().getColumn(1).setCellRenderer(tableModel.getTableCellRenderer());
	
	gcButton.setMnemonic(ResourceStrings.get(123).charAt(0));

	// Column 0 holds captions and columns 1-2 the values; rows 1-3 share the single caption placed
	// at row 1.
	add(new JLabel(ResourceStrings.get(202)),
	  new GridBagConstraints(0, 0, 1, 1, 0.0 , 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 8, 16), 0, 0));
	
	add(new JLabel(JBuilderInfo.getDescription()),
	  new GridBagConstraints(1, 0, 2, 1, 0.0 , 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 8, 8), 0, 0));
	
	add(new JLabel(ResourceStrings.get(188)),
	  new GridBagConstraints(0, 1, 1, 1, 0.0 , 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 16), 0, 0));
	
	add(new JLabel(JBuilderInfo.getUserName()),
	  new GridBagConstraints(1, 1, 2, 1, 1.0 , 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 8), 0, 0));

	add(new JLabel(JBuilderInfo.getCompanyName()),
	  new GridBagConstraints(1, 2, 2, 1, 1.0 , 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 8), 0, 0));

	add(new JLabel(JBuilderInfo.getNumber()),
	  new GridBagConstraints(1, 3, 2, 1, 1.0 , 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 0, 0));

	JComponent scrollPane = new JScrollPane(propertiesTable);
	// The small preferred size keeps the table's row count from setting the panel height, and the
	// 1.0 weights on row 4 give it the leftover space.
	scrollPane.setPreferredSize(new Dimension(100, 100));

	add(scrollPane,
	  new GridBagConstraints(0, 4, 3, 1, 1.0 , 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 8, 8), 0, 0));

	add(new JLabel(ResourceStrings.get(185)),
	  new GridBagConstraints(0, 5, 1, 1, 0.0 , 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 8, 16), 0, 0));
	add(memoryLabel,
	  new GridBagConstraints(1, 5, 1, 1, 0.0 , 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 0, 0));
	add(gcButton,
	  new GridBagConstraints(2, 5, 1, 1, 0.0 , 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
	// Fills the label at once instead of leaving it blank until the first timer tick.
	updateMemoryText();
  }
}
