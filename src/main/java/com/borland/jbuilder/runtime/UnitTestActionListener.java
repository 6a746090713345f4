/*
 * Action listener that passes every action event unchanged to the runTest method of the UnitTest
 * it was created with.
 */
package com.borland.jbuilder.runtime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UnitTestActionListener implements ActionListener
{
    private final UnitTest test;

    UnitTestActionListener(UnitTest unitTest)
    {
        this.test = unitTest;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        // delegate
        test.runTest(actionEvent);
    }
}
