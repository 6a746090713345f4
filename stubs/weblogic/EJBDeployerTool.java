// Stands in for the application server's EJB deploy tool (not available), which Tools > EJB
// Deployment runs as "java -classpath <server>/classes:... weblogic.EJBDeployerTool <jar>": it
// deploys the jar by copying it into the myserver folder of the server whose classes folder it
// is loaded from.
package weblogic;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class EJBDeployerTool {
  public static void main(String[] args) throws Exception {
    File home = new File(EJBDeployerTool.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
    File jar = new File(args[0]);
    File deployed = new File(home, "myserver/" + jar.getName());
    deployed.getParentFile().mkdirs();
    Files.copy(jar.toPath(), deployed.toPath(), StandardCopyOption.REPLACE_EXISTING);
    System.err.println("Deployed " + jar + " to " + deployed);
  }
}
