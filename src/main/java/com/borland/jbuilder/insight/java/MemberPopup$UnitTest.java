package com.borland.jbuilder.insight.java;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.UIManager;

/**
 * This class runs the unit test program for the parent class
 */
public class MemberPopup$UnitTest {
    /**
     * Test program for MemberPopup
     */
    public static void main(String[] args) {
	try {
            // If the look and feel fails to load, the default is kept.
            UIManager.setLookAndFeel(new WindowsLookAndFeel());
        } catch (Throwable ex) {
        }

        MemberPopup mp = new MemberPopup();

	mp.setListModel(SampleData.getFullSample());
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension size = mp.getSize();
	if (size.height > screenSize.height) {
	    size.height = screenSize.height;
	}
	if (size.width > screenSize.width) {
	    size.width = screenSize.width;
	}

	mp.setHostFont(new Font("Dialog", Font.PLAIN, 12));
	// A zero-sized rectangle at the screen center puts the popup just below the center.
	mp.setPosition(new Rectangle(
	    screenSize.width / 2, screenSize.height / 2, 0, 0));
	mp.setVisible(true);
    }
}
