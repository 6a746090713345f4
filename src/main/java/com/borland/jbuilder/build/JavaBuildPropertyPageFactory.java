/*
 * Builds JavaBuildPropertyPage instances for a project that is held as an untyped context object.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class JavaBuildPropertyPageFactory extends PropertyPageFactory {
    private final Object project;

    public PropertyPage createPropertyPage() {

        // The context must be a JBProject, or this cast throws a ClassCastException when the page
        // is created.
        return new JavaBuildPropertyPage((JBProject)project);
    }

    JavaBuildPropertyPageFactory(Object context, String name) {

        super(name);
        project = context;
    }
}
