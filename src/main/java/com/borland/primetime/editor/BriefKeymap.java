package com.borland.primetime.editor;

import javax.swing.text.Keymap;

/**
 * Keymap for the Brief editor emulation.
 */

public class BriefKeymap extends ModalKeymap {

   // copy mode switch, shared by all Brief keymaps
   private static int copyMode = 0;

   public BriefKeymap(String nm, Keymap parent) 
   {
	   super(nm, parent); 
	   // copyMode is static, so creating any BriefKeymap clears the switch for every Brief keymap.
	   copyMode = 0;
   }
   /**
    * Creates the ModeStateInfo object associated with this keymap.
    *
    * @return mode state information.
    */
   public ModeStateInfo createStateInfo(EditorPane editorPane) 
   { 
   	   // Each editor pane gets its own state object.
   	   return new BriefStateInfo(editorPane); 
   }
   /**
    * Returns the current state of the copy switch.
    *
    * @return the copy mode.
    */
   public int getCopyMode() { return copyMode; }
   /**
    * Sets the internal copy switch.
    *
    * @param mode the new copy mode.
    */
   public void setCopyMode(int mode) { copyMode = mode; }
}
