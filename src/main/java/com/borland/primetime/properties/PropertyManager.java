package com.borland.primetime.properties;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 *  Contains static methods to control IDE property management process.
 */
public class PropertyManager {

	/** List of registered property groups. */
	private static ArrayList groups = new ArrayList();

	/** Current version of properties received from GlobalProperties. */
	private static long version = -1;

	/** Flag indicating that property groups were properly initialized. */
	private static boolean initialized = false;

	/** URL pointing to the directory containing all default settings files. */
	private static Url defaultsRootUrl;

	/** Name of the directory containing default settings within the product installation
	 *	directory. */
	private static final String defaultsDirName = "defaults";

	/** URL pointing to the settings directory. */
	private static Url settingsRootUrl;

	/** URL pointing to the installation root folder. */
	private static Url installRootUrl;

  // Do not implement
	private PropertyManager() {
  }

	/**
	 *  Returns the categories of all registered property groups that have one.
	 */
	public synchronized static String[] getCategories() {
		// Only groups implementing PropertyGroupCategory contribute, and a null category is
		// skipped, so the result may be shorter than the group count and is never null.
		ArrayList cats = new ArrayList();
		Iterator gs = groups.iterator();
		while (gs.hasNext()) {
			PropertyGroup pg = (PropertyGroup)gs.next();
			if (pg instanceof PropertyGroupCategory) {
				String cat = ((PropertyGroupCategory)pg).getCategory();
				if (cat != null) {
					cats.add(cat);
				}
			}
		}
		return (String[])cats.toArray(new String[cats.size()]);
	}


	/**
	 *  Returns a list of property page factories for the specified component type.
	 * @param pageType target type for which pages need to be displayed.
	 * @return list of property page factories, an empty array returned in none are found.
	 */
	public synchronized static PropertyPageFactory[] getPageFactories(Object pageType) {
		ArrayList ppfList = new ArrayList();
		Iterator gs = groups.iterator();
		while (gs.hasNext()) {
			// Each group gets to decline the page type by returning null; the order of the result
			// follows registration order.
			PropertyPageFactory ppf = ((PropertyGroup)gs.next()).getPageFactory(pageType);
			if (ppf != null) {
				ppfList.add(ppf);
			}
		}
		return (PropertyPageFactory[])ppfList.toArray(new PropertyPageFactory[ppfList.size()]);
	}

	/**
	 *  Registers the specified property group with the IDE's property system.
	 * @param group property group to register
	 */
	public synchronized static void registerPropertyGroup(PropertyGroup group) {
		// Registration order is the order in which groups are initialized by readProperties and in
		// which their pages are listed.
		groups.add(group);
		// A group registered after readProperties would otherwise never be initialized, since
		// readProperties only walks the groups present when it runs.
		if (initialized) {
			// Initialize property group immediately if property system initialized already.
			group.initializeProperties();
		}
	}

	/**
	 *  Writes out all properties to the chosen storage. Checks for changes to minimize
	 *	disk storage writes.
	 */
	public synchronized static void writeProperties() {
		// The version recorded at the last read or write lets an unchanged property set skip the
		// disk write entirely.
		if (GlobalProperty.getVersion() != version) {
			// Properties changed since the last read or write
			GlobalProperty.writeProperties();
			// Recording the version after writing means a second call with no changes in between
			// writes nothing.
			version = GlobalProperty.getVersion();
		}
	}

	/**
	 *  Reads the properties from the chosen storage.
	 */
	public synchronized static void readProperties() {
		GlobalProperty.readProperties();
		// Taking the version right after reading makes a freshly read, unchanged set count as
		// already saved.
		version = GlobalProperty.getVersion();

    // Tell each property group it's time to initialize.
		// By index: a group may register further groups while it initializes, and those are
		// initialized here too.
		for (int i = 0; i < groups.size(); i++) {
			((PropertyGroup)groups.get(i)).initializeProperties();
		}
		// Set only after every current group has been initialized, so registerPropertyGroup
		// initializes later groups itself.
		initialized = true;
	}

	/**
	 *  Initializes property manager specifying the directory where property files are
	 *	located. Default values are used if property files are not present in that directory.
	 * @param settingsRoot URL pointing to the directory where all property files are
	 *										 located.
	 */
	public static void initializeProperties(Url settingsRoot) {
		// Only stores the root; nothing is read here, and getSettingsUrl returns null until this
		// is called.
		settingsRootUrl = settingsRoot;
	}

	/**
	 *  Shows a property dialog for the specified objects.
	 * @param parentFrm parent frame for the dialog.
	 * @param title title of the dialog.
	 * @param pageTypes objects for which properties need to be displayed.
	 * @param selectPage name of the page that needs to be activated.
	 * @return true if property dialog was closed using the "OK" button, false otherwise.
	 */
	public static boolean showPropertyDialog(Component parentFrm, String title, Object pageTypes, String selectPage) {
		PropertyPageFactory[] ppfs = PropertyManager.getPageFactories(pageTypes);
		// With no page factories for the target, no dialog is shown and the call reports false as
		// if cancelled.
		if (ppfs.length == 0) {
			return false;
		}

		PropertyDialog pd = new PropertyDialog(parentFrm, title, pageTypes, ppfs, selectPage);
		// The dialog is modal in use: setVisible blocks until a button hides it, and only then is
		// it disposed and its state read.
		pd.validate();
		pd.setVisible(true);
		pd.dispose();
		// The state is still readable after dispose because it is a field of the dialog, not of
		// its native window.
		return pd.getState();
	}

	/**
	 *  Shows a property dialog without a target object.
	 * @param parentFrm parent frame for the dialog.
	 * @param title title of the dialog.
	 * @param selectPage name of the page that needs to be activated.
	 * @return true if property dialog was closed using the "OK" button, false otherwise.
	 */
	public static boolean showPropertyDialog(Component parentFrm, String title, String selectPage) {
		return showPropertyDialog(parentFrm, title, null, selectPage);
	}

	/**
	 *  Shows a property dialog without a target object, activating the last selected page.
	 * @param parentFrm parent frame for the dialog.
	 * @param title title of the dialog .
	 * @return true if property dialog was closed using the "OK" button, false otherwise.
	 */
	public static boolean showPropertyDialog(Component parentFrm, String title) {
		return showPropertyDialog(parentFrm, title, null, PropertyDialog.getLastSelectedPage());
	}

	/**
	 *  Returns the URL of the settings file with the given relative path, based upon
	 *	the location of settingsRootUrl. If a file of that relative path is not found
	 *	in this tree then no error is thrown. If a default settings file
	 *	exists at the analogous path below installRootUrl/defaultsDirName, that
	 *	file is copied into the settings directory.
	 * @see #getInstallRootUrl(),#defaultsDirName,#PropertyManager.getSettingsRootUrl()
	 * @param familyName the relative path of the file from the settings root
	 * @return the URL of the settings file below the settings root, or null if no
	 *					settings root is set.
	 */
	public static Url getSettingsUrl(String familyName) {
		Url settings = null;
		if (settingsRootUrl == null) {
			return null;
		}
		settings = settingsRootUrl.getRelativeUrl(familyName);

		// The defaults copy is tried only when the user's file is absent and an install root could
		// be found.
		if (!VFS.exists(settings) && (getInstallRootUrl() != null)) {
			// If it's not in the user's settings tree, see if it's in the installation contents:
			Url defaultsNode = getInstallRootUrl().getRelativeUrl(defaultsDirName + "/" + familyName);

			if (VFS.exists(defaultsNode)) {
				try {
					// A failed copy is ignored; the settings URL is still returned and may point
					// to a file that does not exist.
					VFS.copy(defaultsNode, settings);
				} catch (IOException e) {
				}
			}
			// In this case it will get copied to the settings tree if possible
		}

		return settings;
	}

	/**
	 *  Gets the settings root URL.
	 */
	public static Url getSettingsRootUrl() {
		return settingsRootUrl;
	}

	/**
	 *  Gets the installation root URL. The class path entry containing this class is
	 *	located; its parent folder is the installation root, or the folder above that
	 *	if the parent is named "lib". Returns null if no such entry is found.
	 */
	public static Url getInstallRootUrl() {
		// The result is cached, so the class path is searched at most until a match is found once.
		if (installRootUrl == null) {
			// For each class path entry, check whether it contains PropertyManager.class
			// (trying the path for a folder and for a .jar). If it does, its parent
			// (skipping a "lib" folder) is the installation root.
			String path = System.getProperties().getProperty("java.class.path");
			// Class path entries are split on the platform separator, for example ';' on Windows
			// and ':' elsewhere.
			StringTokenizer toks = new StringTokenizer(path, File.pathSeparator);
			while (toks.hasMoreTokens()) {
				String file = toks.nextToken();
				try {
					File fl = (new File(file)).getCanonicalFile();
					Url f = new Url(fl);
					Url theClass;
					if (fl.isDirectory()) {
						// It's a folder
						theClass = f.getRelativeUrl("com/borland/primetime/properties/PropertyManager.class");
					} else {
						// For a non-folder entry the path is looked up inside the archive, using
						// the "]" separator this Url type expects.
						theClass = f.getRelativeUrl("]/com/borland/primetime/properties/PropertyManager.class");
					}
					if (VFS.exists(theClass)) {
						installRootUrl = f.getParent();
						String foldername = installRootUrl.getName();
						// An entry under a "lib" folder, for example root/lib/x.jar, yields root
						// rather than root/lib.
						if (foldername.toLowerCase().equals("lib")) {
							installRootUrl = installRootUrl.getParent();
						}
						return installRootUrl;
					}
				} catch (IOException e) {
					// An entry that cannot be resolved is skipped and the search moves on to the
					// next one.
					;
				}
			}
		}
		// Null when no class path entry contains this class.
		return installRootUrl;
	}

}
