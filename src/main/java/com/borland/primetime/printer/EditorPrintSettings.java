/*
 * Holds the printing options as global properties in the "printing" group. Each one is created
 * once in the static initializer with a default value and exposed as a public static field that
 * print code reads and writes directly. The int constants give the meaning of the stored codes for
 * paper size, font selection and wrapping. readProperties and writeProperties load and persist the
 * values through GlobalProperty. EditorPrintDialog calls readProperties before filling its
 * controls and writeProperties after saving the user's choices.
 */
package com.borland.primetime.printer;

import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalFloatProperty;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.util.Strings;

import java.util.Locale;

public class EditorPrintSettings {
    public static GlobalProperty unFormattedDateHeader;
    public static GlobalProperty unFormattedTitleHeader;
    public static GlobalProperty unFormattedPageHeader;
    /**
     * Placeholder tokens that are spliced into the default header templates in the static
     * initializer.
     */
    private static final String urlToken = "%u";
    private static final String titleToken = "%t";
    private static final String dateToken = "%d";
    private static final String pageCountToken = "%n";
    private static final String pageNumberToken = "%p";
    public static GlobalIntegerProperty codeFontSize;
    public static GlobalIntegerProperty headerFontSize;
    public static GlobalProperty codeFontFace;
    public static GlobalProperty headerFontName;
    public static GlobalBooleanProperty showHeadersInShadedBox;
    public static GlobalBooleanProperty showHeadersOnFirstPageOnly;
    public static GlobalBooleanProperty headerEnabled;
    public static GlobalBooleanProperty drawBorderEnabled;
    public static GlobalFloatProperty botMargin;
    public static GlobalFloatProperty topMargin;
    public static GlobalFloatProperty rightMargin;
    public static GlobalFloatProperty leftMargin;
    public static GlobalIntegerProperty fontSelectionSettings;
    public static GlobalIntegerProperty wrapSettings;
    public static GlobalIntegerProperty lineNumberingInterval;
    public static GlobalBooleanProperty lineNumberingEnabled;
    public static GlobalBooleanProperty sectionNumberingEnabled;
    public static GlobalIntegerProperty sectionsPerPage;
    public static GlobalBooleanProperty usePortraitOrientation;
    public static GlobalBooleanProperty useInchesUnits;
    public static GlobalBooleanProperty colorEnabled;
    public static GlobalBooleanProperty syntaxPrintEnabled;
    public static GlobalBooleanProperty printToHtmlFile;
    public static GlobalIntegerProperty paperSize;
    /**
     * These paper-size codes double as the paper-size combo indexes in EditorPrintDialog and as
     * the values stored in paperSize.
     */
    public static final int PAPER_SIZE_A4 = 2;
    public static final int PAPER_SIZE_LEGAL = 1;
    public static final int PAPER_SIZE_LETTER = 0;
    /**
     * Codes stored in fontSelectionSettings, whose default is 0.
     */
    public static final int FONT_LET_ME_SELECT = 1;
    public static final int FONT_USE_DEFAULT_SIZE = 0;
    /**
     * Codes stored in wrapSettings, whose default is 1.
     */
    public static final int WRAP_AT_END_OF_PAGE = 2;
    public static final int WRAP_AT_WORD_BREAKS = 1;
    public static final int WRAP_NONE = 0;

    static {
        // English locales default to paper code 0 and all other locales to 2. The same language
        // test picks Courier or DialogInput as the code font.
        EditorPrintSettings.paperSize = new GlobalIntegerProperty("printing", "paperSize", Locale.getDefault().getLanguage().equals("en") ? 0 : 2);
        EditorPrintSettings.printToHtmlFile = new GlobalBooleanProperty("printing", "printToHtmlFile", false);
        EditorPrintSettings.syntaxPrintEnabled = new GlobalBooleanProperty("printing", "syntaxPrintEnabled", true);
        EditorPrintSettings.colorEnabled = new GlobalBooleanProperty("printing", "colorEnabled", false);
        EditorPrintSettings.useInchesUnits = new GlobalBooleanProperty("printing", "useInchesUnits", true);
        EditorPrintSettings.usePortraitOrientation = new GlobalBooleanProperty("printing", "usePortraitOrientation", true);
        EditorPrintSettings.sectionsPerPage = new GlobalIntegerProperty("printing", "sectionsPerPage", 1);
        EditorPrintSettings.sectionNumberingEnabled = new GlobalBooleanProperty("printing", "sectionNumberingEnabled", true);
        EditorPrintSettings.lineNumberingEnabled = new GlobalBooleanProperty("printing", "lineNumberingEnabled", false);
        EditorPrintSettings.lineNumberingInterval = new GlobalIntegerProperty("printing", "lineNumberingInterval", 5);
        EditorPrintSettings.wrapSettings = new GlobalIntegerProperty("printing", "wrapSettings", 1);
        EditorPrintSettings.fontSelectionSettings = new GlobalIntegerProperty("printing", "fontSelectionSettings", 0);
        // Margin defaults are in the units chosen by useInchesUnits, which defaults to inches, so
        // 0.5 becomes 36 points when printing.
        EditorPrintSettings.leftMargin = new GlobalFloatProperty("printing", "leftMargin", 0.5f);
        EditorPrintSettings.rightMargin = new GlobalFloatProperty("printing", "rightMargin", 0.5f);
        EditorPrintSettings.topMargin = new GlobalFloatProperty("printing", "topMargin", 0.5f);
        EditorPrintSettings.botMargin = new GlobalFloatProperty("printing", "botMargin", 0.5f);
        EditorPrintSettings.drawBorderEnabled = new GlobalBooleanProperty("printing", "drawBorderEnabled", true);
        EditorPrintSettings.headerEnabled = new GlobalBooleanProperty("printing", "headerEnabled", true);
        EditorPrintSettings.showHeadersOnFirstPageOnly = new GlobalBooleanProperty("printing", "showHeadersOnFirstPageOnly", false);
        EditorPrintSettings.showHeadersInShadedBox = new GlobalBooleanProperty("printing", "showHeadersInShadedBox", true);
        EditorPrintSettings.headerFontName = new GlobalProperty("printing", "headerFontName", "DialogInput");
        EditorPrintSettings.codeFontFace = new GlobalProperty("printing", "codeFontFace", Locale.getDefault().getLanguage().equals("en") ? "Courier" : "DialogInput");
        EditorPrintSettings.headerFontSize = new GlobalIntegerProperty("printing", "headerFontSize", 7);
        EditorPrintSettings.codeFontSize = new GlobalIntegerProperty("printing", "codeFontSize", 8);
        // Header defaults are built once at class load from resource patterns and the token
        // constants, so they follow the locale that is active at that moment.
        EditorPrintSettings.unFormattedPageHeader = new GlobalProperty("printing", "unFormattedPageHeader", Strings.format(ResourceStrings.getString(62), pageNumberToken, pageCountToken));
        // This title template ends in the literal "%f", which is not one of the token constants
        // above.
        EditorPrintSettings.unFormattedTitleHeader = new GlobalProperty("printing", "unFormattedTitleHeader", ResourceStrings.getString(12) + " - " + ResourceStrings.getString(23) + "%f");
        EditorPrintSettings.unFormattedDateHeader = new GlobalProperty("printing", "unFormattedDateHeader", Strings.format(ResourceStrings.getString(77), dateToken, titleToken, urlToken));
    }

    /**
     * EditorPrintDialog calls this at the start of initComponents, before any control is filled
     * from these properties.
     */
    public static void readProperties() {
        GlobalProperty.readProperties();
    }

    public static void writeProperties() {
        GlobalProperty.writeProperties();
    }
}
