/*
 * Supplies the deployment wizard's English text as a single positional array stored in the
 * inherited strings field of a string-array resource bundle.
 */
package com.borland.jbuilder.wizard.deployment;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{
  public ResTable() {
    // Entries are reached by index: the wizard code's ResourceStrings.getString calls line up with
    // these positions, e.g. 13 "Checking Dependencies" as the progress title, 23 "Deployment..."
    // as the action name and 25 "D" whose first character is its mnemonic. Inserting or removing
    // an entry shifts every later index, so new text belongs at the end. Repeated text such as
    // "<auto generate>" at 10 and 31 still fills two slots, and removing either would move every
    // later string. Entries containing {0} are format patterns that take an argument.
    strings = new String[] {
        "Add Class...", "Add File...",
        "Select additional files:", "Archive contents:",
        "Archive type:", "Compressed JAR",
        "Compressed ZIP", "To Disk",
        "Uncompressed JAR", "Uncompressed ZIP",
        "<auto generate>", "Browse...",
        "b", "Checking Dependencies",
        "Checking node dependencies...", "DataStore Licensing Note",
        "Don't prompt for this project again", "The selected nodes will be scanned to determine which classes they require.",
        "Select the nodes to scan for dependencies", "Dependency tree:",
        "Deploying file:", "Deploying Files", "Select the nodes to include in the archive.", "Deployment...", "Deploy the current project", "D", "Select the nodes to deploy",
        "Extract generated manifest file to project", "Help", "DeploymentWizard", "Untitled", "<auto generate>",
        "Archive Output File already exists: {0}  OK to overwrite?", "Archive Output Path ({0}) is not empty.  Deploy anyway?", "Archive Output Path does not exist: {0}", "Archive Output Path must be a directory for No Archive deployment: {0}",
        "Cannot create directory: {0}", "The Deployment Wizard was unable to find some classes required to deploy the selected files.",
        "If you continue, the files listed below will not be part of the deployment set and your archive may be incomplete.", "Cannot write to {0}",
        "Deployment of DataStore requires a separate Deployment License.", "For further licensing information, please refer to the LICENSE.TXT file in the JBuilder directory.",
        "Invalid Archive File: {0}", "JAR files must end in \".jar\"",
        "ZIP files must end in \".zip\"", "Manifest file {0} already exists.  Okay to overwrite?",
        "No files to deploy", "Deployment of VisBroker requires a separate Deployment License.",
        "For further licensing information, please refer to the LICENSE.TXT file in the JBuilder directory.",
        "Deployment Wizard Warning", "Manifest file:",
        "OK", "Output file:",
        "Processing class:", "Select a class or package",
        "Deployment Wizard Error", "File Exists",
        "VisiBroker Licensing Note"
    };
  }
}
