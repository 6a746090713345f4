package com.borland.jbuilder.debugger;

import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.sun.jdi.Method;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.VirtualMachine;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

/**
 * Lists the methods of a class loaded in the debugged program, as "name(argument types)", for a
 * method breakpoint; a double click or OK takes the selected one.
 */
public class MethodNameDialog extends DefaultDialog implements ActionListener {
  private JList methodList;
  private DefaultListModel listModel = new DefaultListModel();
  private JButton okButton = new JButton(ResourceStrings.getString(274));
  private JButton cancelButton = new JButton(ResourceStrings.getString(89));
  private String selection;

  static void confirmSelectionFor(MethodNameDialog dialog) {
    dialog.confirmSelection();
  }

  /**
   * The chosen method as "name(argument types)", or null when cancelled or the class is not
   * loaded.
   */
  public static String selectMethod(Component parent, VirtualMachine vm, String className) {
    // Without a class name no dialog is shown; the error is reported and null returned.
    if (className == null || className.equals("")) { //$NON-NLS-1$
      JOptionPane.showMessageDialog(parent, ResourceStrings.getString(115), ResourceStrings.getString(258),
                                    JOptionPane.ERROR_MESSAGE);
      return null;
    }
    // No virtual machine is handled like a class that is not loaded.
    List classes = vm == null ? null : vm.classesByName(className);
    if (classes == null || classes.isEmpty()) {
      JOptionPane.showMessageDialog(parent, ResourceStrings.getString(116), ResourceStrings.getString(258),
                                    JOptionPane.ERROR_MESSAGE);
      return null;
    }
    // When several class loaders loaded the name, only the first class found is listed.
    MethodNameDialog dialog = new MethodNameDialog(parent, (ReferenceType)classes.get(0));
    dialog.setVisible(true);
    // The dialog is modal, so setVisible returns only after it closes. selection stays null unless
    // OK or a double click took a selected entry.
    return dialog.selection;
  }

  /**
   * "name(int, java.lang.String)" for a method.
   */
  static String methodText(Method method) {
    StringBuffer buf = new StringBuffer(method.name());
    buf.append('(');
    List args = method.argumentTypeNames();
    for (int i = 0; i < args.size(); i++) {
      if (i > 0)
        buf.append(", "); //$NON-NLS-1$
      buf.append(args.get(i));
    }
    buf.append(')');
    return buf.toString();
  }

  MethodNameDialog(Component parent, ReferenceType type) {
    super(parent, ResourceStrings.getString(258), true);
    // Closing the window this way leaves selection null, the same as Cancel.
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    List methods = type.methods();
    for (int i = 0; i < methods.size(); i++) {
      // Entries follow the order of type.methods(), which in JDI also lists constructors as
      // "<init>".
      listModel.addElement(methodText((Method)methods.get(i)));
    }
    methodList = new JList(listModel);
    methodList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    methodList.addMouseListener(new MethodNameDialogMouseAdapter(this));
    ButtonStrip buttons = new ButtonStrip();
    buttons.add(okButton);
    buttons.add(cancelButton);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(new JScrollPane(methodList), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okButton)
      confirmSelection();
    else
      close();
  }

  private void confirmSelection() {
    // OK with nothing selected reports an error and keeps the dialog open.
    if (methodList.getSelectedValue() == null) {
      JOptionPane.showMessageDialog(this, ResourceStrings.getString(256), getTitle(), JOptionPane.ERROR_MESSAGE);
      return;
    }
    selection = (String)methodList.getSelectedValue();
    close();
  }

  private void close() {
    setVisible(false);
    dispose();
  }
}
