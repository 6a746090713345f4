/*
 * Supplies the English display text for the application's menus, actions, help entries, startup
 * options and status messages as one fixed array of strings. The only code is the constructor,
 * which fills the strings field inherited from StringArrayResourceBundle; reading entries back out
 * of that field is left to the superclass. An entry's meaning comes from its position, not from a
 * key stored beside it. ResTable_ja builds a parallel array whose entries line up with these
 * position by position, so the two files have to be edited together. No other state is kept, and
 * every instance builds a fresh array when it is created.
 */
package com.borland.jbuilder;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * English resource bundle.
 */
public class ResTable extends StringArrayResourceBundle {

    /**
     * Public and without parameters, so code that creates the bundle from its class name can
     * instantiate it; Java's ResourceBundle.getBundle creates class-based bundles this way. The
     * only thing it sets is the inherited strings field.
     */
    public ResTable() {
        // Entries are grouped by position rather than by name. A label is often followed by a
        // description and a single letter, as in "Go to Line...", "Go to line number", "l".
        // Placeholders such as {0} and {1} are numbered arguments in java.text.MessageFormat
        // style. In "No class found named ''{0}''" the doubled apostrophes become single quotes
        // around the argument when the text is formatted that way. Hyphenated identifiers such as
        // "file-open" and "debug-step-into" appear unchanged in the Japanese array. Leading spaces
        // on option descriptions and the trailing space in "*** Unable to create " are part of the
        // values. Inserting or deleting an entry shifts every later index, so ResTable_ja needs
        // the same change at the same place.
        strings = new String[]{
            "About...", "About JBuilder", "About JBuilder", "A", "About",
            "About JBuilder", "browser-cascade-all", "browser-exit",
            "browser-minimize-all", "browser-new", "browser-restore-all",
            "browser-tile-all", "close-projects", "debug-add-watch",
            "debug-enable-breakpoint", "debug-evaluate-modify", "debug-pause",
            "debug-reset", "debug-resume", "debug-run-to-cursor",
            "debug-run-to-end-of-method", "debug-show-breakpoint-properties",
            "debug-show-execution-point", "debug-step-into", "debug-step-out",
            "debug-step-over", "debug-toggle-breakpoint",
            "debug-view-breakpoints", "debug-view-tracing-disabled",
            "delegate-context-menu", "delegate-copy", "delegate-cut",
            "delegate-delete", "delegate-help", "delegate-incremental-search",
            "delegate-paste", "delegate-redo", "delegate-search",
            "delegate-search-again", "delegate-search-replace",
            "delegate-select-all", "delegate-undo", "close-other-windows",
            "close-window", "edit-default-project-properties",
            "edit-project-properties", "editor-context-menu",
            "editor-properties", "expand-message", "file-close",
            "file-close-all", "file-make", "file-open", "file-rebuild",
            "file-rename", "file-save", "file-save-all",
            "file-save-as", "merge-from-repository", "merge-from-workspace",
            "new-gallery", "next-browse-location", "next-file", "next-message",
            "next-window", "previous-browse-location", "previous-file",
            "previous-message", "print", "program-run", "project-make",
            "project-open", "project-rebuild", "project-save",
            "project-save-as", "search-browse-classes",
            "search-source-path", "split-window-horizontally",
            "split-window-vertically", "toggle-content-pane", "toggle-curtain",
            "toggle-message-pane", "toggle-project-pane",
            "toggle-status-pane", "toggle-structure-pane",
            "toggle-toolbar-pane", "toolbar-hide-all", "toolbar-show-all",
            "Browse Classes...", "Find the source for a class definition",
            "Browse Classes", "c", "Browse Classes", "Browser", "Browsers",
            "Browser options", "B", "Build", "Build", "Make / Rebuild", "B",
            "*** Unable to load the lightweight toolkit (lwtoolkit.jar).",
            "*** Make sure it's on the boot classpath.",
            "*** (e.g. -Xbootclasspath/p:lib/lwtoolkit.jar).",
            "Close", "c", "CodeInsight could not find a class or class member at caret position. Please check for syntax error in your code.",
            "Could not open file: \"{0}\"", "Debugger",
            "Delegates", "Edit", "E", "Editing", "Cut, Copy, Paste, etc...", "E", "File",
            "File", "New, Open, Close, Save, etc...", "F", "File", "F",
            "  Disables Swing's double-buffered painting for debugging purposes.",
            "Force GC", "g", "Go to Line...",
            "Go to line number", "l", "{0}MB used, {1}MB allocated",
            "Help", "Context, Help, etc...", "H", "BeansExpress",
            "Display help on BeanExpress", "x", "DataExpress Reference",
            "Display help on the DataExpress API Reference", "D", "Help documentation for {0} not found. Check the Documentation paths for the JDK, the project, and its Required Libraries.",
            "JBuilder Environment", "Display overview of JBuilder environment", "E",
            "JBuilder Home Page", "Display JBuilder Home Page at vendor.example using help viewer", "P",
            "Release Notes", "Late-breaking information for this release of JBuilder", "r",
            "Java Reference", "Display help on the Java API Reference", "J",
            "Keyboard Mappings", "Display list of keyboard shortcuts", "K",
            "Help", "H", "JBuilder OpenTools Links", "Display JBuilder OpenTools Resources Page at vendor.example using help viewer", "O",
            "Quick Tips", "Display a plethora of useful tidbits to enhance your JBuilder experience", "Q",
            "Swing Reference", "Display help on the Swing API Reference", "S", "A",
            "Tip of the Day", "Show the tip of the day dialog", "t", "Welcome Project (sample)",
            "Open the Welcome project", "W", "dbSwing Reference",
            "Display help on the dbSwing API Reference", "b",
            "Incremental Search", "Begin incremental search", "i",
            "Display configuration information",
            "  Displays system configuration information while loading.",
            "Info",
            "Copyright (c) 1996-2000 Example Vendor.  All Rights Reserved.",
            "JBuilder Help", "http://www.vendor.example/jbuilder", "http://www.vendor.example/jbuilder/resources/jbopentools.html",
            "Covered by U.S. patents including 5,787,431, 5,978,585, and other patents and pending patents.",
            "Java heap:", "Displays the license manager",
            "  Displays the license manager instead of starting JBuilder",
            "Licensed to:", "Miscellaneous", "Name", "Navigation",
            "Home, Back, Next, etc...", "N", "Next Tip", "n",
            "No class found named ''{0}''", "Disable splash screen",
            "  Disables the splash screen displayed while loading.",
            "  Turns on one or more options using either <optionname> or <optionname>=<value>",
            "Previous Tip", "p", "Product:", "Project", "Project", "P",
            "Run/Debug", "Run, Debug, etc...", "R", "Run", "R", "Search",
            "Search", "Search, Replace, etc...", "S", "Search", "S",
            "Find in Path...", "Find Text on Search Path", "p",
            "Show 'tip of the day' after launching", "s", "Split windows",
            "Team", "Tip of the Day", "Tools", "T", "Trial Expires in {0} Days",
            "Trial Expires Tomorrow", "*** Unable to create ", "Value",
            "Version control", "View", "V",
            "Welcome project not found.",
            "Window", "W"
        };
    }
}
