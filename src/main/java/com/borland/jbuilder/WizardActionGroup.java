/*
 * Action group whose update, after the normal group update, calls initOpenTool on BeanInsight and
 * on MigrationTool with the byte arguments 4 and 1 on every call.
 */
package com.borland.jbuilder;

import com.borland.jbuilder.wizard.jbx.BeanInsight;
import com.borland.jbuilder.wizard.migration.MigrationTool;
import com.borland.primetime.actions.ActionGroup;

class WizardActionGroup extends ActionGroup {
   WizardActionGroup(String name, char mnemonic, boolean popup) {
      super(name, mnemonic, popup);
   }

   public void update(Object source) {
      super.update(source);
      BeanInsight.initOpenTool((byte)4, (byte)1);
      MigrationTool.initOpenTool((byte)4, (byte)1);
   }
}
