package com.borland.primetime.ide.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.IdeFixture;

import java.awt.GraphicsEnvironment;
import javax.swing.JMenu;

import org.junit.Assume;
import org.junit.Test;

/**
 * The test frames show their part: the splitter panes hide, show and resize from the buttons, and
 * the action-group menus drop down with their nested submenus and run their actions.
 */
public class TestFramesTest {

  @Test
  public void splitterButtonsMoveAndHidePanes() throws Exception {
    // Needs a real display, so the test is skipped on headless machines.
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    // Frames are built, shown and clicked on the event dispatch thread.
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        SplitterTestFrame f = new SplitterTestFrame();
        f.setBounds(100, 100, 500, 500);
        f.setVisible(true);
        // validate lays the frame out before any button size is read.
        f.validate();
        // the sidebar takes a fifth of the width, split in two above each other
        assertTrue(f.projectViewButton.getWidth() < 120);
        // Kept to show the structure pane grows once the project pane above it is hidden.
        int height = f.structureViewButton.getHeight();
        f.contentViewButton.doClick();
        assertFalse(f.projectViewButton.isVisible());
        f.validate();
        assertTrue(f.structureViewButton.getHeight() > height + 150);
        f.structureViewButton.doClick();
        // Clicking the structure button toggles the divider between 4 and 10 pixels, so the order
        // of these clicks matters.
        assertEquals(4, f.contentSplitter.getDividerSize());
        f.structureViewButton.doClick();
        assertEquals(10, f.contentSplitter.getDividerSize());
        f.messageViewButton.doClick();
        assertFalse(f.structureViewButton.isVisible());
        f.projectViewButton.doClick();
        f.dispose();
      }
    });
  }

  @Test
  public void actionGroupMenusDropDownAndRunTheirActions() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        MenuTestFrame f = new MenuTestFrame();
        f.setBounds(100, 100, 500, 500);
        f.setVisible(true);
        assertEquals(3, f.menuBar.getMenuCount());
        JMenu group3 = f.menuBar.getMenu(2);
        // doClick on a JMenu opens its popup.
        group3.doClick();
        assertTrue(group3.isPopupMenuVisible());
        // Group3 holds A, B, Group5 and C; Group5 nests Group1
        assertEquals(4, group3.getItemCount());
        JMenu group5 = (JMenu)group3.getItem(2);
        assertEquals("Group5", group5.getText());
        group5.doClick();
        assertTrue(((JMenu)group5.getItem(2)).getText().equals("Group1"));
        group3.getItem(0).doClick();
        // Running action A opens exactly one internal frame on the desktop.
        assertEquals(1, f.desktop.getAllFrames().length);
        f.dispose();
      }
    });
  }
}
