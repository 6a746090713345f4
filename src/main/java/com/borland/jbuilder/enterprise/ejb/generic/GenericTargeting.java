/*
 * Narrows a module's deployment descriptors to the standard ejb-jar.xml for the generic server,
 * and reports an error when that descriptor is absent. initOpenTool registers it under
 * GenericAppServer's default name and version.
 */
package com.borland.jbuilder.enterprise.ejb.generic;

import com.borland.jbuilder.build.BuildMessage;
import com.borland.jbuilder.build.BuildReport;
import com.borland.jbuilder.enterprise.ejb.AppServer;
import com.borland.jbuilder.enterprise.ejb.AppServerTargeting;
import com.borland.jbuilder.enterprise.ejb.DeploymentDescriptor;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.primetime.util.Strings;

public class GenericTargeting extends AppServerTargeting {


    public DeploymentDescriptor[] updateDeploymentDescriptors(
            DeploymentDescriptor[] dds,
            EJBGRPFileNode ejbGrp,
            BuildReport buildReport) {
        // Only the first ejb-jar.xml descriptor is kept

        DeploymentDescriptor generic = null;
        // The name match is exact and case-sensitive, and the break means that with duplicates the
        // first ejb-jar.xml in array order is the one kept.
        for (int i = 0; i < dds.length; i++) {
            DeploymentDescriptor dd = dds[i];
            if (dd.getName().equals("ejb-jar.xml")) {
                generic = dd;
                break;
            }
        }
        if (generic == null) {
            String message = Strings.format(ResourceStrings.getMessage(
                    ResTable.MISSING_DESCRIPTOR),
                                            "ejb-jar.xml");
            // Level 2 is the error severity, as IASTargeting also uses it. With no build report
            // the message goes to standard error instead, and either way the caller gets null
            // rather than an empty array.
            if (buildReport != null) {
                buildReport.addBuildError(new BuildMessage(message,
                        2));
            } else
                System.err.println(message);
            return null;
        }
        return new DeploymentDescriptor[] {generic};
    }

    public static void initOpenTool(byte major, byte minor) {
        if (JBuilderInfo.isEntEnabled()) {
            AppServer.registerTargeting(GenericAppServer.
                                        GENERIC_APP_SERVER_DEFAULT_NAME,
                                        GenericAppServer.
                                        GENERIC_APP_SERVER_DEFAULT_VERSION,
                                        new GenericTargeting());
        }
    }

}
