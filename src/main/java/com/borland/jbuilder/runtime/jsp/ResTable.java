package com.borland.jbuilder.runtime.jsp;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * A class designed to hold all the strings which will be displayed on
 * the UI for the web server package.
 */

public class ResTable extends StringArrayResourceBundle
{
  public ResTable()
  {
    // Positions are fixed: callers look strings up by index, so entries must not be reordered or
    // removed, and each mnemonic entry must hold at least one character.
    strings = new String[]
    {
      "Add", // 00 IDX_Add
      "a", // 01 IDX_AddMnemonic
      "Choose file or servlet to launch", // 02 IDX_StartPageTitle
      "Context parameters", // 03 IDX_ContextParameters
      "Context path:", // 04 IDX_ContextPath
      "c", // 05 IDX_ContextPathMnemonic
      "Context paths (other than the empty root context)\nmust start with a slash", //06 IDX_ContextPathSlash
      "Disable tracing into server classes", // 07 IDX_DisableServerClasses
      "t", // 08 IDX_DisableServerClassesMnemonic
      "d", // 09 IDX_DocumentBaseMnemonic
      "Document base:", // 10 IDX_DocumentBase
      "Echo HTTP commands to Standard output", // 11 IDX_EchoHTTPCommands
      "e", // 12 IDX_EchoHTTPCommandsMnemonic
      "Host name:", // 13 IDX_HostName
      "h", // 14 IDX_HostNameMnemonic
      "HTML file (*.jsp; *.shtml; *.html; *.htm)", // 15 IDX_HTMLFiles
      "Initiating web server shutdown....", // 16 IDX_Shutdown
      "Port must be an integer", // 17 IDX_InvalidPort
      "Keep generated files", // 18 IDX_KeepGeneratedFiles
      "k", // 19 IDX_KeepGeneratedFilesMnemonic
      "Web server launched", // 20 IDX_Launched
      "Parameter", // 21 IDX_Parameter
      "Port number:", // 22 IDX_PortNumber
      "p", // 23 IDX_PortNumberMnemonic
      "Preparing to launch web server...", // 24 IDX_Preparing
      "Query string:", // 25 IDX_QueryString
      "q", // 26 IDX_QueryStringMnemonic
      "Remove", // 27 IDX_Remove
      "r", // 28 IDX_RemoveMnemonic
      "Search for unused port", // 29 IDX_SearchUnused
      "n", // 30 IDX_SearchUnusedMnemonic
      "IDE options", // 31 IDX_OptionsTab
      "s", // 32 IDX_ServerMnemonic
      "Server:", // 33 IDX_Server
      "Server options", // 34 IDX_ServerTab
      "Web server stopped successfully", // 35 IDX_Stopped
      "Setup...", // 36 IDX_EditServer
      "u", // 37 IDX_SetupMnemonic
      "Start file/class:", // 38 IDX_StartFileClass
      "f", // 39 IDX_StartFileClassMnemonic
      "Stop request failed, web server process terminated", // 40 IDX_StopFailed
      "Use integrated browser (Web View)", // 41 IDX_UseIdeBrowser
      "i", // 42 IDX_UseIdeBrowserMnemonic
      "Value", // 43 IDX_Value
    };
  }
}
