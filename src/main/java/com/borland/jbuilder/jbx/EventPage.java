package com.borland.jbuilder.jbx;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.jot.JotNames;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.CheckBoxCellRenderer;
import com.borland.primetime.util.Strings;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * Page of the bean's events: the events it fires (checked in the left list) and the events it
 * listens to (checked in the right list). Both lists show the context's event model; checking or
 * clearing an event writes or removes its code. A custom event set can be created here too.
 */
class EventPage extends JPanel implements ActionListener {

  /**
   * Both lists share the context's events model. This list shows and toggles enabledFlag.
   */
  private JList addedList = new JList();
  /**
   * This list shows and toggles customFlag of the same entries.
   */
  private JList availableList = new JList();
  private JButton newEventButton = new JButton();
  private JLabel hintLabel = new JLabel();
  /**
   * Null until initialize runs, and actionPerformed ignores the button until then.
   */
  private EjbGeneratorContext manager;

  static JList getAddedList(EventPage page) {
    return page.addedList;
  }

  static JList getAvailableList(EventPage page) {
    return page.availableList;
  }

  static EjbGeneratorContext getManager(EventPage page) {
    return page.manager;
  }

  public EventPage() {
    // A layout failure is only printed, and the page is still constructed.
    try {
      buildLayout();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public String getPageName() {
    return MessageBundle.getString(57);
  }

  public void initialize(EjbGeneratorContext context) {
    manager = context;
    addedList.setModel(context.getEventsModel());
    availableList.setModel(context.getEventsModel());
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == newEventButton && manager != null) {
      createCustomEvent();
    }
  }

  /**
   * Asks for the event's name and its listener's methods, then writes the event and listener
   * classes and lists the new event.
   */
  private void createCustomEvent() {
    String name = JOptionPane.showInputDialog(this, MessageBundle.getString(59),
                                              MessageBundle.getString(58),
                                              JOptionPane.QUESTION_MESSAGE);
    // Null means the dialog was cancelled.
    if (name == null) {
      return;
    }
    name = name.trim();
    if (!JotNames.isValidIdentifier(name)) {
      EjbGeneratorContext.notifyUser(Strings.format(MessageBundle.getString(89), name));
      return;
    }
    // Capitalized only after validation, so "alarm" becomes "Alarm".
    name = SourceClassUtil.capitalize(name);
    // The suggested default for "Alarm" is "alarmPerformed".
    String methods = JOptionPane.showInputDialog(this, MessageBundle.getString(60),
                                                 EventCodeGenerator.decapitalize(name) + "Performed");
    if (methods == null) {
      return;
    }
    ArrayList list = new ArrayList();
    // Commas and spaces both separate names, so "a, b" gives a and b and empty pieces are skipped.
    StringTokenizer st = new StringTokenizer(methods, ", ");
    while (st.hasMoreTokens()) {
      String method = st.nextToken();
      // The first invalid name aborts the whole event, and nothing is written.
      if (!JotNames.isValidIdentifier(method)) {
        EjbGeneratorContext.notifyUser(Strings.format(MessageBundle.getString(89), method));
        return;
      }
      list.add(method);
    }
    // Input made only of separators leaves the list empty.
    if (list.size() == 0) {
      EjbGeneratorContext.notifyUser(MessageBundle.getString(121));
      return;
    }
    if (!manager.testGenerateEvent(name)) {
      return;
    }
    CustomEventInfo info = new CustomEventInfo(name, manager.getPackageName(), name + "Event",
                                               name + "Listener");
    manager.generateEvent(info, list.toArray());
  }

  private JComponent buildList(JList list, String title, boolean secondary) {
    // true makes this list's renderer show enabledFlag. false shows customFlag.
    list.setCellRenderer(new EventListRenderer(this, secondary));
    list.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The editor registers itself on the list, so no reference needs keeping.
    new ListEditor(this, list);
    JScrollPane scrollPane = new JScrollPane(list);
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setBorder(BorderFactory.createTitledBorder(title));
    panel.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 4, 4, 4), 0, 0));
    return panel;
  }

  private void buildLayout() throws Exception {
    ButtonStrip bs = new ButtonStrip(FlowLayout.LEFT);
    newEventButton.setText(MessageBundle.getString(29));
    newEventButton.addActionListener(this);
    newEventButton.setDefaultCapable(false);
    // Creating custom events is enabled only when isProEnabled is true.
    newEventButton.setEnabled(JBuilderInfo.isProEnabled());
    bs.add(newEventButton);
    hintLabel.setText(MessageBundle.getString(63));

    setLayout(new GridBagLayout());
    // Button strip and hint span both columns, with the two lists side by side in row 1.
    add(bs, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 4, 8), 0, 0));
    add(buildList(addedList, MessageBundle.getString(64), true),
        new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 8, 4, 4), 0, 0));
    add(buildList(availableList, MessageBundle.getString(65), false),
        new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 8), 0, 0));
    add(hintLabel, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 8, 8), 0, 0));
  }

  /**
   * This renderer will provide for dual modes: If useSecondaryState is true, the
   * check state is determined by the state of <code>enabledFlag</code>, otherwise
   * it is determined by <code>customFlag</code>.
   */
  static class EventListRenderer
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
    protected EventListRenderer(EventPage page,boolean _useSecondaryState)
    {
      owner = page;
      checkBox = new CheckBoxCellRenderer();
      separatorLabel = new EventSeparatorLabel(owner);
      useSecondaryState = _useSecondaryState;
      // Bold font is derived from the page's font once, when the renderer is built.
      separatorLabel.setFont(page.getFont().deriveFont(Font.BOLD));
      // Opaque so the selection background is actually painted.
      checkBox.setOpaque(true);
      separatorLabel.setOpaque(true);
    }
  }

  static class EventSeparatorLabel
      extends JLabel
  {
    /**
     * Length in pixels of the line drawn before the text.
     */
    private int gap = 20;
    public void paint(Graphics g)
    {
      int margin = 0;
      Font oldFont = g.getFont();
      Color oldColor = g.getColor();
      Rectangle area = getBounds();
      g.setColor(getBackground());
      g.fillRect(area.x,area.y,area.width,area.height);
      Font f = getFont();
      g.setFont(f);
      FontMetrics fm = g.getFontMetrics(f);
      // Centers the text vertically: half the spare height plus the ascent and leading.
      int baseline = (area.height - fm.getHeight())/2 + fm.getAscent() + fm.getLeading();
      String s = getText();
      // Vertical middle of the row, where both lines are drawn.
      int v = area.height / 2;
      g.setColor(getForeground());

      // Draws a gap-wide line, the text, then a line to the right edge, with the lines through the
      // middle.
      g.drawLine(area.x + margin,v,area.x + margin + gap,v);
      int strWidth = fm.stringWidth(s) + margin * 2;
      g.drawString(s,area.x + margin + margin + gap,baseline);
      // Margin is zero, so the right line starts right after the text.
      g.drawLine(area.x + margin + margin * 2 + gap + strWidth,v,area.x + area.width,v);
      // Font and color are restored because the Graphics may be used for further painting.
      g.setFont(oldFont);
      g.setColor(oldColor);
    }
    protected EventSeparatorLabel(EventPage page)  
    {
    }
  }

  /**
   * This listener is used to toggle one state of a custom event, depending on
   * the list, when the user clicks an entry or hits the spacebar.
   */
  static class ListEditor
      implements MouseListener, KeyListener
  {
    /**
     * Which flag is toggled depends on whether the list is the page's added list or its available
     * list.
     */
    private final EventPage owner;

    JList list;
    /**
     * -1 means no press is pending on a row.
     */
    int pressedIndex;

    public void mouseExited(MouseEvent event)
    {
    }

    public void mouseEntered(MouseEvent event)
    {
    }

    public void mouseClicked(MouseEvent event)
    {
    }

    public void mouseReleased(MouseEvent event)
    {
      // Toggle only if earlier pressed over this same index, and only if it's
      // of the CustomEventInfo variant.
      int index = list.locationToIndex(event.getPoint());
      // A press and release over different rows, or outside any row, toggles nothing.
      if (index != -1 && index == pressedIndex) {
        Object elem = list.getModel().getElementAt(index);
        if (elem instanceof CustomEventInfo) {
          toggle((CustomEventInfo)elem);
        }
        // Cleared so another release without a new press toggles nothing.
        pressedIndex = -1;
        list.repaint();
      }
    }

    public void mousePressed(MouseEvent event)
    {
      // We remember the mouse down point's index so we can verify on mouse up
      // that we mouse upped over the same index.
      pressedIndex = list.locationToIndex(event.getPoint());
    }

    public void keyReleased(KeyEvent event)
    {
    }

    public void keyPressed(KeyEvent event)
    {
    }

    public void keyTyped(KeyEvent event)
    {
      // The space bar toggles the selected row, like a click.
      if (event.getKeyChar() == ' ') {
        // The key acts on the selected row, not on pressedIndex.
        int index = list.getSelectedIndex();
        if (index != -1) {
          Object elem = list.getModel().getElementAt(index);
          if (elem instanceof CustomEventInfo) {
            toggle((CustomEventInfo)elem);
          }
          pressedIndex = -1;
          list.repaint();
        }
      }
    }

    /**
     * Toggle the flag belonging to this list and tell the manager.
     */
    private void toggle(CustomEventInfo info)
    {
      // The list is matched by identity against the page's two lists. Any other list toggles
      // nothing.
      if (list == EventPage.getAddedList(owner)) {
        info.enabledFlag = !info.enabledFlag;         // Toggle 'on' state
        // Codes 1 and 2 report enabled or disabled; 3 and 4 below report custom on or off.
        EventPage.getManager(owner).eventChange(info, info.enabledFlag ? 1 : 2);
      }
      else if (list == EventPage.getAvailableList(owner)) {
        info.customFlag = !info.customFlag;
        EventPage.getManager(owner).eventChange(info, info.customFlag ? 3 : 4);
      }
    }

    /**
     * Registers itself on the list, so creating it is enough to make the list editable.
     */
    ListEditor(EventPage page,JList list)
    {
      owner = page;
      pressedIndex = -1;
      this.list = list;
      list.addKeyListener(this);
      list.addMouseListener(this);
    }
  }
}

