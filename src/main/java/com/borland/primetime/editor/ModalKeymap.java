package com.borland.primetime.editor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/**
 * An extension of <code>TrackingKeymap</code> that allows multiple keymaps
 * to strung together at a time.
 *
 */
public class ModalKeymap extends TrackingKeymap
{
    public ModalKeymap(String name, Keymap parent)
    {
        super(name,parent);
    }

    protected boolean dispatchAction(EditorPane p, KeyEvent e, Action a)
    {
        if (a != null)
        {
            String keyChar = null;
            // protect against KeyChar variable
            if(e.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
                keyChar = String.valueOf(e.getKeyChar());
            a.actionPerformed(new ActionEvent(p, ActionEvent.ACTION_PERFORMED,
                                              keyChar,
                                              e.getModifiers()));
            // Consumed so the event is not processed further once an action ran.
            e.consume();
            return true;
        }
        return false;
    }

    protected Action getActionForKeyStroke(int mode, KeyEvent e)
    {
        Action a = null;

        KeyStroke ks = KeyStroke.getKeyStrokeForEvent(e);
        Keymap k =  getKeymapForMode(mode);

        // no keymap? bah.
        // use the default one using local variable
        if(k == null) k = this;

        a = k.getAction(ks);
        // The default action applies only to typed keys, so pressed and released events never
        // reach it.
        if ((a == null) && (e.getID() == KeyEvent.KEY_TYPED)) {
            a = k.getDefaultAction();
        }

        return a;
    }

    /**
     * Submit a key event for processing.
     * This allows different modes to attached to an editor pane to
     * be active at the same time (including the default mode.
     * Each of the modes has it's own keymap.
     * @param p The editor pane to be processed.
     * @param e The <code>KeyEvent</code> that has to be processed.
     */
    public void processKeyEvent(EditorPane p, KeyEvent e)
    {
        boolean inserted = false;
        Action a = null;
        ModeStateInfo msi = p.getKeymapStateInfo();
        int mode= msi.mode;

        switch(e.getID())
        {
        case KeyEvent.KEY_TYPED:
            // Skipped when the matching press already ran an action, so one keystroke does not act
            // twice.
            if(!msi.processedKeyPressed)
            {
                a = getActionForKeyStroke(mode, e);
                inserted = dispatchAction(p,e,a);
            }
            break;
        case KeyEvent.KEY_PRESSED:
            a = getActionForKeyStroke(mode, e);
            inserted = dispatchAction(p,e,a);
            // Records whether the press ran an action. The typed and released events of the same
            // keystroke check it.
            msi.processedKeyPressed = inserted;
            break;
        case KeyEvent.KEY_RELEASED:
            if(!msi.processedKeyPressed)
            {
                // When the press was handled, no action is looked up, so dispatch returns false
                // and the release is left unconsumed.
                a = getActionForKeyStroke(mode, e);
            }
            inserted = dispatchAction(p,e,a);
            break;
        }

        // revert mode to default mode.
        if( (mode != ModeStateInfo.DEFAULT) && inserted )
        {
            // A non-default mode lasts for exactly one handled key event, then the pane returns to
            // the default mode.
            msi.mode = ModeStateInfo.DEFAULT;
        }
    }

    public ModeStateInfo createStateInfo(EditorPane epane)
    {
        return new ModeStateInfo(epane);
    }

    /**
     * Gets the currently registered keymap for the mode.
     * @param mode one of the {@link ModeStateInfo} mode constants
     * @return The keymap registered for the mode, null if none available
     */
    public Keymap getKeymapForMode(int mode)
    {
        Keymap result = null;
        // Keys are boxed mode values, and equal values match. A mode with nothing registered
        // returns null.
        result = (Keymap)modeKeymaps.get(new Integer(mode));
        return result;
    }

    /**
     * Registers keymaps.
     * @param keyMap The Keymap to be registered to mode.
     * @param mode the mode to be associated to the keymap, one of the {@link ModeStateInfo} mode constants.
     */
    public void registerKeymapForMode(Keymap keyMap, int mode)
    {
        // Registering the same mode again replaces the earlier keymap.
        modeKeymaps.put(new Integer(mode),keyMap);
    }

    protected Map modeKeymaps = new java.util.HashMap();

    /**
     * Represents the <code>default</code> mode.
     */
    public static final int DEFAULT = ModeStateInfo.DEFAULT;

    /**
     * Editor pane's pane specific state information.
     * It contains the pane specific information such as
     * the mode and the selection.
     * @see com.borland.primetime.editor.TrackingKeymap.
     * @see com.borland.primetime.editor.ModalKeymap.
     *
     */
    public static class ModeStateInfo {

        /**Represents the <code>default</code> mode.*/
        public static final int DEFAULT = 0;

        public static final int LINE_SELECTION = 1;

        public static final int COLUMN_SELECTION = 2;

        public static final int CHAR_SELECTION = 4;

        /**
         * Equals 8.
         */
        public static final int INC_CHAR_SELECTION = CHAR_SELECTION + 4;

        public ModeStateInfo(EditorPane p)
        {
            super();
            this.editor = p;
            hasModalSelection = false;
        }

        public void setMode(int mode)
        {
            this.mode = mode;
        }

        public int getMode()
        {
            return this.mode;
        }

        /**
         * The current keymap mode of the pane.
         */
        public int mode = ModeStateInfo.DEFAULT;

        /**Flag for pane that indicates the status of the first keypress.*/
        public boolean processedKeyPressed = false;

        /**EditorPane association for this state info.*/
        protected EditorPane editor;

        /**Flag that indicates whether there is an existing selection*/
        public boolean hasModalSelection = false;
    }
}
