/*
 * Adapts builds to the application server. It runs the server's EJB jar verifier over a built jar
 * and copies each finding into the build report. It also narrows a module's deployment descriptors
 * to the standard ejb-jar.xml, plus the server's own ejb-inprise.xml when one exists. initOpenTool
 * registers it under InpriseAppServer41's default name and version, which come from resources.
 */
package com.borland.jbuilder.enterprise.ejb.ias;

import com.borland.jbuilder.build.BuildMessage;
import com.borland.jbuilder.build.BuildReport;
import com.borland.jbuilder.enterprise.ejb.AppServer;
import com.borland.jbuilder.enterprise.ejb.AppServerTargeting;
import com.borland.jbuilder.enterprise.ejb.DeploymentDescriptor;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JarFileNode;
import com.borland.primetime.util.Strings;
import com.inprise.ejb.util.EjbJar;
import com.inprise.ejb.util.VerifierException;
import com.inprise.ejb.util.Verify;

import java.util.Vector;

public class IASTargeting extends AppServerTargeting {

    public void updateVerifyReport(JarFileNode verifyNode, BuildReport report) {
        // Verifies the jar and reports its problems as build errors and warnings
        JBProject project = (JBProject)verifyNode.getProject();
        // The project's output directory goes to EjbJar as its second argument, next to the jar's
        // own file path.
        String output = project.getPaths().getOutPath().getFile();
        try {
            EjbJar ejbJar = new EjbJar(verifyNode.getUrl().getFile(), output, false);
            // Verifier settings: not pedantic, generated code skipped, transaction checks kept,
            // file names left out of messages.
            Verify.Flags flags = new Verify.Flags();
            flags.pedantic = false;
            flags.noGeneratedCode = true;
            flags.noTransactions = false;
            flags.printFileNames = false;

            Vector ve = ejbJar.verifyJar(flags);
            // A null result adds nothing. Each element is cast to VerifierException, and isError
            // picks level 2 (error) or level 1 (warning).
            if (ve != null) {
                for (int i = 0; i < ve.size(); i++) {
                    VerifierException ex = (VerifierException) ve.elementAt(i);
                    if (ex.isError())
                        report.addBuildError(new BuildMessage(ex.getMessage(), 2));
                    else
                        report.addBuildWarning(new BuildMessage(ex.getMessage(), 1));
                }
            }
        }
        catch (Exception e) {}
    }


    public DeploymentDescriptor[] updateDeploymentDescriptors(
            DeploymentDescriptor[] dds,
            EJBGRPFileNode ejbGrp, BuildReport buildReport) {
        // Keeps ejb-jar.xml and, if present, ejb-inprise.xml

        DeploymentDescriptor generic = null;
        DeploymentDescriptor ias = null;
        for (int i = 0; i < dds.length; i++) {
            DeploymentDescriptor dd = dds[i];
            // There is no break here, so when a name repeats, the last matching entry in array
            // order wins, unlike GenericTargeting, which keeps the first.
            if (dd.getName().equals("ejb-jar.xml"))
                generic = dd;
            else if (dd.getName().equals("ejb-inprise.xml"))
                ias = dd;
        }
        // A missing ejb-jar.xml is fatal even when ejb-inprise.xml is present: an error is
        // reported, or printed to standard error when there is no report, and null is returned.
        if (generic == null) {
            String message = Strings.format(ResourceStrings.getMessage(
                    ResTable.MISSING_DESCRIPTOR),
                                            "ejb-jar.xml");
            if (buildReport != null) {
                buildReport.addBuildError(new BuildMessage(message,
                        2));
            } else
                System.err.println(message);
            return null;
        }
        // The output order is fixed, whatever the input order; e.g. [ejb-inprise.xml, ejb-jar.xml,
        // other.xml] yields [ejb-jar.xml, ejb-inprise.xml].
        if (ias == null) {
            return new DeploymentDescriptor[] {generic};
        } else {
            return new DeploymentDescriptor[] {generic, ias};
        }
    }

    public static void initOpenTool(byte major, byte minor) {
        if (JBuilderInfo.isEntEnabled()) {
            AppServer.registerTargeting(InpriseAppServer41.
                                        INPRISE_APP_SERVER_DEFAULT_NAME,
                                        InpriseAppServer41.
                                        INPRISE_APP_SERVER_DEFAULT_VERSION,
                                        new IASTargeting());

        }
    }
}
