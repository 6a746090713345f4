/*
 * Builds a PathsPropertyPage for the stored project; the project is held as Object and cast to
 * JBProject on each call, failing for any other type.
 */
package com.borland.jbuilder.paths;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class PathsPageFactory extends PropertyPageFactory
{
    private final Object project;
    
    PathsPageFactory(final Object project, final String name) {
        super(name);
        this.project = project;
    }
    
    public PropertyPage createPropertyPage() {
        return new PathsPropertyPage((JBProject)this.project);
    }
}
