/*
 * Holds the fixed English texts used by the bundle code in this package, such as labels, warnings
 * and error messages. Each text sits at one position in a string array, and its index comment
 * gives that position.
 */
package com.borland.jbuilder.cmt.jb;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Inherits all lookup behaviour from StringArrayResourceBundle and only supplies the table.
 */
public class ResTable extends StringArrayResourceBundle
{
    /**
     * Fills the table once per instance, when the bundle is constructed.
     */
    public ResTable()
    {
        // Position is the only key, so removing or reordering an entry shifts every later one.
        // Repeated texts such as "Cancel" at 1 and 2 or "Help" at 28 and 29 hold separate slots
        // and must stay. Numbered placeholders are filled by number, not by order, so entry 57
        // places its {2} before its {1}. The comma after entry 59 is legal in a Java array
        // initializer.
        strings = new String[] {
			"IllegalAccessException - Class or Constructor not public?", //0
			"Cancel",	//1
			"Cancel",	//2
			"Serialization cancelled",	//3
			"Class is abstract",		//4
			"Cannot instantiate an Interface",	//5
			"cannot parse {0}",		//6
			"Class \'\'{0}\'\' is an interface",	//7
			"Could not find class {0}",		//8
			"Class \'\'{0}\'\' not found",		//9
			"Class or public constructor for the class not found: {0}",		//10
			"Failed to get array subscript for  {0}",	//11
			"Failed to create live value from {0} in {1}",	//12
			"Name:",		//13
			"N",		//14
			"Create ResourceBundle",		//15
			"Type:",		//16
			"T",		//17
			"{0} calling static method {1}",		//18
			"{0} evaluating arguments for {1}",		//19
			"{0} invoking {1}",		//20
			"{0} looking for method {1}",		//21
			"{0} processing BeanInfo class {1}",		//22
			"Could not serialize {0} due to {1}",		//23
			"Instance variable name",		//24
			"Field name already in use",		//25
			"Illegal field name",		//26
			"Instance variable name",		//27
			"Help",		//28
			"Help",		//29
			"instantiating proxy class {0} for {1} in place of {2}",		//30
			"live Assignment failed: ",		//31
			"Failed to create live instance for variable \'\'{0}\'\'. {1}",		//32
			"{0} of class {1} failed to load superclass {2}",		//33
			"Unable to evaluate {0}",		//34
			"Unable to obtain BeanInfo descriptor for {0}.",		//35
			"  This can happen if dependent libraries for {0} can not be found.",		//36
			"Class does not have a parameterless constructor",		//37
			"Warning: {0} (used by {1}) is not a valid JavaBean -- it needs a parameterless constructor",		//38
			"OK",		//39
			"Cannot change property -- file is readonly",		//40
			"Rename error",		//41
			"ResourceBundle Name",		//42
			"Resource {0} does not exist",		//43
			"Target ResourceBundle",		//44
			"ResourceBundle Error",		//45
			"The key \"{0}\" has an invalid character.  Only ASCII characters may be used.",		//46
			"Store text as string constant",		//47
			"Store text in ResourceBundle for localization",		//48
			"The key \"{0}\" already exists in ResourceBundle \"{1}\".",		//49
			"Generate key from component and property names",		//50
			"Generate key from string value",		//51
			"Resource Key",		//52
			"New...",		//53
			"Localizable Property Setting",		//54
			"Serialize {0} to a file",		//55
			"The serialized output file will be written to {0}.  Is that okay?",		//56
			"Warning: cannot set \"{0}\" property  for {2} -- {1}",		//57
			"Successfully serialized {0} to {1}",		//58
            "Switch back to the source view and correct the errors displayed at the top of the structure tree",      //59
        };

    }
}
