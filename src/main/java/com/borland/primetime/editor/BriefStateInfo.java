package com.borland.primetime.editor;

/**
 * Per-pane Brief mode state, with modal selection on and a flag for ignoring the current key.
 */
public class BriefStateInfo extends ModalKeymap.ModeStateInfo {

   // for displaying messages
   private EditorPane editorPane;
   // if true, ignore the current key event
   private boolean keyIgnored;
   // keys for the modal states
   public static final int ALT_L=1;
   /**
    * The mode keys are distinct bits: 1, 2, 4, 8.
    */
   public static final int ALT_C=2;
   public static final int ALT_A=4;
   public static final int ALT_M=8;

   /**
    * Only a single mode value gets a label. 0 or a combination such as ALT_L|ALT_C (3) shows a
    * single space instead.
    */
   public void setMode(int mode) {
      super.setMode(mode);
      String msg;
      switch (mode) {
         case ALT_L :
            msg = new String("Alt-L");
            break;
         case ALT_A :
            msg = new String("Alt-A");
            break;
         case ALT_M :
            msg = new String("Alt-M");
            break;
         case ALT_C :
            msg = new String("Alt-C");
            break;
         default : msg = new String(" ");
      }
      EditorManager.showStatusMessage(editorPane, msg, false,false);
   }
   /**
    * Returns whether or not we are ignoring a key typed
    *
    * @return true if we are ignoring the current key
    */

   public boolean ignoringKey() {
      return keyIgnored;
   }

   /**
    * Set the ignore key flag
    *
    * @param set true if we should ignore the current key
    */

   public void setIgnoringKey(boolean set) {
      keyIgnored = set;
   }

   /**
    * Construct.  Keys are not ignored and the selection is modal.
    */
   public BriefStateInfo(EditorPane editorPane) {
      super(editorPane);
      this.editorPane = editorPane;
      keyIgnored = false;
      hasModalSelection = true;
   }
}
