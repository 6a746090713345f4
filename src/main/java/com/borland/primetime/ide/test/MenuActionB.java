package com.borland.primetime.ide.test;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

class MenuActionB extends UpdateAction
{

    MenuActionB(MenuTestFrame menutestframe, String s, char c)
    {
        super(s, c);
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        System.out.println("action: B");
    }
}
