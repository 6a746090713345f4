/*
 * Controller for the component property inspector: it owns an InspectorView and an InspectorFrame,
 * follows the designer's tree selection, and shows or hides the view through an InspectorHost.
 * Selection changes flow from valueChanged through updateSelection to one of the setTarget
 * overloads. These set the frame title and give the view either one subcomponent or merged
 * property states for several. While a single subcomponent is the target, this object listens on
 * its outer component source so that changes refresh the display. initialize must run, as the
 * constructor does, before any selection or visibility call, because those calls dereference view
 * and frame.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtComponentEvent;
import com.borland.jbuilder.cmt.CmtComponentListener;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyChangeException;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignerEvent;
import com.borland.jbuilder.designer.DesignerListener;
import com.borland.jbuilder.designer.DesignerManager;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.jot.JotNames;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Images;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;

import javax.swing.MenuElement;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Top-level object of the Inspector package.  Holds the <code>InspectorView</code>
 * and its <code>InspectorFrame</code> and executes commands.
 *
 * @see InspectorFrame, InspectorView
 */
public class Inspector
    implements CmtComponentListener, ActionListener, TreeSelectionListener, DesignerListener {

  private boolean shown = false;
  private PageTabs menuHandler;
  private DesignerManager designerManager;

  private CmtSubcomponent target;
  private javax.swing.tree.TreeSelectionModel selectionModel;

  private MenuElement showMenuItem;
  private MenuElement hideMenuItem;

  private int hostMode;

  private boolean visible;
  private InspectorHost currentHost;

  protected InspectorView view;
  private InspectorFrame frame;

  final static boolean debugFlagU = false;
  final static boolean enableUndoFlag = false;

  final static boolean showOnStartFlag = true;
  final static boolean showOnSelectFlag = true;

  final static boolean debugFlagR = false;
  final static boolean debugFlagQ = false;
  final static boolean debugFlagS = false;
  final static boolean debugFlagN = false;

  int viewMode = 0;
  final static String HIDE_COMMAND = "hideinspector";
  final static String SHOW_COMMAND = "showinspector";

  final static String title = ActionTextResources.getText(9);
  public static Image downArrowImage;

  static MessageCategory messageCategory = new MessageCategory("Designer");

  /**
   * Only veto and CMT property-change exceptions reach the message view, as plain messages under
   * the Designer category; every other exception is dropped without a trace.
   */
  static void showException(Exception e) {
    if (e instanceof PropertyVetoException ||
        e instanceof CmtPropertyChangeException) {
      Browser.getActiveBrowser().getMessageView().addMessage(messageCategory,
          e.getMessage());
    }
  }

  /**
   * Allows JBuilder to execute commands to show and hide the display.
   * Required by the <code>ActionListener</code> interface.
   */
  public void actionPerformed(ActionEvent a) {
    // Any command other than SHOW_COMMAND hides the inspector, so HIDE_COMMAND and unknown
    // commands behave alike. On show, focus moves to the property table; on hide, it returns to
    // the active design view.
    if (a.getActionCommand().equals(SHOW_COMMAND)) {
      this.setVisible(true, true);
      view.propertyTable.requestFocus();
    }
    else {
      this.setVisible(false, true);
      if (view.getContext() != null) {
        view.getContext().getActiveDesignView().requestFocus();
      }
    }
  }

  /**
   * A <code>CmtComponentListener</code> that is required to notice component changes
   * and maintain the display.
   * @see InspectorView
   */
  public void subcomponentChanged(CmtComponentEvent cce) {
    // Re-applying the same target refreshes the title and the view, while setCurrentSubcomponent
    // sees the same object and leaves the listener registration untouched.
    if (cce.getSubcomponent() == target) {
      setTarget(target);
    }
  }

  /**
   * A <code>CmtComponentListener</code> that is required to maintain the event displays.
   * @see InspectorView
   */
  public void eventChanged(CmtComponentEvent cce) {
    // Repaints only while tab index 1 is selected; propertyChanged does the same for index 0.
    if (view != null && view.propertyTable != null &&
        view.tabbedPane != null && view.tabbedPane.getSelectedIndex() == 1) {
      view.propertyTable.repaint();
    }
  }

  /**
   * A <code>CmtComponentListener</code> method; method changes are ignored.
   * @see InspectorView
   */
  public void methodChanged(CmtComponentEvent cce) {
  }

  /**
   * A <code>CmtComponentListener</code> that is required to maintain the property display.
   * @see InspectorView
   */
  public void propertyChanged(CmtComponentEvent cce) {
    if (view != null && view.propertyTable != null && view.tabbedPane != null &&
        view.tabbedPane.getSelectedIndex() == 0) {
      view.propertyTable.repaint();
    }
  }

  /**
   * A <code>CmtComponentListener</code> method; component changes are ignored.
   * @see InspectorView
   */
  public void componentChanged(CmtComponentEvent cce) {
  }

  void updateSelection(TreePath[] paths) {
    try {
      // Stopping an active edit first commits the pending value to the old target before the view
      // switches objects.
      if (view.propertyTable.isEditing()) {
        view.propertyTable.getCellEditor().stopCellEditing();
      }
      if (paths != null && paths.length > 0 && frame != null && view != null) {
        // collect & set or clear target objects
        // Only nodes with a non-null Subcomponent are used.
        int count = 0;
        for (int i = 0; i < paths.length; i++) {
          Object pathcomp = paths[i].getLastPathComponent();
          if (pathcomp instanceof CmtModelNode &&
              ( (CmtModelNode)pathcomp).getSubcomponent() != null) {
            count++;
          }
        }
        CmtSubcomponent[] targets = new CmtSubcomponent[count];
        count = 0;
        for (int i = 0; i < paths.length; i++) {
          Object pathcomp = paths[i].getLastPathComponent();
          if (pathcomp instanceof CmtModelNode &&
              ( (CmtModelNode)pathcomp).getSubcomponent() != null) {
            targets[count++] = ( (CmtModelNode)pathcomp).getSubcomponent();
          }
        }
        // A single target uses the single-object view, and two or more merge their common
        // properties. Zero targets, null or empty paths, a missing frame or view, or an exception
        // all fall through to the clearing step below.
        if (targets.length > 0) {
          if (targets.length == 1) {
            this.setTarget(targets[0]);
          }
          else {
            this.setTarget(targets);
          }
          return;
        }
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // Clearing happens only while the frame is visible; it resets the title to the plain inspector
    // title and empties the view.
    if (frame.isVisible()) {
      frame.setTitle(title);
      view.setTarget(null, null);
    }
  }

  /**
   * A <code>TreeSelectionListener</code> registered with the designer's selection.
   * Keeps up with changes to the selection.
   */
  public void valueChanged(TreeSelectionEvent tse) {
    updateSelection( ( (TreeSelectionModel)tse.getSource()).getSelectionPaths());
  }

  /** The property's type name; a primitive type has no class of the project. */
  static String typeName(CmtProperty property) {
    // Prefers the CMT type's name. Otherwise it applies String.valueOf to the descriptor's Class,
    // which gives "int" for a primitive int, or gives "null" when there is no descriptor.
    if (property.getType() != null)
      return property.getType().getName();
    return String.valueOf(property.getDescriptor() != null ? property.getDescriptor().getPropertyType() : null);
  }

  /**
   * Sets the set of target objects shown by the view to the argument.
   * Only properties common to all of the subcomponents are shown.
   * @param subcomps An array of <code>CmtSubcomponent</code>s
   */
  public void setTarget(CmtSubcomponent[] subcomps) {
    // Clearing the single target removes the component source listener, so no such listener stays
    // registered while several objects are shown.
    setCurrentSubcomponent(null);

    ArrayList properties = new ArrayList();
    // The i < 1 bound seeds the candidate list from the first subcomponent only, skipping its
    // "name" property.
    for (int i = 0; i < 1 && i < subcomps.length; i++) {
      CmtProperty[] propertyArray = subcomps[i].getComponent().getProperties();
      for (int j = 0; j < propertyArray.length; j++) {
        if (!propertyArray[j].getName().equals("name")) {
          properties.add(propertyArray[j]);
        }
      }
    }
    // Intersects by name and by type name across every subcomponent, the first one included. For
    // each searched property, the first candidate with the same name decides the match, and the
    // result follows that subcomponent's property order. Example: candidates {x:int, y:String}
    // checked against {y:String, x:long} leave [y].
    for (int next = 0; next < subcomps.length; next++) {
      ArrayList compressed = new ArrayList();
      CmtProperty[] searchArray = subcomps[
          next].getComponent().getProperties();
      for (int i = 0; i < searchArray.length; i++) {
        for (int j = 0; j < properties.size(); j++) {
          CmtProperty property = (CmtProperty)properties.get(j);
          if (property.getName().equals(searchArray[i].getName())) {
            if (typeName(property).equals(typeName(searchArray[i]))) {
              compressed.add(property);
            }
            break;
          }
        }
      }
      properties = compressed;
    }
    // Each state wraps one common property together with all the selected subcomponents; an empty
    // input array gives an empty table.
    CmtPropertyState[] psarray = new CmtPropertyState[properties.size()];
    for (int i = 0; i < properties.size(); i++) {
      psarray[i] = new SubcomponentPropertyState( (CmtProperty)properties.get(i),
                                                 subcomps);
    }
    frame.setTitle(ActionTextResources.getText(8) + " - " + title);
    view.setTarget(psarray, null);
  }

  /**
   * Sets the target object shown by the view to the argument.
   * @param targets A <code>CmtSubcomponent</code>
   */
  public void setTarget(CmtSubcomponent targets) {
    setCurrentSubcomponent(targets);
    String tpe = "";
    if (targets != null) {
      try {
        tpe = " (" +
            JotNames.getShortClassName(targets.getComponent().getType().
                                       getName()) + ")";
      }
      catch (Exception ex) {
      }
    }
    // Gives a title such as "button1 (JButton) - " followed by the inspector title. A null target
    // gives just " - " plus the title, and a failed type lookup drops the part in parentheses.
    String newTitle = (targets == null ? "" : targets.getName()) + tpe +
        " - " +
        title;
    // The target and its listener have already been switched at this point, so a missing frame
    // skips only the title and view update.
    if (frame == null) {
      return;
    }
    frame.setTitle(newTitle);
    view.setTarget(targets);

  }

  void updateForProject(Project project) {
    // Shows the inspector only if a designer has been shown and the project is inspectable;
    // passing false for ignoreVisibility lets setVisible skip a call that would change nothing.
    setVisible(shown && isInspectable(project),
               false);
  }

  /**
   * Hook that lets subclasses refuse projects; this implementation accepts every project.
   */
  protected boolean isInspectable(Project p) {
    return true;
  }

  private void setCurrentSubcomponent(CmtSubcomponent subcomponent) {
    // For the same object, returning early avoids adding this listener a second time.
    if (subcomponent == target)
      return;

    if (target != null &&
        target.getOuterComponent() instanceof CmtComponentSource) {
      target.getOuterComponent().
          removeComponentSourceListener(this);
    }

    target = subcomponent;

    if (subcomponent != null &&
        subcomponent.getOuterComponent() instanceof CmtComponentSource) {
      subcomponent.getOuterComponent().addComponentSourceListener(this);
    }
  }

  public void designerClosed(DesignerEvent de) {
    // Ignores the closing of any designer other than the one the view is bound to.
    if (view.getContext() == de.getContext()) {
      view.setContext( (DesignerViewer)null);
      frame.setTitle(title);
      view.setTarget(null,
                     null);
    }
  }

  public void designerClosing(DesignerEvent de) {
    if (view != null && view.propertyTable != null &&
        view.propertyTable.isEditing()) {
      view.propertyTable.getCellEditor().stopCellEditing();
    }
    if (view != null && view.propertyTable != null) {
    }
  }

  public void designerShow(DesignerEvent de) {
    if (!de.getShow()) {
      if (view != null && view.propertyTable != null &&
          view.propertyTable.isEditing()) {
      }
    }
    // Showing any designer, or hiding the current one, updates shown. Only hiding acts at once;
    // showing waits for a command or a project update.
    if (de.getShow() || de.getContext() == view.getContext()) {
      shown = de.getShow();
      if (!shown) {
        setVisible(shown, false);
      }
    }
  }

  public void designerOpening(DesignerEvent de) {}

  public void designerOpened(DesignerEvent de) {}

  public void designerToolSelected(DesignerEvent de) {}

  /**
   * Uses an <code>InspectorHost</code> to show or hide the display.
   * @see InspectorHost
   */
  public void setVisible(boolean tf, boolean ignoreVisibility) {
    InspectorHost nextHost;
    // host mode 1: the designer context hosts the inspector
    if (hostMode == 1) {
      nextHost = (InspectorHost)view.getContext();
    }
    else {
      nextHost = frame;
    }
    // Switching hosts first hides the view in the old host and resets visible, so the new host
    // receives a real show request.
    if (nextHost != currentHost && currentHost != null) {
      currentHost.hideInspector(view, false);
      visible = false;
    }
    currentHost = nextHost;
    // visible changes only when the host reports success, or directly when there is no host.
    // ignoreVisibility forces the call even when the state already matches, and it is passed on to
    // the host.
    if (tf != visible || ignoreVisibility) {
      if (currentHost == null) {
        visible = tf;
      }
      else {
        if (tf) {
          if (currentHost.showInspector(view, ignoreVisibility)) {
            visible = tf;
          }
        }
        else {
          if (currentHost.hideInspector(view, ignoreVisibility)) {
            visible = tf;
          }

        }
      }
    }
  }

  public void initiateDefaultPropertyChange(KeyEvent kevt) {
    if (target != null &&
        target.getDefaultPropertyState()
        != null) {
    }
  }

  public void requestFocus() {
    setVisible(true, true);
  } /// call to force focus into the inspector

  public void release() {
    if (view != null) {
      view.clearModels();
    }
  }

  public InspectorView getInspector() {
    return view;
  }

  synchronized void initialize(DesignerViewer context) {
    // A second call returns at once, so the view, the frame and the selection listener are created
    // once per instance. Synchronization stops two threads from both passing this check.
    if (frame != null) {
      return;
    } /// already initialized
    // The arrow image is static and loaded once for all instances.
    if (downArrowImage == null) {
      downArrowImage = Images.getImage(getClass(), "image/downarrow.gif");
    }
    view = new InspectorView(context);
    frame = new InspectorFrame(title);
    context.getSelection().addTreeSelectionListener(this);
  }

  public Inspector(DesignerViewer context) {
    this.initialize(context);
  }

  public String version() {
    return "*-*";
  }
}
