/*
 * Node viewer that builds a HistoryViewerComponent for its context's node and forwards activation
 * to it. Activation makes the component check for updates, and deactivation makes it trim its
 * revision cache.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.ide.Context;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.AbstractNodeViewer;

import javax.swing.JComponent;

public class HistoryViewer extends AbstractNodeViewer {

	public JComponent createStructureComponent() {
		return null;
	}

	public JComponent createViewerComponent() {

		return new HistoryViewerComponent(node);
	}

	public String getViewerDescription() {
		return Messages.lookupString(92);
	}

	public String getViewerTitle() {
		return Messages.lookupString(93);
	}

	public HistoryViewer(Context context) {
		super(context);
		this.node = context.getNode();
	}

	Node node;

	public void viewerDeactivated(){
		if (this.viewerComponent!=null && this.viewerComponent instanceof HistoryViewerComponent){
			((HistoryViewerComponent)viewerComponent).viewerDeactivated();
		}
	}

	public void viewerActivated(boolean b){
		// Unlike viewerDeactivated, this casts without checking the component's type.
		if (this.viewerComponent!=null)	((HistoryViewerComponent)viewerComponent).checkUpdate();
	}
}
