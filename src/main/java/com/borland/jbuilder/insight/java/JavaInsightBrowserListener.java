/*
 * Acts only when the closed node is the insight's own node. It then removes itself from the
 * browser and removes the insight's static build listener. It also clears the insight's key
 * listener, timer and action listener, so all of them are released in one pass.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;

// ============================================================================
//  Listens to the browser. When the insight's node is closed it stops
//  listening and releases the insight's listeners and timer.
// ============================================================================
class JavaInsightBrowserListener extends com.borland.primetime.ide.BrowserAdapter
{

  // ----------------------------------------------------------------------------
  //  Release the listeners when the insight's node closes.
  // ----------------------------------------------------------------------------
	public void browserNodeClosed(Browser browser, Node node)
	{
		// The test is by reference, so only that exact node object starts the teardown.
		if(JavaInsight.nodeOf(insight) == node)
		{
			browser.removeBrowserListener(this);
			BuildProcess.removeStaticBuildListener(JavaInsight.buildListenerOf(insight));
			JavaInsight.setKeyListener(insight, null);
			// This must run before the timer and the action listener are cleared, because it reads
			// both through their getters.
			JavaInsight.getAutoPopupTimer(insight).removeActionListener(JavaInsight.actionListenerOf(insight));
			JavaInsight.setTimer(insight, null);
			JavaInsight.setActionListener(insight, null);
		}
	}

  // ----------------------------------------------------------------------------
  //  Properties
  // ----------------------------------------------------------------------------
	private final JavaInsight insight;

  // ----------------------------------------------------------------------------
  //  Construction
  // ----------------------------------------------------------------------------
  JavaInsightBrowserListener (JavaInsight insight)
	{
		this.insight = insight;
	}
}
