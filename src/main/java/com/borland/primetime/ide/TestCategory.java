/*
 * Message category that logs its activation, deactivation and closing to standard output.
 * categoryClosing never throws, so closing is never vetoed.
 */
package com.borland.primetime.ide;

import com.borland.primetime.util.VetoException;

class TestCategory extends MessageCategory
{
  public void categoryClosing() throws VetoException
  {
    System.out.println("TEST_CATEGORY.categoryClosing");
  }

  public void categoryDeactivated()
  {
    System.out.println("TEST_CATEGORY.categoryDeactivated");
  }

  public void categoryActivated()
  {
    System.out.println("TEST_CATEGORY.categoryActivated");
  }

  TestCategory(String shortText, String longText)
  {
    super(shortText, longText);
  }

}
