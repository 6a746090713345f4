package com.borland.jbuilder.insight.java;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TrackingKeymap.TrackingAction;
import com.borland.primetime.ide.KeymapManager;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/**
 * AbstractJavaInsightKeymap represents a base implementation for JavaInsigthKeymap implementations.
 *
 */
public abstract class AbstractJavaInsightKeymap implements JavaInsightKeymap {
	// configuration panel for key assignments.
	protected JPanel propertiesPanel;

	/**
	 * abstract method that returns the name that is displayed in the keymap panel of the option settings.
	 */
	public abstract String getDisplayName();

	/**
	 * abstract method that returns short description which is used as the title of the keymap panel of the option settings.
	 */
	public abstract String getShortDescription();

	/**
	 * called when "Default" button is pressed in the option settings panel.
	 */
	public void defaultButtonAction() {
	}

	/**
	 * called when the property editor pane for this keymap is exited.
	 * If the validate boolean is set, then this method must validate that all keystrokes
	 * are unique.  If false is returned, the property editor pane is not dismissed.
	 * @param validate true when keymap is about to lose focus.
	 * @return boolean	true if the keystroke assignments are valid or if the
	 * 					keystroke assignments can be modified by this JavaInsightKeymap implementation.
	 */
	public boolean stopEditing(boolean validate) {
		// Always accepts, so the pane can be dismissed. Implementations that let keystrokes be
		// edited override this to refuse duplicates.
		return true;
	}

	/**
	 * called when the property editor pane for this keymap is active.
	 * This method is used to display and edit keymaps that can be customized.
	 */
	public void startEditing() {
	}

	/**
	 * returns the property editor pane for this keymap.
	 */
	public JPanel getInformationPanel() {
		// The panel is created on first request and cached, so every later call returns the same
		// instance.
		if (propertiesPanel == null) {
			propertiesPanel = createInformationPanel();
		}
		return propertiesPanel;
	}

	/**
	 * creates the property editor pane for this keymap.
	 * @returns JPanel The basic property editor panel.
	 */
	protected JPanel createInformationPanel() {
		return new SimpleKeymapSettingsPanel(this);
	}

	/**
	 * unbinds the dynamic keymap shortcuts for all keymaps.
	 */
	public void unregisterJavaInsightKeyStrokes() {
		// Every registered keymap is visited. Names for which the editor has no keymap are
		// skipped.
		String[] mapNames = KeymapManager.getRegisteredKeymapNames();
		for (int i = 0; i < mapNames.length; i++) {
			Keymap km = EditorManager.getKeymap(mapNames[i]);
			if (km != null) {
				unbindKeyStrokeIfBound(km, this.getMembersKeystroke(), JavaInsightActions.ACTION_InsightInvokeMembers);
				unbindKeyStrokeIfBound(km, this.getParametersKeystroke(), JavaInsightActions.ACTION_InsightInvokeParameters);
				unbindKeyStrokeIfBound(km, this.getPackageKeystroke(), JavaInsightActions.ACTION_InsightInvokeClass);
				unbindKeyStrokeIfBound(km, this.getSymbolKeystroke(), JavaInsightActions.ACTION_InsightInvokeSymbol);
			}
		}
	}

  /**
   * registers the dynamic keymap shortcuts for all keymaps if those key strokes are not assigned.
   */
	public void registerJavaInsightKeyStrokes() {
		// A keystroke is bound only where it is free in that keymap, so bindings already present
		// are never overwritten.
		String[] mapNames = KeymapManager.getRegisteredKeymapNames();
		for (int i = 0; i < mapNames.length; i++) {
			Keymap km = EditorManager.getKeymap(mapNames[i]);
			if (km != null) {
				bindKeyStrokeIfUnbound(km, this.getMembersKeystroke(), JavaInsightActions.ACTION_InsightInvokeMembers);
				bindKeyStrokeIfUnbound(km, this.getParametersKeystroke(), JavaInsightActions.ACTION_InsightInvokeParameters);
				bindKeyStrokeIfUnbound(km, this.getPackageKeystroke(), JavaInsightActions.ACTION_InsightInvokeClass);
				bindKeyStrokeIfUnbound(km, this.getSymbolKeystroke(), JavaInsightActions.ACTION_InsightInvokeSymbol);
			}
		}
	}

	/**
	 * binds the dynamic keymap shortcut to the specified action if the the keystroke is
	 * not already bound to another action.
	 * @param km Keymap The keymap that contains the keymap bindings to be checked.
	 * @param ks KeyStroke The key stroke to check.
	 * @param ac Action The action that is associated with this keystroke.
	 * @returns boolean True if the keyStroke was bound to the specified action.
	 */
	static boolean bindKeyStrokeIfUnbound(Keymap km, KeyStroke ks, Action ac) {
		boolean actionAssigned = false;
		if (km.getAction(ks) == null) {
			km.addActionForKeyStroke(ks, ac);
			actionAssigned = true;
		}
		return actionAssigned;
	}

	/**
	 * unbinds the dynamic keymap shortcut associated with the specified action from
	 * the keymap.
	 * @param km Keymap The keymap that contains the keymap bindings to be checked.
	 * @param ks KeyStroke The key stroke to check.
	 * @param ac Action The action that is associated with this keystroke.
	 * @returns boolean True if the keyStroke was unbound from the specified action.
	 */
	static boolean unbindKeyStrokeIfBound(Keymap km, KeyStroke ks, Action ac) {
		boolean actionUnAssigned = false;
		Action origAction = km.getAction(ks);
		// Only bindings that point at this action are removed. It may be bound directly or wrapped
		// in a TrackingAction. A keystroke since bound to any other action is left in place.
		if (origAction == ac) {
			km.removeKeyStrokeBinding(ks);
			actionUnAssigned = true;
		} else if ((origAction instanceof TrackingAction) && (((TrackingAction)origAction).getAction() == ac)) {
			km.removeKeyStrokeBinding(ks);
			actionUnAssigned = true;
		}
		return actionUnAssigned;
	}

	/**
	 * optional method.  Returns a long description of the the keystroke preferences in this pane.
	 * @returns String The long description or help text.
	 */
	public String getLongDescription() {
		return "";
	}

	/**
	 * abstract method that returns the current keystroke for the Invoke Symbol Insight operation.
	 */
	public abstract KeyStroke getSymbolKeystroke();

	/**
	 * abstract method that returns the current keystroke for the Invoke Package Browser operation.
	 */
	public abstract KeyStroke getPackageKeystroke();

	/**
	 * abstract method that returns the current keystroke for the Invoke Parameter Insight operation.
	 */
	public abstract KeyStroke getParametersKeystroke();

	/**
	 * abstract method that returns the current keystroke for the Invoke Member Insight operation.
	 */
	public abstract KeyStroke getMembersKeystroke();

	/**
	 * Protected constructor.  Registers the keymap base class with the JavaInsightKeymapManager.
	 */
	protected AbstractJavaInsightKeymap() {
	    // Every instance is handed to the manager during construction, before the subclass
	    // constructor body has run.
	    JavaInsightKeymapManager.getInstance().registerKeymap(this);
	}
}
