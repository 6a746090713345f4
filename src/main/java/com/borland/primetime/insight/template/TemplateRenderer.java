package com.borland.primetime.insight.template;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 *  TemplateRenderer is the view for the TemplatePopup list.
 **/
public class TemplateRenderer extends DefaultListCellRenderer {

    /**
     * Shared by all instances to avoid allocation per paint; only safe while painting stays on one
     * thread.
     */
    private static Rectangle sharedIconBounds = new Rectangle();
    private static Rectangle sharedTextBounds = new Rectangle();

    private TemplateSet templateSet;
    private JList list;
    private CodeTemplate  template;
    private int index;
    private Font boldFont;

// Value cache
    private Insets insets = new Insets(0, 0, 0, 0);

    public static String TRACE = "TemplateRenderer";

    /**
     * updateUI is overridden to set the UI to TemplateRendererUI, by calling
     * setUI with an instance of TemplateRendererUI.
     */
    public void updateUI() {
         setUI(new TemplateRendererUI());
    }


    /**
     * Returns this TemplateRenderer.
     *
     * @param list  The JList we're painting.
     *
     * @param value The value returned by list.getModel().getElementAt(index).
     *
     * @param index The cells index.
     *
     * @param isSelected True if the specified cell
     *        was selected.
     *
     * @param hasFocus True if the specified cell has
     *        the focus.
     */
    public Component getListCellRendererComponent(JList list,
                              Object value,
                              int index,
                              boolean isSelected,
                              boolean hasFocus) {
       if (isSelected) {
         setForeground(list.getSelectionForeground());
         setBackground(list.getSelectionBackground());
       }
       else {
         setForeground(list.getForeground());
         setBackground(list.getBackground());
       }

       setEnabled(list.isEnabled());

       setBorder((hasFocus)
                 ? UIManager.getBorder("List.focusCellHighlightBorder")
                 : TemplateRenderer.noFocusBorder);

       // Fields saved here are read by paint, which runs right after this call for the same cell.
       this.template = (CodeTemplate)value;
      this.index = index;
       return this;
     }

    public TemplateRenderer(JList list, TemplateSet templateSet) {
        super();
        this.list = list;
        this.templateSet = templateSet;
    }

    /**
     * return the bold font specific to this renderer
     */
    public Font getBoldFont() {
        return boldFont;
    }

    /**
     * setFont for the TemplateRenderer will set the bold font (used to render
     * the template) using the new font's name and size
     * use the size information for the list component
     */
    public void setFont(Font f) {
        // Also called from the superclass constructor before list is set, hence the null check.
        super.setFont(f);
        if ((f != null) && (list != null)) {
            // set the bold font
            boldFont = new Font(f.getName(), Font.BOLD, f.getSize());
            // determine the maximum cell height using the font size
            FontMetrics fm = getFontMetrics(f);
            // set this so that the list doesn't resize to fit the largest value
            list.setFixedCellHeight(fm.getHeight());
       }
    }

    class TemplateRendererUI extends BasicLabelUI {

      /**
       *  Overridden to paint the text with a focus sensitive box
       *  if required.
       */
      public void paint(Graphics g, JComponent c) {
        JLabel label = (JLabel)c;
        String text = label.getText();

        g.setFont(getFont());
        g.setColor(c.getForeground());

        FontMetrics fm = g.getFontMetrics();
        int focusBoxWidth = fm.charWidth(' ');

        insets = c.getInsets(insets);
        sharedTextBounds.x = insets.left + 1;
        sharedTextBounds.y = insets.top;
        sharedTextBounds.width = c.getWidth() - (insets.left + insets.right) - 2;
        sharedTextBounds.height = c.getHeight() -
            (insets.top + insets.bottom);

        // With no selection, a dashed box marks the list's current index instead.
        if (list.getSelectedIndex() == -1 && (list instanceof TemplatePopup.TemplateList)) {
          TemplatePopup.TemplateList tl = (TemplatePopup.TemplateList) list;
          if (index == tl.getCurrentIndex()) {
            BasicGraphicsUtils.drawDashedRect(g, sharedTextBounds.x - 1,
                                              sharedTextBounds.y,
                                              sharedTextBounds.width + 2,
                                              sharedTextBounds.height);
          }
        }

        sharedTextBounds.y = sharedTextBounds.y +
            (sharedTextBounds.height - fm.getHeight()) / 2;
        // Columns are sized from the longest name in space widths; for example a longest name of
        // 10 with 6-pixel spaces puts the description at x + 60 + 20.
        int nameWidth = templateSet.getMaxNameLength() * focusBoxWidth;
        int descWidth = templateSet.getMaxDescriptionLength() * focusBoxWidth;

        String name = template.getTemplateName();
        String desc = template.getDescription();

        // PAINT THE NAME STRING
        g.setFont(TemplateRenderer.this.getBoldFont());
        BasicGraphicsUtils.drawString(g, name, 0, // no mnemonic
                                      sharedTextBounds.x,
                                      sharedTextBounds.y +
                                      fm.getAscent());
        // PAINT THE DESCRIPTION
        g.setFont(getFont());
        BasicGraphicsUtils.drawString(g, desc, 0, // no mnemonic
                                      sharedTextBounds.x +
                                      nameWidth + 20,
                                      sharedTextBounds.y +
                                      fm.getAscent());
      }

      /**
       *  Overridden to defer the font update to the renderer.
       */
      public void setFont(Font font) {
        TemplateRenderer.this.setFont(font);
      }

      /**
       *  Defer the font access to the renderer.
       */
      public Font getFont() {
        return TemplateRenderer.this.getFont();
      }

    }

}
