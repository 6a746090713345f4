/*
 * Shows a read-only, fixed set of styled text in a JTextPane inside a beveled panel: a bold title,
 * numbered steps and green underlined related-topic text. The constructor calls initComponents,
 * which builds the pane and then calls showSteps. showSteps writes the title, the steps and the
 * related topics in that order. Each piece goes through showMessage, which appends to the end of
 * the document, so the order of calls sets the order on screen.
 */
package com.borland.primetime.ide;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.BevelBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class AdvisorView extends JPanel {

    //  --------  Members -------

    // UI Objects
    private JTextPane textPane;

    // Refs
    private Browser browser;


    //  --------  Help Text Writing Methods -------

    protected void showMessage(String msg, AttributeSet set) {
        // Inserting at getLength() always appends, and the added "\n" starts the next message on a
        // new line.
        Document document = textPane.getDocument();
        String text = msg + "\n";
        try {
            document.insertString(document.getLength(), text, set);
        } catch (BadLocationException e) {
            // If the insert fails, the trace is printed and that message is dropped. The text that
            // follows is still appended.
            e.printStackTrace();
        }
    }

    private void showTitle() {
        // Title
        SimpleAttributeSet attrSet = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attrSet, "Sans Serif");
        StyleConstants.setFontSize(attrSet, 16);
        StyleConstants.setBold(attrSet, true);
        // The title already ends in "\n", and showMessage adds one more, which leaves one blank
        // line under the title.
        showMessage("How to add a Property to a Java Bean\n", attrSet);
    }

    private void showRelatedTopics() {
        // underlined, link-style text
        StringBuffer related = new StringBuffer();
        related.append("Help document on Java Bean Properties\n" + "\n");
        related.append("Related Topics");
        SimpleAttributeSet attrSet = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attrSet, "Sans Serif");
        // Color.darker scales each RGB part by 0.7, so pure green (0,255,0) becomes (0,178,0).
        StyleConstants.setForeground(attrSet, Color.green.darker());
        StyleConstants.setUnderline(attrSet, true);
        showMessage(related.toString(), attrSet);
    }

    private void showSteps() {
        showTitle();
        StringBuffer steps = new StringBuffer();
        steps.append("1.  Select the desired bean in the editor.\n" + "\n");
        steps.append("2.  Click on the Bean tab at the bottom of the editor.\n" + "\n");
        steps.append("3.  Click on the inner Properties tab at the bottom of the Bean tab.\n" + "\n");
        steps.append("4.  Click on the Add Properties button at the top of the Properties tab ");
        steps.append("to add a new Property for this bean." + "\n" + "\n" + "\n");
        steps.append(". . ." + "\n");
        SimpleAttributeSet attrSet = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attrSet, "Sans Serif");
        showMessage(steps.toString(), attrSet);
        showRelatedTopics();
    }

    //  --------  Builder and Helper Methods -------

    private void initComponents() {
        setLayout(new BorderLayout());

        // An empty 23-pixel strip at the top sits outside a lowered bevel, so the bevel starts 23
        // pixels down from the panel's edge.
        setBorder(BorderFactory.createCompoundBorder(
          BorderFactory.createEmptyBorder(23, 0, 0, 0),
          BorderFactory.createBevelBorder(BevelBorder.LOWERED)));

        textPane = new JTextPane();
        textPane.setBackground(new Color(255, 255, 220));
        textPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // This only blocks typing by the user. The insertString calls in showMessage still change
        // the text.
        textPane.setEditable(false);
        // With BorderLayout and no constraint, the pane goes to CENTER and fills the panel.
        add(textPane);

        // Must run after textPane is assigned, because showMessage reads it. Calling it earlier
        // would throw a NullPointerException.
        showSteps();
    }


    // -------- Implement these methods from JComponent ---------

    public Dimension getMinimumSize() {
        return new Dimension(200, 300);
    }

    public Dimension getPreferredSize() {
        // The preferred size is fixed at the minimum of 200 by 300 pixels.
        return getMinimumSize();
    }

    //  --------  Constructor -------

    public AdvisorView(Browser browser) {
        this.browser = browser;
        // textPane only exists once initComponents has run, so no show method works before the
        // constructor finishes.
        initComponents();
    }

}
