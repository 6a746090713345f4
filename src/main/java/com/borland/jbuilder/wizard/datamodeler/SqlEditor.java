/*
 * An SQL editor pane that, once its text is edited by the user, switches on a ControlValidator and
 * keeps it on until the statement panel accepts the SQL through applySql. The updating flag marks
 * that pending state. Programmatic setText calls bypass the flag so they don't start validation.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.jbuilder.editor.SQLEditorKit;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SqlEditor extends EditorPane implements DocumentListener, Validation {
  private boolean updating = false;
  private PanelStatement statement;
  private JRootPane rootPane = null;
  private JComponent[] exemptComponents = new JComponent[0];
  private ControlValidator validator = null;

  void validateInput() {
    // Nothing happens until setRootPane has been called; the validator is built lazily once and
    // then reused.
    if (this.rootPane != null) {
      if (!this.updating) {
        this.updating = true;
        if (this.validator == null) {
          this.validator = new ControlValidator(this.rootPane,
              this,
              this,
              this.exemptComponents);
        }
        this.validator.activate();
      }
    }

  }

  protected void processKeyEvent(KeyEvent e) {
    // While validation is pending, Alt-modified keys are marked consumed before normal processing.
    if (updating) {
      if (e.isAltDown()) {
        e.consume();
      }
    }
    super.processKeyEvent(e);
  }

  public void insertUpdate(DocumentEvent e) {
    this.validateInput();
  }

  public void removeUpdate(DocumentEvent e) {
    this.validateInput();
  }

  public void changedUpdate(DocumentEvent e) {
    this.validateInput();
  }

  public boolean isDataValid() {
    this.validator.deactivate();
    // The validator is switched off during applySql and back on only if the SQL is rejected;
    // success ends the pending state.
    boolean result = this.statement.applySql();
    if (result) {
      this.updating = false;
    } else {
      this.validator.activate();
    }
    return result;
  }

  public void setText(String text) {
    boolean oldUpdating = this.updating;
    if (this.updating) {
      validator.deactivate();
    } else {
      // Raising the flag makes the document events fired by super.setText return early from
      // validateInput.
      this.updating = true;
    }
    super.setText(text);
    this.updating = oldUpdating;
    if (this.updating) {
      validator.activate();
    }
    this.revalidate();
  }

  public void setRootPane(JRootPane rootPane) {
    this.rootPane = rootPane;
  }

  // Assigns the statement panel of the given editor and returns it.
  static PanelStatement setStatement(SqlEditor editor, PanelStatement statement) {
    editor.statement = statement;
    return statement;
  }

  public SqlEditor(PanelStatement panel, PanelStatement statement) {
    super();
    EditorManager.configureEditor(this, EditorManager.getEditorKit(SQLEditorKit.class));
    this.statement = statement;
    this.getDocument().addDocumentListener(this);
    // Needed so processKeyEvent receives key events.
    this.enableEvents(AWTEvent.KEY_EVENT_MASK);
  }
}
