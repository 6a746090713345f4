/*
 * Action that repeats the last search through the shared editor action. It is enabled whenever the
 * saved search options hold non-empty search text, whatever the target is.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.SearchManager;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class SearchAgainAction extends UpdateAction {

  SearchAgainAction(String text, char mnemonic, String shortDesc, Icon icon) {
    super(text, mnemonic, shortDesc, icon);
  }

  public void actionPerformed(ActionEvent e) {
    EditorActions.ACTION_SearchAgain.actionPerformed(e);
  }

  public void update(Object target) {
    String searching = SearchManager.getSavedOptions().getSearchText();
    // Null text and empty text both disable it.
    setEnabled(searching != null && searching.length() > 0);
  }

}
