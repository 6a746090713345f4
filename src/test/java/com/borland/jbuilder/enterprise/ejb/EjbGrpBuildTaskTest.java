package com.borland.jbuilder.enterprise.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.borland.jbuilder.enterprise.ejb.generic.GenericAppServer;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JarFileNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Building an EJB group writes its jar, with the group's deployment descriptor under META-INF.
 */
public class EjbGrpBuildTaskTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The tests' own project type, so that their project files make projects. */
  public static class TestProject extends JBProject {
    public TestProject(Url url) throws DuplicateNodeException, InvalidUrlException {
      super(url);
    }
  }

  static {
    Project.registerProjectClass("ejbtest", "test project", TestProject.class, null);
  }

  private static final String EJB_JAR = "<?xml version=\"1.0\"?>\n<ejb-jar>\n</ejb-jar>\n";

  @Test
  public void theGroupBuildsIntoAJarWithItsDescriptor() throws Exception {
    File root = folder.getRoot();
    JBProject project = new TestProject(new Url(new File(root, "shop.ejbtest")));
    project.getPaths().setSourcePath(new Url[] {new Url(folder.newFolder("src"))});
    project.getPaths().setOutPath(new Url(folder.newFolder("classes")));
    AppServerManager.registerAppServer(new GenericAppServer());

    Url groupUrl = new Url(new File(root, "shop.ejbgrp"));
    EjbGrpUtils.createGroupFile(groupUrl, new DeploymentDescriptor[] {
        new DeploymentDescriptor("ejb-jar.xml", 1L, EJB_JAR.getBytes())});
    EJBGRPFileNode group = new EJBGRPFileNode(project, project, groupUrl);
    EjbGrpPropertyPage.PROPKEY_JARPATH.setValue(group, "shop.jar");
    File jar = new File(root, "shop.jar");
    new JarFileNode(project, project, new Url(jar));

    EjbGrpBuildTask task = new EjbGrpBuildTask(group);
    BuildProcess process = new BuildProcess();
    task.build(process, project, false);   // queues itself
    task.build(process, project, false);

    ZipFile zip = new ZipFile(jar);
    try {
      ZipEntry entry = zip.getEntry("META-INF/ejb-jar.xml");
      assertNotNull(entry);
      InputStream in = zip.getInputStream(entry);
      byte[] bytes = new byte[(int)entry.getSize()];
      int read = 0;
      while (read < bytes.length)
        read += in.read(bytes, read, bytes.length - read);
      in.close();
      assertEquals(EJB_JAR, new String(bytes));
      assertNotNull(zip.getEntry("META-INF/MANIFEST.MF"));
    }
    finally {
      zip.close();
    }
  }
}
