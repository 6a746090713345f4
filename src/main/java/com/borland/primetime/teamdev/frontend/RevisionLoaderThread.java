/*
 * Background thread that loads one revision's source for the revision viewer and shows it. It sets
 * a wait cursor and opens a notice dialog while an uncached revision under version control is
 * fetched. It then takes the bytes from the cache, or fetches and caches them, and finally hands
 * them to the source view along with the file's node, URL and project.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.teamdev.vcs.RevisionInfo;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.WaitCursor;

import java.awt.Cursor;
import java.awt.FlowLayout;

import javax.swing.JLabel;

class RevisionLoaderThread
        extends Thread {

    private final RevViewerPanel revViewer;
    RevisionInfo revision;

    public void run() {
        WaitCursor wait = new WaitCursor(RevViewerPanel.getRevisionCache(revViewer));
        wait.set();

        try {
            DefaultDialog d = null;
            String revStr = revision.getRevisionNumber().getRevisionString();

            // The dialog appears only for revisions under version control that are not yet cached;
            // cached or unversioned revisions load without it.
            if (revision.isUnderVCS() && !RevViewerPanel.getRevisionCache(revViewer).
                        isRevisionInCache(revStr)) {
                d = new DefaultDialog(Browser.getActiveBrowser(),
                                      Messages.lookupString(65),
                                      false);

                d.getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
                d.getContentPane().add(new JLabel(Messages.lookupString(70)));
                d.pack();
                d.show();
            }
            byte src[] = null;
            if (RevViewerPanel.getRevisionCache(revViewer).isRevisionInCache(revStr)) {
                src = RevViewerPanel.getRevisionCache(revViewer).getRevisionFromCache(revStr);
                // Only the cache path sets the viewer's current revision info here.
                revViewer.setCurrentRevisionInfo(revision);
            }
            else {
                src = revViewer.getRevisionSource(revision);

                // A fetched revision is cached under its revision string, so the next request for
                // it takes the cache path.
                RevViewerPanel.getRevisionCache(revViewer).addRevisionToCache(src, revStr);
            }
            if (d != null)
                d.dispose();

            RevViewerPanel.getSourceView(revViewer).setFileInfo(RevViewerPanel.getFileNode(revViewer),
                    RevViewerPanel.getFileUrl(revViewer),
                    RevViewerPanel.getFileProject(revViewer));
            RevViewerPanel.getSourceView(revViewer).display(src);

            RevViewerPanel.getRevisionCache(revViewer).setCursor(Cursor.getDefaultCursor());

        }
        catch (Exception exc) {
            exc.printStackTrace();
            return;
        }
        finally {
            // Restores the cursor even when loading throws, including after the return in the
            // catch block.
            wait.restore();
        }
    }

    RevisionLoaderThread(RevViewerPanel revViewer, RevisionInfo revision) {
        this.revViewer = revViewer;
        this.revision = revision;
    }

}
