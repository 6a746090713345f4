/*
 * Modal dialog that lists template items in a JList with a flag per item and four buttons, and
 * records the user's choice for the caller to read after it closes. The constructor sets every
 * flag to true, builds the list and the buttons, then packs. finish, reached through finishDialog,
 * stores the confirm choice. When confirmed, it also copies the items whose flag is false into
 * resultItems before disposing. Callers read isConfirmed and getSelectedItems afterwards.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.template.engine.TemplateItem;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class DialogOverWrite extends DefaultDialog
{
  Browser browser;
  JButton cancelButton;
  JButton okButton;
  JButton noButton;
  JButton yesButton;
  ButtonStrip buttonStrip;

  /**
   * Built fresh on each finish call. It stays empty when the dialog is declined and is null until
   * finish has run.
   */
  Vector resultItems;
  boolean confirmed;
  int selectedIndex;

  // TemplateItem's component
  boolean[] selectedFlags;
  TemplateItem[] items = null;
  JScrollPane scrollPane;
  JList itemList = new JList();
  JTextArea messageArea = new LabelTextArea(this);

  /**
   * Static route into the private finish, so helpers given this dialog can close it with a choice.
   */
  static void finishDialog(DialogOverWrite dlg, boolean confirm) {
    dlg.finish(confirm);
  }

  private void initComponents() throws Exception {
    // One message is chosen when exactly one item is listed, another otherwise.
    String message =
        items.length == 1 ? Messages.get(99) :
        Messages.get(98)
        ;
    messageArea.setText(message);
    itemList.setListData(items);
    itemList.setCellRenderer( new ItemCellRenderer(this) );
    itemList.addMouseListener( new ClickToggleMouseListener(this) );
    itemList.addKeyListener( new SpaceToggleKeyListener(this) );
    yesButton.setText(Messages.get(102));
    yesButton.setMnemonic(Messages.get(103).charAt(0));
    yesButton.setRequestFocusEnabled(false);
    yesButton.addActionListener( new SelectAllListener(this) );
    noButton.setText(Messages.get(105));
    noButton.setMnemonic(Messages.get(106).charAt(0));
    noButton.setRequestFocusEnabled(false);
    noButton.addActionListener( new DeselectAllListener(this) );
    okButton.setText(Messages.get(92));
    okButton.addActionListener( new ConfirmOverwriteListener(this) );
    cancelButton.setText(Messages.get(5));
    cancelButton.addActionListener( new DeclineOverwriteListener(this) );

    JPanel mainPanel = new JPanel(new BorderLayout());
    mainPanel.setBorder(new EmptyBorder(6,6,4,6));
    mainPanel.add(messageArea, BorderLayout.NORTH);
    mainPanel.add(scrollPane, BorderLayout.CENTER);
    getContentPane().add(mainPanel, BorderLayout.CENTER);
    getContentPane().add(buttonStrip, BorderLayout.SOUTH);
    buttonStrip.add(yesButton);
    buttonStrip.add(noButton);
    buttonStrip.add(okButton);
    buttonStrip.add(cancelButton);
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
  }

  private void finish(boolean confirm) {

    resultItems = new Vector();

    confirmed = confirm;
    if (confirm) {
      // collect the items whose flag is cleared
      for (int i = 0; i < items.length; i++) {
        if (!selectedFlags[i])
          resultItems.addElement(items[i]);
      }
    }

    dispose();
  }

  /**
   * Acts only when items is set: it drops both arrays, empties any result vector and removes the
   * dialog's components.
   */
  void clearItems() {
    if (items != null) {
      items = null;
      selectedFlags = null;
      if (resultItems != null)
        resultItems.removeAllElements();
      removeAll();
    }
  }


  Vector getSelectedItems() {
    return resultItems;
  }

  boolean isConfirmed() {
    return confirmed;
  }

  DialogOverWrite(Browser browser, String title, TemplateItem[] items_)
  {
    super(browser, title, true);

    // The scroll pane must exist before initComponents, which places it in the centre of the main
    // panel.
    scrollPane = new JScrollPane(itemList);

    items = items_;
    selectedFlags = null;

    confirmed =  false;

    selectedIndex = -1;

    buttonStrip = new ButtonStrip();
    yesButton = new JButton();
    noButton = new JButton();
    okButton = new JButton();
    cancelButton = new JButton();

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    // array of flags for lookup on whether selected or unselected
    selectedFlags = new boolean[items_.length];
    // Flags start true, so an item reaches resultItems only after its flag has been cleared.
    for (int i = 0; i < items_.length; i++)
      selectedFlags[i] = true;

    // A failure while building the components is printed, and the dialog is still packed.
    try {
      initComponents();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    pack();
  }

  /**
   * Shared padding of 1, 4, 1 and 1 pixels for top, left, bottom and right.
   */
  static Border border = new EmptyBorder(1, 4, 1, 1);

}
