/*
 * Represents an array-creation expression, made of an element type and one size expression per
 * dimension. `attr` types the node by wrapping the element type once per dimension and checks the
 * result against the expected type. `gen` either emits the array-creation instruction directly or,
 * in expression-evaluation mode, calls a helper method with the type signature and an int array
 * holding the sizes.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.ArrayTyp;
import com.borland.compiler.symtab.ClassFile;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

public class NewArray
   extends AST
{

   public AST[]   dims;
   public AST elemtyp;

  Typ attr(final Env env, final int pkind, final Typ pt) {
		// Each size expression is checked against int, and each adds one array level; for example,
		// element type int with two dims gives `int[][]`.
		if (Attr.checkKind(pos, 20, pkind)) {
			typ = Attr.checkElemType(elemtyp.pos, env, elemtyp.attr(env, Attr.TYP,
					Predef.anyTyp));

			for (int i = 0; i < dims.length; i++) {
				dims[i].attr(env, 20, Proj.cur.intTyp);
				typ = ArrayTyp.make(typ);
			}

			typ = Attr.checkType(pos, typ, pt);

		} else
			typ = Predef.errTyp;

		return typ;

	}

   static CodeItem genArray(final Typ typ, final int dimension) {

		int code;
		final Typ elemtyp = ((ArrayTyp) typ).elemtyp;

		code = arrayTypeCode(elemtyp.tag);
		
      // Code 0, or code 1 with a single dimension, uses anewarray on the element type. Code 1 with
      // two dimensions uses multianewarray, whose stack change is 1 - 2 = -1: both sizes are
      // popped and the array is pushed. Primitive codes use newarray.
      if (code == 0 || (code == 1 && dimension == 1)) {
         // anewarray
         CodeGen.emitop2(anewarray, CodeGen.typeIndex(elemtyp));
      } else if (code == 1) {         
         // multianewarray
         CodeGen.emitopStack(multianewarray, 1 - dimension);
         CodeGen.emit2(CodeGen.typeIndex(typ));
         CodeGen.emit1(dimension);
      } else CodeGen.emitop1(newarray, code);
      return CodeItem.stackItem;
   }


   // maps an element type tag to its newarray type code; 0 and 1 mark reference element types
   static int arrayTypeCode(int tag) {
      switch(tag) {
         case 2  : return T_BYTE; 
         case 4  : return T_CHAR; 
         case 5  : return T_SHORT; 
         case 6  : return T_INT; 
         case 7  : return T_LONG; 
         case 8  : return T_FLOAT; 
         case 9  : return T_DOUBLE; 
         case 10 : return T_BOOLEAN; 
         case 11 : return 0; 
         case 13 : return 1; 
         default : throw new InternalError(Messages.get(6)+tag); 
      }
   }

   CodeItem gen() {   
      if (Proj.cur.switches.evalExpr) {
         CodeItem restart = 
           Emitter.obtain(pos,1).memberItem(pos,Gen.helperMethod(Gen.newArrayHelper));            
         Gen.pushSig(ClassFile.typeSig(elemtyp.typ, false));
         ConstItem.pushInt(dims.length);
         genArray(ArrayTyp.make(Proj.cur.intTyp), 1);
         for (int i = 0; i < dims.length; i++) {
            // dup
            CodeGen.emitop(dup);
            ConstItem.pushInt(i);
            dims[i].genStore(); 
            CodeItem.stackItem.toIndexed().store(Proj.cur.intTyp);
         }
         restart.invoke();
         return CodeItem.stackItem;
      } else {
         for (int i = 0; i < dims.length; i++)
            dims[i].genStore();
         return genArray(typ, dims.length);
      }
   }
      
   void print(int prec) {
      Printer.openPrec(prec, 10);
      System.out.print("new ");
      elemtyp.print(11);
      System.out.print("[]");
   }
   
   NewArray(int p, AST elemtyp, ASTS des) {
   	super(p, NEWARRAY);
      this.elemtyp = elemtyp;
      // The dimension list is shrunk into a plain array when the node is built.
      dims = des.shrink();
   }
   
}
