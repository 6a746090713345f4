/*
 * A Runnable that moves a text viewer's editor to the start offset of the method held by a
 * MethodComment. Any exception is swallowed, so the task does nothing if the viewer is not a
 * TextNodeViewer, if the method is not a JotMarker, or if the offset cannot be reached.
 */
package com.borland.jbuilder.jbx;

import com.borland.jbuilder.jot.JotMarker;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.viewer.TextNodeViewer;

class OpenViewerTask
    implements Runnable {

    private final NodeViewer viewer;
    private final MethodComment markerNode;

    OpenViewerTask(final NodeViewer viewer,
                   final MethodComment markerNode) {
        this.viewer = viewer;
        this.markerNode = markerNode;
    }

    public void run() {
        try {
            ((TextNodeViewer) viewer).getEditor().
                gotoOffset(((JotMarker) markerNode.getMethod()).getStartPosition());
        } catch (Exception e) {
        }
    }
}
