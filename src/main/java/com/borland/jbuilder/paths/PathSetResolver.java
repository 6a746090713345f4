/*
 * Looks up JDKs and libraries by name across an ordered list of path set collections, then falls
 * back to a parent resolver, forming a chain. addCollection inserts at the front, so the
 * collection added last is searched first. When nothing in the chain matches, getJDK returns
 * JDKPathSet.getDefault() and getLibrary returns a new PathSet with the asked name. findPathSet
 * and toKey give looser name matching for callers that hold a plain list of path sets.
 */
package com.borland.jbuilder.paths;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.vfs.Url;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class PathSetResolver {
	private PathSetResolver parentResolver = null;
	private ArrayList collections = new ArrayList();

	/**
	 * Builds a match key from the lowercased letters of each space-separated token, stopping a
	 * token at its first period or digit and skipping other characters. For example, "Data Store
	 * 5.0" gives "data" + "store" + "" = "datastore", and "jdk1.3" gives "jdk". A null name gives
	 * null.
	 */
	static synchronized String toKey(String name) {
		if (name == null) {
			return null;
		} else {
			StringBuffer buffer = new StringBuffer();
			StringTokenizer tokenizer = new StringTokenizer(name, " ");

			while (tokenizer.hasMoreTokens()) {
				String token = tokenizer.nextToken();

				for (int i = 0; i < token.length(); ++i) {
					char c = token.charAt(i);
					if (c == 46 || Character.isDigit(c)) {
						break;
					}

					if (Character.isLetter(c)) {
						buffer.append(Character.toLowerCase(c));
					}
				}
			}

			return buffer.toString();
		}
	}

	/**
	 * Prefixes 'j' to keys that start with "datastore" ("datastore" becomes "jdatastore"); any
	 * other key gives null, which skips the last pass of findPathSet.
	 */
	private static String datastoreAlias(String key) {
		if (key.startsWith("datastore")) {
			String prefix = String.valueOf('j');
			return prefix + String.valueOf(key);
		} else {
			return null;
		}
	}

	/**
	 * Tries four passes from strict to loose, and the first set in list order wins within a pass:
	 * exact name, case-insensitive name, equal toKey keys, then the datastore alias key. Empty
	 * keys are skipped, so names without letters do not all match one another. Returns null when
	 * no pass matches.
	 */
	static synchronized PathSet findPathSet(String name, ArrayList pathSets) {
		int i;
		for (i = 0; i < pathSets.size(); ++i) {
			PathSet pathSet = (PathSet) pathSets.get(i);
			if (name.equals(pathSet.getName())) {
				return pathSet;
			}
		}

		for (i = 0; i < pathSets.size(); ++i) {
			PathSet pathSet = (PathSet) pathSets.get(i);
			if (name.equalsIgnoreCase(pathSet.getName())) {
				return pathSet;
			}
		}

		String key = toKey(name);
		int index;
		String setKey;
		PathSet candidate;
		if (key != null && !key.equals("")) {
			for (index = 0; index < pathSets.size(); ++index) {
				candidate = (PathSet) pathSets.get(index);
				setKey = toKey(candidate.getName());
				if (key.equals(setKey)) {
					return candidate;
				}
			}
		}

		key = datastoreAlias(toKey(name));
		if (key != null && !key.equals("")) {
			for (index = 0; index < pathSets.size(); ++index) {
				candidate = (PathSet) pathSets.get(index);
				setKey = toKey(candidate.getName());
				if (key.equals(setKey)) {
					return candidate;
				}
			}
		}

		return null;
	}

	public synchronized JDKPathSet getJDK(String name) {
		int index = 0;

		JDKPathSet jdk;
		// The loop stops at the first collection that returns a JDK, so earlier collections shadow
		// later ones.
		for (jdk = null; index < this.collections.size() && jdk == null; ++index) {
			jdk = ((PathSetCollection) this.collections.get(index)).getJDK(name);
		}

		if (jdk == null) {
			if (this.parentResolver != null) {
				jdk = this.parentResolver.getJDK(name);
			} else {
				jdk = JDKPathSet.getDefault();
			}
		}

		return jdk;
	}

	public synchronized PathSet getLibrary(String name) {
		int index = 0;

		PathSet library;
		for (library = null; index < this.collections.size() && library == null; ++index) {
			library = ((PathSetCollection) this.collections.get(index)).getLibrary(name);
		}

		if (library == null) {
			if (this.parentResolver != null) {
				library = this.parentResolver.getLibrary(name);
			} else {
				library = new PathSet(name);
			}
		}

		return library;
	}

	public synchronized void save() {
		for (int i = 0; i < this.collections.size(); ++i) {
			((PathSetCollection) this.collections.get(i)).save();
		}

	}

	/**
	 * With a parent, this level keeps element 0 only when JBuilderInfo.isProEnabled() is true and
	 * passes the rest on from index 1; otherwise it keeps nothing and passes all of them on. The
	 * start index is used only at the root. There the array is walked backwards because
	 * addCollection inserts at the front: [A,B,C] with start 1 adds C then B, leaving [B, C] in
	 * array order.
	 */
	synchronized void applyCollections(PathSetCollection[] newCollections, int start) {
		this.collections = new ArrayList();
		if (this.parentResolver != null) {
			if (JBuilderInfo.isProEnabled()) {
				this.addCollection(newCollections[0]);
				this.parentResolver.applyCollections(newCollections, 1);
			} else {
				this.parentResolver.applyCollections(newCollections, 0);
			}
		} else {
			for (int i = newCollections.length - 1; i >= start; --i) {
				this.addCollection(newCollections[i]);
			}
		}

	}

	/**
	 * Collections that share a URL are made to share contents: each later duplicate receives the
	 * libraries and JDKs of the first one. The array is changed in place and also returned.
	 */
	synchronized PathSetCollection[] dedupeCollections(PathSetCollection[] collectionArray) {
		for (int i = 0; i < collectionArray.length; ++i) {
			Url url = collectionArray[i].getUrl();

			for (int j = i + 1; j < collectionArray.length; ++j) {
				if (url.equals(collectionArray[j].getUrl())) {
					collectionArray[j].setLibraries(collectionArray[i].getLibraries());
					collectionArray[j].setJDKs(collectionArray[i].getJDKs());
				}
			}
		}

		return collectionArray;
	}

	/**
	 * Copies are made with no resolver, with this level's entries before the parent's, matching
	 * lookup order.
	 */
	ArrayList allCollections() {
		ArrayList list = new ArrayList();

		for (int i = 0; i < this.collections.size(); ++i) {
			list.add(((PathSetCollection) this.collections.get(i)).copyWithResolver((PathSetResolver) null));
		}

		if (this.parentResolver != null) {
			list.addAll(this.parentResolver.allCollections());
		}

		return list;
	}

	/**
	 * Concatenates this level's JDKs and then the parent's; duplicates are not removed.
	 */
	public synchronized ArrayList getJDKs() {
		ArrayList list = new ArrayList();

		for (int i = 0; i < this.collections.size(); ++i) {
			list.addAll(((PathSetCollection) this.collections.get(i)).getJDKs());
		}

		if (this.parentResolver != null) {
			list.addAll(this.parentResolver.getJDKs());
		}

		return list;
	}

	synchronized ArrayList allLibraries() {
		ArrayList list = new ArrayList();

		for (int i = 0; i < this.collections.size(); ++i) {
			list.addAll(((PathSetCollection) this.collections.get(i)).getLibraries());
		}

		if (this.parentResolver != null) {
			list.addAll(this.parentResolver.allLibraries());
		}

		return list;
	}

	/**
	 * This returns the live collections list itself when there is no parent; otherwise it returns a
	 * new list holding this resolver's entries followed by the parent's.
	 */
	synchronized ArrayList collectionList() {
		ArrayList list = this.collections;
		if (this.parentResolver != null) {
			list = new ArrayList(list);
			list.addAll(this.parentResolver.collectionList());
		}

		return list;
	}

	/**
	 * Inserting at index 0 makes the newest collection the first one searched; the collection also
	 * gets this resolver as its own.
	 */
	synchronized void addCollection(PathSetCollection collection) {
		this.collections.add(0, collection);
		collection.setResolver(this);
	}

	/**
	 * Takes the list as is and does not set this resolver on its entries.
	 */
	synchronized void setCollectionList(ArrayList list) {
		this.collections = list;
	}

	PathSetResolver(PathSetResolver parentResolver) {
		this.parentResolver = parentResolver;
	}
}
