package com.borland.primetime.editor;

import com.borland.primetime.util.Strings;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

/**
 * Scans all of the fonts checking for known fonts and fonts with uniform
 * character widths. Fonts are added to DisplatPropertyGroup's
 * knownFontsSnapshot and fixedFontsSnapshot as we go. When we are done we
 * write the known fonts and fixed fonts out to the profile for later use.
 */
class FontScanner
{
    /**
     * status and currentIndex are written by the scan thread and read by the progress listener on
     * each timer tick.
     */
    private String status;
    private Thread scanThread;
    private int currentIndex;

    /**
     * Records the thread running the scan of scanner; null once the scan is over.
     */
    static void setThread(FontScanner scanner, Thread thread)
    {
        scanner.scanThread = thread;
    }

    public FontScanner()
    {
        status = "";
    }

    /**
     * Setting fontScanCancelled stops the loop at the next family. The profile is written only if
     * this pass added something.
     */
    void scanFonts()
    {
        boolean setKnownFonts = false;  // Indicates we found a new one
        boolean setVarFonts = false;    // Indicates we foudn a new one
        Toolkit toolkit = Toolkit.getDefaultToolkit();

        currentIndex = 0;
        while (currentIndex < DisplayPropertyGroup.getFontFamilyCount()
            && !DisplayPropertyGroup.fontScanCancelled)
        {
            // Lookup for .bold and .italic
            String candidateName = DisplayPropertyGroup.getAvailableFamilies()[currentIndex].toLowerCase();
            // The index passed is zero-based, so the first family reports 0 against the total
            // count.
            status = Strings.format(EditorResources.getResourceString(354),
                new Object[]
                {DisplayPropertyGroup.getAvailableFamilies()[currentIndex],
                new Integer(currentIndex), new Integer(DisplayPropertyGroup.getFontFamilyCount())});
            // Family names containing ".bold" or ".italic" are neither recorded nor tested.
            if (candidateName.indexOf(".bold") == -1 && candidateName.indexOf(".italic") == -1)
            {
                // Families already known are skipped, so the width test runs only for newly seen
                // families.
                if (!DisplayPropertyGroup.getKnownFontsSnapshot().contains(DisplayPropertyGroup.getAvailableFamilies()[currentIndex]))
                {
                    // Record it as known. If the scan gets cancelled meanwhile
                    // we stop immediately.
                    DisplayPropertyGroup.getKnownFontsSnapshot().add(DisplayPropertyGroup.getAvailableFamilies()[currentIndex]);
                    setKnownFonts = true;
                    // Style 0 is Font.PLAIN, at 12 points.
                    Font f = new Font(DisplayPropertyGroup.getAvailableFamilies()[currentIndex], Font.PLAIN, 12);
                    if (f.canDisplay('a'))
                    {
                        if (DisplayPropertyGroup.fontScanCancelled)
                        {
                            // Leaves currentIndex short of the count, so done() stays false. The
                            // family just added to the known list is still written out.
                            break;
                        }

                        // Add it in the fixed list if it defines 'w'
                        // as the same size as 'l'
                        FontMetrics fm = toolkit.getFontMetrics(f);
                        int chl = 0;
                        int chw = 0;
                        // When isVariableWidthFont() is true, the width test is skipped and every
                        // new displayable family joins the fixed list. Otherwise 'l' and 'w' must
                        // be equally wide, e.g. 7 and 7 pixels.
                        if (!DisplayPropertyGroup.isVariableWidthFont())
                        {
                            chl = fm.charWidth('l');
                            chw = fm.charWidth('w');
                        }

                        if (DisplayPropertyGroup.isVariableWidthFont() || chl == chw)
                        {
                            DisplayPropertyGroup.getFixedFontsSnapshot().add(DisplayPropertyGroup.getAvailableFamilies()[currentIndex]);
                            setVarFonts = true;
                        }
                    }
                }
            }
            currentIndex++;
        }

        if (setKnownFonts)
        {
            // Write the known fonts back out to the profile
            String[] values = (String[]) DisplayPropertyGroup.getKnownFontsSnapshot().toArray(
                new String[DisplayPropertyGroup.getKnownFontsSnapshot().size()]);
            DisplayPropertyGroup.KNOWN_FONTS.setValues(values);
        }

        if (setVarFonts)
        {
            // Write the fixed fonts back out to the profile
            String[] values = (String[]) DisplayPropertyGroup.getFixedFontsSnapshot().toArray(
                new String[DisplayPropertyGroup.getFixedFontsSnapshot().size()]);
            DisplayPropertyGroup.FIXED_FONTS.setValues(values);
        }
    }

    /**
     * @return the current status of the font scanning operation.
     */
    public String getStatus()
    {
        return status;
    }

    /**
     * @return true if the font scanning operation is complete false otherwise.
     */
    public boolean done()
    {
        return (currentIndex >= DisplayPropertyGroup.getFontFamilyCount());
    }

    /**
     * @return the index of the font being scanned, or -1 before the scan begins
     */
    public int getCurrentFont()
    {
        return currentIndex;
    }

    /**
     * Launches a new thread to scan fonts.
     */
    public void startFontScan()
    {
        // At -1, done() stays false until the worker sets the index to 0, so the listener cannot
        // close the dialog before scanning starts.
        currentIndex = -1;
        // A cancel of an earlier scan must not stop this one before it starts.
        DisplayPropertyGroup.fontScanCancelled = false;
        WorkerRunnable run = new WorkerRunnable(this);
        Thread thread = new Thread(run);
        // NORM_PRIORITY - 2 is 3, below the default of 5.
        thread.setPriority(Thread.NORM_PRIORITY - 2);
        thread.start();
    }
}
