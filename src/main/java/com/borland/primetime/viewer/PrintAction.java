/*
 * Action that opens a print dialog for the editor of the view the event came from. It also keeps
 * its short texts naming the browser's active node.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.printer.EditorPrintDialog;
import com.borland.primetime.util.Strings;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class PrintAction extends UpdateAction {

  PrintAction(String text, char mnemonic, String shortDesc, Icon icon) {
    super(text, mnemonic, shortDesc, icon);
  }

  public void actionPerformed(ActionEvent e) {
    TextView view = TextView.getTextView(e.getSource());
    EditorPane editor = view != null ? view.getEditor() : null;
    // With no view, or a view without an editor, nothing is shown.
    if (editor != null)
      new EditorPrintDialog(Browser.getActiveBrowser(),
                            ResourceStrings.resourceAt(41),
                            true, editor).show();
  }

  public void update(Object target) {
    // Always enabled; update only rewrites the short and alternate short texts.
    setEnabled(true);
    Node node = Browser.getActiveBrowser().getActiveNode();
    if (node != null) {
      // Both texts are format patterns filled with the node's display name; with no active node,
      // one fixed text is used for both.
      setShortText(Strings.format(ResourceStrings.resourceAt(44),
                                   node.getDisplayName()));
      setAltShortText(Strings.format(ResourceStrings.resourceAt(45),
                                      node.getDisplayName()));
    } else {
      setShortText(ResourceStrings.resourceAt(43));
      setAltShortText(ResourceStrings.resourceAt(43));
    }
  }
}
