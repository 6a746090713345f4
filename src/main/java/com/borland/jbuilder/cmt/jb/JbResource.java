package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.FastStringBuffer;
import com.borland.primetime.vfs.Url;

/**
 * Base for one resource bundle of a project, held as rows of {key, value} pairs; edits change the
 * rows in memory and mark the resource modified until commit writes it out.
 */
public abstract class JbResource
{
	protected String[][] contents; 
	private static final String tag = "JbResource";
	private JBProject project;
	private String bundleName;
	private CmtComponents components;
	private boolean modified;

	protected abstract boolean findResourceImpl();
	protected abstract void commitImpl();
	public abstract String[][] getContents();

	/**
	 * Linear search by exact key; returns the first matching row or -1 when there is no match or
	 * no contents.
	 */
	private int findKeyIndex(String key)
	{
		String[][] sa = getContents();
		if (sa != null)
		{
			for (int r = 0; r < sa.length; r++)
			{
				if (sa[r][0].equals(key))
					return r;
			}
		}

		return -1;
	}

	protected void reparse()
	{
		contents = null;
	}

	protected CmtComponents getComponents()
	{
		// Cached after the first non-null lookup; while the project is null this returns null and
		// retries next time.
		if(components == null)
		{
		JBProject project = getProject();
		   	if(project != null)
				components = project.getComponents();
			}
		return components;
	}

	protected JBProject getProject() {
		return project;
	}

	protected void setBundleName(String bundleName) {
		this.bundleName = bundleName;
	}

	protected boolean isModified() {
		return modified;
	}

	protected void setModified(boolean modified) {
		this.modified = modified;
	}

	protected JbResource(JBProject project, String bundleName)
	{
		this.project = project;
		this.bundleName = bundleName;
	}

	public void commit()
	{
		// Nothing is written when no edit was made since the last commit; the flag clears only
		// after commitImpl returns.
		if (!modified)
			return;		
		commitImpl();
		modified = false;
	}

	public boolean changeKey(String currentKey, String newKey)
	{
		// return false if desired key exists
		if (keyExists(newKey))
			return false;

		// return false if current key doesn't exist (can`t rename)
		int r = findKeyIndex(currentKey);
		if (r < 0)
			return false;

		// everything checks out, lets change the key
		this.contents[r][0] = newKey;
		modified = true;
		return true;
	}

	public void setValue(String key, String value)
	{
		try
		{
			// Called for its side effect of loading contents before they are indexed directly
			// below.
			getContents();
			int r = findKeyIndex(key);
			if (r >= 0)
			{
				contents[r][1] = value;
			} else
			{
				// A new key is appended as one extra row at the end, so existing rows keep their
				// indexes.
				String[][] newContent = new String[contents.length + 1][2];
				int i;
	
				for (i = 0; i < contents.length; i++)
				{
					newContent[i][0] = contents[i][0];
					newContent[i][1] = contents[i][1];
				}
	
				newContent[i][0] = key;
				newContent[i][1] = value;
	
				contents = newContent;
			}
	
			// Any exception above is swallowed, so a failed set leaves modified unchanged and
			// reports nothing.
			modified = true;
		}
		catch(Throwable e)
		{
		}
	}
    /**
    * Sets the value of the given resource key.
    * Use this method when supplying unconverted source rather than actual text.
    *
    * @param key the key whose associated value is to be set
    * @param value the new value (non-normalized text)
    */
    public void setValueSource(String key, String value)
    {
		// the source of a string literal: its quotes are not part of the text
		if (value.length() > 1 && value.charAt(0) == '"' && value.endsWith("\""))
			value = value.substring(1, value.length() - 1);
		setValue(key, FastStringBuffer.sourceToText(value).toString());
	}

	public void remove(String key)
	{
		int r = findKeyIndex(key);
		if (r >= 0)
		{
			// The copy skips only row r, so the new array is exactly one shorter and keeps the
			// order of the rest.
			String[][] newContent = new String[contents.length - 1][2];
			for (int c = 0, d = 0; c < contents.length; c++)
			{
				if (c != r)
				{
					newContent[d][0] = contents[c][0];
					newContent[d++][1] = contents[c][1];
				}
			}

			contents = newContent;
			modified = true;
		}
	}

	public String getValue(String key)
	{
		getContents();
		int r = findKeyIndex(key);
		return r < 0 ? null : contents[r][1];
	}

	/**
	 * Returns the value of the given resource key.
	 * If the key is not found, a null pointer will be returned.
	 *
	 * @param key the key whose associated value is to be returned
	 * @return the value or null if the key is missing
	 */
	public String get(String key)
	{
		return getValue(key);
	}

	/**
	 * Returns the value of the given resource key or null if missing.
	 *
	 * @param key the key whose value is to be retrieved
	 */
	public String getString(String key)
	{
		return getValue(key);
	}

	public String uniqueKey(String key)
	{
		getContents();

		if (!keyExists(key))
			return key;

		// With n rows, the suffixes 1..n fit n+1 candidates into n occupied keys, so one must be
		// free; e.g. with 3 rows this tries key1, key2, key3, and the final return yields key4.
		int r = contents == null ? 0 : contents.length + 1;
		int c;
		for (c = 1; c < r; c++)
		{
			String test = key + Integer.toString(c);
			if (!keyExists(test))
				return test;
		}

		// Reached only when every tried suffix is taken; c is then one past the last tried value.
		return key + Integer.toString(c);
	}

	public boolean keyExists(String key)
	{
		return findKeyIndex(key) >= 0;
	}

	public boolean contains(String value)
	{
		String[][] sa = getContents();
		if (sa != null)
		{
			for (int r = 0; r < sa.length; r++)
			{
				if (sa[r][1].equals(value))
					return true;
			}
		}

		return false;
	}

	/**
	 * If key is missing then a boolean false will be returned.
	 *
	 * @param key the key to search for
	 * @return a flag indicating the key's presence
	 */
	public boolean containsKey(String key)
	{
		return keyExists(key);
	}

	public String getBundleName()
	{
		return bundleName;
	}

	/**
	 * Looks for an existing list bundle first, then a property bundle; only when neither is found
	 * and create is true is the user asked to make one.
	 */
	public static JbResource getInstance(JBProject p, String bundleName, boolean create, ResourceCallback callback)
	{
		if (p == null)
			return null;

		JbResource r = new JbListResource(p, bundleName);
		if (r.findResourceImpl())
			return r;

		r = new JbPropertyResource(p, bundleName);
		if (r.findResourceImpl())
			return r;

		return create ? createNewResource(p, bundleName, true, callback) : null;
	}

	public static JbResource getInstance(JBProject p, String bundleName)
	{
		return getInstance(p, bundleName, false, null);
	}

	public static JbResource getInstance(JBProject proj, String bundleName, boolean create)
	{
		return getInstance(proj, bundleName, create, null);
	}

	/**
	 * createUI is not consulted; the dialog is always shown.
	 */
	public static JbResource createInstance(JBProject proj, String bundleName, boolean createUI, ResourceCallback callback)
	{
		return createNewResource(proj, bundleName, true, callback);
	}

	protected static JbResource createNewResource(JBProject p, String bundleName, boolean create, ResourceCallback callback)
	{
		if (p == null)
			return null;

		if (create)
		{
			// The dialog is modal, so getResult is read only after the user closes it; a null
			// result means the user cancelled.
			CreateBundleDialog createFrame = new CreateBundleDialog(Browser.getActiveBrowser(), true);
			createFrame.setCallback(callback);
			createFrame.setBundleName(bundleName);
			createFrame.setType("ListResourceBundle");
			createFrame.setVisible(true);
			String newBundleName = createFrame.getResult();

			if (newBundleName != null)
			{
				// If the chosen name already names a bundle, that one is reused instead of making
				// another.
				JbResource test = getInstance(p, newBundleName, false, callback);
				if (test != null)
				{
					return test;
				} else
				if (createFrame.getBundleType().equals("ListResourceBundle"))
					return JbListResource.createNewResource(p, newBundleName);
				else
					return JbPropertyResource.createNewResource(p, newBundleName);
			}

			return null;

		} else
		{
			return JbListResource.createNewResource(p, bundleName);
		}
	}

	/** A new bundle's file becomes a node of the project, under its package's suggested parent. */
	static void addToProject(JBProject project, Url url, String bundleName)
	{
		int dot = bundleName.lastIndexOf('.');
		project.getNode(url).setParent(ProjectUtil.getSuggestedParent(project, dot < 0 ? "" : bundleName.substring(0, dot)));
	}

	protected static JbResource createNewResource(JBProject proj, String bundleName, boolean createUI)
	{
		return createNewResource(proj, bundleName, createUI, null);
	}
}
