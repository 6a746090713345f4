package com.borland.primetime.ui;

import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Small, passive, read-only, text component that has no borders, focus, etc.
 * This can be used in place of a label, when we need to make sure
 * the label text is multi-line or word-wrapped.
 */
public class MessageLabel extends JTextArea {
    boolean wrapping = false;
    /**
     * -1 means Label.font is used at its own size.
     */
    private int fontSize = -1;

    /**
     * JTextArea's constructor calls this before this class's fields are set, so the constructors
     * call it again afterwards. Keeping the label look here also reapplies it after a
     * look-and-feel change.
     */
    public void updateUI() {
        super.updateUI();
        Font font = UIManager.getFont("Label.font");
        if (fontSize != -1) {
            font = font.deriveFont(fontSize);
        }
        setFont(font);
        setEditable(false);
        setBorder(null);
        setBackground(UIManager.getColor("Label.background"));
        setForeground(UIManager.getColor("Label.foreground"));
        setRequestFocusEnabled(false);
    }

    public boolean isFocusTraversable() {
        return false;
    }

    public MessageLabel(int fontSize) {
        this(true, fontSize);
    }

    public MessageLabel(boolean wrapping, int fontSize) {
        this(wrapping);
        this.fontSize = fontSize;
        updateUI();
    }

    public MessageLabel(boolean wrapping) {
        setLineWrap(wrapping);
        setWrapStyleWord(wrapping);
        updateUI();
    }

    public MessageLabel() {
        this(true);
    }
}
