package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.Variant;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Custom editor of a mask: the mask text and a table of the usual masks of the data type; picking
 * one copies it into the text.
 */
public class MaskCustomPropertyEditor extends JPanel implements ListSelectionListener {
  JTextField maskField = new JTextField();
  PropertyValueTable sampleTable;
  DefaultTableModel sampleModel = new DefaultTableModel(new Object[] {"Mask"}, 0) {
    // Samples are only picked, never edited in the table; typing goes to the mask field.
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  };
  int dataType;

  public MaskCustomPropertyEditor(String value, int dataType) {
    this.dataType = dataType;
    sampleTable = new PropertyValueTable(this);
    sampleTable.setModel(sampleModel);
    sampleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    String[] samples = getSamples(dataType);
    for (int i = 0; i < samples.length; i++)
      sampleModel.addRow(new Object[] {samples[i]});
    // The listener is attached only after the rows are added.
    sampleTable.getSelectionModel().addListSelectionListener(this);

    setLayout(new BorderLayout(4, 4));
    setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    JPanel top = new JPanel(new BorderLayout(4, 4));
    JLabel label = new JLabel("Mask");
    label.setLabelFor(maskField);
    top.add(label, BorderLayout.WEST);
    top.add(maskField, BorderLayout.CENTER);
    add(top, BorderLayout.NORTH);
    add(new JScrollPane(sampleTable), BorderLayout.CENTER);
    // This seeds the field last. Selecting a sample later overwrites whatever it shows.
    setMask(value);
  }

  /** The usual masks of a data type. */
  String[] getSamples(int dataType) {
    // Types not listed get the default list. Its first entry is the empty mask, and picking it
    // clears the field, so getMask then returns null.
    switch (dataType) {
      case Variant.BYTE:
      case Variant.SHORT:
      case Variant.INT:
      case Variant.LONG:
        return new String[] {"#,##0", "0", "###0"};
      case Variant.FLOAT:
      case Variant.DOUBLE:
      case Variant.BIGDECIMAL:
        return new String[] {"#,##0.00", "0.00", "#,##0.00;(#,##0.00)", "0.00%"};
      case Variant.DATE:
        return new String[] {"M/d/yy", "MM/dd/yyyy", "yyyy-MM-dd", "d MMM yyyy"};
      case Variant.TIME:
        return new String[] {"H:mm", "HH:mm:ss", "h:mm a"};
      case Variant.TIMESTAMP:
        return new String[] {"M/d/yy H:mm", "yyyy-MM-dd HH:mm:ss"};
      case Variant.BOOLEAN:
        return new String[] {"true;false", "yes;no"};
      default:
        return new String[] {"", "AAAAA", "000-0000"};
    }
  }

  public void valueChanged(ListSelectionEvent e) {
    int row = sampleTable.getSelectedRow();
    // Skips the intermediate events of a drag and a cleared selection (row -1).
    if (!e.getValueIsAdjusting() && row >= 0)
      maskField.setText((String)sampleModel.getValueAt(row, 0));
  }

  public String getMask() {
    String text = maskField.getText();
    // An empty field means no mask: null rather than "".
    return text.length() == 0 ? null : text;
  }

  public void setMask(String mask) {
    // null shows as an empty field, so getMask turns it back into null.
    maskField.setText(mask != null ? mask : "");
  }
}
