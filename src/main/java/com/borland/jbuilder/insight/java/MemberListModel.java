/*
 * List of member items plus the context around them. startElements empties it, and the addElement
 * overloads all end in addElement(MemberItem), which counts items that lack parameter names.
 * fillParameterNames later names matching items until that count reaches zero, and sortMembers
 * followed by eliminateDuplicates puts the list in display order. Beside the items it keeps values
 * that callers set, such as package, imports, class name, the enclosing class and method with its
 * range, signature and parameters, a select flag and a message.
 */
package com.borland.jbuilder.insight.java;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

// ============================================================================
//  General object supporting sorting, adding elements, and other
//  processes for JavaInsight member support.
// ============================================================================
class MemberListModel extends Vector implements JavaInsightHost, ListModel
{

   // ----------------------------------------------------------------------------
   //  Sort the members by comparable string, then by name.
   // ----------------------------------------------------------------------------
	void sortMembers()
	{
		sort(new MemberItemComparator());
	}

   // ----------------------------------------------------------------------------
   //  Singlify the entries. Remove duplicates.
   // ----------------------------------------------------------------------------
	public void eliminateDuplicates(boolean isDeprecated)
	{
		// An empty list has nothing to compact, and elementAt(0) would throw on it.
		if(getSize() == 0)
			return;

		// forward is the next write slot; the slots before it hold the kept, compacted members.
		int forward = 1;
		MemberItem lastMember = (MemberItem)elementAt(0);

		// A deprecated first member is not kept when deprecated members are filtered out: forward
		// 0 makes the first surviving member overwrite slot 0 whether or not it equals that
		// member.
		if(isDeprecated && lastMember.isDeprecated())
			forward = 0;

		for(int element = 1; element < getSize(); element++)
		{
			MemberItem member = (MemberItem)getElementAt(element);

         // If checking for deprecated, then skip these
         if(isDeprecated && member.isDeprecated())
            continue;
			// Only neighbours are compared, using MemberItem's equals, so duplicates merge only
			// when they are adjacent, as after sortMembers. A new member is written to slot
			// forward. On a duplicate, a non-inherited method takes over the kept slot; failing
			// that, a copy whose category has any of its low three bits set and is smaller than
			// the kept one's takes it over.
			if(forward == 0 || !member.equals(lastMember))
			{
				lastMember = member;
				setElementAt(member, forward++);
			}
			else if(member.isMethod() && !member.isInherited())
				setElementAt(member, forward - 1);
			else if(((member.getCategory()) & 7) != 0 && member.getCategory() < getMemberAt(forward - 1).getCategory())
				setElementAt(member, forward - 1);
		}
		// Drops the stale tail. Example: [a, a, b] keeps a in slot 0, merges the second a into
		// that slot, writes b to slot 1, and ends with forward 2 and size 2.
		setSize(forward);
	}

	public boolean isSelect()
	{
		return select;
	}

	public void setPackage(String pack)
	{
		packageName = pack;
	}

	public String getPackage()
	{
		return packageName;
	}

	public void setIsSelect(boolean b)
	{
		select = b;
	}

	public Vector getImports()
	{
		return imports;
	}

	public void addImport(String imp)
	{
		imports.addElement(imp);
	}

	public void endElements()
	{
	}

	public void fillParameterNames(String memberName, String returnType, String [][] parameterTypes, String signature)
	{
		fillParameterNames(memberName,parameterTypes,signature);
	}

	public void addElement(int category, String returnType, String memberName, java.lang.String [][] parameterTypes, java.lang.String signature, boolean exception, int line)
	{
		// The parametersNamed flag is false only for category 8 entries with at least one
		// parameter type; every other entry counts as already named. Example: category 8 with
		// types {{"int"},{"x"}} is unnamed, while category 8 with null types is named.
		addElement(category, returnType,  memberName, parameterTypes, signature, exception, (category != 8 || parameterTypes == null || parameterTypes.length <=0 || parameterTypes[0].length <= 0), line);
	}

	public void startElements()
	{
		setClassName("");
		clear();
	}

	public void setClassName(String name)
	{
		className = name;
	}

	public String getEnvMethodSignature()
	{
		return envMethodSignature;
	}

	public String getEnvReturnType()
	{
		return envReturnType;
	}

	public String[] getEnvParameters()
	{
		return envParameters;
	}

	public void setEnvMethodSignature(String name)
	{
		envMethodSignature = name;
	}

	public void setEnvParameters(String[] parameters, String returnType)
	{
		// A null array stays null. Otherwise the array is copied, so later changes to the caller's
		// array do not reach the model; the strings themselves are shared.
		if(parameters == null)
			envParameters = null;
		else
		{
			envParameters = new String[parameters.length];
			System.arraycopy(parameters, 0, envParameters, 0,parameters.length);
		}
		envReturnType = returnType;
	}

	public void setEnvMethod(String name, int start, int end)
	{
		envMethod = name;
		envMethodStart = start;
		envMethodEnd = end;
	}

	public void setEnvClass(String name)
	{
		envClass = name;
	}


  // ----------------------------------------------------------------------------
  //  True while some members still lack their parameter names.
  // ----------------------------------------------------------------------------
	public boolean needsMethodsNamed()
	{
		// The count rises in addElement(MemberItem) for each unnamed item and falls in
		// fillParameterNames.
		return unnamedCount != 0;
	}

	public String getEnvClass()
	{
		return envClass;
	}

	public int getEnvMethodEnd()
	{
		return envMethodEnd;
	}

	public int getEnvMethodStart()
	{
		return envMethodStart;
	}

	public String getEnvMethod()
	{
		return envMethod;
	}

	public String getClassName()
	{
		return className;
	}

	public void fillParameterNames(String memberName, String[][] parameterTypes, String signature)
	{
		if(unnamedCount <= 0)
			return;

		// The loop stops early once the count reaches zero. Every unnamed item whose parameters
		// match the given types, name and signature is named, so one call can name more than one
		// item.
		for(int element = 0; element < getSize() && unnamedCount > 0; element++)
		{
			MemberItem func = (MemberItem)getElementAt(element);

			if(!func.getParametersNamed() && func.parametersMatch(parameterTypes, memberName, signature))
			{
				func.setParameterNames(parameterTypes);
				unnamedCount--;
			}
		}
	}

	public void sort(Comparator comparator)
	{
		// Works on the vector's backing array over the first elementCount slots only, so unused
		// null capacity is left out of the sort.
		Arrays.sort(elementData, 0, elementCount, comparator);
	}

	public void addElement(int category, java.lang.String returnType, java.lang.String memberName, java.lang.String [][] parameterTypes, java.lang.String signature, boolean exception, boolean parametersNamed, int line)
	{
		addElement(new MemberItem(category, returnType, memberName, parameterTypes, signature, exception, parametersNamed, line));
	}

	public void addElement(java.lang.String s)
	{
		// A bare string becomes a category 4 entry with the string as its return type and no name,
		// parameters or signature; since 4 is not 8, it counts as named.
		addElement(4, s, null, null, null, false, 0);
	}

	public void clear()
	{
		super.clear();
		imports.clear();
		setIsSelect(false);
	}

	public void addElement(MemberItem memberItem)
	{
		// Every overload that builds a MemberItem resolves to this method, which keeps
		// unnamedCount in step with the added items.
		super.addElement(memberItem);
		if(!memberItem.getParametersNamed())
			unnamedCount++;
	}

	public void removeListDataListener(ListDataListener listDataListener)
	{
	}

	public void addListDataListener(ListDataListener listDataListener)
	{
	}

  // ----------------------------------------------------------------------------
  //  Element and list model methods
  // ----------------------------------------------------------------------------
	public MemberItem getMemberAt(int i)
	{
		return (MemberItem)elementAt(i);
	}

	public Object getElementAt(int i)
	{
		return elementAt(i);
	}

  // ----------------------------------------------------------------------------
  //  Message to show ...
  // ----------------------------------------------------------------------------
	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public int getSize()
	{
		return elementCount;
	}

	public MemberListModel()
	{
	}

  // ----------------------------------------------------------------------------
  //  Properties
  // ----------------------------------------------------------------------------

	private String message;

  private String packageName;
	private boolean select;
  private Vector imports = new Vector(16);

	private String envMethodSignature;
	private String envReturnType;
	private String[] envParameters;

	private int envMethodEnd;
	private int envMethodStart;
	private String envMethod;
	private String envClass;

	private String className;
	private int unnamedCount;

  // ----------------------------------------------------------------------------
  //  Constants
  // ----------------------------------------------------------------------------
	public static final int COLUMNMASK = 1023;
	/**
	 * COLUMNMASK keeps the low 10 bits, the same width that LINESHIFT shifts past; for example
	 * 3077 & 1023 is 5 and 3077 >> 10 is 3.
	 */
	public static final int LINESHIFT = 10;

	public static final String TRACE = "JavaInsightListModel";
}
