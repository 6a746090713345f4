package com.borland.primetime.teamdev.frontend;

import static com.borland.primetime.ide.MainWindowTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.IdeFixture;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.teamdev.cvsimp.CVS;
import com.borland.primetime.teamdev.cvsimp.CVSActions;
import com.borland.primetime.teamdev.vcs.RevisionInfo;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.Arrays;

import javax.swing.JComboBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * In the running IDE a project's version control is set to CVS on its Team page, the Team menu
 * then holds the CVS actions, and two revisions of a file are compared in the diff view. The
 * Team page, the Team menu and the diff panel are behind the edition checks (the product is
 * unlicensed): the test begins right behind them. Needs a display (xvfb).
 */
public class TeamIdeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void projectUnderCvsGetsTheCvsMenusAndDiffsRevisions() throws Exception {
    File dir = folder.newFolder("proj");
    final File projectFile = IdeFixture.write(new File(dir, "Proj.jpr"), "");
    final File text = IdeFixture.write(new File(dir, "notes.txt"), "one\ntwo\nthree\n");
    final Browser browser = IdeFixture.start(folder.newFolder("home"), new String[0]);
    final DiffView[] view = new DiffView[1];
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(projectFile), null, true);
      }
    });
    // the opened project becomes the active one once the events the opening queued have run
    for (int i = 0; i < 100 && !(browser.getActiveProject() instanceof JBProject); i++) {
      Thread.sleep(100);
    }
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        JBProject project = (JBProject)browser.getActiveProject();

        // The Team page is built straight from its property group. writeProperties stores "CVS" as
        // the project's "team" ActiveVCS property and makes CVS the active VCS.
        ProjectPropertyPage page = (ProjectPropertyPage)new VCSPropertyGroup().getPageFactory(project)
            .createPropertyPage();
        JComboBox vcsCombo = (JComboBox)find(page, JComboBox.class);
        vcsCombo.setSelectedItem("CVS");
        page.writeProperties();
        assertEquals("CVS", project.getAutoProperty("team", ProjectPropertyPage.ActiveVCS));
        assertTrue(VCSUtils.getActiveVCS() instanceof CVS);

        // The CVS actions appear in the TOOLS_MENU group once it has been updated for the browser
        // with a CVS project active.
        PluggableMenuGroup projectMenu = new PluggableMenuGroup(PluggableMenuGroup.TOOLS_MENU);
        projectMenu.update(browser);
        assertTrue(Arrays.asList(projectMenu.getActions()).contains(CVSActions.ACTION_CvsProjectCreateModule));

        // the file on disk against the edited buffer
        browser.doOpen(new Url(text), project, true);
        TextFileNode node = (TextFileNode)browser.getActiveNode();
        node.getBuffer().setContent("one\n2\nthree\nfour\n".getBytes());
        view[0] = new DiffView(node);
        // Both sides are non-VCS revisions, the disk file and the edited buffer, so the comparison
        // needs no repository.
        RevisionInfo file = new RevisionInfo(RevisionInfo.FILE_REVISION, 0, "", "", "");
        file.setVCSFlag(false);
        RevisionInfo buffer = new RevisionInfo(RevisionInfo.BUFFER_REVISION, 0, "", "", "");
        buffer.setVCSFlag(false);
        view[0].showDiff(file, buffer, node);
      }
    });
    // Team > Configure Version Control opens the project's properties
    javax.swing.SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        OpenTool.ACTION_TeamVcsConfigurartion.actionPerformed(browser);
      }
    });
    final java.awt.Window[] dialog = {IdeFixture.showingWindow(com.borland.primetime.properties.PropertyDialog.class)};
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() {
        dialog[0].setVisible(false);
      }
    });
    // The diff is filled in after showDiff returns. Polls for up to about 10 s (100 × 100 ms).
    for (int i = 0; i < 100 && view[0].getDiffCount() == 0; i++) {
      Thread.sleep(100);
    }
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        String shown = view[0].getEditor().getText();
        assertTrue(shown, shown.indexOf("two") >= 0 && shown.indexOf("2") >= 0 && shown.indexOf("four") >= 0);
        assertEquals(2, view[0].getDiffCount());
      }
    });
  }

}
