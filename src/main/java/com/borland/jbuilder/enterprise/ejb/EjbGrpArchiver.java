/*
 * Builds an EJB group JAR for a build task on top of the generic archiver. write drives the
 * sequence: it opens a compressed target, gathers the project output path, library paths and each
 * EJB's compiled class into one dependency group, and builds the manifest from that group. It then
 * writes the collected files, appends the task's deployment descriptors and any existing extra
 * manifest files under META-INF, and closes the target in a finally block. addManifestEntries
 * gives an empty section to each class, descriptor and extra file that the writers add, so the
 * META-INF naming and existence checks must stay the same in both places. All task data is read
 * through static accessors on the build task.
 */
package com.borland.jbuilder.enterprise.ejb;

import com.borland.jbuilder.node.JarFileNode;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.paths.ProjectPathSet;
import com.borland.jbuilder.wizard.archive.ArchiveTarget;
import com.borland.jbuilder.wizard.archive.Archiver;
import com.borland.jbuilder.wizard.archive.DependGroup;
import com.borland.jbuilder.wizard.archive.DependPath;
import com.borland.jbuilder.wizard.archive.FileArchiveTarget;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

class EjbGrpArchiver
	extends Archiver
{
	/**
	 * Build task that supplies the project, group file node, EJB source nodes, descriptors and
	 * output URL to every step.
	 */
	private final EjbGrpBuildTask task;

	/**
	 * Writes additional manifest files to the JAR file
	 */
	private void writeManifestFiles(final ArchiveTarget writer) throws IOException
	{
		final Url projectUrl = EjbGrpBuildTask.getProject(task).getUrl();
		final String[] files =
			 EjbGrpPropertyPage.PROPKEY_EXTRA_MANIFEST_FILES.getValues(EjbGrpBuildTask.getFileNode(task));
		for(int i = 0; i < files.length; i++)
		{
			final Url url = projectUrl.getRelativeUrl(files[i]);
			// Listed files that do not exist are skipped, the same check addManifestEntries makes
			// before adding their manifest sections.
			if(url.getFileObject().exists())
			{
				final FileNode node = EjbGrpBuildTask.getProject(task).getNode(url);
				final InputStream in = node.getInputStream();
				// The entry is named by the node's display name under META-INF, whatever folder
				// the listed path points into.
				final String descriptorName =
				"META-INF/" + node.getDisplayName();
				// The finally block closes the input stream even when the write throws.
				try
				{
					writer.write(descriptorName, in);
				}
				finally
				{
					in.close();
				}
			}
		}
	}

	/**
	 * Write deployment descriptor to the EJB GROUP file
	 */
	private void writeDescriptors(final ArchiveTarget target) throws IOException
	{
		// When the task has a null descriptor array, no descriptors are written.
		if(EjbGrpBuildTask.getDescriptors(task) != null)
		{
			for(int i = 0; i < EjbGrpBuildTask.getDescriptors(task).length; i++)
			{
				final DeploymentDescriptor dd = EjbGrpBuildTask.getDescriptors(task)[i];
				target.write("META-INF/" + dd.getName(), new ByteArrayInputStream(dd.getBytes()));
			}
		}
	}

	/* overridden */
	public ArchiveTarget createTarget(final Node archive) throws IOException
	{
		final JarFileNode groupNode = (JarFileNode)archive;
		final String groupPath = groupNode.getUrl().getFile();
		// Resolves the group node's file path against the project path and opens a compressed file
		// target at that URL.
		final Url targetUrl =
		groupNode.getProject().getProjectPath().getRelativeUrl(groupPath);
		final FileArchiveTarget at =
		new FileArchiveTarget(targetUrl);
		at.setCompressed(true); // JAR file
		return at;
	}

	/* overridden */
	public void addManifestEntries(
	final Node owner,
	final DependGroup required,
	final java.util.jar.Manifest mf) throws IOException
	{
		Attributes a;

		// Each EJB whose class entry name resolves gets an empty manifest section keyed by that
		// name, for example com/x/FooBean.class; EJBs that resolve to null get none.
		for(int i = 0; i < EjbGrpBuildTask.getEjbNodes(task).length; i++)
		{
			final String className = getClassEntryName((JavaFileNode)EjbGrpBuildTask.getEjbNodes(task)[i]);
			if(className != null)
			{
				a = new Attributes();
				mf.getEntries().put(className, a);
			}
		}

		// Each descriptor gets a section keyed META-INF/ plus its name, matching the entry name
		// writeDescriptors uses.
		if(EjbGrpBuildTask.getDescriptors(task) != null)
		{
			for(int i = 0; i < EjbGrpBuildTask.getDescriptors(task).length; i++)
			{
				a = new Attributes();
				mf.getEntries().put("META-INF/" + EjbGrpBuildTask.getDescriptors(task)[i].getName(), a);
			}
		}

		// Add any additional xml descriptors to manifest
		final Url projectUrl = EjbGrpBuildTask.getProject(task).getUrl();
		final String[] files =
			 EjbGrpPropertyPage.PROPKEY_EXTRA_MANIFEST_FILES.getValues(EjbGrpBuildTask.getFileNode(task));
		for(int i = 0; i < files.length; i++)
		{
			final Url url = projectUrl.getRelativeUrl(files[i]);
			if(url.getFileObject().exists())
			{
				a = new Attributes();
				mf.getEntries().put("META-INF/" +
							  EjbGrpBuildTask.getProject(task).getNode(url).getDisplayName(), a);
			}
		}
	}

	/* overridden */
	public void addDependUrls(
	final Node buildNode,
	final DependGroup classPath,
	final ArchiveTarget target)
	throws IOException
	{
		// The base dependencies are added first, then each EJB's class file, resolved against the
		// task output URL under its entry name.
		super.addDependUrls(buildNode, classPath, target);
		for(int i = 0; i < EjbGrpBuildTask.getEjbNodes(task).length; i++)
		{
			final String className = getClassEntryName((JavaFileNode)EjbGrpBuildTask.getEjbNodes(task)[i]);
			if(className != null)
			{
				classPath.add(className, EjbGrpBuildTask.getOutputUrl(task).getRelativeUrl(className), true);
			}
		}
	}

	/* overridden */
	public void addProjectDependPaths(
	final Node archive,
	final DependGroup pathGroup,
	final ArchiveTarget target)
	throws IOException
	{
		final ProjectPathSet pathSet = EjbGrpBuildTask.getProject(task).getPaths();
		// Only the project's output path is registered as a project dependency path.
		pathGroup.addDependPath(new DependPath(pathSet.getOutPath(), 1));
	}

	/* overridden */
	public void write(final Node archive) throws IOException
	{
		final JarFileNode projNode = (JarFileNode)archive;
		final ArchiveTarget target = createTarget(projNode);
		// The group must be complete and its required URLs resolved before createManifest reads
		// it, and the manifest is set on the target before writeTarget writes any entry.
		try
		{
			final DependGroup pathGroup = new DependGroup();
			addProjectDependPaths(EjbGrpBuildTask.getFileNode(task), pathGroup, target);
			addLibraryDependPaths(EjbGrpBuildTask.getFileNode(task), pathGroup,	target);
			addDependUrls(EjbGrpBuildTask.getFileNode(task), pathGroup,	target);
			pathGroup.addAllRequiredUrls();
			final Manifest mf = createManifest(EjbGrpBuildTask.getFileNode(task), pathGroup);
			target.setManifest(mf);
			writeTarget(projNode, pathGroup, target);
			writeDescriptors(target);
			writeManifestFiles(target);
		}
		finally
		{
			// Closing in finally releases the target even when a step throws.
			target.close();
		}
	}

	/**
	 * Maps an EJB source node to its class entry path. It takes the path relative to the first
	 * source root that contains the node, or else relative to the output URL, swaps the .java
	 * suffix for .class, and returns null when neither gives a path. For example, root /p/src and
	 * node /p/src/com/x/A.java give com/x/A.class.
	 */
	private String getClassEntryName(final JavaFileNode javaNode)
	{
		final Url[] sourcePaths = EjbGrpBuildTask.getProject(task).getPaths().getSourcePath();
		String className = null;

		for(int i = 0; i < sourcePaths.length; i++)
		{
			className = sourcePaths[i].getRelativePath(javaNode.getUrl(), 1);
			if(className != null)
			{
				break;
			}
		}
		if(className == null)
		{
			className = EjbGrpBuildTask.getOutputUrl(task).getRelativePath(javaNode.getUrl(), 1);
		}
		if(className != null)
		{
			// A path that passes through the Generated Source folder is recomputed relative to
			// that folder inside the output directory, so the folder name drops out of the entry
			// name.
			if(className.indexOf("Generated Source") > -1)
			{
				className = new Url(new File(EjbGrpBuildTask.getOutputUrl(task).getFile() + '/' + "Generated Source")).getRelativePath(javaNode.getUrl());
			}
			int index;
			// The cut is at the last .java, so anything after it is dropped as well.
			if((index = className.lastIndexOf(".java")) > -1)
			{
				className = className.substring(0, index);
			}
			className += ".class";
		}
		return className;
	}

	EjbGrpArchiver(final EjbGrpBuildTask task)
	{
		this.task = task;
	}
}
