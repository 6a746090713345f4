/*
 * Abstract action that launches a wizard: actionPerformed finds the Browser from the event source
 * and passes it to invokeWizard. invokeWizard gets the wizard from createWizard. When there is
 * one, it shows a WizardDialog and then repaints the browser. When createWizard returns null, it
 * writes a formatted message in red to the browser's status view. The category and the gallery
 * flag are kept as action values, which WizardManager reads when it places the action.
 */
package com.borland.primetime.wizard;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

//   This class is used to wrap actions and launches a wizard instead.
//   Derived classes need to override createWizard to create the
//   wizard the action should invoke.

public abstract class WizardAction extends UpdateAction {

   /**
    * Action value keys; WizardManager reads both through getCategory and isGalleryWizard when
    * placing the action.
    */
   public static final String CATEGORY = "Category";
   public static final String GALLERY_WIZARD = "GalleryWizard";

   /**
    * Declared final, so subclasses supply a wizard through createWizard rather than changing how
    * it is launched.
    */
   public final void actionPerformed(ActionEvent e)
   {
      invokeWizard(Browser.findBrowser(e.getSource()));
   }

   /**
    * Can also be called directly; with a null browser there is no repaint, and a missing wizard is
    * reported nowhere.
    */
   public final void invokeWizard(Browser browser)
   {
      Wizard wizard=null;
      wizard=createWizard();
      if (wizard!= null) {
         WizardDialog wizardDialog=
            new WizardDialog(browser,wizard);
         wizardDialog.show();
         if (browser!=null)
           browser.repaint();
         }

      else {
        if (browser!=null)
          browser.getStatusView().setText(
            com.borland.primetime.util.Strings.format(
              StringResources.getString(15), getShortText()), Color.red);
        }
   }

// Derived classes create the wizard this action invokes; returning null
// reports the wizard as not implemented.
   protected abstract Wizard createWizard();

   // Category under which the action is grouped in the wizard menus.
   public String getCategory() {
      Object constant;
      constant=getValue(CATEGORY);
      // Returns null when no category was set; any other stored value comes back through toString.
      return (constant!=null) ? constant.toString() :null;
   }

   public void setCategory(String category) {
      putValue(CATEGORY,category);

   }

   public boolean isGalleryWizard() {
         Object constant = getValue(GALLERY_WIZARD);

      // A missing or non-Boolean value counts as false.
      if (constant instanceof Boolean)
         return ((Boolean)constant).booleanValue();
      return false;

   }

   public void setGalleryWizard(boolean galleryWizard) {
      putValue(GALLERY_WIZARD,new Boolean(galleryWizard));

   }

   public WizardAction(String name, char mnemonic, String shortText,
                       Icon icon, Icon largeIcon, boolean galleryWizard,
                       String category) {
      super(name, mnemonic, shortText, icon);
      putValue("LargeIcon", largeIcon);
      putValue(GALLERY_WIZARD, new Boolean(galleryWizard));
      putValue(CATEGORY, category);
   }


   /**
    * Sets no category, so WizardManager puts this action directly into the gallery group or the
    * wizard group.
    */
   public WizardAction(String name,char mnemonic,String shortText,Icon icon,Icon largeIcon, boolean galleryWizard) {
     super(name, mnemonic, shortText, icon);
     putValue("LargeIcon", largeIcon);
     putValue(GALLERY_WIZARD, new Boolean(galleryWizard));
   }

   /**
    * This and the following constructors set neither the gallery flag nor a category, so
    * isGalleryWizard is false and getCategory is null.
    */
   public WizardAction(String name, char mnemonic, String shortText, Icon icon,
                       Icon largeIcon) {
      super(name, mnemonic, shortText, icon);
      putValue("LargeIcon", largeIcon);
   }

   public WizardAction(String name,char mnemonic,String shortText,Icon icon) {
      super(name,mnemonic,shortText,icon);
      }

  public WizardAction(String name,char mnemonic,String shortText) {
      super(name,mnemonic,shortText);
      }

   public WizardAction(String name,char mnemonic) {
      super(name,mnemonic);
      }

   public WizardAction(String name) {
      super(name);
      }

   public WizardAction() {
      super();
      }

}
