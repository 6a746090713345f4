/*
 * Shows a dialog with OK and Cancel buttons that hosts a JavaBeans Customizer bound to a
 * subcomponent's live instance, and writes each change the customizer reports back into the
 * subcomponent's property states. invoke reuses the dialog stored on the subcomponent or builds a
 * new one, shows it, and commits the outer component source only when a change arrived and OK was
 * chosen. propertyChange marks the dialog dirty, picks a property state for the change, and fires
 * change events on the subcomponent and its outer component. release unhooks the customizer,
 * clears the subcomponent's link to the dialog, and saves the position in a static field so the
 * next dialog opens there.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtCustomizer;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.designer.ButtonDialog;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.Strings;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class CustomizerDialog extends ButtonDialog
                              implements WindowListener, PropertyChangeListener {
  /**
   * Used to reach the IDE status view for the messages shown from invoke and propertyChange.
   */
  Browser browser;
  /**
   * Set by every property change from the customizer and read by invoke after show returns;
   * nothing in this class resets it, so a reused dialog stays dirty.
   */
  private boolean dirty = false;
  /**
   * Shared by all dialogs and null until the first release, so only the first dialog opens
   * centered.
   */
  private static Point lastLocation = null;

  public void windowDeactivated(WindowEvent event) {

  }

  public void windowActivated(WindowEvent event) {
    toFront();
  }

  public void windowDeiconified(WindowEvent event) {

  }

  public void windowIconified(WindowEvent event) {

  }

  public void windowClosed(WindowEvent event) {

  }

  public void windowClosing(WindowEvent event) {
    // Closing through the window frame runs the same unhooking and position saving that dispose
    // runs.
    release();
  }

  public void windowOpened(WindowEvent event) {

  }

  private CmtSubcomponent subcomponent;
  private Customizer customizer;
  private static String settingsKey = "CustDlg";
  /**
   * When false, customizer changes are not written to property states; change events are still
   * fired on the subcomponent.
   */
  private static boolean syncEnabled = true;

  /**
   * The property state is chosen in this order: the state named by the event, then the default
   * state, then the single non-pseudo JbPropertyState. With one pseudo state and two real states
   * and no default, the count reaches 2 and nothing is written.
   */
  public void propertyChange(PropertyChangeEvent ev) {
    this.dirty = true;
    String propName = ev.getPropertyName();
    boolean propStateSet = false;
    CmtComponent cmtComp = subcomponent.getComponent();
    // Components in the hidden state never receive the value; only the events at the end are
    // fired.
    if (syncEnabled && !cmtComp.isHiddenState()) {
      JbPropertyState propState = null;
      // The cast throws ClassCastException if the named state is not a JbPropertyState.
      propState = (JbPropertyState)subcomponent.getPropertyState(propName);
      if (propState == null) {
        propState = (JbPropertyState)subcomponent.getDefaultPropertyState();
        if (propState == null) {
          // Fall back to the only real property state, if there is exactly one
          int count = 0;
          CmtPropertyState[] propStates = subcomponent.getPropertyStates();
          for (int i = 0; i < propStates.length; i++) {
            if (!propStates[i].isPseudoPropertyState() &&
                propStates[i] instanceof JbPropertyState) {
              propState = (JbPropertyState)propStates[i];
              count++;
            }
          }
          if (count != 1) {
            propState = null;
          }
        }
      }
      if (propState != null) {
        Object value = ev.getNewValue();
        // A null new value makes the state take its own current value again.
        if (value == null) {
          value = propState.getValue();
        }
        try {
          // A failure is printed and leaves propStateSet false, so the serialize fallback below
          // can still run.
          propState.setValue(value, false);
          propStateSet = true;

        }
        catch (Throwable ex) {
          ex.printStackTrace();
        }

      }
    }

    // When no state took the change and the event names no property, the whole subcomponent is
    // flagged for serialization and the user is told by name. A named property without a matching
    // state is not flagged.
    if (! propStateSet && !subcomponent.isNeedsSerialize()) {
      if (propName == null || propName.length() == 0) {
        subcomponent.setNeedsSerialize(true);
        browser.getStatusView().setText(Strings.format(LocalizedStrings.getString(211),
           new String[] {subcomponent.getName()}));
      }
    }
    // Notify listeners of the subcomponent and of its outer component.
    subcomponent.firePropertyChange(propName, ev.getOldValue(), ev.getNewValue());
    subcomponent.getOuterComponent().fireSubcomponentChanged(subcomponent);

  }

  /**
   * Releases the customizer and remembers the dialog location before disposing.
   */
  public void dispose() {
    // release runs before the superclass disposes the window, so the position saved is the one the
    // dialog had while open.
    release();
    super.dispose();
  }

  protected void release() {
    customizer.removePropertyChangeListener(this);
    lastLocation = getLocation();
    // Clearing the link makes the next invoke build a new dialog and a new customizer instance.
    subcomponent.setCustomizerDialog(null);
  }

  /**
   * Factory method that reuses the dialog already open for the subcomponent,
   * or creates a new one.
   */
  public static CustomizerDialog invoke(Browser browser, CmtSubcomponent subcomponent) throws IllegalAccessException, InstantiationException {
    // A dialog already open for this subcomponent is reused and not recentered, so it keeps its
    // current place.
    CustomizerDialog dialog = (CustomizerDialog)subcomponent.getCustomizerDialog();
    if (dialog == null) {}
    else {
      dialog.setCentered(false);
    }

    if (dialog == null) {
      // The customizer class needs a public no-argument constructor; newInstance failures surface
      // as the declared IllegalAccessException or InstantiationException.
      Customizer customizer = (Customizer)subcomponent.getComponent().
                              getCustomizerClass().newInstance();
      dialog = new CustomizerDialog(browser, customizer, subcomponent);
      subcomponent.setCustomizerDialog(dialog);
    }

    String statusMsg = null;

    // Hidden-state components get a warning naming them; otherwise null is passed to the status
    // view.
    if (subcomponent.getComponent().isHiddenState()) {
      statusMsg = Strings.format(LocalizedStrings.getString(75),
                    new String[] {subcomponent.getName()});
    }
    browser.getStatusView().setText(statusMsg);
    // The dirty flag and the button result below are read once show returns.
    dialog.show();
    if (dialog.dirty) {
      // Only commit when the dialog was closed with OK.
      CmtComponentSource source = subcomponent.getOuterComponent();
      // Anything but OK leaves the source uncommitted.
      if (dialog.getResult() == ButtonDialog.OK) {
        if (source instanceof CmtComponentSource) {
          source.commit(true);
        }
      }
      else {
        source.getFile().getUrl();
        Browser owner = browser;
      }
    }
    return dialog;
  }

  /**
   * Key listeners are not used by this dialog.
   */
  protected void listenForKeys(Component comp) {
  }

  protected void dropKeyListeners(Component comp) {
  }

  /**
   * The title is localized string 51 formatted with the subcomponent name. The customizer must
   * also be an AWT Component, because it is cast to one to become the center panel.
   */
  public CustomizerDialog(Browser browser, Customizer customizer,
                          CmtSubcomponent subcomponent) {
    super(browser,
          Strings.format(LocalizedStrings.getString(51),
                         new Object[] {subcomponent.getName()}),
          true,
          null,
          null,
          ButtonDialog.buttonSetToButtonDescriptors(ButtonDialog.OK | ButtonDialog.CANCEL));
    this.browser = browser;
    // Enter and Escape do not close the dialog, so those keys stay with the customizer's own
    // fields.
    setEnterOK(false);
    setEscapeCancel(false);
    setButtonAlignment(FlowLayout.RIGHT);
    this.customizer = customizer;
    this.subcomponent = subcomponent;
    // The live instance is set before the listener is added, so changes fired while the customizer
    // loads the object neither mark the dialog dirty nor reach property states.
    customizer.setObject(subcomponent.getLiveInstance());
    if (customizer instanceof CmtCustomizer) {
      ((CmtCustomizer)customizer).setSubcomponent(subcomponent);
    }
    setCenterPanel( (java.awt.Component)customizer);

    pack();
    customizer.addPropertyChangeListener( (PropertyChangeListener)this);
    // Centers only while no earlier dialog has saved a position; otherwise it reopens at that
    // position.
    setCentered(lastLocation == null);
    if (lastLocation != null) {
      setLocation(lastLocation);
    }
    addWindowListener(this);
  }

}
