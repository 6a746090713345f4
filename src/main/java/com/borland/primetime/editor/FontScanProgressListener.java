package com.borland.primetime.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the timer and updates the scan dialog with status
 * from the FontScanner until done() is true, then closes the dialog.
 */
class FontScanProgressListener implements ActionListener
{
    /**
     * Starts at -1, the same value startFontScan gives the scanner, so no status is shown until
     * the worker reaches the first font.
     */
    int lastFontIndex = -1;

    FontScanProgressListener() {}

    public void actionPerformed(ActionEvent e)
    {
        // Either flag ends the ticks: the timer is stopped before the dialog is closed, so no
        // later tick touches the disposed dialog.
        if( DisplayPropertyGroup.fontScanCancelled || DisplayPropertyGroup.fontScanner.done())
        {
            // We're done get out
            DisplayPropertyGroup.fontScanTimer.stop();
            DisplayPropertyGroup.fontDialog.setVisible(false);
            DisplayPropertyGroup.fontDialog.dispose();
            return;
        }

        // The dialog is repacked only when the index moves, and a hidden dialog is not updated.
        if( lastFontIndex == DisplayPropertyGroup.fontScanner.getCurrentFont()
            || !DisplayPropertyGroup.fontDialog.isVisible())
        {
            return;
        }

        try
        {
            // Recorded before the dialog calls, so if one throws, the status is retried only after
            // the index changes again.
            lastFontIndex = DisplayPropertyGroup.fontScanner.getCurrentFont();
            DisplayPropertyGroup.fontDialog.setStatus(DisplayPropertyGroup.fontScanner.getStatus());
            DisplayPropertyGroup.fontDialog.pack();
            DisplayPropertyGroup.fontDialog.paintImmediately();
        }
        catch (Exception ex)
        {
        }
    }
}
