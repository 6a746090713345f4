/*
 * Deletes the ConfigFile's underlying file through VFS when an action fires, ignoring IO failure;
 * the ConfigFile's buffered lines are left as they were.
 */
package com.borland.jbuilder.wizard.dbtools;

import com.borland.primetime.vfs.VFS;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

class DeleteFileListener implements ActionListener {
    private final ConfigFile file;

    DeleteFileListener(ConfigFile file) {
        this.file = file;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            VFS.delete(file.getUrl());
        } catch (IOException ex) {
            // ignore if we cannot delete
        }
    }
}
