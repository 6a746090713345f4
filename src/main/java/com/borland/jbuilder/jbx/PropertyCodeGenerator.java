/*
 * Edits the in-memory source model of a Java file's public class to add, remove, retype or rename
 * a JavaBeans-style property: a field plus reader and writer methods, optionally bound or
 * constrained. Each operation looks up the file through the context's package manager and takes a
 * snapshot of the class's declared methods and fields. New members are inserted after the last
 * entry of that snapshot. To find an existing member, it builds a probe member with the expected
 * signature, asks PageTabs to locate the match in the snapshot, and in the change, remove and
 * inline paths deletes the probe again. addProperty, removeProperty, changePropertyName,
 * changePropertyType and applyAccessorMode each end with context.updateTimestamp(file, true).
 */
package com.borland.jbuilder.jbx;

import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFieldDeclaration;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.JavaFileNode;

import java.lang.reflect.Modifier;

class PropertyCodeGenerator {

    /**
     * Maps each primitive type name to its wrapper class name. Setters for bound or constrained
     * properties use the wrapper to box primitive old and new values for the fire calls. "void" is
     * not listed, so it doesn't count as primitive.
     */
    private static String[][] primitiveWrapperNames =
        new String[][] {
            { "boolean", "Boolean" },
            { "byte", "Byte" },
            { "char", "Character" },
            { "double", "Double" },
            { "float", "Float" },
            { "int", "Integer" },
            { "long", "Long" },
            { "short", "Short" }
        };

    /**
     * Name of the listener-support field used as the call target for firePropertyChange when the
     * context has no native change support.
     */
    private static String propertyListenersName = "propertyChangeListeners";

    /**
     * Name of the listener-support field used as the call target for fireVetoableChange when the
     * context has no native change support.
     */
    private static String vetoableListenersName = "vetoableChangeListeners";

    public static String makeWriterName(String name) {
        return SourceClassUtil.makeWriterName(name);
    }

    public static String makeReaderName(String name, String type) {
        return SourceClassUtil.makeReaderName(name, type);
    }

    public static String capitalize(String name) {
        return SourceClassUtil.capitalize(name);
    }

    
    /**
     * Does a linear, case-sensitive exact match on the first column. For example, "int" gives
     * "Integer", while "String" or "Int" gives null. Callers use null to mean the type is not
     * primitive.
     */
    private static String findWrapperName(String type) {
        for (int i = 0; i < primitiveWrapperNames.length; i++) {
            if (type.equals(primitiveWrapperNames[i][0])) {
                return primitiveWrapperNames[i][1];
            }
        }
        return null;
    }

      
    public static boolean isPrimitiveType(String type) {
        return (findWrapperName(type) != null);
    }

   /**
    * Primitive names resolve without a lookup. Any other name counts as existing only if the
    * package manager resolves it to a class in the context of this file's source.
    */
   public static boolean typeExists(EjbGeneratorContext context, JavaFileNode fileNode,
                      String type)
    {
        if(isPrimitiveType(type))
            return true;
        
        JotSourceFile file = context.getPackageManager().getSourceFile(fileNode.getUrl());
        return context.getPackageManager().getClass(file, type, 0) != null;
    }
    
    /**
     * Appends a public setter "void setX(T newX)" after the last method in the snapshot. A plain
     * property gets a single assignment, or a super call when isOverriding. A bound or constrained
     * property saves the old value, fires a vetoable change, assigns, then fires a property
     * change. If PageTabs finds an equal existing declaration, the new method is removed and the
     * existing one is kept.
     */
    private static void addBoundWriter(EjbGeneratorContext context, JotClassSource cls,
                                      JotMethod[] methods, PropertyInfo info, boolean isOverriding) {
        // Null when the class has no methods yet. The insertion anchor is then passed as null.
        JotMarker lastMethod = (methods.length > 0) ? (JotMarker) methods[methods.length-1] : null;
        String writerName = makeWriterName(info.name);
        String capName = capitalize(info.name);
        JotMethodSource methodSource =
            cls.addMethod(lastMethod, false, "void", writerName);
        methodSource.setParameterText(info.type + " new" + capName);
        methodSource.setModifiers(Modifier.PUBLIC);
        // Neither bound nor constrained: when overriding, the body forwards to the superclass
        // setter; otherwise it assigns the parameter to the field.
        if (!info.bound && !info.constrained) {
            if (isOverriding) {
                methodSource.getCodeBlock().addStatement(null, false,
                                                         "super." +
                                                         writerName +
                                                         "(new" + capName + ")");
            } else {
                methodSource.getCodeBlock().addStatement(null, false,
                                                         info.name + " = " +
                                                         "new" + capName);
            }
        } else if (info.bound || info.constrained) {
            String wrapper = findWrapperName(info.type);
            // Primitive values are boxed for the fire calls. For name "count" and type "int",
            // capName is "Count", oldExpr is "new Integer(oldCount)" and newExpr is "new
            // Integer(newCount)". For type "String", they stay "oldCount" and "newCount".
            String oldExpr = (wrapper == null ? "old" + capName : "new " + findWrapperName(info.type) + "(old" + capName + ")");
            String newExpr = (wrapper == null ? "new" + capName : "new " + findWrapperName(info.type) + "(new" + capName + ")");

            // remember the old value before it is changed
            JotVariableDeclaration decl = methodSource.getCodeBlock().addVariableDeclaration(null, false, info.type, ' ' + "old" + capName);
            // An overriding class has no field of its own, so the old value is read through the
            // reader. For "count" that is the result of makeReaderName plus "()".
            if (!isOverriding)
                decl.setInitializer(info.name);
            else
                decl.setInitializer(makeReaderName(info.name, info.type) + "()");

            // The vetoable fire is emitted before the assignment. A veto thrown as
            // PropertyVetoException then leaves the value unchanged, which is why the throws
            // clause is added.
            if (info.constrained) {
                methodSource.addThrowSpecifier(null, false, "java.beans.PropertyVetoException");
                // With native support, the call goes to an inherited fireVetoableChange. Otherwise
                // it goes to the vetoableChangeListeners field, which addProperty asks
                // ChangeSupportWriter to add.
                String vetoableMethod = (context.isNativeChangeSupported() ? "fireVetoableChange" : (vetoableListenersName + ".fireVetoableChange"));
                JotMethodCall jmc =
                    methodSource.getCodeBlock().addMethodCall(null, false, vetoableMethod, null);
                jmc.addArgument(null, false, '"' + info.name + '"');
                jmc.addArgument(null, false, oldExpr);
                jmc.addArgument(null, false, newExpr);
            }

            if (!isOverriding) {
                methodSource.getCodeBlock().addStatement(null, false,
                                                         info.name + " = " +
                                                         "new" + capName);
            } else {
                methodSource.getCodeBlock().addStatement(null, false,
                                                         "super." +
                                                         writerName +
                                                         "(new" + capName + ")");
            }

            // The property-change fire comes after the assignment, so listeners are told only once
            // the new value is in place. It passes the same boxed old and new expressions as the
            // vetoable call.
            if (info.bound) {
                String propertyMethod = (context.isNativeChangeSupported() ? "firePropertyChange" : (propertyListenersName + ".firePropertyChange"));
                JotMethodCall jmc =
                    methodSource.getCodeBlock().addMethodCall(null, false, propertyMethod, null);
                jmc.addArgument(null, false, '"' + info.name + '"');
                jmc.addArgument(null, false, oldExpr);
                jmc.addArgument(null, false, newExpr);
            }
        }

        // The method has to exist in the class before it can be compared. The comparison runs
        // against the snapshot taken before insertion, so the new method never matches itself.
        if (PageTabs.isAlreadyDeclared(methodSource, methods))
            cls.removeMethod(methodSource);
    }

    /**
     * Declares "public abstract void setX(T newX)" with no body after the last snapshot method. It
     * is dropped again when PageTabs reports the same declaration already exists.
     */
    private static void addAbstractWriter(EjbGeneratorContext context, JotClassSource cls,
                                      JotMethod[] methods, PropertyInfo info) {
        JotMarker lastMethod = (methods.length > 0) ? (JotMarker) methods[methods.length-1] : null;
        String writerName = makeWriterName(info.name);
        String capName = capitalize(info.name);
        JotMethodSource methodSource =
            cls.addMethodDeclaration(lastMethod, false, "void", writerName);
        methodSource.setParameterText(info.type + " new" + capName);
        methodSource.setModifiers(Modifier.PUBLIC | Modifier.ABSTRACT);
        if (PageTabs.isAlreadyDeclared(methodSource, methods))
            cls.removeMethod(methodSource);
        }

    /**
     * Appends a public reader that returns the field, or the superclass reader's result when
     * isOverriding. Unlike the other three adders, it uses the verbatim variant of PageTabs'
     * duplicate check before removing the new method.
     */
    private static void addBoundReader(EjbGeneratorContext context, JotClassSource cls,
                                      JotMethod[] methods, PropertyInfo info, boolean isOverriding) {
        JotMarker lastMethod = (methods.length > 0) ? (JotMarker) methods[methods.length-1] : null;
        String readerName = makeReaderName(info.name, info.type);
        JotMethodSource methodSource =
            cls.addMethod(lastMethod, false, info.type, readerName);
        methodSource.setModifiers(Modifier.PUBLIC);
        if (isOverriding) {
            methodSource.getCodeBlock().addReturnStatement(null, false,
                                                           "super." + readerName + "()");
        } else {
            methodSource.getCodeBlock().addReturnStatement(null, false, info.name);
        }
        if (PageTabs.isAlreadyDeclaredVerbatim(methodSource, methods))
            cls.removeMethod(methodSource);
        }

    /**
     * Declares the abstract public reader with the type-dependent reader name and no body. It is
     * removed if an equal declaration is already present.
     */
    private static void addAbstractReader(EjbGeneratorContext context, JotClassSource cls,
                                      JotMethod[] methods, PropertyInfo info) {
        JotMarker lastMethod = (methods.length > 0) ? (JotMarker) methods[methods.length-1] : null;
        String readerName = makeReaderName(info.name, info.type);
        JotMethodSource methodSource =
            cls.addMethodDeclaration(lastMethod, false, info.type, readerName);
        methodSource.setModifiers(Modifier.PUBLIC | Modifier.ABSTRACT);
        if (PageTabs.isAlreadyDeclared(methodSource, methods))
            cls.removeMethod(methodSource);
        }

        /**
         * Mode codes for applyAccessorMode. READER and WRITER generate accessors. The two INLINE
         * modes delete an existing simple accessor so the field is used directly.
         */
        static final int MODE_WRITER_INLINE = 4;
        static final int MODE_READER_INLINE = 3;
        static final int MODE_WRITER = 2;
        static final int MODE_READER = 1;

    /**
     * READER and WRITER delegate to addBoundReader or addBoundWriter, with isSuper as the
     * overriding flag. The INLINE modes build a probe accessor with the simplest body ("return x"
     * or "x = newX"), look for its match in the snapshot, and remove the probe plus any match. An
     * unknown mode changes nothing, but the timestamp is still updated.
     */
    static void applyAccessorMode(EjbGeneratorContext context, JavaFileNode fileNode, PropertyInfo info,
                                  int mode, boolean isSuper) {
        String name = info.name;
        String type = info.type;
        JotSourceFile file = context.getPackageManager().getSourceFile(fileNode.getUrl());
        JotClassSource cls = SourceClassUtil.getPublicClass(file);
        JotMethod[] methods = cls.getDeclaredMethods();
        JotMarker lastMethod = (methods.length > 0) ? (JotMarker) methods[methods.length-1] : null;
        String readerName = makeReaderName(name, type);
        String writerName = makeWriterName(name);
        String capName = capitalize(name);

        switch(mode) {
        case MODE_READER:
            addBoundReader(context, cls, methods, info, isSuper);
            break;
        case MODE_WRITER:
            addBoundWriter(context, cls, methods, info, isSuper);
            break;
        case MODE_READER_INLINE:
            JotMethodSource readerSource =
                cls.addMethod(lastMethod, false, type, readerName);
            readerSource.setModifiers(Modifier.PUBLIC);
            readerSource.getCodeBlock().addReturnStatement(null, false, name);
            // methods was captured before the probe was added, so the search can only return a
            // pre-existing reader, or -1 when none matches.
            int rIdx = PageTabs.findMethod(readerSource, methods);
            if (rIdx == -1) {
                cls.removeMethod(readerSource);
                break;
            }
            // The probe is removed on both paths, so it never remains in the class; only a found
            // match is deleted with it.
            cls.removeMethod(readerSource);
            cls.removeMethod(methods[rIdx]);
            break;
        case MODE_WRITER_INLINE:
            JotMethodSource writerSource =
                cls.addMethod(lastMethod, false, "void", writerName);
            writerSource.setParameterText(type + " new" + capName);
            writerSource.setModifiers(Modifier.PUBLIC);
            writerSource.getCodeBlock().addStatement(null, false, name + " = " + "new" + capName);
            // Same probe-and-search as the reader case, using the writer signature and the
            // plain-assignment body.
            int wIdx = PageTabs.findMethod(writerSource, methods);
            if (wIdx == -1) {
                cls.removeMethod(writerSource);
                break;
            }
            cls.removeMethod(writerSource);
            cls.removeMethod(methods[wIdx]);
            break;
        }
        context.updateTimestamp(file, true);
    }

    /**
     * Changes a property's type without touching method bodies. A new private field of the new
     * type is added and the old field removed by name. The existing reader is found by its
     * original signature, then renamed and given the new return type. The existing writer's
     * parameter is retyped.
     */
    static void changePropertyType(EjbGeneratorContext context, JavaFileNode fileNode,
                                   String originalType, PropertyInfo newInfo) {
        String name = newInfo.name;
        String newType = newInfo.type;
        JotSourceFile file = context.getPackageManager().getSourceFile(fileNode.getUrl());
        JotClassSource cls = SourceClassUtil.getPublicClass(file);
        JotMethod[] methods = cls.getDeclaredMethods();
        JotField[] declaredFields = cls.getDeclaredFields();
        JotMarker lastMethod = (methods.length > 0) ? (JotMarker) methods[methods.length-1] : null;
        JotMarker lastField = (declaredFields.length > 0) ? (JotMarker) declaredFields[declaredFields.length-1] : null;
        String capName = capitalize(name);

        // field declaration
        JotFieldDeclaration fieldDecl = cls.addField(lastField, false, newType, name);
        fieldDecl.setModifiers(Modifier.PRIVATE);
        // The search runs over the snapshot, which doesn't contain the field just added. Only the
        // old declaration is found and removed, and the new field takes its place after the last
        // field. If no old field exists, the new one is simply added.
        int fidx = PageTabs.findField(name, declaredFields);
        if (fidx != -1)
            cls.removeField(declaredFields[fidx]);

        // property reader method
        JotMethodSource readerSource =
            cls.addMethod(lastMethod, false, originalType, makeReaderName(name, originalType));
        // The probe carries the original return type and original reader name so it can match the
        // existing reader. The name is recomputed for the new type because makeReaderName takes
        // the type as input.
        int ridx = PageTabs.findMethod(readerSource, methods);
        if (ridx != -1) {
            JotMethodSource jms = (JotMethodSource) methods[ridx];
            jms.setName(makeReaderName(name, newType));
            jms.setReturnType(newType);
        }
        // The probe is removed whether or not a match was found.
        cls.removeMethod(readerSource);

        // property writer method
        JotMethodSource writerSource =
            cls.addMethod(lastMethod, false, "void", makeWriterName(name));
        // The parameter uses the original type and the "new" + capitalized-name form, so the
        // probe's signature matches the existing writer.
        writerSource.setParameterText(originalType + " new" + capName);
        int widx = PageTabs.findMethod(writerSource, methods);
        if (widx != -1) {
            JotMethodSource jms = (JotMethodSource) methods[widx];
            jms.setParameterText(newType + " new" + capName);
        }
        cls.removeMethod(writerSource);

        context.updateTimestamp(file, true);
    }

    /**
     * Renames a property. The field matching a probe named originalName is renamed. The matching
     * reader is renamed and its return statements replaced by "return name". The matching writer
     * is renamed, its parameter renamed, and its plain assignment replaced. For "count" to "total"
     * with type int, setCount(int newCount) becomes setTotal(int newTotal), and "count =
     * newCount;" becomes "total = newTotal;".
     */
    public static void changePropertyName(EjbGeneratorContext context, JavaFileNode fileNode, String originalName,
                                   PropertyInfo info) {
        String name = info.name;
        String type = info.type;
        JotSourceFile file = context.getPackageManager().getSourceFile(fileNode.getUrl());
        JotClassSource cls = SourceClassUtil.getPublicClass(file);
        JotMethod[] methods = cls.getDeclaredMethods();
        JotField[] declaredFields = cls.getDeclaredFields();
        JotMarker lastMethod = (methods.length > 0) ? (JotMarker) methods[methods.length-1] : null;
        JotMarker lastField = (declaredFields.length > 0) ? (JotMarker) declaredFields[declaredFields.length-1] : null;
        String capName = capitalize(name);
        String originalCapName = capitalize(originalName);

        // field declaration
        JotFieldDeclaration fieldDecl = cls.addField(lastField, false, type, originalName);
        fieldDecl.setModifiers(Modifier.PRIVATE);
        // Matched against the snapshot, so the probe itself cannot be found. The probe is removed
        // right after, whether or not a match exists.
        int fidx = PageTabs.findField(fieldDecl, declaredFields);
        if (fidx != -1) {
            JotVariableDeclaration jvd = (JotVariableDeclaration) declaredFields[fidx];
            jvd.setName(name);
        }
        cls.removeField(fieldDecl);

        // property reader method
        String originalReaderName = makeReaderName(originalName, type);
        String readerName = makeReaderName(name, type);
        JotMethodSource readerSource =
            cls.addMethod(lastMethod, false, type, originalReaderName);
        readerSource.setModifiers(Modifier.PUBLIC);
        readerSource.getCodeBlock().addReturnStatement(null, false, name);
        int ridx = PageTabs.findMethod(readerSource, methods);
        if (ridx != -1) {
            JotMethodSource jms = (JotMethodSource) methods[ridx];
            jms.setName(readerName);
            JotStatement[] statements = jms.getCodeBlock().getStatements();
            // Every statement whose text starts with "return" is removed. Exactly one "return
            // name" is then appended, so the reader returns the renamed field.
            for (int i = 0; i < statements.length; i++) {
                if (statements[i].getText().startsWith("return")) {
                    jms.getCodeBlock().removeStatement(statements[i]);
                }
            }
            jms.getCodeBlock().addReturnStatement(null, false, name);
        }
        cls.removeMethod(readerSource);

        // property writer method
        String originalWriterName = makeWriterName(originalName);
        String writerName = makeWriterName(name);
        JotMethodSource writerSource =
            cls.addMethod(lastMethod, false, "void", originalWriterName);
        writerSource.setParameterText(type + " new" + originalCapName);
        writerSource.setModifiers(Modifier.PUBLIC);
        writerSource.getCodeBlock().addAssignment(null, false, originalName, "new" + originalCapName);
        int widx = PageTabs.findMethod(writerSource, methods);
        if (widx != -1) {
            JotMethodSource jms = (JotMethodSource) methods[widx];
            jms.setName(writerName);
            jms.setParameterText(type + " new" + capName);
            JotStatement[] statements = jms.getCodeBlock().getStatements();
            for (int i = 0; i < statements.length; i++) {
                // Only a statement whose text is exactly the original assignment, e.g. "count =
                // newCount;", is removed. Any other statement, such as a fire call, stays as it
                // was. The new assignment is appended at the end of the block.
                if (statements[i].getText().equals(originalName + " = " + "new" + originalCapName + ";")) {
                    jms.getCodeBlock().removeStatement(statements[i]);
                }
            }
            jms.getCodeBlock().addAssignment(null, false, name, "new" + capName);
        }
        cls.removeMethod(writerSource);

        context.updateTimestamp(file, true);
    }

    /**
     * Deletes a property. The field is found by name. Reader and writer are each found through a
     * probe built in the same concrete or abstract form that addProperty would generate, and each
     * match is removed together with its probe. Missing members are skipped.
     */
    public static void removeProperty(EjbGeneratorContext context, JavaFileNode fileNode, PropertyInfo info) {
        String name = info.name;
        String type = info.type;
        JotSourceFile file = context.getPackageManager().getSourceFile(fileNode.getUrl());
        JotClassSource cls = SourceClassUtil.getPublicClass(file);
        JotMethod[] methods = cls.getDeclaredMethods();
        JotField[] declaredFields = cls.getDeclaredFields();
        JotMarker lastMethod = (methods.length > 0) ? (JotMarker) methods[methods.length-1] : null;
        JotMarker lastField = (declaredFields.length > 0) ? (JotMarker) declaredFields[declaredFields.length-1] : null;

        // field declaration
        int idx = PageTabs.findField(name, declaredFields);
        if (idx != -1)
                cls.removeField(declaredFields[idx]);

        JotMethodSource readerSource;
        // The probe's form follows abstractAccessors, so it matches accessors generated either
        // way.
        if (!info.abstractAccessors) {
            readerSource = cls.addMethod(lastMethod, false, type, makeReaderName(name, type));
            readerSource.setModifiers(Modifier.PUBLIC);
        } else {
            readerSource = cls.addMethodDeclaration(lastMethod, false, type, makeReaderName(name, type));
            readerSource.setModifiers(Modifier.PUBLIC | Modifier.ABSTRACT);
        }
        int ridx = PageTabs.findMethod(readerSource, methods);
        if (ridx == -1) {
            cls.removeMethod(readerSource);
        } else {
            cls.removeMethod(readerSource);
            cls.removeMethod(methods[ridx]);
        }


        // The removed reader may have been the last method and so the old insertion anchor. The
        // method list and anchor are therefore re-read before the writer probe is built and
        // searched.
        JotMethod[] newMethods = cls.getDeclaredMethods();
        JotMarker newLastMethod = (newMethods.length > 0) ? (JotMarker) newMethods[newMethods.length-1] : null;

        JotMethodSource writerSource;
        if (!info.abstractAccessors) {
            writerSource = cls.addMethod(newLastMethod, false, "void", makeWriterName(name));
            writerSource.setModifiers(Modifier.PUBLIC);
        } else {
            writerSource = cls.addMethodDeclaration(newLastMethod, false, "void", makeWriterName(name));
            writerSource.setModifiers(Modifier.PUBLIC | Modifier.ABSTRACT);
        }
        writerSource.setParameterText(type + " new" + capitalize(name));
        int widx = PageTabs.findMethod(writerSource, newMethods);
        if (widx == -1) {
            cls.removeMethod(writerSource);
        } else {
            cls.removeMethod(writerSource);
            cls.removeMethod(newMethods[widx]);
        }

        context.updateTimestamp(file, true);
    }

    /**
     * Adds a property to the public class. A field is created unless the accessors are abstract or
     * belong to a superclass. A reader and writer are generated only when info names a read or
     * write method. Listener-support fields are added when the setters need them.
     */
    public static void addProperty(EjbGeneratorContext context, JavaFileNode fileNode, PropertyInfo info, boolean isSuper) {

        String name = info.name;
        String type = info.type;
        boolean reader = info.readMethod != null;
        boolean writer = info.writeMethod != null;
        boolean makeAbstract = info.abstractAccessors;
        JotSourceFile file = context.getPackageManager().getSourceFile(fileNode.getUrl());
        JotClassSource cls = SourceClassUtil.getPublicClass(file);
        JotMethod[] methods = cls.getDeclaredMethods();
        JotField[] declaredFields = cls.getDeclaredFields();
        JotMarker lastMethod = (methods.length > 0) ? (JotMarker) methods[methods.length-1] : null;
        JotMarker lastField = (declaredFields.length > 0) ? (JotMarker) declaredFields[declaredFields.length-1] : null;
        String capName = capitalize(name);

        // field declaration
        if (!isSuper && !makeAbstract) {
            JotFieldDeclaration fieldDecl = cls.addField(lastField, false, type, name);
            // A conflicting field is left in place and the new field is dropped, as is a duplicate
            // of an existing declaration.
            if (!PageTabs.isFieldConflict(fieldDecl, declaredFields)) {
                if (!PageTabs.isAlreadyDeclared(fieldDecl, declaredFields)) {
                    // Modifier.PUBLIC is 1 and Modifier.PRIVATE is 2, so entity beans get a public
                    // field and every other class a private one.
                    fieldDecl.setModifiers((context.isEntityBean() ? 1 : 2));
                } else {
                    cls.removeField(fieldDecl);
                }
            } else {
                cls.removeField(fieldDecl);
            }
        }

        // With isSuper, the reader forwards to the superclass reader instead of returning a field,
        // since no field was declared above.
        if (reader) {
            // property reader method
            if (!makeAbstract)
                addBoundReader(context, cls, methods, info, isSuper);
            else
                addAbstractReader(context, cls, methods, info);
        }

        // The writer gets the same snapshot and anchor as the reader. Its duplicate check
        // therefore compares only against methods that existed before this call.
        if (writer) {
            // property writer method
            if (!makeAbstract)
                addBoundWriter(context, cls, methods, info, isSuper);
            else
                addAbstractWriter(context, cls, methods, info);
        }

        // The fire calls in generated setters target listener fields unless the context supports
        // change events natively. Property-change support is added for constrained-only properties
        // too, while vetoable support is added only for constrained ones.
        if ((info.bound || info.constrained) &&
            !context.isNativeChangeSupported()) {
            ChangeSupportWriter.addPropertyChangeSupport(context, file, cls);
            if(info.constrained)
                ChangeSupportWriter.addVetoableChangeSupport(context, file, cls);                
        }

        context.updateTimestamp(file, true);
    }
}
