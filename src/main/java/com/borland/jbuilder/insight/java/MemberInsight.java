package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.editor.JSPEditorKit;
import com.borland.jbuilder.node.JBClassManager;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.editor.EditorActions.BeginLineAction;
import com.borland.primetime.editor.EditorActions.DownAction;
import com.borland.primetime.editor.EditorActions.EndLineAction;
import com.borland.primetime.editor.EditorActions.PageDownAction;
import com.borland.primetime.editor.EditorActions.PageUpAction;
import com.borland.primetime.editor.EditorActions.UpAction;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TrackingKeymap.TrackingAction;
import com.borland.primetime.editor.emacs.EmacsActions.BeginBufferAction;
import com.borland.primetime.editor.emacs.EmacsActions.EndBufferAction;
import com.borland.primetime.editor.emacs.EmacsActions.KeyboardQuitAction;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.util.LocaleSort;
import com.borland.primetime.util.WaitCursor;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Keymap;

/**
 * Shows the member insight popup for the word under the caret of an editor
 * pane and inserts the member the user selects.
 */
public class MemberInsight
  implements PropertyChangeListener, FocusListener, KeyListener, CaretListener,
             JavaInsightConstants {
  private MemberListModel members = new MemberListModel();  // current list of insight items

  private EditorPane editPane; // the bound editor pane
  private MemberPopup popup;
  private Font font;

  private JavaInsight insight;
  private JavaInsightHelper helper; // save the helper that created us
  private boolean isJsp;
  private boolean keyWasPressed; // true if we received a keyPressed() callback
                                 // before keyTyped(). False indicates that the
                                 // user is typing in an international character
                                 // set, and false keyboard events will be
                                 // dispatched to keyTyped().
  private int wordStart;
  private int lineStart;

  private boolean inImplements;
  private boolean inExtends;
  private boolean afterNew;
  private boolean inPackage;
  private boolean inImport; // previous word is "import"
  private Vector importedNames; // class names in current import list
  private Vector cachedImports;
  private String cachedPackage; // package the cached names were built for
  private JBProject project;

  private boolean pending;

  static EditorPane editPaneOf(MemberInsight insight) {
    return insight.editPane;
  }

  /**
   * Turns a missing class into an unchecked error, so callers need no throws clause.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public EditorPane getEditPane() {
    return editPane;
  }

  public void releaseEditPane() {
    editPane = null;
  }

  /**
   * Listens for look and feel changing so that we can reconstruct the
   * popup menu.
   */
  public void propertyChange(PropertyChangeEvent e) {
    if (e.getPropertyName().equalsIgnoreCase("lookandfeel")) {
      // The popup is dropped so that invoke builds a new one under the new look and feel.
      if (isPopupVisible())
        hidePopup();
      popup = null;
    }
  }

  public void focusLost(FocusEvent event) {
    // A temporary focus loss keeps the popup open.
    if (!event.isTemporary())
      hidePopup();

  }

  public void focusGained(FocusEvent event) {}

  public void caretUpdate(CaretEvent event) {
    try {
      if (members == null || members.size() <= 0)
        return;
      TextUI ui = editPane.getUI();
      Caret caret = editPane.getCaret();
      String part;
      int selected;
      boolean identifier;

      // make sure insight is updated properly when cursor is placed randomly
      if (event.getDot() < wordStart) {
        // A caret moved before the word start leaves the word being completed.
        hidePopup();
      }
      else {
        // The text from the word start to the caret selects the entry. Any character that is not
        // an identifier character closes the popup.
        part = editPane.getText(wordStart, event.getDot() - wordStart).trim();
        // check if part is an valid identifier
        identifier = true;
        for (int i = 0; i < part.length(); i++) {
          if (!Character.isJavaIdentifierPart(part.charAt(i))) {
            identifier = false;
            break;
          }
        }
        selected = selectMatchIndex(-1, part);
        if (!identifier) { // hide popup if not a valid identifier for match
          hidePopup();
          return;
        }
        popup.setSelectedIndex(selected);
      }
    }
    catch (BadLocationException ex) {
      ex.printStackTrace();
    }
  }

  public void keyReleased(KeyEvent e) {}

  // See comments for keyWasPressed above
  public void keyPressed(KeyEvent e) {
    keyWasPressed = true;
    if (!handleEditorAction(e))
      handleControlKey(e);
  }

  /**
   * Returns true iff the key event was handled by this listener.
   */
  private boolean handleControlKey(KeyEvent e) {
    boolean result = true;
    switch (e.getKeyCode()) {
      case KeyEvent.VK_BACK_SPACE: { // emulate default behavior, but allow custom keymap
        // bindings to override it
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, e.getModifiers());
        // Runs whatever the keymap binds to Backspace, so a custom binding replaces the default
        // delete.
        Keymap keymap = editPane.getKeymap();
        ActionListener actionListener = keymap.getAction(ks);
        if (actionListener != null) {
          Keymap keymapParent = null;
          String key = String.valueOf(e.getKeyCode());
          actionListener.actionPerformed(new ActionEvent(editPane, ActionEvent.ACTION_PERFORMED, key, e.getModifiers()));
        }
        break;
      }
      // Enter and Tab accept with no trailing character, which enables the "()" and ";" endings.
      case KeyEvent.VK_TAB:
      case KeyEvent.VK_ENTER: {
        acceptCurrentSelection();
        break;
      }
      case KeyEvent.VK_ESCAPE: {
        hidePopup();
        break;
      }
      default: {
        result = false;
      }
    }
    if (result)
      e.consume();
    return result;
  }

  /**
   * Returns true iff the key event was handled by this listener.
   */
  private boolean handleEditorAction(KeyEvent e) {
    // This KeyEvent receiver consumes key events that correspond to Editor
    // actions (e.g., cursor movement, and paging). Otherwise, it forwards the
    // event to popup's captureKeyEvent() method. This is usually for capturing
    // typed character that are part of a member name.
    KeyStroke ks = KeyStroke.getKeyStroke(e.getKeyCode(), e.getModifiers());
    Keymap keymap = editPane.getKeymap();
    Action action = keymap.getAction(ks);
    // Unwraps the tracking wrapper so the real action's type can be tested.
    if (action instanceof TrackingAction) {
      action = ((TrackingAction)action).getAction();
    }
    boolean result = true;
    if (action == null)
      result = false;
    else if (action instanceof DownAction)
      popup.nextActionPerformed();
    else if (action instanceof UpAction)
      popup.previousActionPerformed();
    else if (action instanceof PageUpAction)
      popup.pageUpActionPerformed();
    else if (action instanceof PageDownAction)
      popup.pageDownActionPerformed();
    else if (action instanceof BeginLineAction)
      popup.homeActionPerformed();
    else if (action instanceof EndLineAction)
      popup.endActionPerformed();
    else if (action instanceof BeginBufferAction)
      popup.homeActionPerformed();
    else if (action instanceof EndBufferAction)
      popup.endActionPerformed();
    else if (action instanceof KeyboardQuitAction)
      hidePopup();
    else
      result = false;

    // See if the popup wants to handle the key:
    if (result)
      e.consume();
    else
      result = popup.captureKeyEvent(e);

    return result;
  }

  // See keyWasPressed above to understand international character input
  public void keyTyped(KeyEvent e) {
    // keyTyped without a prior keyPressed means the character came from an input method; it is
    // consumed and ignored.
    if (!keyWasPressed && EditorManager.isInternationalInputMethods()) {
      e.consume();
      return;
    }

    char c = e.getKeyChar();
    if (!e.isConsumed() && !e.isAltDown() && !e.isControlDown() &&
        !e.isAltGraphDown() && !e.isMetaDown() && isPopupVisible()) {
      // Typing a token-delimiting punctuation character accepts the
      // current selection:
      switch (c) {
        case ' ':
        case '!':
        case '%':
        case '&':
        case '(':
        case ')':
        case '*':
        case '+':
        case ',':
        case '-':
        case '.':
        case '/':
        case ':':
        case ';':
        case '<':
        case '=':
        case '>':
        case '?':
        case '[':
        case ']':
        case '^':
        case '{':
        case '|':
        case '}':
          // Consumed so the editor does not insert c too; acceptCurrentSelection inserts it after
          // the name.
          e.consume();
          acceptCurrentSelection(c);
      }
    }

    // Forward key events that do not come from the editor to the editor
    if (!(e.getSource() instanceof EditorPane) && !e.isConsumed()) {
      String key = null;
      if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
        key = String.valueOf(e.getKeyChar());
      ActionEvent name = new ActionEvent(editPane, ActionEvent.ACTION_PERFORMED,
                                         key, 0);
      Action defaultAction = editPane.getKeymap().getDefaultAction();
      defaultAction.actionPerformed(name);
      // While the event is re-dispatched with the editor as its source, this listener is removed
      // so it does not handle the same event a second time.
      editPane.removeKeyListener(this);
      EventListener[] listeners = editPane.getListeners(
          keyListenerClass == null?
          keyListenerClass =
          loadClass("java.awt.event.KeyListener")
          : keyListenerClass);
      e.setSource(editPane);
      for (int i = 0; i < listeners.length; i++)
        ((KeyListener)listeners[i]).keyTyped(e);
      editPane.addKeyListener(this);
    }
  }

  /**
   * Replaces the word under the caret with the name of the selected item
   * and inserts the character c, if any, after it.
   */

  public void acceptCurrentSelection(MemberItem selection, int c) {
    if (!editPane.isEditable()) {
      editPane.getToolkit().beep();
      hidePopup();
      return;
    }
    // The removal, insertion and any added punctuation form one undo step. The catch below keeps a
    // BadLocationException from skipping endUndoGroup.
    editPane.startUndoGroup();
    try {
      hidePopup();
      Document doc = editPane.getDocument();
      if (selection == null) { // Blank input
        if (c != 0)
          doc.insertString(editPane.getCaretPosition(), String.valueOf((char)c),
                           null);
      }
      else { // Not blank input
        // We need to know whether we are doing inline completion (as opposed
        // to completing a blank space. If we are in mid-word, the existing
        // characters to be replaced will be deleted.
        // Note: To see if there are characters to replace, all we need to know
        // is where the end caret is located relative to the current end of the
        // word.
        int wordStartLineRel = wordStart - lineStart;
        int caretPositionLineRel = editPane.getCaretPosition() - lineStart;
        int l = editPane.getLineNumber(wordStart);
        char[] line = editPane.getTextLine(l).toCharArray();
        // Determine the end of the word to be replaced:
        int wordEndLineRel = caretPositionLineRel;
        // Offsets here are relative to the line, so they can index line. Example: lineStart 100,
        // wordStart 104, caret 106 inside "getX" gives 4, 6 and a word end of 8.
        while (wordEndLineRel < line.length &&
               Character.isJavaIdentifierPart(line[wordEndLineRel]))
          ++wordEndLineRel;
        // If c != 0 outside an import, only remove what we typed;
        // otherwise remove the whole word:
        if (c != 0 && !inImport)
          doc.remove(wordStart, caretPositionLineRel - wordStartLineRel);
        else
          doc.remove(wordStart, wordEndLineRel - wordStartLineRel);

        // Always insert the selected name
        doc.insertString(wordStart, selection.getName(), null);

        // Now insert the appropriate ending string, if any
        int caret = wordStartLineRel + selection.getName().length();
        // The line changed after the insert, so it is read again before looking past the name.
        line = editPane.getTextLine(l).toCharArray();
        if (selection.isMethod()) {
          int p; // position after the name, skipping blanks
          for (p = caret;
               p < line.length && isBlankChar(line[p]);
               ++p)
            ; // nothing to do
          // Parentheses are always kept open for a method whose first parameter list is non-empty,
          // or when the next popup entry has the same name. The next entry is read only when the
          // selection is not the last one, so the lookup stays in range.
          boolean alwaysParens =
              selection.getParameters()[0].length > 0 ||
              (popup.getSelectedIndex() != popup.getModel().getSize() - 1 &&
               popup.getElementAt(popup.getSelectedIndex() + 1).getName().equals(
              selection.getName()));
          // When no '(' follows the name, "()" is inserted, or "();" for a void method. "();" is
          // used only on Enter, Tab or a typed parenthesis, and only if no ';' already follows.
          // Example: line "    ru" with wordStart 4 and a void "run" selected by Enter. "
          // run();" results, with caret 7 on '(' and i 8 on ')'. c becomes ';', which is found at
          // 9, so the caret ends at 10.
          if (p >= line.length || line[p] != '(') {
            p = caret;
            if (selection.getType().equals("void") &&
                ! (p < line.length && line[p] == ';') && //no dup ';'
                (c == 0 ||   // Enter or Tab
                 c == '(' || c == ')'))  // or inserting parens manually
              doc.insertString(lineStart + caret, "();", null);
            else
              doc.insertString(lineStart + caret, "()", null);
            // Read again, because "()" or "();" was just added to the line.
            line = editPane.getTextLine(l).toCharArray();
          }
          int i;
          for (i = p + 1;
               i < line.length && isBlankChar(line[i]);
               ++i)
            ; // nothing to do
          // Leaving caret at p and c as '(' makes the duplicate check below step over the existing
          // '('. The caret then lands inside the parentheses, and the parameter popup timer
          // starts.
          if (c == '(' ||
              (c == 0 &&
               (alwaysParens || (i == line.length) || line[i] != ')'))) {
            caret = p;
            c = '(';
          }
          else {
            caret = i + 1;
            if (c == '(' || c == ')')
              c = 0;
            else if (selection.getType().equals("void") &&
                     (c == 0 || // Enter or Tab
                      c == ';')) // inserting ";" manually
              c = ';';
          }
        }
        // Fully qualified package name for java file.
        else if (!inPackage && (selection.isPackage() ||
                                (inImport && selection.isClass()))) {
          // A package gets '.' so the next level can be listed, except for "*". A class in an
          // import gets ';', or nothing in a JSP.
          c = selection.isPackage() && ! (selection.getName().equals("*")) ?
              '.' : (isJsp ? 0 : ';');
        }
        else if (selection.getType().equals("void") &&
                 (c == 0))
          c = ';';
        // Skips blanks, then steps over a character equal to c instead of inserting a second one.
        // For example, a typed ';' before an existing " ;" only moves the caret.
        if (c != 0) {
          // ensure c is not a duplicate entry by skipping spaces
          int i;
          for (i = caret;
               i < line.length && isBlankChar(line[i]);
               ++i)
            ; // nothing to do
          if (i < line.length && line[i] == c)
            caret = i + 1;
          else {
            doc.insertString(lineStart + caret, String.valueOf((char)c), null);
            ++caret;
          }
        }
        editPane.getCaret().setDot(lineStart + caret);
        if (c == '(')
          insight.startAutoPopupTimer(editPane, 1, 0);
        else if (c == '.')
          insight.startAutoPopupTimer(editPane, 2, 0);
      }
    }
    catch (BadLocationException ex) {
      ex.printStackTrace();
    }
    editPane.endUndoGroup();
  }

  public void acceptCurrentSelection(int c) {
    acceptCurrentSelection(popup.getSelectedItem(), c);
  }

  public void acceptCurrentSelection() {
    acceptCurrentSelection(0);
  }

  /**
   * Adds the imported class names to the member list.
   *
   * @return Number of items counted.
   */

  private int collectImportedClasses() {

    PathSet p = project.getPaths();
    JBClassManager cm = new JBClassManager(project);
    long start = System.currentTimeMillis();
    int itemCount = 0;

    // Construct the "importedNames" list if we need to:
    if (cachedImports.isEmpty() ||
        !members.getImports().equals(cachedImports) ||
        !(members.getPackage() == null ? cachedPackage == null :
          members.getPackage().equals(cachedPackage))) {

      // build again from scratch, always use a copy to keep track of changes:

      cachedImports = new Vector(members.getImports());
      cachedPackage = members.getPackage();
      // Rebuilt only when the import list or the package differs from the cached copy; otherwise
      // the previous names are reused.
      importedNames.clear();
      boolean bLangImported = false;
      boolean bPackageImported = false;
      // The loop runs past the explicit imports to add "java.lang.*" and the current package's
      // ".*" once each. Each is added only if it was not already imported explicitly.
      for (Enumeration en = members.getImports().elements();
           en.hasMoreElements() || (bLangImported == false || bPackageImported == false); ) {
        // Get next enumeration element:
        String importedName;
        if (en.hasMoreElements()) {
          importedName = (String)en.nextElement();
          if (importedName.equals("java.lang.*"))
            bLangImported = true;
          else if (importedName.equals(members.getPackage() + ".*"))
            bPackageImported = true;
        }
        else if (bLangImported == false) {
          // Always add java.lang.* when done with everything else:
          importedName = "java.lang.*";
          bLangImported = true;
        }
        else // add "package.*" if we have not yet done so
        {
          importedName = members.getPackage() + ".*";
          bPackageImported = true;
        }
        // Take enumeration element and put in 'names' list:
        String name = importedName.substring(importedName.lastIndexOf('.') + 1);
        if (!name.equals("*") && !name.equals("<bogus>")) {
          importedNames.addElement(name);
          ++itemCount;
        }
        else {
          // A wildcard with no package part has no package to list.
          if (importedName.lastIndexOf('.') == -1)
            continue;
          String pkgName = importedName.substring(0,
              importedName.lastIndexOf('.'));
          Set classPathNodes = project.getPackageContent(p.getFullClassPath(),
              pkgName, VFS.FILTER_FILES);
          boolean inSamePackage = pkgName.equals(members.getPackage());
          // Filter inner classes and replace with proper names
          String prefixClassName = "";
          // This is the enclosing class name without its package, used to admit that class's own
          // inner classes. Example: package "a.b" and class "a.b.Outer" give "Outer".
          if (members.getEnvClass() != null &&
              members.getPackage() != null)
            prefixClassName = members.getEnvClass().substring(members.
                getPackage().
                length() + 1);
          collectClassNames(classPathNodes, importedNames, inSamePackage,
                            prefixClassName);
          collectClassNames(project.getPackageContent(p.getSourcePath(),
                                                      pkgName, VFS.FILTER_FILES),
                            importedNames, inSamePackage, prefixClassName);
        }
      }
    }

    // members is a fresh model on each invoke, so the cached names are added again every time.
    for (Enumeration e = importedNames.elements(); e.hasMoreElements(); ) {
      members.addElement(16, (String)e.nextElement(),
                         "class", null, null, false, 0);
      ++itemCount;
    }

    return itemCount;
  }

  private static int collectClassNames(Set s, Vector names,
                                       boolean inSamePackage, String prefixClassName) {
    int added = 0;
    for (Iterator i = s.iterator(); i.hasNext(); ) {
      Url url = (Url)i.next();
      if (!url.getFileExtension().equalsIgnoreCase("java") &&
          !url.getFileExtension().equalsIgnoreCase("class"))
        continue;

      String name = url.getName();
// strip the extension
      {
        int end = name.lastIndexOf('.');
        if (end > 0)
          name = name.substring(0, end);
      }
      // Names containing '$' are inner classes and are skipped, except those of the current class
      // in its own package.
      if (name.indexOf('$') < 0) {
        names.addElement(name);
        added++;
      }
      else if (inSamePackage && prefixClassName != null &&
               name.startsWith(prefixClassName + "$")) {
        // Get local inner-class name
        name = name.substring(prefixClassName.length() + 1);
        // The remainder must start like an identifier, so anonymous classes (digits after '$') are
        // dropped. Example: "Outer$Inner" gives "Inner".
        if (name.length() > 0 && Character.isJavaIdentifierStart(name.charAt(0))) {
          names.addElement(name);
          added++;
        }
      }
    }
    return added;
  }

  /**
   * True for a space or a tab only.
   */
  private boolean isBlankChar(char c) {
    return c == ' ' || c == '\t';
  }

  static Class javaFileNodeClass;
  static Class classFileNodeClass;
  static Class keyListenerClass;

  /**
   * Adds the subpackages and classes of the package given by the qualified
   * prefix in name to the passed model. Returns the number of items added.
   */
  private int addPackageMembers(MemberListModel members, String name) {
    int membersAdded = 0;
    // An empty segment cannot name a package.
    if (name.indexOf("..") != -1)
      return 0;

    // Eliminate trailing 'word' and get the last package name. For example,
    // if name="java.awt.B", this will return "java.awt"
    int dotIndex = name.lastIndexOf('.');

    if (dotIndex == 0) // only delimiter so don't do anything
      return 0;

    String packageSuffix;
    if (dotIndex > 0) {
      packageSuffix = name.substring(0, dotIndex).trim();
    }
    else
      packageSuffix = "";

    // look in source and class path
    Set s;
    boolean addPackages = false;
    PathSet p = project.getPaths();
    project.getPackageNodes(packageSuffix);
    s = project.getPackageContent(p.getFullClassPath(), packageSuffix,
                                  VFS.FILTER_ALL);
    s.addAll(project.getPackageContent(p.getFullSourcePath(), packageSuffix,
                                       VFS.FILTER_ALL));
    for (Iterator i = s.iterator(); i.hasNext(); ) {
      Url n = (Url)i.next();

      if (VFS.isDirectory(n)) {
        String pkgName = n.getFile();
        // Drop trailing / for directories
        if (pkgName.endsWith("/"))
          pkgName = pkgName.substring(0, pkgName.length() - 1);
        int j = pkgName.lastIndexOf('/');
        if (j != -1) {
          pkgName = pkgName.substring(j + 1);
          // A CVS directory is skipped only when it holds an Entries file, so a real package named
          // CVS still shows.
          if (pkgName.equals("CVS") &&
              VFS.exists(n.getRelativeUrl("Entries"))) { // CVS admin directory
            continue;
          }

          // skip directory names that are not valid identifiers
          if (!isIdentifier(pkgName))
            continue;

          members.addElement(32, pkgName, "package", null,
                             null, false, 0);
          ++membersAdded;
        }
      }
      else {
        // Only Java sources and top-level class files are listed; class files with '$' are
        // excluded.
        Class nodeClass = FileNode.findFileNodeClass(n, false);

        // Yep, node is a JavaFileNode
        if ((javaFileNodeClass != null ?
             javaFileNodeClass :
             (javaFileNodeClass =
              loadClass("com.borland.jbuilder.node.JavaFileNode"))).
            isAssignableFrom(nodeClass) || (
            (classFileNodeClass != null ?
             classFileNodeClass :
             (classFileNodeClass =
              loadClass("com.borland.jbuilder.node.ClassFileNode"))).
            isAssignableFrom(nodeClass) && n.getFile().indexOf('$') == -1)) {
          String className = n.getName();
          // cut off the extension
          int e = className.indexOf('.');
          if (e >= 0)
            className = className.substring(0, e);

          if (isIdentifier(className)) {
            members.addElement(16, className, "class", null,
                               null, false, 0);
            ++membersAdded;
          }
        }
      } // end else node is file
    } // end for

    // Offers "*" so "import pkg.*" can be completed.
    if (packageSuffix.length() > 0 && inImport) {
      members.addElement(32, "*", "package", null, null,
                         false, 0);
      ++membersAdded;
    }
    return membersAdded;
  }

  /**
   * Tests if the given string is a valid Java identifier, or not.
   *
   * @param str the string to be tested
   * @return true if the string is a valid identifier
   */
  private static boolean isIdentifier(String str) {
    // An empty string is not an identifier.
    if (str.length() < 1)
      return false;
    if (!Character.isJavaIdentifierStart(str.charAt(0)))
      return false;
    for (int i = 0; i < str.length(); ++i)
      if (!Character.isJavaIdentifierPart(str.charAt(i)))
        return false;
    return true;
  }

  /**
   * Returns the index of an exact or prefix match, or a negative value when none is found. Empty
   * input, null input or an empty list gives -1. This needs members sorted on the same comparison,
   * so invoke sorts the list before searching.
   */
  private int binarySearchMember(String target) {
    if (members.getSize() == 0 || target == null || target.length() == 0)
      return -1; // not found

    // Comparable strings are compared in upper case, so the target is converted to match.
    target = target.toUpperCase();

    int high = members.getSize() - 1;
    int mid = 0;
    int low = 0;
    String testString = null;
    int d = 0;

    while (low <= high) {
      mid = (low + high) / 2;
      testString = members.getMemberAt(mid).getComparableString();
      if (LocaleSort.collator != null) {
        d = LocaleSort.collator.compare(testString, target);
      }
      else {
        d = testString.compareTo(target);
      }


      if (d < 0) {
        low = mid + 1;
      }
      else if (d > 0) {
        high = mid - 1;
      }
      else { // (d == 0)
        return mid;
      }
    }

    // No exact hit; mid and d describe the last probe. If that entry is greater and starts with
    // target, it is returned. Otherwise the next entry is tried when the probe was smaller.
    // Example: entries ADD, GET, GETX with target "GE". The search ends on ADD (d < 0), so index 1
    // (GET) is returned.
    if (d > 0) { // If testString > target
      if (testString.startsWith(target)) {
        return mid;
      }
      else {
        // -0 would read as a hit at index 0, so mid 0 maps to -1.
        return mid == 0 ? -1 : -mid;
      }
    }
    else {
      if (mid < members.getSize() - 1) {
        if (members.getMemberAt(++mid).getComparableString().startsWith(target))
          // If the next testString > target
          return mid;
        else
          return -(mid + 1);
      }
      return -(mid + 1);
    }
  }

  /**
   * Starting at index, or at a binary search result when index is -1, this scans entries that
   * start with part ignoring case. It keeps the one whose name shares the longest case-sensitive
   * prefix with part. Example: with part "get", "GetX" matches 0 characters and a later "getY"
   * matches 3, so "getY" is chosen. A negative index is returned unchanged.
   */
  private int selectMatchIndex(int index, String part) {
    if (index == -1) {
      index = binarySearchMember(part);
    }
    int selected = index;
    int prefix = 0;
    int length = part.length();
    String upperPart = part.toUpperCase();

    if (selected >= 0) {
      for (int i = selected;
           prefix < length &&
           i < members.getSize() &&
           members.getMemberAt(i).getComparableString().startsWith(upperPart); ++i) {
        String test = members.getMemberAt(i).getName();
        int j = 0;
        // Calculate number of matching characters (from the front) in s and in
        // part
        while (j < length && j < test.length() && test.charAt(j) == part.charAt(j))
          ++j;
        if (j > prefix) {
          // If we've got the biggest prefix match yet, then select s
          selected = i;
          prefix = j;
        }
        if (prefix >= length)
          break;
      }
    }
    return selected;
  }

  /**
   * True while the member popup is showing, so the word typed can be completed from it.
   */
  boolean isAvailable() {
    return isPopupVisible();
  }

  /**
   * Completes the word at the caret when the popup shows a single member for it; run by the
   * auto-complete timer of JavaInsight.
   */
  void showDeclaration() {
    if (editPane != null && isPopupVisible()) {
      autoCompleteAtCaret();
    }
  }

  /**
   * returns the popup window's visibility status
   */
  boolean isPopupVisible() {
    return popup != null && popup.isVisible();
  }

  /**
   * hides the popup, setting visibility to false
   */
  void hidePopup() {
    if (popup != null) {
      popup.setVisible(false);
      // popup does not unregister itself on window close
      popup.removeKeyListener(this);
    }
    // These mirror the listeners added in showAt.
    editPane.removeCaretListener(this);
    editPane.removeKeyListener(this);
    editPane.removeFocusListener(this);
  }

  /**
   * @param bounds The bounds of the insight popup
   */

  void showAt(Rectangle bounds) {
    editPane.addCaretListener(this);
    editPane.addKeyListener(this);

    popup.setPosition(bounds);
    editPane.addFocusListener(this);
    popup.addKeyListener(this);
    popup.addFocusListener(new FocusRequestListener(this));
  }

  /**
   * @return a <code>MemberListModel</code> representing insight items
   */
  MemberListModel getMembers() {
    return members;
  }

  private static String timingsKey;
  private static String findKey;
  private static String autoCompleteKey;
  private static String itemsKey;
  private static String tag = "MemberInsight";

  /**
   * Checks if the prefix exists in the current list of members and if full name
   * matches one uniquely, complete it for the user.
   *
   * @param prefix prefix of the member in the text
   * @param mid    position of _prefix_ from prefix search
   * @param name   the full name
   * @param force  true to completely traverse the members
   */
  private boolean tryAutoCompleteMember(String prefix, int mid, String name,
                                        boolean force) {
    int match;
    int option;
    int depth;
    String text;

    // Checks if auto complete for scope is enabled:
    if (mid < 0 ||
        !JavaInsightSettings.getInstance().AUTO_COMPLETE_MEMBERS.getBoolean())
      return false;

    String foundName = members.getMemberAt(mid).getName();
    // Turn off case sensitive auto complete
    String search_prefix = prefix.toUpperCase();
    String search_name = name.toUpperCase();

    match = name.length();
    depth = prefix.length();

    if (foundName.equals(name) && !force) {
      return false;
    }

    option = -1;
    // Check if there is any match by searching to the bottom
    int uniqueMatches = 0;
    int exactMatches = 0;
    int exactMatchIndex = -1;
    boolean exactFound = false;
    int matchedTypes = -1;
    int exactTypes = -1;

    String matchedName = "";
    String exactName = "";
    int size = members.size();
    // The scan starts at the prefix hit and stops at the first name that no longer starts with the
    // prefix. Repeats are compared only with the previous candidate, so adjacent duplicates of the
    // same name and category count once.
    for (int i = mid; i < size; i++) {
      text = members.getMemberAt(i).getName();
      String upper_text = text.toUpperCase();
      int r = members.getMemberAt(i).getCategory();
      if (text.equals(name)) {
        exactMatches += 1;
        exactMatchIndex = i;
        exactFound = true;
        if (!force) {
          break;
        }
      }
      else if (match > 1 && upper_text.equals(search_name)) {
        // same name in a different case
        if (!matchedName.equals(text) || matchedTypes != r) {
          matchedName = text; // name prefix
          matchedTypes = r; // name category
          option = i;
          uniqueMatches++;
        }
      }
      else if (upper_text.startsWith(search_name)) {
        if (!exactName.equals(text) || exactTypes != r) {
          exactName = text;
          exactTypes = r;
          exactMatchIndex = i;
          exactMatches += 1;
        }
      }
      else if (!upper_text.startsWith(search_prefix)) {
        // prefix changed -- we can stop now
        break;
      }
    }
    // Without force, an existing exact name means there is nothing to complete.
    if (exactFound && !force)
      return false;
    // A single name that differs from the word only by case is accepted directly.
    if (uniqueMatches == 1 && option >= 0 && !force) {
      popup.setSelectedIndex(option);
      acceptCurrentSelection(members.getMemberAt(option), 0);
      return true;
    }
    // Exactly one candidate is accepted. Example: typing "getN" with "getName" and "getNames"
    // listed gives two candidates, so the popup is shown instead.
    if (exactMatches == 1 && exactMatchIndex >= 0) {
      popup.setSelectedIndex(exactMatchIndex);
      acceptCurrentSelection(members.getMemberAt(exactMatchIndex), 0);
      return true;
    }
    return false;
  }

  /**
   * Checks if the text at caret position matches a member name uniquely.
   *
   * @return return true if match found
   */

  boolean autoCompleteAtCaret() {
    int caret = editPane.getCaretPosition();
    int l = editPane.getLineNumber(caret);
    // Sets lineStart and wordStart again, because acceptCurrentSelection works from these fields.
    // Forced completion uses the list from the last invoke.
    lineStart = editPane.calcCaretPosition(l, 1);

    int wordStartLR = caret - lineStart;
    int wordEndLR = caret - lineStart;

    char[] line = editPane.getTextLine(l).toCharArray();
    while (wordStartLR > 0 &&
           Character.isJavaIdentifierPart(line[wordStartLR - 1]))
      --wordStartLR;
    while (wordEndLR < line.length && Character.isJavaIdentifierPart(line[wordEndLR]))
      ++wordEndLR;
    wordStart = lineStart + wordStartLR;
    int wordEnd = lineStart + wordEndLR;

    // insight lookup for names
    String prefix = new String(line, wordStartLR, caret - lineStart - wordStartLR).trim();
    String name = new String(line, wordStartLR, wordEndLR - wordStartLR);

    int mid = binarySearchMember(prefix);
    return tryAutoCompleteMember(prefix, mid, name, true);
  }

  private boolean tryAutoComplete(String prefix, int mid, String name) {
    return tryAutoCompleteMember(prefix, mid, name, false);
  }

  /**
   * Invokes the member insight functionality.
   */
  public Object invoke(EditorPane target, int categories) {
    editPane = target;
    if (popup != null && popup.isVisible())
      return null;
    // Reset so the input-method check in keyTyped works for this popup.
    keyWasPressed = false;
    WaitCursor wc = new WaitCursor(target);
    wc.set();
    isJsp = target.getEditorKit() instanceof JSPEditorKit;
    try {
      // Initialize member list
      members = new MemberListModel();

      // Get the whole line, lineOffset and identifier under the caret:
      int caret = target.getCaretPosition();
      int l = target.getLineNumber(caret);
      // Columns are 1-based, so column 1 is the line start. lineOffset + 1 below is the caret's
      // column; for example, offset 5 becomes column 6.
      lineStart = target.calcCaretPosition(l, 1);

      int lineOffset = caret - lineStart;
      int wordStartLR = lineOffset;
      int wordEndLR = wordStartLR;
      String lineTmp = target.getTextLine(l);
      char[] line = lineTmp.toCharArray();
      for (; wordStartLR > 0 &&
           Character.isJavaIdentifierPart(line[wordStartLR - 1]); --wordStartLR);
      // packageStart extends the word back over dots to take in a qualified name.
      int packageStart;
      for (packageStart = wordStartLR;
           packageStart > 0 &&
           (line[packageStart - 1] == '.' ||
            Character.isJavaIdentifierPart(line[packageStart - 1])); --
           packageStart);
      // In JSP, '=' and '"' are skipped like blanks so an attribute value can follow its keyword.
      int afterSpace;
      for (afterSpace = packageStart;
           afterSpace > 0 &&
           (isBlankChar(line[afterSpace - 1]) ||
            (isJsp &&
             (line[afterSpace - 1] == '=' || line[afterSpace - 1] == '"')));
           --afterSpace); // skip blanks
      // prevWord is the word before the blanks, for example "import" or "new".
      int prevStart;
      for (prevStart = afterSpace;
           prevStart > 0 &&
           (line[prevStart - 1] == '.' ||
            Character.isJavaIdentifierPart(line[prevStart - 1])); --prevStart);
      String prevWord = lineTmp.substring(prevStart, afterSpace);
      // When the word starts its line, the keyword is taken from the last word of the previous
      // line. It is dropped if "//" appears before that word on the line.
      if (prevWord.equals("") && l > 1) {
        // check previous line for the keyword
        char[] prevLine = target.getTextLine(l - 1).trim().toCharArray();
        int prevEnd = prevLine.length;
        for (; prevEnd > 0 &&
             Character.isJavaIdentifierPart(prevLine[prevEnd - 1]); --
             prevEnd);
        prevWord = new String(prevLine, prevEnd, prevLine.length - prevEnd);
        // check for comment.
        for (int i = prevEnd - 2; i >= 0; --i)
          if (prevLine[i] == '/' && prevLine[i + 1] == '/') {
            prevWord = new String("");
            break;
          }
      }

      afterNew = prevWord.equals("new");
      inExtends = prevWord.equals("extends");
      inImplements = prevWord.equals("implements");
      inImport = prevWord.equals("import");
      inPackage = prevWord.equals("package");

      for (; wordEndLR < line.length &&
           Character.isJavaIdentifierPart(line[wordEndLR]); ++wordEndLR);

      wordStart = lineStart + wordStartLR;
      int wordEnd = lineStart + wordEndLR;

      String prefix;
      int p = wordStartLR - 1;
      // wasSpaced means a blank directly precedes the word; canInsight means the first non-blank
      // before it is '.'.
      boolean wasSpaced = (p >= 0) && isBlankChar(line[p]);
      while (p >= 0 && isBlankChar(line[p]))
        p--;
      boolean canInsight = (p >= 0) ? (line[p] == '.') : false;

      // With bit 2 of categories set and a blank before the word, only import, new, extends and
      // implements continue, each gated by its setting. Anything else returns without a popup.
      if ((categories & 2) != 0 && wasSpaced) {
        //check settings for immediate return
        JavaInsightSettings settings = JavaInsightSettings.getInstance();

        if (inImport || afterNew || inExtends || inImplements) {
          if (inImport || inPackage) {
            if (!settings.AUTO_MEMBERS_IMPORT.getBoolean()) {
              wc.restore();
              return null;
            }
          }

          else if (afterNew || inExtends || inImplements)
            if (!settings.AUTO_MEMBERS_NEW.getBoolean()) {
              wc.restore();
              return null;
            }
        }
        else {
          wc.restore();
          return null;
        }

      }

      long start_time = System.currentTimeMillis();

      // ================ On Demand Handler ==================
      // set up parameters and invoke.
      if (inImport || inPackage) {
        prefix = lineTmp.substring(packageStart, lineOffset).trim();
        addPackageMembers(members, prefix);
      }
      else if (!afterNew && !inImplements && !inExtends) {

        helper.setScannerCharacters(new int[] {caret}, new char[] {';'});
        helper.invoke(members, 2, l, lineOffset + 1, 0,
                      null);
        if (canInsight && !members.isSelect()) {
          // after a dot, keep the scanned members only for a selection
          members.clear();
        }

        if (JavaInsightSettings.getInstance().MEMBERS_INCLUDE_CLASSES.
            getBoolean()) {
          prefix = lineTmp.substring(packageStart, lineOffset).trim();
          // Lookup classes in specified package
          addPackageMembers(members, prefix);

          // add imports only if this is not a dotted prefix
          if (prefix.indexOf('.') < 0 && !canInsight) {
            // Lookup classes in current package
            if (members.getPackage() != null &&
                members.getPackage().length() > 0) {
              addPackageMembers(members, members.getPackage());
            }
            // Collect imports
            collectImportedClasses();
          }
        }
      }
      else { // after "new", scan in class mode only
        helper.invoke(members, 8, l, (lineOffset + 1), 0,
                      null);
        prefix = lineTmp.substring(packageStart, lineOffset).trim();
        if (prefix.indexOf('.') < 0) {
          // Collect imports
          collectImportedClasses();
        }
        // Lookup classes in specified package
        addPackageMembers(members, prefix);
      }

      //check for non-zero size
      if (members.getSize() > 0 && wordStart >= 0) {
        //if non-zero prepare popup
        if (popup == null)
          popup = new MemberPopup(target, this);
        //sort and remove duplicates
        members.sortMembers();
        // Sorting must come before removing duplicates and before the binary search.
        members.eliminateDuplicates(!JavaInsightSettings.getInstance().
                                    MEMBERS_INCLUDE_DEPRECATED.getBoolean());

        //check for auto completion
        prefix = new String(line, wordStartLR, lineOffset - wordStartLR).trim();
        // The prefix covers only the text up to the caret, while name is the whole word under the
        // caret.
        int mid = binarySearchMember(prefix);
        String name = new String(line, wordStartLR, wordEndLR - wordStartLR);
        if (mid < 0 || !tryAutoComplete(prefix, mid, name)) {
          mid = selectMatchIndex(mid, prefix);
          Rectangle start;
          Rectangle end;
          // Display the CIP at this position:
          TextUI ui = target.getUI();
          start = ui.modelToView(target, wordStart);
          end = ui.modelToView(target, wordEnd);

          Point screenPoint = new Point(start.x, start.y);
          SwingUtilities.convertPointToScreen(screenPoint, target);

          // The popup is placed at the word start in screen coordinates, with the width of the
          // word and the height of one line.
          Rectangle bounds = new Rectangle(screenPoint.x, screenPoint.y, end.x - start.x,
              target.getFontHeight());
          popup.setListModel(members);
          if (inExtends || inImplements || inImport || inPackage)
            popup.setContextName("");
          else
            popup.setContextName(helper.getHost().getClassName());

          popup.setHostFont(target.getFont());
          wc.restore();
          showAt(bounds);
          // The selection is applied on a later event, after the popup has been shown.
          SwingUtilities.invokeLater(new PopupSelectionTask(this.popup,
              mid));
          popup.setVisible(true);
        }
        else{
           wc.restore();
          //auto complete was found
          return null;
        }
      }
      else {
        if (JavaInsightSettings.getInstance().SHOW_ERROR_MESSAGES.
            getBoolean()) {
          if (members.getMessage() != null) {
            EditorManager.showStatusMessage(target, members.getMessage(),
                                            false, true);
          }
          helper.reportStructurePaneErrors(target);
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      wc.restore();
    }
    return null;
  }

  MemberInsight(JavaInsight insight, JavaInsightHelper helper, JBProject project) {
    this.helper = helper;
    this.insight = insight;
    this.project = project;
    cachedImports = new Vector();
    importedNames = new Vector(40);

    // Registered so look and feel changes reach propertyChange.
    UIManager.addPropertyChangeListener(this);
  }

  static {
    itemsKey = tag + ":Items";
    autoCompleteKey = tag + ":AutoComplete";
    findKey = tag + ":Find";
    timingsKey = tag + ":Timings";
  }
}
