/*
 * Wizard page panel that arranges an icon panel, a title label, an instruction label and a content
 * panel with one GridBagLayout, in one of two styles. rebuildLayout raises layoutInProgress so
 * that addImpl places these parts on the page itself. Any other add call, and setLayout or
 * getLayout once the content panel exists, goes to the content panel instead, so a subclass fills
 * only the content area. The constructor creates the labels and content panel before jbInit sets
 * placeholder text, loads both icons and builds the layout. activated and getPageComponent store
 * the host that getWizardHost returns.
 */
package com.borland.primetime.wizard;

import com.borland.primetime.ui.MessageLabel;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.VetoException;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class BasicWizardPage extends JPanel implements WizardPage {

   JPanel iconPanel = new IconPanel(this);
   protected Icon smallIcon;
   protected Icon largeIcon;

   protected WizardHost wizardHost;

   /**
    * Either STYLE_REGULAR or STYLE_COMPLEX; it starts at 0, the regular style, and only
    * setPageStyle changes it.
    */
   protected int style;

   public static final int STYLE_COMPLEX = 1;
   public static final int STYLE_REGULAR = 0;

   /**
    * True only while rebuildLayout adds the page's own parts, so addImpl puts them on this panel
    * rather than into contentPanel.
    */
   private boolean layoutInProgress;
   MessageLabel instructionsLabel;
   MessageLabel titleLabel;
   JPanel contentPanel;
   GridBagLayout gridBagLayout;

   /**
    * Cached Class for this page, filled on first use in jbInit and passed to Icons.getIcon to
    * locate the image resources.
    */
   static Class iconClass;
   /**
    * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, so callers
    * need not catch a checked exception.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Clears the panel and adds the four parts in the grid for the current style; validate and
    * repaint make the new arrangement show at once.
    */
   private void rebuildLayout() {

      layoutInProgress = true;

      // super.setLayout bypasses the override below, which would otherwise hand the grid layout to
      // contentPanel.
      super.setLayout(gridBagLayout);
      super.removeAll();

      switch (style) {
      // Regular style: the icon sits in column 0 and spans all three rows; title, instructions and
      // content stack in column 1 with a 10 pixel left gap.
      case STYLE_REGULAR:
         super.add(iconPanel, new GridBagConstraints(0, 0, 1, 3, 0,
                 0
                 , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                 new Insets(0, 0, 0, 0), 0, 0));
         super.add(titleLabel,
                 new GridBagConstraints(1, 0, 1, 1, 1, 0,
                         GridBagConstraints.NORTHWEST,
                         GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0,
                         0), 0, 0));
         super.add(instructionsLabel,
                 new GridBagConstraints(1, 1, 1, 1, 1, 0,
                         GridBagConstraints.NORTHWEST,
                         GridBagConstraints.HORIZONTAL, new Insets(6, 10, 0,
                         0), 0, 0));
         super.add(contentPanel,
                 new GridBagConstraints(1, 2, 1, 1, 1, 1,
                         GridBagConstraints.CENTER,
                         GridBagConstraints.BOTH, new Insets(10, 10, 0, 0),
                         0
                         , 0));
         break;
      // Complex style: the icon spans only the title and instruction rows, and the content panel
      // takes row 2 across both columns with no left inset.
      case STYLE_COMPLEX:
         super.add(iconPanel, new GridBagConstraints(0, 0, 1, 2, 0, 0,
                 GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                 new Insets(0, 0, 0, 0), 0, 0));
         super.add(titleLabel,
                 new GridBagConstraints(1, 0, 1, 1, 1, 0,
                         GridBagConstraints.NORTHWEST,
                         GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0,
                         0), 0, 0));
         super.add(instructionsLabel,
                 new GridBagConstraints(1, 1, 1, 1, 1, 0,
                         GridBagConstraints.NORTHWEST,
                         GridBagConstraints.HORIZONTAL, new Insets(6, 10, 0,
                         0), 0, 0));
         super.add(contentPanel, new GridBagConstraints(0, 2, 2, 1, 1, 1,
                 GridBagConstraints.CENTER,
                 GridBagConstraints.BOTH,
                 new Insets(10, 0, 0, 0),
                 0, 0));
         break;
      default:
         break;
      }
      layoutInProgress = false;
      this.validate();
      this.repaint();
   }

   private void jbInit() throws Exception {
      // These placeholder texts stay until setPageTitle and setInstructions are called.
      titleLabel.setText("Set the 'pageTitle' property to change this text");
      instructionsLabel.setText("Set the 'instructions' property to change this text");
      setLargeIcon(
              Icons.getIcon(iconClass == null ? (iconClass =
                      classForName("com.borland.primetime.wizard.BasicWizardPage")) :
                      iconClass,
                      "image/wizard-large.gif"));
      setSmallIcon(
              Icons.getIcon(iconClass == null ? (iconClass =
                      classForName("com.borland.primetime.wizard.BasicWizardPage")) :
                      iconClass,
                      "image/wizard-small.gif"));

      rebuildLayout();
   }



/**
 * Every add overload of a Container ends in addImpl, so this single override redirects all of
 * them.
 */
protected void addImpl(Component comp, Object constraints, int index) {
   if (layoutInProgress)
      super.addImpl(comp, constraints, index);
   else
      {
         // Components added by users of the page go into the content panel.
         contentPanel.add(comp, constraints, index);
         contentPanel.validate();
      }
   }

   /**
    * Reports the content panel's layout once it exists, matching setLayout below.
    */
   public LayoutManager getLayout() {
      if (contentPanel!=null) return contentPanel.getLayout();
      else return super.getLayout();
   }

   /**
    * contentPanel is still null when JPanel's own constructor sets its default layout, so that
    * early call falls through to this panel; later calls change only the content panel.
    */
   public void setLayout(LayoutManager mgr) {
      if (contentPanel!=null) contentPanel.setLayout(mgr);
      else super.setLayout(mgr);
   }



   /**
    * The labels and content panel must exist before jbInit, which sets their text and lays them
    * out; an exception there is printed, and the page is left as built so far.
    */
   public BasicWizardPage() {
      gridBagLayout = new GridBagLayout();
      contentPanel = new JPanel();
      titleLabel=new MessageLabel(1);
      instructionsLabel=new MessageLabel(0);
      try {
         jbInit();
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }


  public void checkPage() throws VetoException {
  }


  public void deactivated() {
  }

  /**
   * Keeps the host for getWizardHost; getPageComponent stores it too, so the host is known even
   * before activation.
   */
  public void activated(WizardHost wzdHost) {
    wizardHost = wzdHost;
  }

  public JComponent getPageComponent(WizardHost wzdHost) {
    wizardHost = wzdHost;
    return this;
  }

   public WizardHost getWizardHost() {
    return this.wizardHost;
  }

  public String getInstructions() {
    return instructionsLabel.getText();
  }

  /**
   * validate and repaint let the label take the size of its new text in the layout right away.
   */
  public void setInstructions(String instructions) {
    instructionsLabel.setText(instructions);
    this.validate();
    this.repaint();
  }

  public String getPageTitle() {
    return titleLabel.getText();
  }

  public void setPageTitle(String pageTitle) {
    titleLabel.setText(pageTitle);
    this.validate();
    this.repaint();
  }

  public Icon getSmallIcon() {
    return smallIcon;
  }

  /**
   * A new small icon causes a relayout of the icon panel only in STYLE_COMPLEX; in the regular
   * style the value is just stored.
   */
  public void setSmallIcon(Icon icon) {
    this.smallIcon = icon;
    if (style==STYLE_COMPLEX) {
      iconPanel.invalidate();
      this.validate();
      this.repaint();
    }
  }

  public Icon getLargeIcon() {
    return largeIcon;
  }

  /**
   * A new large icon causes a relayout only in STYLE_REGULAR, the mirror of setSmallIcon.
   */
  public void setLargeIcon(Icon icon) {
    this.largeIcon = icon;
    if (style==STYLE_REGULAR) {
      iconPanel.invalidate();
      this.validate();
      this.repaint();
    }
  }

  public int getPageStyle() {
    return style;
  }

  public void setPageStyle(int pageStyle) {
     // Values outside 0..1 are rejected; for example setPageStyle(2) throws
     // IllegalArgumentException and leaves the style unchanged.
     if ((pageStyle <STYLE_REGULAR) || (pageStyle >STYLE_COMPLEX)) {
       throw new IllegalArgumentException();
     }
       // Setting the current style again skips rebuildLayout, so existing components keep their
       // places.
       if (style != pageStyle) {
         style = pageStyle;
         rebuildLayout();
       }
     }
}
