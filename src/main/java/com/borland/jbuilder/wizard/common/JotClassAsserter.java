/*
 * Wraps a class source and its package manager so a wizard can make a class match the user's
 * choices. Each assert method looks the member up, adds it when the flag is true and it is
 * missing, and removes it when the flag is false and it exists, so repeating a call adds no
 * duplicate. Parameter lists arrive as comma-separated "Type name" text, which is turned into a
 * class array for lookups and into parameters when adding. Edits go through classSource, and
 * commit and release pass the declaring file to the package manager.
 */
package com.borland.jbuilder.wizard.common;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotConstructorSource;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFieldDeclaration;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotType;

import java.lang.reflect.Modifier;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Utility to make it easier to write wizards in which the user
 * selects options: interfaces, constructors, methods and fields are
 * added to or removed from a class source depending on the option.
 */
public class JotClassAsserter
    {

    /** The class source being edited */
    private JotClassSource classSource;

    /** The package manager owning the source file */
    private JotPackages packages;

    public JotType assertInterface(boolean assertion, String signature)
        {

        // The new interface type is returned only when one was just added; a match that already
        // exists, a removal and a no-op all return null, so null does not mean failure.
        JotType existing = getInterface(signature);
        if (assertion)
            {
            if (existing == null)
                {
                return addInterface(signature);
                }
            }
        else
            {
            if (existing != null)
                {
                classSource.removeInterface(existing);
                return null;
                }
            }
        return null;
        }

    public JotType addInterface(String signature)
        {
        return classSource.addInterface(null, false, signature);
        }

    public JotConstructorSource assertConstructor(boolean assertion, String signature, int modifiers, String comment)
        {

        // Constructors are matched by parameter types only, so modifiers and comment are applied
        // only on creation and an existing constructor keeps its own.
        JotConstructorSource existing = getDeclaredConstructor(signature);
        if (assertion)
            {
            if (existing == null)
                {
                return addConstructor(signature, modifiers, comment);
                }
            }
        else
            {
            if (existing != null)
                {
                classSource.removeConstructor(existing);
                }
            }
        return null;
        }

    public JotConstructorSource addConstructor(String signature, int modifiers, String comment)
        {
        // If classSource returns null here, nothing else is set and null is passed on to the
        // caller.
        JotConstructorSource cs = classSource.addConstructor(null, false);
        if (cs != null)
            {
            // set comment
            if (comment != null && comment.length() > 0)
                {
                // A null or empty comment adds no comment node.
                classSource.addComment(cs, true, 2, comment);
                }
            cs.setModifiers(modifiers);
            addParameters(cs, signature);
            return cs;
            }
        return null;
        }

    /** Generate a "main" method */
    public JotMethodSource assertMethodMain(boolean assertion, String codeToGenerate)
        {
        // The parameter text "String[] args" is split by addParameters into type "String[]" and
        // name "args".
        return assertMethod(assertion, "void", "main", "String[] args" ,  Modifier.PUBLIC | Modifier.STATIC,codeToGenerate);
        }


    public JotMethodSource assertMethod(boolean assertion, String returnSignature, String methodName, String signature, int modifiers,   String codeToGenerate)
        {
        // Methods are matched by name plus parameter types; return type and modifiers play no
        // part, so changing only those for an existing method leaves it untouched.
        JotMethodSource existing = getDeclaredMethod(methodName, signature);
        if (assertion)
            {
            if (existing == null)
                {
                return addMethod( returnSignature,  methodName,  signature,  modifiers, codeToGenerate);
                }
            }
        else
            {
            if (existing != null)
                {
                classSource.removeMethod(existing);
                }
            }
        return null;
        }

    public JotMethodSource addMethod(String returnSignature, String methodName, String signature, int modifiers, String codeToGenerate)
        {
        JotMethodSource ms = classSource.addMethod(null, false, returnSignature, methodName);
        if (ms != null)
            {
            // set comment
            if (codeToGenerate != null && codeToGenerate.length() > 0)
                {
                // The codeToGenerate text is attached to the new method as a comment, not as its
                // body.
                classSource.addComment(ms, true, 2, codeToGenerate);
                }

            addParameters(ms, signature);
            ms.setModifiers(modifiers);
            return ms;
            }
        return null;
        }

    public JotFieldDeclaration assertField(boolean assertion, String name, String signature, int modifiers)
        {
        // The field is looked up by its name, which callers pass as signature after the type, so it
        // is added only when absent and removed only when present.
        JotField existing = getField(signature);
        if (assertion)
            {
            if (existing == null)
                {
                return addField(name, signature, modifiers);
                }
            }
        else
            {
            if (existing != null)
                {
                classSource.removeField(existing);
                }
            }
        return null;
        }

    public JotFieldDeclaration addField(String name, String signature, int modifiers)
        {
        JotFieldDeclaration fd = classSource.addField(null, false, name, signature);
        if (fd != null)
            {
            fd.setModifiers(modifiers);
            return fd;
            }
        return null;
        }

    /** Has a field with this name been declared? */
    public boolean hasField(String name)
        {
        return getField(name) != null;
        }


    public boolean hasMethod(String methodName, String signature)
        {
        return getDeclaredMethod(methodName, signature) != null;
        }


    public boolean hasInterface(String signature)
        {
        return getInterface(signature) != null;
        }

    public JotType getInterface(String name)
        {
        JotType[] existing = classSource.getInterfaces();
        for (int i = 0; i < existing.length; i++)
            {
            // Exact, case-sensitive comparison against getName(); the first match wins.
            if (existing[i].getName().equals(name))
                {
                return existing[i];
                }
            }
        return null;
        }

    public void assertSuperclass(String targetClass)
        {
        classSource.setSuperclass(targetClass);
        }

    public void assertModifiers(int modifiers)
        {
        classSource.setModifiers(modifiers);
        }

    public JotField getField(String name)
        {
        return classSource.getField(name);
        }

    public JotMethodSource getDeclaredMethod(String name, String signature)
        {
        // The signature is resolved to classes first; if resolveClasses returns null, that null is
        // what the lookup receives.
        return (JotMethodSource) classSource.getDeclaredMethod(name, resolveClasses(signature));
        }

    public JotConstructorSource getDeclaredConstructor(String signature)
        {
        return (JotConstructorSource) classSource.getDeclaredConstructor(resolveClasses(signature));
        }

    /**
     * Example: "int a, String s" splits on commas into "int a" and "String s"; each is trimmed,
     * its first word is taken as the type and resolved through the package manager, giving a
     * two-element array. An empty signature gives an empty array, and a piece with no words makes
     * the method return null.
     */
    private JotClass[] resolveClasses(String signature)
        {
        // x x, y y
        StringTokenizer parmList = new StringTokenizer(signature, ",");
        JotClass[] classes = new JotClass[parmList.countTokens()];
        int parmIndex = 0;
        try
            {
            while (parmList.hasMoreTokens())
                {
                StringTokenizer parm = new StringTokenizer(parmList.nextToken().trim(), " ");
                classes[parmIndex++] = packages.getClass(parm.nextToken(), 0);
                }
            }
        catch (NoSuchElementException nsee)
            {
            return null;
            }
        return classes;
        }

    public JotMethodSource addParameters(JotMethodSource methodSource,
                                         String signature)
        {
        // x x, y y
        StringTokenizer parmList = new StringTokenizer(signature, ",");
        // Each comma piece is read as type/name pairs, so "int a, String s" adds (int, a) then
        // (String, s). An odd word count throws during the pair read and null is returned, with
        // any parameters already added left on the method; an empty signature returns methodSource
        // unchanged.
        if (parmList.countTokens() > 0)
            {
            try
                {
                while (parmList.hasMoreTokens())
                    {
                    StringTokenizer parm = new StringTokenizer(parmList.nextToken().trim(), " ");
                    while (parm.hasMoreTokens())
                        {
                        // The two nextToken calls are evaluated left to right, so the type is read
                        // before the name.
                        methodSource.addParameter(null, false, parm.nextToken(), parm.nextToken());
                        }
                    }
                }
            catch (NoSuchElementException nsee)
                {
                return null;
                }
            return methodSource;
            }
        return methodSource;
        }

    public void release()
        {

        packages.release(classSource.getDeclaringFile());
        }

    public void commit()
        {

        packages.commit(classSource.getDeclaringFile());
        }

    public void commitAndRelease()
        {
        // Committing first means the edits are written before the file is released.
        commit();
        release();
        }

    public void setSource(JotPackages packages, JotClassSource classSource)
        {
        this.packages = packages;
        this.classSource = classSource;
        }

    /** provide access to underlying objects if needed */
    public JotClassSource getSource()
        {
        return classSource;
        }


    /** provide access to underlying objects if needed */
    public JotPackages getManager()
        {
        return packages;
        }

    /**
     * Sets the same two fields as setSource; the methods that dereference packages or classSource
     * need them non-null.
     */
    public JotClassAsserter(JotPackages packages, JotClassSource classSource)
        {
        super();
        this.packages = packages;
        this.classSource = classSource;
        }

    }
