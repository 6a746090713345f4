package com.borland.jbuilder.insight.java;

import com.borland.compiler.frontend.csg3ReflImpl;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * Standalone frame for viewing the panel outside the IDE.
 */
class JavaInsightPropertyPanel$UnitTest extends JFrame
    {
        JavaInsightPropertyPanel propertyPanel = new JavaInsightPropertyPanel();
				BorderLayout frameLayout = new BorderLayout();

    public static void main(String[] args)
    {
    	boolean packFrame = true;

    	try
			{
				// The look and feel is set before the frame is constructed, so the panel's
				// components pick it up.
				csg3ReflImpl.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				JavaInsightPropertyPanel$UnitTest tester = new JavaInsightPropertyPanel$UnitTest();
				if (packFrame) {
						tester.pack();
				}
				else {
						tester.validate();
				}

				// Settings are loaded after layout and before showing, so the first paint already
				// has the stored values.
				tester.propertyPanel.readProperties();
				tester.setVisible(true);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
    }

    /**
     * Ends the process when the window closes. This only works because the constructor enables
     * window events.
     */
    protected void processWindowEvent(WindowEvent e)
    {
       super.processWindowEvent(e);
       if (e.getID() == WindowEvent.WINDOW_CLOSING)
				 System.exit(0);
    }

		private void initFrame() throws Exception
		{
			this.getContentPane().setLayout(frameLayout);
			this.setTitle("JavaInsight Property Test Frame");
			this.getContentPane().add(propertyPanel, BorderLayout.CENTER);
		}

		public JavaInsightPropertyPanel$UnitTest()
		{
			// Without this mask, processWindowEvent would not receive window events, since no
			// WindowListener is registered.
			enableEvents(AWTEvent.WINDOW_EVENT_MASK);
			try
			{
				initFrame();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
}
