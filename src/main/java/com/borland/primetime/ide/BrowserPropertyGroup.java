package com.borland.primetime.ide;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalFloatProperty;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.StringTokenizer;

import javax.swing.UIManager;

public class BrowserPropertyGroup implements PropertyGroup {
    public static final GlobalBooleanProperty PROP_STRUCTURE_VISIBLE;
    public static final GlobalBooleanProperty PROP_SNAPSTRUCT;
    static Rectangle savedPosition;
    // Properties
    public static final GlobalProperty PROP_KEYMAP;
    public static final GlobalProperty PROP_LOOKNFEEL;
    public static final GlobalProperty PROP_POSITION;
    public static final GlobalBooleanProperty PROP_LAST_SIZE;
    public static final GlobalBooleanProperty PROP_PROJECT_VISIBLE;
    public static final GlobalBooleanProperty PROP_TOOLBAR_VISIBLE;
    public static final GlobalBooleanProperty PROP_STATUS_VISIBLE;
    public static final GlobalFloatProperty PROP_PROJECT_PROPORTION;
    /**
     * Property Category for Browser properties.
     */
    public static final String CATEGORY = "browser";
    /**
     * The page name in the Options dialog for Primetime browser properties.
     */
    public static final String PAGE_NAME = ResourceStrings.getString(18);
    public static final GlobalIntegerProperty PROP_LEFTPANE_WIDTH;
    public static final GlobalIntegerProperty PROP_MESSAGE_HEIGHT;
    /**
     * Value describing a label property value that is only icon (no text).
     */
    public static final int TABS_LABEL_ICON_ONLY = 3;
    /**
     * Value describing a label property value that is only short name and icon (no extension).
     */
    public static final int TABS_LABEL_SHORTNAME_ICON = 2;
    /**
     * Value describing a label property value that is only short name (no extension).
     */
    public static final int TABS_LABEL_SHORTNAME = 1;
    /**
     * Value describing a label property value that shows the file name.
     */
    public static final int TABS_LABEL_FILENAME = 0;
    public static final GlobalIntegerProperty PROP_TABS_LABEL;
    /**
     * Value describing a tabs placement property value that vertical orientation is used.
     */
    public static final int TABS_VERTICAL = 1;
    /**
     * Value describing a tabs placement property value that horizontal orientation is used.
     */
    public static final int TABS_HORIZONTAL = 0;
    public static final GlobalIntegerProperty PROP_TABS_PLACEMENT;
    static {
        PROP_LOOKNFEEL = new GlobalProperty(CATEGORY, "look_and_feel");
        PROP_KEYMAP = new GlobalProperty(CATEGORY, "keymap", "CUA");
        PROP_TABS_PLACEMENT = new GlobalIntegerProperty(CATEGORY, "tabs_placement", TABS_HORIZONTAL);
        // Defaults to 2, short name plus icon.
        PROP_TABS_LABEL = new GlobalIntegerProperty(CATEGORY, "tabs_label", TABS_LABEL_SHORTNAME_ICON);
        PROP_LAST_SIZE = new GlobalBooleanProperty(CATEGORY, "use_last_size", true);
        // The key includes the screen size, so each resolution keeps its own position. The default
        // insets the window 100 pixels on each side; on 1280x1024 the key is "position.1280x1024"
        // and the default is "100,100,1080,824". The screen size is read once, at class load.
        PROP_POSITION = new GlobalProperty(CATEGORY, "position." + getScreenDimAsText(), "100,100," + (Toolkit.getDefaultToolkit().getScreenSize().width - 200) + "," + (Toolkit.getDefaultToolkit().getScreenSize().height - 200));
        PROP_TOOLBAR_VISIBLE = new GlobalBooleanProperty(CATEGORY, "toolbar.visible", true);
        PROP_PROJECT_VISIBLE = new GlobalBooleanProperty(CATEGORY, "project.visible", true);
        PROP_STRUCTURE_VISIBLE = new GlobalBooleanProperty(CATEGORY, "structure.visible", true);
        PROP_SNAPSTRUCT = new GlobalBooleanProperty(CATEGORY, "structure.snap", true);
        PROP_STATUS_VISIBLE = new GlobalBooleanProperty(CATEGORY, "status.visible", true);
        PROP_MESSAGE_HEIGHT = new GlobalIntegerProperty(CATEGORY, "message.height", 200);
        PROP_LEFTPANE_WIDTH = new GlobalIntegerProperty(CATEGORY, "project.width", 300);
        PROP_PROJECT_PROPORTION = new GlobalFloatProperty(CATEGORY, "project.proportion", 0.5f);
    }

    /**
     * Order: window position, then look and feel, then keymap.
     */
    public void initializeProperties() {
        updatePosition();
        updateLookAndFeel();
        updateKeymap();
    }

    public PropertyPageFactory getPageFactory(Object object) {
        // Only the global case (null object) gets a page; any other object gets null.
        if (object == null)
            return new BrowserPropertyPageFactory(BrowserPropertyGroup.PAGE_NAME, ResourceStrings.getString(17));
        return null;
    }

    /**
     * String representation for rect usable as a Property.
     *
     * @param rect The rect to represent.
     * @return A representative string with comma-delimited x,y,width,height values.
     */
    public static String textFromRect(Rectangle rect) {
        // A null rect is written as "0,0,0,0".
        if (rect == null)
            rect = new Rectangle();
        return rect.x + "," + rect.y + "," + rect.width + "," + rect.height;
    }

    /**
     * Creates a rect from a Property text value.
     *
     * @param text String with comma-delimited x,y,width,height values.
     * @return The new rect instance, or null if the text can't be parsed.
     */
    public static Rectangle rectFromText(String text) {
        // Text must not be null; tokenizing happens outside the try. At most four fields are kept,
        // so "1,2,3,4,5" gives (1,2,3,4).
        StringTokenizer st = new StringTokenizer(text, ",");
        String[] fields = new String[(st.countTokens() < 4 ? st.countTokens() : 4)];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = st.nextToken();
        }
        try {
            // With fewer than four fields, fields[3] is out of range, and non-numeric or
            // space-padded fields fail to parse. Both cases end in null, e.g. "1,2,3" or "1,
            // 2,3,4".
            return new Rectangle(Integer.valueOf(fields[0]).intValue(), Integer.valueOf(fields[1]).intValue(), Integer.valueOf(fields[2]).intValue(), Integer.valueOf(fields[3]).intValue());
        } catch (Exception ex) {
            return null;
        }
    }


    /**
     * An unparseable value keeps the previous savedPosition, which stays null if nothing ever
     * parsed.
     */
    static public void updatePosition() {
        Rectangle rect = rectFromText(PROP_POSITION.getValue());
        if (rect != null)
            savedPosition = rect;
    }

    public static String getScreenDimAsText() {
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // For example "1280x1024"; this forms part of the position property key.
        return dim.width + "x" + dim.height;
    }

    public static void updateContentManager() {
        Browser browser = Browser.getActiveBrowser();
        // With no active browser this does nothing.
        if (browser != null)
            browser.refreshContents();
    }

    public static void updateKeymap() {
        // The same keymap is installed in every open browser and then in the editor.
        Browser[] browsers = Browser.getBrowsers();
        for (int i = 0; i < browsers.length; i++) {
            KeymapManager.installRegisteredKeymap(browsers[i], PROP_KEYMAP.getValue());
        }
        EditorManager.setKeymapName(PROP_KEYMAP.getValue());
    }

    public static void updateLookAndFeel() {
        String laf = PROP_LOOKNFEEL.getValue();
        // With no stored value, the platform's system look and feel is used.
        if (laf == null) {
            laf = UIManager.getSystemLookAndFeelClassName();
        }
        Browser.setIDELookAndFeelClassName(laf);
    }

    public static void initOpenTool(byte majorVersion, byte minorVersion) {
        // Each call registers a new group instance.
        PropertyManager.registerPropertyGroup(new BrowserPropertyGroup());
    }

}
