package com.borland.jbuilder.designer;

import org.junit.Test;

import static org.junit.Assert.*;

public class ButtonDialogTest {

  @Test
  public void buttonSetGivesOneDescriptorPerBit() {
    // Three bits set give three descriptors, OK first, then cancel, then help.
    ButtonDescriptor[] d = ButtonDialog.buttonSetToButtonDescriptors(ButtonDialog.OK | ButtonDialog.CANCEL | ButtonDialog.HELP);
    assertEquals(3, d.length);
    assertEquals(ButtonDialog.OK, d[0].getID());
    assertEquals("cancel", d[1].actionCommand);
    // assertSame holds only if the action command is the interned literal "help", not a string
    // built at run time.
    assertSame("help", d[2].actionCommand);
  }
}
