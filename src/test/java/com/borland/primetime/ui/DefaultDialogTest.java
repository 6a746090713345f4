package com.borland.primetime.ui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

public class DefaultDialogTest {

  static class Panel extends JPanel implements DialogValidator {
    boolean valid;
    int asked;

    public boolean validateDialog() {
      asked++;
      return valid;
    }
  }

  static class TwoStageWizard extends AbstractProgressWizard2 {
    volatile int tasks, tasks2;
    JPanel panel2 = new JPanel();

    TwoStageWizard() {
      super("Test");
      setModal(false);
    }
    protected String getIntroText() { return "intro"; }
    protected String getIntroText2() { return "intro 2"; }
    protected boolean performTask() { tasks++; return true; }
    protected boolean performTask2() { tasks2++; return true; }
    protected JPanel getCustomPanel() { return null; }
    protected JPanel getCustomPanel2() { return panel2; }
    protected String getWaitText() { return "wait"; }
    protected String getWaitText2() { return "wait 2"; }
    protected String getDoneSuccessText() { return "done"; }
    protected String getDoneSuccessText2() { return "done 2"; }
    protected String getDoneErrorText() { return "failed"; }
    protected String getDoneErrorText2() { return "failed 2"; }
    protected com.borland.primetime.help.HelpTopic getHelpTopic() { return null; }
  }

  /** The showing button with this text, waiting up to 10 s for a worker to show its card. */
  static AbstractButton showingButton(Container c, String text) throws Exception {
    for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
      SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
      AbstractButton b = findShowing(c, text);
      if (b != null)
        return b;
    }
    return null;
  }

  static AbstractButton findShowing(Container c, String text) {
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton && child.isShowing() && text.equals(((AbstractButton) child).getText()))
        return (AbstractButton) child;
      AbstractButton b = child instanceof Container ? findShowing((Container) child, text) : null;
      if (b != null)
        return b;
    }
    return null;
  }

  @Test
  public void okClosesOnlyWhenValidatorAgreesAndCancelCloses() {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    Panel panel = new Panel();
    DefaultDialog dialog = DefaultDialog.createDialog(null, "Test", panel, null, panel, false);
    dialog.setModal(false);
    dialog.setVisible(true);
    AbstractButton ok = Util.findButtonNamed(dialog, UiStrings.getString(34));
    AbstractButton cancel = Util.findButtonNamed(dialog, UiStrings.getString(2));
    assertNotNull(ok);
    assertNotNull(cancel);
    assertSame(ok, dialog.getRootPane().getDefaultButton());
    // No Help button without a topic.
    assertNull(Util.findButtonNamed(dialog, UiStrings.getString(13)));

    ok.doClick(0);
    assertEquals(1, panel.asked);
    assertTrue(dialog.isVisible());
    assertFalse(dialog.result);

    panel.valid = true;
    ok.doClick(0);
    assertFalse(dialog.isVisible());
    assertTrue(dialog.result);

    DefaultDialog second = DefaultDialog.createDialog(null, "Test", panel, null, panel, false);
    second.setModal(false);
    second.setVisible(true);
    Util.findButtonNamed(second, UiStrings.getString(2)).doClick(0);
    assertFalse(second.isVisible());
    assertFalse(second.result);
    assertEquals(2, panel.asked); // Cancel does not validate
  }

  @Test
  public void checkBoxLabelRepaintsWhenItsCheckChanges() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    final CheckBoxCellRenderer label = new CheckBoxCellRenderer();
    label.setText("Option");
    javax.swing.JFrame frame = new javax.swing.JFrame();
    frame.getContentPane().add(label);
    frame.pack();
    frame.setVisible(true);
    try {
      javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          javax.swing.RepaintManager manager = javax.swing.RepaintManager.currentManager(label);
          manager.markCompletelyClean(label);
          label.setSelected(false);
          assertFalse(manager.getDirtyRegion(label).isEmpty());
        }
      });
    }
    finally {
      frame.dispose();
    }
  }

  @Test
  public void keyStrokeEditorPanelEditsABinding() {
    KeyStrokeEditorPanel panel = new KeyStrokeEditorPanel();
    javax.swing.KeyStroke ctrlF5 = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F5,
        java.awt.event.InputEvent.CTRL_MASK);
    panel.setKeyStroke(ctrlF5);
    assertTrue(panel.ctrlBox.isSelected());
    // The user adds Shift and commits.
    panel.shiftBox.setSelected(true);
    assertTrue(panel.stopEditing());
    javax.swing.KeyStroke edited = panel.getKeyStroke();
    assertEquals(java.awt.event.KeyEvent.VK_F5, edited.getKeyCode());
    assertEquals(java.awt.event.InputEvent.CTRL_MASK | java.awt.event.InputEvent.SHIFT_MASK,
        edited.getModifiers() & (java.awt.event.InputEvent.CTRL_MASK | java.awt.event.InputEvent.SHIFT_MASK));

    String text = KeyStrokeEditorPanel.encodeKeyStroke(edited);
    assertEquals("CTRL+SHIFT+VK_F5", text);
    assertEquals(edited, KeyStrokeEditorPanel.decodeKeyStroke(text));
    assertEquals("KeyStroke.getKeyStroke(KeyEvent.VK_F5, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK, false)",
        panel.getJavaInitializationString());
  }

  @Test
  public void optionsPanelKeepsUnknownOptionsAsExtraText() {
    OptionsPanel panel = new OptionsPanel() {
      boolean verbose;
      protected boolean setUIOption(String option) {
        if (option.equals("-verbose")) {
          verbose = true;
          return true;
        }
        return false;
      }
      protected String getUIOptions() {
        return verbose ? "-verbose" : "";
      }
    };
    panel.setOptions("-Xmx64m -verbose -ea");
    assertEquals("-Xmx64m -ea", panel.extraField.getText());
    assertEquals("-verbose -Xmx64m -ea", panel.getOptions());
    panel.setOptions("");
    assertEquals("-verbose", panel.getOptions());
  }

  @Test
  public void lazyTreeNodeMakesChildrenOnceUntilReset() {
    final int[] made = new int[1];
    LazyTreeNode root = new LazyTreeNode() {
      public javax.swing.tree.TreeNode[] createNodes() {
        made[0]++;
        return new javax.swing.tree.TreeNode[] {new LazyTreeNode()};
      }
    };
    assertFalse(root.isLeaf());
    assertEquals(0, made[0]);
    assertEquals(1, root.getChildCount());
    assertSame(root, root.getChildAt(0).getParent());
    root.getChildAt(0);
    assertEquals(1, made[0]);
    root.resetNodes();
    assertEquals(1, root.getChildCount());
    assertEquals(2, made[0]);
  }

  @Test
  public void yesAfterTheFirstTaskLeadsToTheSecondTaskAndOkAfterItCloses() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    TwoStageWizard wizard = new TwoStageWizard();
    wizard.show();
    try {
      showingButton(wizard, UiStrings.getString(35)).doClick(0);
      // The done card asks whether to go on to the second stage.
      showingButton(wizard, UiStrings.getString(52)).doClick(0);
      SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
      assertTrue(wizard.panel2.isShowing());
      assertEquals(1, wizard.tasks);
      showingButton(wizard, UiStrings.getString(35)).doClick(0);
      // The OK of the second done card shows once the second task has run.
      AbstractButton close = showingButton(wizard, UiStrings.getString(35));
      assertEquals(1, wizard.tasks2);
      close.doClick(0);
      assertFalse(wizard.isVisible());
      assertEquals(1, wizard.tasks2);
    }
    finally {
      wizard.dispose();
    }
  }
}
