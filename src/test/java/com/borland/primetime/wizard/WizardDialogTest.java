package com.borland.primetime.wizard;

import static org.junit.Assert.*;

import com.borland.primetime.util.VetoException;

import java.awt.GraphicsEnvironment;

import org.junit.Assume;
import org.junit.Test;

public class WizardDialogTest {

  /**
   * A page that vetoes leaving it when veto is set.
   */
  static class Page extends BasicWizardPage {
    boolean veto;

    public void checkPage() throws VetoException {
      if (veto)
        throw new VetoException("not yet");
    }
  }

  /**
   * Counts how often finish runs.
   */
  static class ThreeStepWizard extends BasicWizard {
    Page[] page = {new Page(), new Page(), new Page()};
    int finished;
    int completed;

    ThreeStepWizard() {
      setWizardTitle("Three");
      for (int i = 0; i < page.length; i++)
        addWizardPage(page[i]);
    }

    protected void finish() {
      finished++;
    }

    public void wizardCompleted() {
      completed++;
    }
  }

  @Test
  public void stepsNextBackFinish() {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    ThreeStepWizard wizard = new ThreeStepWizard();
    WizardDialog dialog = new WizardDialog(null, wizard);
    assertEquals(3, dialog.getTotalSteps());
    // currentStep is zero-based, while the title counts from 1.
    assertEquals(0, dialog.currentStep);
    assertFalse(dialog.backButton.isEnabled());
    assertTrue(dialog.nextButton.isEnabled());
    // Finish is enabled only on the last page.
    assertFalse(dialog.finishButton.isEnabled());
    assertEquals("Three - Step 1 of 3", dialog.getTitle());

    dialog.nextButton.doClick(0);
    assertEquals(1, dialog.currentStep);
    assertTrue(dialog.backButton.isEnabled());

    dialog.backButton.doClick(0);
    assertEquals(0, dialog.currentStep);

    // A page that vetoes keeps the wizard where it is.
    wizard.page[0].veto = true;
    // Next asks the current page's checkPage. The veto keeps the step at 0.
    dialog.nextButton.doClick(0);
    assertEquals(0, dialog.currentStep);
    wizard.page[0].veto = false;

    dialog.nextButton.doClick(0);
    dialog.nextButton.doClick(0);
    assertEquals(2, dialog.currentStep);
    assertFalse(dialog.nextButton.isEnabled());
    assertTrue(dialog.finishButton.isEnabled());

    // finish runs once, and the dialog is disposed rather than only hidden.
    dialog.finishButton.doClick(0);
    assertEquals(1, wizard.finished);
    assertFalse(dialog.isDisplayable());
  }

  @Test
  public void cancelClosesWithoutFinishing() {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    ThreeStepWizard wizard = new ThreeStepWizard();
    WizardDialog dialog = new WizardDialog(null, wizard);
    dialog.nextButton.doClick(0);
    // Cancel disposes the dialog without calling finish.
    dialog.cancelButton.doClick(0);
    assertFalse(dialog.isDisplayable());
    assertEquals(0, wizard.finished);
  }

  @Test
  public void aWizardThatFailsToStartIsReported() {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    BasicWizard wizard = new BasicWizard() {
      // The dialog starts the wizard in its constructor, so this failure comes out of new
      // WizardDialog.
      public WizardPage invokeWizard(WizardHost host) {
        throw new IllegalStateException("cannot start");
      }
    };
    try {
      new WizardDialog(null, wizard);
      fail();
    }
    catch (RuntimeException expected) {
    }
  }

  @Test
  public void basicWizardWithoutPagesOpensNothing() throws Exception {
    BasicWizard wizard = new BasicWizard();
    // With no pages there is no first page (null) and the step count is 0. A null host is accepted
    // here.
    assertNull(wizard.invokeWizard(null));
    assertEquals(0, wizard.initTotalSteps());
  }
}
