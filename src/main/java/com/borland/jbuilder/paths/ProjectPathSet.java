/*
 * Project path set that adds output, backup and working directories, a JDK and a project library
 * collection to a plain path set. It owns a resolver chained under PathSetManager's resolver;
 * setLibPath creates the project collection and, only when pro features are enabled, makes it the
 * first collection searched. getJDK, getLibrary, getLibPath and reloadLibraries use
 * libPathCollection, so setLibPath must run before them. putClassOnFullPath can add a library to
 * the required list when a class is not yet reachable.
 */
package com.borland.jbuilder.paths;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.util.ArrayList;
import java.util.List;

public class ProjectPathSet extends PathSet {
	private PathSetResolver resolver = new PathSetResolver(PathSetManager.getResolver());
	private PathSetCollection libPathCollection;
	private JDKPathSet jdkPathSet;
	private Url workingDirectory;
	private Url bakPath;
	private Url outPath;
	private JBProject project;

	/**
	 * Searches the project library collection first, then falls back to PathSetManager.
	 */
	public synchronized JDKPathSet getJDK(String name) {
		JDKPathSet jdk = this.libPathCollection.getJDK(name);
		if (jdk == null) {
			jdk = PathSetManager.getJDK(name);
		}

		return jdk;
	}

	public synchronized PathSet getLibrary(String name) {
		PathSet library = this.libPathCollection.getLibrary(name);
		if (library == null) {
			library = PathSetManager.getLibrary(name);
		}

		return library;
	}

	/**
	 * The output directory goes first on the class path and its "Generated Source" subdirectory on
	 * the source path, before inherited entries; JDK entries come last. outPath must be non-null.
	 */
	protected void buildFullPaths(List requiredList, List classPath, List sourcePath, List docPath) {
		addUniquePath(classPath, this.outPath);
		addUniquePath(sourcePath, this.outPath.getRelativeUrl("Generated Source"));
		super.buildFullPaths(requiredList, classPath, sourcePath, docPath);
		PathSet jdk = this.jdkPathSet;
		if (jdk != null) {
			jdk.buildFullPaths(requiredList, classPath, sourcePath, docPath);
		}

	}

	/**
	 * After the required sets are resolved, the JDK is looked up again by name so the field refers
	 * to the instance the lookups now return; jdkPathSet must be non-null.
	 */
	protected void resolveRequired() {
		super.resolveRequired();
		this.jdkPathSet = this.getJDK(this.jdkPathSet.getName());
	}

	private boolean existsInAny(Url[] roots, String relativePath) {
		for (int i = 0; i < roots.length; ++i) {
			if (VFS.exists(roots[i].getRelativeUrl(relativePath))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Depth-first walk; the contains check stops repeats and cycles. With recursive false only the
	 * set itself is marked.
	 */
	private void collectRequired(ArrayList collected, PathSet pathSet, boolean recursive) {
		if (collected.contains(pathSet)) {
			return;
		}

		collected.add(pathSet);
		if (recursive) {
			PathSet[] required = pathSet.getRequired();

			for (int i = 0; i < required.length; ++i) {
				this.collectRequired(collected, required[i], recursive);
			}
		}

	}

	/**
	 * "a.b.C" becomes "a/b/C.class". If that file is already on the full class path, the method
	 * returns true with no change. Otherwise every set reachable through required is marked
	 * visited, and the resolver's libraries are scanned in order, skipping visited ones. The first
	 * library whose own class path holds the file is appended to the required array (length n
	 * becomes n+1) and the method returns true. A library that misses is marked visited, so
	 * repeats later in the list are skipped.
	 */
	public boolean putClassOnFullPath(String className) {
		String classPath = String.valueOf(className.replace('.', '/'));
		String classFile = classPath + ".class";
		if (this.existsInAny(this.getFullClassPath(), classFile)) {
			return true;
		} else {
			ArrayList visited = new ArrayList();
			this.collectRequired(visited, this, true);
			ArrayList libraries = this.getLibraries();

			for (int i = 0; i < libraries.size(); ++i) {
				PathSet library = (PathSet) libraries.get(i);
				if (!visited.contains(library)) {
					if (this.existsInAny(library.getClassPath(), classFile)) {
						PathSet[] required = this.getRequired();
						int length = required.length;
						PathSet[] newRequired = new PathSet[length + 1];
						System.arraycopy(required, 0, newRequired, 0, length);
						newRequired[length] = library;
						this.setRequired(newRequired);
						return true;
					}

					this.collectRequired(visited, library, false);
				}
			}

			return false;
		}
	}

	public synchronized ArrayList getJDKs() {
		return this.getResolver().getJDKs();
	}

	public synchronized ArrayList getLibraries() {
		return this.getResolver().allLibraries();
	}

	/**
	 * Spreads the collections along the resolver chain, saves this resolver's collections and
	 * marks the set modified.
	 */
	public synchronized void setFullLibPath(PathSetCollection[] collections) {
		PathSetResolver pathResolver = this.getResolver();
		pathResolver.applyCollections(collections, 0);
		pathResolver.save();
		this.updateLastModified();
	}

	/**
	 * Copies all collections in lookup order, then makes later entries that share a URL take the
	 * first one's contents.
	 */
	public synchronized PathSetCollection[] getFullLibPath() {
		PathSetResolver pathResolver = this.getResolver();
		ArrayList list = pathResolver.allCollections();
		PathSetCollection[] collections = new PathSetCollection[list.size()];
		list.toArray(collections);
		pathResolver.dedupeCollections(collections);
		return collections;
	}

	protected synchronized PathSetResolver getResolver() {
		return this.resolver;
	}

	public synchronized void reloadLibraries() {
		if (JBuilderInfo.isProEnabled()) {
			this.libPathCollection.load();
		}

	}

	/**
	 * Creates the project collection under this set's name and empties the resolver's list. Only
	 * with pro features enabled is the collection added and loaded; otherwise it is cleared, so
	 * the project has no libraries of its own.
	 */
	public synchronized void setLibPath(Url url) {
		PathSetResolver pathResolver = this.getResolver();
		this.libPathCollection = new PathSetCollection(url, this.getName(), pathResolver, false, false);
		pathResolver.setCollectionList(new ArrayList());
		if (JBuilderInfo.isProEnabled()) {
			pathResolver.addCollection(this.libPathCollection);
			this.libPathCollection.load();
		} else {
			this.libPathCollection.clear();
		}

		this.updateLastModified();
	}

	public synchronized Url getLibPath() {
		return this.libPathCollection.getUrl();
	}

	public synchronized void setWorkingDirectory(Url workingDirectory) {
		this.workingDirectory = workingDirectory;
		this.updateLastModified();
	}

	public synchronized Url getWorkingDirectory() {
		return this.workingDirectory;
	}

	public synchronized void setBakPath(Url bakPath) {
		this.bakPath = bakPath;
		this.updateLastModified();
	}

	public synchronized Url getBakPath() {
		return this.bakPath;
	}

	public synchronized void setOutPath(Url outPath) {
		this.outPath = outPath;
		this.updateLastModified();
	}

	public synchronized Url getOutPath() {
		return this.outPath;
	}

	public synchronized void setJDKPathSet(JDKPathSet jdkPathSet) {
		this.jdkPathSet = jdkPathSet;
		this.updateLastModified();
	}

	public synchronized JDKPathSet getJDKPathSet() {
		// Full paths are recomputed first whenever PathSetManager's modification stamp differs
		// from the one recorded at the last full update.
		if (this.lastFullUpdate != PathSetManager.getLastModified()) {
			this.updateFullPaths();
		}

		return this.jdkPathSet;
	}

	public ProjectPathSet(JBProject project) {
		super(Messages.get(83));
	}
}
