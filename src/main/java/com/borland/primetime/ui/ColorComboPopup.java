package com.borland.primetime.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * A color popup panel for color combo ui's
 * <p/>
 */
class ColorComboPopup extends BasicComboPopup
    implements ComboPopup {
  /**
   * The color panel used in this popup
   */
  ColorPanel colorPanel;

  /**
   * The list reported to the combo box UI
   */
  JList list;

  private final ColorCombo combo;

  static ColorCombo getCombo(final ColorComboPopup popup) {
    return popup.combo;
  }

  /**
   * The superclass hide is followed by an explicit setVisible(false) and a repaint of the combo
   * box.
   */
  public void hide() {
    super.hide();
    setVisible(false);
    comboBox.repaint();
  }

  /**
   * Display the popup panel for the color selector
   */
  public void show() {
    final ColorCombo comboBx = combo;
    colorPanel.setCustomColors(ColorCombo.getCustomColors(combo));
    colorPanel.setPanelGridHeight(ColorCombo.getPanelGridHeight(combo));
    // The popup bounds start from the popup's preferred size; the combo's own size is used only
    // for the right alignment shift.
    final Dimension popupSize = comboBx.getSize();

    final Dimension calculatedPopupSize 
      = getPreferredSize();
    final Rectangle popupBounds = computePopupBounds(0, comboBx
      .getBounds().height, (int) calculatedPopupSize.getWidth(), (int) calculatedPopupSize.getHeight());
    // With right alignment the popup is moved left by the amount its preferred width exceeds the combo
    // width. For example, a 200 wide popup under an 80 wide combo moves left by 120.
    if (ColorCombo.getPopupAlignment(combo) == ColorCombo.ALIGN_RIGHT) {
      popupBounds.x -= (calculatedPopupSize.getWidth() - popupSize.getWidth());
    }
    // Minimum, preferred and maximum are all set to the same size, which pins the scroller to the
    // computed bounds.
    scroller.setMaximumSize(popupBounds.getSize());
    scroller.setPreferredSize(popupBounds.getSize());
    scroller.setMinimumSize(popupBounds.getSize());
    show(comboBx, popupBounds.x, popupBounds.y);
  }

  /* (non-Javadoc)
   * @see javax.swing.plaf.basic.ComboPopup#getList()
   */
  public JList getList() {
    return list;
  }

  /* (non-Javadoc)
   * @see javax.swing.plaf.basic.ComboPopup#isVisible()
   */
  public boolean isVisible() {
    return super.isVisible();
  }

  /**
   * Construct the popup panel for color combos
   *
   * @param box The parent combo box object this UI is a part of
   */
  public ColorComboPopup(final ColorCombo box) {
    super(box);
    combo = box;
    // These are placeholders so the fields are never null if setup below throws.
    colorPanel = new ColorPanel();
    list = new JList();
    try {
      setLayout(new BorderLayout());
      setMinimumSize(new Dimension(20, 20));
      // Replaces the placeholder with a panel built from the combo's custom colors and grid
      // height.
      colorPanel = new ColorPanel(ColorCombo.getCustomColors(box), ColorCombo.getPanelGridHeight(box));
      add(colorPanel, BorderLayout.CENTER);
      colorPanel.addActionListener(new ColorComboSelectionListener(this));
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }


}
