package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateableAction;
import com.borland.primetime.util.Icons;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.ListModel;

public class GalleryDialog$GalleryPanel extends JPanel implements FocusListener, KeyListener, MouseListener
{
  /**
   * Rows of buttons, each a Vector of GalleryButton; filled by the layout, not by this class.
   */
  private Vector rows;

  private final GalleryDialog owner;

  /**
   * The button that is selected
   */
  GalleryButton selectedButton;
  Icon blankIcon;

  static Vector getRows(GalleryDialog$GalleryPanel panel) {
    return panel.rows;
  }

  public void keyPressed(KeyEvent e) {
    if (e.isConsumed()) {
      return;
    }

    // Arrow keys move the selection and Enter runs the action; other keys fall through unconsumed.
    GalleryButton newButton = findNextButton(e.getKeyCode(), selectedButton);
    if (newButton != null) {
      e.consume();
      selectedButton = newButton;

      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        owner.runAction(selectedButton.getAction());
      }
      else {
        selectedButton.requestFocus();
      }
    }
  }

  public void keyReleased(KeyEvent e) {}

  public void keyTyped(KeyEvent e) {}

  public void mouseClicked(MouseEvent e) {
    // Clicks with the meta modifier, such as right clicks, are ignored.
    if (e.isMetaDown())
      return;

    if (!((GalleryButton)e.getSource()).isEnabled()) {
      return;
    }

    selectedButton = (GalleryButton)e.getSource();
    // A single click only selects; a double click runs the action.
    if (e.getClickCount() == 2) {
      owner.runAction(selectedButton.getAction());
    }
  }

  public void mouseExited(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {}

  public void mouseReleased(MouseEvent e) {}

  public void mousePressed(MouseEvent e) {}

  public void focusGained(FocusEvent e) {
    if (e.getSource() instanceof GalleryButton) {
      selectedButton = (GalleryButton)e.getSource();
    }
  }

  public void focusLost(FocusEvent e) {}

  private GalleryButton findNextButton(int keyCode, GalleryButton current) {
    GalleryButton fb = null;
    for(int i = 0; i < rows.size(); i++) {
      Vector row = (Vector)rows.elementAt(i);

      for(int j = 0; j < row.size(); j++) {
        GalleryButton button = (GalleryButton)row.elementAt(j);

        // With no current selection the focused button is the starting point.
        if ((current == null) ? button.hasFocus() :
            (current == button)) {
          switch (keyCode) {
            case KeyEvent.VK_LEFT : {
              if (j > 0) {
                fb = (GalleryButton)row.elementAt(j - 1);
              }
              else if (i > 0) {
                row = (Vector)rows.elementAt(i - 1);
                // Left from the first button wraps to the last button of the previous row.
                fb = (GalleryButton)row.elementAt(row.size() - 1);
              }
              break;
            }
            case KeyEvent.VK_RIGHT : {
              if (row.size() > j + 1) {
                fb = (GalleryButton)row.elementAt(j + 1);
              }
              else if (rows.size() > i + 1) {
                row = (Vector)rows.elementAt(i + 1);
                // Right from the last button wraps to the first button of the next row.
                fb = (GalleryButton)row.elementAt(0);
              }
              break;
            }
            case KeyEvent.VK_UP : {
              if (i > 0) {
                row = (Vector)rows.elementAt(i - 1);
                if (row.size() > j) {
                  fb = (GalleryButton)row.elementAt(j);
                }
                else {
                  // When the target row is shorter, the move goes to its last button; for example,
                  // column 4 in a three-button row lands on column 2.
                  fb = (GalleryButton)row.elementAt(row.size() - 1);
                }
              }
              break;
            }
            case KeyEvent.VK_DOWN : {
              if (rows.size() > i + 1) {
                row = (Vector)rows.elementAt(i + 1);
                if (row.size() > j) {
                  fb = (GalleryButton)row.elementAt(j);
                }
                else {
                  fb = (GalleryButton)row.elementAt(row.size() - 1);
                }
              }
              break;
            }
            case KeyEvent.VK_ENTER : {
              fb = button;
              break;
            }
          }
        }
      }
    }

    // Skips disabled buttons by repeating the move from the disabled one; the search gives up
    // where the grid ends, so the result may be null.
    if ((fb != null) && !fb.isEnabled()) {
      fb = findNextButton(keyCode, fb);
    }

    return fb;
  }

  public Component add(Component comp) {
    // Only gallery buttons get the listeners, so they drive selection and keyboard navigation.
    if (comp instanceof GalleryButton) {
      ((GalleryButton)comp).addMouseListener(this);
      ((GalleryButton)comp).addKeyListener(this);
      ((GalleryButton)comp).addFocusListener(this);
    }

    return super.add(comp);
  }

  public Action getSelectedAction() {
    if (selectedButton != null) {
      return selectedButton.getAction();
    }

    return null;
  }

  public void setModel(ListModel newModel) {
    this.removeAll();
    // Selection is cleared because the old buttons are discarded.
    selectedButton = null;

    for(int i = 0; i < newModel.getSize(); i++) {
      Action newAction = (Action)newModel.getElementAt(i);
      if (newAction instanceof UpdateableAction) {
        // Refreshes enabled state against the active browser; update failures are ignored and the
        // action keeps its current state.
        try {
          ((UpdateableAction)newAction).update(Browser.getActiveBrowser());
        }
        catch (Exception e) {
        }
      }

      GalleryButton button = new GalleryButton();
      button.setEnabled(newAction.isEnabled());
      Object shortDescription = newAction.getValue(Action.SHORT_DESCRIPTION);

      button.setText((shortDescription != null) ? shortDescription.toString() : "");
      // Prefers a large icon, then the small icon, then the blank gallery image.
      Object icon = newAction.getValue("LargeIcon");
	  if (icon == null) {
		icon = newAction.getValue(Action.SMALL_ICON);
	  }
      Icon enabledIcon = (icon instanceof Icon) ? (Icon)icon : blankIcon;
      button.setIcon(enabledIcon);
	  button.setDisabledIcon(Icons.getDisabledIcon(enabledIcon));

      Object toolTip = newAction.getValue(Action.LONG_DESCRIPTION);
      button.setToolTipText((toolTip != null) ? toolTip.toString() : "");

      button.setAction(newAction);
      this.add(button);
    }
  }

  private void configureLayout() throws Exception{
    this.setLayout(new GalleryLayout(this, 0, GalleryDialog.hgap, GalleryDialog.vgap));
  }

  public GalleryDialog$GalleryPanel(GalleryDialog owner) {
    this.owner = owner;

    rows = new Vector();
    // The class object is loaded once and cached in a shared static field.
    blankIcon = Icons.getIcon(GalleryDialog.galleryDialogClass == null ? (GalleryDialog.galleryDialogClass = GalleryDialog.classForName("com.borland.primetime.ide.GalleryDialog")) : GalleryDialog.galleryDialogClass, "image/blankgallery.gif");

    try {
      configureLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

}
