/*
 * Runs the editor's print dialog, which sends the current EditorPane to a printer or saves it as
 * an HTML file. Each constructor creates the Swing components, then initComponents lays them out,
 * registers a listener object built around this dialog on each control, and ends with
 * initDefaults, which loads the stored EditorPrintSettings into the controls. Pressing print takes
 * one of two paths. printToPrinter turns the paper-size choice and the margin settings into a
 * PageFormat for an EditorPagePrinter and hands the job to a PrintJobThread. printToHtml asks for
 * a target file and writes it through EditorHtmlPrinter. After a successful print on either path,
 * saveDefaults writes the dialog's choices back.
 */
package com.borland.primetime.printer;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Platform;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.text.Element;

/**
 * All dialog state lives in the Swing fields, apart from editorPane, which supplies the text and
 * selection, and printThread, which holds the last print job started.
 */
public class EditorPrintDialog extends DefaultDialog {
    ButtonGroup rangeGroup;
    JRadioButton wholeDocumentRadio;
    JRadioButton selectedTextRadio;
    JPanel rangePanel;
    GridBagLayout rangePanelLayout;
    ButtonGroup formatGroup;
    JRadioButton printerRadio;
    JButton pageSetupButton;
    JRadioButton htmlRadio;
    JPanel formatPanel;
    GridBagLayout formatPanelLayout;
    JPanel optionsPanel;
    GridBagLayout optionsPanelLayout;
    JCheckBox colorCheckBox;
    JCheckBox syntaxCheckBox;
    JLabel iconLabel;
    JLabel paperSizeLabel;
    JComboBox paperSizeCombo;
    JPanel comboPanel;
    GridBagLayout comboPanelLayout;
    public JPanel mainPanel;
    GridBagLayout mainPanelLayout;
    /**
     * Set by the constructor before initComponents runs, because initDefaults reads this editor's
     * selection.
     */
    EditorPane editorPane;
    /**
     * Replaced each time a printer job starts and never cleared here.
     */
    PrintJobThread printThread;

    /**
     * Icons are looked up relative to this class. The conditional loads the class through
     * loadClass on first use and caches it in dialogClass.
     */
    public static final Icon colorsyntaxIcon = Icons.getIcon((EditorPrintDialog.dialogClass == null ? (EditorPrintDialog.dialogClass = loadClass("com.borland.primetime.printer.EditorPrintDialog")) : EditorPrintDialog.dialogClass), "colorsyntax.gif");
    public static final Icon nocolornosyntaxIcon = Icons.getIcon((EditorPrintDialog.dialogClass == null ? (EditorPrintDialog.dialogClass = loadClass("com.borland.primetime.printer.EditorPrintDialog")) : EditorPrintDialog.dialogClass), "nocolornosyntax.gif");
    public static final Icon colornosyntaxIcon = Icons.getIcon((EditorPrintDialog.dialogClass == null ? (EditorPrintDialog.dialogClass = loadClass("com.borland.primetime.printer.EditorPrintDialog")) : EditorPrintDialog.dialogClass), "colornosyntax.gif");
    public static final Icon nocolorsyntaxIcon = Icons.getIcon((EditorPrintDialog.dialogClass == null ? (EditorPrintDialog.dialogClass = loadClass("com.borland.primetime.printer.EditorPrintDialog")) : EditorPrintDialog.dialogClass), "nocolorsyntax.gif");
    public static final Icon waitIcon = Icons.getIcon((EditorPrintDialog.dialogClass == null ? (EditorPrintDialog.dialogClass = loadClass("com.borland.primetime.printer.EditorPrintDialog")) : EditorPrintDialog.dialogClass), "printer.gif");

    /**
     * Lazily filled caches for the class comparison in isLabelSubclassOfJLabel.
     */
    static Class labelClass;
    static Class jLabelClass;
    /**
     * Has no initializer, so the value stored by the icon initializers above stays in place even
     * though they run earlier in textual order.
     */
    static Class dialogClass;

    /**
     * Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
     * lookup can sit inside field initializers and expressions that cannot throw checked
     * exceptions.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (final ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * On the HTML path the dialog saves defaults and closes only when a file was written. On the
     * printer path defaults are saved once the job has started, and this dialog is left open. A
     * cancelled or failed attempt saves nothing and keeps the dialog up for another try.
     */
    void onPrintPressed(final ActionEvent actionEvent) {
        if (this.htmlRadio.isSelected()) {
            if (this.printToHtml()) {
                this.saveDefaults();
                this.closeDialog();
            }
        } else if (this.printToPrinter()) {
            this.saveDefaults();
        }
    }

    void onHelpPressed(final ActionEvent actionEvent) {
        PrimetimeHelp.TOPIC_DPrint.show(this);
    }

    void onCancelPressed(final ActionEvent actionEvent) {
        this.closeDialog();
    }

    /**
     * Both radio handlers follow one rule: the printer-only controls are enabled exactly when HTML
     * output is not chosen.
     */
    void onPrinterRadioChanged(final ActionEvent actionEvent) {
        this.setControlsEnabled(this.printerRadio.isSelected());
    }

    void onHtmlRadioChanged(final ActionEvent actionEvent) {
        this.setControlsEnabled(!this.htmlRadio.isSelected());
    }

    /**
     * printToPrinter reads orientation, margins and units from EditorPrintSettings on every print,
     * so values saved through this layout dialog apply to the next printer job.
     */
    void onPageSetupPressed(final ActionEvent actionEvent) {
        new EditorPageLayoutDialog(this, ResourceStrings.getString(59), true).show();
    }

    /**
     * The color and syntax toggles only refresh the preview icon, because their checkbox states
     * are read again at print time.
     */
    void onColorToggled(final ActionEvent actionEvent) {
        this.updateIcon();
    }

    void onSyntaxToggled(final ActionEvent actionEvent) {
        this.updateIcon();
    }

    // Runtime check deciding whether the native print dialog is skipped on non-Windows platforms
    private boolean isLabelSubclassOfJLabel() {
        return (EditorPrintDialog.labelClass == null ? (EditorPrintDialog.labelClass = loadClass("java.awt.Label")) : EditorPrintDialog.labelClass).getSuperclass() == (EditorPrintDialog.jLabelClass == null ? (EditorPrintDialog.jLabelClass = loadClass("javax.swing.JLabel")) : EditorPrintDialog.jLabelClass);
    }

    /**
     * Returns true once a job thread has started and false if the user cancels the native print
     * dialog. Printing itself runs on the PrintJobThread, so true does not mean the output has
     * finished.
     */
    protected boolean printToPrinter() {
        final PageFormat pageFormat = new PageFormat();
        if (EditorPrintSettings.usePortraitOrientation.getBoolean()) {
            pageFormat.setOrientation(PageFormat.PORTRAIT);
        } else {
            pageFormat.setOrientation(PageFormat.LANDSCAPE);
        }
        // Stored margins are in the user's units, inches or centimetres, and are converted to
        // points below.
        double n = EditorPrintSettings.leftMargin.getFloat();
        double n2 = EditorPrintSettings.rightMargin.getFloat();
        double n3 = EditorPrintSettings.topMargin.getFloat();
        double n4 = EditorPrintSettings.botMargin.getFloat();
        final Paper paper = pageFormat.getPaper();
        double n5 = paper.getWidth();
        double n6 = paper.getHeight();
        // Paper sizes are in points (1/72 inch). Index 0 is 8.5 x 11 in (612 x 792), 1 is 8.5 x 14
        // in (612 x 1008) and 2 is A4 (595 x 842), matching PAPER_SIZE_LETTER, LEGAL and A4. With
        // no selection (-1), the PageFormat's default paper size stays.
        switch (this.paperSizeCombo.getSelectedIndex()) {
            case 0: {
                n5 = 612.0;
                n6 = 792.0;
                break;
            }
            case 1: {
                n5 = 612.0;
                n6 = 1008.0;
                break;
            }
            case 2: {
                n5 = 595.0;
                n6 = 842.0;
                break;
            }
        }
        // There are 72 points per inch, so a 0.5 inch margin becomes 36 points.
        n *= 72.0;
        n2 *= 72.0;
        n3 *= 72.0;
        n4 *= 72.0;
        // Centimetre values are also divided by 2.54 after the 72 scaling, so 0.5 cm gives 36 /
        // 2.54, about 14.17 points.
        if (!EditorPrintSettings.useInchesUnits.getBoolean()) {
            n /= 2.54f;
            n2 /= 2.54f;
            n3 /= 2.54f;
            n4 /= 2.54f;
        }
        paper.setSize(n5, n6);
        // Paper keeps portrait coordinates. In landscape, the top and bottom margins come out of
        // the paper width with the top margin as the x offset, and the left and right margins come
        // out of the height with the right margin as the y offset. Example: portrait letter with
        // 36-point margins gives an imageable area at (36, 36) sized 540 x 720.
        if (EditorPrintSettings.usePortraitOrientation.getBoolean()) {
            paper.setImageableArea(n, n3, n5 - (n + n2), n6 - (n3 + n4));
        } else {
            paper.setImageableArea(n3, n2, n5 - (n3 + n4), n6 - (n + n2));
        }
        pageFormat.setPaper(paper);
        final EditorPagePrinter pageable = new EditorPagePrinter(this.editorPane, pageFormat);
        final PrinterJob printerJob = PrinterJob.getPrinterJob();
        pageable.enablePrintOnlySelectedText(this.selectedTextRadio.isSelected());
        pageable.setSyntaxPrintEnabled(this.syntaxCheckBox.isSelected());
        pageable.setColorEnabled(this.colorCheckBox.isSelected());
        // The page count is computed only after the range, syntax and color options are set, so it
        // reflects them.
        pageable.calculateNumberOfPages();
        printerJob.setJobName(ResourceStrings.getString(12) + " - " + pageable.getFilename());
        // Both a Printable and a Pageable are given to the job; the later setPageable call is the
        // one the job uses.
        printerJob.setPrintable(pageable, pageFormat);
        printerJob.setPageable(pageable);
        // When this condition holds, the native print dialog is shown first, and cancelling it
        // returns false so no defaults are saved. Otherwise the job thread starts straight away
        // with the job's current print service.
        if (Platform.WIN32 || !this.isLabelSubclassOfJLabel()) {
            if (!printerJob.printDialog()) {
                return false;
            }
            this.printThread = new PrintJobThread(printerJob, this);
            this.printThread.start();
            return true;
        } else {
            this.printThread = new PrintJobThread(printerJob, this);
            this.printThread.start();
            return true;
        }
    }

    /**
     * Returns true only when an HTML file was written. A cancelled chooser gives false, and so
     * does a FileNotFoundException, after a warning box.
     */
    protected boolean printToHtml() {
        final EditorHtmlPrinter editorHtmlPrinter = new EditorHtmlPrinter(this.editorPane);
        editorHtmlPrinter.enablePrintOnlySelectedText(this.selectedTextRadio.isSelected());
        // The suggested name comes from the active browser node, not from editorPane. The
        // directory is dropped and the text after the last dot is replaced, so "Foo.java" becomes
        // "Foo.html", "a.b.c" becomes "a.b.html", "README" becomes "README.html" and ".profile"
        // becomes ".html".
        final String longDisplayName = Browser.getActiveBrowser().getActiveNode().getLongDisplayName();
        String fileName = new File(longDisplayName).getName();
        final int extensionIndex = fileName.lastIndexOf(".");
        fileName = (extensionIndex < 0 ? fileName : fileName.substring(0, extensionIndex)) + ".html";
        final UrlChooser urlChooser = new UrlChooser(this, new Url(new File(fileName)));
        urlChooser.setMultiSelectionEnabled(false);
        urlChooser.addUrlFilter(new HtmlFileFilter());
        urlChooser.setTitle(ResourceStrings.getString(72));
        urlChooser.setVisible(true);
        if (urlChooser.getUrl() != null) {
            try {
                // Writes to the local file path of the chosen Url.
                editorHtmlPrinter.saveToHtml(urlChooser.getUrl().getFileObject().getPath());
                return true;
            } catch (FileNotFoundException ex) {
                JOptionPane.showMessageDialog(this, ResourceStrings.getString(81), ResourceStrings.getString(84), JOptionPane.WARNING_MESSAGE);
            }
        }
        return false;
    }

    /**
     * Saves only color, syntax, output type and paper size; margins, orientation and units are
     * left to whatever set them.
     */
    protected void saveDefaults() {
        EditorPrintSettings.colorEnabled.setBoolean(this.colorCheckBox.isSelected());
        EditorPrintSettings.syntaxPrintEnabled.setBoolean(this.syntaxCheckBox.isSelected());
        EditorPrintSettings.printToHtmlFile.setBoolean(this.htmlRadio.isSelected());
        // An index outside 0..2, such as -1 when nothing is selected, leaves the stored paper size
        // unchanged.
        final int selectedIndex = this.paperSizeCombo.getSelectedIndex();
        if (selectedIndex > -1 && selectedIndex < 3) {
            EditorPrintSettings.paperSize.setInteger(selectedIndex);
        }
        EditorPrintSettings.writeProperties();
    }

    /**
     * Picks one of four preview icons from the two checkbox states. The four branches cover every
     * combination, so exactly one runs.
     */
    private void updateIcon() {
        if (this.colorCheckBox.isSelected() && this.syntaxCheckBox.isSelected()) {
            this.iconLabel.setIcon(EditorPrintDialog.colorsyntaxIcon);
        } else if (this.colorCheckBox.isSelected() && !this.syntaxCheckBox.isSelected()) {
            this.iconLabel.setIcon(EditorPrintDialog.colornosyntaxIcon);
        } else if (!this.colorCheckBox.isSelected() && this.syntaxCheckBox.isSelected()) {
            this.iconLabel.setIcon(EditorPrintDialog.nocolorsyntaxIcon);
        } else if (!this.colorCheckBox.isSelected() && !this.syntaxCheckBox.isSelected()) {
            this.iconLabel.setIcon(EditorPrintDialog.nocolornosyntaxIcon);
        }
    }

    /**
     * Toggles the controls that only matter for printer output. The range radios stay enabled
     * because printToHtml also honours the selected-text choice.
     */
    private void setControlsEnabled(final boolean enabled) {
        this.iconLabel.setEnabled(enabled);
        this.colorCheckBox.setEnabled(enabled);
        this.syntaxCheckBox.setEnabled(enabled);
        this.pageSetupButton.setEnabled(enabled);
        this.paperSizeLabel.setEnabled(enabled);
        this.paperSizeCombo.setEnabled(enabled);
    }

    /**
     * Must run after the paper-size items are added, since setSelectedIndex on an empty combo
     * throws IllegalArgumentException.
     */
    public void initDefaults() {
        final int line = this.lineIndexAt(this.editorPane.getSelectionStart());
        final int line2 = this.lineIndexAt(this.editorPane.getSelectionEnd());
        if (line2 - line > 1) {
            this.selectedTextRadio.setSelected(true);
            this.wholeDocumentRadio.setSelected(false);
        } else {
            this.wholeDocumentRadio.setSelected(true);
            this.selectedTextRadio.setEnabled(false);
        }
        this.colorCheckBox.setSelected(EditorPrintSettings.colorEnabled.getBoolean());
        this.syntaxCheckBox.setSelected(EditorPrintSettings.syntaxPrintEnabled.getBoolean());
        // Called here because setSelected fires no action event, so the toggle handlers do not
        // run.
        this.updateIcon();
        if (EditorPrintSettings.printToHtmlFile.getBoolean()) {
            this.htmlRadio.setSelected(true);
            // Called directly for the same reason: setSelected does not trigger the radio
            // handlers.
            this.setControlsEnabled(false);
        } else {
            this.printerRadio.setSelected(true);
            this.setControlsEnabled(true);
        }
        // A stored 0 or 1 maps to the same index; any other value, including out-of-range ones,
        // falls back to index 2.
        if (EditorPrintSettings.paperSize.getInteger() == 0) {
            this.paperSizeCombo.setSelectedIndex(0);
        } else if (EditorPrintSettings.paperSize.getInteger() == 1) {
            this.paperSizeCombo.setSelectedIndex(1);
        } else {
            this.paperSizeCombo.setSelectedIndex(2);
        }
    }

    // Maps a document offset to the index of the line element containing it
    private int lineIndexAt(int offset) {
        final Element defaultRootElement = this.editorPane.getDocument().getDefaultRootElement();
        final int elementCount = defaultRootElement.getElementCount();
        int index = 0;
        int length = 0;
        while (index < elementCount) {
            // Every child of the root element must be an EditorDocument.StyledLeafElement, or this
            // cast throws ClassCastException.
            final EditorDocument.StyledLeafElement styledLeafElement = (EditorDocument.StyledLeafElement)defaultRootElement.getElement(index);
            length += styledLeafElement.getText().length();
            if (length > offset) {
                return index;
            }
            ++index;
        }
        return index;
    }

    /**
     * Hides the dialog first, then dispose releases its native window resources.
     */
    protected void closeDialog() {
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Instance initializers run after the superclass constructor and before the constructor body,
     * so these buttons exist by the time initComponents adds them.
     */
    protected JButton printButton = new JButton(ResourceStrings.getString(71));
    protected JButton cancelButton = new JButton(ResourceStrings.getString(4));
    protected JButton helpButton = new JButton(ResourceStrings.getString(30));
    protected ButtonStrip buttons = new ButtonStrip(2, 0);

    /**
     * Properties are read first so that initDefaults, the last step here, sees the saved values.
     */
    void initComponents() throws Exception {
        EditorPrintSettings.readProperties();
        this.rangePanel.setLayout(this.rangePanelLayout);
        this.rangePanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(70)));
        this.formatPanel.setLayout(this.formatPanelLayout);
        this.formatPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(98)));
        this.wholeDocumentRadio.setText(ResourceStrings.getString(21));
        this.wholeDocumentRadio.setMnemonic(ResourceStrings.getString(22).charAt(0));
        this.wholeDocumentRadio.setHorizontalTextPosition(SwingConstants.RIGHT);
        this.selectedTextRadio.setText(ResourceStrings.getString(87));
        this.selectedTextRadio.setMnemonic(ResourceStrings.getString(88).charAt(0));
        this.colorCheckBox.setText(ResourceStrings.getString(8));
        this.colorCheckBox.setMnemonic(ResourceStrings.getString(9).charAt(0));
        this.colorCheckBox.setToolTipText(ResourceStrings.getString(7));
        this.colorCheckBox.addActionListener(new PrintColorListener(this));
        this.htmlRadio.setText(ResourceStrings.getString(31));
        this.htmlRadio.setMnemonic(ResourceStrings.getString(32).charAt(0));
        this.htmlRadio.setToolTipText(ResourceStrings.getString(33));
        this.htmlRadio.addActionListener(new HtmlRadioListener(this));
        this.optionsPanel.setLayout(this.optionsPanelLayout);
        this.optionsPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(92)));
        this.comboPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(64)));
        this.comboPanel.setLayout(this.comboPanelLayout);
        this.syntaxCheckBox.setText(ResourceStrings.getString(93));
        this.syntaxCheckBox.setToolTipText(ResourceStrings.getString(95));
        this.syntaxCheckBox.setMnemonic(ResourceStrings.getString(94).charAt(0));
        this.syntaxCheckBox.addActionListener(new SyntaxHighlightListener(this));
        this.mainPanel.setLayout(this.mainPanelLayout);
        this.printerRadio.setText(ResourceStrings.getString(78));
        this.printerRadio.setMnemonic(ResourceStrings.getString(79).charAt(0));
        this.printerRadio.setToolTipText(ResourceStrings.getString(80));
        this.printerRadio.addActionListener(new PrinterRadioListener(this));
        this.iconLabel.setRequestFocusEnabled(false);
        this.iconLabel.setIcon(EditorPrintDialog.colornosyntaxIcon);
        this.pageSetupButton.addActionListener(new PageSetupButtonListener(this));
        this.pageSetupButton.setText(ResourceStrings.getString(63));
        this.pageSetupButton.setMnemonic(ResourceStrings.getString(60).charAt(0));
        this.pageSetupButton.setToolTipText(ResourceStrings.getString(61));
        this.printButton.setToolTipText(ResourceStrings.getString(116));
        this.printButton.addActionListener(new PrintButtonListener(this));
        this.cancelButton.addActionListener(new PrintCancelButtonListener(this));
        this.helpButton.addActionListener(new PrintHelpButtonListener(this));
        this.paperSizeLabel.setText(ResourceStrings.getString(65));
        this.paperSizeLabel.setDisplayedMnemonic(ResourceStrings.getString(66).charAt(0));
        this.paperSizeLabel.setLabelFor(this.paperSizeCombo);
        this.paperSizeCombo.setToolTipText(ResourceStrings.getString(86));
        // In the main panel grid, range sits in column 1 and format in column 2 of row 0. Paper
        // size spans columns 0 to 2 in row 1, options fill row 2 and the button strip fills row 3.
        this.getContentPane().add(this.mainPanel, "Center");
        this.mainPanel.add(this.rangePanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 8, 4, 4), 0, 0));
        this.rangePanel.add(this.wholeDocumentRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        this.rangePanel.add(this.selectedTextRadio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 4, 4), 0, 0));
        this.mainPanel.add(this.formatPanel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(8, 0, 4, 8), 0, 0));
        this.formatPanel.add(this.printerRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 0), 0, 0));
        this.formatPanel.add(this.pageSetupButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));
        this.formatPanel.add(this.htmlRadio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 6, 0), 0, 0));
        this.buttons.add(this.printButton);
        this.buttons.add(this.cancelButton);
        this.mainPanel.add(this.comboPanel, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 4, 8), 0, 0));
        this.comboPanel.add(this.paperSizeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        this.comboPanel.add(this.paperSizeCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 4), 0, 0));
        this.buttons.add(this.helpButton);
        this.mainPanel.add(this.optionsPanel, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(4, 8, 4, 8), 0, 0));
        this.optionsPanel.add(this.syntaxCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 4, 4), 0, 0));
        this.optionsPanel.add(this.colorCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        this.optionsPanel.add(this.iconLabel, new GridBagConstraints(1, 0, 1, 2, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        this.mainPanel.add(this.buttons, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 8, 8), 0, 0));
        this.setDefaultButton(this.printButton);
        this.setCancelButton(this.cancelButton);
        this.setHelpButton(this.helpButton);
        // Button groups keep each pair of radios mutually exclusive, which initDefaults relies on
        // when it selects one radio of each pair.
        this.rangeGroup.add(this.wholeDocumentRadio);
        this.rangeGroup.add(this.selectedTextRadio);
        this.formatGroup.add(this.printerRadio);
        this.formatGroup.add(this.htmlRadio);
        // The order of these items fixes what each index means in printToPrinter, saveDefaults and
        // initDefaults. Indexes 0, 1 and 2 must stay aligned with the PAPER_SIZE constants.
        this.paperSizeCombo.addItem(ResourceStrings.getString(104));
        this.paperSizeCombo.addItem(ResourceStrings.getString(103));
        this.paperSizeCombo.addItem(ResourceStrings.getString(0));
        this.initDefaults();
    }

    /**
     * Every component is created before initComponents, which uses them all. An exception there is
     * only printed, so the dialog is still returned, possibly partly built and unpacked.
     */
    public EditorPrintDialog(final Dialog dialog, final String title, final boolean modal, final EditorPane editorPane) {
        super(dialog, title, modal);
        this.rangePanel = new JPanel();
        this.formatPanel = new JPanel();
        this.wholeDocumentRadio = new JRadioButton();
        this.selectedTextRadio = new JRadioButton();
        this.colorCheckBox = new JCheckBox();
        this.mainPanelLayout = new GridBagLayout();
        this.htmlRadio = new JRadioButton();
        this.optionsPanel = new JPanel();
        this.syntaxCheckBox = new JCheckBox();
        this.mainPanel = new JPanel();
        this.printerRadio = new JRadioButton();
        this.optionsPanelLayout = new GridBagLayout();
        this.iconLabel = new JLabel();
        this.rangeGroup = new ButtonGroup();
        this.formatGroup = new ButtonGroup();
        this.pageSetupButton = new JButton();
        this.formatPanelLayout = new GridBagLayout();
        this.rangePanelLayout = new GridBagLayout();
        this.comboPanel = new JPanel();
        this.paperSizeLabel = new JLabel();
        this.paperSizeCombo = new JComboBox();
        this.comboPanelLayout = new GridBagLayout();
        this.editorPane = editorPane;
        try {
            this.initComponents();
            this.pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same steps as the Dialog-owned constructor, with a Frame as the owner.
     */
    public EditorPrintDialog(final Frame frame, final String title, final boolean modal, final EditorPane editorPane) {
        super(frame, title, modal);
        this.rangePanel = new JPanel();
        this.formatPanel = new JPanel();
        this.wholeDocumentRadio = new JRadioButton();
        this.selectedTextRadio = new JRadioButton();
        this.colorCheckBox = new JCheckBox();
        this.mainPanelLayout = new GridBagLayout();
        this.htmlRadio = new JRadioButton();
        this.optionsPanel = new JPanel();
        this.syntaxCheckBox = new JCheckBox();
        this.mainPanel = new JPanel();
        this.printerRadio = new JRadioButton();
        this.optionsPanelLayout = new GridBagLayout();
        this.iconLabel = new JLabel();
        this.rangeGroup = new ButtonGroup();
        this.formatGroup = new ButtonGroup();
        this.pageSetupButton = new JButton();
        this.formatPanelLayout = new GridBagLayout();
        this.rangePanelLayout = new GridBagLayout();
        this.comboPanel = new JPanel();
        this.paperSizeLabel = new JLabel();
        this.paperSizeCombo = new JComboBox();
        this.comboPanelLayout = new GridBagLayout();
        this.editorPane = editorPane;
        try {
            this.initComponents();
            this.pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
