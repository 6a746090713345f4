/*
 * A Swing panel for building a KeyStroke, either by pressing keys in a text field or by choosing a
 * key code from a combo and ticking modifier checkboxes, in one of three modes: key press, key
 * release or typed char. Static helpers convert strokes to and from a compact text form and to
 * display text. setKeyStroke shows a stroke and remembers it. stopEditing checks the controls and
 * stores the outcome in result, which getResult and getKeyStroke return, and restoreOriginal puts
 * the remembered stroke back. Every panel shares one static combo model of VK entries.
 */
package com.borland.primetime.ui;

import com.borland.primetime.util.Strings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;

public class KeyStrokeEditorPanel extends JPanel {
    /**
     * Cache for the KeyEvent class used by lookupKeyCode, filled through classForName on first
     * use.
     */
    static Class keyEventClass;
    JPanel listPanel;
    JPanel valuePanel;
    GridLayout optionsLayout;
    JCheckBox altGraphBox;
    /**
     * Source of the leading zeros that toUnicodeEscape uses to pad hex digits to a width of four.
     */
    private static String paddingZeros;
    private static final String altGraphName = "ALTGRAPH";
    private static final String metaName = "META";
    private static final String shiftName = "SHIFT";
    private static final String altName = "ALT";
    private static final String ctrlName = "CTRL";
    KeyStrokeEditor editor;
    /**
     * The stroke given to setKeyStroke or the KeyStroke constructor, kept so restoreOriginal can
     * bring it back.
     */
    KeyStroke originalStroke;
    /**
     * The outcome of editing: set by setKeyStroke, stopEditing and restoreOriginal, and read
     * through getResult and getKeyStroke. It is null when stopEditing rejects an empty entry.
     */
    KeyStroke result;
    JPanel footerPanel;
    JLabel titleLabel;
    JPanel extraPanel;
    TitledBorder panelBorder;
    GridBagLayout groupLayout;
    TitledBorder inputBorder;
    JPanel groupPanel;
    JLabel charLabel;
    JLabel keyLabel;
    JTextField charField;
    GridBagLayout comboLayout;
    ButtonGroup spareGroup;
    ButtonGroup modeGroup;
    /**
     * Kept in a field so cleanup can remove the same instance that buildLayout added to the
     * checkboxes and combo.
     */
    ActionListener commonListener;
    private boolean editableFlag;
    private boolean visibleFlag;
    private boolean pendingFlag;
    /**
     * Static and shared by every panel, so each combo lists the same VK entries and the static
     * text helpers can look up names without a panel.
     */
    static KeyCodeComboModel keyCodeModel = new KeyCodeComboModel();
    GridBagLayout keyFieldLayout;
    JTextField keyField;
    JLabel keyFieldLabel;
    JPanel keyFieldPanel;
    JComboBox keyCombo;
    TitledBorder keyBorder;
    GridBagLayout mainLayout;
    JPanel keyInputPanel;
    TitledBorder modifierBorder;
    TitledBorder modeBorder;
    JCheckBox ctrlBox;
    JCheckBox altBox;
    JCheckBox metaBox;
    JCheckBox shiftBox;
    JPanel modifierPanel;
    JPanel mainPanel;
    GridBagLayout modeLayout;
    JRadioButton releaseRadio;
    JRadioButton pressRadio;
    JRadioButton charRadio;
    GridBagLayout rootLayout;
    /**
     * Created by its field initializer, which runs before the constructor body; the constructor
     * creates the other components before buildLayout uses them.
     */
    JPanel modePanel = new JPanel();

    static {
        paddingZeros = "0000";
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
     * lookupKeyCode needs no throws clause.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    void onTypedKey(KeyEvent e) {
        handleCharKey(charRadio, e);
    }

    void onReleasedKey(final KeyEvent e) {
        handleCodeKey(releaseRadio, e, e.getKeyCode());
    }

    /**
     * Press and release events go to the same handler, each with the radio that must be selected
     * for that event kind to count. With release mode chosen, press events are consumed and
     * ignored, and the other way round.
     */
    void onPressedKey(final KeyEvent e) {
        handleCodeKey(pressRadio, e, e.getKeyCode());
    }

    void handleCharKey(javax.swing.JRadioButton button, KeyEvent e) {
        // Outside char mode the typed event is consumed, so the text field shows only what
        // handleCodeKey writes. In char mode the event is left alone and the field inserts the
        // typed char over the text selected here, leaving a single char.
        if(button.isSelected()) {
            final char c = e.getKeyChar();
            charField.setText(toUnicodeEscape(c));
            keyField.setText("" + e.getKeyChar());
            keyField.selectAll();
        } else
            e.consume();
    }

    static String toUnicodeEscape(char c) {
        String hex = Integer.toHexString(c);
        return "" + "\\u" + paddingZeros.substring(0, 4 - hex.length()) + hex;
    }

    void handleCodeKey(javax.swing.JRadioButton button, final KeyEvent e, int keyCode) {
        // Consumed in every mode, so pressing a key never edits the field text directly.
        e.consume();
        if(button.isSelected()) {
            // modifier keys alone are not taken as the key
            if(keyCode == KeyEvent.VK_CONTROL || keyCode == KeyEvent.VK_SHIFT || keyCode == KeyEvent.VK_ALT || keyCode == KeyEvent.VK_ALT_GRAPH || keyCode == KeyEvent.VK_META)
                return;
            // The checkboxes take the modifier state of this one event, so an earlier choice is
            // overwritten rather than merged.
            altBox.setSelected(e.isAltDown());
            altGraphBox.setSelected(e.isAltGraphDown());
            ctrlBox.setSelected(e.isControlDown());
            metaBox.setSelected(e.isMetaDown());
            shiftBox.setSelected(e.isShiftDown());
            final int comboIndex = keyCodeModel.getIndexForKeyCode(keyCode);
            // A key code missing from the model gives a negative index; the combo then keeps its
            // previous entry, and the field shows that entry.
            if(comboIndex >= 0)
                keyCombo.setSelectedIndex(comboIndex);
            keyField.setText(getCurrentText(false));
            keyField.selectAll();
        }
    }

    void displayStroke(KeyStroke keystroke) {
        // With null the controls keep whatever they showed before.
        if(keystroke == null)
            return;
        // A stroke with a defined key char is a typed-char stroke and carries no key code worth
        // showing, so it is displayed as an escape in charField.
        if(keystroke.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
        {
            charRadio.setSelected(true);
            char c = keystroke.getKeyChar();
            charField.setText(toUnicodeEscape(c));
            keyField.setText("" + keystroke.getKeyChar());
            keyField.selectAll();
        } else
        {
            int keyCode = keystroke.getKeyCode();
            int modifiers = keystroke.getModifiers();
            int comboIndex = keyCodeModel.getIndexForKeyCode(keyCode);
            // Exactly one of the two radios ends selected, chosen by isOnKeyRelease.
            pressRadio.setSelected(!keystroke.isOnKeyRelease());
            releaseRadio.setSelected(keystroke.isOnKeyRelease());
            // The same InputEvent mask bits are used in encodeKeyStroke, getCurrentText and
            // stopEditing and must stay in step with them.
            altBox.setSelected((modifiers & InputEvent.ALT_MASK) != 0);
            altGraphBox.setSelected((modifiers & InputEvent.ALT_GRAPH_MASK) != 0);
            ctrlBox.setSelected((modifiers & InputEvent.CTRL_MASK) != 0);
            metaBox.setSelected((modifiers & InputEvent.META_MASK) != 0);
            shiftBox.setSelected((modifiers & InputEvent.SHIFT_MASK) != 0);
            if(comboIndex >= 0)
                keyCombo.setSelectedIndex(comboIndex);
            keyField.setText(getCurrentText(false));
            keyField.selectAll();
        }
    }

    /**
     * The name is looked up as a public static field of KeyEvent, so it must match a constant name
     * exactly, case included. An unknown name or any other failure gives 0.
     */
    private static int lookupKeyCode(final String name) {
        int keyCode;
        try {
            Class keyEventType;
            if(keyEventClass == null)
                keyEventType = keyEventClass = classForName("java.awt.event.KeyEvent");
            else
                keyEventType = keyEventClass;
            final Field field = keyEventType.getField(name);
            if(keyEventClass == null)
                keyEventType = keyEventClass = classForName("java.awt.event.KeyEvent");
            else
                keyEventType = keyEventClass;
            // The field is static, so the object passed to getInt is not used for the read.
            keyCode = field.getInt(keyEventType);
        }
        catch(Throwable e)
        {
            keyCode = 0;
        }
        return keyCode;
    }

    public static KeyStroke decodeKeyStroke(String text) {
        // The fallback result: key code 0 with no modifiers. It is returned for null text, a short
        // or non-hex escape, or any other failure caught below.
        KeyStroke keystroke = KeyStroke.getKeyStroke(0, 0);
        int modifiers = 0;
        try {
            // Only the four chars after the prefix are read, so trailing text is ignored; fewer
            // than four raises an exception that the catch below swallows.
            if(text.startsWith("\\u"))
                keystroke = KeyStroke.getKeyStroke((char)Integer.parseInt(text.substring(2, 6), 16));
            else {
                int keyCode = 0;
                boolean onRelease = false;
                StringTokenizer tokens;
                if(text.startsWith("R:")) {
                    tokens = new StringTokenizer(text.substring(2), "+");
                    onRelease = true;
                } else
                    tokens = new StringTokenizer(text, "+");
                // Modifier names are matched without regard to case and may come in any order. Any
                // other token is taken as the key, and when several appear the last one wins.
                while(tokens.hasMoreElements()) {
                    String token = (String)tokens.nextElement();
                    if(token.equalsIgnoreCase("CTRL"))
                        modifiers |= InputEvent.CTRL_MASK;
                    else if(token.equalsIgnoreCase("ALT"))
                        modifiers |= InputEvent.ALT_MASK;
                    else if(token.equalsIgnoreCase("SHIFT"))
                        modifiers |= InputEvent.SHIFT_MASK;
                    else if(token.equalsIgnoreCase("META"))
                        modifiers |= InputEvent.META_MASK;
                    else if(token.equalsIgnoreCase("ALTGRAPH"))
                        modifiers |= InputEvent.ALT_GRAPH_MASK;
                    else
                        keyCode = lookupKeyCode(token);
                }

                keystroke = KeyStroke.getKeyStroke(keyCode, modifiers, onRelease);
            }
        }
        catch(Throwable e) { }
        return keystroke;
    }

    public static String encodeKeyStroke(KeyStroke keystroke)
    {
        StringBuffer text = new StringBuffer();
        if(keystroke.getKeyChar() == KeyEvent.CHAR_UNDEFINED)
        {
            StringBuffer modifierText = new StringBuffer();
            int modifiers = keystroke.getModifiers();
            // Modifiers are always written in the order CTRL, SHIFT, ALT, META, ALTGRAPH, so equal
            // strokes encode to equal text.
            if((modifiers & InputEvent.CTRL_MASK) != 0)
                modifierText.append("CTRL+");
            if((modifiers & InputEvent.SHIFT_MASK) != 0)
                modifierText.append("SHIFT+");
            if((modifiers & InputEvent.ALT_MASK) != 0)
                modifierText.append("ALT+");
            if((modifiers & InputEvent.META_MASK) != 0)
                modifierText.append("META+");
            if((modifiers & InputEvent.ALT_GRAPH_MASK) != 0)
                modifierText.append("ALTGRAPH+");
            if(keystroke.isOnKeyRelease())
                text.append("R:");
            text.append(modifierText);
            // The key name comes from the VK entry of the shared model; decodeKeyStroke can read
            // it back only if that name is a KeyEvent field name.
            text.append(getKeyName(keystroke.getKeyCode()));
        } else
        {
            text.append(toUnicodeEscape(keystroke.getKeyChar()));
        }
        return text.toString();
    }

    /**
     * withPattern wraps the text in a localized pattern chosen by stroke kind: typed char, press
     * or release. displayText picks the display text over the field-style key name.
     */
    public static String getKeyStrokeText(KeyStroke keystroke, boolean withPattern, boolean displayText) {
        StringBuffer buffer = new StringBuffer();
        if(keystroke.getKeyChar() == KeyEvent.CHAR_UNDEFINED) {
            // KeyEvent supplies the platform's modifier text. The + separator is added only when
            // that text is not empty, so a bare key gets no leading +.
            String modifierText = KeyEvent.getKeyModifiersText(keystroke.getModifiers());
            buffer.append(modifierText);
            if(modifierText.length() > 0)
                buffer.append("+");
            buffer.append(displayText ? getKeyText(keystroke.getKeyCode()) : getKeyName(keystroke.getKeyCode()));
        } else
            buffer.append(toUnicodeEscape(keystroke.getKeyChar()));
        String text = buffer.toString();
        // Typed chars use one pattern. Key-code strokes use the press pattern or the release
        // pattern, chosen by isOnKeyRelease.
        if(withPattern)
            if(keystroke.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
                text = Strings.format(UiStrings.getString(49), text);
            else
            if(!keystroke.isOnKeyRelease())
                text = Strings.format(UiStrings.getString(37), text);
            else text = Strings.format(UiStrings.getString(40), text);
        return text;
    }

    /**
     * Shows the key by its VK constant name rather than by KeyEvent's display text.
     */
    public static String getKeyStrokeName(KeyStroke keystroke, boolean withPattern) {
        return getKeyStrokeText(keystroke, withPattern, false);
    }

    /**
     * Shows the key by its display text from getKeyText.
     */
    public static String getKeyStrokeText(KeyStroke keystroke, boolean withPattern) {
        return getKeyStrokeText(keystroke, withPattern, true);
    }

    /**
     * Starts from KeyEvent.getKeyText and replaces only the undefined code and the keypad arrows;
     * every other code keeps the library text.
     */
    public static String getKeyText(int keyCode)
    {
        String text = KeyEvent.getKeyText(keyCode);
        switch(keyCode) {
        default:
            break;

        case KeyEvent.VK_UNDEFINED:
            // VK_UNDEFINED, that is code 0, gets its own text from UiStrings instead of the
            // library's.
            text = UiStrings.getString(50);
            break;

        // The keypad arrow codes get a "Numpad " prefix to tell them apart from the plain arrow
        // keys.
        case KeyEvent.VK_KP_UP: 
        case KeyEvent.VK_KP_DOWN: 
        case KeyEvent.VK_KP_LEFT: 
        case KeyEvent.VK_KP_RIGHT: 
            text = "Numpad " + text;//NOI18N
            break;
        }
        return text;
    }

    public static String getKeyName(int keyCode) {
        return getVKText(keyCode);
    }

    public static String getKeyStrokeText(KeyStroke keystroke) {
        // Null gives null rather than an exception. The pattern is added only for typed-char and
        // release strokes, so a plain key press shows bare, for example as Ctrl+A.
        if(keystroke == null)
            return null;
        return keystroke.getKeyChar() != KeyEvent.CHAR_UNDEFINED || keystroke.isOnKeyRelease() ? getKeyStrokeText(keystroke, true) : getKeyStrokeText(keystroke, false);
    }

    public static String getKeyStrokeName(KeyStroke keystroke)
    {
        // Picks the pattern the same way as the one-argument getKeyStrokeText but shows VK names.
        // Unlike that method it does not check for null.
        return keystroke.getKeyChar() != KeyEvent.CHAR_UNDEFINED || keystroke.isOnKeyRelease() ? getKeyStrokeText(keystroke, true, false) : getKeyStrokeText(keystroke, false, false);
    }

    /**
     * Recreates the shared model if the static field has been set to null, then maps the code to
     * its entry. If no entry comes back, the literal text "null" is returned.
     */
    public static String getVKText(int keyCode)
    {
        if(keyCodeModel == null)
            keyCodeModel = new KeyCodeComboModel();
        int index = keyCodeModel.getIndexForKeyCode(keyCode);
        VK vk = (VK)keyCodeModel.getElementAt(index);
        if(vk != null)
            return VK.getName(vk);
        else
            return "null";
    }

    /**
     * Builds a stroke from the current controls rather than from result, so it reflects unsaved
     * edits; getValueText and the key handlers use it.
     */
    String getCurrentText(boolean withPattern) {
        KeyStroke keystroke;
        if(!charRadio.isSelected()) {
            // The modifier mask is built from the checkboxes; the order of the tests does not
            // matter because the bits are OR-ed.
            int keyCode = ((VK)keyCombo.getSelectedItem()).getCode();
            int modifiers = 0;
            if(ctrlBox.isSelected())
                modifiers |= InputEvent.CTRL_MASK;
            if(shiftBox.isSelected())
                modifiers |= InputEvent.SHIFT_MASK;
            if(altBox.isSelected())
                modifiers |= InputEvent.ALT_MASK;
            if(altGraphBox.isSelected())
                modifiers |= InputEvent.ALT_GRAPH_MASK;
            if(metaBox.isSelected())
                modifiers |= InputEvent.META_MASK;
            keystroke = KeyStroke.getKeyStroke(keyCode, modifiers, releaseRadio.isSelected());
        } else
        {
            String escape = charField.getText();
            char c = '\0';
            if(escape.startsWith("\\u") && escape.length() == 6)
                try {
                    c = (char)Integer.parseInt(escape.substring(2), 16);
                }
                catch(Throwable e) { }
            keystroke = KeyStroke.getKeyStroke(c);
        }
        return getKeyStrokeText(keystroke, withPattern);
    }

    public String getJavaInitializationString() {
        if(charRadio.isSelected())
            return "KeyStroke.getKeyStroke('" + charField.getText() + "')";
        StringBuffer source = new StringBuffer();
        if(ctrlBox.isSelected())
            source.append("KeyEvent.CTRL_MASK | ");
        if(altBox.isSelected())
            source.append("KeyEvent.ALT_MASK | ");
        if(altGraphBox.isSelected())
            source.append("KeyEvent.ALT_GRAPH_MASK | ");
        if(shiftBox.isSelected())
            source.append("KeyEvent.SHIFT_MASK | ");
        if(metaBox.isSelected())
            source.append("KeyEvent.META_MASK | ");
        // Each mask term was written with a trailing " | ", and the last three chars drop that
        // separator. With no boxes ticked the mask is the literal 0.
        if(source.length() > 0)
            source.setLength(source.length() - 3);
        else
            source.append("0");
        // The combo item is a VK, whose toString gives KeyEvent. plus its name, for example
        // KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK, false).
        source.insert(0, "KeyStroke.getKeyStroke(" + keyCombo.getSelectedItem() + ", ");
        // The last argument is the onKeyRelease flag, so it is true whenever the press radio is
        // not selected.
        source.append(", " + (pressRadio.isSelected() ? "false)" : "true)"));//NOI18N
        return source.toString();
    }

    public String getValueText() {
        // Unlike the key field, the value text always carries the mode pattern.
        return getCurrentText(true);
    }

    void onIgnoredAction(ActionEvent e) {
    }

    void restoreOriginal(ActionEvent e) {
        // Undoes edits by putting back the stroke remembered by setKeyStroke. The controls are
        // left as they are.
        result = originalStroke;
    }

    void onStopEditingAction(ActionEvent e) {
        stopEditing();
    }

    void onModeChanged(ItemEvent e) {
        // Leaving char mode resets the combo to the entry for key code 0. Entering char mode seeds
        // charField from the first char of the key field, if there is one.
        setEditMode(!charRadio.isSelected());
        keyField.requestFocus();
        if(!charRadio.isSelected()) {
            // A stroke built with code 0 reports key code 0, so this picks the model's entry for
            // code 0.
            final KeyStroke keystroke = KeyStroke.getKeyStroke(0, 0);
            final int index = keyCodeModel.getIndexForKeyCode(keystroke.getKeyCode());
            keyCombo.setSelectedIndex(index);
        } else
        {
            final String keyText = keyField.getText();
            if(!keyText.equals("")) {
                final char c = keyText.charAt(0);
                charField.setText(toUnicodeEscape(c));
            }
        }
    }

    public boolean stopEditing()
    {
        try
		{
            keyField.requestFocus();
            if(!charRadio.isSelected())
            {
			
                // Code 0 counts as no key chosen: result becomes null and false tells the caller
                // that editing did not end with a stroke.
                if(((VK)keyCombo.getSelectedItem()).getCode() == 0)
                {
		            result = null;
                    return false;
                }
		        
                int modifiers = 0;
                if(altBox.isSelected())
                    modifiers |= InputEvent.ALT_MASK;
                if(altGraphBox.isSelected())
                    modifiers |= InputEvent.ALT_GRAPH_MASK;
                if(ctrlBox.isSelected())
                    modifiers |= InputEvent.CTRL_MASK;
                if(shiftBox.isSelected())
                    modifiers |= InputEvent.SHIFT_MASK;
                if(metaBox.isSelected())
                    modifiers |= InputEvent.META_MASK;
                // On success the stroke replaces result and true is returned; the same mask bits
                // as in getCurrentText are used.
                result = KeyStroke.getKeyStroke(((VK)keyCombo.getSelectedItem()).getCode(), modifiers, releaseRadio.isSelected());
                return true;
            }
		
            String escape = charField.getText();
            // An empty char field clears result and returns false, without a dialog.
            if(escape.equals(""))
            {
			    result = null;
                return false;
            }
			
            try
            {
                if(escape.length() == 6 && escape.startsWith("\\u"))
                {
				    result = KeyStroke.getKeyStroke((char)Integer.
                                                    parseInt(escape.toUpperCase().substring(2), 16));
                    return true;

                 }
            }	
            catch(Throwable e) { 
            }
      
            // Reached for text of the wrong shape or bad hex. The user sees a message containing
            // the text, result keeps its previous value and false is returned.
            JOptionPane.showMessageDialog(this, Strings.format(UiStrings.getString(16), escape));
            
        }
        catch (Throwable e) 
        {
            // Any other failure is printed and the method returns false, leaving result as it was.
            e.printStackTrace();
        }
		
        return false;
	} // stopEditing()
    

    /**
     * keyCodeMode true means key-code mode. Modifiers are cleared when it is off, because typed-char
     * strokes carry none. The label, combo and char field are swapped in the same grid cell.
     */
    void setEditMode(boolean keyCodeMode) {
        if(!keyCodeMode) {
            altBox.setSelected(false);
            altGraphBox.setSelected(false);
            ctrlBox.setSelected(false);
            shiftBox.setSelected(false);
            metaBox.setSelected(false);
        }
        charLabel.setVisible(!keyCodeMode);
        keyLabel.setVisible(keyCodeMode);
        keyCombo.setEnabled(keyCodeMode);
        keyCombo.setVisible(keyCodeMode);
        charField.setVisible(!keyCodeMode);
        charField.setEnabled(!keyCodeMode);
        charField.setEditable(!keyCodeMode);
        // The checkboxes stay disabled in char mode, so modifiers can be set only while a key-code
        // mode is active.
        altBox.setEnabled(keyCodeMode);
        altGraphBox.setEnabled(keyCodeMode);
        ctrlBox.setEnabled(keyCodeMode);
        shiftBox.setEnabled(keyCodeMode);
        metaBox.setEnabled(keyCodeMode);
    }

    public static void main(String[] args)
    {
        // Runs the dialog demo in UnitTest; an optional first argument is decoded as the starting
        // stroke.
        UnitTest.main(args);
    }


    /**
     * Sets texts, nests the panels with GridBag constraints and wires listeners. It must run after
     * the constructor has created every component and layout it touches, or it fails with a
     * NullPointerException.
     */
    void buildLayout() throws Exception {
      modeBorder = new TitledBorder("");
      modifierBorder = new TitledBorder("");
      keyBorder = new TitledBorder("");
      inputBorder = new TitledBorder("");
      panelBorder = new TitledBorder("");
      this.setLayout(rootLayout);
      charRadio.setToolTipText(UiStrings.getString(25));
      charRadio.setText(UiStrings.getString(48));
      charRadio.addItemListener(new ModeItemListener(this));
      pressRadio.addItemListener(new KeyStrokeEditorItemListener(this));
      charRadio.addActionListener(new KeyStrokeEditorActionListener(this));
      pressRadio.setToolTipText(UiStrings.getString(19));
      // The panel starts in key-press mode. The hidden and disabled char field and hidden char
      // label below match that mode.
      pressRadio.setSelected(true);
      pressRadio.setText(UiStrings.getString(18));
      releaseRadio.setToolTipText(UiStrings.getString(20));
      releaseRadio.setText(UiStrings.getString(21));
      modePanel.setLayout(modeLayout);
      shiftBox.setText(KeyEvent.getKeyText(KeyEvent.VK_SHIFT));
      metaBox.setText(KeyEvent.getKeyText(KeyEvent.VK_META));
      altBox.setText(KeyEvent.getKeyText(KeyEvent.VK_ALT));
      ctrlBox.setText(KeyEvent.getKeyText(KeyEvent.VK_CONTROL));
      altGraphBox.setText(KeyEvent.getKeyText(KeyEvent.VK_ALT_GRAPH));
      modeBorder.setTitle(UiStrings.getString(12));
      modifierPanel.setLayout(optionsLayout);
      modifierBorder.setTitle(UiStrings.getString(28));
      mainPanel.setLayout(mainLayout);
      keyInputPanel.setLayout(comboLayout);
      keyBorder.setTitle(UiStrings.getString(51));
      keyFieldLabel.setText(UiStrings.getString(47));
      keyFieldPanel.setLayout(keyFieldLayout);
      keyField.addKeyListener(new KeyStrokeEditorKeyAdapter(this));
      charField.setEnabled(false);
      charField.setVisible(false);
      charField.setEditable(false);
      charField.setText("");
      keyLabel.setText(UiStrings.getString(17));
      charLabel.setVisible(false);
      charLabel.setText(UiStrings.getString(4));
      inputBorder.setTitle(UiStrings.getString(24));
      groupPanel.setLayout(groupLayout);
      groupPanel.setBorder(panelBorder);
      panelBorder.setTitle(UiStrings.getString(38));
      titleLabel.setText(UiStrings.getString(46));
      // Three columns with rows set to 0 means rows are added as needed, so the five modifier
      // boxes fill two rows of three and two.
      optionsLayout.setColumns(3);
      optionsLayout.setRows(0);
      this.add(mainPanel, new GridBagConstraints(0, 0, 2, 2, 1.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      mainPanel.add(keyFieldPanel, new GridBagConstraints(0, 2, 2, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 8, 2, 4), 0, 0));
      mainPanel.add(modePanel, new GridBagConstraints(0, 1, 2, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 2, 4), 0, 0));
      modePanel.add(extraPanel, new GridBagConstraints(3, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 12, 0, 0), 0, 0));
      modePanel.add(titleLabel, new GridBagConstraints(0, 0, 4, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 0, 0));
      modePanel.add(pressRadio, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
      modePanel.add(releaseRadio, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
      modePanel.add(charRadio, new GridBagConstraints(2, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
      keyFieldPanel.add(keyFieldLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 2, 4), 0, 0));
      keyFieldPanel.add(keyField, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 4, 4), 0, 0));
      mainPanel.add(groupPanel, new GridBagConstraints(0, 3, 2, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 6, 4, 6), 0, 0));
      groupPanel.add(keyInputPanel, new GridBagConstraints(0, 1, 2, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 6, 0), 0, 0));
      // The combo and the char field share cell (1,0), as do the two labels in (0,0); setEditMode
      // shows only one of each pair at a time.
      keyInputPanel.add(keyCombo, new GridBagConstraints(1, 0, 2, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 4), 0, 0));
      keyInputPanel.add(charField, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      keyInputPanel.add(keyLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
      keyInputPanel.add(charLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 2), 0, 0));
      groupPanel.add(modifierPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 4), 0, 0));
      modifierPanel.add(ctrlBox, null);
      modifierPanel.add(altBox, null);
      modifierPanel.add(shiftBox, null);
      modifierPanel.add(metaBox, null);
      modifierPanel.add(altGraphBox, null);
      groupPanel.add(valuePanel, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      mainPanel.add(footerPanel, new GridBagConstraints(0, 4, 2, 1, 1.0D, 1.0D, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      mainPanel.add(listPanel, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      // The button group makes the three mode radios mutually exclusive, so the others are
      // deselected when one is chosen.
      modeGroup.add(pressRadio);
      modeGroup.add(releaseRadio);
      modeGroup.add(charRadio);
      keyCombo.addActionListener(new KeyStrokeEditorFocusListener(this));
      // One listener instance is shared by all five checkboxes and the combo, so cleanup can
      // detach them all with a single reference.
      commonListener = new KeyStrokeEditorResetListener(this);
      ctrlBox.addActionListener(commonListener);
      altBox.addActionListener(commonListener);
      altGraphBox.addActionListener(commonListener);
      metaBox.addActionListener(commonListener);
      shiftBox.addActionListener(commonListener);
      keyCombo.addActionListener(commonListener);
    }//buildLayout()

    /**
     * The item listener hooks let callers react when char mode is switched on or off.
     */
    public void removeKeyTypedItemListener(ItemListener listener) {
        charRadio.removeItemListener(listener);
    }

    public void setKeyTypedItemListener(ItemListener listener) {
        charRadio.addItemListener(listener);
    }

    public void removeTextFieldDocumentListener(DocumentListener listener) {
        keyField.getDocument().removeDocumentListener(listener);
    }

    /**
     * Adds a document listener to the key field, so callers see every change of its text.
     */
    public void setTextFieldDocumentListener(DocumentListener listener) {
        keyField.getDocument().addDocumentListener(listener);
    }

    public void resetFocus() {
        // The text is selected before focusing, so the next key handled replaces it.
        keyField.selectAll();
        keyField.requestFocus();
    }

    /**
     * The same value as getKeyStroke.
     */
    public KeyStroke getResult() {
        return result;
    }

    public void removeNotify()
    {
        super.removeNotify();
        // Tells the editor to drop its custom editor once the panel leaves the component tree. The
        // reference is cleared so a later removal does not repeat the call.
        if(editor != null)
            editor.removeCustomEditor();
        editor = null;
    }

    public void cleanup()
    {
        // Detaches the listener added in buildLayout from each of the six components that got it.
        ctrlBox.removeActionListener(commonListener);
        altBox.removeActionListener(commonListener);
        altGraphBox.removeActionListener(commonListener);
        metaBox.removeActionListener(commonListener);
        shiftBox.removeActionListener(commonListener);
        keyCombo.removeActionListener(commonListener);
        // An empty model takes the place of the shared static one, so this combo no longer holds
        // it.
        keyCombo.setModel(new DefaultComboBoxModel());
        commonListener = null;
    }

    public KeyStrokeEditorPanel()
    {
        rootLayout = new GridBagLayout();
        charRadio = new JRadioButton();
        pressRadio = new JRadioButton();
        releaseRadio = new JRadioButton();
        modeLayout = new GridBagLayout();
        mainPanel = new JPanel();
        modifierPanel = new JPanel();
        shiftBox = new JCheckBox();
        metaBox = new JCheckBox();
        altBox = new JCheckBox();
        ctrlBox = new JCheckBox();
        keyInputPanel = new JPanel();
        mainLayout = new GridBagLayout();
        keyCombo = new JComboBox();
        keyFieldPanel = new JPanel();
        keyFieldLabel = new JLabel();
        keyField = new JTextField();
        keyFieldLayout = new GridBagLayout();
        // The components must exist before buildLayout runs, because it adds them to panels and
        // sets their properties.
        editableFlag = true;
        visibleFlag = true;
        pendingFlag = true;
        modeGroup = new ButtonGroup();
        spareGroup = new ButtonGroup();
        comboLayout = new GridBagLayout();
        charField = new JTextField();
        keyLabel = new JLabel();
        charLabel = new JLabel();
        groupPanel = new JPanel();
        groupLayout = new GridBagLayout();
        extraPanel = new JPanel();
        titleLabel = new JLabel();
        footerPanel = new JPanel();
        altGraphBox = new JCheckBox();
        optionsLayout = new GridLayout();
        valuePanel = new JPanel();
        listPanel = new JPanel();
        
        try
        {
            buildLayout();
            // The shared model is set only after buildLayout succeeds. If buildLayout throws, the
            // error is printed and the combo keeps its default model.
            keyCombo.setModel(keyCodeModel);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public KeyStrokeEditorPanel(KeyStrokeEditor editor)
    {
        this();
        // The editor is set after the default constructor has built the panel, and removeNotify
        // uses it.
        this.editor = editor;
    }

    public KeyStroke getKeyStroke() {
        return result;
    }

    public void setKeyStroke(KeyStroke keystroke) {
        // Also records the stroke as the original for restoreOriginal, then shows it in the
        // controls.
        result = keystroke;
        originalStroke = keystroke;
        displayStroke(keystroke);
    }

    /**
     * The release and char radios change only while the mode panel is shown; when it is hidden
     * their visibility is left as it was.
     */
    public void setDisplayOptions(boolean showModePanel, boolean showRelease, boolean showChar) {
        modePanel.setVisible(showModePanel);
        if(showModePanel) {
            releaseRadio.setVisible(showRelease);
            charRadio.setVisible(showChar);
        }
    }

    public KeyStrokeEditorPanel(boolean showModePanel, boolean showRelease, boolean showChar) {
        this();
        // The layout is built first by this(), so the visibility calls act on existing components.
        setDisplayOptions(showModePanel, showRelease, showChar);
    }

    public KeyStrokeEditorPanel(KeyStroke keystroke, boolean showRelease, boolean showChar) {
        this();
        // Sets both the result and the original and shows the mode panel.
        result = keystroke;
        originalStroke = keystroke;
        setDisplayOptions(true, showRelease, showChar);
    }

    /**
     * An entry of the key code combo: the name of a KeyEvent VK_ constant and its value.
     */
    static class VK {
        /**
         * The VK constant name, used for display names and in generated code.
         */
        private final String name;
        private final int code;

        VK(String name, int code) {
            this.name = name;
            this.code = code;
        }

        int getCode() {
            return code;
        }

        /**
         * Static and taking the entry, so callers read the name without an accessor on the
         * instance.
         */
        static String getName(VK vk) {
            return vk.name;
        }

        /**
         * The Java expression for the key code, as getJavaInitializationString writes it.
         */
        public String toString() {
            return "KeyEvent." + name;
        }
    }

    /**
     * Shows the key stroke dialog and prints the key stroke chosen.
     */
    static class UnitTest {
        public static void main(String[] args) {
            KeyStrokeDialog dialog = new KeyStrokeDialog(null, true);
            // With no argument the dialog starts with a null stroke, which displayStroke leaves
            // unshown.
            dialog.setKeyStroke(args.length > 0 ? decodeKeyStroke(args[0]) : null);
            dialog.show();
            KeyStroke stroke = dialog.getKeyStroke();
            // Prints the encoded form of the chosen stroke, which decodeKeyStroke reads back when
            // passed as the first argument, or null when none was chosen.
            System.out.println(stroke != null ? encodeKeyStroke(stroke) : "null");
            System.exit(0);
        }
    }

}//end class KeyStrokeEditorPanel
