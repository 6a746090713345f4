/*
 * Modal dialog that shows one tab per PropertyPageFactory but creates a tab's page only when that
 * tab is first prepared, with an empty JPanel placeholder until then. prepareSelectedPage, run
 * once at build time and reachable in the package through prepareSelectedPageFor, creates and
 * loads the page and grows the dialog to fit. Committing validates every created page and stops on
 * the first failure; otherwise it writes them all, saves through PropertyManager and hides the
 * dialog with getState true. Hiding records the selected tab name in a static and then discards
 * the pages.
 */
package com.borland.primetime.properties;

import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class PropertyDialog extends DefaultDialog {
   private PropertyPageFactory[] pageFactories;
   private JTabbedPane tabbedPane = new JTabbedPane();
   private JButton helpButton;
   private JButton resetButton;
   private JButton cancelButton;
   private JButton okButton;
   private JPanel buttonPanel = new JPanel(new GridBagLayout());
   private Object context;
   private boolean accepted;
   /**
    * Static, so the name outlives each dialog and getLastSelectedPage can reopen the same tab next
    * time.
    */
   private static String lastSelectedPage;
   /**
    * Parallel by index to pageFactories and the tabs; a slot stays null until its tab is first
    * prepared.
    */
   private PropertyPage[] pages;
   private static final int MIN_WIDTH = 400;
   private static final int MIN_HEIGHT = 460;
   public static BrowserAction ACTION_EditProperties = new EditPropertiesAction(Messages.getString(2),
      Messages.getString(3).charAt(0), Messages.getString(1), BrowserIcons.ICON_OPTIONS);
   public static BrowserAction ACTION_NodeProperties;
   public static BrowserAction ACTION_NodeArrayProperties;

   public Dimension getMinimumSize() {
      // Returning the preferred size keeps the dialog from shrinking below 400 by 460 or below
      // what its content needs.
      return this.getPreferredSize();
   }

   public Dimension getPreferredSize() {
      Dimension size = super.getPreferredSize();
      size.width = Math.max(400, size.width);
      size.height = Math.max(460, size.height);
      return size;
   }

   public void hide() {
      int selectedIndex = this.tabbedPane.getSelectedIndex();
      // Factories are cleared below, so the name is captured first; the null check covers a second
      // hide.
      if (selectedIndex != -1 && this.pageFactories != null) {
         lastSelectedPage = this.pageFactories[selectedIndex].getPageName();
      }

      super.hide();
      this.pageFactories = null;
      this.pages = null;
      this.context = null;
      // Removing the tabs drops the page components along with the cleared page and context
      // references.
      this.tabbedPane.removeAll();
   }

   private void prepareSelectedPage() {
      int selectedIndex = this.tabbedPane.getSelectedIndex();
      if (selectedIndex > -1) {
         // pages are created lazily the first time their tab is shown
         if (this.pages[selectedIndex] == null) {
            PropertyPage page = this.pageFactories[selectedIndex].createPropertyPage();
            this.pages[selectedIndex] = page;
            page.readProperties();
            this.tabbedPane.setComponentAt(selectedIndex, page);
         }

         // Uses the unclamped preferred size and only ever grows: a current 400x460 with content
         // wanting 520x430 becomes 520x460.
         Dimension preferredSize = super.getPreferredSize();
         Dimension size = this.getSize();
         if (preferredSize.width > size.width) {
            size.width = preferredSize.width;
         }

         if (preferredSize.height > size.height) {
            size.height = preferredSize.height;
         }

         // The resize is queued with invokeLater, so it runs on the event thread after the current
         // event finishes.
         SwingUtilities.invokeLater(new DialogResizer(this, size));
      }
   }

   private void validateAndSave() {
      int index;
      PropertyPage page;
      // Every created page is validated before any is written, so one invalid page leaves all
      // settings untouched and the dialog open; uncreated pages are skipped in both passes.
      for(index = 0; index < this.pages.length; ++index) {
         page = this.pages[index];
         if (page != null && !page.isPageValid()) {
            return;
         }
      }

      for(index = 0; index < this.pages.length; ++index) {
         page = this.pages[index];
         if (page != null) {
            page.writeProperties();
         }
      }

      // Called only after every created page has written its values.
      PropertyManager.writeProperties();
      this.accepted = true;
      this.setVisible(false);
   }

   public static String getLastSelectedPage() {
      return lastSelectedPage;
   }

   private void buildDialog(String selectedPageName) {
      for(int index = 0; index < this.pageFactories.length; ++index) {
         PropertyPageFactory factory = this.pageFactories[index];
         // The empty JPanel stands in until prepareSelectedPage swaps in the real page.
         this.tabbedPane.addTab(factory.getPageName(), factory.getPageIcon(), new JPanel(), factory.getPageTooltip());
         if (!factory.isTabEnabled()) {
            this.tabbedPane.setEnabledAt(index, false);
         }

         // If no name matches, including a null selectedPageName, the tab pane keeps its first tab
         // selected.
         if (this.pageFactories[index].getPageName().equals(selectedPageName)) {
            this.tabbedPane.setSelectedIndex(index);
         }
      }

      // Registered after the tabs are added and selected, so building triggers no page creation
      // through it; the explicit prepareSelectedPage at the end loads the initial tab.
      this.tabbedPane.addChangeListener(new PageSelectionListener(this));
      this.okButton.addActionListener(new OkButtonListener(this));
      this.setDefaultButton(this.okButton);
      this.cancelButton.addActionListener(new CancelButtonListener(this));
      this.setCancelButton(this.cancelButton);
      this.resetButton.addActionListener(new ResetButtonListener(this));
      this.helpButton.addActionListener(new HelpButtonListener(this));
      this.setHelpButton(this.helpButton);
      // Only the reset button's column has horizontal weight, and it anchors west, which pushes
      // OK, Cancel and Help to the right edge.
      this.buttonPanel.add(this.resetButton, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 8, 8), 0, 0));
      this.buttonPanel.add(this.okButton, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 8, 8), 0, 0));
      this.buttonPanel.add(this.cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 8, 8), 0, 0));
      this.buttonPanel.add(this.helpButton, new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 8, 8), 0, 0));
      this.getContentPane().setLayout(new BorderLayout());
      this.getContentPane().add(this.tabbedPane);
      this.getContentPane().add(this.buttonPanel, "South");
      this.setSize(400, 460);
      this.prepareSelectedPage();
   }

   public boolean getState() {
      return this.accepted;
   }

   public PropertyDialog(Component owner, String title, Object context, PropertyPageFactory[] factories, String selectedPageName) {
      super(owner, title, true);
      this.okButton = new JButton(Messages.getString(8));
      this.cancelButton = new JButton(Messages.getString(0));
      this.resetButton = new JButton(Messages.getString(10));
      this.helpButton = new JButton(Messages.getString(5));
      this.context = context;
      this.pageFactories = factories;
      // One slot per factory; a null factory array fails here.
      this.pages = new PropertyPage[factories.length];
      this.buildDialog(selectedPageName);
      this.pack();
   }

   public static void initOpenTool(byte majorVersion, byte minorVersion) {
      // The version arguments are not used.
      ProjectView.registerContextActionProvider(new PropertiesContextActionProvider());
   }

   /**
    * Package-level accessors give other classes in the package access to private state and to the
    * private commit and prepare steps.
    */
   static PropertyPage[] getPages(PropertyDialog dialog) {
      return dialog.pages;
   }

   static boolean setAccepted(PropertyDialog dialog, boolean accepted) {
      return dialog.accepted = accepted;
   }

   static JTabbedPane getTabbedPane(PropertyDialog dialog) {
      return dialog.tabbedPane;
   }

   static JButton getHelpButton(PropertyDialog dialog) {
      return dialog.helpButton;
   }

   static void commitPagesFor(PropertyDialog dialog) {
      dialog.validateAndSave();
   }

   static void prepareSelectedPageFor(PropertyDialog dialog) {
      dialog.prepareSelectedPage();
   }

   static {
      ACTION_NodeProperties = new NodePropertiesAction(Messages.getString(9));
      ACTION_NodeArrayProperties = new NodePropertiesArrayAction(Messages.getString(9));
   }
}
