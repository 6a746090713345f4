/*
 * Property page factory for a project's version control settings. It builds a project page and
 * adds one configuration page, labelled with its name, for each VCS name from VCSFactory. The tab
 * is enabled only when JBuilderInfo.isEntEnabled() returns true.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.teamdev.vcs.VCSFactory;

class VCSPropertyPageFactory extends PropertyPageFactory {

    private final JBProject project;

    VCSPropertyPageFactory(JBProject project,
                           String pageGroup,
                           String titleKey) {
        super(pageGroup, titleKey);
        this.project = project;
    }

    public boolean isTabEnabled() {
        return JBuilderInfo.isEntEnabled();
    }

    public PropertyPage createPropertyPage() {
        ProjectPropertyPage page = new ProjectPropertyPage(project);

        String[] names = VCSFactory.getNames();
        // Pages are added in the order VCSFactory.getNames returns them.
        for (int i = 0; i < names.length; i++) {
            page.addVCSPropertyPage(
                    VCSFactory.getVCS(names[i]).getProjectConfigPage(project),
                    names[i]);
        }

        return page;
    }

}
