package com.borland.jbuilder.jbx;

import com.borland.primetime.ui.CheckBoxCellRenderer;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * This renderer will provide for dual modes: If useSecondaryState is true, the
 * check state is determined by the state of <code>enabledFlag</code>, otherwise
 * it is determined by <code>customFlag</code>.
 */
public
class EventPage$EventListRenderer
    implements ListCellRenderer
{
  /**
   * The owner page is only used to build the separator label.
   */
  private final EventPage owner;

  private JLabel separatorLabel;
  private CheckBoxCellRenderer checkBox;
  private boolean useSecondaryState;

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    JComponent cmp = null;
    // Anything that is not a CustomEventInfo is drawn as a bold separator using its toString text.
    if (value instanceof CustomEventInfo) {
      cmp = checkBox;
      CustomEventInfo info = (CustomEventInfo)value;
      // One shared check box is reused for every row, so every property must be set on each call.
      checkBox.setSelected(useSecondaryState ? info.enabledFlag : info.customFlag);
      checkBox.setText(info.eventName);
      if (isSelected) {
        cmp.setForeground(list.getSelectionForeground());
        cmp.setBackground(list.getSelectionBackground());
      }
      else {
        cmp.setForeground(list.getForeground());
        cmp.setBackground(list.getBackground());
      }
    }
    else {
      cmp = separatorLabel;
      separatorLabel.setForeground(list.getForeground());
      separatorLabel.setBackground(list.getBackground());
      separatorLabel.setText(value.toString());
    }
    return cmp;
  }
  protected EventPage$EventListRenderer(EventPage page,boolean _useSecondaryState)
  {
    owner = page;
    checkBox = new CheckBoxCellRenderer();
    separatorLabel = new EventPage$EventSeparatorLabel(owner);
    useSecondaryState = _useSecondaryState;
    separatorLabel.setFont(page.getFont().deriveFont(Font.BOLD));
    // Opaque so the selection background is actually painted.
    checkBox.setOpaque(true);
    separatorLabel.setOpaque(true);
  }
}
