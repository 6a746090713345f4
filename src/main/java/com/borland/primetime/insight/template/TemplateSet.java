/*
 * Holds named source-code snippets in two collections. One is a fixed stock list that
 * getStockTemplates rebuilds from scratch on every call. The other is a user list kept in the
 * static templateMap array, which setTemplates replaces and addTemplate extends. Both collections
 * are sorted with Arrays.sort, so the CodeTemplate natural ordering decides the order callers see.
 * isStockTemplate asks the stock builder for names only and scans them for an exact match.
 * addTemplate and setTemplates also raise the shared maxNameLength and maxDescriptionLength
 * values, which callers read through two getters and which only ever grow from their starting 20
 * and 48.
 */
package com.borland.primetime.insight.template;

import com.borland.primetime.util.Strings;

import java.util.ArrayList;
import java.util.Arrays;

/** Default code templates */
public class TemplateSet
{
  /**
   * Static user template list shared by the whole class. It begins as an empty array, so
   * getTemplates returns a zero-length array rather than null until a template is set or added.
   * addTemplate swaps in a new array instead of growing this one, while setTemplates adopts the
   * caller's array itself.
   */
  protected static CodeTemplate[] templateMap = new CodeTemplate[0];
  /**
   * Longest template name seen so far, never below 20. It is raised only by addTemplate and
   * setTemplates and never lowered, not even when setTemplates replaces the whole list.
   */
  protected static int maxNameLength = 20;
  /**
   * Longest description seen so far, never below 48. It is kept the same way as maxNameLength, by
   * comparing against getDescription().length() of each template passed to addTemplate or
   * setTemplates; stock templates from getStockTemplates never feed into it.
   */
  protected static int maxDescriptionLength = 48;

  /**
   * Answers whether name equals the name of any built-in template. The String.equals comparison is
   * exact and case-sensitive: "ifb" gives true, while "IFB" or "if" gives false. A null name also
   * gives false, because equals(null) is false. Templates supplied through addTemplate or
   * setTemplates are not checked.
   */
  static public boolean isStockTemplate(String name)
  {
    // Passing true skips every description lookup and expansion string, which is enough because
    // only getTemplateName is read below. The whole stock list is still built and sorted on each
    // call.
    CodeTemplate[] templates = TemplateSet.getStockTemplates(true);
    // Plain linear scan over the sorted array; the first match returns at once.
    for (int i = 0; i < templates.length; i++)
      if (templates[i].getTemplateName().equals(name))
        return true;

    // Reached only when no stock name matched, which includes a null name.
    return false;
  }

  /**
   * Builds a new array of freshly created CodeTemplate objects on every call, so no two calls
   * share template instances. With namesOnly true each template carries only its name; with false
   * each also gets a description and an expansion string. Entries are collected in a fixed order
   * and sorted at the end. Because Arrays.sort on objects is stable, the order below matters only
   * among templates that compare equal.
   */
  static public CodeTemplate[] getStockTemplates(boolean namesOnly)
  {
    // Starting capacity of 50. More than 50 templates are added below, so the list grows past it
    // at least once.
    java.util.List list = new ArrayList(50);
    // One variable is reused for every entry. Each block assigns a new CodeTemplate before
    // list.add, so no object is added twice.
    CodeTemplate ct;

    // block of if statements (+ some if - else forms)
    ct = new CodeTemplate("ifb");
    // This guard repeats in every block. Description and expansion are set only when namesOnly is
    // false, so name-only results leave them at whatever CodeTemplate holds by default.
    if (!namesOnly)
    {
      // Descriptions here come from ResourceStrings by numeric key, with a different key in each
      // block. The listener templates further down build their description with Strings.format
      // instead.
      ct.setDescription(ResourceStrings.getResource(38));
      // Expansion text uses \n for line breaks and two spaces per indent level. Here the '|' sits
      // inside the condition parentheses, and the braces hold one blank indented line.
      ct.setExpandedString("if (|) {\n  \n}\n");
    }
    list.add(ct);

    // single line if statement
    ct = new CodeTemplate("ifs");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(42));
      // Unlike ifb, the text has no braces and stops after the indent on the following line, with
      // no trailing newline.
      ct.setExpandedString("if (|)\n  ");
    }
    list.add(ct);

    // if - else
    ct = new CodeTemplate("ife");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(39));
      // The '|' goes in the condition; both the if and the else bodies are a single blank indented
      // line.
      ct.setExpandedString("if (|) {\n  \n}\nelse {\n  \n}\n");
    }
    list.add(ct);

    // for ; ; ;
    ct = new CodeTemplate("forb");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(36));
      // The '|' lands in the initializer slot, before the first of the two semicolons; condition
      // and update are left blank.
      ct.setExpandedString("for (|; ; ) {\n  \n}\n");
    }
    list.add(ct);

    // for single line
    ct = new CodeTemplate("fors");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(37));
      // Same header as forb, but without braces, ending on an indented line like ifs.
      ct.setExpandedString("for (|; ; )\n  ");
    }
    list.add(ct);

    // switch
    ct = new CodeTemplate("switchs");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(54));
      // Two empty case labels, each followed by break. switchd below repeats this text and adds a
      // default branch.
      ct.setExpandedString("switch (|) {\n  case :\n    break;\n  case :\n    break;\n}\n");
    }
    list.add(ct);

    // switch with default
    ct = new CodeTemplate("switchd");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(53));
      ct.setExpandedString("switch (|) {\n  case :\n    break;\n  case :\n    break;\n  default:\n    break;\n}\n");
    }
    list.add(ct);

    // while
    ct = new CodeTemplate("whileb");
    if (!namesOnly)
    {
      // Block form of while; whiles below is the brace-less variant.
      ct.setDescription(ResourceStrings.getResource(64));
      ct.setExpandedString("while (|) {\n  \n}\n");
    }
    list.add(ct);

    // while - single
    ct = new CodeTemplate("whiles");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(65));
      // Ends on an indented blank line with no braces, matching ifs and fors.
      ct.setExpandedString("while (|)\n  ");
    }
    list.add(ct);

    // try catch
    ct = new CodeTemplate("tryc");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(59));
      // The '|' is on its own indented line inside the try block, and the catch block for
      // Exception is left blank. tryct further down fills that block with ex.printStackTrace().
      ct.setExpandedString("try {\n  |\n}\ncatch (Exception ex) {\n  \n}\n");
    }
    list.add(ct);

    // try finally
    ct = new CodeTemplate("tryf");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(63));
      // Same try body as tryc, followed by an empty finally block instead of a catch.
      ct.setExpandedString("try {\n  |\n}\nfinally {\n  \n}\n");
    }
    list.add(ct);

    // javadoc comment
    ct = new CodeTemplate("jdc");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(48));
      // The '|' sits on the single body line of the javadoc block, after the leading asterisk.
      ct.setExpandedString("/**\n * |\n */\n");
    }
    list.add(ct);

    // java class
    ct = new CodeTemplate("classp");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(30));
      // The '|' takes the place of the class name, between "class" and the opening brace.
      ct.setExpandedString("public class | {\n  \n}\n");
    }
    list.add(ct);

    // try catch finally
    ct = new CodeTemplate("trycf");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(60));
      // Combines tryc and tryf: an empty catch for Exception, followed by an empty finally.
      ct.setExpandedString("try {\n  |\n}\ncatch (Exception ex) {\n  \n}\nfinally {\n  \n}\n");
    }
    list.add(ct);

    // dump output to System.err
    ct = new CodeTemplate("sys");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(56));
      // The '|' sits between the quotes of the string literal. The err template further down
      // expands to exactly the same text.
      ct.setExpandedString("System.err.println(\"|\");");
    }
    list.add(ct);

    // /**@todo*/
    ct = new CodeTemplate("todo");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(58));
      // A one-line comment with the '|' between the tag and the closing marker; no newline follows
      // it.
      ct.setExpandedString("/** @todo | */");
    }
    list.add(ct);

    // invokeLater
    ct = new CodeTemplate("invoke");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(46));
      // Three levels of nesting, with the '|' indented four spaces inside run(). The text ends
      // with "});" and no trailing newline.
      ct.setExpandedString("SwingUtilities.invokeLater(new Runnable() {\n  public void run() {\n    |\n  }\n});");
    }
    list.add(ct);

    // Enumeration
    ct = new CodeTemplate("enum");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(32));
      // The '|' comes right before .elements(), and the loop body declares item from
      // nextElement(). No trailing newline follows the closing brace.
      ct.setExpandedString("Enumeration enum = |.elements();\nwhile (enum.hasMoreElements()) {\n  Object item = enum.nextElement();\n}");
    }
    list.add(ct);

    // static void main
    ct = new CodeTemplate("main");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(49));
      // A javadoc block precedes the method, and the '|' is the only line of its body.
      ct.setExpandedString("/**\n *\n */\nstatic public void main(String[] args) {\n  |\n}");
    }
    list.add(ct);

    // Iterator
    ct = new CodeTemplate("iter");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(47));
      // Same shape as the enum template, but with Iterator, iterator(), hasNext() and next().
      ct.setExpandedString("Iterator iter = |.iterator();\nwhile (iter.hasNext()) {\n  Object item = iter.next();\n}");
    }
    list.add(ct);

    // Same shape as sys, but the expansion prints to System.out.
    ct = new CodeTemplate("out");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(51));
      ct.setExpandedString("System.out.println(\"|\");");
    }
    list.add(ct);

    // Object clone()
    ct = new CodeTemplate("clone");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(31));
      // Multi-line expansions like this one are built from concatenated literals, one per output
      // line. The '|' sits between the super.clone() call and the return, and the
      // CloneNotSupportedException handler returns null.
      ct.setExpandedString("public Object clone() {\n"
                           + "  try {\n"
                           + "    Object cloned = super.clone();\n"
                           + "    |\n"
                           + "    return cloned;\n"
                           + "  }\n"
                           + "  catch (CloneNotSupportedException e) {\n"
                           + "    return null;\n"
                           + "  }\n"
                           + "}");
    }
    list.add(ct);

    // boolean equals(Object)
    ct = new CodeTemplate("equ");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(33));
      // Only the signature and a body line holding the '|' are produced; no return statement is
      // part of the text.
      ct.setExpandedString("public boolean equals(Object other) {\n"
                           + "  |\n"
                           + "}");
    }
    list.add(ct);

    // mouse Listener
    ct = new CodeTemplate("mouse");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(50));
      // Seven methods are stubbed: the five MouseListener methods plus mouseDragged and
      // mouseMoved, which belong to MouseMotionListener. Only mouseClicked holds the '|', and
      // blank lines separate the methods.
      ct.setExpandedString("public void mouseClicked(MouseEvent e) {\n  |\n}\n"
                           + "\n"
                           + "public void mousePressed(MouseEvent e) {\n"
                           + "}\n"
                           + "\n"
                           + "public void mouseReleased(MouseEvent e) {\n"
                           + "}\n"
                           + "\n"
                           + "public void mouseEntered(MouseEvent e) {\n"
                           + "}\n"
                           + "\n"
                           + "public void mouseExited(MouseEvent e) {\n"
                           + "}\n"
                           + "\n"
                           + "public void mouseDragged(MouseEvent e) {\n"
                           + "}\n"
                           + "\n"
                           + "public void mouseMoved(MouseEvent e) {\n"
                           + "}\n");
    }
    list.add(ct);

    // addmouse - addMouseListener
    ct = new CodeTemplate("addmouse");
    if (!namesOnly)
    {
      // Listener descriptions are formatted from the pattern "add {0}", with the listener type
      // name as the only argument, rather than read from ResourceStrings.
      ct.setDescription(Strings.format("add {0}", new Object[]{"MouseListener"}));
      // Anonymous MouseAdapter with all five MouseListener methods written out. The '|' is
      // indented four spaces inside the first method, mouseClicked, and the others are left empty.
      ct.setExpandedString("addMouseListener(new MouseAdapter() {\n"
                           + "  public void mouseClicked(MouseEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void mousePressed(MouseEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void mouseReleased(MouseEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void mouseEntered(MouseEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void mouseExited(MouseEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // addChange - a change listener
    ct = new CodeTemplate("addchange");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"ChangeListener"}));
      // ChangeListener has the single method stateChanged, so the whole body is one method holding
      // the '|'.
      ct.setExpandedString("addChangeListener(new ChangeListener() {\n"
                           + "  public void stateChanged(ChangeEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);


    // actions - add an action listener
    ct = new CodeTemplate("addaction");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"ActionListener"}));
      ct.setExpandedString("addActionListener(new ActionListener() {\n"
                           + "  public void actionPerformed(ActionEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // property change
    ct = new CodeTemplate("addprop");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"PropertyChangeListener"}));
      // The handler parameter is named e, like the other listener templates, and the '|' is placed
      // in propertyChange.
      ct.setExpandedString("addPropertyChangeListener(new PropertyChangeListener() {\n"
                           + "  public void propertyChange(PropertyChangeEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // popup
    ct = new CodeTemplate("addpopup");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"PopupMenuListener"}));
      // Three popup methods are stubbed, with the '|' in popupMenuWillBecomeVisible.
      ct.setExpandedString("addPopupMenuListener(new PopupMenuListener() {\n"
                           + "  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void popupMenuCanceled(PopupMenuEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // key press
    ct = new CodeTemplate("addkey");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"KeyListener"}));
      // Uses KeyAdapter and lists keyTyped, keyPressed and keyReleased, with the '|' in keyTyped.
      ct.setExpandedString("addKeyListener(new KeyAdapter() {\n"
                           + "  public void keyTyped(KeyEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void keyPressed(KeyEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void keyReleased(KeyEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // focus
    ct = new CodeTemplate("addfocus");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"FocusListener"}));
      ct.setExpandedString("addFocusListener(new FocusAdapter() {\n"
                           + "  public void focusGained(FocusEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void focusLost(FocusEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // document
    ct = new CodeTemplate("adddoc");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"DocumentListener"}));
      // All three DocumentListener methods are listed, with the '|' in insertUpdate.
      ct.setExpandedString("addDocumentListener(new DocumentListener() {\n"
                           + "  public void insertUpdate(DocumentEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void removeUpdate(DocumentEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void changedUpdate(DocumentEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // mouse motion
    ct = new CodeTemplate("addmousem");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"MouseMotionListener"}));
      // Uses MouseMotionAdapter with mouseDragged first, holding the '|', and mouseMoved empty.
      ct.setExpandedString("addMouseMotionListener(new MouseMotionAdapter() {\n"
                           + "  public void mouseDragged(MouseEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void mouseMoved(MouseEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // for len
    ct = new CodeTemplate("fora");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(35));
      // The '|' precedes .length, so the generated loop runs i from 0 up to one less than the
      // length of whatever array is written there.
      ct.setExpandedString("for (int i = 0; i < |.length; i++) {\n  \n}\n");
    }
    list.add(ct);

    // if - else if
    ct = new CodeTemplate("ifi");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(40));
      // An if followed by an else-if whose condition is left blank; only the first condition holds
      // the '|'.
      ct.setExpandedString("if (|) {\n  \n}\nelse if () {\n  \n}\n");
    }
    list.add(ct);

    // if - else if - else
    ct = new CodeTemplate("ifie");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(41));
      // Extends ifi with a final else block.
      ct.setExpandedString("if (|) {\n  \n}\nelse if () {\n  \n}\nelse {\n  \n}\n");
    }
    list.add(ct);

    // try catch e.printStackTrace()
    ct = new CodeTemplate("tryct");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(61));
      // Same as tryc, except that the catch body calls ex.printStackTrace().
      ct.setExpandedString("try {\n  |\n}\ncatch (Exception ex) {\n  ex.printStackTrace();\n}\n");
    }
    list.add(ct);

    // try catch finally e.printStackTrace()
    ct = new CodeTemplate("tryctf");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(62));
      // Same as trycf, except that the catch body calls ex.printStackTrace().
      ct.setExpandedString("try {\n  |\n}\ncatch (Exception ex) {\n  ex.printStackTrace();\n}\nfinally {\n  \n}\n");
    }
    list.add(ct);

    // Thread.sleep
    ct = new CodeTemplate("sleep");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(52));
      // The '|' is the argument to Thread.sleep, and the InterruptedException handler has no body.
      ct.setExpandedString("try {\n  Thread.sleep(|);\n}\ncatch (InterruptedException ex) {\n}\n");
    }
    list.add(ct);

    // timer
    ct = new CodeTemplate("timer");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(57));
      // The '|' is the first constructor argument, written fully qualified as javax.swing.Timer.
      // The actionPerformed body holds only a blank indented line with no '|', and the text ends
      // with a semicolon and a newline.
      ct.setExpandedString("new javax.swing.Timer(|, new ActionListener() {\n"
                           + "  public void actionPerformed(ActionEvent e) {\n"
                           + "    \n"
                           + "  }\n"
                           + "});\n");
    }
    list.add(ct);

    // caret
    ct = new CodeTemplate("addcaret");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"CaretListener"}));
      ct.setExpandedString("addCaretListener(new CaretListener() {\n"
                           + "  public void caretUpdate(CaretEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // component
    ct = new CodeTemplate("addcomp");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"ComponentListener"}));
      // Uses ComponentAdapter and lists four methods, with the '|' in componentHidden.
      ct.setExpandedString("addComponentListener(new ComponentAdapter() {\n"
                           + "  public void componentHidden(ComponentEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void componentMoved(ComponentEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void componentResized(ComponentEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void componentShown(ComponentEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // container
    ct = new CodeTemplate("addcont");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"ContainerListener"}));
      // ContainerAdapter with componentAdded and componentRemoved; the first one holds the '|'.
      ct.setExpandedString("addContainerListener(new ContainerAdapter() {\n"
                           + "  public void componentAdded(ContainerEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void componentRemoved(ContainerEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // internal frame
    ct = new CodeTemplate("addint");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"InternalFrameListener"}));
      // Seven InternalFrameAdapter methods are stubbed, with the '|' in internalFrameOpened.
      ct.setExpandedString("addInternalFrameListener(new InternalFrameAdapter() {\n"
                           + "  public void internalFrameOpened(InternalFrameEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void internalFrameClosing(InternalFrameEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void internalFrameClosed(InternalFrameEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void internalFrameIconified(InternalFrameEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void internalFrameDeiconified(InternalFrameEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void internalFrameActivated(InternalFrameEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void internalFrameDeactivated(InternalFrameEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // item
    ct = new CodeTemplate("additem");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"ItemListener"}));
      ct.setExpandedString("addItemListener(new ItemListener() {\n"
                           + "  public void itemStateChanged(ItemEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // list data
    ct = new CodeTemplate("addlistd");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"ListDataListener"}));
      // Three ListDataListener methods, with the '|' in intervalAdded.
      ct.setExpandedString("addListDataListener(new ListDataListener() {\n"
                           + "  public void intervalAdded(ListDataEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void intervalRemoved(ListDataEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void contentsChanged(ListDataEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // list selection
    ct = new CodeTemplate("addlists");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"ListSelectionListener"}));
      ct.setExpandedString("addListSelectionListener(new ListSelectionListener() {\n"
                           + "  public void valueChanged(ListSelectionEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // table
    ct = new CodeTemplate("addtable");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"TableModelListener"}));
      ct.setExpandedString("addTableModelListener(new TableModelListener() {\n"
                           + "  public void tableChanged(TableModelEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // tree expansion
    ct = new CodeTemplate("addtreex");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"TreeExpansionListener"}));
      ct.setExpandedString("addTreeExpansionListener(new TreeExpansionListener() {\n"
                           + "  public void treeCollapsed(TreeExpansionEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void treeExpanded(TreeExpansionEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // tree model
    ct = new CodeTemplate("addtree");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"TreeModelListener"}));
      // Five methods are listed, with the '|' in treeNodesChanged and the rest left empty.
      ct.setExpandedString("addTreeModelListener(new TreeModelListener() {\n"
                           + "  public void treeNodesChanged(TreeModelEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void treeNodesInserted(TreeModelEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void treeNodesRemoved(TreeModelEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void treeNodesStructureChanged(TreeModelEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void treeStructureChanged(TreeModelEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // tree selection
    ct = new CodeTemplate("addtrees");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"TreeSelectionListener"}));
      ct.setExpandedString("addTreeSelectionListener(new TreeSelectionListener() {\n"
                           + "  public void valueChanged(TreeSelectionEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // tree will expand
    ct = new CodeTemplate("addtreew");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"TreeWillExpandListener"}));
      // Both methods take a TreeExpansionEvent, the same event type as addtreex.
      ct.setExpandedString("addTreeWillExpandListener(new TreeWillExpandListener() {\n"
                           + "  public void treeWillCollapse(TreeExpansionEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void treeWillExpand(TreeExpansionEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // undo
    ct = new CodeTemplate("addundo");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"UndoableEditListener"}));
      ct.setExpandedString("addUndoableEditListener(new UndoableEditListener() {\n"
                           + "  public void undoableEditHappened(UndoableEditEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // window
    ct = new CodeTemplate("addwin");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"WindowListener"}));
      // Seven window methods from a WindowAdapter, with windowClosing first and holding the '|'.
      ct.setExpandedString("addWindowListener(new WindowAdapter() {\n"
                           + "  public void windowClosing(WindowEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void windowClosed(WindowEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void windowOpened(WindowEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void windowIconified(WindowEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void windowDeiconified(WindowEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void windowActivated(WindowEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void windowDeactivated(WindowEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // ancestor
    ct = new CodeTemplate("addanc");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"AncestorListener"}));
      ct.setExpandedString("addAncestorListener(new AncestorListener() {\n"
                           + "  public void ancestorAdded(AncestorEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void ancestorMoved(AncestorEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void ancestorRemoved(AncestorEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // cell editor
    ct = new CodeTemplate("addcell");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"CellEditorListener"}));
      // Both CellEditorListener methods take a ChangeEvent, with the '|' in editingStopped.
      ct.setExpandedString("addCellEditorListener(new CellEditorListener() {\n"
                           + "  public void editingStopped(ChangeEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void editingCanceled(ChangeEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // hyperlink
    ct = new CodeTemplate("addhyper");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"HyperlinkListener"}));
      ct.setExpandedString("addHyperlinkListener(new HyperlinkListener() {\n"
                           + "  public void hyperlinkUpdate(HyperlinkEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // menu drag
    ct = new CodeTemplate("addmenud");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"MenuDragMouseListener"}));
      // Four menu-drag methods, with the '|' in menuDragMouseDragged.
      ct.setExpandedString("addMenuDragMouseListener(new MenuDragMouseListener() {\n"
                           + "  public void menuDragMouseDragged(MenuDragMouseEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void menuDragMouseEntered(MenuDragMouseEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void menuDragMouseExited(MenuDragMouseEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void menuDragMouseReleased(MenuDragMouseEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // menu key
    ct = new CodeTemplate("addmenuk");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"MenuKeyListener"}));
      ct.setExpandedString("addMenuKeyListener(new MenuKeyListener() {\n"
                           + "  public void menuKeyPressed(MenuKeyEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void menuKeyReleased(MenuKeyEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void menuKeyTyped(MenuKeyEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // menu
    ct = new CodeTemplate("addmenu");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"MenuListener"}));
      // MenuListener methods appear in alphabetical order, with the '|' in menuCanceled.
      ct.setExpandedString("addMenuListener(new MenuListener() {\n"
                           + "  public void menuCanceled(MenuEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void menuDeselected(MenuEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void menuSelected(MenuEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // column model
    ct = new CodeTemplate("addcol");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"TableColumnModelListener"}));
      // The call registers a TableColumnModelListener through addColumnModelListener. Of its five
      // methods, columnMarginChanged takes a ChangeEvent, columnSelectionChanged a
      // ListSelectionEvent, and the rest a TableColumnModelEvent.
      ct.setExpandedString("addColumnModelListener(new TableColumnModelListener() {\n"
                           + "  public void columnAdded(TableColumnModelEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void columnMoved(TableColumnModelEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void columnRemoved(TableColumnModelEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void columnMarginChanged(ChangeEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void columnSelectionChanged(ListSelectionEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // synchronized block
    ct = new CodeTemplate("syn");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(55));
      // The '|' goes in the lock expression, and the block body is blank.
      ct.setExpandedString("synchronized (|) {\n  \n}\n");
    }
    list.add(ct);

    // if instanceof
    ct = new CodeTemplate("inst");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(45));
      // The '|' precedes instanceof, and the type after it is left blank.
      ct.setExpandedString("if (| instanceof ) {\n  \n}\n");
    }
    list.add(ct);

    // import block
    ct = new CodeTemplate("imp");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(43));
      // Eight wildcard imports, one per line, each ending in a newline. This expansion contains no
      // '|'.
      ct.setExpandedString("import javax.swing.*;\n"
                           + "import javax.swing.event.*;\n"
                           + "import javax.swing.text.*;\n"
                           + "import java.awt.*;\n"
                           + "import java.awt.event.*;\n"
                           + "import java.util.*;\n"
                           + "import java.text.*;\n"
                           + "import java.beans.*;\n");
    }
    list.add(ct);

    // initOpenTool
    ct = new CodeTemplate("inito");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(44));
      // A static method taking two byte parameters, with the '|' as its only body line.
      ct.setExpandedString("public static void initOpenTool(byte majorVersion, byte minorVersion) {\n  |\n}\n");
    }
    list.add(ct);

    // text listener
    ct = new CodeTemplate("addtext");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"TextListener"}));
      ct.setExpandedString("addTextListener(new TextListener() {\n"
                           + "  public void textValueChanged(TextEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // adjustment
    ct = new CodeTemplate("addadjust");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"AdjustmentListener"}));
      // AdjustmentListener has a single method, adjustmentValueChanged, which holds the '|'.
      ct.setExpandedString("addAdjustmentListener(new AdjustmentListener() {\n"
                           + "  public void adjustmentValueChanged(AdjustmentEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // input method
    ct = new CodeTemplate("addinput");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"InputMethodListener"}));
      // Two InputMethodListener methods, with the '|' in caretPositionChanged.
      ct.setExpandedString("addInputMethodListener(new InputMethodListener() {\n"
                           + "  public void caretPositionChanged(InputMethodEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void inputMethodTextChanged(InputMethodEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // vetoable change
    ct = new CodeTemplate("addveto");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"VetoableChangeListener"}));
      // The vetoableChange handler takes a PropertyChangeEvent, the same event type as addprop.
      ct.setExpandedString("addVetoableChangeListener(new VetoableChangeListener() {\n"
                           + "  public void vetoableChange(PropertyChangeEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // awt event
    ct = new CodeTemplate("addawt");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"AWTEventListener"}));
      // Here the '|' is placed after the listener, as the second argument of addAWTEventListener,
      // and the eventDispatched body is a blank line.
      ct.setExpandedString("addAWTEventListener(new AWTEventListener() {\n"
                           + "  public void eventDispatched(AWTEvent e) {\n"
                           + "  \n"
                           + "  }\n"
                           + "}, |);");
    }
    list.add(ct);

    // addBeanContextMembershipListener
    ct = new CodeTemplate("addbeanm");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"BeanContextMembershipListener"}));
      // Two membership methods, both taking BeanContextMembershipEvent, with the '|' in
      // childrenAdded.
      ct.setExpandedString("addBeanContextMembershipListener(new BeanContextMembershipListener() {\n"
                           + "  public void childrenAdded(BeanContextMembershipEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void childrenRemoved(BeanContextMembershipEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // addBeanContextServicesListener
    ct = new CodeTemplate("addbeans");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"BeanContextServicesListener"}));
      // The two methods take different event types: BeanContextServiceAvailableEvent and
      // BeanContextServiceRevokedEvent.
      ct.setExpandedString("addBeanContextServicesListener(new BeanContextServicesListener() {\n"
                           + "  public void serviceAvailable(BeanContextServiceAvailableEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void serviceRevoked(BeanContextServiceRevokedEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // addDragGestureListener
    ct = new CodeTemplate("adddragg");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"DragGestureListener"}));
      ct.setExpandedString("addDragGestureListener(new DragGestureListener() {\n"
                           + "  public void dragGestureRecognized(DragGestureEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    // addDragSourceListener
    ct = new CodeTemplate("adddrags");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"DragSourceListener"}));
      // Five DragSourceListener methods using three event types, with the '|' in dragDropEnd.
      ct.setExpandedString("addDragSourceListener(new DragSourceListener() {\n"
                           + "  public void dragDropEnd(DragSourceDropEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void dragEnter(DragSourceDragEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void dragExit(DragSourceEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void dragOver(DragSourceDragEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void dropActionChanged(DragSourceDragEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);

    //  addDropTargetListener
    ct = new CodeTemplate("adddrop");
    if (!namesOnly)
    {
      ct.setDescription(Strings.format("add {0}", new Object[]{"DropTargetListener"}));
      // Five DropTargetListener methods, with the '|' in dragEnter.
      ct.setExpandedString("addDropTargetListener(new DropTargetListener() {\n"
                           + "  public void dragEnter(DropTargetDragEvent e) {\n"
                           + "    |\n"
                           + "  }\n"
                           + "\n"
                           + "  public void dragExit(DropTargetEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void dragOver(DropTargetDragEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void drop(DropTargetDropEvent e) {\n"
                           + "  }\n"
                           + "\n"
                           + "  public void dropActionChanged(DropTargetDragEvent e) {\n"
                           + "  }\n"
                           + "});");
    }
    list.add(ct);



    // err
    ct = new CodeTemplate("err");
    if (!namesOnly)
    {
      ct.setDescription(ResourceStrings.getResource(34));
      // Identical expansion to sys, listed under a different name and with its own description
      // key.
      ct.setExpandedString("System.err.println(\"|\");");
    }
    list.add(ct);

    // Copies the entries into an array of exactly list.size(). The cast is needed because toArray
    // on the raw List is typed to return Object[].
    CodeTemplate[] templates = (CodeTemplate[])list.toArray(new CodeTemplate[list.size()]);
    // Sorts in the CodeTemplate natural ordering, so CodeTemplate must be Comparable or
    // Arrays.sort throws ClassCastException. The same holds for the sorts in addTemplate and
    // setTemplates.
    Arrays.sort(templates);
    // The caller receives the only reference to this array; nothing is cached in the class.
    return templates;
  }

  /**
   * @return The max length of a template description
   */
  public static int getMaxDescriptionLength()
  {
    // Returns the running maximum, never below 48. It reflects only templates that passed through
    // addTemplate or setTemplates.
    return maxDescriptionLength;
  }

  /**
   * Returns the running maximum of name lengths, never below 20. Stock template names are not
   * counted.
   */
  public static int getMaxNameLength()
  {
    return maxNameLength;
  }

  /**
   * Appends one template to the user list by building a copy one element longer, then sorting it.
   * No check for a duplicate name is made, so adding the same name twice leaves two entries.
   * Afterwards the name and description lengths may raise the shared maxima.
   */
  public static void addTemplate(CodeTemplate temp)
  {
    // With the initial empty array, oldLen is 0, so the first call produces a one-element array.
    int oldLen = templateMap.length;
    CodeTemplate[] newArray = new CodeTemplate[oldLen + 1];
    // Only references are copied, so the old and new arrays share the existing CodeTemplate
    // objects. The old array itself is left as it was, so an array obtained earlier from
    // getTemplates does not see the new entry.
    System.arraycopy(templateMap, 0, newArray, 0, oldLen);
    // The new template starts in the last slot; for three existing templates it goes to index 3 of
    // a four-element array.
    newArray[oldLen] = temp;
    templateMap = newArray;
    // Sorts the new array in place, so the added template ends up at its sorted position rather
    // than at the end.
    Arrays.sort(templateMap);

    // Lengths are measured from the template just added. A 25-character name lifts maxNameLength
    // from 20 to 25, and a later 10-character name leaves it at 25.
    int nameLen = temp.getTemplateName().length();
    int descLen = temp.getDescription().length();
    if (nameLen > maxNameLength)
      maxNameLength = nameLen;
    // The description maximum follows the same rule: only a longer description raises it.
    if (descLen > maxDescriptionLength)
      maxDescriptionLength = descLen;
  }

  /**
   * Makes temps the user list itself, without copying it, then sorts that array in place, so the
   * caller's array is reordered too. The maxima are raised from every entry but never lowered, so
   * lengths from earlier lists still count. An empty array empties the list and leaves both maxima
   * unchanged.
   */
  public static void setTemplates(CodeTemplate[] temps)
  {
    templateMap = temps;
    // After this sort, the caller and this class hold the same sorted array, so a later change to
    // one is seen through the other.
    Arrays.sort(templateMap);
    // Visits every entry once; the sorted order does not affect the maximum found.
    for (int i = 0; i < templateMap.length; i++)
    {
      int nameLen = templateMap[i].getTemplateName().length();
      int descLen = templateMap[i].getDescription().length();

      // set max lengths
      // FIXME these values are only initially corrrect
      // if they are changed dyamically they will be same but might be wrong
      if (nameLen > maxNameLength)
        maxNameLength = nameLen;
      if (descLen > maxDescriptionLength)
        maxDescriptionLength = descLen;
    }
  }

  /**
   * Returns the internal array itself, not a copy. After setTemplates it is the caller's own
   * array. After addTemplate it is a new array, so previously returned arrays keep their old
   * contents. Before any set or add it is empty.
   */
  public static CodeTemplate[] getTemplates()
  {
    return templateMap;
  }
}
