/*
 * Dialog that hosts a Wizard, keeping its pages in a WizardPageList indexed by currentStep, with
 * totalSteps for the count. Construction picks an owner frame and, on Linux, enlarges the shared
 * default size. initDialog labels the buttons and asks the wizard for the first page; without one
 * it stops early, and show() then does nothing. Next asks wizard.next for the following page and
 * stores it at the next index, Back reshows an earlier stored page, and Finish calls
 * wizard.finish, which may return a page to show instead of closing. showStep, setTotalSteps and
 * setNextEnabled recompute which buttons are enabled and which is the default.
 */
package com.borland.primetime.wizard;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.VetoException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class WizardDialog extends com.borland.primetime.ui.DefaultDialog implements
  WizardHost {

   Wizard wizard;
   WizardPageList pages;
   /**
    * Index of the page on display; it is 0 until showStep changes it.
    */
   int currentStep;
   /**
    * Set from wizard.initTotalSteps in initDialog and by setTotalSteps; it decides which of Back,
    * Next and Finish are enabled and the format of the title.
    */
   int totalSteps;
   JPanel pagePanel;
   Browser browser;

   JButton backButton;
   JButton nextButton;
   JButton finishButton;
   JButton cancelButton;
   JButton helpButton;
   com.borland.primetime.ui.ButtonStripConstrained buttonStrip = new
           com.borland.primetime.ui.ButtonStripConstrained();

   /**
    * Help goes to the wizard together with the current page; nothing happens if that index holds
    * no page.
    */
   void showHelp() {

           WizardPage page =null;
           page=pages.getPage(currentStep);
           if (page!=null) wizard.help(page,this);
          }

   void finishWizard() {
      try {
         // finish receives the current page; a VetoException skips both showing a page and
         // dispose, so the dialog stays open unchanged.
         WizardPage page =wizard.finish(pages.getPage(currentStep),this);

         // A returned page means the wizard does not want to finish yet;
         // show that page instead.
         if (page!=null) {
            //  Sanity check, if no such page in page list, just ignore.
            int ix=pages.indexOf(page);
            if (ix>-1)
              showStep(ix);
            }
         else
              dispose();
         }

       catch (VetoException ex) {
         }
    }

   /**
    * Asks the wizard for the page after the current one and stores it at the next index, replacing
    * any page kept there from an earlier pass; a VetoException keeps the current step.
    */
   void goToNextPage() {
      try {
         WizardPage nextPage=
            wizard.next(pages.getPage(currentStep),this);
         pages.setPage(currentStep+1,nextPage);
         showStep(currentStep+1);
      }
      catch (VetoException ex) {

      }
   }

     void goToPreviousPage() {

        // Back reuses the page already stored at the earlier index without asking the wizard;
        // showStep keeps Back disabled at step 0.
        showStep(currentStep-1);
     }

   /**
    * Hiding the component while it is swapped in and calling updateComponentTreeUI give a reused
    * page the current look and feel before it reappears.
    */
   void showStep(int step) {

      Component pageComponent =
              pages.getPage(step).getPageComponent(this);
      pageComponent.setVisible(false);
      javax.swing.SwingUtilities.updateComponentTreeUI(pageComponent);
      pagePanel.removeAll();

      // Deactivate the prior active page
      if (step != currentStep)
         pages.getPage(currentStep).deactivated();

      pagePanel.add(pageComponent, BorderLayout.CENTER);
      currentStep=step;
      // With 3 steps: step 0 enables only Next, step 1 enables Back and Next, and step 2 enables
      // Back and Finish.
      backButton.setEnabled(currentStep >0);
      nextButton.setEnabled(currentStep < totalSteps-1);
      finishButton.setEnabled(currentStep ==totalSteps-1);
      // The default button is Next when it is enabled and visible, otherwise Finish if enabled,
      // otherwise none.
      if (nextButton.isEnabled() && nextButton.isVisible()) {
        setDefaultButton(nextButton);
         }
      else if (finishButton.isEnabled()) {
        setDefaultButton(finishButton);
         }
      else
        setDefaultButton(null);

      updateTitle();
      pageComponent.setVisible(true);
      this.repaint();
      this.validate();
      // activated runs last, after currentStep is set, the title is updated and the page is
      // visible.
      pages.getPage(currentStep).activated(this);

   }

   /**
    * Each mnemonic is the first character of its string table entry; Cancel and Help get none.
    */
   private void initDialog() throws Exception {
      super.setResizable(true);

      backButton.setText(StringResources.getString(0));
      backButton.setMnemonic(StringResources.getString(1).charAt(0));
      nextButton.setText(StringResources.getString(9));
      nextButton.setMnemonic(StringResources.getString(10).charAt(0));
      finishButton.setText(StringResources.getString(3));
      finishButton.setMnemonic(StringResources.getString(4).charAt(0));
      cancelButton.setText(StringResources.getString(2));
      helpButton.setText(StringResources.getString(5));

      WizardPage page =wizard.invokeWizard(this);

      // With no first page nothing is stored, no buttons are added and showStep never runs.
      if (page ==null) return;

      pages.setPage(0,page);
      totalSteps = wizard.initTotalSteps();

      // Back and Next are only shown for wizards with more than one step.
      if (totalSteps>1) {
        backButton.setVisible(true);
        nextButton.setVisible(true);
        }
      else {
        backButton.setVisible(false);
        nextButton.setVisible(false);
        }

      pagePanel.setBorder(new javax.swing.border.EmptyBorder(10, 10, 10, 10));

      backButton.addActionListener(new BackButtonListener(this));
      nextButton.addActionListener(new NextButtonListener(this));
      finishButton.addActionListener(new FinishButtonListener(this));
      cancelButton.addActionListener(new CancelButtonListener(this));
      helpButton.addActionListener(new HelpButtonListener(this));
      buttonStrip.add(backButton);
      buttonStrip.add(nextButton);
      buttonStrip.add(finishButton);
      buttonStrip.add(cancelButton);
      buttonStrip.add(helpButton);
      buttonStrip.setBorder(new com.borland.primetime.ui.EdgeBorder(15));
      this.getContentPane().setLayout(new BorderLayout());
      this.getContentPane().add(pagePanel, BorderLayout.CENTER);
      this.getContentPane().add(buttonStrip, BorderLayout.SOUTH);
      // currentStep is already 0 here, so showStep skips deactivated and the first page is only
      // activated.
      showStep(0);
      setCancelButton(cancelButton);
      setHelpButton(helpButton);
      addWindowListener(new WindowCloseListener(this));
   }

   public void setTotalSteps(int steps) {
      // The new count must still include the current step: with currentStep 2, setTotalSteps(2)
      // throws because 2 > 1, while setTotalSteps(3) is accepted.
      if (currentStep > steps-1) {
         throw new IllegalArgumentException(
         com.borland.primetime.util.Strings.format(
                  StringResources.getString(12),
                  new Integer(currentStep), new Integer(steps)));
      }
      // Buttons change only when the count crosses between one step and several: going to several
      // shows Back and Next and restores the Finish label, and going to one hides them and puts
      // the OK text on Finish.
      if ( steps>1 && totalSteps <2) {
        backButton.setVisible(true);
        nextButton.setVisible(true);
        finishButton.setText(StringResources.getString(3));
        finishButton.setMnemonic(StringResources.getString(4).charAt(0));
        validate();
        }
      else if ( steps<2 && totalSteps >1) {
        backButton.setVisible(false);
        nextButton.setVisible(false);
        finishButton.setText(StringResources.getString(11));
        validate();
        }
      this.totalSteps=steps;
      backButton.setEnabled(currentStep > 0);
      nextButton.setEnabled(currentStep < totalSteps - 1);
      finishButton.setEnabled(currentStep == totalSteps - 1);
      // When Next is not both enabled and visible, Finish becomes the default button.
      if (nextButton.isEnabled() && nextButton.isVisible()) {
        setDefaultButton(nextButton);
         }
      else
        {
        setDefaultButton(finishButton);
         }

      updateTitle();
   }

   public int getTotalSteps() {
      return totalSteps;
   }

   public void setFinishEnabled(boolean enabled) {
      finishButton.setEnabled(enabled);

      if (nextButton.isEnabled() && nextButton.isVisible()) {
        setDefaultButton(nextButton);
         }
      setDefaultButton(finishButton);
   }

   /**
    * Runs the same default-button choice as showStep again, because the state of Next has changed.
    */
   public void setNextEnabled(boolean enabled) {
      nextButton.setEnabled(enabled);
      if (nextButton.isEnabled() && nextButton.isVisible()) {
        setDefaultButton(nextButton);
         }
      else if (finishButton.isEnabled()) {
        setDefaultButton(finishButton);
         }
      else
        {
        setDefaultButton(null);
         }


   }

   public Dialog getDialogParent() {
      return this;
   }

   public Browser getBrowser() {
      return browser;
   }

   /**
    * Several steps use format 16 with a one-based step number, so currentStep 1 of 3 is shown as
    * step 2 of 3; a single step shows the bare title and puts the OK text on Finish.
    */
   void updateTitle() {
      String title = wizard.getWizardTitle();
      if (totalSteps > 1) {
         setTitle(com.borland.primetime.util.Strings.format
                  (StringResources.getString(16), title,
                   new Integer(currentStep + 1),
                   new Integer(totalSteps)));
         finishButton.setText(
                  StringResources.getString(3));
         finishButton.setMnemonic(
                  StringResources.getString(4).charAt(0));
      }
      else {
         setTitle(title);
         finishButton.setText(StringResources.getString(11));
      }
   }

 public void show() {
   // An empty page list means initDialog got no first page, so the dialog is never displayed.
   if (pages.pages.size()==0) return;
   super.show();

   }


/**
 * Keeps the size between the shared default and the screen size less 40 pixels, and also applies
 * it with setSize; for example, default 550x400, packed 500x600 and a 1024x768 screen give
 * 550x600.
 */
public Dimension getPreferredSize() {
      Dimension preferredSize=super.getPreferredSize();
   preferredSize.width=Math.max(defaultSize.width,preferredSize.width);
   preferredSize.height=Math.max(defaultSize.height,preferredSize.height);
   Dimension screenSize=
             Toolkit.getDefaultToolkit().getScreenSize();
       preferredSize.width=Math.min(
              screenSize.width - 40, preferredSize.width);
          preferredSize.height=Math.min(
              screenSize.height - 40, preferredSize.height);
   this.setSize(preferredSize);
   return preferredSize;
}

private static int defaultWidth;
private static int defaultHeight;

   /**
    * Built from entries 17 (width) and 13 (height); it is declared above the static block, which
    * reads it during class initialization.
    */
   private static Dimension defaultSize = new Dimension(
           new Integer(StringResources.getString(17)).intValue(),
           new Integer(StringResources.getString(13)).intValue());

   static {
     // Default size enlarged by the room the button strip needs; used on Linux.
     defaultHeight = defaultSize.height + new Integer(
             StringResources.getString(14)).intValue();
     // With the default table this gives 550 + 20 = 570 by 400 + 80 = 480; it is computed once, so
     // calling setDialogSize from each constructor never enlarges it further.
     defaultWidth = defaultSize.width + new Integer(
             StringResources.getString(18)).intValue();
  }

   /**
    * Returns a copy, so callers cannot change the shared default through it.
    */
   public static Dimension getDialogSize()
   {
      return new Dimension(defaultSize.width,defaultSize.height);
   }

   /**
    * Replaces the default for every dialog, including open ones the next time they compute a
    * preferred size.
    */
   public static void setDialogSize(int width,int height)
   {
      defaultSize = new Dimension(width,height);
   }

   public WizardDialog(Browser browser,Wizard wizard) {
      // Without a browser, a new JFrame serves as the owner.
      super(browser!=null? (java.awt.Frame)browser:(java.awt.Frame)new JFrame(),wizard.getWizardTitle(),true,false);
      // The buttons, page list and page panel must exist before initDialog, which configures them
      // and lays them out.
      backButton=new  JButton();
      nextButton= new JButton();
      finishButton= new JButton();
      cancelButton= new JButton();
      helpButton= new JButton();
      currentStep=0;
      pages= new WizardPageList(this);
      pagePanel=new JPanel(new BorderLayout());
      this.browser=browser;
      this.wizard=wizard;

      // os.name may be unset, hence the null check; on Linux the enlarged size becomes the default
      // before packing.
      String osName = System.getProperty("os.name");
      boolean isLinux = (osName != null) && (osName.indexOf("Linux") != -1);
      if (isLinux)
      {
         setDialogSize(defaultWidth, defaultHeight);
      }

    // Initialisation errors are passed on to the caller.
    try {
         initDialog();
         // pack runs after initDialog, so the size accounts for the button strip and the first
         // page.
         pack();
      }
      catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

}
