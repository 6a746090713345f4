/*
 * Static registry that files each WizardAction into one of two top-level action groups,
 * GROUP_Wizards or GROUP_Gallery, according to its gallery flag. Categorised actions go into a
 * subgroup created once per category and flag. initialize calls PrimeTime.initializeOpenTools with
 * "Wizard" only on its first call.
 */
package com.borland.primetime.wizard;

import com.borland.primetime.PrimeTime;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.BrowserIcons;

import java.util.HashMap;

public class WizardManager {

  /**
   * Subgroups keyed by category plus gallery flag; the map is created on the first categorised
   * registration.
   */
  private static HashMap groupsByKey;

  public static final ActionGroup
          GROUP_Wizards = new WizardActionGroup(StringResources.getString(19),
                  StringResources.getString(20).charAt(0), true);
  public static ActionGroup GROUP_Gallery = new WizardActionGroup(
          StringResources.getString(6), StringResources.getString(8).charAt(0),
          StringResources.getString(7), BrowserIcons.ICON_BLANK, true);

  private static boolean initialized;

  // Actions with no category go straight into the wizard group or the
  // gallery group.  Otherwise they go into a subgroup per category,
  // keyed by category and gallery flag.
  public static void registerWizardAction(WizardAction action) {
    boolean galleryWizard = action.isGalleryWizard();
    String category = action.getCategory();
    // A null category fails this test, so uncategorised actions take the else branches.
    if (category instanceof String) {
      if (groupsByKey == null) {
        groupsByKey = new HashMap();
      }

      // The key is the category text followed by true or false, so category Web with the gallery
      // flag gives Webtrue, and one category gets separate subgroups in the gallery and the wizard
      // menus.
      if (!groupsByKey.containsKey(category + galleryWizard)) {
        ActionGroup group = new ActionGroup(category,
                                            category.toCharArray()[0], true);
        groupsByKey.put(category + galleryWizard, group);
        if (galleryWizard) {
          GROUP_Gallery.add(group);
        }
        else {
          GROUP_Wizards.add(group);
        }
      }

      ((ActionGroup)groupsByKey.get(category + galleryWizard)).add(action);

    }
    else if (galleryWizard) {
      GROUP_Gallery.add(action);
    }
    else {
      GROUP_Wizards.add(action);
    }
    if (PrimeTime.isVerbose()) {
      System.out.println("  registerWizardAction: " + action.getShortText());
    }
  }

  /**
   * The synchronized flag check lets only the first of several concurrent callers call
   * initializeOpenTools.
   */
  public static synchronized void initialize() {
    if (!initialized) {
      initialized = true;

      PrimeTime.initializeOpenTools("Wizard");
    }
  }

}
