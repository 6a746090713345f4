/*
 * Exposes a static field of a JDI reference type as a debugger variable, reading and writing it
 * through the declaring type. Failures are never thrown to the caller: getValue wraps them in an
 * ErrorValue, setValue returns a message string, and null from setValue means the write succeeded.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.ClassNotLoadedException;
import com.sun.jdi.ClassType;
import com.sun.jdi.Field;
import com.sun.jdi.InvalidTypeException;
import com.sun.jdi.ObjectCollectedException;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.Type;
import com.sun.jdi.VMMismatchException;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

public class StaticFieldVariable implements Variable {
   private Field field;
   private ReferenceType declaringType;

   public VirtualMachine virtualMachine() {
      return declaringType.virtualMachine();
   }

   public Value getValue() {
      try {
         return declaringType.getValue(field);
      } catch(ObjectCollectedException e) {
         // A collected declaring type gets its own message; any other failure shows the exception
         // text.
         return new ErrorValue(ResourceStrings.getString(223));
      } catch(Exception e) {
         return new ErrorValue(e.toString());
      }
   }

   public String setValue(Value value) {
      try {
         // Only a ClassType allows static fields to be set, so other reference types get the same
         // message as an illegal argument.
         if (declaringType instanceof ClassType) {
            ((ClassType)declaringType).setValue(field, value);
            return null;
         } else {
            return ResourceStrings.getString(218);
         }
      } catch(IllegalArgumentException e) {
         return ResourceStrings.getString(218);
      } catch(ClassNotLoadedException e) {
         return ResourceStrings.getString(116);
      } catch(InvalidTypeException e) {
         return ResourceStrings.getString(210);
      } catch(ObjectCollectedException e) {
         return ResourceStrings.getString(225);
      } catch(VMMismatchException e) {
         return ResourceStrings.getString(93);
      }
   }

   public Type getType() {
      try {
         return field.type();
      } catch(ClassNotLoadedException e) {
         // Null means the field's type has not been loaded in the target machine.
         return null;
      }
   }

   public String getDescription() {
      return field.name() + ": " + field.typeName();
   }

   public String getKind() {
      return ResourceStrings.getString(383);
   }

   public Field getField() {
      return field;
   }

   public StaticFieldVariable(ReferenceType declaringType, Field field) {
      super();
      this.declaringType = declaringType;
      this.field = field;
   }
}
