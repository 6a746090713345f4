/*
 * Builds the wizard actions for new classes, interfaces, JavaBeans, dialogs, frames and panels,
 * plus one separate update action. Everything is built in the static initializer. Six icons are
 * loaded against this class, and then each action is built from ResourceStrings entries and one of
 * those icons. initOpenTool only registers the six prebuilt wizard actions with WizardManager, and
 * it can rely on the JVM finishing static initialization before any static method runs.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.Icons;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardManager;

import javax.swing.Icon;

public class JbxWizards {

  public static final WizardAction WIZARD_NewInterface;
  public static final WizardAction WIZARD_NewPanel;
  public static final WizardAction WIZARD_NewFrame;
  public static final WizardAction WIZARD_NewDialog;
  public static final WizardAction WIZARD_NewClass;
  /**
   * Unlike the wizard actions, this field is not final and initOpenTool does not register it. It
   * takes BrowserIcons.ICON_OBJECTS rather than an icon loaded here.
   */
  public static UpdateAction ACTION_NewClass;
  public static final WizardAction WIZARD_NewJavaBean;

  public static final Icon ICON_DIALOGWIZARD;
  public static final Icon ICON_JAVABEANWIZARD;
  public static final Icon ICON_INTERFACEWIZARD;
  public static final Icon ICON_PANELWIZARD;
  public static final Icon ICON_CLASSWIZARD;
  public static final Icon ICON_FRAMEWIZARD;
  /**
   * Its field initializer comes before the static block in the source, so it is already set when
   * the actions below are built.
   */
  public static final Icon ICON_BLANK = BrowserIcons.ICON_BLANK;

  /**
   * Both version arguments are ignored. Registration follows the fixed order class, interface,
   * JavaBean, dialog, frame, panel.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {

  WizardManager.registerWizardAction(WIZARD_NewClass);
  WizardManager.registerWizardAction(WIZARD_NewInterface);
  WizardManager.registerWizardAction(WIZARD_NewJavaBean);
  WizardManager.registerWizardAction(WIZARD_NewDialog);
  WizardManager.registerWizardAction(WIZARD_NewFrame);
  WizardManager.registerWizardAction(WIZARD_NewPanel);
 }

 /**
  * Caches the Class passed to Icons.getIcon. The first icon load fills it through loadClass, and
  * the other five loads reuse it.
  */
 static Class callerClass;

 static {

    ICON_FRAMEWIZARD = Icons.getIcon((callerClass == null ? (callerClass = loadClass("com.borland.jbuilder.wizard.jbx.JbxWizards")): callerClass), "FrameWizard.gif");

    ICON_CLASSWIZARD = Icons.getIcon((callerClass == null ? (callerClass = loadClass("com.borland.jbuilder.wizard.jbx.JbxWizards")): callerClass), "ClassWizard.gif");

    ICON_PANELWIZARD  = Icons.getIcon((callerClass == null ? (callerClass = loadClass("com.borland.jbuilder.wizard.jbx.JbxWizards")): callerClass), "PanelWizard.gif");

    ICON_INTERFACEWIZARD  = Icons.getIcon((callerClass == null ? (callerClass = loadClass("com.borland.jbuilder.wizard.jbx.JbxWizards")): callerClass), "InterfaceWizard.gif");

    ICON_JAVABEANWIZARD  = Icons.getIcon((callerClass == null ? (callerClass = loadClass("com.borland.jbuilder.wizard.jbx.JbxWizards")): callerClass), "BeanWizard.gif");

    ICON_DIALOGWIZARD  = Icons.getIcon((callerClass == null ? (callerClass = loadClass("com.borland.jbuilder.wizard.jbx.JbxWizards")): callerClass), "DialogWizard.gif");

  // Each wizard action gets a label, the first character of another entry, a description,
  // ICON_BLANK, its own icon and true. For the dialog action, positions 47, 51 and 49 in ResTable
  // hold "Dialog", "D" and "Creates a new dialog box". An empty entry would make charAt(0) throw
  // and fail class initialization.
  WIZARD_NewJavaBean  = new JavaBeanWizardAction(ResourceStrings.get(99), ResourceStrings.get(103).charAt(0), ResourceStrings.get(101), ICON_BLANK, ICON_JAVABEANWIZARD, true);


  ACTION_NewClass = new NewClassUpdateAction(ResourceStrings.get(109), ResourceStrings.get(111).charAt(0), ResourceStrings.get(110), BrowserIcons.ICON_OBJECTS);
  WIZARD_NewClass = new ClassWizardAction(ResourceStrings.get(112), ResourceStrings.get(114).charAt(0), ResourceStrings.get(113), ICON_BLANK, ICON_CLASSWIZARD, true);

  WIZARD_NewDialog  = new DialogWizardAction(ResourceStrings.get(47), ResourceStrings.get(51).charAt(0), ResourceStrings.get(49), ICON_BLANK, ICON_DIALOGWIZARD, true);

  WIZARD_NewFrame   = new FrameWizardAction(ResourceStrings.get(115), ResourceStrings.get(117).charAt(0), ResourceStrings.get(116), ICON_BLANK, ICON_FRAMEWIZARD, true);
  WIZARD_NewPanel   = new PanelWizardAction(ResourceStrings.get(118), ResourceStrings.get(120).charAt(0), ResourceStrings.get(119), ICON_BLANK, ICON_PANELWIZARD, true);
  WIZARD_NewInterface  = new InterfaceWizardAction(ResourceStrings.get(87), ResourceStrings.get(91).charAt(0), ResourceStrings.get(89), ICON_BLANK, ICON_INTERFACEWIZARD, true);

 }

 /**
  * Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
  * call can sit inside static initializer expressions.
  */
 static Class loadClass(String className) {

  try { return Class.forName(className);}
  catch(java.lang.ClassNotFoundException x) {  throw new java.lang.NoClassDefFoundError(x.getMessage());} }


}
