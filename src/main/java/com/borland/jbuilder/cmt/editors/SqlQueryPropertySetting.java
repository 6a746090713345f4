/*
 * Property setting that carries an optional SQL resource string alongside its generated source.
 * After the inherited setValueSource runs, a non-null resource string replaces the text of the
 * second argument of the constructor call found in the first method-call argument. The three
 * constructors store the resource string, and setSqlResourceString changes it for later
 * setValueSource calls.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.cmt.jb.JbMethodCall;
import com.borland.jbuilder.cmt.jb.JbPropertySetting;
import com.borland.jbuilder.cmt.jb.JbSubcomponent;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotNew;

class SqlQueryPropertySetting extends JbPropertySetting {
   String sqlResource;
   static final String QUERY_PROPERTY_SET_NAME = "QryPropSet";

   public void setValueSource(String source) {
      super.setValueSource(source);

      // A failure while rewriting is printed and swallowed, leaving the source as the inherited
      // call set it. A call with no arguments, no constructor expression or fewer than two
      // constructor arguments is left untouched.
      try {
         if (this.sqlResource != null) {
            // Puts the resource text in place of the second argument of the generated constructor call.
            CmtValue[] arguments = this.getMethodCall().getArguments();
            if (arguments.length > 0) {
               JotNew newExpression = arguments[0].getExpression().getNew();
               if (newExpression != null) {
                  JotExpression[] constructorArguments = newExpression.getArguments();
                  if (constructorArguments.length >= 2) {
                     constructorArguments[1].setText(this.sqlResource);
                  }
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public Object getValue() {
      return super.getValue();
   }

   public void setSqlResourceString(String sqlResource) {
      this.sqlResource = sqlResource;
   }

   public String getSqlResourceString() {
      return this.sqlResource;
   }

   SqlQueryPropertySetting(JbSubcomponent subcomponent, CmtProperty property, JbMethodCall call, String sqlResource) {
      super(subcomponent, property, call);
      this.sqlResource = sqlResource;
      if (call != null && call.getJotMethodCall() != null) {
      }

   }

   SqlQueryPropertySetting(JbSubcomponent subcomponent, CmtProperty property, String sqlResource) {
      super(subcomponent, property);
      this.sqlResource = sqlResource;
   }

   /**
    * Takes the subcomponent, property and method call from an existing setting, so that setting
    * can be rewrapped with a resource string.
    */
   SqlQueryPropertySetting(JbPropertySetting setting, String sqlResource) {
      super((JbSubcomponent)setting.getSubcomponent(), setting.getProperty(), setting.getMethodCall());
      this.sqlResource = sqlResource;
   }
}
