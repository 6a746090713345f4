package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.editor.EditorAction;

import java.awt.event.ActionEvent;

/**
 * action classes
 */
public class DiffView$BackDiffAction extends EditorAction {
    /**
     * Bound to Alt+P by DiffView; steps to the previous diff block.
     */
    public void actionPerformed(ActionEvent ev) {
        view.prevDiff();
    }

    public DiffView$BackDiffAction(DiffView view, String name) {
        super(name);
        this.view = view;
    }

    private final DiffView view;
}
