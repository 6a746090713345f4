/*
 * A BasicWizard subclass that adds nothing to it.
 */
package com.borland.primetime.wizard.test;

import com.borland.primetime.wizard.BasicWizard;

public class TestWizard3 extends BasicWizard
{
}
