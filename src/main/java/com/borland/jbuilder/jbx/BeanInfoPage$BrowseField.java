package com.borland.jbuilder.jbx;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Label beside a disabled text field and a browse button; listeners and getSource refer to the
 * button.
 */
public
class BeanInfoPage$BrowseField
    extends JPanel
{
  JButton button;
  JTextField textField = new JTextField();
  public Object getSource()
  {
    return button;
  }
  public void removeActionListener(ActionListener actionListener)
  {
    button.removeActionListener(actionListener);
  }
  public void addActionListener(ActionListener actionListener)
  {
    button.addActionListener(actionListener);
  }
  public void setText(String text)
  {
    textField.setText(text);
  }
  public String getText()
  {
    return textField.getText();
  }
  /**
   * The page argument is not used.
   */
  public BeanInfoPage$BrowseField(IconPage page,String label)
  {
    button = new JButton();
    JLabel l = new JLabel(label);
    l.setLabelFor(button);
    button.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    button.setDefaultCapable(false);
    // Disabled, so the text can only be changed through setText.
    textField.setEnabled(false);

    Container p1 = new JPanel(new BorderLayout());
    p1.add(textField, BorderLayout.CENTER);
    p1.add(button, BorderLayout.EAST);

    // Two equal columns: label on the left, field plus button on the right.
    setLayout(new GridLayout(1, 2));
    add(l);
    add(p1);
  }
}
