package com.borland.primetime.editor;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Message;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.util.Strings;

import java.awt.event.ActionEvent;

public class SearchManager$RemoveMessageAction extends UpdateAction {
  MessageView messageView;
  Message message;

  public void actionPerformed(ActionEvent e) {
    messageView.removeMessage(SearchManager.CATEGORY_SEARCH, message);
  }

  public void update(Object context) {
    // The menu label includes the message text, and the action is always enabled.
    setShortText(Strings.format(EditorResources.getResourceString(342), message.getText()));
    setEnabled(true);
  }

  public SearchManager$RemoveMessageAction(MessageView messageView, Message message) {
    super(EditorResources.getResourceString(339),
          EditorResources.getResourceString(341).charAt(0),
          EditorResources.getResourceString(340));
    this.messageView = messageView;
    this.message = message;
  }
}
