package com.borland.primetime.help;

import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.UpdateAction;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

/**
 * The help actions of the IDE: Help Topics, and the F1 help of the focused context.
 */
public class HelpManagerActions
{
  /**
   * Opens the default help topic.
   */
  public static final UpdateAction ACTION_HelpTopics =
    new UpdateAction(Res.getString(0), Res.getString(2).charAt(0), Res.getString(1))
    {
      public void actionPerformed(ActionEvent e)
      {
        // A non-component source gives a null invoker, so a new viewer is centred on the screen.
        HelpManager.showHelp(HelpManager.getDefaultHelpTopic(),
                             e.getSource() instanceof Component ? (Component)e.getSource() : null);
      }
    };

  /**
   * F1: the help action of the focused component's DelegateHandler when it has one, else the
   * topic registered for the focused component (or the default topic).
   */
  public static final DelegateAction DELEGATE_Help =
    new DelegateAction(Res.getString(3), Res.getString(5).charAt(0), Res.getString(4))
    {
      public void actionPerformed(ActionEvent e)
      {
        // findAction fills in the inherited action field. When it finds one, F1 goes to that
        // delegate instead of the topic registry.
        findAction(e.getSource());
        if (action != null)
        {
          super.actionPerformed(e);
          return;
        }
        Component focus = findFocusOwner(e.getSource());
        if (focus == null)
          focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        HelpManager.showHelp(HelpManager.getHelpTopic(focus != null ? focus : e.getSource()),
                             focus);
      }

      public void update(Object source)
      {
        super.update(source);
        // Always enabled, even without a delegate, because the registered or default topic serves
        // as the fallback.
        setEnabled(true);
      }

      public boolean isEnabled()
      {
        return true;
      }
    };
}
