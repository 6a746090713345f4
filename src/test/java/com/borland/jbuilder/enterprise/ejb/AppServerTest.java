package com.borland.jbuilder.enterprise.ejb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.borland.jbuilder.build.BuildReport;
import com.borland.jbuilder.enterprise.ejb.generic.GenericAppServer;
import com.borland.jbuilder.enterprise.ejb.generic.GenericTargeting;
import com.borland.jbuilder.enterprise.ejb.weblogic.WebLogicAppServer51;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;

/**
 * An application server is a library whose paths follow its home directory; Deploy hands the
 * group jars to the deployer registered for it.
 */
public class AppServerTest {

  /**
   * This deployer only keeps the last jar names it was given, so a test can see what Deploy passed
   * on.
   */
  static class RecordingDeployer implements EjbDeployer {
    String[] deployed;

    public void deploy(Browser browser, String[] jarNames) {
      deployed = jarNames;
    }
  }

  @Test
  public void deployHandsTheJarsToTheServersDeployer() {
    GenericAppServer server = new GenericAppServer();
    AppServerManager.registerAppServer(server);
    RecordingDeployer deployer = new RecordingDeployer();
    // It is registered under the generic server's default name and version, which ties it to the
    // server registered above.
    AppServerManager.registerEjbDeployer(deployer, GenericAppServer.GENERIC_APP_SERVER_DEFAULT_NAME,
                                         GenericAppServer.GENERIC_APP_SERVER_DEFAULT_VERSION);

    // The generic server is found under "EJB 1.1", and assertSame requires the very instance
    // registered above.
    AppServer found = AppServerManager.getAppServer("EJB 1.1");
    assertSame(server, found);
    found.deploy(new String[] {"/work/beans.jar"});
    assertArrayEquals(new String[] {"/work/beans.jar"}, deployer.deployed);
  }

  @Test
  public void aDeployerForAnUnknownServerLeavesTheOtherServersAlone() {
    AppServerManager.registerAppServer(new GenericAppServer());
    // A name that matches no registered server still returns a server here, and its deployer is
    // captured before the unrelated registration.
    AppServer first = AppServerManager.getAppServer("NoSuchServer 9.9");
    EjbDeployer before = first.getEjbDeployer();
    // Registering a deployer for a name with no server must not replace the deployer of the server
    // found above.
    AppServerManager.registerEjbDeployer(new RecordingDeployer(), "NoSuchServer", "9.9");
    assertSame(before, first.getEjbDeployer());
  }

  @Test
  public void furtherJarsJoinTheWebLogicDeployListAfterAComma() {
    ArrayList jars = new ArrayList();
    jars.add("b.jar");
    // The existing jar is quoted, and further jars are added quoted after a comma, followed by a
    // trailing space.
    String vm = new WebLogicAppServer51().customizeVmParameters(
        "-Dweblogic.ejb.deploy=\"a.jar\"", jars, null, null);
    assertEquals("-Dweblogic.ejb.deploy=\"a.jar\",\"b.jar\" ", vm);
  }

  @Test
  public void classPathUnderTheHomeDirectoryMovesWithIt() {
    GenericAppServer server = new GenericAppServer();
    server.setHomeDirectory(new Url(new File("/opt/server")));
    server.setClassPath(new Url[] {
        new Url(new File("/opt/server/lib/ejb.jar")), new Url(new File("/usr/share/java/other.jar"))});

    // Only entries under the old home directory are rebased, so the jar under /usr/share/java
    // stays where it is.
    server.updateClassPathWithNewHomeDirectory("/srv/server");

    Url[] paths = server.getClassPath();
    assertEquals("/srv/server/lib/ejb.jar", paths[0].getFile());
    assertEquals("/usr/share/java/other.jar", paths[1].getFile());
  }

  @Test
  public void theGenericServerBuildsWithEjbJarXmlOnly() {
    DeploymentDescriptor ejbJar = new DeploymentDescriptor("ejb-jar.xml", 1L, "<ejb-jar/>".getBytes());
    // Descriptors other than ejb-jar.xml are dropped, and the kept entry is the same instance that
    // was passed in.
    DeploymentDescriptor[] kept = new GenericTargeting().updateDeploymentDescriptors(
        new DeploymentDescriptor[] {new DeploymentDescriptor("notes.xml"), ejbJar}, null, new BuildReport());
    assertEquals(1, kept.length);
    assertSame(ejbJar, kept[0]);

    BuildReport report = new BuildReport();
    // Without an ejb-jar.xml the result is null and exactly one error goes to the report.
    assertNull(new GenericTargeting().updateDeploymentDescriptors(
        new DeploymentDescriptor[] {new DeploymentDescriptor("notes.xml")}, null, report));
    assertEquals(1, report.getErrorCount());
  }
}
