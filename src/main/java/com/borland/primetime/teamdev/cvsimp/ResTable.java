package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * holds the resources for the cvsimp package
 */
public class ResTable extends com.borland.primetime.util.StringArrayResourceBundle {
  
  /**
   * MessageCatalog.text(n) returns the entry at position n counting from 0, so entry 25 is the
   * "does not exist" text and entry 93 is the missing-settings dialog title. Inserting, removing
   * or reordering a line shifts every number after it and changes the text callers show. New
   * entries therefore go at the end. Repeated texts such as "A" or "CVS Commit..." are separate
   * positions and must not be merged.
   */
  public ResTable(){
  // Several entries are joined by callers rather than used alone. CVSUtils concatenates entries 25
  // or 28, then 26, then 27, so the trailing "\n\n" and "\n" are what separate those pieces. The
  // {0} placeholders are filled in after the join, in that case with the repository path.
  // One-letter entries such as "n", "U" or "P" are mnemonics, and only their first character is
  // used, as MissingSettingsDialog does with entry 135. Entries 135, 136, 139, 140, 146 and 93
  // make up that dialog. Placeholders {0}, {1} and {2} are positional, so a translation may
  // reorder them but must keep every number its caller supplies. Entry 27 is a command line shown
  // to the user and should stay literally runnable.
  strings = new String[] {
  "A filesystem on the local area network."
  ,"A remote server that requires a username/password."
  ,"An external remote shell such as rsh or ssh."
  ,"Added binary extensions"//Indicates added binary extensions
  ,"Added to repository,needs commit"
  ,"Adding file {0}."
  ,"Advanced Users Note:\n"// User tips.
  ,"Autosave files before CVS operations"//This is a label for checkbox
  ,"A"
  ,"CVS"// CVS
  ,"CVS Version Not Supported"// Unsupported Version Dialog Title.
  ,"CVS operation cancelled by user: File must be saved first."// Canceled Save
  ,"CVS Checkout the current project"//Description
  ,"CVS Project Checkout..."// Checkout Action.
  ,"H"
  ,"Checking out project {0}."// Checkout msg
  ,"CVS Commit all changes to the current project."//Description
  ,"CVS Project Commit..."// Commit Action
  , "Unable to perform CVS Commit operation.\nA CVS Update is required.\n\nOne or more files has been modified in this repository since last checkout\nrequiring a CVS Update be performed before a Commit can be done."// msg
  ,"O"
  ,"CVS Confirm Save"// Confirm Save
  ,"Create a new module on the CVS server."// description
  ,"J"
  ,"CVS Project Create Module..."//Import Action Short Text.
  ,"Importing project {0}."//  Status msg. 
  ,"The directory \"{0}\" does not exist.\n\n"
  ,"To create a repository at this location, type the following at the command prompt:\n"
  ,"cvs -d :local:{0} init"
  ,"The directory \"{0}\" is not a valid CVS repository.\n\n"
  ,"CVS Log Message"
  ,"CVS Login Error"
  ,"CVS Logon Failed"
  ,"CVS Logon Password"
  ,"V"
  ,"CVS Version Control System"
  ,"The CVS Client is either not installed or not located in your PATH.\nPlease install CVS or add CVS to your PATH settings.\n\nClick Help for more information on installing CVS."
  ,"CVS Not Found"
  ,"CVS operation aborted"
  ,"{0}: CVS operations can only be performed on files that are located in the current project''s directory tree."
  ,"CVS Project Status"
  ,"Retrieving source for revision # {0}."
  ,"CVS Status"// TitleBar
  ,"This file's local changes conflict with what is in the repository."
  ,"CVS status for this file is not applicable."
  ,"Update the current project with what is on the repository."//description
  ,"CVS Project Update..."// Project Update Action
  ,"P"
  ,"Your CVS client's version is not supported.\nPlease install CVS version 1.10 on your system.\n\nClick Help for more information on installing CVS."
  ,"CVS Warning"
  ,"File types added by Borland JBuilder"// DESCRIPTION
  ,"Cannot restore the output path from the original project directory"// ERROR
  ,"Cannot restore the backup path from the original project directory"
  ,"Changed locally"
  ,"Changes from the Repository"// TAB LABEL
  ,"CVS Commit..."// ACTION LONGTEXT
  ,"Commit the selected file(s)"//DESC
  ,"V"// MNE
  ,"Checking whether {0} is under CVS."
  ,"Checking to see if file is under CVS control."
  ,"Checking in project {0}."
  ,"Commit the current file"// SHORT TEXT
  ,"CVS Commit..."// LONG TEXT
  ,"CVS Commit \"{0}\"..."// Commit One file message 
  ,"CVS Commit Files..."// Commit multiple files message 
  ,"C"// MNE
  ,"Commiting the file {0} to a CVS repository."
  ,"Commiting a group of files to a CVS repository."
  ,"All changes you have made since the last CVS update of \"{0}\" will be lost. Should it be reverted now?"
  ,"CVS Confirm Revert"
  ,"Conflict occurred for {0}"
  ,"Your project \"{0}\" had some merge conflicts."
  ,"Your project \"{0}\" had a merge conflict."
  ,"Someone else has changed the settings in this project file, "
  ,"and those changes conflict with yours. \n\n"
  ,"Where the text conflicted, the older line of code has been commented out.\n\n"
  ,"Here is the list of lines that had conflicts: \n"
  ,"The conflict was found at line "
  ,"<!-- "
  ,"Connection type"
  ,"Could Not delete file: \"{0}\".  Error: {1}"
  ,"Could NOT save file: \"{0}\".  Error: {1}"
  ,"Add the current file"
  ,"CVS Add..."
  ,"CVS Add \"{0}\"..."// add message > single file
  ,"CVS Add Files..."// add message > multiple files
  ,"Add the selected file(s)"
  ,"A"
  ,"Remove the current file"
  ,"CVS Remove..."
  ,"CVS Remove \"{0}\"..."
  ,"CVS Remove Files..."
  ,"Remove the selected file(s)"
  ,"R"
  ,"CVS Repository Settings Incomplete"
  ,"Performing update for project dir {0}."
  ,"Performing update for group of files."
  ,"Cannot open the file \"{0}\" for reading."
  ,"Please enter the reason for changing the above files:"
  ,"Cannot create the temporary directory {0} to checkout administraive files for CVS. \nJBuilder will not configure the list of files to be treated as binary. Do you want to contoinue ?"
  ,"Cannot write the HTML file {0}."
  ,"Cannot restore the project file {0}."
  ,"Unable to perform project commit. {0} is not a directory. "
  ,"Could not checkout the project {0}."
  ,"Could not rename the project directory {0} to {1} .\nA file in the project directory is likely in use by another program such as a file manager."
  ,"If you continue, binary files could be damaged in the repository.\nTo correct this situation you should contact your CVS administrator.\n\nDo you want to continue ?"
  ,"Failed to create the module \"{0}\" in the CVS repository. CVS returned the following error:\n"
  ,"The module \"{0}\" already exists in the repository.\nTo add files to it you should checkout the module first."
  ,"Module {0} does not exist in the repository."
  ,"Unable to perform project update. {0} is not a directory."
  ,"Ext"
  ,"E"
  ,"This file has been removed."// Tells the string with which the status Need Remove file is shown in the status tab
  ,"This file has been changed in the repository."
  ,"This file has been changed locally."// Tells the string with which the status LocalChange is shown in the status tab
  ,"This file has been changed both locally and in the repository."// Tells the string with which the status merge is shown in the status tab
  ,"File is binary. Content not shown."
  ,"Project Update: {0} is no longer pertinent."
  ,"This file is not currently under CVS." // Tells the string with which the status Need add is shown in the status tab
  ,"This file's status is unchanged."
  ,"Has conflicts"// Tells the string with which the status Conflict file is shown in the status tab
  ,"\"{0}\" is not under CVS control."
  ,"Local"// Access Method for Local repository
  ,"L"// Mnemonic for the Local Access Method
  ,"Login error: "// Login Error Message.
  ,"Login settings"
  ,"Merge Conflict"// Merge conflict
  ,"Merge conflict start line"
  ,"\"{0}\": {1} at line {2}"// format string
  ,"Merge Conflicts"// dialog title
  ,"Module name:"// this is a lable for a textfield
  ,"M"
  ,"Module location"
  ,"Needs checkout"
  ,"Needs merge"
  ,"Needs to be removed"
  ,"n"// Mne for Never show this dialog again
  ,"Never show this dialog again"// Never show this dialog again
  ,"Warning: could not commit the changes to cvswrapper. Probably not authorized."
  ,"Not in repository"
  ,"OK"// OK
  ,"One or more settings for project's CVS repository were found to be incomplete."
  ,"Operation aborted by user choice"
  ,"Output not shown."
  ,"PServer"// Access method for PServer
  ,"P"// Mnemonic for the PServer Access Method
  ,"Perform CVS operations."// Description
  ,"Please complete required information in the Project Properties \"Team\" page."
  ,"Please enter the CVS password for username \"{0}\"."
  ,"Invalid username, password, or CVS repository.\nPlease re-enter the CVS password for username \"{0}\"."
  ,"Project Conflict Detected"// TITLEBAR
  ,"Project Properties"// Project Properties
  ,"Remote shell:"// leading label text for field
  ,"T"// TAB mne.
  ,"CVS Remove \"{0}\"..."// Remove one file from CVS repository
  ,"Removing file {0}."
  ,"Changed in the repository"// TAB LABEL
  ,"Repository path:"// leading label text for field
  ,"R"// TAB mne.
  ,"Retrieving CVS version info."
  ,"Retrieving CVS Status for {0}."
  ,"Retrieving the CVS Status for a file."
  ,"Retrieving the status of the files in directory {0}."
  ,"Retrieving revisions for {0}."
  ,"Server:"// leading label text for field
   ,"Show console messages"// Option: show console msgs
  ,"CVS File Status..."// ACTION LONGTEXT  
  ,"CVS Status for \"{0}\"..."// status message > single file
  ,"S"// MNE
  ,"status unknown"
  ,"Status of the current file"// ACTION DESC
  ,"Status of the selected file(s)"//  ACTION DESC
  ,"The file \"{0}\" needs to be saved before this CVS operation can occur. Should it be saved now?" //Confirm Save 1 file
  ,"Unable to connect to CVS Server named \"{0}\" for CVS login."// Unable to Connect to CVS login Server.
  ,"Unable to create local project file named \"{0}\"."// Unable to create local project file.
  ,"Unmodified"
  ,"Update (merge) the current file" // short text
  ,"CVS Update (Merge)..."// longText
  ,"CVS Update (Merge) \"{0}\"..."// update one file message
  ,"CVS Update (Merge) files..."// update multiple file message
  ,"U"
  ,"Update (merge) the selected file(s)"// update multiple
  ,"Project Update: {0} updated with a conflict."
  ,"Project Update: {0} updated with repository changes."
  ,"Username:"// leading label text for field
  ,"U"// mne for username...
  ,"Team" // group title
  ,"View Log Entry"// menu item View Log Entry...
  ,"Look at the revision comments."// Description for View Log entry action
  ,"l"// Mne for look at revisions
  ,"Changes in the Workspace"// TAB LABEL
  ,"C"// Mne for Changes in the Workspace
  
  
  };
  }
}
