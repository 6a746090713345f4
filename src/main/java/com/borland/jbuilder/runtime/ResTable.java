/*
 * Resource bundle holding this package's user-visible text: labels, menu names, tooltips,
 * one-letter mnemonic characters and error messages. The constructor fills the inherited strings
 * field with a single ordered array and nothing else.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Extends StringArrayResourceBundle, which takes its text from the strings array set in the
 * constructor.
 */
public class ResTable
    extends StringArrayResourceBundle {
    /**
     * The only work done is assigning the array; no keys are listed, so each entry is identified
     * solely by its place in the order.
     */
    public ResTable() {
        // Inserting, removing or reordering an entry shifts the position of every later one, so
        // any change must keep that order in step with code that reads these strings by position.
        // Entries with {0} are MessageFormat-style placeholders, and the doubled apostrophes in
        // the terminate prompt follow that syntax for a literal quote. Repeated texts such as
        // "Run" or "Debug" and the letters after them are separate entries and cannot be merged
        // without moving the rest.
        strings = new String[] {

               "EJB", "Warning", "Applet", "Application",
                "Cannot create working directory: {0}.",
                "Cannot start Java runtime process\n",
                "Cannot write to working directory: {0}.\nContinue?",
                "Classic interpreter", "Clear All", "Client HotSpot", "Configurations...", "g",
                "Debug the applet contained in the HTML file with the applet viewer",
                "Debug", "D",
                "Debug the ejbs referenced in this jar file.  This menu item is disabled if no application server is set for the project.",
                "Debug", "D",
                "Debug the selected node as an application",
                "Debug",
                "Debug Project",
                "Debug active project",
                "D",
                "Debug Project",
                "o",
                "Debugger Update Intervals",
                "Default",
                "Define one or more runtime configurations",
                "Enable default JIT",
                "Enable bytecode verifier",
                "Error",
                "-- IOException starting Java runtime process --\n\n",
                "Process finished with exit code {0}.",
                "Extra options:",
                "Unable to start runtime due to incomplete configuration",
                "Invalid working directory: {0}.",
                "JSP/Servlet",
                "JSP Server",
                "Main class:",
                "m",
                "A public class must be declared in the selected node",
                "Cannot start application",
                "Process finished.",
                "Console output:",
                "Process is still active",
                "Process state:",
                "p",
                "Process {0}",
                "Reset",
                "Run the applet contained in the HTML file with the applet viewer",
                "Run", "R",
                "Run",
                "Environment settings used for running and debugging",
                "Run/Debug",
                "Run the ejbs referenced in this jar file.  This menu item is disabled if no application server is set for the project.",
                "Run", "R",
                "Run the selected node as an application",
                "Run",
                "Run Project",
                "Run active project",
                "n",
                "Run Project",
                "Runtime Configurations",
                "c",
                "Runtime Update Intervals",
                "Select Main Class for Project",
                "Server HotSpot",
                "Start the web server in debug mode and run this file",
                "Start the web server to debug this servlet",
                "Start the web server for a live run of this file",
                "Start the web server to run this servlet",
                "Terminate process ''{0}''?",
                "{0} ms",
                "Sun VM Options",
                "VM parameters:",
                "v",
                "Virtual Machine",
                "Web Debug", "D",
                "Web Run", "R",
                "Web Run"
        };
    }
}
