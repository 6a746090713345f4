/*
 * Progress wizard that runs one CVS update over several file URLs and lists their names in a
 * read-only text area. The constructor builds the scroll pane, text area and panel and stores the
 * URLs before initView fills the list. performTask updates all URLs in a single call. A
 * CVSConflictException still counts as success but switches doneText to the conflict message. On
 * success, the active browser node is re-checked and re-navigated, and navigation errors are
 * ignored.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.teamdev.cvsimp.CVSConflictException;
import com.borland.primetime.teamdev.cvsimp.CVSOperation;
import com.borland.primetime.ui.AbstractProgressWizard;
import com.borland.primetime.vfs.Url;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class UpdateMultiFilesWizard extends AbstractProgressWizard {

    private JTextArea textArea;


    private JScrollPane scrollPane;


    private JPanel customPanel;


    /**
     * Success message returned by getDoneSuccessText. performTask overwrites it when a conflict is
     * reported.
     */
    private String doneText;

    private Url[] urls;

    public UpdateMultiFilesWizard(Url[] fileUrls) {
        super(Messages.getMessage(21));
        scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                     JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // Four rows by 25 columns; initView copies this preferred size onto the scroll pane.
        textArea = new JTextArea(4, 25);
        customPanel = new JPanel();
        doneText = Messages.getMessage(32);
        urls = fileUrls;
        // Must run after urls is set, because initView reads urls.length and would fail on a null
        // array.
        initView();
    }


    protected HelpTopic getHelpTopic() {
        return PrimetimeHelp.TOPIC_DCVS_UpdateFile;
    }


    protected boolean performTask() {
        boolean executeOK = false;
        try {
            CVSOperation cvs = new CVSOperation();
            executeOK = cvs.update(urls);
        } catch (CVSConflictException e) {
            // A conflict is not a failure here: the message changes and the refresh below still
            // runs.
            doneText = Messages.getMessage(50);
            executeOK = true;
        }

        if (executeOK) {
            Node activeNode = Browser.getActiveBrowser().getActiveNode();
            if (activeNode != null) {
                activeNode.check();
                try {
                    Browser.getActiveBrowser().navigateTo(activeNode);
                } catch (Exception e) {
                    // silently fail on re-navigation
                }
            }
            return true;
        }

        return false;
    }


    protected String getWaitText() {
        return Messages.getMessage(79);
    }


    protected JPanel getCustomPanel() {
        return customPanel;
    }


    protected String getDoneErrorText() {
        return Messages.getMessage(24);
    }


    protected String getDoneSuccessText() {
        return doneText;
    }


    protected String getIntroText() {
        return Messages.getMessage(30) +
                Messages.getMessage(31);
    }


    private void initView() {
        scrollPane.getViewport().add(textArea);
        // Sizing the scroll pane to the text area keeps the view at about 4 rows. Longer lists
        // scroll with the vertical bar, which is always shown.
        scrollPane.setPreferredSize(textArea.getPreferredSize());

        customPanel.setLayout(new BorderLayout());
        customPanel.add(scrollPane, BorderLayout.CENTER);

        StringBuffer buffer = new StringBuffer();
        String newline = "\n";
        // Each name is followed by a newline, so files A.java and B.java give "A.java\nB.java\n".
        // An empty array leaves the area blank.
        for (int i = 0; i < urls.length; i++) {
            buffer.append(urls[i].getFileObject().getName()).append(newline);
        }

        textArea.setBackground(new Color(206, 206, 206));
        textArea.setText(buffer.toString());
        // The list is for display only, so the user cannot edit the file names shown.
        textArea.setEditable(false);
    }

}
