/*
 * Only buildStart is overridden. At each build start, the helper reached through
 * JavaInsight.getHelper gets setProjectIsDirty(true), and other build events keep BuildAdapter's
 * behaviour.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.build.BuildAdapter;
import com.borland.primetime.build.BuildProcess;

// Marks the project as dirty when a build starts.
class ProjectDirtyBuildListener
    extends BuildAdapter
{
    private final JavaInsight insight;

    ProjectDirtyBuildListener(JavaInsight insight)
    {
        this.insight = insight;
    }

    public void buildStart(BuildProcess process)
    {
        JavaInsight.getHelper(insight).setProjectIsDirty(true);
    }
}
