/*
 * Default string table for the EJB wizards, read by position rather than by key, so each entry's
 * place in the array is what the code depends on.
 */
package com.borland.jbuilder.wizard.ejb;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * The strings array set in the constructor is the bundle's entire content; the base class serves
 * lookups from it.
 */
public class ResTable extends StringArrayResourceBundle
{
	public ResTable()
	{
		// Entries pair label text with a one-letter entry that follows it and is used as a
		// mnemonic (EjbGroupPage takes charAt(0) of such an entry, for example "w" after
		// "New..."). Inserting or removing an entry shifts every later position, so ResTable_ja
		// must change in step. The trailing comma after the last element is legal Java and adds no
		// element.
		strings = new String[]
		{
			"Available EJB groups:",
			"Bean managed persistence entity bean",
			"Bean managed persistence",
			"b",
			"Bean home name (JNDI):",
			"j",
			"e",
			"Container managed persistence entity bean",
			"Container managed persistence",
			"c",
			"c",
			"Generate Enterprise JavaBeans Interfaces",
			"EJB Interfaces...",
			"E",
			"Enterprise JavaBean Interfaces Wizard",
			"Generate headers",
			"h",
			"Name of new EJB component:",
			"Enterprise",
			"Create a new Enterprise JavaBean component",
			"Enterprise JavaBean",
			"Enterprise JavaBean Wizard",
			"Creates a new Enterprise JavaBean",
			"Fill in the fields below to set the package, name, base class, and other options for the Enterprise JavaBean component which will be created.",
			"E",
			"Select the EJB group to which to write EJB deployment information. ",
			"If your project does not have an existing EJB Group, you may create one using the New button.",
			"Enterprise bean class:",
			"Enterprise",
			"Entity bean type",
			"Error",
			"Generate headers",
			"g",
			"Home interface class:",
			"h",
			"The EJB Interfaces Wizard can only be run on java classes which implement the javax.ejb.EntityBean or javax.ejb.SessionBean interfaces.",
			"EJB Interfaces Error",
			"Set the names of the EJB interface classes that will be generated. Also, set the bean home name, which is how the bean will be identified through JNDI.",
			"Set EJB interface names",
			"EJB Interfaces Warning",
			"Invalid class name",
			"Invalid Home interface name specified.",
			"Invalid Remote interface name specified.",
			"Select EJB group",
			"The list below contains all of the public methods in your Enterprise JavaBean component. Select the ones you wish to expose in the remote interface.",
			"Select business methods to expose",
			"New...",
			"w",
			"No Home interface name specified.",
			"No JNDI identifying name specified.",
			"No Remote interface name specified.",
			"The targetted application server does not support primitive type primary keys",
			"Home interface file already exists.  Overwrite?",
			"Home and Remote interface files already exist.  Overwrite?",
			"Remote interface file already exists.  Overwrite?",
			"The EJB Interfaces Wizard can only be run on java files without syntax errors.",
			"Primary key class:",
			"r",
			"Remote interface class:",
			"r",
			"Session bean type",
			"Session synchronization",
			"y",
			"Stateful",
			"f",
			"Stateful session bean",
			"t",
			"Stateless",
			"l",
			"Stateless session bean",
			"s",
			"@todo: Implement this method",
		};
	}
}
