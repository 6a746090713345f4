/*
 * Supplies no-op hooks that server-specific subclasses can override. EjbGrpBuildTask calls
 * updateDeploymentDescriptors before the EJB jar is written, and updateVerifyReport and
 * postProcessBuild after it is written.
 */
package com.borland.jbuilder.enterprise.ejb;

import com.borland.jbuilder.build.BuildReport;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JarFileNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.ide.MessageView;

/**
 * Base class for server specific targeting; every hook does nothing by default.
 */
public class AppServerTargeting {

  public void verifyDeploymentDescriptors(MessageView view, MessageCategory category,
                                          DeploymentDescriptor[] deploymentDescriptors,
                                          EJBGRPFileNode bean) {
    // default no-op
  }

  /**
   * Returns the same array it was given, so the build uses the extracted descriptors as they are.
   */
  public DeploymentDescriptor[] updateDeploymentDescriptors(DeploymentDescriptor[] descriptors,
                                                            EJBGRPFileNode bean, BuildReport report) {
    // default no-op
    return descriptors;
  }

  public void updateVerifyReport(JarFileNode jaredBean, BuildReport verifyReport) {
    // default no-op
  }

  public void postProcessBuild(BuildProcess builder, EJBGRPFileNode bean, JarFileNode jaredBean) {
    // default no-op
  }

}
