/*
 * Property page for a project's paths; readProperties copies the project's path set into the
 * panel, and writeProperties writes it back and then calls project.check().
 */
package com.borland.jbuilder.paths;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.BorderLayout;

public class PathsPropertyPage extends PropertyPage {
	private ProjectPathSetPanel projectPathSetPanel = new ProjectPathSetPanel();
	private JBProject project;

	public HelpTopic getHelpTopic() {
		return JBuilderHelp.TOPIC_DPropsPaths;
	}

	public void writeProperties() {
		this.projectPathSetPanel.writePathSet(this.project.getPaths());
		this.project.check();
	}

	public void readProperties() {
		this.projectPathSetPanel.readPathSet(this.project.getPaths());
	}

	public PathsPropertyPage(JBProject project) {
		super(new BorderLayout());
		this.project = project;
		this.add(this.projectPathSetPanel);
	}
}
