/*
 * Holds the configurable settings for Java code insight as a single, lazily created instance whose
 * public fields each wrap one stored global property, along with a working in-memory value and its
 * default. Every wrapper adds itself to a shared static list when it is constructed, so
 * readProperties and writeProperties can load or save all of them in one loop without naming each
 * field. Callers change values through the typed setters and then call writeProperties to persist
 * them. readProperties pulls stored values back, refreshes the default insight keymap and notifies
 * change listeners. Default colors and fonts come from the Swing look and feel, and default
 * keystrokes are encoded to strings once during class initialization.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.ui.KeyStrokeEditorPanel;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.ui.ColorCombo;
import com.borland.primetime.properties.GlobalIntegerProperty;
/**
* Singleton class for defining the configurable properties of Java insight.
*
* To add a property, create the appropriate instance var
* (public JavaInsightSettings$<Type>InsightProperty <var>;),
*   type = Integer, Color, etc. Make sure the instance is created in
*   the private constructor.
*/
public class JavaInsightSettings {

    /**
     * Eight color slots, all light gray by default; fetch pads or trims any stored array to that
     * length.
     */
    public JavaInsightSettings.ColorArrayInsightProperty CUSTOM_COLORS;
    /**
     * The alternate insight keys hold encoded keystroke strings; their defaults are built in the
     * static initializer from Ctrl/Alt/Shift+Space and Ctrl+Enter.
     */
    public JavaInsightSettings.StringInsightProperty CUSTOM_ALT_PACKAGE_KEY;
    public JavaInsightSettings.StringInsightProperty CUSTOM_ALT_SYMBOL_KEY;
    public JavaInsightSettings.StringInsightProperty CUSTOM_ALT_PARAMS_KEY;
    public JavaInsightSettings.StringInsightProperty CUSTOM_ALT_MEMBERS_KEY;
    /**
     * The primary insight keys hold encoded keystroke strings; their defaults all use H with
     * different modifier combinations.
     */
    public JavaInsightSettings.StringInsightProperty CUSTOM_PACKAGE_KEY;
    public JavaInsightSettings.StringInsightProperty CUSTOM_SYMBOL_KEY;
    public JavaInsightSettings.StringInsightProperty CUSTOM_PARAMS_KEY;
    public JavaInsightSettings.StringInsightProperty CUSTOM_MEMBERS_KEY;
    /**
     * Defaults to the fully qualified class name of the default insight keymap, kept as a plain
     * string.
     */
    public JavaInsightSettings.StringInsightProperty KEYMAP;
    public JavaInsightSettings.IntegerInsightProperty PARAM_WIDTH;
    public JavaInsightSettings.ColorInsightProperty PARAM_BACKGROUND;
    public JavaInsightSettings.ColorInsightProperty PARAM_FOREGROUND;
    public JavaInsightSettings.IntegerInsightProperty PARAM_FONTSIZE;
    public JavaInsightSettings.StringInsightProperty PARAM_FONTFAMILY;
    public JavaInsightSettings.BooleanInsightProperty PARAMS_USE_STRIKE_THRU;
    public JavaInsightSettings.BooleanInsightProperty CUSTOM_PARAMETER_DISPLAY;
    public JavaInsightSettings.BooleanInsightProperty PARAMS_INCLUDE_DEPRECATED;
    public JavaInsightSettings.IntegerInsightProperty PARAM_DELAY;
    public JavaInsightSettings.BooleanInsightProperty AUTO_PARAMS;
    public JavaInsightSettings.IntegerInsightProperty MEMBER_WIDTH;
    public JavaInsightSettings.IntegerInsightProperty MEMBER_VISIBLE_ROWS;
    public JavaInsightSettings.BooleanInsightProperty MEMBER_USE_STRIKE_THRU;
    public JavaInsightSettings.BooleanInsightProperty MEMBER_USE_ICONS;
    public JavaInsightSettings.ColorInsightProperty MEMBER_SELECTION_BACKGROUND;
    public JavaInsightSettings.ColorInsightProperty MEMBER_SELECTION_FOREGROUND;
    public JavaInsightSettings.ColorInsightProperty MEMBER_BACKGROUND;
    public JavaInsightSettings.ColorInsightProperty MEMBER_FOREGROUND;
    public JavaInsightSettings.IntegerInsightProperty MEMBER_FONTSIZE;
    public JavaInsightSettings.StringInsightProperty MEMBER_FONTFAMILY;
    public JavaInsightSettings.BooleanInsightProperty CUSTOM_MEMBER_DISPLAY;
    public JavaInsightSettings.BooleanInsightProperty SHOW_PARAM_CONTEXT;
    public JavaInsightSettings.BooleanInsightProperty SHOW_MEMBER_CONTEXT;
    public JavaInsightSettings.BooleanInsightProperty SHOW_ERROR_MESSAGES;
    public JavaInsightSettings.BooleanInsightProperty MEMBERS_SYMBOLS_COMMIT;
    public JavaInsightSettings.BooleanInsightProperty MEMBERS_INCLUDE_DEPRECATED;
    public JavaInsightSettings.BooleanInsightProperty MEMBERS_INCLUDE_CLASSES;
    /**
     * Defaults to -1; the value is stored as given, with no range check here.
     */
    public JavaInsightSettings.IntegerInsightProperty AUTO_COMPLETE_MEMBER_DELAY;
    public JavaInsightSettings.BooleanInsightProperty AUTO_COMPLETE_MEMBERS_INPOPUP;
    public JavaInsightSettings.BooleanInsightProperty AUTO_COMPLETE_MEMBERS;
    public JavaInsightSettings.IntegerInsightProperty MEMBER_DELAY;
    public JavaInsightSettings.BooleanInsightProperty AUTO_MEMBERS_IMPORT;
    public JavaInsightSettings.BooleanInsightProperty AUTO_MEMBERS_NEW;
    /**
     * Created on the first addChangeListener call and set back to null when the last listener is
     * removed, so every use checks for null first.
     */
    private ArrayList listeners;
    /**
     * Field initializers run before the constructor body, so this wrapper is the first one the
     * singleton adds to the shared property list. Using propertyGroup and autoMembersDefault here
     * works because both are compile-time constants.
     */
    public JavaInsightSettings.BooleanInsightProperty AUTO_MEMBERS
        = new JavaInsightSettings.BooleanInsightProperty(propertyGroup,
                                                "members.auto", autoMembersDefault);
    // Encoded default keystrokes for the user-selectable insight keys
    private static final String membersKey;
    private static final String altSymbolKey;
    private static final String altParamsKey;
    private static final String altMembersKey;
    private static final String altPackageKey;
    private static final String packageKey;
    private static final String symbolKey;
    private static final String paramsKey;
    private static final String defaultKeymapClassName;
    /**
     * Shared registry that the InsightProperty constructor appends to. Every wrapper created
     * anywhere, not only inside the singleton, is added, and the read and write loops visit them
     * in insertion order.
     */
    private static Vector properties = new Vector();
    /**
     * Category under which every insight property in this class is stored.
     */
    private static final String propertyGroup = "javainsight";
    /**
     * Assigned on the first getInstance call and returned by every later call.
     */
    private static JavaInsightSettings instance;
    /**
     * Cache for isSunOsKeyPatch. sunOsKeyPatchLoaded is initialized here, before the static block
     * below runs, because static initializers execute in textual order.
     */
    private static boolean sunOsKeyPatch, sunOsKeyPatchLoaded = false;
    // Default values
    private static final boolean autoMembersDefault = true;
    private static final boolean autoCompleteMembersDefault = true;
    private static final boolean autoMembersNewDefault = false;
    private static final int paramWidthDefault = 30;
    /**
     * Read from UIManager when the class initializes, so the parameter-popup defaults follow the
     * look and feel active at that moment; a later look-and-feel change does not alter them.
     */
    private static final Color tooltipBackground = UIManager.getColor("ToolTip.background");
    private static final Color tooltipForeground = UIManager.getColor("ToolTip.foreground");
    private static final int tooltipFontSize = UIManager.getFont("ToolTip.font").getSize();
    private static final String tooltipFontFamily = UIManager.getFont("ToolTip.font").getFamily();
    private static final boolean memberUseIconsDefault = true;
    private static final boolean memberUseStrikeThruDefault = true;
    private static final boolean showErrorMessagesDefault = false;
    private static final int paramDelayDefault = 400;
    private static final boolean membersIncludeClassesDefault = true;
    private static final int memberWidthDefault = 35;
    private static final int memberVisibleRowsDefault = 10;
    
    private static final boolean showMemberContextDefault = true;
    private static final boolean showParamContextDefault = true;
    
    /**
     * The member-list defaults mirror the Swing List colors and font captured at class load.
     */
    private static final Color listSelectionBackground = UIManager.getColor("List.selectionBackground");
    private static final Color listSelectionForeground = UIManager.getColor("List.selectionForeground");
    private static final Color listBackground = UIManager.getColor("List.background");
    private static final Color listForeground = UIManager.getColor("List.foreground");
    private static final int listFontSize = UIManager.getFont("List.font").getSize();
    private static final String listFontFamily = UIManager.getFont("List.font").getFamily();
    private static final boolean autoParamsDefault = true;
    private static final boolean paramsIncludeDeprecatedDefault = true;
    private static final boolean paramsUseStrikeThruDefault = true;
    private static final boolean autoCompleteMembersInPopupDefault = false;
    private static final int autoCompleteMemberDelayDefault = -1;
    private static final boolean customMemberDisplayDefault = false;
    private static final boolean membersSymbolsCommitDefault = true;
    private static final int memberDelayDefault = 250;
    private static final boolean customParameterDisplayDefault = false;
    private static final boolean membersIncludeDeprecatedDefault = true;
    private static final boolean membersAutoImportDefault = true;

    /* Returns all registered insight properties. */
    static Vector getProperties(){
        // Returns the live shared Vector rather than a copy, so the InsightProperty constructor
        // can append to it directly.
        return properties;
    }


    /* Notifies all change listeners. */
    public synchronized void firePropertyChange() {
        // Nothing is sent until a listener has been added, since the list does not exist before
        // then.
        if (listeners != null) {
            // Iterates over a copy, so a listener that adds or removes listeners inside
            // stateChanged does not disturb this loop. The method holds the instance lock for the
            // whole delivery, so add and remove calls from other threads wait until it finishes.
            ArrayList tmp = (ArrayList)listeners.clone();
            Iterator itr = tmp.iterator();
            while(itr.hasNext() ){
                // A fresh event is built for each listener, with an empty string as its source
                // rather than this settings object.
                ChangeEvent event = new ChangeEvent("");

                ((ChangeListener)itr.next()).stateChanged( event );
            }
        }
    }
    /**
     * Removing the last listener discards the list so firePropertyChange can skip all work.
     * Removing a listener that was never added leaves the list unchanged.
     */
    public synchronized void removeChangeListener( ChangeListener l) {
        if (listeners != null) {
            listeners.remove(l);
            if (listeners.isEmpty()) {
                listeners = null;
            }
        }
    }

    /**
     * Duplicates are not filtered: a listener added twice is notified twice per change and needs
     * two removals.
     */
    public synchronized void addChangeListener(ChangeListener l) {
        if (listeners == null) {
            listeners = new ArrayList(2);
        }
        listeners.add(l);
    }
    
    /**
     * Reads all of the properties
     */
    public void readProperties() {
        // Pulls each stored value into its wrapper's working value, overwriting any uncommitted
        // edits made through the setters.
        Iterator propItr = properties.iterator();
        while( propItr.hasNext() ){
            JavaInsightSettings.InsightProperty prop = (JavaInsightSettings.InsightProperty)propItr.next();
            prop.fetch();
        }
        //update the keymap with the fetched properties
        JavaInsightDefaultKeymap.getInstance().refresh();
        // Listeners are notified only after the keymap refresh, so they see the newly fetched key
        // bindings.
        firePropertyChange();
    }
    
    /**
     * Writes out all of the properties
     */
    public void writeProperties() {
        // Pushes every working value into its global property, including values never changed
        // since the last fetch or construction.
        Iterator propItr = properties.iterator();
        while( propItr.hasNext() ){
            JavaInsightSettings.InsightProperty prop = (JavaInsightSettings.InsightProperty)propItr.next();
            prop.commit();
        }
        // Notifies listeners after all commits, so each listener sees the full saved state.
        firePropertyChange();
    }

    /**
     * Default alternate package key, Ctrl+Alt+Space. Like the other Space-based alternates, it
     * uses the two-argument form and so always fires on key press.
     */
    private static KeyStroke altPackageKeyStroke() {
        return KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK);
    }
    private static KeyStroke altSymbolKeyStroke() {
        // The third argument is the onKeyRelease flag, so when isSunOsKeyPatch is true this
        // binding triggers on key release instead of key press.
        return KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_MASK, isSunOsKeyPatch());
    }
    private static KeyStroke altParamsKeyStroke() {
        return KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK );
    }
    private static KeyStroke altMembersKeyStroke() {
        return KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_MASK);
    }
    /**
     * The four primary defaults all use H: Ctrl+Alt for package, Shift+Alt for symbol, Ctrl+Shift
     * for params and Ctrl alone for members. Each one follows the release flag.
     */
    private static KeyStroke packageKeyStroke() {
        return KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK, isSunOsKeyPatch());
    }
    private static KeyStroke symbolKeyStroke() {
        return KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.SHIFT_MASK | KeyEvent.ALT_MASK, isSunOsKeyPatch());
    }
    private static KeyStroke paramsKeyStroke() {
        return  KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK, isSunOsKeyPatch());
    }
    private static KeyStroke membersKeyStroke() {
        return KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_MASK, isSunOsKeyPatch());
    }
    
    /**
     * Whether the keystrokes fire on key release: set explicitly by the
     * javainsight.sunos.jkeypatch property, otherwise true on SunOS with a
     * non-English user language.
     */
    private static boolean isSunOsKeyPatch()
    {
        // Computed once per class load; later changes to the system properties are ignored.
        // Example: with the property unset, user.language "de" and os.name "SunOS", the result is
        // true. With the property set to "on", the result is true on any OS. Any other explicit
        // value, such as "yes", gives false.
        if (!sunOsKeyPatchLoaded)
        {
            String usrLang = System.getProperty("user.language", "en");
            String patchProp = System.getProperty("javainsight.sunos.jkeypatch", "default");
            
            // "default" means the property is not set: decide by OS and language
            if (patchProp.equals("default"))
                sunOsKeyPatch = (!usrLang.equals("en") && System.getProperty("os.name").equals("SunOS"));
            else
                sunOsKeyPatch = (patchProp.equals("true") || patchProp.equals("on"));
            
            sunOsKeyPatchLoaded = true;
        }
        
        return sunOsKeyPatch;
    }
    
    static {
        // Each default keystroke is encoded into the string form stored in the properties. The
        // constructor uses these strings as defaults, and it only runs from getInstance, after
        // class initialization has completed.
        membersKey = KeyStrokeEditorPanel.encodeKeyStroke(membersKeyStroke());
        paramsKey = KeyStrokeEditorPanel.encodeKeyStroke(paramsKeyStroke());
        symbolKey = KeyStrokeEditorPanel.encodeKeyStroke(symbolKeyStroke());
        packageKey = KeyStrokeEditorPanel.encodeKeyStroke(packageKeyStroke());
        altMembersKey = KeyStrokeEditorPanel.encodeKeyStroke(altMembersKeyStroke());
        altParamsKey = KeyStrokeEditorPanel.encodeKeyStroke(altParamsKeyStroke());
        altSymbolKey = KeyStrokeEditorPanel.encodeKeyStroke(altSymbolKeyStroke());
        // Assigned here, like the keys, because the field is a static final without an
        // initializer.
        defaultKeymapClassName = defaultKeymapClassName();
        altPackageKey = KeyStrokeEditorPanel.encodeKeyStroke(altPackageKeyStroke());
    }

    private static String defaultKeymapClassName() {
        return "com.borland.jbuilder.insight.java.JavaInsightDefaultKeymap";
    }
    
    /**
     * Lazily builds the single instance. Its constructor creates and registers every wrapper, so
     * the shared list holds none of the singleton's wrappers before this first call.
     */
    public static JavaInsightSettings getInstance() {
        if (instance == null) {
            instance = new JavaInsightSettings();
        }
        return instance;
    }

    /*******************************************************
    * To add a property, create the appropriate instance
    * var (public JavaInsightSettings$<Type>InsightProperty <var>;),
    *   type = Integer, Color, etc. Make sure the instance is created
    *   here.
    ******************************************************/
    private JavaInsightSettings() {
        // Each wrapper registers itself as it is constructed, so the order of statements here is
        // the order used when reading and writing properties.
        this.AUTO_MEMBERS_NEW = new JavaInsightSettings.BooleanInsightProperty(propertyGroup,
                "members.auto.new", autoMembersNewDefault);
        this.AUTO_MEMBERS_IMPORT = new JavaInsightSettings.BooleanInsightProperty(propertyGroup,
                "members.auto.import", membersAutoImportDefault);
        this.MEMBER_DELAY = new JavaInsightSettings.IntegerInsightProperty(propertyGroup,
                "members.delay", memberDelayDefault);
        this.AUTO_COMPLETE_MEMBERS = new JavaInsightSettings.BooleanInsightProperty(propertyGroup,
                "members.autocomplete", autoCompleteMembersDefault);
        this.AUTO_COMPLETE_MEMBERS_INPOPUP = new JavaInsightSettings.BooleanInsightProperty(propertyGroup,
                "members.autocompleteinpopup", autoCompleteMembersInPopupDefault);
        this.AUTO_COMPLETE_MEMBER_DELAY  = new JavaInsightSettings.IntegerInsightProperty(propertyGroup,
                "members.autocomplete.delay", autoCompleteMemberDelayDefault);
        this.MEMBERS_INCLUDE_CLASSES = new JavaInsightSettings.BooleanInsightProperty(propertyGroup,
                "members.include.classes", membersIncludeClassesDefault);
        this.MEMBERS_INCLUDE_DEPRECATED = new JavaInsightSettings.BooleanInsightProperty(propertyGroup,
                "members.include.deprecated", membersIncludeDeprecatedDefault);
        this.MEMBERS_SYMBOLS_COMMIT = new JavaInsightSettings.BooleanInsightProperty(propertyGroup,
                "members.include.symbolscommit", membersSymbolsCommitDefault);
        this.SHOW_ERROR_MESSAGES = new JavaInsightSettings.BooleanInsightProperty(propertyGroup, "showerrors",
                showErrorMessagesDefault);
        this.SHOW_MEMBER_CONTEXT = new JavaInsightSettings.BooleanInsightProperty(propertyGroup,
                "showmembercontext", showMemberContextDefault);
        this.SHOW_PARAM_CONTEXT = new JavaInsightSettings.BooleanInsightProperty(propertyGroup,
                "showparamcontext", showParamContextDefault);
        this.CUSTOM_MEMBER_DISPLAY = new JavaInsightSettings.BooleanInsightProperty(propertyGroup,"members.customdisp", customMemberDisplayDefault);
        // Member font and color defaults come from the List values captured at class load.
        this.MEMBER_FONTFAMILY = new JavaInsightSettings.StringInsightProperty(propertyGroup,
                "members.fontname", listFontFamily);
        this.MEMBER_FONTSIZE = new JavaInsightSettings.IntegerInsightProperty(propertyGroup,
                "members.fontsize", listFontSize);
        this.MEMBER_FOREGROUND = new JavaInsightSettings.ColorInsightProperty(propertyGroup,
                "members.fgcolor", listForeground);
        this.MEMBER_BACKGROUND = new JavaInsightSettings.ColorInsightProperty(propertyGroup,
                "members.bgcolor", listBackground);
        this.MEMBER_SELECTION_FOREGROUND = new JavaInsightSettings.ColorInsightProperty(propertyGroup,
                "members.selectfgcolor", listSelectionForeground);
        this.MEMBER_SELECTION_BACKGROUND = new JavaInsightSettings.ColorInsightProperty(propertyGroup,
                "members.selectbgcolor", listSelectionBackground);
        this.MEMBER_USE_ICONS = new JavaInsightSettings.BooleanInsightProperty(propertyGroup,
                "members.useicons", memberUseIconsDefault);
        this.MEMBER_USE_STRIKE_THRU = new JavaInsightSettings.BooleanInsightProperty(propertyGroup,
                "members.strikethru", memberUseStrikeThruDefault);
        // members.height stores a row count rather than a pixel height, as its default of 10
        // visible rows shows.
        this.MEMBER_VISIBLE_ROWS = new JavaInsightSettings.IntegerInsightProperty(propertyGroup,
                "members.height", memberVisibleRowsDefault );
        this.MEMBER_WIDTH = new JavaInsightSettings.IntegerInsightProperty(propertyGroup,
                "members.width", memberWidthDefault);
        /* PARAMS */
        this.AUTO_PARAMS = new JavaInsightSettings.BooleanInsightProperty(propertyGroup, "params.auto",
                autoParamsDefault);
        this.PARAM_DELAY = new JavaInsightSettings.IntegerInsightProperty(propertyGroup, "params.delay",
                paramDelayDefault);
        this.PARAMS_INCLUDE_DEPRECATED = new JavaInsightSettings.BooleanInsightProperty(propertyGroup,
                "params.include.deprecated", paramsIncludeDeprecatedDefault);
        this.CUSTOM_PARAMETER_DISPLAY = new JavaInsightSettings.BooleanInsightProperty(propertyGroup,"params.customdisp", customParameterDisplayDefault);
        this.PARAMS_USE_STRIKE_THRU = new JavaInsightSettings.BooleanInsightProperty(propertyGroup,
            "params.use.strikethru", paramsUseStrikeThruDefault);
        // Parameter display defaults come from the ToolTip font and colors captured at class load.
        this.PARAM_FONTFAMILY = new JavaInsightSettings.StringInsightProperty(propertyGroup, "params.fontname",
            tooltipFontFamily);
        this.PARAM_FONTSIZE = new JavaInsightSettings.IntegerInsightProperty(propertyGroup, "params.fontsize",
            tooltipFontSize);
        this.PARAM_FOREGROUND = new JavaInsightSettings.ColorInsightProperty(propertyGroup, "params.fgcolor",
                tooltipForeground);
        this.PARAM_BACKGROUND = new JavaInsightSettings.ColorInsightProperty(propertyGroup, "params.bgcolor",
                tooltipBackground);
        this.PARAM_WIDTH = new JavaInsightSettings.IntegerInsightProperty(propertyGroup, "params.width",
                paramWidthDefault);

        // Stores the keymap class name as a string; nothing in this class loads or checks it.
        this.KEYMAP = new JavaInsightSettings.StringInsightProperty(propertyGroup, "keys",
                defaultKeymapClassName);
        // Custom key defaults are the encoded strings prepared in the static block, one primary
        // and one alternate for each of members, params, symbol and package.
        this.CUSTOM_MEMBERS_KEY = new JavaInsightSettings.StringInsightProperty(propertyGroup, "keys.custom.members",
                membersKey);
        this.CUSTOM_PARAMS_KEY = new JavaInsightSettings.StringInsightProperty(propertyGroup, "keys.custom.params",
                paramsKey);
        this.CUSTOM_SYMBOL_KEY = new JavaInsightSettings.StringInsightProperty(propertyGroup, "keys.custom.symbol",
            symbolKey);
        this.CUSTOM_PACKAGE_KEY = new JavaInsightSettings.StringInsightProperty(propertyGroup, "keys.custom.package",
                packageKey);
        this.CUSTOM_ALT_MEMBERS_KEY = new JavaInsightSettings.StringInsightProperty(propertyGroup, "keys.custom.members_alt",
                altMembersKey);
        this.CUSTOM_ALT_PARAMS_KEY = new JavaInsightSettings.StringInsightProperty(propertyGroup, "keys.custom.params_alt",
                altParamsKey);
        this.CUSTOM_ALT_SYMBOL_KEY = new JavaInsightSettings.StringInsightProperty(propertyGroup, "keys.custom.symbol_alt",
            altSymbolKey);
        this.CUSTOM_ALT_PACKAGE_KEY = new JavaInsightSettings.StringInsightProperty(propertyGroup, "keys.custom.package_alt",
                altPackageKey);
        
        // The length of this default array fixes count for the wrapper, so changing it changes how
        // many colors fetch keeps.
        this.CUSTOM_COLORS = new JavaInsightSettings.ColorArrayInsightProperty(propertyGroup, "CustomColors",
          new Color[]{ Color.lightGray, Color.lightGray, Color.lightGray,
              Color.lightGray, Color.lightGray, Color.lightGray,
              Color.lightGray, Color.lightGray});
        // Starts with no listener list; addChangeListener creates one on demand.
        listeners = null;
    }

  /**
   * Boolean wrapper that keeps the working value apart from the stored GlobalBooleanProperty until
   * commit.
   */
  public static class BooleanInsightProperty extends JavaInsightSettings.InsightProperty {

      private boolean value;
      private boolean defaultValue;

      /**
       * Restores only the working value; the stored property keeps its value until commit is
       * called.
       */
      public void reset() {
          value = defaultValue;
      }
      public void fetch() {
          // The cast holds because the constructor always creates a GlobalBooleanProperty.
          value = ((GlobalBooleanProperty)property).getBoolean();
      }
      public void commit() {
          ((GlobalBooleanProperty)property).setBoolean(value);
      }
      public void setBoolean( boolean value ) {
          this.value = value;
      }
      public boolean getBoolean() {
          return value;
      }
      /**
       * super() first appends this wrapper to the shared list; the property, default and working
       * value are assigned afterwards.
       */
      public BooleanInsightProperty(String group, String key, boolean def ) {
          super();
          property = new GlobalBooleanProperty( group, key, def );
          defaultValue = def;
          value = defaultValue;
      }
  }

  /**
   * Color array wrapper whose working array has a fixed length, count, taken from the default
   * array.
   */
  public static class ColorArrayInsightProperty extends JavaInsightSettings.InsightProperty {
      protected Color [] value;
      protected Color [] defaultValue;
      protected int count;

      public void reset() {
          // Assigns the default array itself rather than a copy, so value and defaultValue then
          // share one array.
          value = defaultValue;
      }
      public void fetch() {
          // A null decoded result leaves the current working value untouched.
          Color [] colors = ((JavaInsightSettings.ColorArrayProperty)property).getColorArray();
          if(colors != null){
              // Builds a new array of exactly count entries, copies min(count, stored length)
              // colors and fills the remaining slots with light gray. With count 8 and 5 stored
              // colors, indices 0 to 4 are copied and 5 to 7 become light gray. With 10 stored
              // colors, only the first 8 are kept and the fill loop does not run.
              value = new Color[count];
              System.arraycopy(colors, 0, value, 0, Math.min(count,colors.length));
              for(int i = colors.length; i<count; i++)
                  value[i]=Color.lightGray;
          }
      }
      public void commit() {
          ((JavaInsightSettings.ColorArrayProperty)property).setColorArray( value );
      }
      /**
       * Keeps the given array reference directly; its length is not checked against count, so
       * commit writes however many colors it holds.
       */
      public void setColorArray( Color [] colors ) {
          value = colors;
      }
      public Color [] getColorArray() {
          return value;
      }    
      public ColorArrayInsightProperty(String group, String key, Color [] def) {
          super();
          property = new JavaInsightSettings.ColorArrayProperty( group, key, def );
          value = def;
          // def must be non-null, because its length sets count.
          count = def.length;
          defaultValue = value;
      }
  }

  /**
  * For describing a global property color array value.
  */
  public static class ColorArrayProperty extends GlobalProperty {

      /**
       * Delegates to ColorCombo's decoding; encodeColors below uses ColorCombo's matching
       * encoding.
       */
      public static Color [] decodeColors( String encoded ) {
          return ColorCombo.decodeColors(encoded);
      }

      public static String encodeColors( Color [] colors ) {
          return ColorCombo.encodeColors(colors);
      }

      /**
      * Returns the colors from the property table
      */
      public Color [] getColorArray() {
            // Decodes the raw stored string on every call; no decoded array is cached.
            return decodeColors(super.getValue());
      }

      /**
      * Sets the colors in the property table
      */
      public void setColorArray( Color [] colors ) {
          super.setValue(encodeColors(colors));
      }
      /**
      * Constructor that sets the value to the passed in colors.
      */
      public ColorArrayProperty(String category, String name, Color [] colorCombo ) {
          // The encoded default colors become the property's default string.
          super(category,name, encodeColors(colorCombo));
      }
      /**
      * Constructor that sets no colors.
      */
      public ColorArrayProperty(String category, String name ) {
          // The cast selects the array constructor, so null is passed through encodeColors.
          this(category,name,(Color [])null);
      }
  }

  /**
   * Single-color wrapper that keeps its working value apart from the stored ColorProperty until
   * commit.
   */
  public static class ColorInsightProperty extends JavaInsightSettings.InsightProperty {
      protected Color value;
      protected Color defaultValue;

      public void reset() {
          value = defaultValue;
      }
      public void fetch() {
          // The cast holds because the constructor always creates a ColorProperty.
          value = ((JavaInsightSettings.ColorProperty)property).getColor();
      }
      public void commit() {
          ((JavaInsightSettings.ColorProperty)property).setColor( value );
      }
      public void setColor( Color value ) {
          this.value = value;
      }
      public Color getColor() {
          return value;
      }    
      public ColorInsightProperty(String group, String key, Color def) {
          super();
          property = new JavaInsightSettings.ColorProperty( group, key, def );
          value = def;
          defaultValue = value;
      }
  }

  /**
  * For describing a global property color value.
  */
  public static class ColorProperty extends GlobalProperty {

      public static Color decodeColor( String encoded ) {
          return ColorCombo.decodeColor(encoded);
      }

      public static String encodeColor( Color c ) {
          return ColorCombo.encodeColor(c);
      }

      /**
      * Returns a color from the property table
      */
      public Color getColor() {
            // Decodes the stored string on each call.
            return decodeColor(super.getValue());
      }

      /**
      * Sets a color in the property table
      */
      public void setColor( Color color ) {
          super.setValue(encodeColor(color));
      }
      /**
      * Constructor that sets the value to the passed in color.
      */
      public ColorProperty(String category, String name, Color color ) {
          super(category,name,encodeColor(color));
      }
      /**
      * Constructor that sets the value to black.
      */
      public ColorProperty(String category, String name ) {
          // Falls back to black when no color is supplied.
          this(category,name,Color.black);
      }
  }

  /**
  * Abstract base for wrappers around GlobalProperties; each instance registers
  * itself with JavaInsightSettings.
  */

  public abstract static class InsightProperty {
      /**
       * Set by each subclass constructor after super() returns. fetch and commit cast it back to
       * the concrete type that subclass created.
       */
      protected GlobalProperty property;
      public GlobalProperty getProperty(){ return property; }
      protected InsightProperty(){
          // Registration happens for every subclass instance, so each wrapper is included in all
          // later readProperties and writeProperties calls.
          JavaInsightSettings.getProperties().add(this);
      }
      /**
       * reset touches only the in-memory value, fetch copies the stored value in, and commit
       * writes the in-memory value out.
       */
      public abstract void reset();
      public abstract void fetch();
      public abstract void commit();
  }

  /**
   * Integer wrapper that keeps its working value apart from the stored GlobalIntegerProperty until
   * commit.
   */
  public static class IntegerInsightProperty extends JavaInsightSettings.InsightProperty {
      protected int value;
      protected int defaultValue;

      public void reset() {
          value = defaultValue;
      }
      public void fetch() {
          // The cast holds because the constructor always creates a GlobalIntegerProperty.
          value = ((GlobalIntegerProperty)property).getInteger();
      }
      public void commit() {
          ((GlobalIntegerProperty)property).setInteger( value );
      }
      public void setInteger( int value ) {
          this.value = value;
      }
      public int getInteger() {
          return value;
      }    
      public IntegerInsightProperty(String group, String key, int def) {
          super();
          property = new GlobalIntegerProperty( group, key, def );
          value = def;
          defaultValue = value;
      }
  }

  /**
   * String wrapper, used here for font names, the keymap class name and encoded keystrokes.
   */
  public static class StringInsightProperty extends JavaInsightSettings.InsightProperty {
      protected String value;
      protected String defaultValue;

      /**
       * Only the string wrapper exposes its default; the other wrappers have no getter for theirs.
       */
      public String getDefaultValue() {
          return defaultValue;
      }
      public void reset() {
          value = defaultValue;
      }
      public void fetch() {
          // Reads the plain GlobalProperty value, so no cast or decoding is needed.
          value = property.getValue();

      }
      public void commit() {
          property.setValue( value );
      }
      public void setString( String value ) {
          this.value = value;
      }
      public String getString() {
          return value;
      }    
      public StringInsightProperty(String group, String key, String def) {
          super();
          // A plain GlobalProperty is enough because the value is already a string.
          property = new GlobalProperty( group, key, def );
          value = def;
          defaultValue = value;
      }
  }
}
