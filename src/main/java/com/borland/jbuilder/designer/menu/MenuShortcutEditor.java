/*
 * Adapts an AWT MenuShortcut to the JavaBeans PropertyEditor contract for a property sheet.
 * getAsText and setAsText convert between the shortcut and text built from two prefixes fetched by
 * index (0 and 1) from MenuResources, and getTags offers a fixed pick list in that same text form.
 * getJavaInitializationString emits source for the current value. Each successful setValue or
 * setAsText notifies the single registered listener.
 */
package com.borland.jbuilder.designer.menu;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.MenuShortcut;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

/**
  * This is a property editor to let user edit MenuShortcuts
  */


public class MenuShortcutEditor implements PropertyEditor {

	public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener)
	{
		// The argument is ignored: whatever listener is held is cleared.
		listener = null;
		return;
	}

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener)
	{
		// Only one listener is kept, so a second add replaces the first.
		listener = propertyChangeListener;
		return;
	}

	private void firePropertyChange()
	{
		// The event always carries a null old value under a fixed property name.
		if(listener != null)
			listener.propertyChange(new PropertyChangeEvent(this, "MenuShortcutEditor???", null, shortcut));
		return;
	}

	public boolean supportsCustomEditor()
	{
		return false;
	}

	public Component getCustomEditor()
	{
		return null;
	}

	public String[] getTags()
	{
		// The 53 slots hold one entry from resource 24 at slot 0, then 26 letters with the plain
		// prefix in slots 1 to 26 and with the shift prefix in slots 27 to 52; for example, i=2
		// ('C') fills tags[3] and tags[29].
		String[] tags = new String[53];

		tags[0] = MenuResources.getResource(24);

		String ctrlPrefix = MenuResources.getResource(0);
		String ctrlShiftPrefix = MenuResources.getResource(1);
		for(int i=0; i<26; i++)
		{
			String letter = (new Character((char)('A'+i))).toString();
			tags[i+1] = ctrlPrefix+letter;
			tags[i+1+26] = ctrlShiftPrefix+letter;
		}

		return tags;
	}

	public void setAsText(String text)
		throws IllegalArgumentException
	{
		String shiftPrefix = MenuResources.getResource(1);
		String plainPrefix = MenuResources.getResource(0);
		// Empty text, or any text containing resource 25, clears the shortcut. Each prefix branch
		// needs exactly one character after its prefix, so any other form ends in
		// IllegalArgumentException.
		if(text.length() == 0 || text.indexOf(MenuResources.getResource(25))!= -1)
		{
			shortcut = null;
			firePropertyChange();
		}
		else if(text.length() == shiftPrefix.length()+1 && text.indexOf(shiftPrefix) == 0)
		{
			// The char after the prefix is widened to the int key code, so 'Q' becomes key 81.
			shortcut = new MenuShortcut(text.charAt(shiftPrefix.length()), true);
			firePropertyChange();
		}
		else if(text.length() == plainPrefix.length()+1 && text.indexOf(plainPrefix) == 0)
		{
			shortcut = new MenuShortcut(text.charAt(plainPrefix.length()));
			firePropertyChange();
		}
		else
			throw new IllegalArgumentException(text);
		return;
	}

	public String getJavaInitializationString()
	{
		// Emits a null initializer if no shortcut is set, as getAsText returns empty text.
		if(shortcut == null)
			return "null";
		// The upper-cased key is emitted as its integer code, so a shortcut on 'a' yields "new
		// MenuShortcut(65)".
		int i = Character.toUpperCase((char)shortcut.getKey());
		if(shortcut.usesShiftModifier())
			return "new MenuShortcut("+i+", true)";
		else
			return "new MenuShortcut("+i+")";
	}

	public String getAsText()
	{
		if(shortcut == null)
			return "";
		// Here the upper-cased key stays a char, so it is appended as a letter: a shift shortcut
		// on 'a' gives the shift prefix followed by "A".
		char i = Character.toUpperCase((char)shortcut.getKey());
		if(shortcut.usesShiftModifier())
			return new String(MenuResources.getResource(1)+i);
		else
			return new String(MenuResources.getResource(0)+i);
	}

	public void paintValue(Graphics graphics, Rectangle rectangle)
	{
	}

	public boolean isPaintable()
	{
		return false;
	}

	public Object getValue()
	{
		return shortcut;
	}

	public void setValue(Object object)
	{
		// A value that is not a MenuShortcut fails the cast; null is accepted and still notifies.
		shortcut = (MenuShortcut)object;
		firePropertyChange();
		return;
	}

	private MenuShortcut shortcut;
	private PropertyChangeListener listener;
}
