package com.borland.primetime.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Referenced classes of package com.borland.primetime.wizard:
//            WizardDialog

class HelpButtonListener
    implements ActionListener
{

    private final WizardDialog dialog;

    /**
     * Handles the help button by forwarding to the dialog's showHelp. The event is ignored.
     */
    public void actionPerformed(ActionEvent e)
    {
        dialog.showHelp();
    }

    HelpButtonListener(WizardDialog wizardDialog)
    {
        dialog = wizardDialog;
    }
}
