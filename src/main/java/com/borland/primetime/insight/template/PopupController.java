/*
 * Drives code template expansion in an editor pane. expandOrPopup finds the word around the caret.
 * If the word exactly matches a template name, that template is expanded in place; otherwise
 * doPopup shows a TemplatePopup listing every template and attaches this object to the pane as its
 * focus, caret, key and document listener. While the popup is visible, those listeners keep the
 * selection matched to the typed word. Enter, a double click, Escape, a permanent focus loss or a
 * caret move off the word each reach removePopup, which detaches the listeners. Lookups use
 * Arrays.binarySearch, so templateMap must be sorted by name.
 */
package com.borland.primetime.insight.template;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.EventListener;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

public class PopupController
    implements CaretListener,
        MouseListener,
        KeyListener,
        FocusListener,
        DocumentListener {

  /**
   * Caches the KeyListener class object; keyTyped fills it through loadClass the first time it is
   * needed.
   */
  static Class keyListenerClass;
  public static final String TEMPLATE_DELIMITERS = TemplateManager.TEMPLATE_DELIMITERS;

  protected TemplateSet templateSet;

  /**
   * Holds every template, and the binary searches require it to be in name order. doPopup copies
   * it into the popup's list model in the same order, so a search position doubles as a popup
   * index.
   */
  protected CodeTemplate[] templateMap;

  /**
   * Set by expandOrPopup to the document offset of the first character of the word; caret moves
   * before it or onto another line close the popup. removePopup resets it to 0.
   */
  private int anchorOffset;
  /**
   * Document range of the word the popup was opened for. acceptSelectedTemplate recomputes
   * endOffset so that text typed since opening is replaced too.
   */
  private int endOffset;
  private int startOffset;
  private TemplatePopup popup;
  private EditorPane editorPane;

  /**
   * Lets other classes in this package reach a controller's popup.
   */
  static TemplatePopup getPopup(PopupController controller) {
    return controller.popup;
  }

  /**
   * Wraps the checked ClassNotFoundException in NoClassDefFoundError, so the call can sit inside
   * an expression without a try block.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException exception) {
      throw new NoClassDefFoundError(exception.getMessage());
    }
  }

  public void caretUpdate(CaretEvent caretEvent) {
    if (!isPopupVisible()) {
      return;
    }
    // Moving the caret left of the word start closes the popup, and so does moving it to another
    // line; moves further along the same line keep it open.
    if (caretEvent.getDot() < anchorOffset) {
      removePopup();
    } else if (editorPane.getLineNumber(anchorOffset)
        != editorPane.getLineNumber(caretEvent.getDot())) {
      removePopup();
      return;
    }
  }

  public void changedUpdate(DocumentEvent e) {}

  /**
   * Each insertion or removal while the popup is open reruns the prefix match, so the selection
   * follows the word as it is edited.
   */
  public void removeUpdate(DocumentEvent e) {
    updateSelection();
  }

  public void insertUpdate(DocumentEvent e) {
    updateSelection();
  }

  public void focusLost(FocusEvent focusEvent) {
    // Temporary focus losses are ignored; only a permanent loss closes the popup.
    if (focusEvent.isTemporary()) {
      return;
    }
    removePopup();
  }

  public void focusGained(FocusEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {}

  public void mouseReleased(MouseEvent e) {}

  public void mousePressed(MouseEvent mouseEvent) {
    if (!isPopupVisible()) {
      return;
    }
    // A double click inserts the selected template and closes the popup; single clicks do nothing
    // here.
    if (mouseEvent.getClickCount() == 2) {
      acceptSelectedTemplate();
      mouseEvent.consume();
      removePopup();
    }
  }

  public void mouseClicked(MouseEvent e) {}

  public void keyReleased(KeyEvent e) {}

  public void keyPressed(KeyEvent keyEvent) {
    if (isPopupVisible()) {
      switch (keyEvent.getKeyCode()) {
        // Backspace is replayed through the pane's own keymap action for the same modifiers, so
        // the character is still deleted even though the event is consumed below. The resulting
        // document change then updates the selection.
        case KeyEvent.VK_BACK_SPACE: {
          KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, keyEvent.getModifiers());
          ActionListener backspaceAction =
              editorPane.getKeymap().getAction(stroke);
          if (backspaceAction != null) {
            String command = String.valueOf(keyEvent.getKeyCode());
            ActionEvent insertAction =
                new ActionEvent(editorPane, ActionEvent.ACTION_FIRST, command, keyEvent.getModifiers());
            backspaceAction.actionPerformed(insertAction);
          }
          break;
        }
        case KeyEvent.VK_ENTER: {
          acceptSelectedTemplate();
          removePopup();
          break;
        }
        case KeyEvent.VK_ESCAPE: {
          removePopup();
          break;
        }
        // Keys other than backspace, Enter and Escape go to the popup through captureKeyEvent.
        default: {
          popup.captureKeyEvent(keyEvent);
          break;
        }
      }
      // Every key pressed while the popup is visible is consumed, so the pane's own bindings do
      // not also act on it.
      keyEvent.consume();
    }
  }

  public void keyTyped(KeyEvent keyEvent) {
    if (!isPopupVisible()) {
      return;
    }
    char c = keyEvent.getKeyChar();
    // Delimiter characters are consumed while the popup is open, so they are not inserted and
    // cannot end or extend the word being matched.
    if (TEMPLATE_DELIMITERS.indexOf(c) != -1) {
      keyEvent.consume();
      return;
    }
    // Keys typed into the popup are forwarded to the editor and its other key listeners
    if (!(keyEvent.getSource() instanceof EditorPane)) {
      // If the key has no character, the command stays null.
      String command = null;
      if (keyEvent.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
        command = String.valueOf(keyEvent.getKeyChar());
      }
      ActionEvent insertAction =
          new ActionEvent(editorPane, ActionEvent.ACTION_FIRST, command, 0);
      Action defaultAction = editorPane.getKeymap().getDefaultAction();
      defaultAction.actionPerformed(insertAction);
      // This listener is detached while the event is passed to the pane's key listeners, so it
      // does not receive the same event again, and it is reattached afterwards.
      editorPane.removeKeyListener(this);
      EventListener[] keyListeners =
          editorPane.getListeners(
              keyListenerClass == null
                  ? (keyListenerClass =
                      loadClass("java.awt.event.KeyListener"))
                  : keyListenerClass);
      // The source is switched to the pane, so the listeners see the event as coming from the
      // editor.
      keyEvent.setSource(editorPane);
      for (int i = 0; i < keyListeners.length; ++i) {
        ((KeyListener) keyListeners[i]).keyTyped(keyEvent);
      }
      editorPane.addKeyListener(this);
      keyEvent.consume();
    }
  }

  private void acceptSelectedTemplate() {
    CodeTemplate codeTemplate = popup.getSelectedItem();
    if (codeTemplate == null) {
      return;
    }
    String delimiters = TEMPLATE_DELIMITERS;
    // The length of the text ripped at startOffset with the template delimiters sets endOffset, so
    // the replaced range covers whatever has been typed since the popup opened.
    String string = TextUtilities.ripTextAt(editorPane, startOffset, delimiters);
    endOffset = startOffset + string.length();
    expandTemplate(editorPane, codeTemplate, startOffset, endOffset);
  }

  private void updateSelection() {
    if (!isPopupVisible()) {
      return;
    }
    String delimiters = TEMPLATE_DELIMITERS;
    String word = TextUtilities.ripTextAt(editorPane, startOffset, delimiters);
    // An exact match selects that index. Otherwise the insertion point is clamped to the last
    // index, and that template is selected if its name starts with the word. Example: names [for,
    // if, while] and word "wh" give pos -3 and insertion point 2; "while" starts with "wh", so
    // index 2 is selected. In other cases the negative search result is passed on unchanged.
    int pos = Arrays.binarySearch(templateMap, word);
    if (pos < 0) {
      int closest = Math.min(-(pos) - 1, templateMap.length - 1);
      CodeTemplate selItem = templateMap[closest];
      if (word.length() > 0 && selItem.getTemplateName().startsWith(word)) {
        popup.setSelectedIndex(closest);
      } else {
        popup.setSelectedIndex(pos);
      }
    } else {
      popup.setSelectedIndex(pos);
    }
  }

  protected boolean isPopupVisible() {
    return popup != null && popup.isVisible();
  }

  /**
   * Detaches the four listeners that doPopup added and turns the pane's own popups back on. The
   * popup is then hidden and disposed, and the next doPopup builds a new one.
   */
  protected void removePopup() {
    editorPane.getDocument().removeDocumentListener(this);
    editorPane.removeKeyListener(this);
    editorPane.removeCaretListener(this);
    editorPane.removeFocusListener(this);
    editorPane.setPopupEnabled(true);
    anchorOffset = 0;
    popup.setVisible(false);
    popup.dispose();
  }

  protected void doPopup(EditorPane editorPane, int startOffset, int endOffset, int index)
      throws BadLocationException {
    // The popup is created before the listeners are attached, and every handler first checks
    // isPopupVisible.
    popup = new TemplatePopup(editorPane, this, templateSet);
    this.startOffset = startOffset;
    this.endOffset = endOffset;
    // Turns off the pane's other popups while this one is open; removePopup turns them back on.
    editorPane.setPopupEnabled(false);
    editorPane.addFocusListener(this);
    editorPane.addCaretListener(this);
    editorPane.addKeyListener(this);
    editorPane.getDocument().addDocumentListener(this);
    TextUI textUI = editorPane.getUI();
    // The bounds are in screen coordinates: x and y come from the word start, the width from the
    // word's pixel span, and the height is one font line. Example: a start at x=40 and an end at
    // x=64 give a width of 24.
    Rectangle startRect = textUI.modelToView(editorPane, startOffset);
    Rectangle endRect = textUI.modelToView(editorPane, endOffset);
    Point point = new Point(startRect.x, startRect.y);
    SwingUtilities.convertPointToScreen(point, editorPane);
    Rectangle bounds =
        new Rectangle(
            point.x, point.y, endRect.x - startRect.x, editorPane.getFontHeight());
    DefaultListModel model = new DefaultListModel();
    for (int i = 0; i < templateMap.length; ++i) {
      model.addElement(templateMap[i]);
    }
    popup.setHostFont(editorPane.getFont());
    popup.setListModel(model);
    // The initial selection index is queued with invokeLater instead of being set directly, so it
    // is applied on a later pass of the event queue.
    Runnable task = new SelectIndexTask(this, index);
    SwingUtilities.invokeLater(task);
    popup.show(bounds);
  }

  /**
   * Replaces the text between insStart and insEnd with the template's expansion, indenting
   * continuation lines to the current line's indent; '|' marks the caret, '\|' a literal bar.
   */
  protected void expandTemplate(EditorPane pane, CodeTemplate template, int insStart, int insEnd) {
    try {
      Document doc = pane.getDocument();
      Element map = doc.getDefaultRootElement();
      Element lineElement =
          map.getElement(
              map.getElementIndex(insStart));
      // The whole line containing insStart is read, including its line end, to find where the
      // line's indentation ends.
      int start = lineElement.getStartOffset();
      int end = lineElement.getEndOffset();
      Segment segment = new Segment();
      doc.getText(start, end - start, segment);
      int tabsize = EditorManager.getTabSize();
      int indent = -1;
      for (int i = segment.offset; i < (segment.offset + (end - start)); ++i) {
        char ch = segment.array[i];
        switch (ch) {
          case ' ':
          case '\t':
            {
              break;
            }
          default:
            {
              indent = (i - segment.offset) + start;
              break;
            }
        }
        if (indent != -1) {
          break;
        }
      }
      // indent is still -1 only when the line has no character other than spaces and tabs, not
      // even a line end; the insertion point is then used instead.
      if (indent == -1) {
        indent = insStart;
      }
      indent = (indent - start);
      // getTabbedTextPosition with the tab size turns the line offset into a column. That many
      // spaces form spaceStr, which is appended after each newline when tab characters are off.
      int startColumn = TextUtilities.getTabbedTextPosition(segment, tabsize, indent);
      int caretXPos = startColumn;
      char[] spaces = new char[caretXPos];
      for (int i = 0; i < caretXPos; i++) {
        spaces[i] = ' ';
      }
      String spaceStr = new String(spaces);
      Node project = Browser.getActiveBrowser().getActiveProject();
      boolean braceStyleDiffLine = false;
      if (project != null) {
        String braceStyle = project.getProperty("BraceStyle");

        if (braceStyle != null && braceStyle.equals("1")) {
          braceStyleDiffLine = true;
        }
      }
      // Everything from removing the typed word to the last insertion is in one undo group, so a
      // single undo reverts the whole expansion.
      pane.startUndoGroup();

      if (insEnd - insStart > 0) {
        doc.remove(insStart, insEnd - insStart);
      }
      String expanded = template.getExpandedString();

      // Stock templates are formatted by TemplateManager before the text is split; other templates
      // are inserted as written.
      if (TemplateManager.isStockTemplate(template.getTemplateName())) {
        expanded = TemplateManager.formatTemplateString(expanded);
      }
      char[] c = expanded.toCharArray();

      // prevStart marks the start of template text not yet inserted. Each newline, escaped bar or
      // bare bar writes that pending run to the document at insStart, and insStart then advances
      // by the length written.
      int prevStart = 0;
      int caretPos = -1;

      for (int pos = 0; pos < c.length; ++pos) {
        switch (c[pos]) {
          case '\n':
            {
              // The run is copied up to and including the newline, so the newline is inserted with
              // it.
              char tmp[] = new char[pos - prevStart + 1];
              System.arraycopy(c, prevStart, tmp, 0, pos - prevStart + 1);

              String insStr = new String(tmp);
              // When tab characters are on, the indent is spaceStr's width plus the template's own
              // leading spaces on the next line, written as tabs and then spaces, and those
              // template spaces are skipped. Example: tab size 4, a spaceStr of 4 and 6 leading
              // spaces give 10, written as two tabs and two spaces.
              if (EditorManager.isBooleanOptionValue("useTabChar")) {

                int charCount = spaceStr.length();
                pos++;
                int startPos = pos;
                for (; pos < c.length; pos++) {
                  if (c[pos] != ' ') {
                    charCount += pos - startPos;
                    break;
                  }
                }
                // Steps back one so that the loop's increment lands on the first non-space
                // character. If only spaces remain in the template, they are neither counted nor
                // inserted.
                pos--;

                if (charCount > 0) {
                  char tmpIns[] = new char[charCount];
                  int idx = 0;
                  int tabs = charCount / tabsize;
                  for (int j = 0; j < tabs; j++) {
                    tmpIns[idx++] = '\t';
                  }
                  tabs = charCount % tabsize;
                  for (int j = 0; j < tabs; j++) {
                    tmpIns[idx++] = ' ';
                  }
                  String indentStr = new String(tmpIns, 0, idx);
                  insStr += indentStr;
                }
              } else {
                // When tabs are off, the fixed space indent is appended, and the template's own
                // leading spaces stay in the text that follows.
                insStr += spaceStr;
              }
              doc.insertString(insStart, insStr, null);
              insStart += insStr.length();
              prevStart = pos + 1;
              continue;
            }
          case '\\':
            // A backslash matters only before a bar: the pending text plus a literal bar is
            // written, and the backslash is dropped. A backslash before anything else stays in the
            // pending run.
            if ((pos + 1 < c.length) && (c[pos + 1] == '|')) {
              String insStr = new String(c, prevStart, pos - prevStart);
              insStr += '|';

              doc.insertString(insStart, insStr, null);

              insStart += insStr.length();
              // The '|' has already been written to the document, so skip it in the next iteration.
              pos++;
              prevStart = pos + 1;
            }
            continue;
          // At a bare bar, the pending text is written, the bar is dropped and the caret target is
          // set just after the text. If there are several bare bars, the last one wins.
          case '|':
            {
              String insStr = new String(c, prevStart, pos - prevStart);

              doc.insertString(insStart, insStr, null);

              insStart += insStr.length();
              caretPos = insStart;
              prevStart = pos + 1;
              continue;
            }
        }
      }

      // Writes any text left after the last newline or bar.
      if (prevStart < c.length) {
        doc.insertString(insStart, new String(c, prevStart, c.length - prevStart), null);
      }
      // Without a bare bar, the caret stays wherever the document edits left it.
      if (caretPos != -1) {
        pane.setCaretPosition(caretPos);
      }
      pane.endUndoGroup();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /** Expands the word at the caret if it names a template, otherwise shows the template popup. */
  void expandOrPopup(EditorPane editorPane) {
    this.editorPane = editorPane;
    try {
      Document doc = editorPane.getDocument();
      Element map = doc.getDefaultRootElement();
      int caretPos = editorPane.getCaretPosition();
      // anchorOffset starts at the caret and moves back one for each character the backward scan
      // passes, ending on the word's first character.
      anchorOffset = caretPos;
      Element lineElement =
          map.getElement(
              map.getElementIndex(caretPos));
      int start = lineElement.getStartOffset();
      int end = lineElement.getEndOffset();
      Segment segment = new Segment();
      doc.getText(start, end - start, segment);
      String delimiters = TEMPLATE_DELIMITERS;
      int offset = segment.offset;
      int count = segment.offset + segment.count;
      // index is the caret's position inside segment.array. offset and count are narrowed to the
      // word's bounds by scanning back and forward to the nearest delimiter. Example: in "  for x"
      // with the caret between "fo" and "r", the scans stop at the spaces on either side and the
      // word is "for".
      int index = caretPos - start + segment.offset;
      for (int i = index - 1; i >= offset; --i) {
        char ch = segment.array[i];
        if (delimiters.indexOf(ch) >= 0) {
          offset = i + 1;
          break;
        } else {
          anchorOffset--;
        }
      }
      for (int i = index; i < count; ++i) {
        char ch = segment.array[i];
        if (delimiters.indexOf(ch) >= 0) {
          count = i;
          break;
        }
      }
      String word = new String(segment.array, offset, count - offset);
      int pos = Arrays.binarySearch(templateMap, word);
      // An exact name match is expanded at once, with no popup, replacing the word's document
      // range.
      if (pos >= 0) {
        expandTemplate(
            editorPane,
            templateMap[pos],
            (offset - segment.offset) + start,
            (count - segment.offset) + start);
      } else {
        // Otherwise the popup opens with the nearest template preselected if the word is a prefix
        // of its name; if not, the negative search result is passed on as the index.
        int insertionPoint = -(pos) - 1;
        int closest = Math.min(insertionPoint, templateMap.length - 1);
        CodeTemplate selItem = templateMap[closest];
        if (word.length() > 0 && selItem.getTemplateName().startsWith(word)) {
          pos = closest;
        }
        doPopup(
            editorPane,
            (offset - segment.offset) + start,
            (count - segment.offset) + start,
            pos);
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Each popup is given templateSet, but the template array comes from the static
   * TemplateSet.getTemplates rather than from the set passed in.
   */
  PopupController(TemplateSet templateSet) {
    this.templateSet = templateSet;
    templateMap = TemplateSet.getTemplates();
  }
}
