/*
 * Property page factory that keeps a project and an options map, and builds a new application
 * property page from them each time a page is requested.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.application.ApplicationPropertyPage;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.Map;

/**
 * A property page factory that will return an application
 * property page.
 */
class ApplicationPropertyPageFactory
	extends PropertyPageFactory
{
	private final Project project;
	private final Map options;

	ApplicationPropertyPageFactory (Project project, Map options, String tabName)
	{
		super (tabName);
		this.project = project;
		this.options = options;
	}

	public PropertyPage createPropertyPage ()
	{
		// The cast needs the stored project to be a JBProject; any other Project type throws
		// ClassCastException here.
		return new ApplicationPropertyPage ((JBProject) project, options);
	}
}
