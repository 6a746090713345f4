package com.borland.primetime.wizard.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.IdeFixture;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/**
 * The test wizards step through their pages: the first through its three pages to Finish, the
 * second growing from one step to three from its page's buttons.
 */
public class TestWizardsTest {

  @Test
  public void testWizardsStepThroughTheirPages() throws Exception {
    // Needs a real display to show the wizards.
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    final WizardDialog d = open(TestWizardActionPool.WIZARD_TestWizard1);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // Either the first page's label or the title identifies the wizard.
        assertTrue(find(d, "Where do you want to go today?", JLabel.class) != null
                   || d.getTitle().indexOf("Test Wizard") >= 0);
        button(d, "Next >").doClick();
        button(d, "Next >").doClick();
        assertTrue(d.getTitle(), d.getTitle().endsWith("3 of 3"));
        assertTrue(button(d, "Finish").isEnabled());
        button(d, "Finish").doClick();
      }
    });
    waitClosed(d);

    final WizardDialog d2 = open(TestWizardActionPool.WIZARD_TestWizard2);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        assertEquals(1, d2.getTotalSteps());
        ((AbstractButton)find(d2, "setTotalSteps(3)", AbstractButton.class)).doClick();
        assertEquals(3, d2.getTotalSteps());
        button(d2, "Next >").doClick();
        // find skips components that are not showing, so the first page's label is gone once Next
        // has left it.
        assertTrue(find(d2, "This is Step 1", JLabel.class) == null);
        button(d2, "Next >").doClick();
        button(d2, "Finish").doClick();
      }
    });
    waitClosed(d2);
  }

  private static WizardDialog open(final WizardAction action) throws Exception {
    // invokeLater, so the test thread does not wait on the wizard call and goes on to find the
    // wizard's window.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        action.invokeWizard(null);
      }
    });
    return (WizardDialog)IdeFixture.showingWindow(WizardDialog.class);
  }

  /**
   * Waits at most 50 × 100 ms = 5 s before failing.
   */
  private static void waitClosed(Window w) throws Exception {
    for (int i = 0; i < 50 && w.isShowing(); i++) {
      Thread.sleep(100);
    }
    assertTrue(!w.isShowing());
  }

  static AbstractButton button(Container c, String text) {
    return (AbstractButton)find(c, text, AbstractButton.class);
  }

  /**
   * Depth-first search for a showing component of the given type whose text equals text. type must
   * be JLabel or an AbstractButton type. Returns null if none matches.
   */
  static Component find(Container c, String text, Class type) {
    Component[] cs = c.getComponents();
    for (int i = 0; i < cs.length; i++) {
      // The type check comes first, so the cast is applied only to components of the requested
      // type.
      if (type.isInstance(cs[i]) && cs[i].isShowing()
          && text.equals(cs[i] instanceof JLabel ? ((JLabel)cs[i]).getText() : ((AbstractButton)cs[i]).getText())) {
        return cs[i];
      }
      if (cs[i] instanceof Container) {
        Component f = find((Container)cs[i], text, type);
        if (f != null) {
          return f;
        }
      }
    }
    return null;
  }
}
