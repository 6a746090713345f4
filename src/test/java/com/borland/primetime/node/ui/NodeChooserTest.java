package com.borland.primetime.node.ui;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeFalse;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TestProject;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooserPage;
import com.borland.primetime.vfs.ui.UrlFilter;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;

public class NodeChooserTest {

  /** A file page whose user has picked one file. */
  static class PickedFilePage extends UrlChooserPage {
    Url picked;

    PickedFilePage(Url picked) {
      this.picked = picked;
    }

    public HelpTopic getHelpTopic() {
      return null;
    }

    public void setMultiSelectionEnabled(boolean multi) {
    }

    public void setUrlFilters(UrlFilter[] filters) {
    }

    public void setUrl(Url url) {
    }

    public void okPressed() {
      closeChooser(picked);
    }
  }

  static class OtherProjectsFactory extends NodeChooserPageFactory {
    OtherProjectsFactory() {
      super("Other");
    }

    public NodeChooserPage createNodeChooserPage(Project project) {
      return null;
    }

    public boolean supportsProject(Project project) {
      return project == null;
    }
  }

  @Test
  public void chooserPicksTheNodeOfTheOpenProject() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    TestProject.register();
    File dir = Files.createTempDirectory("chooser").toFile();
    Project project = Project.getProject(new Url(new File(dir, "app.tpr")));
    FileNode inProject = project.getNode(new Url(new File(dir, "a.txt")));
    inProject.setParent(project);

    NodeChooser.getNodeChooserPageFactories(null);
    NodeChooserPageFactory other = new OtherProjectsFactory();
    NodeChooser.registerNodeChooserPageFactory(other);
    assertTrue(Arrays.asList(NodeChooser.getNodeChooserPageFactories(null)).contains(other));
    assertFalse(Arrays.asList(NodeChooser.getNodeChooserPageFactories(project)).contains(other));

    NodeChooser chooser = new NodeChooser(null, project);
    UrlNodeChooserPage page = new UrlNodeChooserPage(project, new PickedFilePage(inProject.getUrl()));
    page.setHost(chooser);
    page.okPressed();
    assertSame(inProject, chooser.getNode());
    assertArrayEquals(new Object[] {inProject}, chooser.getNodes());
  }
}
