/*
 * A modal dialog that asks for a bookmark number from 0 to 9 and moves the given editor to it. The
 * constructor builds the layout, then packs. OK parses and checks the typed number. If it is
 * valid, the dialog hides, focuses the editor, calls BookmarkManager.gotoBookmark and then closes.
 * Otherwise it shows an error box and stays open. Cancel closes the dialog without acting.
 */
package com.borland.primetime.editor;

import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class GotoBookmarkDialog
  extends DefaultDialog
  implements ActionListener
{
  protected JButton okButton = new JButton(EditorResources.getResourceString(319));
  protected JButton cancelButton = new JButton(EditorResources.getResourceString(188));

  protected ButtonStrip buttons = new ButtonStrip(2, 0);
  protected JLabel itemLabel = new JLabel();
  protected JTextField itemEdit = new JTextField();
  protected EditorPane editor;

  /**
   * OK closes the dialog only when gotoEnteredBookmark reports success. Events from any other
   * source are ignored.
   */
  public void actionPerformed(ActionEvent ae)
  {
    Object object = ae.getSource();
    if (object == okButton)
    {
      if (gotoEnteredBookmark())
      {
        close();
      }
    }
    else
    {
      if (object == cancelButton)
      {
        close();
      }
    }
  }

  /**
   * Enforces a minimum width of 360 pixels but keeps the packed height. For example, a packed
   * width of 250 becomes 360, while 420 is kept.
   */
  public Dimension getPreferredSize()
  {
    Dimension dim;

    dim = super.getPreferredSize();

    if (dim.width < 360)
    {
      dim.width = 360;
    }

    return dim;
  }

  /**
   * Hides the dialog, then disposes it to release its window resources.
   */
  private void close()
  {
    this.setVisible(false);
    this.dispose();
  }

  private static void showInvalidItemError(Component parentComponent)
  {
    JOptionPane.showMessageDialog(parentComponent,
                                  EditorResources.getResourceString(167),
                                  EditorResources.getResourceString(252),
                                  JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Returns true only after the jump is made. "7" goes to bookmark 7. "10" and "-1" fail the range
   * check, while "abc", an empty field and " 3" make Integer.parseInt throw. Each failing case
   * shows the same error and returns false.
   */
  private boolean gotoEnteredBookmark()
  {
    try
    {

      int bookmarkNum;

      bookmarkNum = Integer.parseInt(itemEdit.getText());

      if ( (bookmarkNum < 0) ||
          (bookmarkNum > 9))
      {
        GotoBookmarkDialog.showInvalidItemError(this);
        return false;
      }

      // The dialog is hidden before the editor is focused and moved. close() runs afterwards from
      // actionPerformed.
      this.setVisible(false);

      editor.requestFocus();
      BookmarkManager.gotoBookmark(bookmarkNum, editor);

      return true;
    }
    catch (NumberFormatException nfe)
    {
      GotoBookmarkDialog.showInvalidItemError(this);
      return false;
    }
  }

  /**
   * The focus request comes after super.addNotify(), so the field asks for focus once the dialog
   * has its native peer.
   */
  public void addNotify()
  {
    super.addNotify();
    itemEdit.requestFocus();
  }

  /**
   * Lays out one column: the label in row 0, the text field in row 1 and the button strip in row
   * 2. All three stretch horizontally.
   */
  void buildLayout() throws Exception
  {
    itemLabel.setText(EditorResources.getResourceString(248));
    itemLabel.setDisplayedMnemonic(EditorResources.getResourceString(249).charAt(0));
    itemLabel.setLabelFor(itemEdit);

    okButton.setMnemonic(EditorResources.getResourceString(
        168).charAt(0));

    cancelButton.setMnemonic(EditorResources.getResourceString(
        166).charAt(0));

    buttons.add(okButton);
    buttons.add(cancelButton);

    this.getContentPane().setLayout(new GridBagLayout());
    this.getContentPane().add(itemLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                               new Insets(8, 8,
        2, 8), 0, 0));
    this.getContentPane().add(itemEdit, new GridBagConstraints(0, 1, 1, 1, 1.0,
        0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(2, 8, 4, 8), 0, 0));
    this.getContentPane().add(buttons, new GridBagConstraints(0, 2, 1, 1, 1.0,
        0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(4, 8,
                   8, 8), 0, 0));

    setDefaultButton(okButton);
    setCancelButton(cancelButton);

    okButton.addActionListener(this);
    cancelButton.addActionListener(this);

    itemEdit.addKeyListener(new GotoBookmarkKeyListener(this));
  }

  public GotoBookmarkDialog(EditorPane theEditor)
  {
    // Uses the editor as the parent component and a resource string as the title.
    this(theEditor, EditorResources.getResourceString(274), theEditor);
  }

  public GotoBookmarkDialog(Component theParent, String theTitle, EditorPane theEditor)
  {
    super(theParent, theTitle, true);

    editor = theEditor;

    // If buildLayout throws, pack is skipped and the stack trace is printed, yet construction
    // still completes.
    try
    {
      buildLayout();
      this.pack();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
