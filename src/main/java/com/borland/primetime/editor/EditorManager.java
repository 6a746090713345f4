package com.borland.primetime.editor;

import com.borland.primetime.PrimeTime;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.emacs.EmacsActions;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.BrowserPropertyGroup;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.NodeViewMap;
import com.borland.primetime.viewer.TextNodeViewer;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

/**
 * <p>
 * <b>MAIN INSERTPOINT</b>
 * <p>
 * EditorManager is the control object for the Editor OpenTool. Methods and
 * attributes in this class are used by a OpenTool to change keymaps, insert
 * new macros, etc.
 */
public class EditorManager
  {
  /**
   * These are filled lazily by loadClass on first use and reused afterwards.
   */
  static java.lang.Class caretInterfaceClass;
  static java.lang.Class textNodeViewerClass;
  static java.lang.Class editorCaretClass;

  /**
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Returns the <CODE>Action</CODE>s which are candidates for insertion into
   * menus and on toolbars, keyed by their names.
   * <p>
   * When providing your own Actions, make sure that they provide a
   * Name key, and possibly a KeymapName key so that they can be bound to key
   * sequences.
   */
  public static HashMap getActionMap()
    {
    Action[] bindableActions;

    // The map is built once and cached until setKeymap clears it. Actions added to EditorActions
    // afterwards appear only after the next keymap change.
    if (actionMap != null)
      {
      return actionMap;
      }
    // Later putActions calls overwrite entries with the same name. A bindable IDE action therefore
    // replaces an editor or plain action named the same.
    actionMap = new HashMap(200);
    String keymapName = getKeymapName();

    Action[] plainActions = EditorActions.getActions();
    // A null keymap name skips the keymap filter, so plain actions are kept whatever keymap is
    // active.
    putActions(actionMap, plainActions, null);

    bindableActions = EditorActions.getBindableEditorActions();
    putActions(actionMap, bindableActions, keymapName);

    bindableActions = EditorActions.getBindableIdeActions();
    putActions(actionMap, bindableActions, keymapName);

    return actionMap;
    }

  private static HashMap actionMap;
  private static void putActions(HashMap actionMap, Action[] bindableActions,
                                 String keymapName)
    {
    if (bindableActions == null)
      {
      return;
      }
    for (int i = 0; i < bindableActions.length ; i++)
      {
      String nameString = (String)bindableActions[i].getValue(Action.NAME);
      if ( (nameString == null) || (nameString.length() == 0))
        {
        continue; // We can't use actions without names
        }
      if (nameString.equals( (String)EditorActions.ACTION_ClosingCurlyBrace.
                             getValue(Action.NAME)))
        {
        continue; // Don't display this one
        }

      if (nameString.equals( (String)EditorActions.ACTION_DefaultKeyTyped.
                             getValue(Action.NAME)))
        {
        continue; // Don't display this one
        }

      if (nameString.equals( (String)EmacsActions.ACTION_SetEscKey.
                             getValue(Action.NAME)))
        {
        continue; // Don't display this one
        }

      /* Check if our keymap should have the action. We can thus show only
         actions which apply to the current keymap */
      if (keymapName != null)
        {
        // The "KeymapName" value must be an ArrayList of String. If it is missing or empty, the
        // action is kept for every keymap. A null entry in the list has the same effect.
        ArrayList keymaps = (ArrayList)bindableActions[i].
          getValue("KeymapName");
        if ( (keymaps != null) && (keymaps.size() > 0))
          {
          boolean keymapOK = false;
          for (int ki = 0; ki < keymaps.size(); ki++)
            {
            String kname = (String)keymaps.get(ki);
            if (kname == null)
              {
              keymapOK = true;
              break;
              }
            // A sub-keymap is matched by its master's name, so an action registered for a
            // sub-keymap of "CUA" is kept while "CUA" is active. Registered keymaps must be
            // DefaultKeymap instances or the cast throws ClassCastException.
            Keymap keymap = getKeymap(kname);
            if (keymap != null)
              {
              if ( ( (DefaultKeymap)keymap).getMaster() != null)
                {
                Keymap master = ( (DefaultKeymap)keymap).getMaster();
                kname = master.getName();
                }
              }
            // Names are compared ignoring case.
            if ( (kname != null) && (kname.equalsIgnoreCase(keymapName)))
              {
              keymapOK = true;
              break;
              }
            }
          if (!keymapOK)
            {
            continue;
            }
          }
        }
      // This writes into the shared Action itself. The default group stays on it for every later
      // caller, not only in this map.
      if (bindableActions[i].getValue("ActionGroup") == null)
        {
        bindableActions[i].putValue("ActionGroup",
                                     EditorResources.getResourceString(308));
        }
      actionMap.put(nameString, bindableActions[i]);
      }
    }

  static ArrayList contextActionProviders = new ArrayList();

  /**
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Add all the Actions generated by registered <code>EditorContextActionProviders</code>
   * to the ActionGroup and return a list of them so that they can be
   * removed later.
   */
  public static ArrayList getContextActions(ActionGroup group)
    {
    // Providers are asked in descending priority, so actions enter the group in that order. Null
    // actions are skipped and not returned.
    ArrayList list = new ArrayList();
    for (int ii = 0; ii < contextActionProviders.size(); ii++)
      {
      Action action = ( (EditorContextActionProvider)contextActionProviders.
                       get(ii)).getContextAction(EditorAction.
        getFocusedEditor());
      if (action != null)
        {
        group.add(action);
        list.add(action);
        }
      }
    return list;
    }

  /**
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Register an <CODE>EditorContextActionProvider</CODE> whose context
   * Action is collected by <CODE>getContextActions()</CODE>. Providers are
   * kept sorted by descending priority.
   */
  public static void registerContextActionProvider(EditorContextActionProvider
    provider)
    {

    // Null providers and providers already registered (by equals) are ignored.
    if (provider != null && !contextActionProviders.contains(provider))
      {
      int index = 0;
      int priority = provider.getPriority();
      //
      // Range-check the priority provided
      //
      if (priority < 1)
        {
        priority = 1;
        }
      else if (priority > 100)
        {
        priority = 100;
        }
      //
      // Find slot in sorted array list where this new action should be added
      //
      for (; index < contextActionProviders.size() && ( (
          EditorContextActionProvider)contextActionProviders.get(index)).
           getPriority() >= priority;
           index++)
        {
        ; // Search for first provider with a lower priority
        }
      contextActionProviders.add(index, provider);
      }
    }

  private static StopSearchActionListener statusRestorer = null;

  /**
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Registrar of property change callbacks for editor.
   */
  public static void removePropertyChangeListener(String propertyName,
                                                  java.beans.PropertyChangeListener
                                                  listener)
    {
    changeSupport.removePropertyChangeListener(propertyName, listener);
    }

  /**
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Registrar of property change callbacks for editor.
   */
  public static void addPropertyChangeListener(String propertyName,
                                               java.beans.PropertyChangeListener
                                               listener)
    {
    changeSupport.addPropertyChangeListener(propertyName, listener);
    }

  /**
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Registrar of property change callbacks for editor.
   */
  public static void
    removePropertyChangeListener(java.beans.PropertyChangeListener
                                 listener)
    {
    changeSupport.removePropertyChangeListener(listener);
    }

  /**
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Registrar of property change callbacks for editor.
   */
  public static void addPropertyChangeListener(java.beans.PropertyChangeListener
                                               listener)
    {
    changeSupport.addPropertyChangeListener(listener);
    }

  /**
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Sets a custom property which can be fetched by an editor component or its EditorKit.
   * If null is supplied as a value, the property is removed from the property set and
   * not considered set to the new value.
   */
  public static final void putProperty(Object key, Object value)
    {
    // key.toString() names the event, so the key must be non-null. PropertyChangeSupport skips the
    // event when the old and new values are equal and non-null.
    if (value != null)
      {
      Object oldValue = properties.put(key,value);
      changeSupport.firePropertyChange(key.toString(), oldValue, value);
      }
    else
      {
      // Removing a key that was never set still fires, with both values null.
      Object oldValue = properties.remove(key);
      changeSupport.firePropertyChange(key.toString(), oldValue, value);
      }
    }

  /**
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Retrieves a custom property set with putProperty(). Will return <code>null</code>
   * if the property has been removed or never been set.
   * <p>
   * @see #putProperty(Object,Object)
   */
  public static final Object getProperty(Object key)
    {
    return properties.get(key);
    }

  /**
   * One timer is shared by all editors; its delay is 3000 ms.
   */
  private static Timer statusTimer = new Timer(3000, new NoOpActionListener());
  private static String statusMessage = null;

  static Timer getStatusTimer()
    {
    return statusTimer;
    }

  /**
    * For use by OpenTools. Sets the browser's status string.
    */
 public static void showStatusMessage(EditorPane pane,
                                      String callbackMessage,
                                      boolean chain,
                                      boolean restart,
                                      boolean timed)
    {
    // Chained text is appended only to a pending message. If a restart has cleared it, or no
    // message was shown, the chained text is dropped.
    if (chain)
      {
      if (statusMessage == null)
        {
        return;
        }
      statusMessage += callbackMessage;
      }
    else
      {
      statusMessage = callbackMessage;
      }
    Browser browser = NodeViewMap.getBrowser(pane);
    // Without a browser the message is stored but not shown, and the timer is left as it is.
    if (browser != null)
      {
      browser.getStatusView().setText(statusMessage, timed);
      // The timer is stopped on every message, so a message shown without restart cancels a
      // pending restore.
      statusTimer.stop();
      if (restart)
        {
        // Let the status restorer run once the timer fires
        statusMessage = null;
        // The restorer is created once, for the browser seen on the first restart. It stays
        // attached to the shared timer afterwards.
        if (statusRestorer == null)
          {
          statusRestorer = new StopSearchActionListener(browser);
          statusTimer.addActionListener(statusRestorer);
          }
        statusTimer.restart();
        }
      }
    }

  public static void showStatusMessage(EditorPane pane, String callbackMessage,
                                       boolean chain, boolean restart)
    {
    showStatusMessage(pane, callbackMessage, chain, restart, false);
    }

  /**
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Creates a sub Keymap that calls actions defined in an existing keymap with
   * the same key bindings.
   */
  public static Keymap createSubKeymap(String name, Keymap parent,
                                       JTextComponent.KeyBinding[] bindings,
                                       Action[] actions)
    {
    // Can't use JTextComponent.loadKeymap() since we need to map former
    // actions to new actions
    Keymap keymap = new TrackingKeymap(name, null);
    HashMap actionsByName = new HashMap();
    Action action;
    int ii;
    for (ii = 0; ii < actions.length; ii++)
      {
      action = actions[ii];
      String value = (String)action.getValue(Action.NAME);
      // Actions are indexed by name. An unnamed action is filed under the empty string, and a
      // later action with the same name replaces an earlier one.
      actionsByName.put( (value != null ? value : ""), action);
      }
    for (ii = 0; ii < bindings.length; ii++)
      {
      // Bindings whose action name matches none of the given actions are left unbound.
      action = (Action)actionsByName.get(bindings[ii].actionName);
      if (action != null)
        {
        // Each bound action is wrapped together with the parent and the key. registerKeymap relies
        // on this when it unwraps every action of a keymap that has a master.
        action = new EditorAction.SubKeymapAction(action, parent, bindings[ii].key);
        keymap.addActionForKeyStroke(bindings[ii].key, action);
        }
      }
    ( (DefaultKeymap)keymap).setMaster(parent);
    // A TrackingKeymap parent records the child, so setKeymap can reapply action modifiers to it
    // as well. The master is already set, so putActions resolves this sub-keymap to the parent's
    // name.
    if (parent instanceof TrackingKeymap)
      {
      ( (TrackingKeymap)parent).addSubKeymap(keymap);
      }
    return keymap;
    }

  /**
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Loads a set of key bindings into an existing keymap.
   */
  public static Keymap createKeymap(Keymap keymap, JTextComponent.KeyBinding[] bindings, Action[] targetActions)
    {
    // This loads into the given keymap and returns that same instance. loadKeymap ignores bindings
    // whose names match no target action.
    JTextComponent.loadKeymap(keymap, bindings, targetActions);
    return keymap;
    }

  /**
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Creates a completely new and separate tracking keymap and loads the
   * given key bindings into it.
   */
  public static Keymap createKeymap(String name, JTextComponent.KeyBinding[] bindings, Action[] targetActions)
    {
    Keymap keymap = new TrackingKeymap(name, null);
    JTextComponent.loadKeymap(keymap, bindings, targetActions);
    return keymap;
    }

  /**
   * Returns the editor of the active browser's text viewer for the node,
   * else <CODE>null</CODE>.
   */
  public static EditorPane getEditor(Node node)
    {
    // An active browser is required. The viewer class is loaded by name on first use and cached in
    // textNodeViewerClass.
    AbstractTextNodeViewer sv = (TextNodeViewer)Browser.getActiveBrowser().
      getViewerOfType(node, (textNodeViewerClass == null ?
      (textNodeViewerClass = loadClass("com.borland.primetime.viewer.TextNodeViewer")) :
      textNodeViewerClass));
    if (sv != null)
      {
      return sv.getEditor();
      }
    return null;
    }

  /**
   * For internal purposes of the Editor OpenTool
   */
  public static EditorPane configureEditor(EditorPane pane, TextEditorKit editorKit)
    {
    // A null kit means the shared default kit.
    if (editorKit == null)
      {
      editorKit = defaultEditorKit;
      }
    pane.setEditorKit(editorKit);
    // Colors come from the "whitespace" style of the style context, not from backgroundColor and
    // foregroundColor.
    Style styleAttr = styleContext.getStyle("whitespace");
    pane.setBackground(StyleConstants.getBackground(styleAttr));
    pane.setForeground(StyleConstants.getForeground(styleAttr));
    pane.setFont(font);
    pane.setEditable(true);
    // The keymap is shared by all panes, while each pane gets its own new caret.
    pane.setKeymap(getKeymap());
    pane.setCaret(getCaret());
    // The pane is registered for every property. The static support keeps a reference to it until
    // it is removed with removePropertyChangeListener.
    addPropertyChangeListener(pane);
    return pane;
    }

  /**
   * Creates a new component and configures it with the default
   * properties. The font will be the user's preset font setting.
   */
  public static EditorPane createEditor(TextEditorKit editorKit)
    {
    EditorPane pane;
    // This is fixed once, from the system property, when the class is loaded.
    if (useVariableWidthFont)
      {
      pane = new VariableWidthEditorPane();
      }
    else
      {
      pane = new EditorPane();
      }
    return (pane = configureEditor(pane, editorKit));
    }

  /**
   * <p>
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Sets the default implementation of the Caret interface. Each time a
   * new EditorPane is created, an instance of this class will be
   * assigned as the editor's caret.
   */
  public static void setCaret(java.lang.Class newCaretClass)
    {
    java.lang.Class oldCaretClass = caretImplClass;
    // Null restores the default EditorCaret class.
    if (newCaretClass == null)
      {
      caretImplClass = (editorCaretClass == null ?
                        (editorCaretClass = loadClass("com.borland.primetime.editor.EditorCaret")) :
                        editorCaretClass);
      }
    else if ( (caretInterfaceClass == null ?
               (caretInterfaceClass = loadClass("javax.swing.text.Caret")) : caretInterfaceClass)
             .isAssignableFrom(newCaretClass))
      {
      caretImplClass = newCaretClass;
      }
    else
      {
      // Classes that do not implement Caret are rejected. The current caret class is kept and no
      // event is fired.
      throw new IllegalArgumentException();
      }
    // Listeners receive Class objects, not caret instances.
    changeSupport.firePropertyChange("caret", oldCaretClass, caretImplClass);
    }

  /**
   * <p>
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Returns an instance of the default Caret implementation.
   * By default, this will be an EditorCaret, but
   * the default implementation can be changed by changing
   * the caret property in EditorManager.
   */
  public static Caret getCaret()
    {
    try
      {
      if (caretImplClass != null)
        {
        // Each call makes a new caret, so the class needs a public no-argument constructor.
        return (Caret)caretImplClass.newInstance();
        }
      }
    catch (Exception e)
      {
      }
    // Any failure to instantiate falls back to EditorCaret and makes it the caret class, so later
    // calls do not retry the failing class. No "caret" event is fired for this switch.
    EditorCaret caret = new EditorCaret();
    caretImplClass = caret.getClass();
    return caret;
    }

  static private java.lang.Class loadClass(String className)
    {
    try
      {
      return java.lang.Class.forName(className);
      }
    catch (ClassNotFoundException ex)
      {
      // The checked exception is rethrown as NoClassDefFoundError, an unchecked error, so the lazy
      // lookups need no catch.
      throw new NoClassDefFoundError(ex.getMessage());
      }
    }

  private static java.lang.Class caretImplClass = null;
  private static Keymap keymap;

  private static Map keymapsByName = null;
  private static Map editorKitsByClass = null;

  private static Map optionsByKey = null;
  private static ArrayList editorOptions = null;

  private static Map properties;
  private static PropertyChangeSupport changeSupport;
  private static int rightMargin = 0;
  private static boolean visibleMargin = true;
  private static boolean useSyntaxHighlight = true;
  private static int tabSize = 0;
  private static int blockIndent = 0;
  private static boolean insertMode = true;
  private static MasterStyleContext styleContext;
  private static Color backgroundColor;
  private static Color foregroundColor;
  private static Font font;
  private static TextEditorKit defaultEditorKit;
  /**
   * This must stay below every static field it sets. Static initializers run in textual order, so
   * the null and zero initializers above run first, and the constructor's maps and defaults then
   * replace them. Moved higher, those initializers would wipe out what the constructor created.
   */
  private static EditorManager instance = new EditorManager();
  private static Action keymapCustomizer;
  private static boolean useVariableWidthFont = false;

  static
    {
    // Only the exact string "true" enables variable-width panes; the default is "false".
    if (System.getProperty("primetime.editor.useVariableWidthFont", "false").equals("true"))
      {
      useVariableWidthFont = true;
      }
    }

  public static TextEditorKit getEditorKit()
    {
    return defaultEditorKit;
    }

  public static MasterStyleContext getStyleContext()
    {
    return styleContext;
    }

  /**
   * <p>
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Sets a master style context to manage the style sheets of the editors.
   */
  public static void setStyleContext(MasterStyleContext newStyleContext)
    {
    EditorManager.styleContext = newStyleContext;
    // The old value is always reported as null, so listeners are notified even when the same
    // context is set again.
    changeSupport.firePropertyChange("styleContext", null, styleContext);
    }

  /**
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Invoked when the user requests that the current keymap be modified.
   * The given keymap is made active while the registered keymap customizer
   * runs; if no customizer is registered, a message is shown instead.
   */
  public static void customizeKeymap(Object startKeymapID)
    {
    boolean customized = false;
    // A null id skips the customizer, so only the message dialog appears.
    if (startKeymapID != null)
      {
      String startKeymap = startKeymapID.toString();
      String oldKeymap = BrowserPropertyGroup.PROP_KEYMAP.getValue();
      if (!startKeymap.equals(oldKeymap))
        {
        // The browser keymap is switched only while the customizer runs and is switched back
        // afterwards. updateKeymap runs only when setValue accepts the value.
        if (BrowserPropertyGroup.PROP_KEYMAP.setValue(startKeymap))
          {
          BrowserPropertyGroup.updateKeymap();
          }
        }
      // customized stays false when no customizer is registered, which leads to the message below.
      if (invokeKeymapCustomizer())
        {
        customized = true;
        }
      if (!startKeymap.equals(oldKeymap))
        {
        if (BrowserPropertyGroup.PROP_KEYMAP.setValue(oldKeymap))
          {
          BrowserPropertyGroup.updateKeymap();
          }
        }
      }
    if (!customized)
      {
      JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
                                    EditorResources.getResourceString(315),
                                    EditorResources.getResourceString(294),
                                    JOptionPane.INFORMATION_MESSAGE);
      }
    }

  private static boolean invokeKeymapCustomizer()
    {
    if (keymapCustomizer == null)
      {
      return false;
      }
    // The event's source is the active browser, with id 0 and no command.
    keymapCustomizer.actionPerformed(new ActionEvent(Browser.
      getActiveBrowser(), 0, null, 0));
    return true;
    }

  public static Action getKeymapCustomizer()
    {
    return keymapCustomizer;
    }

  public static void setKeymapCustomizer(Action customizer)
    {
    keymapCustomizer = customizer;
    }

  /**
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Returns the currently active Keymap.
   */
  public static Keymap getKeymap()
    {
    return keymap;
    }

  /**
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Activates a new Keymap
   */
  public static void setKeymap(Keymap keymap)
    {
    Keymap oldValue = EditorManager.keymap;
    EditorManager.keymap = keymap;
    changeSupport.firePropertyChange("keymap", oldValue, keymap);
    // Modifiers are reapplied to the keymap and to each sub-keymap, and every sub-keymap must be a
    // TrackingKeymap.
    if (keymap instanceof TrackingKeymap)
      {
      TrackingKeymap tracking = (TrackingKeymap)keymap;
      tracking.applyActionModifiers();
      Keymap[] subkeymaps = tracking.getSubKeymaps();
      if (subkeymaps != null)
        {
        for (int ii = 0; ii < subkeymaps.length; ii++)
          {
          ( (TrackingKeymap)subkeymaps[ii]).applyActionModifiers();
          }
        }
      }
    // This is cleared only after the event fires. Listeners notified above still get the action
    // map built for the previous keymap from getActionMap. The next call after this returns a map
    // filtered by the new keymap name.
    actionMap = null;
    }

  public static String getKeymapName()
    {
    if (keymap != null)
      {
      return keymap.getName();
      }
    return "";
    }

  /**
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Activates a named Keymap by linking in an existing Keymap. If the
   * requested keymap is not found, the CUA keymap will be used.
   */
  public static void setKeymapName(String keymapName)
    {
    // An unknown name falls back to "CUA" after a warning on System.err. If "CUA" is not
    // registered either, the active keymap stays unchanged.
    Keymap km = (Keymap)keymapsByName.get(keymapName);
    if (km == null)
      {
      System.err.println(EditorResources.getResourceString(459) + keymapName +
                         EditorResources.getResourceString(317));
      km = (Keymap)keymapsByName.get("CUA");
      }
    if (km != null)
      {
      EditorManager.setKeymap(km);
      }
    }

  public static int getRightMargin()
    {
    return rightMargin;
    }

  public static void setRightMargin(int rightMargin)
    {
    Integer oldValue = new Integer(EditorManager.rightMargin);
    Integer newValue = new Integer(rightMargin);
    EditorManager.rightMargin = rightMargin;
    // PropertyChangeSupport fires only when the old and new values differ, so setting the same
    // margin again notifies no one.
    changeSupport.firePropertyChange(rightMarginAttribute, oldValue, newValue);
    }

  public static boolean isVisibleMargin()
    {
    return visibleMargin;
    }

  /**
   * Hides or shows the visible margin in editor components.
   */
  public static void setVisibleMargin(boolean visible)
    {
    Boolean oldValue = new Boolean(EditorManager.visibleMargin);
    Boolean newValue = new Boolean(visible);
    EditorManager.visibleMargin = visible;
    changeSupport.firePropertyChange(visibleMarginAttribute, oldValue,
                                     newValue);
    }

  public static void setBackgroundColor(Color backgroundColor)
    {
    java.awt.Color oldValue = EditorManager.backgroundColor;
    EditorManager.backgroundColor = backgroundColor;
    changeSupport.firePropertyChange(backgroundColorAttribute, oldValue,
                                     EditorManager.backgroundColor);
    }

  public static void setForegroundColor(Color foregroundColor)
    {
    Color oldValue = EditorManager.foregroundColor;
    EditorManager.foregroundColor = foregroundColor;
    changeSupport.firePropertyChange(foregroundColorAttribute, oldValue,
                                     EditorManager.foregroundColor);
    }

  public static boolean isInsertMode()
    {
    return insertMode;
    }

  public static void setInsertMode(boolean insertMode)
    {
    Boolean oldValue = new Boolean(EditorManager.insertMode);
    Boolean newValue = new Boolean(insertMode);
    EditorManager.insertMode = insertMode;
    changeSupport.firePropertyChange(insertModeAttribute, oldValue, newValue);
    }

  public static Font getFont()
    {
    return font;
    }

  public static void setFont(Font font)
    {
    Font oldValue = EditorManager.font;
    EditorManager.font = font;
    changeSupport.firePropertyChange(fontAttribute, oldValue,
                                     EditorManager.font);
    // Both the previous and the new font must be non-null, since their sizes are read. Font and
    // size go out as separate events, and the size event fires only when the size changed.
    Integer oldFontSize = new Integer(oldValue.getSize());
    Integer newFontSize = new Integer(EditorManager.font.getSize());
    changeSupport.firePropertyChange(fontSizeAttribute, oldFontSize,
                                     newFontSize);
    // The style context is updated after listeners run. Listeners that read style sizes during
    // these events still see the old values.
    styleContext.setFontSize(EditorManager.font.getSize());
    styleContext.setFontFamily(EditorManager.font.getFamily());
    }

  public static boolean isSearchWordAtCursor()
    {
    // The option must be registered first, normally by initOpenTool. Otherwise the lookup returns
    // null and the call on it throws NullPointerException. The same applies to the option getters
    // and setters below.
    return ((BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.searchWordAtCursorAttribute)).getBoolean();
    }

  public static void setSearchWordAtCursor(boolean val)
    {
    setOptionValue( (BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.
      searchWordAtCursorAttribute), val);
    }

  public static boolean isShowSearchDialog()
    {
    return ((BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.showSearchDialogAttribute)).getBoolean();
    }

  public static void setShowSearchDialog(boolean val)
    {
    setOptionValue( (BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.
      showSearchDialogAttribute), val);
    }

  public static boolean isUseSyntaxHighlight()
    {
    return useSyntaxHighlight;
    }

  public static void setUseSyntaxHighlight(boolean useSyntaxHighlight)
    {
    Boolean oldValue = new Boolean(EditorManager.useSyntaxHighlight);
    Boolean newValue = new Boolean(useSyntaxHighlight);
    EditorManager.useSyntaxHighlight = useSyntaxHighlight;
    changeSupport.firePropertyChange(useSyntaxHighlightAttribute, oldValue,
                                     newValue);
    }

  public static boolean isInternationalInputMethods()
    {
    return ((BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.internationalInputMethods)).getBoolean();
    }

  public static void setInternationalInputMethods(boolean val)
    {
    setOptionValue( (BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.
      internationalInputMethods), val);
    }

  public static boolean isInsertLeadingTabs()
    {
    return ((BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.insertLeadingTabsAttribute)).getBoolean();
    }

  public static void setInsertLeadingTabs(boolean val)
    {
    setOptionValue( (BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.
      insertLeadingTabsAttribute), val);
    }

  public static boolean isRemoveLeadingTabs()
    {
    return ((BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.removeLeadingTabsAttribute)).getBoolean();
    }

  public static void setRemoveLeadingTabs(boolean val)
    {
    setOptionValue( (BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.
      removeLeadingTabsAttribute), val);
    }

  public static boolean isStripTrailingSpace()
    {
    return ((BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.stripTrailingSpaceAttribute)).getBoolean();
    }

  public static void setStripTrailingSpace(boolean val)
    {
    setOptionValue( (BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.
      stripTrailingSpaceAttribute), val);
    }

  public static boolean isCreateBackupFile()
    {
    return ((BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.createBackupFileAttribute)).getBoolean();
    }

  public static void setCreateBackupFile(boolean val)
    {
    setOptionValue( (BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.
      createBackupFileAttribute), val);
    }

  public static boolean isBlinkCaret()
    {
    return ((BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.blinkCaretAttribute)).getBoolean();
    }

  public static void setBlinkCaret(boolean val)
    {
    setOptionValue( (BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.blinkCaretAttribute), val);
    }

  public static boolean isSmartTabs()
    {
    return ((BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.smartTabsAttribute)).getBoolean();
    }

  public static void setSmartTabs(boolean val)
    {
    setOptionValue( (BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.smartTabsAttribute), val);
    }

  public static boolean isSmartEnd()
    {
    return ((BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.smartEndAttribute)).getBoolean();
    }

  public static void setSmartEnd(boolean val)
    {
    setOptionValue( (BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.smartEndAttribute), val);
    }

  public static boolean isSmartHome()
    {
    return ((BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.smartHomeAttribute)).getBoolean();
    }

  public static void setSmartHome(boolean val)
    {
    setOptionValue( (BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.smartHomeAttribute), val);
    }

  public static boolean isAlignClosingCurlyBrace()
    {
    return ((BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.alignClosingCurlyBraceAttribute)).getBoolean();
    }

  public static void setAlignClosingCurlyBrace(boolean val)
    {
    setOptionValue( (BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.alignClosingCurlyBraceAttribute), val);
    }

  public static boolean isIndentAfterBrace()
    {
    return ((BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.indentAfterBraceAttribute)).getBoolean();
    }

  public static void setIndentAfterBrace(boolean val)
    {
    setOptionValue( (BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.indentAfterBraceAttribute), val);
    }

  public static boolean isSmartIndent()
    {
    return ((BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.smartIndentAttribute)).getBoolean();
    }

  public static void setSmartIndent(boolean val)
    {
    setOptionValue( (BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.smartIndentAttribute), val);
    }

  public static boolean isUseTabChar()
    {
    return ((BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.useTabCharAttribute)).getBoolean();
    }

  public static void setUseTabChar(boolean val)
    {
    setOptionValue( (BooleanEditorOption)EditorManager.getEditorOption(
      EditorManager.useTabCharAttribute), val);
    }

  public static int getTabSize()
    {
    return tabSize;
    }

  public static void setTabSize(int tabSize)
    {
    Integer oldValue = new Integer(EditorManager.tabSize);
    Integer newValue = new Integer(tabSize);
    EditorManager.tabSize = tabSize;
    // The value is written to EditorPropertyGroup before listeners hear of it.
    EditorPropertyGroup.TAB_SIZE.setInteger(EditorManager.tabSize);
    changeSupport.firePropertyChange(tabSizeAttribute, oldValue, newValue);
    }

  public static int getBlockIndent()
    {
    return blockIndent;
    }

  public static void setBlockIndent(int blockIndent)
    {
    Integer oldValue = new Integer(EditorManager.blockIndent);
    Integer newValue = new Integer(blockIndent);
    EditorManager.blockIndent = blockIndent;
    EditorPropertyGroup.BLOCK_INDENT.setInteger(EditorManager.blockIndent);
    changeSupport.firePropertyChange(blockIndentAttribute, oldValue, newValue);
    }

  /**
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Returns a predefined Keymap with a given name, or null if such a
   * Keymap does not exist.
   */
  public static Keymap getKeymap(String keymapName)
    {
    return (Keymap)keymapsByName.get(keymapName);
    }

  /**
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Makes an existing Keymap accessible by its name, registers it with all
   * known editor kits and makes its bound actions bindable.
   */
  public static void registerKeymap(Keymap map)
    {
    // A keymap with an existing name replaces the earlier one in the lookup. Kits registered
    // earlier still hold the old keymap as well.
    keymapsByName.put(map.getName(), map);
    TextEditorKit kit;
    // registerKeymap and registerEditorKit each register keymaps and kits with one another, so
    // either can be registered first.
    Iterator it = editorKitsByClass.values().iterator();
    while (it.hasNext())
      {
      kit = (TextEditorKit)it.next();
      kit.registerKeymap(map);
      }
    Action[] actions = map.getBoundActions();
    Action action;
    // A keymap with a master comes from createSubKeymap, so every bound action is a
    // SubKeymapAction. The wrapped original action is the one made bindable.
    boolean subMap = ( ( (DefaultKeymap)map).getMaster() != null);
    for (int i = 0; i < actions.length; i++)
      {
      if (subMap)
        {
        action = ( (EditorAction.SubKeymapAction)actions[i]).getAction();
        }
      else
        {
        action = actions[i];
        }

      EditorActions.addBindableEditorAction(action, map.getName());
      }
    }

  /**
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Returns the registered editor kit of a given class, or null if such a
   * kit does not exist.
   */
  public static TextEditorKit getEditorKit(java.lang.Class editorKitClass)
    {
    return (TextEditorKit)editorKitsByClass.get(editorKitClass);
    }

  /**
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Makes an existing editor kit accessible by its class and registers all
   * known keymaps with it.
   */
  public static void registerEditorKit(TextEditorKit editorKit)
    {
    // There is one kit per class; a second kit of the same class replaces the first in the lookup.
    editorKitsByClass.put(editorKit.getClass(), editorKit);
    Iterator it = keymapsByName.values().iterator();
    while (it.hasNext())
      {
      editorKit.registerKeymap((Keymap)it.next());
      }
    }

  /**
   * Return true if the given boolean editor option is activated.
   * False if not or if it is not a boolean option.
   */
  public static boolean isBooleanOptionValue(String key)
    {
    EditorOption option = getEditorOption(key);
    // An unknown key yields null, which fails the instanceof test and returns false.
    if (option instanceof BooleanEditorOption)
      {
      BooleanEditorOption op = (BooleanEditorOption)option;
      return op.getBoolean();
      }
    else
      {
      return false;
      }
    }

  /**
   * <p>
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Looks up a registered editor option by its access key.
   */
  public static EditorOption getEditorOption(String key)
    {
    return (EditorOption)optionsByKey.get(key);
    }

  public static void setOptionValue(BooleanEditorOption op, boolean newValue)
    {
    Boolean oldValue = new Boolean(op.getBoolean());
    Boolean value = new Boolean(newValue);
    op.setBoolean(newValue);
    // The option's key is the event name, so listeners register under the same string that
    // getEditorOption uses.
    changeSupport.firePropertyChange(op.getKey(), oldValue, value);
    }

  /**
   * <p>
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Returns all the registered editor options.
   */
  public static EditorOption[] getEditorOptions()
    {
    // Options come out in registration order, including any whose key was registered twice.
    EditorOption[] result = new EditorOption[editorOptions.size()];
    return (EditorOption[])editorOptions.toArray(result);
    }

  /**
   * <p>
   * <b>MAIN INSERTPOINT</b>
   * <p>
   * Add a new option to the already existing options.
   * if the option has the same key as a preexisting option,
   * the previous value will be lost. However, both the key
   * and the value of the option will appear in the options
   * list.
   */
  public static void registerEditorOption(EditorOption editorOption)
    {
    editorOptions.add(editorOption);
    optionsByKey.put(editorOption.getKey(), editorOption);
    }

  public static final Object EDITOR_TOPIC = new Object();

  // ==========================================================================
  //
  // Open Tool lifecycle methods
  //
  // ==========================================================================

  /**
   * Sets up the property change support and the default editor settings.
   */
  private EditorManager()
    {
    // Every setter fires through this support, so no setter may run before class initialization
    // has reached this constructor.
    changeSupport = new PropertyChangeSupport(this);
    properties = new HashMap();
    defaultEditorKit = new TextEditorKit();
    // UIManager returns null for keys the current look and feel lacks, which leaves these fields
    // null.
    font = UIManager.getFont("EditorPane.font");
    foregroundColor = UIManager.getColor("TextPane.foreground");
    backgroundColor = UIManager.getColor("TextPane.background");
    // Defaults are tab size and block indent 2, and right margin 80.
    blockIndent = 2;
    tabSize = 2;
    useSyntaxHighlight = true;
    insertMode = true;
    visibleMargin = true;
    rightMargin = 80;
    styleContext = new MasterStyleContext();
    editorOptions = new ArrayList();
    optionsByKey = new HashMap();
    editorKitsByClass = new HashMap();
    keymapsByName = new HashMap();
    }

  /**
   * Initializes the Editor OpenTools and registers the standard editor
   * options.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion)
    {
    // This runs before the standard options below are registered.
    PrimeTime.initializeOpenTools("Editor");

    EditorOptionCategory behaviorCategory = new EditorOptionCategory(
      EditorResources.getResourceString(415),
      BrowserIcons.ICON_SMART_KEY);
    EditorOptionCategory tabsCategory = new EditorOptionCategory(
      EditorResources.getResourceString(286),
      BrowserIcons.ICON_TAB_OPTIONS);
    EditorOptionCategory consoleCategory = new EditorOptionCategory(
      EditorResources.getResourceString(232),
      BrowserIcons.ICON_CONSOLE);
    EditorOptionCategory saveCategory = new EditorOptionCategory(
      EditorResources.getResourceString(353),
      BrowserIcons.ICON_SAVE);
    EditorOptionCategory searchCategory = new EditorOptionCategory(
      EditorResources.getResourceString(378),
      BrowserIcons.ICON_SEARCHSOURCEPATH);

    registerEditorOption(new BooleanEditorOption(smartHomeAttribute,
      behaviorCategory, EditorResources.getResourceString(412), false));
    registerEditorOption(new BooleanEditorOption(smartEndAttribute,
      behaviorCategory,
      EditorResources.getResourceString(411), false));
    registerEditorOption(new BooleanEditorOption(smartTabsAttribute,
      behaviorCategory,
      EditorResources.getResourceString(416),
      false));

    registerEditorOption(new BooleanEditorOption(smartIndentAttribute,
      tabsCategory,
      EditorResources.getResourceString(413),
      true));
    registerEditorOption(new BooleanEditorOption(indentAfterBraceAttribute,
      tabsCategory,
      EditorResources.getResourceString(284),
      false));
    registerEditorOption(new BooleanEditorOption(useTabCharAttribute,
      tabsCategory,
      EditorResources.getResourceString(449),
      false));

    registerEditorOption(new BooleanEditorOption(blinkCaretAttribute,
      consoleCategory,
      EditorResources.getResourceString(160),
      true));

    registerEditorOption(new BooleanEditorOption(stripTrailingSpaceAttribute,
      saveCategory,
      EditorResources.getResourceString(424),
      true));
    registerEditorOption(new BooleanEditorOption(removeLeadingTabsAttribute,
      saveCategory,
      EditorResources.getResourceString(197),
      false));
    registerEditorOption(new BooleanEditorOption(insertLeadingTabsAttribute,
      saveCategory,
      EditorResources.getResourceString(196),
      false));

    registerEditorOption(new BooleanEditorOption(
      EditorManager.internationalInputMethods, behaviorCategory,
      EditorResources.getResourceString(244),
      false));

    registerEditorOption(new BooleanEditorOption(showSearchDialogAttribute,
      searchCategory,
      EditorResources.getResourceString(409),
      true));
    registerEditorOption(new BooleanEditorOption(searchWordAtCursorAttribute,
      searchCategory,
      EditorResources.getResourceString(382), false));
    registerEditorOption(new BooleanEditorOption(alignClosingCurlyBraceAttribute,
      tabsCategory,
      EditorResources.getResourceString(143), false));
    }

  // Property and option names
  public static final String searchWordAtCursorAttribute =
    "searchWordAtCursor";
  public static final String showSearchDialogAttribute = "showSearchDialog";
  public static final String insertLeadingTabsAttribute = "insertLeadingTabs";
  public static final String removeLeadingTabsAttribute = "removeLeadingTabs";
  /**
   * setCaret, setStyleContext and setKeymap fire these names as string literals, so a change here
   * must be matched there.
   */
  public static final String caretAttribute = "caret";
  public static final String styleContextAttribute = "styleContext";
  public static final String keymapAttribute = "keymap";
  public static final String rightMarginAttribute = "rightMargin";
  public static final String visibleMarginAttribute = "visibleMargin";
  public static final String backgroundColorAttribute = "backgroundColor";
  public static final String foregroundColorAttribute = "foregroundColor";
  public static final String insertModeAttribute = "insertMode";

  /**
   * Property fired when the font size changes.
   */
  public static final String fontSizeAttribute = "fontSize";
  public static final String fontAttribute = "font";

  /**
   * Turns on/off syntax highlighting.
   */
  public static final String useSyntaxHighlightAttribute = "useSyntaxHighlight";
  public static final String smartTabsAttribute = "smartTabs";
  public static final String smartEndAttribute = "smartEnd";
  public static final String smartHomeAttribute = "smartHome";
  public static final String alignClosingCurlyBraceAttribute =
    "alignClosingCurlyBrace";
  public static final String indentAfterBraceAttribute = "indentAfterBrace";
  public static final String smartIndentAttribute = "smartIndent";
  public static final String useTabCharAttribute = "useTabChar";
  public static final String tabSizeAttribute = "tabSize";
  public static final String blockIndentAttribute = "blockIndent";
  public static final String internationalInputMethods =
    "internationalInputMethods";
  public static final String stripTrailingSpaceAttribute =
    "stripTrailingSpace";
  public static final String createBackupFileAttribute =
    "createBackupFile";
  public static final String blinkCaretAttribute = "blinkCaret";
  }
