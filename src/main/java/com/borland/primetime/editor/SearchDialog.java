/*
 * Implements a modal find/replace dialog: Swing controls collect a pattern, an optional
 * replacement and search flags, and setOptions turns them into a SearchOptions object that is
 * passed to SearchManager for find, replace-all or find-all on the editor. The constructor stores
 * the editor and mode, then jbInit lays out the controls, loads them from SearchManager's saved
 * options and histories, and seeds the pattern from the editor's selection or the word at the
 * caret. actionPerformed routes each button: the three search actions run validateOptions first,
 * hide the dialog, run the operation and dispose. Each operation also records the chosen options
 * and entered text through SearchManager, and the next dialog's option groups load those saved
 * options.
 */
package com.borland.primetime.editor;

import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.text.AbstractDocument;

public
class SearchDialog extends DefaultDialog implements ActionListener {
    protected EditorPane         editor;
    /**
     * Like the other controls declared at the end of the class, this button is created during
     * instance initialization, after the superclass constructor and before the constructor body
     * calls jbInit, so jbInit can lay it out and attach listeners.
     */
    protected JButton            searchButton = new JButton( EditorResources.getResourceString(258) );

    /**
     * Only affects jbInit's choice of default button; the same buttons and fields are shown in
     * both modes.
     */
    private boolean replaceMode;

    /**
     * Dispatches by comparing the event source by identity with the five buttons, on each of which
     * jbInit registers this dialog as listener.
     */
    public
    void actionPerformed( ActionEvent evt ) {
        Object src = evt.getSource();

        if ( src == searchButton ) {
            if ( validateOptions() ) {
                // The dialog is hidden only after validation passes, so a rejected pattern leaves
                // it open for correction; the operation then runs with the dialog out of the way,
                // and the dialog is disposed afterwards.
                setVisible(false);
                findText();
                closeDialog();
            }
        }
        else if ( src == replaceButton ) {
            if ( validateOptions() ) {
                setVisible(false);
                replaceAllText();
                closeDialog();
            }
        }
        else if ( src == searchAllButton ) {
            if ( validateOptions() ) {
                setVisible(false);
                findAllText();
                closeDialog();
            }
        }
        else if ( src == cancelButton ) {
            // Cancel closes without building options, so neither the saved options nor the
            // histories change.
            closeDialog();
        }
        else if ( src == helpButton ) {
            showHelp();
        }
    }

    public
    Dimension getPreferredSize() {
        // prevent dialog from being sized too narrow
        Dimension dim = super.getPreferredSize();
        // For example, a packed width of 300 becomes 360 while the height is kept; wider preferred
        // sizes pass through unchanged.
        if ( dim.width < 360 ) {
            dim.width = 360;
        }

        return dim;
    }

    protected
    void showHelp() {
        PrimetimeHelp.TOPIC_DReplaceText.show( this );
    }

    protected
    void closeDialog() {
        // Used both after a completed action and for Cancel; hiding first, then releasing the
        // window's resources.
        setVisible( false );
        dispose();
    }

    /**
     * This method is the event handler for "Replace All" action
     */
    protected
    boolean replaceAllText() {
        // Unlike findText and findAllText, focus moves to the editor before the operation rather
        // than after it.
        editor.requestFocus();

        SearchOptions   options = setOptions( /*replace*/true );

        SearchManager.replaceAllText( editor, options );

        // Always returns true; the result carries no success or failure information from
        // SearchManager.
        return true;
    }

    protected
    boolean replaceText() {
        // Builds options with replacement text and hands them to SearchManager for a single
        // replacement rather than a replace-all.
        SearchOptions   options = setOptions( /*replace*/true );

        SearchManager.replaceText( editor, options );

        // always gets keyboard focus after operation
        editor.requestFocus();

        return true;
    }

    /**
     * Writes the whole document through the editor kit into a byte array and gives SearchManager a
     * stream over those bytes, so matches are found in the written text rather than through
     * document positions.
     */
    protected
    boolean findAllText() {
        SearchOptions   options = setOptions( /*replace*/false );

        // use "stream-based" searching (search using text from the
        // document)
        AbstractDocument  doc = (EditorDocument)editor.getDocument();
        options.getSearchText();

        try {
            // Create a byte array output stream.
            ByteArrayOutputStream os = new ByteArrayOutputStream();

            // Offsets 0 to doc.getLength() cover the entire document, independent of the selection
            // checkbox or caret position.
            EditorManager.getEditorKit().write( os, doc, 0, doc.getLength() );
            os.close();
            ByteArrayInputStream is = new ByteArrayInputStream( os.toByteArray() );
            // If writing or searching throws, the exception is discarded, and the method still
            // moves focus to the editor and returns true.
            SearchManager.findMatches( editor, is, options );
        }
        catch ( Exception ex ) {
        }

        // always gets keyboard focus after operation
        editor.requestFocus();

        return true;
    }

    protected
    boolean findText() {
        SearchOptions   options = setOptions( /*replace*/false );

        // always gets keyboard focus after operation
        SearchManager.findText( editor, options );
        editor.requestFocus();

        return true;
    }

    /**
     * Reads the text typed in the combo's editor field rather than its selected list item,
     * truncating at the first newline exactly as setOptions does, so validation sees the same
     * pattern the search will use; for example "a\nb" is checked as "a" and "\nabc" becomes empty
     * and is rejected.
     */
    protected
    boolean validateOptions() {
        String  pattern = searchCombo.getEditor().getItem().toString();

        // make sure this is a single-line pattern...
        int index = pattern.indexOf('\n');
        if (index != -1) {
            pattern = pattern.substring(0, index);
        }

        // we can't handle empty pattern
        if (pattern.length() == 0) {
            JOptionPane.showMessageDialog(this,
                EditorResources.getResourceString(159),
                EditorResources.getResourceString(369),
                JOptionPane.ERROR_MESSAGE);
            // Focus returns to the pattern field, and the false result keeps actionPerformed from
            // hiding the dialog or running the operation.
            searchCombo.requestFocus();

            return false;
        }

        // In regular-expression mode a pattern made only of '*' and '?' is refused: for "*?*" no
        // character sets add, so the error is shown, while for "*a" the loop stops at index 1 and
        // the pattern passes.
        if ( regExpCheck.isSelected() ) {
            char[]  buf = pattern.toCharArray();
            boolean add = false;

            for(int i=0; i<buf.length; i++) {
                if (buf[i] != '*' && buf[i] != '?') {
                    add = true;
                    break;
                }
            }
            if (!add) {
                JOptionPane.showMessageDialog(this,
                    EditorResources.getResourceString(462),
                    EditorResources.getResourceString(369),
                    JOptionPane.ERROR_MESSAGE);
                searchCombo.requestFocus();

                return false;
            }
        }

        return true;
    }

    /**
     * Builds a fresh SearchOptions from the current control state and also records the pattern,
     * and the replacement when requested, in SearchManager's histories. Two checkboxes are stored
     * inverted: a checked selectedTextCheck means globalSearch is false and a checked originCheck
     * means fromCursor is false; buildOptionsGroup applies the same inversions when loading, so
     * both places must change together.
     */
    protected
    SearchOptions setOptions( boolean forReplace ) {
        SearchOptions   options = new SearchOptions();

        String pattern = searchCombo.getEditor().getItem().toString();
        {
            // make sure this is a single-line pattern...
            int nPos = pattern.indexOf('\n');
            if (nPos != -1) {
                pattern = pattern.substring(0, nPos);
            }
        }

        options.setSearchText( pattern );
        // The pattern goes into the search history each time options are built, including for find
        // and find-all.
        SearchManager.addSearchText( pattern );

        // Without replace mode the replacement keeps the empty default set by the SearchOptions
        // constructor.
        if ( forReplace ) {
            String replace = replaceCombo.getEditor().getItem().toString();
            {
                // make sure this is a single-line pattern...
                int nPos = replace.indexOf('\n');
                if (nPos != -1) {
                    replace = replace.substring(0, nPos);
                }
            }

            options.setReplaceText( replace );
            SearchManager.addReplaceText( replace );
        }

        options.setCaseSensitive( caseSensitiveCheck.isSelected() );
        options.setRegExp( regExpCheck.isSelected() );
        options.setGlobalSearch( !selectedTextCheck.isSelected() );
        options.setFromCursor( !originCheck.isSelected() );
        options.setForwardSearch( forwardRadio.isSelected() );
        options.setWholeWordsOnly(wholeWordsOnlyCheck.isSelected());

        // remember these options as the saved defaults
        SearchManager.setSavedOptions(options);

        return options;
    }

    /**
     * The ButtonGroup keeps at most one direction selected; the saved options then pick which one
     * starts selected, so one of the two is always on when the dialog opens.
     */
    protected
    Component buildDirectionGroup() {
        directionGroup.add( forwardRadio );
        directionGroup.add( backwardRadio );

        SearchOptions   options = SearchManager.getSavedOptions();

        if ( options.isForwardSearch() ) {
            forwardRadio.setSelected( true );
        }
        else {
            backwardRadio.setSelected( true );
        }

        JPanel  panel = new JPanel( new GridBagLayout() );
        panel.setBorder( BorderFactory.createTitledBorder(EditorResources.getResourceString(230)) );

        // Both radios share row 0, forward on the left and backward on the right, each taking half
        // the extra width.
        panel.add( forwardRadio,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3), 0, 0) );
        panel.add( backwardRadio, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3), 0, 0) );

        return panel;
    }

    /**
     * One checkbox per row from 0 to 4; only the last row has a vertical weight, so spare height
     * collects below it and the northwest anchor keeps the boxes packed at the top.
     */
    protected
    Component buildOptionsGroup() {
        JPanel  panel = new JPanel( new GridBagLayout() );
        panel.setBorder( BorderFactory.createTitledBorder(EditorResources.getResourceString(322)) );

        panel.add(caseSensitiveCheck,   new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3), 0, 0));
        panel.add(regExpCheck,          new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3), 0, 0));
        panel.add(selectedTextCheck,    new GridBagConstraints(0, 2, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3), 0, 0));
        panel.add(originCheck,          new GridBagConstraints(0, 3, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3), 0, 0));
        panel.add(wholeWordsOnlyCheck,  new GridBagConstraints(0, 4, 1, 1, 0.1, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3), 0, 0));

        SearchOptions options = SearchManager.getSavedOptions();

        caseSensitiveCheck.setSelected( options.isCaseSensitive() );
        regExpCheck.setSelected( options.isRegExp() );
        // Loaded with the same inversions that setOptions uses when saving.
        selectedTextCheck.setSelected( !options.isGlobalSearch() );
        originCheck.setSelected( !options.isFromCursor() );
        wholeWordsOnlyCheck.setSelected( options.isWholeWordsOnly() );

        return panel;
    }

    /**
     * Lays out a grid with labels in column 0, the two combos in column 1 and the action buttons
     * in column 2 (search, replace and find-all in rows 0 to 2, cancel and help in rows 5 and 6);
     * the options group spans columns 0 and 1 over rows 2 to 4, and the direction group over rows
     * 5 and 6. It reads this.editor, so the constructor must set that field before calling it.
     */
    protected
    void jbInit() throws Exception {
        JPanel  contentPanel = new JPanel( new GridBagLayout() );

        contentPanel.add( searchLabel,      new GridBagConstraints(0, 0, 1/*cols*/, 1/*rows*/, 0.0/*wtX*/, 0.0/*wtY*/, GridBagConstraints.CENTER,    GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0 ) );
        contentPanel.add( searchCombo,      new GridBagConstraints(1, 0, 1/*cols*/, 1/*rows*/, 1.0/*wtX*/, 0.0/*wtY*/, GridBagConstraints.CENTER,    GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0 ) );
        contentPanel.add( replaceLabel,     new GridBagConstraints(0, 1, 1/*cols*/, 1/*rows*/, 0.0/*wtX*/, 0.0/*wtY*/, GridBagConstraints.CENTER,    GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0 ) );
        contentPanel.add( replaceCombo,     new GridBagConstraints(1, 1, 1/*cols*/, 1/*rows*/, 1.0/*wtX*/, 0.0/*wtY*/, GridBagConstraints.CENTER,    GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0 ) );

        contentPanel.add( searchButton,     new GridBagConstraints(2, 0, 1/*cols*/, 1/*rows*/, 0.0/*wtX*/, 0.0/*wtY*/, GridBagConstraints.EAST,      GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0 ) );
        contentPanel.add( replaceButton,    new GridBagConstraints(2, 1, 1/*cols*/, 1/*rows*/, 0.0/*wtX*/, 0.0/*wtY*/, GridBagConstraints.EAST,      GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0 ) );
        contentPanel.add( searchAllButton,  new GridBagConstraints(2, 2, 1/*cols*/, 1/*rows*/, 0.0/*wtX*/, 1.0/*wtY*/, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0 ) );

        contentPanel.add( cancelButton,     new GridBagConstraints(2, 5, 1/*cols*/, 1/*rows*/, 0.0/*wtX*/, 1.0/*wtY*/, GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0 ) );
        contentPanel.add( helpButton,       new GridBagConstraints(2, 6, 1/*cols*/, 1/*rows*/, 0.0/*wtX*/, 0.0/*wtY*/, GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 4, 3), 0, 0 ) );

        contentPanel.add( buildOptionsGroup(),  new GridBagConstraints(0, 2, 2/*cols*/, 3/*rows*/, 1.0/*wtX*/, 1.0/*wtY*/, GridBagConstraints.CENTER,    GridBagConstraints.BOTH,       new Insets(3, 3, 3, 3), 0, 0 ) );
        contentPanel.add( buildDirectionGroup(),new GridBagConstraints(0, 5, 2/*cols*/, 2/*rows*/, 1.0/*wtX*/, 0.0/*wtY*/, GridBagConstraints.SOUTH,     GridBagConstraints.BOTH,       new Insets(3, 3, 3, 3), 0, 0 ) );

        // The pattern list comes from SearchManager's search history, and the combo is made
        // editable so a new pattern can be typed.
        searchCombo.setModel(SearchManager.getSearchHistory());
        searchCombo.setEditable(true);

        searchCombo.getEditor().getEditorComponent().addKeyListener(new SearchComboKeyListener(this));

        searchCombo.getEditor().getEditorComponent().addFocusListener(new SearchComboFocusListener(this));

        String  selectedText = editor.getSelectedText();

        // With no selection and EditorManager.isSearchWordAtCursor enabled, the pattern is seeded
        // from the word found by TextUtilities starting from the position just after the caret,
        // ending at the word end from that start.
        if ( (selectedText == null || selectedText.length() == 0) && EditorManager.isSearchWordAtCursor() ) {
            int     cursorPos = editor.getCaretPosition();
            int     startWord = TextUtilities.getWordStart( editor, cursorPos+1 );
            int     endWord = TextUtilities.getWordEnd( editor, startWord );

            selectedText = editor.getText( startWord, endWord-startWord );

            // if the word under the cursor spans lines, discard it
            if ( selectedText.indexOf('\n') != -1 ) {
                selectedText = null;
            }
        }
        // Three outcomes: nothing usable keeps the search global and shows the first history entry
        // if one exists; a selection containing a newline turns on the selected-text scope and
        // also shows the first history entry; a single-line selection or word becomes the pattern
        // with the global scope kept. A multi-line word at the caret was already discarded above,
        // so the middle case only arises from a real selection.
        if ( selectedText == null || selectedText.length() == 0 ) {
            selectedTextCheck.setSelected( false );
            if (searchCombo.getItemCount() > 0) {
                searchCombo.setSelectedIndex(0);
            }
        } else if (selectedText.indexOf('\n') != -1) {
            selectedTextCheck.setSelected(true);

            if (searchCombo.getItemCount() > 0) {
                searchCombo.setSelectedIndex(0);
            }
        } else {
            // Clearing the list selection first keeps the editor field from showing a history item
            // instead of the selected text.
            searchCombo.setSelectedIndex( -1 );
            searchCombo.getEditor().setItem( selectedText );

            selectedTextCheck.setSelected( false );
        }

        // The replacement combo gets the same editable setup as the pattern combo, backed by
        // SearchManager's replace history.
        replaceCombo.setModel(SearchManager.getReplaceHistory());
        replaceCombo.setEditable(true);

        replaceCombo.getEditor().getEditorComponent().addKeyListener(new ReplaceComboKeyListener(this));

        replaceCombo.getEditor().getEditorComponent().addFocusListener(new ReplaceComboFocusListener(this));

        // The whole grid goes into the center of a BorderLayout content pane, so it takes all of
        // the dialog's space.
        getContentPane().setLayout( borderLayout1 );

        getContentPane().add( contentPanel, BorderLayout.CENTER );

        searchButton.addActionListener( this );
        replaceButton.addActionListener( this );
        searchAllButton.addActionListener( this );
        cancelButton.addActionListener( this );
        helpButton.addActionListener( this );

        // replaceMode decides whether pressing Enter triggers replace-all or find.
        setDefaultButton( (replaceMode)? replaceButton : searchButton );
        setCancelButton( cancelButton );
        setHelpButton( helpButton );

        // keyboard focus traversal order
        searchCombo.setNextFocusableComponent(replaceCombo);
        replaceCombo.setNextFocusableComponent(caseSensitiveCheck);
        caseSensitiveCheck.setNextFocusableComponent(regExpCheck);
        regExpCheck.setNextFocusableComponent(selectedTextCheck);
        selectedTextCheck.setNextFocusableComponent(originCheck);
        originCheck.setNextFocusableComponent(wholeWordsOnlyCheck);
        wholeWordsOnlyCheck.setNextFocusableComponent(forwardRadio);
        forwardRadio.setNextFocusableComponent(backwardRadio);
        backwardRadio.setNextFocusableComponent(searchButton);
        searchButton.setNextFocusableComponent(replaceButton);
        replaceButton.setNextFocusableComponent(searchAllButton);
        searchAllButton.setNextFocusableComponent(cancelButton);
        cancelButton.setNextFocusableComponent(helpButton);
        // Pointing the help button back at the pattern combo closes the traversal cycle.
        helpButton.setNextFocusableComponent(searchCombo);

        // Each mnemonic is the first character of its own resource string, so an empty resource
        // string would throw StringIndexOutOfBoundsException here.
        searchButton.setMnemonic( EditorResources.getResourceString(259).charAt(0) );
        replaceButton.setMnemonic( EditorResources.getResourceString(343).charAt(0) );
        searchAllButton.setMnemonic( EditorResources.getResourceString(257).charAt(0) );

        caseSensitiveCheck.setMnemonic( EditorResources.getResourceString(194).charAt(0) );
        regExpCheck.setMnemonic( EditorResources.getResourceString(338).charAt(0) );
        selectedTextCheck.setMnemonic( EditorResources.getResourceString(377).charAt(0) );
        originCheck.setMnemonic( EditorResources.getResourceString(375).charAt(0) );
        wholeWordsOnlyCheck.setMnemonic( EditorResources.getResourceString(461).charAt(0) );

        forwardRadio.setMnemonic( EditorResources.getResourceString(272).charAt(0) );
        backwardRadio.setMnemonic( EditorResources.getResourceString(154).charAt(0) );

        searchLabel.setDisplayedMnemonic( EditorResources.getResourceString(433).charAt(0) );
        replaceLabel.setDisplayedMnemonic( EditorResources.getResourceString(348).charAt(0) );

        // Labels point at the combos' inner editor components so a label mnemonic moves focus
        // straight into the text field.
        searchLabel.setLabelFor( searchCombo.getEditor().getEditorComponent() );
        replaceLabel.setLabelFor( replaceCombo.getEditor().getEditorComponent() );

        // replacing is not possible in a read-only or disabled editor
        if ( !editor.isEditable() || !editor.isEnabled() ) {
            replaceButton.setEnabled( false );
        }
    }

    /**
     * Focus is requested only after super.addNotify has connected the dialog to the display, so
     * the pattern field receives the initial focus when the dialog opens.
     */
    public
    void addNotify() {
        super.addNotify();

        searchCombo.requestFocus();
    }

    /**
     * Creates a modal SearchDialog
     *
     */
    public
    SearchDialog( EditorPane editor, final boolean replaceMode ) {
        // Uses the editor itself as the owner component and picks the title from one of two
        // resource strings according to replaceMode.
        this( /*frame*/editor, /*title*/ (replaceMode)? EditorResources.getResourceString(346) : EditorResources.getResourceString(260), editor, replaceMode );
    }

    public
    SearchDialog( Component frame, String title, EditorPane editor, final boolean replaceMode ) {
        // The superclass must be constructed first; the control fields are initialized right after
        // it, and editor and replaceMode are assigned before jbInit reads them.
        super( frame, title, true/*modal*/ );

        this.editor = editor;
        this.replaceMode = replaceMode;

        try {
            jbInit();

            pack();
        }
        catch ( Exception ex ) {
            // If jbInit throws, the trace is printed and pack is skipped, leaving a constructed
            // but possibly partly built dialog.
            ex.printStackTrace();
        }
    }

    // dialog components -------------------------------------------------------------------
    protected JButton       helpButton = new JButton( EditorResources.getResourceString(279) );
    protected JButton       cancelButton = new JButton( EditorResources.getResourceString(188) );
    protected JButton       replaceButton = new JButton( EditorResources.getResourceString(345) );
    protected JButton       searchAllButton = new JButton( EditorResources.getResourceString(256) );
    /**
     * Installed as the content pane's layout in jbInit.
     */
    protected BorderLayout  borderLayout1 = new BorderLayout();
    protected JLabel        searchLabel = new JLabel( EditorResources.getResourceString(432) );
    protected JComboBox     searchCombo = new SearchComboBox(this);
    protected JLabel        replaceLabel = new JLabel( EditorResources.getResourceString(347) );
    protected JComboBox     replaceCombo = new ReplaceComboBox(this);
    protected JCheckBox     caseSensitiveCheck = new JCheckBox( EditorResources.getResourceString(193) );
    protected JCheckBox     regExpCheck = new JCheckBox( EditorResources.getResourceString(337) );
    protected JCheckBox     selectedTextCheck = new JCheckBox( EditorResources.getResourceString(376) );
    protected JCheckBox     originCheck = new JCheckBox( EditorResources.getResourceString(374) );
    protected JCheckBox     wholeWordsOnlyCheck = new JCheckBox( EditorResources.getResourceString(261) );

    protected JRadioButton  forwardRadio = new JRadioButton( EditorResources.getResourceString(271) );
    protected JRadioButton  backwardRadio = new JRadioButton( EditorResources.getResourceString(153) );

    /**
     * Filled with the two direction radios in buildDirectionGroup.
     */
    protected ButtonGroup   directionGroup = new ButtonGroup();
}
