/*
 * Holds thirteen actions as final static fields, all built once in the static block when the class
 * is first initialized. initOpenTool only sets the title of the help-loading window. Each action
 * draws its strings from a run of three consecutive ResourceStrings indexes.
 */
package com.borland.jbuilder;

import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.WaitLoadingHelp;

public class JBuilderHelpAction {

  public static final BrowserAction ACTION_HelpBeansExpress;
  public static final BrowserAction ACTION_HelpdbSwingReference;
  public static final BrowserAction ACTION_HelpDataExpressReference;
  public static final BrowserAction ACTION_HelpSwingReference;
  public static final BrowserAction ACTION_HelpJavaReference;
  public static final BrowserAction ACTION_HelpWelcomeProject;
  public static final BrowserAction ACTION_HelpOpenToolsLinks;
  public static final BrowserAction ACTION_HelpJBuilderHomePage;
  public static final BrowserAction ACTION_HelpJBuilderReleaseNotes;
  public static final BrowserAction ACTION_HelpJBuilderTipOfDay;
  public static final BrowserAction ACTION_HelpJBuilderQuickTips;
  public static final BrowserAction ACTION_HelpJBuilderKeyboardMappings;
  public static final BrowserAction ACTION_HelpJBuilderEnvironment;


  /**
   * Calling this static method initializes the class, so the static block has already built all
   * thirteen actions before the title is set.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    WaitLoadingHelp.setTitle(ResourceStrings.get(181));
  }
  static {
    // Every call follows one pattern for a base index n: get(n), then the first character of
    // get(n+2), then get(n+1); here that is 138, 140, 139. An empty string at n+2 would make
    // charAt(0) throw and fail class initialization with ExceptionInInitializerError.
    ACTION_HelpJBuilderEnvironment = new HelpJBuilderEnvironmentAction(ResourceStrings.get(138), ResourceStrings.get(140).charAt(0), ResourceStrings.get(139));
    ACTION_HelpJBuilderKeyboardMappings = new HelpJBuilderKeyboardMappingsAction(ResourceStrings.get(150), ResourceStrings.get(152).charAt(0), ResourceStrings.get(151));
    ACTION_HelpJBuilderQuickTips = new HelpJBuilderQuickTipsAction(ResourceStrings.get(158), ResourceStrings.get(160).charAt(0), ResourceStrings.get(159));
    // Only this action and the home-page and open-tools actions also pass a BrowserIcons icon.
    ACTION_HelpJBuilderTipOfDay = new HelpJBuilderTipOfDayAction(ResourceStrings.get(165), ResourceStrings.get(167).charAt(0), ResourceStrings.get(166), BrowserIcons.ICON_TIPOFTHEDAY);
    ACTION_HelpJBuilderReleaseNotes = new HelpJBuilderReleaseNotesAction(ResourceStrings.get(144), ResourceStrings.get(146).charAt(0), ResourceStrings.get(145));
    ACTION_HelpJBuilderHomePage = new HelpJBuilderHomePageAction(ResourceStrings.get(141), ResourceStrings.get(143).charAt(0), ResourceStrings.get(142), BrowserIcons.ICON_HELPBORLANDONLINE);
    ACTION_HelpOpenToolsLinks = new HelpOpenToolsLinksAction(ResourceStrings.get(155), ResourceStrings.get(157).charAt(0), ResourceStrings.get(156), BrowserIcons.ICON_HELPBORLANDONLINE);
    ACTION_HelpWelcomeProject = new WelcomeProjectAction(ResourceStrings.get(168), ResourceStrings.get(170).charAt(0), ResourceStrings.get(169));
    ACTION_HelpJavaReference = new JavaReferenceAction(ResourceStrings.get(147), ResourceStrings.get(149).charAt(0), ResourceStrings.get(148));
    ACTION_HelpSwingReference = new HelpSwingReferenceAction(ResourceStrings.get(161), ResourceStrings.get(163).charAt(0), ResourceStrings.get(162));
    ACTION_HelpDataExpressReference = new HelpDataExpressReferenceAction(ResourceStrings.get(134), ResourceStrings.get(136).charAt(0), ResourceStrings.get(135));
    ACTION_HelpdbSwingReference = new HelpdbSwingReferenceAction(ResourceStrings.get(171), ResourceStrings.get(173).charAt(0), ResourceStrings.get(172));
    ACTION_HelpBeansExpress = new HelpBeansExpressAction(ResourceStrings.get(131), ResourceStrings.get(133).charAt(0), ResourceStrings.get(132));
  }
}
