package com.borland.jbuilder.wizard.application;

import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.src.SrcFile;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ApplicationFrameStateTest {

  static ApplicationFrameState state(boolean menu, boolean about) {
    ApplicationFrameState state = new ApplicationFrameState(null, null);
    state.setClassName("a.b.Frame1");
    state.setBasePath("src");
    // The quotes in the title check that they are escaped in the generated string literal.
    state.setTitle("My \"App\"");
    state.setHasMenuBar(menu);
    state.setHasToolBar(false);
    state.setHasStatusBar(true);
    state.setHasAboutBox(about);
    return state;
  }

  @Test
  public void frameWithMenuBarAndAboutBoxIsWritten() {
    ApplicationFrameState state = state(true, true);
    // An empty source file that buildFrame fills, so its text can be checked directly.
    JotSourceFile frame = new SrcFile(null, null, "");
    state.buildFrame(frame);
    String text = frame.getText();
    assertTrue(text.indexOf("package a.b;") >= 0);
    assertTrue(text.indexOf("public class Frame1 extends JFrame") >= 0);
    assertTrue(text.indexOf("this.setTitle(\"My \\\"App\\\"\");") >= 0);
    assertTrue(text.indexOf("this.setJMenuBar(jMenuBar1);") >= 0);
    assertTrue(text.indexOf("Frame1_AboutBox dlg = new Frame1_AboutBox(this);") >= 0);
    assertTrue(text.indexOf("contentPane.add(statusBar, BorderLayout.SOUTH);") >= 0);
    // The tool bar is switched off in state(), so no tool-bar code may appear.
    assertFalse(text.indexOf("jToolBar") >= 0);

    JotSourceFile about = new SrcFile(null, null, "");
    state.buildAboutBox(about);
    String aboutText = about.getText();
    assertTrue(aboutText.indexOf("public class Frame1_AboutBox extends JDialog implements ActionListener") >= 0);
    assertTrue(aboutText.indexOf("button1.addActionListener(this);") >= 0);
  }

  @Test
  public void noAboutBoxFileWithoutAboutBox() {
    ApplicationFrameState state = state(false, false);
    // Without an about box there is no file name for one at all, not just empty content.
    assertNull(state.getAboutBoxFileName());
    assertTrue(state.getFrameFileName().endsWith("Frame1.java"));
    JotSourceFile frame = new SrcFile(null, null, "");
    state.buildFrame(frame);
    assertFalse(frame.getText().indexOf("JMenuBar") >= 0);
  }
}
