package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.editor.EditorAction;

import java.awt.event.ActionEvent;

public class DiffView$ForwardDiffAction extends EditorAction {
    /**
     * Bound to Alt+N by DiffView; steps to the next diff block.
     */
    public void actionPerformed(ActionEvent ev) {
        view.nextDiff();
    }

    public DiffView$ForwardDiffAction(DiffView view, String name) {
        super(name);
        this.view = view;
    }

    private final DiffView view;
}
