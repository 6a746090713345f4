/*
 * Menu action that prints a fixed "action: B" line to the console when fired; the text and
 * mnemonic go to the superclass.
 */
package com.borland.primetime.ide.test;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

class MenuActionB extends UpdateAction
{

    MenuActionB(MenuTestFrame owner, String text, char mnemonic)
    {
        super(text, mnemonic);
    }

    public void actionPerformed(ActionEvent e)
    {
        System.out.println("action: B");
    }
}
