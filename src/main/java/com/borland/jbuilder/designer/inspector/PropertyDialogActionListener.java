/*
 * Handles a property dialog's button commands. Each command is stored on the editor as commitMode.
 * On ok and apply the editor's value is committed, and if that fails the dialog result is set to
 * 0. On cancel, commitFromEditor is called with false. On help, a page named after the editor's
 * class is shown.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.cmt.CmtPropertyChangeException;
import com.borland.primetime.help.ZipHelpTopic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class PropertyDialogActionListener implements ActionListener {
  private final PropertyValueOutEditor editor;

  PropertyDialogActionListener(PropertyValueOutEditor editor) {
    this.editor = editor;
  }

  public void actionPerformed(ActionEvent e) throws CmtPropertyChangeException {
    editor.commitMode = e.getActionCommand();
    // on OK, commit the value from the editor
    if (editor.commitMode == "ok") {
      if (!PropertyValueOutEditor.commitFromEditor(editor, true))
        ( (PropertyDialog) (e.getSource())).setResult(0);
    }

    // This is a separate if chain, so it is tested again after ok. An ok command matches none of
    // its branches, so nothing more runs.
    if (editor.commitMode == "apply") {
      if (!PropertyValueOutEditor.commitFromEditor(editor, true))
        ( (PropertyDialog) (e.getSource())).setResult(0);
    } else if (editor.commitMode == "cancel") {
      PropertyValueOutEditor.commitFromEditor(editor, false);
    } else if (editor.commitMode == "help") {
      String classname = editor.pe.getClass().getName();
      // Classes under this package prefix get their page from a separate folder. All other classes
      // use ui/propeditors, and each page is named fullClassName.html.
      if (classname.startsWith("com.klg")) {
        new ZipHelpTopic(JBuilderHelp.BOOK_UserGuide, "klgroup/" + classname + ".html").show( ( (JDialog) (e.getSource())));
      } else {
        new ZipHelpTopic(JBuilderHelp.BOOK_UserGuide, "ui/propeditors/" + classname + ".html").show( ( (JDialog) (e.getSource())));
      }

    }
  }
}
