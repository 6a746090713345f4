/*
 * Runs a Swing dialog with two tabs that edits the editor's print page layout: orientation,
 * sections per page, code font, line numbering, wrapping, margins, units and headers. Construction
 * creates every widget, and then initComponents reads the stored EditorPrintSettings, fills the
 * combos, attaches a listener object to each control, lays out the panels and calls setDefaults to
 * copy each stored value into the controls. While the dialog is open, the handler methods keep
 * dependent controls consistent. Orientation and section radios swap the preview icon and the
 * recommended font size, unit radios convert the four margin fields, and leaving a margin field
 * clamps its value. OK writes every control back through saveSettings before closing, while Cancel
 * only closes.
 */
package com.borland.primetime.printer;

import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.Icons;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Extends DefaultDialog. Both constructors create the same widget set and call initComponents, and
 * differ only in the Frame or Dialog owner they pass up. The listener objects created in
 * initComponents are each given this dialog, and the handler methods below are package-private
 * void methods that take the event.
 */
public class EditorPageLayoutDialog extends DefaultDialog {
    TitledBorder sectionBorder;
    Border panelBorder;
    GridBagLayout comboPanelLayout;
    JRadioButton wrapCharRadio;
    JRadioButton wrapWordRadio;
    JRadioButton wrapOffRadio;
    ButtonGroup fontModeGroup;
    ButtonGroup wrapGroup;
    GridBagLayout contentLayout;
    String titleText;
    GridBagLayout pagesLayout;
    Border headerBorder;
    JRadioButton customFontRadio;
    GridBagLayout fontPanelLayout;
    JRadioButton defaultFontRadio;
    JPanel fontPanel;
    GridBagLayout generalLayout;
    JPanel generalPanel;
    JPanel pagesPanel;
    JTabbedPane tabbedPane;
    GridBagLayout unitsLayout;
    JLabel lineNumberIntervalLabel;
    JPanel lineNumberIntervalPanel;
    GridBagLayout marginsLayout;
    GridBagLayout buttonLayout;
    JButton okButton;
    JButton cancelButton;
    JButton helpButton;
    ButtonStrip buttonStrip;
    GridBagLayout headerFontLayout;
    JComboBox headerFontSizeCombo;
    JLabel headerFontLabel;
    JComboBox headerFontCombo;
    JPanel headerFontPanel;
    JComboBox fontFaceCombo;
    JComboBox fontSizeCombo;
    /**
     * Model behind fontFaceCombo. Its items are HashMaps whose "title" entry holds the face name,
     * and it supplies both the recommended face and that face's index.
     */
    FontFaceModel fontFaceModel;
    /**
     * Model behind fontSizeCombo. Its items are also HashMaps keyed "title", and it holds the
     * recommended point size that the section handlers set and that saveSettings stores in
     * default-font mode.
     */
    FontSizeModel fontSizeModel;
    GridBagLayout printOptionsLayout;
    GridBagLayout sectionsLayout;
    JRadioButton threePanelRadio;
    JRadioButton twoPanelRadio;
    JRadioButton onePanelRadio;
    JPanel sectionsPanel;
    JLabel orientationIconLabel;
    JRadioButton portraitRadio;
    JRadioButton landscapeRadio;
    GridBagLayout orientationLayout;
    JPanel orientationPanel;
    JLabel previewLabel;
    GridBagLayout wrapLayout;
    JComboBox lineNumberIntervalCombo;
    GridBagLayout lineNumberingLayout;
    JPanel wrapPanel;
    JLabel bottomMarginLabel;
    JLabel headerFontUnitLabel;
    JPanel marginsPanel;
    JTextField leftMarginField;
    JLabel rightMarginLabel;
    JLabel leftMarginLabel;
    JPanel lineNumberingPanel;
    JRadioButton inchesRadio;
    JTextField topMarginField;
    JCheckBox lineNumberingCheck;
    JCheckBox drawBorderCheck;
    JPanel printOptionsPanel;
    JRadioButton centimetersRadio;
    JLabel topMarginLabel;
    JTextField rightMarginField;
    JTextField bottomMarginField;
    JPanel unitsPanel;
    JPanel headersPanel;
    JCheckBox headerCheck;
    JCheckBox firstPageOnlyCheck;
    JCheckBox shadedBoxCheck;
    JPanel headerTextPanel;
    JTextField pageHeaderField;
    JTextField dateHeaderField;
    JTextField titleHeaderField;
    GridBagLayout headersLayout;
    GridBagLayout headerTextLayout;
    JCheckBox sectionNumberingCheck;
    JRadioButton eightPanelRadio;
    JRadioButton fourPanelRadio;
    JPanel contentPanel;
    GridBagLayout previewLayout;
    JRadioButton sixPanelRadio;
    JPanel previewPanel;
    JPanel buttonPanel;
    ButtonGroup unitsGroup;
    ButtonGroup orientationGroup;
    ButtonGroup fontSourceGroup;
    ButtonGroup sectionsGroup;
    /**
     * Class of this dialog, cached for the icon initializers below. Static initializers run top to
     * bottom, so the first icon field resolves it through classForName and every later field
     * reuses the cached value.
     */
    static Class ownerClass;
    float defaultLeftMargin = 0.5F;
    float defaultBottomMargin = 0.5F;
    float defaultRightMargin = 0.5F;
    float defaultTopMargin = 0.5F;
    /**
     * Each icon is fetched once, during class initialization, from Icons using this class and a
     * GIF file name.
     */
    public static final Icon blankStarIcon = Icons.getIcon((ownerClass == null) ? (ownerClass = classForName("com.borland.primetime.printer.EditorPageLayoutDialog")) : ownerClass, "blankstar.gif");
    public static final Icon starIcon = Icons.getIcon((ownerClass == null) ? (ownerClass = classForName("com.borland.primetime.printer.EditorPageLayoutDialog")) : ownerClass, "smallstar.gif");
    public static final Icon landscape8panelIcon = Icons.getIcon((ownerClass == null) ? (ownerClass = classForName("com.borland.primetime.printer.EditorPageLayoutDialog")) : ownerClass, "landscape8panel.gif");
    public static final Icon landscape6panelIcon = Icons.getIcon((ownerClass == null) ? (ownerClass = classForName("com.borland.primetime.printer.EditorPageLayoutDialog")) : ownerClass, "landscape6panel.gif");
    public static final Icon landscape4panelIcon = Icons.getIcon((ownerClass == null) ? (ownerClass = classForName("com.borland.primetime.printer.EditorPageLayoutDialog")) : ownerClass, "landscape4panel.gif");
    public static final Icon landscape3panelIcon = Icons.getIcon((ownerClass == null) ? (ownerClass = classForName("com.borland.primetime.printer.EditorPageLayoutDialog")) : ownerClass, "landscape3panel.gif");
    public static final Icon landscape2panelIcon = Icons.getIcon((ownerClass == null) ? (ownerClass = classForName("com.borland.primetime.printer.EditorPageLayoutDialog")) : ownerClass, "landscape2panel.gif");
    public static final Icon landscape1panelIcon = Icons.getIcon((ownerClass == null) ? (ownerClass = classForName("com.borland.primetime.printer.EditorPageLayoutDialog")) : ownerClass, "landscape1panel.gif");
    public static final Icon portrait4panelIcon = Icons.getIcon((ownerClass == null) ? (ownerClass = classForName("com.borland.primetime.printer.EditorPageLayoutDialog")) : ownerClass, "portrait4panel.gif");
    public static final Icon portrait2panelIcon = Icons.getIcon((ownerClass == null) ? (ownerClass = classForName("com.borland.primetime.printer.EditorPageLayoutDialog")) : ownerClass, "portrait2panel.gif");
    public static final Icon portrait1panelIcon = Icons.getIcon((ownerClass == null) ? (ownerClass = classForName("com.borland.primetime.printer.EditorPageLayoutDialog")) : ownerClass, "portrait1panel.gif");
    public static final Icon landscapeIcon = Icons.getIcon((ownerClass == null) ? (ownerClass = classForName("com.borland.primetime.printer.EditorPageLayoutDialog")) : ownerClass, "landscape.gif");
    public static final Icon portraitIcon = Icons.getIcon((ownerClass == null) ? (ownerClass = classForName("com.borland.primetime.printer.EditorPageLayoutDialog")) : ownerClass, "portrait.gif");
    // Units the margin fields are currently shown in: INCHES_MODE or CENTIMETERS_MODE
    private int unitsMode = 0;
    /**
     * The code compares unitsMode against the literals 0 and 1, which equal these two constants.
     */
    public static final int INCHES_MODE = 0;
    public static final int CENTIMETERS_MODE = 1;

    /**
     * Turns a missing class into NoClassDefFoundError, which is unchecked, so it can be called
     * from the static field initializers above; those initializers cannot throw checked
     * exceptions.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Handler for the default-font radio, which acts only when that radio is selected. It moves
     * the face to the model's recommended index and locks both combos. The size index then depends
     * on orientation and sections. By the point-to-index map in loadFontSettings, index 4 is 8 pt,
     * index 2 is 5 pt and index 1 is 3 pt. For example, portrait with one panel gives 8 pt and
     * landscape with two panels gives 5 pt.
     */
    void onDefaultFontSelected(ActionEvent event) {
        if (this.defaultFontRadio.isSelected()) {
            this.fontFaceCombo.setSelectedIndex(this.fontFaceModel.getRecommendedFontFaceIndex());
            this.fontSizeCombo.setEnabled(false);
            this.fontFaceCombo.setEnabled(false);
            // Portrait checks only 1, 2 and 4 sections because the 3, 6 and 8 radios are disabled
            // in portrait. If no checked radio is selected, the size index stays as it was.
            if (this.portraitRadio.isSelected()) {
                if (this.onePanelRadio.isSelected()) {
                    this.fontSizeCombo.setSelectedIndex(4);
                } else if (this.twoPanelRadio.isSelected()) {
                    this.fontSizeCombo.setSelectedIndex(1);
                } else if (this.fourPanelRadio.isSelected()) {
                    this.fontSizeCombo.setSelectedIndex(1);
                }
            } else if (this.onePanelRadio.isSelected()) {
                this.fontSizeCombo.setSelectedIndex(4);
            } else if (this.twoPanelRadio.isSelected()) {
                this.fontSizeCombo.setSelectedIndex(2);
            } else if (this.threePanelRadio.isSelected()) {
                this.fontSizeCombo.setSelectedIndex(1);
            } else if (this.fourPanelRadio.isSelected()) {
                this.fontSizeCombo.setSelectedIndex(2);
            } else if (this.sixPanelRadio.isSelected()) {
                this.fontSizeCombo.setSelectedIndex(1);
            } else if (this.eightPanelRadio.isSelected()) {
                this.fontSizeCombo.setSelectedIndex(1);
            }
        }

    }

    /**
     * Handler for the custom-font radio. It unlocks both combos and keeps their current
     * selections, which start at the recommended values, so the user edits from there.
     */
    void onCustomFontSelected(ActionEvent event) {
        if (this.customFontRadio.isSelected()) {
            this.fontSizeCombo.setEnabled(true);
            this.fontFaceCombo.setEnabled(true);
        }

    }

    /**
     * Hides the window and then disposes it, releasing its native resources. Both OK and Cancel
     * end here.
     */
    protected void closeDialog() {
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Copies every control into the static EditorPrintSettings entries and then persists them.
     * Margins are stored exactly as typed, in whichever unit is selected, together with
     * useInchesUnits. This lets loadMarginSettings show the same numbers again without converting
     * them.
     */
    protected void saveSettings() {
        try {
            // A margin field that does not parse as a float, such as empty text or "abc", is
            // stored as 0.5 whatever unit is selected. In centimeters that means 0.5 cm, not the
            // 1.27 cm half-inch that the unit switch uses as its fallback.
            EditorPrintSettings.botMargin.setFloat(Float.parseFloat(this.bottomMarginField.getText()));
        } catch (NumberFormatException e) {
            EditorPrintSettings.botMargin.setFloat(0.5F);
        }

        try {
            EditorPrintSettings.topMargin.setFloat(Float.parseFloat(this.topMarginField.getText()));
        } catch (NumberFormatException e) {
            EditorPrintSettings.topMargin.setFloat(0.5F);
        }

        try {
            EditorPrintSettings.leftMargin.setFloat(Float.parseFloat(this.leftMarginField.getText()));
        } catch (NumberFormatException e) {
            EditorPrintSettings.leftMargin.setFloat(0.5F);
        }

        try {
            EditorPrintSettings.rightMargin.setFloat(Float.parseFloat(this.rightMarginField.getText()));
        } catch (NumberFormatException e) {
            EditorPrintSettings.rightMargin.setFloat(0.5F);
        }

        // The three header texts are stored exactly as they appear in the fields, with no
        // expansion applied here.
        EditorPrintSettings.unFormattedDateHeader.setValue(this.dateHeaderField.getText());
        EditorPrintSettings.unFormattedPageHeader.setValue(this.pageHeaderField.getText());
        EditorPrintSettings.unFormattedTitleHeader.setValue(this.titleHeaderField.getText());
        // Default mode takes the size and face from the models' recommended values, not from the
        // combo contents. Custom mode reads the "title" string of each selected HashMap item and
        // parses it to an int for the size.
        if (this.defaultFontRadio.isSelected()) {
            EditorPrintSettings.codeFontSize.setInteger(this.fontSizeModel.getRecommendedFontSize());
            EditorPrintSettings.codeFontFace.setValue(this.fontFaceModel.getRecommendedFontFace());
            // fontSelectionSettings is 0 for default and 1 for custom, the two codes that
            // loadFontSettings and loadSectionSettings test.
            EditorPrintSettings.fontSelectionSettings.setInteger(0);
        } else {
            EditorPrintSettings.codeFontSize.setInteger(Integer.parseInt((String)((HashMap)this.fontSizeCombo.getSelectedItem()).get("title")));
            EditorPrintSettings.codeFontFace.setValue((String)((HashMap)this.fontFaceCombo.getSelectedItem()).get("title"));
            EditorPrintSettings.fontSelectionSettings.setInteger(1);
        }

        EditorPrintSettings.drawBorderEnabled.setBoolean(this.drawBorderCheck.isSelected());
        EditorPrintSettings.headerEnabled.setBoolean(this.headerCheck.isSelected());
        // The header font and the two numeric combos hold plain Strings added by the populate
        // methods. The casts therefore hold, and parseInt receives only digit strings such as "7"
        // or "25".
        EditorPrintSettings.headerFontName.setValue((String)this.headerFontCombo.getSelectedItem());
        EditorPrintSettings.headerFontSize.setInteger(Integer.parseInt((String)this.headerFontSizeCombo.getSelectedItem()));
        EditorPrintSettings.lineNumberingEnabled.setBoolean(this.lineNumberingCheck.isSelected());
        EditorPrintSettings.lineNumberingInterval.setInteger(Integer.parseInt((String)this.lineNumberIntervalCombo.getSelectedItem()));
        // Wrap mode is stored as 0 for off, 1 for word and 2 for character. The radios share
        // wrapGroup, so at most one of these branches runs, and if none is selected the stored
        // value is left unchanged.
        if (this.wrapOffRadio.isSelected()) {
            EditorPrintSettings.wrapSettings.setInteger(0);
        }

        if (this.wrapWordRadio.isSelected()) {
            EditorPrintSettings.wrapSettings.setInteger(1);
        }

        if (this.wrapCharRadio.isSelected()) {
            EditorPrintSettings.wrapSettings.setInteger(2);
        }

        EditorPrintSettings.sectionNumberingEnabled.setBoolean(this.sectionNumberingCheck.isSelected());
        // Sections per page are stored as the count itself: 1, 2, 3, 4, 6 or 8, the same numbers
        // loadSectionSettings switches on. The radios share sectionsGroup, so at most one branch
        // writes.
        if (this.onePanelRadio.isSelected()) {
            EditorPrintSettings.sectionsPerPage.setInteger(1);
        }

        if (this.twoPanelRadio.isSelected()) {
            EditorPrintSettings.sectionsPerPage.setInteger(2);
        }

        if (this.threePanelRadio.isSelected()) {
            EditorPrintSettings.sectionsPerPage.setInteger(3);
        }

        if (this.fourPanelRadio.isSelected()) {
            EditorPrintSettings.sectionsPerPage.setInteger(4);
        }

        if (this.sixPanelRadio.isSelected()) {
            EditorPrintSettings.sectionsPerPage.setInteger(6);
        }

        if (this.eightPanelRadio.isSelected()) {
            EditorPrintSettings.sectionsPerPage.setInteger(8);
        }

        EditorPrintSettings.showHeadersInShadedBox.setBoolean(this.shadedBoxCheck.isSelected());
        EditorPrintSettings.showHeadersOnFirstPageOnly.setBoolean(this.firstPageOnlyCheck.isSelected());
        // Units and orientation are stored as booleans, true meaning inches and true meaning
        // portrait.
        if (this.inchesRadio.isSelected()) {
            EditorPrintSettings.useInchesUnits.setBoolean(true);
        } else {
            EditorPrintSettings.useInchesUnits.setBoolean(false);
        }

        if (this.portraitRadio.isSelected()) {
            EditorPrintSettings.usePortraitOrientation.setBoolean(true);
        } else {
            EditorPrintSettings.usePortraitOrientation.setBoolean(false);
        }

        // Runs last so that the written properties include every value set above.
        EditorPrintSettings.writeProperties();
    }

    /**
     * Tab index 1 is generalPanel, the second tab added in initComponents, so it opens the
     * advanced page-layout topic. The first tab, pagesPanel, opens the plain page-layout topic.
     */
    void onHelp(ActionEvent event) {
        if (this.tabbedPane.getSelectedIndex() == 1) {
            PrimetimeHelp.TOPIC_DPageLayoutAdvanced.show(this);
        } else {
            PrimetimeHelp.TOPIC_DPageLayout.show(this);
        }

    }

    /**
     * Closes without calling saveSettings, so any edits are dropped and the stored settings stay
     * as readProperties left them.
     */
    void onCancel(ActionEvent event) {
        this.closeDialog();
    }

    /**
     * Saves before closing so the controls are still intact when saveSettings reads them.
     */
    void onOk(ActionEvent event) {
        this.saveSettings();
        this.closeDialog();
    }

    /**
     * Each margin field's focus-loss handler passes into validateMarginField, so a value is
     * clamped and reformatted as soon as the user leaves the field, not only when OK is pressed.
     */
    void onTopMarginFocusLost(FocusEvent event) {
        this.validateMarginField(this.topMarginField);
    }

    void onRightMarginFocusLost(FocusEvent event) {
        this.validateMarginField(this.rightMarginField);
    }

    void onBottomMarginFocusLost(FocusEvent event) {
        this.validateMarginField(this.bottomMarginField);
    }

    void onLeftMarginFocusLost(FocusEvent event) {
        this.validateMarginField(this.leftMarginField);
    }

    // Clamps the field's margin to the allowed range (in inches or centimeters) and beeps when out of range
    private void validateMarginField(JTextField field) {
        // The limits are in inches: 0.1 to 2.0, with 0.5 used for unreadable text. In centimeters
        // each limit is scaled by 2.54, giving a range of 0.254 to 5.08 and a fallback of 1.27.
        float maxValue = 2.0F;
        float minValue = 0.1F;
        float defaultValue = 0.5F;
        if (this.centimetersRadio.isSelected()) {
            defaultValue *= 2.54F;
            maxValue *= 2.54F;
            minValue *= 2.54F;
        }

        float initialValue = defaultValue;

        float value;
        try {
            // Unparseable text becomes the fallback without a beep, so clearing the field and
            // tabbing away shows 0.50 in inches or 1.27 in centimeters.
            value = Float.parseFloat(field.getText());
        } catch (NumberFormatException e) {
            value = defaultValue;
        }

        // Typing 3 in inches becomes 2.0 with one beep, and typing 0 becomes 0.1 with one beep.
        // Because the maximum is above the minimum, at most one of these two checks fires.
        if (value > maxValue) {
            value = maxValue;
            this.getToolkit().beep();
        }

        if (value < minValue) {
            value = minValue;
            this.getToolkit().beep();
        }

        // The field is always rewritten with two decimals, so an in-range 1 shows as 1.00 and a
        // clamped 0.254 cm shows as 0.25.
        field.setText((new DecimalFormat("0.00")).format(value));
    }

    /**
     * Converts the four margin fields from inches to centimeters when the centimeters radio
     * becomes selected. The unitsMode check means the conversion happens only on a real unit
     * change, so clicking the already selected radio again does not multiply the values a second
     * time.
     */
    void switchToCentimeters(ActionEvent event) {
        // The fallback is half an inch, written in inches because inches are the unit the fields
        // are leaving.
        float defaultMargin = 0.5F;
        if (this.centimetersRadio.isSelected()) {
            if (this.unitsMode == 0) {
                float leftMargin = defaultMargin;
                float rightMargin = defaultMargin;
                float topMargin = defaultMargin;
                float bottomMargin = defaultMargin;

                try {
                    leftMargin = Float.parseFloat(this.leftMarginField.getText());
                } catch (NumberFormatException e) {
                    leftMargin = defaultMargin;
                }

                try {
                    rightMargin = Float.parseFloat(this.rightMarginField.getText());
                } catch (NumberFormatException e) {
                    rightMargin = defaultMargin;
                }

                try {
                    topMargin = Float.parseFloat(this.topMarginField.getText());
                } catch (NumberFormatException e) {
                    topMargin = defaultMargin;
                }

                try {
                    bottomMargin = Float.parseFloat(this.bottomMarginField.getText());
                } catch (NumberFormatException e) {
                    bottomMargin = defaultMargin;
                }

                // A field showing 0.50 becomes 0.50 × 2.54 = 1.27 cm, and an unreadable field also
                // ends up as 1.27.
                leftMargin *= 2.54F;
                rightMargin *= 2.54F;
                topMargin *= 2.54F;
                bottomMargin *= 2.54F;
                NumberFormat format = new DecimalFormat("0.00");
                this.leftMarginField.setText(format.format(leftMargin));
                this.rightMarginField.setText(format.format(rightMargin));
                this.topMarginField.setText(format.format(topMargin));
                this.bottomMarginField.setText(format.format(bottomMargin));
            }

            // Recording the new unit is what lets switchToInches perform the reverse conversion
            // next time.
            this.unitsMode = 1;
        }

    }

    /**
     * Mirrors switchToCentimeters. It divides by 2.54 only when unitsMode says the fields are
     * currently in centimeters, then marks them as inches.
     */
    void switchToInches(ActionEvent event) {
        // 1.27 is half an inch written in centimeters, the unit being left, so unreadable text
        // turns into 0.50 in.
        float defaultMargin = 1.27F;
        if (this.inchesRadio.isSelected()) {
            if (this.unitsMode == 1) {
                float leftMargin = defaultMargin;
                float rightMargin = defaultMargin;
                float topMargin = defaultMargin;
                float bottomMargin = defaultMargin;

                try {
                    leftMargin = Float.parseFloat(this.leftMarginField.getText());
                } catch (NumberFormatException e) {
                    leftMargin = defaultMargin;
                }

                try {
                    rightMargin = Float.parseFloat(this.rightMarginField.getText());
                } catch (NumberFormatException e) {
                    rightMargin = defaultMargin;
                }

                try {
                    topMargin = Float.parseFloat(this.topMarginField.getText());
                } catch (NumberFormatException e) {
                    topMargin = defaultMargin;
                }

                try {
                    bottomMargin = Float.parseFloat(this.bottomMarginField.getText());
                } catch (NumberFormatException e) {
                    bottomMargin = defaultMargin;
                }

                // 2.54 cm becomes 1.00 in, and 5.08 cm, the centimeter maximum, becomes 2.00 in,
                // the inch maximum.
                leftMargin /= 2.54F;
                rightMargin /= 2.54F;
                topMargin /= 2.54F;
                bottomMargin /= 2.54F;
                NumberFormat format = new DecimalFormat("0.00");
                this.leftMarginField.setText(format.format(leftMargin));
                this.rightMarginField.setText(format.format(rightMargin));
                this.topMarginField.setText(format.format(topMargin));
                this.bottomMarginField.setText(format.format(bottomMargin));
            }

            this.unitsMode = 0;
        }

    }

    /**
     * The body is empty, so routing an event here has no effect.
     */
    void onEmptyAction(ActionEvent event) {
    }

    /**
     * Both toggles read the check box state after the click, so the dependent controls follow
     * whatever state the box now has.
     */
    void onLineNumberingToggled(ActionEvent event) {
        this.setLineNumberingControlsEnabled(this.lineNumberingCheck.isSelected());
    }

    void onHeaderToggled(ActionEvent event) {
        this.setHeaderControlsEnabled(this.headerCheck.isSelected());
    }

    /**
     * headerFontUnitLabel sits after the interval combo inside lineNumberIntervalPanel, so it is
     * dimmed together with the line-numbering controls.
     */
    private void setLineNumberingControlsEnabled(boolean enabled) {
        this.lineNumberIntervalCombo.setEnabled(enabled);
        this.lineNumberIntervalLabel.setEnabled(enabled);
        this.headerFontUnitLabel.setEnabled(enabled);
    }

    /**
     * Enables or disables everything under the header check box, including both header font combos
     * and their label. headerCheck itself is left enabled so headers can be turned back on.
     */
    private void setHeaderControlsEnabled(boolean enabled) {
        this.firstPageOnlyCheck.setEnabled(enabled);
        this.shadedBoxCheck.setEnabled(enabled);
        this.titleHeaderField.setEnabled(enabled);
        this.dateHeaderField.setEnabled(enabled);
        this.pageHeaderField.setEnabled(enabled);
        this.headerFontCombo.setEnabled(enabled);
        this.headerFontLabel.setEnabled(enabled);
        this.headerFontSizeCombo.setEnabled(enabled);
    }

    /**
     * Landscape section handlers share one pattern. Each enables section numbering, shows the
     * matching preview, stores the recommended point size in fontSizeModel and, in default-font
     * mode, moves the size combo to that size's index. In custom mode the captured index is set
     * back, which keeps the user's chosen size.
     */
    void selectLandscape8Panels(ActionEvent event) {
        this.sectionNumberingCheck.setEnabled(true);
        this.previewLabel.setIcon(landscape8panelIcon);
        // A recommended size of 3 pt maps to index 1 in the point-to-index map in
        // loadFontSettings, which is the index selected below.
        this.fontSizeModel.setRecommendedFontSize(3);
        int selectedIndex = this.fontSizeCombo.getSelectedIndex();
        if (this.defaultFontRadio.isSelected()) {
            this.fontSizeCombo.setSelectedIndex(1);
        } else {
            this.fontSizeCombo.setSelectedIndex(selectedIndex);
        }

    }

    /**
     * Same steps as eight panels, with the six-panel preview and 3 pt at index 1.
     */
    void selectLandscape6Panels(ActionEvent event) {
        this.sectionNumberingCheck.setEnabled(true);
        this.previewLabel.setIcon(landscape6panelIcon);
        this.fontSizeModel.setRecommendedFontSize(3);
        int selectedIndex = this.fontSizeCombo.getSelectedIndex();
        if (this.defaultFontRadio.isSelected()) {
            this.fontSizeCombo.setSelectedIndex(1);
        } else {
            this.fontSizeCombo.setSelectedIndex(selectedIndex);
        }

    }

    /**
     * Four sections exist in both orientations. Portrait recommends 3 pt at index 1, and landscape
     * recommends 5 pt at index 2.
     */
    void selectFourPanels(ActionEvent event) {
        this.sectionNumberingCheck.setEnabled(true);
        // The index is captured before the recommended size changes, so custom mode can restore
        // exactly what the user had.
        int selectedIndex = this.fontSizeCombo.getSelectedIndex();
        if (this.portraitRadio.isSelected()) {
            this.previewLabel.setIcon(portrait4panelIcon);
            this.fontSizeModel.setRecommendedFontSize(3);
            if (this.defaultFontRadio.isSelected()) {
                this.fontSizeCombo.setSelectedIndex(1);
            } else {
                this.fontSizeCombo.setSelectedIndex(selectedIndex);
            }
        } else {
            this.previewLabel.setIcon(landscape4panelIcon);
            this.fontSizeModel.setRecommendedFontSize(5);
            if (this.defaultFontRadio.isSelected()) {
                this.fontSizeCombo.setSelectedIndex(2);
            } else {
                this.fontSizeCombo.setSelectedIndex(selectedIndex);
            }
        }

    }

    /**
     * Three sections exist only in landscape, and they recommend 3 pt at index 1.
     */
    void selectLandscape3Panels(ActionEvent event) {
        this.sectionNumberingCheck.setEnabled(true);
        this.previewLabel.setIcon(landscape3panelIcon);
        int selectedIndex = this.fontSizeCombo.getSelectedIndex();
        this.fontSizeModel.setRecommendedFontSize(3);
        if (this.defaultFontRadio.isSelected()) {
            this.fontSizeCombo.setSelectedIndex(1);
        } else {
            this.fontSizeCombo.setSelectedIndex(selectedIndex);
        }

    }

    /**
     * Two sections follow the same split as four: portrait uses 3 pt at index 1, and landscape
     * uses 5 pt at index 2.
     */
    void selectTwoPanels(ActionEvent event) {
        this.sectionNumberingCheck.setEnabled(true);
        int selectedIndex = this.fontSizeCombo.getSelectedIndex();
        if (this.portraitRadio.isSelected()) {
            this.previewLabel.setIcon(portrait2panelIcon);
            this.fontSizeModel.setRecommendedFontSize(3);
            if (this.defaultFontRadio.isSelected()) {
                this.fontSizeCombo.setSelectedIndex(1);
            } else {
                this.fontSizeCombo.setSelectedIndex(selectedIndex);
            }
        } else {
            this.previewLabel.setIcon(landscape2panelIcon);
            this.fontSizeModel.setRecommendedFontSize(5);
            if (this.defaultFontRadio.isSelected()) {
                this.fontSizeCombo.setSelectedIndex(2);
            } else {
                this.fontSizeCombo.setSelectedIndex(selectedIndex);
            }
        }

    }

    /**
     * With a single section there is nothing to number, so the numbering check is cleared and
     * locked. Both orientations recommend 8 pt, which is index 4.
     */
    void selectOnePanel(ActionEvent event) {
        this.sectionNumberingCheck.setSelected(false);
        this.sectionNumberingCheck.setEnabled(false);
        int selectedIndex = this.fontSizeCombo.getSelectedIndex();
        if (this.portraitRadio.isSelected()) {
            this.previewLabel.setIcon(portrait1panelIcon);
            this.fontSizeModel.setRecommendedFontSize(8);
            if (this.defaultFontRadio.isSelected()) {
                this.fontSizeCombo.setSelectedIndex(4);
            } else {
                this.fontSizeCombo.setSelectedIndex(selectedIndex);
            }
        } else {
            this.previewLabel.setIcon(landscape1panelIcon);
            this.fontSizeModel.setRecommendedFontSize(8);
            if (this.defaultFontRadio.isSelected()) {
                this.fontSizeCombo.setSelectedIndex(4);
            } else {
                this.fontSizeCombo.setSelectedIndex(selectedIndex);
            }
        }

    }

    // The 3, 6 and 8 section layouts exist only in landscape orientation
    private void setSectionsEnabled(boolean enabled) {
        this.threePanelRadio.setEnabled(enabled);
        this.sixPanelRadio.setEnabled(enabled);
        this.eightPanelRadio.setEnabled(enabled);
    }

    /**
     * Landscape handler. It resets the layout to one section, updates both the orientation and
     * preview icons, applies the same 8 pt recommendation as selectOnePanel, and then enables the
     * 3, 6 and 8 radios.
     */
    void selectLandscapeSinglePage(ActionEvent event) {
        // setSelected fires no ActionEvent, so selectOnePanel is not triggered here; its steps are
        // repeated inline below.
        this.onePanelRadio.setSelected(true);
        this.sectionNumberingCheck.setSelected(false);
        this.sectionNumberingCheck.setEnabled(false);
        this.orientationIconLabel.setIcon(landscapeIcon);
        this.previewLabel.setIcon(landscape1panelIcon);
        int selectedIndex = this.fontSizeCombo.getSelectedIndex();
        this.fontSizeModel.setRecommendedFontSize(8);
        if (this.defaultFontRadio.isSelected()) {
            this.fontSizeCombo.setSelectedIndex(4);
        } else {
            this.fontSizeCombo.setSelectedIndex(selectedIndex);
        }

        this.setSectionsEnabled(true);
        // Keeps keyboard focus on the orientation radio that was just chosen.
        this.landscapeRadio.requestFocus();
    }

    /**
     * Portrait handler. It performs the same reset to one section but disables the 3, 6 and 8
     * radios. Because one panel is selected first, none of the radios being disabled can remain
     * selected.
     */
    void selectPortraitSinglePage(ActionEvent event) {
        this.onePanelRadio.setSelected(true);
        this.sectionNumberingCheck.setSelected(false);
        this.sectionNumberingCheck.setEnabled(false);
        this.orientationIconLabel.setIcon(portraitIcon);
        this.previewLabel.setIcon(portrait1panelIcon);
        int selectedIndex = this.fontSizeCombo.getSelectedIndex();
        this.fontSizeModel.setRecommendedFontSize(8);
        if (this.defaultFontRadio.isSelected()) {
            this.fontSizeCombo.setSelectedIndex(4);
        } else {
            this.fontSizeCombo.setSelectedIndex(selectedIndex);
        }

        this.setSectionsEnabled(false);
        this.portraitRadio.requestFocus();
    }

    /**
     * Fixed list of line-number intervals. The first item added, "1", stays selected until
     * loadLineNumberSettings picks the stored interval. A stored interval missing from this list,
     * such as 3, leaves "1" selected because a non-editable JComboBox ignores items it does not
     * contain.
     */
    private void populateLineNumberIntervals() {
        this.lineNumberIntervalCombo.addItem("1");
        this.lineNumberIntervalCombo.addItem("5");
        this.lineNumberIntervalCombo.addItem("10");
        this.lineNumberIntervalCombo.addItem("15");
        this.lineNumberIntervalCombo.addItem("20");
        this.lineNumberIntervalCombo.addItem("25");
    }

    /**
     * Header point sizes, held as Strings; 4 and 11 are not offered. "7" is preselected and
     * remains selected if the stored header size is not in this list.
     */
    private void populateFontSizes() {
        this.headerFontSizeCombo.addItem("2");
        this.headerFontSizeCombo.addItem("3");
        this.headerFontSizeCombo.addItem("5");
        this.headerFontSizeCombo.addItem("6");
        this.headerFontSizeCombo.addItem("7");
        this.headerFontSizeCombo.addItem("8");
        this.headerFontSizeCombo.addItem("9");
        this.headerFontSizeCombo.addItem("10");
        this.headerFontSizeCombo.addItem("12");
        this.headerFontSizeCombo.setSelectedItem("7");
    }

    /**
     * Offers every font family installed on the machine for the header, then selects the one whose
     * name equals the stored headerFontName. If no name matches, the first family added stays
     * selected.
     */
    private void populateFontFaces() {
        String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();

        int index;
        for(index = 0; index < fontNames.length; ++index) {
            this.headerFontCombo.addItem(fontNames[index]);
        }

        for(index = 0; index < this.headerFontCombo.getItemCount(); ++index) {
            if (EditorPrintSettings.headerFontName.getValue().equals(this.headerFontCombo.getItemAt(index))) {
                this.headerFontCombo.setSelectedIndex(index);
            }
        }

    }

    /**
     * Sets the unit radio and unitsMode together without converting anything, because the margins
     * were saved in the stored unit. setSelected fires no ActionEvent, so neither unit-switch
     * handler runs here.
     */
    private void loadMarginSettings() {
        if (EditorPrintSettings.useInchesUnits.getBoolean()) {
            this.inchesRadio.setSelected(true);
            this.unitsMode = 0;
        } else {
            this.centimetersRadio.setSelected(true);
            this.unitsMode = 1;
        }

        this.drawBorderCheck.setSelected(EditorPrintSettings.drawBorderEnabled.getBoolean());
        NumberFormat format = new DecimalFormat("0.00");
        // Each stored margin is shown with two decimals, so a stored 0.5 appears as 0.50.
        this.bottomMarginField.setText(format.format(EditorPrintSettings.botMargin.getFloat()));
        this.rightMarginField.setText(format.format(EditorPrintSettings.rightMargin.getFloat()));
        this.topMarginField.setText(format.format(EditorPrintSettings.topMargin.getFloat()));
        this.leftMarginField.setText(format.format(EditorPrintSettings.leftMargin.getFloat()));
    }

    /**
     * Rebuilds the orientation and section state that the radio handlers would produce, because
     * setSelected does not trigger them. useRecommendedSize corresponds to default-font mode,
     * fontSelectionSettings 0, in which the size combo must follow the recommended size.
     */
    private void loadSectionSettings() {
        boolean useRecommendedSize = false;
        if (EditorPrintSettings.fontSelectionSettings.getInteger() == 0) {
            useRecommendedSize = true;
        }

        if (EditorPrintSettings.usePortraitOrientation.getBoolean()) {
            this.portraitRadio.setSelected(true);
            this.setSectionsEnabled(false);
            // Portrait handles 1, 2 and 4 sections. Any other stored count selects no section
            // radio and keeps the initial portrait four-panel preview set in initComponents.
            switch(EditorPrintSettings.sectionsPerPage.getInteger()) {
            case 1:
                this.onePanelRadio.setSelected(true);
                this.sectionNumberingCheck.setSelected(false);
                this.sectionNumberingCheck.setEnabled(false);
                this.previewLabel.setIcon(portrait1panelIcon);
                this.fontSizeModel.setRecommendedFontSize(8);
                if (useRecommendedSize) {
                    this.fontSizeCombo.setSelectedIndex(4);
                }
                break;
            case 2:
                this.twoPanelRadio.setSelected(true);
                this.sectionNumberingCheck.setEnabled(true);
                this.previewLabel.setIcon(portrait2panelIcon);
                this.fontSizeModel.setRecommendedFontSize(3);
                if (useRecommendedSize) {
                    this.fontSizeCombo.setSelectedIndex(1);
                }
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            default:
                break;
            case 4:
                this.fourPanelRadio.setSelected(true);
                this.sectionNumberingCheck.setEnabled(true);
                this.previewLabel.setIcon(portrait4panelIcon);
                this.fontSizeModel.setRecommendedFontSize(3);
                if (useRecommendedSize) {
                    this.fontSizeCombo.setSelectedIndex(1);
                }
            }
        } else {
            this.landscapeRadio.setSelected(true);
            this.setSectionsEnabled(true);
            // Landscape handles 1, 2, 3, 4, 6 and 8 sections. Five, seven and any other value
            // select nothing and leave the preview as it was.
            switch(EditorPrintSettings.sectionsPerPage.getInteger()) {
            case 1:
                this.onePanelRadio.setSelected(true);
                this.sectionNumberingCheck.setSelected(false);
                this.sectionNumberingCheck.setEnabled(false);
                this.previewLabel.setIcon(landscape1panelIcon);
                this.fontSizeModel.setRecommendedFontSize(8);
                if (useRecommendedSize) {
                    this.fontSizeCombo.setSelectedIndex(4);
                }
                break;
            case 2:
                this.twoPanelRadio.setSelected(true);
                this.sectionNumberingCheck.setEnabled(true);
                this.previewLabel.setIcon(landscape2panelIcon);
                this.fontSizeModel.setRecommendedFontSize(5);
                if (useRecommendedSize) {
                    this.fontSizeCombo.setSelectedIndex(2);
                }
                break;
            case 3:
                this.threePanelRadio.setSelected(true);
                this.sectionNumberingCheck.setEnabled(true);
                this.previewLabel.setIcon(landscape3panelIcon);
                this.fontSizeModel.setRecommendedFontSize(3);
                if (useRecommendedSize) {
                    this.fontSizeCombo.setSelectedIndex(1);
                }
                break;
            case 4:
                this.fourPanelRadio.setSelected(true);
                this.sectionNumberingCheck.setEnabled(true);
                this.previewLabel.setIcon(landscape4panelIcon);
                this.fontSizeModel.setRecommendedFontSize(5);
                if (useRecommendedSize) {
                    this.fontSizeCombo.setSelectedIndex(2);
                }
                break;
            case 5:
            default:
                break;
            case 6:
                this.sixPanelRadio.setSelected(true);
                this.sectionNumberingCheck.setEnabled(true);
                this.previewLabel.setIcon(landscape6panelIcon);
                this.fontSizeModel.setRecommendedFontSize(3);
                if (useRecommendedSize) {
                    this.fontSizeCombo.setSelectedIndex(1);
                }
                break;
            case 7:
                break;
            case 8:
                this.eightPanelRadio.setSelected(true);
                this.sectionNumberingCheck.setEnabled(true);
                this.previewLabel.setIcon(landscape8panelIcon);
                // Eight sections loaded from storage recommend 2 pt, which is index 0 in the
                // point-to-index map.
                this.fontSizeModel.setRecommendedFontSize(2);
                if (useRecommendedSize) {
                    this.fontSizeCombo.setSelectedIndex(0);
                }
            }
        }

    }

    /**
     * Selects the stored interval as a String, matching the String items that
     * populateLineNumberIntervals added. It then sets the check box and dims the interval controls
     * when numbering is off.
     */
    private void loadLineNumberSettings() {
        this.lineNumberIntervalCombo.setSelectedItem(Integer.toString(EditorPrintSettings.lineNumberingInterval.getInteger()));
        this.lineNumberingCheck.setSelected(EditorPrintSettings.lineNumberingEnabled.getBoolean());
        this.setLineNumberingControlsEnabled(EditorPrintSettings.lineNumberingEnabled.getBoolean());
    }

    /**
     * The header controls are enabled from the stored flag directly, because setting headerCheck
     * below fires no ActionEvent to do it.
     */
    private void loadHeaderSettings() {
        this.setHeaderControlsEnabled(EditorPrintSettings.headerEnabled.getBoolean());
        this.shadedBoxCheck.setSelected(EditorPrintSettings.showHeadersInShadedBox.getBoolean());
        this.firstPageOnlyCheck.setSelected(EditorPrintSettings.showHeadersOnFirstPageOnly.getBoolean());
        this.headerCheck.setSelected(EditorPrintSettings.headerEnabled.getBoolean());
        this.dateHeaderField.setText(EditorPrintSettings.unFormattedDateHeader.getValue());
        this.pageHeaderField.setText(EditorPrintSettings.unFormattedPageHeader.getValue());
        this.titleHeaderField.setText(EditorPrintSettings.unFormattedTitleHeader.getValue());
        // The stored size is turned into a String such as "7" so it can equal one of the items
        // that populateFontSizes added.
        this.headerFontSizeCombo.setSelectedItem(Integer.toString(EditorPrintSettings.headerFontSize.getInteger()));
    }

    /**
     * The face combo starts at the recommended face. In custom mode the saved face and size are
     * restored, the size using the point-to-index map below. Unlisted sizes such as 4, 6 or 9 keep
     * the current index.
     */
    private void loadFontSettings() {
        this.fontFaceCombo.setSelectedIndex(this.fontFaceModel.getRecommendedFontFaceIndex());
        // Code 0 is default mode: both combos are locked on the recommended face and on whatever
        // size loadSectionSettings chose. Code 1 is custom mode: the combos are unlocked and the
        // saved values restored. Any other value selects neither radio and leaves both combos
        // enabled.
        switch(EditorPrintSettings.fontSelectionSettings.getInteger()) {
        case 0:
            this.defaultFontRadio.setSelected(true);
            this.fontSizeCombo.setEnabled(false);
            this.fontFaceCombo.setEnabled(false);
            break;
        case 1:
            this.customFontRadio.setSelected(true);
            this.fontSizeCombo.setEnabled(true);
            this.fontFaceCombo.setEnabled(true);
            for(int index = 0; index < this.fontFaceCombo.getItemCount(); ++index) {
                // Compares the stored face with each item's "title" entry. If nothing matches, the
                // recommended face selected above stays.
                if (EditorPrintSettings.codeFontFace.getValue().equals(((HashMap)this.fontFaceCombo.getItemAt(index)).get("title"))) {
                    this.fontFaceCombo.setSelectedIndex(index);
                }
            }

            switch(EditorPrintSettings.codeFontSize.getInteger()) {
            case 2:
                this.fontSizeCombo.setSelectedIndex(0);
                break;
            case 3:
                this.fontSizeCombo.setSelectedIndex(1);
                break;
            case 4:
            case 6:
            case 9:
            default:
                break;
            case 5:
                this.fontSizeCombo.setSelectedIndex(2);
                break;
            case 7:
                this.fontSizeCombo.setSelectedIndex(3);
                break;
            case 8:
                this.fontSizeCombo.setSelectedIndex(4);
                break;
            case 10:
                this.fontSizeCombo.setSelectedIndex(5);
                break;
            case 11:
                this.fontSizeCombo.setSelectedIndex(6);
            }
        }

    }

    /**
     * The wrap codes match saveSettings: 0 for off, 1 for word, 2 for character. Any other stored
     * value leaves all three radios unselected.
     */
    private void loadWrapSettings() {
        switch(EditorPrintSettings.wrapSettings.getInteger()) {
        case 0:
            this.wrapOffRadio.setSelected(true);
            break;
        case 1:
            this.wrapWordRadio.setSelected(true);
            break;
        case 2:
            this.wrapCharRadio.setSelected(true);
        }

    }

    /**
     * The order matters. loadSectionSettings sets the recommended size, and in default mode the
     * size index, before loadFontSettings runs; loadFontSettings then replaces the size and face
     * only in custom mode.
     */
    protected void setDefaults() {
        this.loadWrapSettings();
        this.loadHeaderSettings();
        this.loadMarginSettings();
        this.loadLineNumberSettings();
        this.loadSectionSettings();
        this.loadFontSettings();
    }

    /**
     * Must run after the constructor has created every widget. readProperties comes first because
     * the populate and load steps read EditorPrintSettings. The combos are populated before
     * setDefaults so that stored values can find their items.
     */
    void initComponents() throws Exception {
        EditorPrintSettings.readProperties();
        this.populateFontSizes();
        this.populateLineNumberIntervals();
        this.populateFontFaces();
        // Both code-font combos get a FontComboRenderer, given this dialog and the combo itself,
        // to display their HashMap items.
        this.fontSizeCombo.setRenderer(new FontComboRenderer(this, this.fontSizeCombo));
        this.fontFaceCombo.setRenderer(new FontComboRenderer(this, this.fontFaceCombo));
        // Each radio, check box, margin field and button receives its own listener object holding
        // this dialog. No event handling exists until these lines run.
        this.portraitRadio.addActionListener(new PortraitRadioListener(this));
        this.landscapeRadio.addActionListener(new LandscapeRadioListener(this));
        this.onePanelRadio.addActionListener(new OnePanelRadioListener(this));
        this.twoPanelRadio.addActionListener(new TwoPanelRadioListener(this));
        this.threePanelRadio.addActionListener(new ThreePanelRadioListener(this));
        this.fourPanelRadio.addActionListener(new FourPanelRadioListener(this));
        this.sixPanelRadio.addActionListener(new SixPanelRadioListener(this));
        this.eightPanelRadio.addActionListener(new EightPanelRadioListener(this));
        this.headerCheck.addActionListener(new HeaderCheckListener(this));
        this.lineNumberingCheck.addActionListener(new LineNumberingListener(this));
        // Each mnemonic is the first character of a PageLayoutStrings entry, and setLabelFor lets
        // that key move focus to the paired control.
        this.headerFontLabel.setDisplayedMnemonic(PageLayoutStrings.get(29).charAt(0));
        this.headerFontLabel.setLabelFor(this.headerFontSizeCombo);
        this.leftMarginLabel.setDisplayedMnemonic(PageLayoutStrings.get(41).charAt(0));
        this.leftMarginLabel.setLabelFor(this.leftMarginField);
        this.topMarginLabel.setDisplayedMnemonic(PageLayoutStrings.get(100).charAt(0));
        this.topMarginLabel.setLabelFor(this.topMarginField);
        this.rightMarginLabel.setDisplayedMnemonic(PageLayoutStrings.get(83).charAt(0));
        this.rightMarginLabel.setLabelFor(this.rightMarginField);
        this.bottomMarginLabel.setDisplayedMnemonic(PageLayoutStrings.get(3).charAt(0));
        this.bottomMarginLabel.setLabelFor(this.bottomMarginField);
        this.inchesRadio.addActionListener(new InchesRadioListener(this));
        this.centimetersRadio.addActionListener(new CentimetersRadioListener(this));
        this.leftMarginField.addFocusListener(new LeftMarginFocusListener(this));
        this.bottomMarginField.addFocusListener(new BottomMarginFocusListener(this));
        this.rightMarginField.addFocusListener(new RightMarginFocusListener(this));
        this.topMarginField.addFocusListener(new TopMarginFocusListener(this));
        this.okButton.addActionListener(new OkButtonListener(this));
        this.cancelButton.addActionListener(new CancelButtonListener(this));
        this.helpButton.addActionListener(new PageLayoutHelpButtonListener(this));
        this.lineNumberIntervalLabel.setDisplayedMnemonic(PageLayoutStrings.get(54).charAt(0));
        this.lineNumberIntervalLabel.setLabelFor(this.lineNumberIntervalCombo);
        this.lineNumberIntervalLabel.setText(PageLayoutStrings.get(53));
        this.lineNumberIntervalPanel.setLayout(this.comboPanelLayout);
        this.pagesPanel.setLayout(this.pagesLayout);
        this.generalPanel.setLayout(this.generalLayout);
        this.defaultFontRadio.setText(PageLayoutStrings.get(107));
        this.defaultFontRadio.setMnemonic(PageLayoutStrings.get(108).charAt(0));
        this.defaultFontRadio.addActionListener(new DefaultFontRadioListener(this));
        this.wrapOffRadio.setText(PageLayoutStrings.get(49));
        this.wrapOffRadio.setMnemonic(PageLayoutStrings.get(50).charAt(0));
        this.wrapWordRadio.setText(PageLayoutStrings.get(112));
        this.wrapWordRadio.setMnemonic(PageLayoutStrings.get(113).charAt(0));
        this.wrapCharRadio.setText(PageLayoutStrings.get(110));
        this.wrapCharRadio.setMnemonic(PageLayoutStrings.get(111).charAt(0));
        this.customFontRadio.addActionListener(new CustomFontRadioListener(this));
        // The groups make each set of radios mutually exclusive, which the separate if-checks in
        // saveSettings rely on.
        this.wrapGroup.add(this.wrapOffRadio);
        this.wrapGroup.add(this.wrapWordRadio);
        this.wrapGroup.add(this.wrapCharRadio);
        this.fontSourceGroup.add(this.defaultFontRadio);
        this.fontSourceGroup.add(this.customFontRadio);
        this.fontPanel.setLayout(this.fontPanelLayout);
        this.customFontRadio.setText(PageLayoutStrings.get(42));
        this.customFontRadio.setMnemonic(PageLayoutStrings.get(43).charAt(0));
        this.fontModeGroup.add(this.defaultFontRadio);
        this.fontModeGroup.add(this.customFontRadio);
        this.sectionsGroup.add(this.onePanelRadio);
        this.sectionsGroup.add(this.twoPanelRadio);
        this.sectionsGroup.add(this.threePanelRadio);
        this.sectionsGroup.add(this.fourPanelRadio);
        this.sectionsGroup.add(this.sixPanelRadio);
        this.sectionsGroup.add(this.eightPanelRadio);
        this.orientationGroup.add(this.portraitRadio);
        this.orientationGroup.add(this.landscapeRadio);
        this.unitsGroup.add(this.inchesRadio);
        this.unitsGroup.add(this.centimetersRadio);
        this.buttonPanel.setLayout(this.buttonLayout);
        this.previewPanel.setLayout(this.previewLayout);
        this.sixPanelRadio.setText(PageLayoutStrings.get(89));
        this.sixPanelRadio.setMnemonic(PageLayoutStrings.get(90).charAt(0));
        this.contentPanel.setLayout(this.contentLayout);
        this.fourPanelRadio.setText(PageLayoutStrings.get(25));
        this.fourPanelRadio.setMnemonic(PageLayoutStrings.get(26).charAt(0));
        this.eightPanelRadio.setText(PageLayoutStrings.get(17));
        this.eightPanelRadio.setMnemonic(PageLayoutStrings.get(18).charAt(0));
        this.sectionNumberingCheck.setText(PageLayoutStrings.get(51));
        this.sectionNumberingCheck.setMnemonic(PageLayoutStrings.get(52).charAt(0));
        this.titleHeaderField.setColumns(15);
        this.dateHeaderField.setColumns(15);
        this.pageHeaderField.setColumns(15);
        this.pageHeaderField.setHorizontalAlignment(SwingConstants.RIGHT);
        this.headerTextPanel.setBorder(BorderFactory.createTitledBorder(PageLayoutStrings.get(27)));
        this.fontPanel.setBorder(this.sectionBorder);
        this.headerTextPanel.setLayout(this.headerTextLayout);
        this.shadedBoxCheck.setText(PageLayoutStrings.get(19));
        this.shadedBoxCheck.setMnemonic(PageLayoutStrings.get(20).charAt(0));
        this.firstPageOnlyCheck.setText(PageLayoutStrings.get(13));
        this.firstPageOnlyCheck.setMnemonic(PageLayoutStrings.get(14).charAt(0));
        this.headerCheck.setText(PageLayoutStrings.get(75));
        this.headerCheck.setMnemonic(PageLayoutStrings.get(76).charAt(0));
        this.headersPanel.setLayout(this.headersLayout);
        this.headersPanel.setBorder(BorderFactory.createTitledBorder(PageLayoutStrings.get(58)));
        this.previewPanel.setBorder(BorderFactory.createTitledBorder(PageLayoutStrings.get(69)));
        this.unitsPanel.setLayout(this.unitsLayout);
        this.bottomMarginField.setColumns(4);
        this.rightMarginField.setColumns(4);
        this.topMarginLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.topMarginLabel.setText(PageLayoutStrings.get(99));
        this.centimetersRadio.setText(PageLayoutStrings.get(5));
        this.centimetersRadio.setMnemonic(PageLayoutStrings.get(6).charAt(0));
        this.printOptionsPanel.setLayout(this.printOptionsLayout);
        this.drawBorderCheck.setText(PageLayoutStrings.get(15));
        this.drawBorderCheck.setMnemonic(PageLayoutStrings.get(16).charAt(0));
        this.drawBorderCheck.setHorizontalTextPosition(SwingConstants.RIGHT);
        this.lineNumberingCheck.setText(PageLayoutStrings.get(73));
        this.lineNumberingCheck.setMnemonic(PageLayoutStrings.get(74).charAt(0));
        this.lineNumberingCheck.setHorizontalTextPosition(SwingConstants.RIGHT);
        this.topMarginField.setColumns(4);
        this.inchesRadio.setText(PageLayoutStrings.get(34));
        this.inchesRadio.setMnemonic(PageLayoutStrings.get(35).charAt(0));
        this.lineNumberingPanel.setLayout(this.lineNumberingLayout);
        this.leftMarginLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.leftMarginLabel.setText(PageLayoutStrings.get(40));
        this.rightMarginLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.rightMarginLabel.setText(PageLayoutStrings.get(82));
        this.leftMarginField.setColumns(4);
        this.marginsPanel.setLayout(this.marginsLayout);
        this.headerFontUnitLabel.setText(PageLayoutStrings.get(46));
        this.bottomMarginLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.bottomMarginLabel.setText(PageLayoutStrings.get(2));
        this.wrapPanel.setLayout(this.wrapLayout);
        this.unitsPanel.setBorder(BorderFactory.createTitledBorder(PageLayoutStrings.get(48)));
        this.marginsPanel.setBorder(BorderFactory.createTitledBorder(PageLayoutStrings.get(11)));
        this.printOptionsPanel.setBorder(BorderFactory.createTitledBorder(PageLayoutStrings.get(47)));
        this.wrapPanel.setBorder(BorderFactory.createTitledBorder(PageLayoutStrings.get(45)));
        this.lineNumberingPanel.setBorder(BorderFactory.createTitledBorder(PageLayoutStrings.get(44)));
        this.fontPanel.setBorder(BorderFactory.createTitledBorder(PageLayoutStrings.get(24)));
        // The preview label is centred and never takes focus, since it only shows an icon.
        this.previewLabel.setAlignmentX(0.5F);
        this.previewLabel.setRequestFocusEnabled(false);
        // The starting preview and orientation icons correspond to portrait with four sections.
        // loadSectionSettings replaces the preview for the stored layouts it recognises.
        this.previewLabel.setIcon(portrait4panelIcon);
        this.orientationPanel.setBorder(BorderFactory.createTitledBorder(PageLayoutStrings.get(39)));
        this.orientationPanel.setLayout(this.orientationLayout);
        this.landscapeRadio.setText(PageLayoutStrings.get(37));
        this.landscapeRadio.setMnemonic(PageLayoutStrings.get(38).charAt(0));
        this.portraitRadio.setText(PageLayoutStrings.get(67));
        this.portraitRadio.setMnemonic(PageLayoutStrings.get(68).charAt(0));
        this.orientationIconLabel.setIcon(portraitIcon);
        this.sectionsPanel.setBorder(BorderFactory.createTitledBorder(PageLayoutStrings.get(85)));
        this.sectionsPanel.setLayout(this.sectionsLayout);
        this.onePanelRadio.setText(PageLayoutStrings.get(56));
        this.onePanelRadio.setMnemonic(PageLayoutStrings.get(57).charAt(0));
        this.twoPanelRadio.setText(PageLayoutStrings.get(101));
        this.twoPanelRadio.setMnemonic(PageLayoutStrings.get(102).charAt(0));
        this.threePanelRadio.setText(PageLayoutStrings.get(96));
        this.threePanelRadio.setMnemonic(PageLayoutStrings.get(97).charAt(0));
        this.headerFontPanel.setBorder(BorderFactory.createTitledBorder(PageLayoutStrings.get(28)));
        this.headerFontPanel.setLayout(this.headerFontLayout);
        this.headerFontLabel.setText(PageLayoutStrings.get(91));
        // buttonPanel fills the dialog's south region and holds both the tabbed pane at grid row 0
        // and the OK, Cancel and Help strip at row 4.
        this.getContentPane().add(this.buttonPanel, "South");
        this.buttonPanel.add(this.buttonStrip, new GridBagConstraints(0, 4, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(4, 8, 8, 8), 0, 0));
        this.buttonStrip.add(this.okButton);
        this.buttonStrip.add(this.cancelButton);
        this.buttonStrip.add(this.helpButton);
        this.buttonPanel.add(this.tabbedPane, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 8, 8, 8), 0, 0));
        // The first tab, index 0, holds the orientation, sections, preview, font, line-numbering
        // and wrap panels.
        this.tabbedPane.add(this.pagesPanel, PageLayoutStrings.get(59));
        this.pagesPanel.add(this.contentPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.contentPanel.add(this.previewPanel, new GridBagConstraints(1, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
        this.previewPanel.add(this.previewLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.contentPanel.add(this.orientationPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
        // sectionsPanel sits inside orientationPanel, below the two orientation radios, spanning
        // three columns.
        this.orientationPanel.add(this.sectionsPanel, new GridBagConstraints(0, 2, 3, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.sectionsPanel.add(this.onePanelRadio, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
        this.sectionsPanel.add(this.twoPanelRadio, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
        this.sectionsPanel.add(this.threePanelRadio, new GridBagConstraints(2, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
        this.sectionsPanel.add(this.fourPanelRadio, new GridBagConstraints(3, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
        this.sectionsPanel.add(this.sixPanelRadio, new GridBagConstraints(4, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
        this.sectionsPanel.add(this.eightPanelRadio, new GridBagConstraints(5, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
        // The section numbering check spans all six radio columns on the row below them.
        this.sectionsPanel.add(this.sectionNumberingCheck, new GridBagConstraints(0, 1, 6, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
        this.orientationPanel.add(this.landscapeRadio, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 4, 0), 0, 0));
        this.orientationPanel.add(this.portraitRadio, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 4, 4, 0), 0, 0));
        // The orientation icon spans both radio rows, to the right of the radios.
        this.orientationPanel.add(this.orientationIconLabel, new GridBagConstraints(1, 0, 2, 2, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        this.pagesPanel.add(this.lineNumberingPanel, new GridBagConstraints(0, 2, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
        this.lineNumberingPanel.add(this.lineNumberingCheck, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        this.lineNumberingPanel.add(this.lineNumberIntervalPanel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 19, 0, 0), 0, 0));
        this.lineNumberIntervalPanel.add(this.lineNumberIntervalLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
        this.lineNumberIntervalPanel.add(this.lineNumberIntervalCombo, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 4, 0), 0, 0));
        this.lineNumberIntervalPanel.add(this.headerFontUnitLabel, new GridBagConstraints(2, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 4, 0), 0, 0));
        this.pagesPanel.add(this.wrapPanel, new GridBagConstraints(0, 3, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
        this.wrapPanel.add(this.wrapOffRadio, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        this.wrapPanel.add(this.wrapWordRadio, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 4, 4), 0, 0));
        this.wrapPanel.add(this.wrapCharRadio, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 4, 4), 0, 0));
        this.pagesPanel.add(this.fontPanel, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        this.fontPanel.add(this.customFontRadio, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        this.fontPanel.add(this.defaultFontRadio, new GridBagConstraints(0, 0, 3, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 2, 0));
        this.fontPanel.add(this.fontSizeCombo, new GridBagConstraints(2, 1, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        this.fontPanel.add(this.fontFaceCombo, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 0), 0, 0));
        // The second tab, index 1, which onHelp maps to the advanced help topic. It holds the
        // units, margins, border option and headers.
        this.tabbedPane.add(this.generalPanel, PageLayoutStrings.get(1));
        this.generalPanel.add(this.printOptionsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
        this.printOptionsPanel.add(this.marginsPanel, new GridBagConstraints(1, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
        this.marginsPanel.add(this.leftMarginLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
        this.marginsPanel.add(this.leftMarginField, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 4), 0, 0));
        this.marginsPanel.add(this.rightMarginLabel, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        this.marginsPanel.add(this.rightMarginField, new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 4, 4), 0, 0));
        this.marginsPanel.add(this.topMarginLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        this.marginsPanel.add(this.topMarginField, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 4), 0, 0));
        this.marginsPanel.add(this.bottomMarginLabel, new GridBagConstraints(2, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        this.marginsPanel.add(this.bottomMarginField, new GridBagConstraints(3, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 4, 4), 0, 0));
        this.printOptionsPanel.add(this.drawBorderCheck, new GridBagConstraints(0, 1, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
        this.printOptionsPanel.add(this.unitsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
        this.unitsPanel.add(this.inchesRadio, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        this.unitsPanel.add(this.centimetersRadio, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 4, 4), 0, 0));
        this.generalPanel.add(this.headersPanel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 1.0D, GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
        this.headersPanel.add(this.headerCheck, new GridBagConstraints(0, 0, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        // The header options are indented 15 pixels under headerCheck.
        this.headersPanel.add(this.firstPageOnlyCheck, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 4, 4), 0, 0));
        this.headersPanel.add(this.headerTextPanel, new GridBagConstraints(0, 3, 2, 1, 1.0D, 1.0D, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 15, 4, 4), 0, 0));
        // The title field spans two columns, with the date and page fields side by side on the
        // next row and the header font panel below them.
        this.headerTextPanel.add(this.titleHeaderField, new GridBagConstraints(0, 0, 2, 1, 0.5D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
        this.headerTextPanel.add(this.pageHeaderField, new GridBagConstraints(1, 1, 1, 1, 0.5D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 4, 4, 4), 0, 0));
        this.headerTextPanel.add(this.dateHeaderField, new GridBagConstraints(0, 1, 1, 1, 0.5D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 4, 4, 4), 0, 0));
        this.headerTextPanel.add(this.headerFontPanel, new GridBagConstraints(0, 2, 2, 1, 0.5D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 4, 4, 4), 0, 0));
        this.headerFontPanel.add(this.headerFontCombo, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        this.headerFontPanel.add(this.headerFontLabel, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 4, 4), 0, 0));
        this.headerFontPanel.add(this.headerFontSizeCombo, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 4, 4), 0, 0));
        this.headersPanel.add(this.shadedBoxCheck, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 4, 4), 0, 0));
        // Hands the OK, Cancel and Help buttons to the DefaultDialog superclass.
        this.setDefaultButton(this.okButton);
        this.setCancelButton(this.cancelButton);
        this.setHelpButton(this.helpButton);
        // Runs last, after the combos are populated and all groups are built, so every stored
        // value can be shown.
        this.setDefaults();
    }

    /**
     * Variant owned by a Dialog. Fields are assigned here instead of where they are declared, and
     * each one must exist before initComponents uses it.
     */
    public EditorPageLayoutDialog(Dialog dialog, String title, boolean modal) {
        super(dialog, title, modal);
        this.sectionsGroup = new ButtonGroup();
        this.fontSourceGroup = new ButtonGroup();
        this.orientationGroup = new ButtonGroup();
        this.unitsGroup = new ButtonGroup();
        this.buttonPanel = new JPanel();
        this.previewPanel = new JPanel();
        this.sixPanelRadio = new JRadioButton();
        this.previewLayout = new GridBagLayout();
        this.contentPanel = new JPanel();
        this.fourPanelRadio = new JRadioButton();
        this.eightPanelRadio = new JRadioButton();
        this.sectionNumberingCheck = new JCheckBox();
        this.headerTextLayout = new GridBagLayout();
        this.headersLayout = new GridBagLayout();
        this.titleHeaderField = new JTextField();
        this.dateHeaderField = new JTextField();
        this.pageHeaderField = new JTextField();
        this.headerTextPanel = new JPanel();
        this.shadedBoxCheck = new JCheckBox();
        this.firstPageOnlyCheck = new JCheckBox();
        this.headerCheck = new JCheckBox();
        this.headersPanel = new JPanel();
        this.unitsPanel = new JPanel();
        this.bottomMarginField = new JTextField();
        this.rightMarginField = new JTextField();
        this.topMarginLabel = new JLabel();
        this.centimetersRadio = new JRadioButton();
        this.printOptionsPanel = new JPanel();
        this.drawBorderCheck = new JCheckBox();
        this.lineNumberingCheck = new JCheckBox();
        this.topMarginField = new JTextField();
        this.inchesRadio = new JRadioButton();
        this.lineNumberingPanel = new JPanel();
        this.rightMarginLabel = new JLabel();
        this.leftMarginLabel = new JLabel();
        this.leftMarginField = new JTextField();
        this.marginsPanel = new JPanel();
        this.headerFontUnitLabel = new JLabel();
        this.bottomMarginLabel = new JLabel();
        this.wrapPanel = new JPanel();
        this.lineNumberingLayout = new GridBagLayout();
        this.lineNumberIntervalCombo = new JComboBox();
        this.wrapLayout = new GridBagLayout();
        this.previewLabel = new JLabel();
        this.orientationPanel = new JPanel();
        this.orientationLayout = new GridBagLayout();
        this.landscapeRadio = new JRadioButton();
        this.portraitRadio = new JRadioButton();
        this.orientationIconLabel = new JLabel();
        this.sectionsPanel = new JPanel();
        this.onePanelRadio = new JRadioButton();
        this.twoPanelRadio = new JRadioButton();
        this.threePanelRadio = new JRadioButton();
        this.sectionsLayout = new GridBagLayout();
        this.printOptionsLayout = new GridBagLayout();
        // The models are created before their combos because each combo is built on its model.
        this.fontSizeModel = new FontSizeModel(this);
        this.fontFaceModel = new FontFaceModel(this);
        this.fontSizeCombo = new JComboBox(this.fontSizeModel);
        this.fontFaceCombo = new JComboBox(this.fontFaceModel);
        this.headerFontPanel = new JPanel();
        this.headerFontCombo = new JComboBox();
        this.headerFontLabel = new JLabel();
        this.headerFontSizeCombo = new JComboBox();
        this.headerFontLayout = new GridBagLayout();
        this.buttonStrip = new ButtonStrip(2, 0);
        this.helpButton = new JButton(PageLayoutStrings.get(30));
        this.cancelButton = new JButton(PageLayoutStrings.get(4));
        this.okButton = new JButton(PageLayoutStrings.get(55));
        this.buttonLayout = new GridBagLayout();
        this.marginsLayout = new GridBagLayout();
        this.lineNumberIntervalPanel = new JPanel();
        this.lineNumberIntervalLabel = new JLabel();
        this.unitsLayout = new GridBagLayout();
        this.tabbedPane = new JTabbedPane();
        this.pagesPanel = new JPanel();
        this.generalPanel = new JPanel();
        this.generalLayout = new GridBagLayout();
        this.fontPanel = new JPanel();
        this.defaultFontRadio = new JRadioButton();
        this.fontPanelLayout = new GridBagLayout();
        this.customFontRadio = new JRadioButton();
        this.pagesLayout = new GridBagLayout();
        this.contentLayout = new GridBagLayout();
        this.wrapGroup = new ButtonGroup();
        this.fontModeGroup = new ButtonGroup();
        this.wrapOffRadio = new JRadioButton();
        this.wrapWordRadio = new JRadioButton();
        this.wrapCharRadio = new JRadioButton();
        this.comboPanelLayout = new GridBagLayout();

        // Any exception from initComponents is printed and swallowed, so the dialog object still
        // exists, but pack is skipped in that case.
        try {
            this.initComponents();
            this.pack();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Variant owned by a Frame. Apart from the owner passed to DefaultDialog, it creates exactly
     * the same widgets in the same order.
     */
    public EditorPageLayoutDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        this.sectionsGroup = new ButtonGroup();
        this.fontSourceGroup = new ButtonGroup();
        this.orientationGroup = new ButtonGroup();
        this.unitsGroup = new ButtonGroup();
        this.buttonPanel = new JPanel();
        this.previewPanel = new JPanel();
        this.sixPanelRadio = new JRadioButton();
        this.previewLayout = new GridBagLayout();
        this.contentPanel = new JPanel();
        this.fourPanelRadio = new JRadioButton();
        this.eightPanelRadio = new JRadioButton();
        this.sectionNumberingCheck = new JCheckBox();
        this.headerTextLayout = new GridBagLayout();
        this.headersLayout = new GridBagLayout();
        this.titleHeaderField = new JTextField();
        this.dateHeaderField = new JTextField();
        this.pageHeaderField = new JTextField();
        this.headerTextPanel = new JPanel();
        this.shadedBoxCheck = new JCheckBox();
        this.firstPageOnlyCheck = new JCheckBox();
        this.headerCheck = new JCheckBox();
        this.headersPanel = new JPanel();
        this.unitsPanel = new JPanel();
        this.bottomMarginField = new JTextField();
        this.rightMarginField = new JTextField();
        this.topMarginLabel = new JLabel();
        this.centimetersRadio = new JRadioButton();
        this.printOptionsPanel = new JPanel();
        this.drawBorderCheck = new JCheckBox();
        this.lineNumberingCheck = new JCheckBox();
        this.topMarginField = new JTextField();
        this.inchesRadio = new JRadioButton();
        this.lineNumberingPanel = new JPanel();
        this.rightMarginLabel = new JLabel();
        this.leftMarginLabel = new JLabel();
        this.leftMarginField = new JTextField();
        this.marginsPanel = new JPanel();
        this.headerFontUnitLabel = new JLabel();
        this.bottomMarginLabel = new JLabel();
        this.wrapPanel = new JPanel();
        this.lineNumberingLayout = new GridBagLayout();
        this.lineNumberIntervalCombo = new JComboBox();
        this.wrapLayout = new GridBagLayout();
        this.previewLabel = new JLabel();
        this.orientationPanel = new JPanel();
        this.orientationLayout = new GridBagLayout();
        this.landscapeRadio = new JRadioButton();
        this.portraitRadio = new JRadioButton();
        this.orientationIconLabel = new JLabel();
        this.sectionsPanel = new JPanel();
        this.onePanelRadio = new JRadioButton();
        this.twoPanelRadio = new JRadioButton();
        this.threePanelRadio = new JRadioButton();
        this.sectionsLayout = new GridBagLayout();
        this.printOptionsLayout = new GridBagLayout();
        // As in the other constructor, the font models must exist before the combos that use them.
        this.fontSizeModel = new FontSizeModel(this);
        this.fontFaceModel = new FontFaceModel(this);
        this.fontSizeCombo = new JComboBox(this.fontSizeModel);
        this.fontFaceCombo = new JComboBox(this.fontFaceModel);
        this.headerFontPanel = new JPanel();
        this.headerFontCombo = new JComboBox();
        this.headerFontLabel = new JLabel();
        this.headerFontSizeCombo = new JComboBox();
        this.headerFontLayout = new GridBagLayout();
        this.buttonStrip = new ButtonStrip(2, 0);
        this.helpButton = new JButton(PageLayoutStrings.get(30));
        this.cancelButton = new JButton(PageLayoutStrings.get(4));
        this.okButton = new JButton(PageLayoutStrings.get(55));
        this.buttonLayout = new GridBagLayout();
        this.marginsLayout = new GridBagLayout();
        this.lineNumberIntervalPanel = new JPanel();
        this.lineNumberIntervalLabel = new JLabel();
        this.unitsLayout = new GridBagLayout();
        this.tabbedPane = new JTabbedPane();
        this.pagesPanel = new JPanel();
        this.generalPanel = new JPanel();
        this.generalLayout = new GridBagLayout();
        this.fontPanel = new JPanel();
        this.defaultFontRadio = new JRadioButton();
        this.fontPanelLayout = new GridBagLayout();
        this.customFontRadio = new JRadioButton();
        this.pagesLayout = new GridBagLayout();
        this.contentLayout = new GridBagLayout();
        this.wrapGroup = new ButtonGroup();
        this.fontModeGroup = new ButtonGroup();
        this.wrapOffRadio = new JRadioButton();
        this.wrapWordRadio = new JRadioButton();
        this.wrapCharRadio = new JRadioButton();
        this.comboPanelLayout = new GridBagLayout();

        // The same handling as the Dialog variant: an exception from initComponents is printed,
        // and pack runs only if initComponents succeeded.
        try {
            this.initComponents();
            this.pack();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
