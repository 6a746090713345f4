package com.borland.jbuilder.enterprise.ejb.ias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.build.BuildMessage;
import com.borland.jbuilder.build.BuildReport;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JarFileNode;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * After the build, the verifier checks the group jar against the project's classes and reports
 * what is wrong as build errors.
 */
public class IASTargetingTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The tests' own project type, so that their project files make projects. */
  public static class TestProject extends JBProject {
    public TestProject(Url url) throws DuplicateNodeException, InvalidUrlException {
      super(url);
    }
  }

  static {
    Project.registerProjectClass("iastest", "test project", TestProject.class, null);
  }

  private static final String EJB_JAR =
      "<?xml version=\"1.0\"?>\n<ejb-jar>\n  <enterprise-beans>\n    <session>\n" +
      "      <ejb-name>Cart</ejb-name>\n      <home>shop.CartHome</home>\n      <remote>shop.Cart</remote>\n" +
      "      <ejb-class>shop.CartBean</ejb-class>\n      <session-type>Stateless</session-type>\n" +
      "      <transaction-type>Container</transaction-type>\n    </session>\n  </enterprise-beans>\n</ejb-jar>\n";

  @Test
  public void aBeanWhoseClassIsMissingIsAnError() throws Exception {
    File classes = folder.newFolder("classes");
    new File(classes, "shop").mkdirs();
    new File(classes, "shop/CartHome.class").createNewFile();
    new File(classes, "shop/Cart.class").createNewFile();
    File jar = new File(folder.getRoot(), "beans.jar");
    ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar));
    zip.putNextEntry(new ZipEntry("META-INF/ejb-jar.xml"));
    zip.write(EJB_JAR.getBytes());
    zip.close();

    JBProject project = new TestProject(new Url(new File(folder.getRoot(), "shop.iastest")));
    project.getPaths().setOutPath(new Url(classes));
    JarFileNode jarNode = new JarFileNode(project, project, new Url(jar));
    BuildReport report = new BuildReport();
    new IASTargeting().updateVerifyReport(jarNode, report);

    assertEquals(1, report.getErrorCount());
    BuildMessage[] messages = report.getAllMessages();
    assertTrue(messages[0].getMessage().indexOf("shop.CartBean") > -1);
  }
}
