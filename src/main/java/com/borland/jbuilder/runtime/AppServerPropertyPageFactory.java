package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.ejb.AppServerPropertyPage;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.Map;

// A property factory used to create an AppServerPropertyPage component correctly.
//
class AppServerPropertyPageFactory extends PropertyPageFactory {
    // Parameters to pass to the property page when we created it.
    //
    private final Project project;                                     // READ
    /**
     * Passed to the created page as given, without copying.
     */
    private final Map parameters;                                      // READ

// ----------------------------------------------------------------------------------------------------

	// Constructor for the factory.  Saves off the project and any parameters
	// for the property object to be created.
	// 
    AppServerPropertyPageFactory(Project project, Map parameters, String title) {
    	// The title goes to PropertyPageFactory; project and parameters are kept only to build the
    	// page later.
    	super(title);
        this.project    = project;
        this.parameters = parameters;
    }

// ----------------------------------------------------------------------------------------------------
// Creation
// ----------------------------------------------------------------------------------------------------

	// Creates an application server property page based on our constructor args
    //
    @Override
    public PropertyPage createPropertyPage() {
        // The project must be a JBProject, or this cast throws ClassCastException when the page is
        // created.
        return new AppServerPropertyPage((JBProject)project, parameters);
    }
}
