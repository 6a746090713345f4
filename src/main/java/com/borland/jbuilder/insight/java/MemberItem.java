package com.borland.jbuilder.insight.java;

import com.borland.primetime.util.LocaleSort;

/**
 * Implements a list item corresponding to a Java class member
 */
public class MemberItem implements Comparable {
    private int mark;
    private String comparableString;
    private int modifiers;
    private int position;
    private boolean parametersNamed;

    /**
     * If true, the value for item originates from an inherited class, not from the class the code completion was invoked on.
     */
    private boolean inherited;

    private String ownerClassName;
    private String parameterSignature;
    private String parameterString;
    private String[][] parameters;
    private String type;
    private String name;
    private int category;
    public final static String TRACE = "MemberItem";

    /**
     * Return a String able to be displayed or output for debug purposes
     * @return a String representation of this MemberItem
     */
    public String toDebugString() {
	StringBuffer sb = new StringBuffer();
	sb.append("Name: [");
	sb.append(name);
	sb.append("], ");
	sb.append("Category: [");
	sb.append(categoryToDisplayName(category));
	sb.append("], ");
	sb.append("Type: [");
	sb.append(type);
	sb.append("], ");
	sb.append("Parameters: [");
	sb.append(parameters);
	sb.append("], ");
	sb.append("Owner: [");
	sb.append(ownerClassName);
	sb.append("]");
	sb.append("ComparableString: [");
	sb.append(getComparableString());
	sb.append("]");
	return sb.toString();
    }

    /**
     * Set the parameter names
     */
    public void setParameterNames(String[][] parms) {
	// Copies only the names row, index 1, for as many entries as this item has types; parms must
	// be at least that long.
	for (int i = 0; i < parameters[0].length; ++i) {
	    parameters[1][i] = parms[1][i];
	}
	setParametersNamed(true);
    }

    /**
     * Returns true if that parameters match that of this MemberItem
     */
    public boolean parametersMatch(String[][] that, String thatCategory, String thatOwnerName) {
	// Types compare by suffix, so an unqualified "String" matches "java.lang.String". The owner
	// name compares the same way. Both arrays and ownerClassName must be non-null.
	if (this.parameters[0].length != that[0].length) {
	    return false;
	}

	int i = 0;
	while (i < this.parameters[0].length && this.parameters[0][i].endsWith(that[0][i])) {
	    ++i;
	}
	if (i != this.parameters[0].length || !this.ownerClassName.endsWith(thatOwnerName)) {
	    return false;
	}

	return true;
    }

    public int compareTo(Object o) {
	// Uses the locale collator when one is set, otherwise plain String order. Anything that is not
	// a MemberItem is compared by its toString.
	if (LocaleSort.collator != null) {
	    if (o instanceof MemberItem) {
		return LocaleSort.collator.compare(getComparableString(), ((MemberItem)o).getComparableString());
	    } else {
		return LocaleSort.collator.compare(getComparableString(), o.toString());
	    }
	} else {
	    if (o instanceof MemberItem) {
		return getComparableString().compareTo(((MemberItem)o).getComparableString());
	    } else {
		return getComparableString().compareTo(o.toString());
	    }
	}
    }

    /**
     * Strips everything up to the last dot: "java.lang.String" gives "String"; a name with no dot
     * comes back whole, since lastIndexOf returns -1.
     */
    private static String unqualifiedName(String s) {
	return s.substring(s.lastIndexOf('.') + 1);
    }

    /**
     * Joins the unqualified parameter types, for example {"java.lang.String", "int"} gives
     * "String, int". It yields "" when there are no parameters, and the result is cached by
     * getParameterString.
     */
    private void buildParameterString() {
	if (parameters != null && parameters.length != 0 && parameters[0].length != 0) {
	    StringBuffer buf = new StringBuffer();

	    // append first parameter
	    buf.append(unqualifiedName(parameters[0][0]));

	    for (int i = 1; i < parameters[0].length; i++) {
		buf.append(", ");

		// append type of parameter i
		buf.append(unqualifiedName(parameters[0][i]));
	    }

	    this.parameterString = buf.toString();
	} else {
	    this.parameterString = "";
	}
    }

    private void buildParameterSignature() {
	// Only methods (category 8) get a signature, so every other category sorts and compares by
	// name alone.
	if (this.getCategory() != 8) {
	    this.parameterSignature = "";
	} else if (parameters != null && parameters.length != 0 && parameters[0].length != 0) {
	    StringBuffer buf = new StringBuffer();
	    buf.append("(");
	    buf.append(unqualifiedName(parameters[0][0]));
	    buf.append(" ");

	    buf.append(parameters[1][0] == null ? "p1" : parameters[1][0]);

	    for (int i = 1; i < parameters[0].length; i++) {
		buf.append(", ");

		// append type of parameter i
		buf.append(unqualifiedName(parameters[0][i]));
		buf.append(" ");

		// append name of parameter i
		buf.append(parameters[1][i] == null ? "p" + (i + 1) : parameters[1][i]);
	    }

	    buf.append(")");
	    this.parameterSignature = buf.toString();
	} else {
	    this.parameterSignature = "(";
	}
    }

    /**
     * Returns a String representation of this MemberItem
     */
    public String toString() {
	// Gives, for example, "Owner:<category text> foo(String, int) : void", with the parameter list
	// only for methods.
	return (ownerClassName == null ? "null" : ownerClassName) + 
	       ":" + 
	       categoryToDisplayName(category) +
	       " " + name + 
	       (category == 8 ? ("(" + getParameterString() + ")") : "") + 
	       " : " + 
	       type;
    }

    /**
     * Returns true if this MemberItem is a class, false otherwise
     */
    public boolean isClass() {
	return category == 16;
    }

    /**
     * Returns true if this MemberItem is a package, false otherwise
     */
    public boolean isPackage() {
	return category == 32;
    }

    /**
     * Returns true if this MemberItem is a method, false otherwise
     */
    public boolean isMethod() {
	return category == 8;
    }

    /**
     * Returns an array of Strings representing all possible displays for category
     */
    public static String[] getAllCategoryDisplayNames() {
	// Category 4 has no case of its own in categoryToDisplayName, so it takes the default text.
	return new String[] {categoryToDisplayName(1),
			     categoryToDisplayName(8),
			     categoryToDisplayName(2),
			     categoryToDisplayName(4)};
    }

    /**
     * Maps a category to a String suitable to display in the context box
     * @param category the category to be used
     * @return A String corresponding to the category
     */
    public static String categoryToDisplayName(int category) {
	// Every category other than 1, 2 and 8 (classes 16 and packages 32 included) maps to the same
	// default text.
	String ret = "";
	switch (category) {
	case 1:
	    ret = InsightStrings.get(62);
	    break;
	case 2:
	    ret = InsightStrings.get(77);
	    break;
	case 8:
	    ret = InsightStrings.get(68);
	    break;
	default:
	    ret = InsightStrings.get(35);
	    break;
	}

	return ret;
    }

    /**
     * Return a formatted String for use with a ListModel
     */
    public String getComparableString() {
	// Built once and cached. For method "foo" with types {"java.lang.String"} and names {"s"} this
	// gives "FOO (STRING S)"; a field "bar" gives "BAR " with a trailing space. Uppercasing makes
	// sorting case-insensitive.
	if (comparableString == null) {
	    comparableString = (name + " " + getParameterSignature()).toUpperCase();
	}

	return comparableString;
    }

    public static String toDisplayName(String name) {
	return name;
    }

    public boolean isDeprecated() {
	// True only when bit 0x10000 of the stored modifiers is set.
	return ((modifiers & 0x10000) != 0);
    }

    /**
     * This overloads rather than overrides Object.equals, so it is used only when the argument's
     * static type is MemberItem. Categories compare through categoriesMatch, not by equality.
     */
    public boolean equals(MemberItem mi) {
	return ((name + " " + getParameterSignature()).equals(mi.name + " " + mi.getParameterSignature()) &&

		// Any two categories among the lowest three bits count as compatible.

		categoriesMatch(this.getCategory(), mi.getCategory()));
    }

    private static boolean categoriesMatch(int categ1, int categ2) {
	// For example, 1 and 2 match because both use the low three bits, while 8 and 1 do not.
	return categ1 == categ2 || ((categ1 & 7) != 0 && (categ2 & 7) != 0);
    }

    public boolean isInherited() {
	return inherited;
    }

    public String getType() {
	return type;
    }

    /**
     * Returns the parameter list as a String
     * @return the parameter list as a String
     */
    public String getParameterString() {
	if (this.parameterString == null) {
	    buildParameterString();
	}

	return this.parameterString;
    }

    public String getOwnerClassName() {
	return ownerClassName;
    }

    /**
     * Used when display of the item should include the parameter list
     * @return name + parameters String
     */
    public String getParameterSignature() {
	if (this.parameterSignature == null) {
	    buildParameterSignature();
	}

	return this.parameterSignature;
    }

    public String[][] getParameters() {
	return parameters;
    }

    public String getCategoryDisplayName() {
	return categoryToDisplayName(category);
    }

    public int getCategory() {
	return category;
    }

    public String getName() {
	return name;
    }

    public void setParametersNamed(boolean p) {
	parametersNamed = p;
    }

    public boolean getParametersNamed() {
	return this.parametersNamed;
    }

    public void setModifiers(int modifiers) {
       this.modifiers = modifiers;
    }

    public int getModifiers() {
       return this.modifiers;
    }

    /**
     * Constructor.
     */
    public MemberItem (int category, String name, String type, String[][] parameters, String ownerClassName, boolean inherited, boolean parametersNamed, int modifiers) {
	this.category = category;
	this.name = name;
	// Keeps only the unqualified type name ("java.util.List" becomes "List"), so type must not be
	// null. The parameters array is stored as given, not copied.
	this.type = type.substring(type.lastIndexOf('.') + 1);

	this.parameters = parameters;

	this.inherited = inherited;
	this.ownerClassName = ownerClassName;
	this.parametersNamed = parametersNamed;
	this.modifiers = modifiers;
    }
}
