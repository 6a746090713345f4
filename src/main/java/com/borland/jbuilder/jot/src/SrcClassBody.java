/*
 * Holds the members between a class's braces as child elements and answers lookups and edits on
 * them. elementParse walks the parser's statement array in order and turns each entry into a
 * constructor, method, field declaration, field list, code block or inner class element; any other
 * kind aborts the parse. Lookups run parse() first and filter the element list with tag predicates
 * or by name, so they return empty results when parsing fails. Every add and remove goes through
 * removeElementLine or insertElementLine, which call scanText() before editing and setModified()
 * after it, optionally adding a blank line beside the new member.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Array;
import com.borland.compiler.frontend.Block;
import com.borland.compiler.frontend.ClassDef;
import com.borland.compiler.frontend.Constants;
import com.borland.compiler.frontend.FunDef;
import com.borland.compiler.frontend.VarDef;
import com.borland.compiler.symtab.Basic;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFieldDeclaration;
import com.borland.jbuilder.jot.JotInitBlock;
import com.borland.jbuilder.jot.JotInnerClass;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotParseException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SrcClassBody extends SrcElement
{
    Block ast;
    /**
     * CONS_PRED, METH_PRED and INNER_PRED select child elements by tag; they feed FilterList and
     * FilterIterator in the lookup methods.
     */
    private static final Predicate CONS_PRED;
    private static final Predicate METH_PRED;

    static
    {
        METH_PRED = new TagPredicate(131103);

        CONS_PRED = new TagPredicate(131085);
    }

    private static final Predicate INNER_PRED =
        new TagPredicate(65563);

    /**
     * Groups fields only when, with array dimensions stripped from both sides, the two declared
     * types are the very same AST node (reference comparison, not structural). Thus two
     * declarations that merely spell the same type in separate nodes are kept apart.
     */
    static boolean declMatches(AST vardef, AST dcltyp)
    {
        //Strip array dimensions from both types:
        while(dcltyp.tag == Constants.ARRAYTYPE)
            dcltyp = ((Array)dcltyp).elemtyp;
        vardef = ((VarDef)vardef).dcltyp;
        while(vardef.tag == Constants.ARRAYTYPE)
            vardef = ((Array)vardef).elemtyp;
        return vardef == dcltyp;
    }

    void elementParse() throws JotParseException
    {
        System.currentTimeMillis();

        AST [] asts = ast.stats;

        // The bound reads the field ast, because the loop-local ast is declared only inside the
        // body.
        for(int i = 0; i < ast.stats.length; i++)
        {
            SrcSimpleElement newElement;
            AST ast = asts[i];
            switch(ast.tag)
            {
                case Constants.FUNDEF:
                    FunDef funDef = (FunDef)ast;
                    // A function named with Basic.initS becomes a constructor element; every other
                    // function becomes a method.
                    if(funDef.name == Basic.initS)
                        newElement = new SrcConstructor(this, funDef);
                    else
                        newElement = new SrcMethod(this, funDef);
                    break;

                case Constants.VARDEF:
                    int start = i;
                    AST dcltyp = ((VarDef)ast).dcltyp;
                    //skip over any VARDEFs that have the same declaration type:
                    while(++i < asts.length && asts[i].tag == Constants.VARDEF &&
                          declMatches(asts[i], dcltyp)) {}
                    if(i - start > 1)
                    {
                        newElement = new SrcFieldDeclarationList(this, asts, start, i);
                    }
                    else
                    {
                        // A lone declaration is anchored at the parser's position for that node.
                        newElement = new SrcFieldDeclaration(this, buffer, ast);
                        newElement.startPosition = ast.pos;
                    }
                    //step back to the last declaration consumed:
                    i--;
                    break;


                case Constants.BLOCK:
                    newElement = new SrcCodeBlock(this, buffer, ast);
                    break;

                case Constants.CLASSDEF:
                    ClassDef classDef = (ClassDef)ast;
                    newElement = new SrcInnerClass(this, classDef);
                    break;
                default:
                    //The parsing got out of synch for some obscure language element/construct:
                    throw new JotParseException(SrcClassBody.TRACE);
            }
            add(newElement);
        }
    }

    void removeElementLine(SrcElement e)
    {
        if(parse())
        {
            scanText();
            // setModified runs only when the superclass call reports that it actually removed
            // something.
            if(super.removeElementLine(e))
                setModified();
        }
    }

    SrcSimpleElement insertElementLine(JotMarker marker, boolean before, SrcSimpleElement e, boolean newline)
    {
        if(parse())
        {
            scanText();

            // Inserts e relative to the marker, with both line arguments fixed at 1.
            insertElementLine(marker, before, 1, 1, e);
            if(newline)
                addBlankLine(e, !before);
            setModified();
            return e;
        }
        // Null signals that the body could not be parsed and nothing was inserted.
        return null;
    }

    JotClass[] getDeclaredInnerClasses()
    {
        if(parse())
        {
            List list = new FilterList(elements, SrcClassBody.INNER_PRED);
            return (JotClass[])list.toArray(new JotClass[list.size()]);
        }
        return new JotClass[0];
    }

    void removeInnerClass(JotInnerClass clazz)
    {
        removeElementLine((SrcElement)clazz);
    }

    JotInnerClass addInnerClass(JotMarker marker, boolean before, String name, boolean isInterface)
    {
        SrcClassInterface ci = null;
        if(isInterface)
            ci = new SrcInnerInterface(this, name);
        else
            ci = new SrcInnerClass(this, name);
        // Inner classes and interfaces are inserted with a separating blank line.
        return (JotInnerClass)insertElementLine(marker, before, ci, true);
    }

    JotComment addComment(JotMarker marker, boolean before, int type, String text)
    {
        // Comments are inserted without a blank line.
        return (SrcComment)insertElementLine(marker, before, createComment(type, text), false);
    }

    void addBlankLine(JotMarker marker, boolean before)
    {
        if(parse())
        {
            scanText();
            insertBlankLine(marker, before, 1, 1);
        }
    }

    void removeInitBlock(JotInitBlock block)
    {
        removeElementLine((SrcElement)block);
    }

    SrcCodeBlock addInitBlock(JotMarker marker, boolean before, int mods)
    {
        // Init blocks get a blank line after insertion; mods goes to the new block.
        return (SrcCodeBlock)insertElementLine(marker, before, new SrcCodeBlock(131097,
            this, mods), true);
    }

    void removeConstructor(JotConstructor constructor)
    {
        removeElementLine((SrcElement)constructor);
    }

    SrcConstructor addConstructor(JotMarker marker, boolean before, String name)
    {
        return (SrcConstructor)insertElementLine(marker, before, new SrcConstructor(this, name), true);
    }

    /**
     * Returns the first constructor whose parameter count equals args.length and whose types match
     * position by position by reference; a length or type mismatch moves on to the next
     * constructor. Returns null if none matches or parsing fails.
     */
    SrcConstructor getDeclaredConstructor(JotClass [] args)
    {
        if(parse())
        {
            Iterator iter = new FilterIterator(elements.iterator(), CONS_PRED);
            outer: while(iter.hasNext())
            {
                SrcConstructor constructor = (SrcConstructor)iter.next();
                JotClass[] types = constructor.getParameterTypes();
                int ntypes = types.length;
                if(ntypes == args.length)
                {
                    for(int j = 0; j < ntypes; j++)
                    {
                        if(types[j] != args[j])
                            continue outer;
                    }
                    return constructor;
                }
            }
        }
        return null;
    }

    SrcConstructor[] getDeclaredConstructors()
    {
        if(parse())
        {
            List list = new FilterList(elements, SrcClassBody.CONS_PRED);
            return (SrcConstructor[])list.toArray(new SrcConstructor[list.size()]);
        }
        return new SrcConstructor[0];
    }

    void removeMethod(JotMethod method)
    {
        removeElementLine((SrcElement)method);
    }

    JotMethodSource addMethod(JotMarker marker, boolean before, String returnType, String name, boolean declaration)
    {
        // A null return type is taken to mean a constructor, so the request goes to addConstructor
        // with the same name.
        if(returnType == null)
        {
            //No return type means a constructor:
            return addConstructor(marker, before, name);
        }
        else
        {
            // Methods are inserted without a separating blank line, unlike constructors.
            return (JotMethodSource)insertElementLine(marker, before, new SrcMethod(this, returnType, name, declaration), false);
        }
    }

    /**
     * Same matching as getDeclaredConstructor, but only among elements accepted by a name
     * predicate; the first exact match wins.
     */
    SrcMethod getDeclaredMethod(String name, JotClass [] args)
    {
        if(parse())
        {
            Iterator iter = new FilterIterator(elements.iterator(), new MethodByNamePredicate(name));
            outer: while(iter.hasNext())
            {
                SrcMethod method = (SrcMethod)iter.next();
                JotClass[] types = method.getParameterTypes();
                int ntypes = types.length;
                if(ntypes == args.length)
                {
                    for(int j = 0; j < ntypes; j++)
                    {
                        if(types[j] != args[j])
                            continue outer;
                    }
                    return method;
                }
            }
        }
        return null;
    }

    SrcMethod[] getDeclaredMethods(String name)
    {
        if(parse())
        {
            List list = new FilterList(elements, new MethodByNamePredicate(name));
            return (SrcMethod[])list.toArray(new SrcMethod[list.size()]);
        }
        return new SrcMethod[0];
    }

    SrcMethod[] getDeclaredMethods()
    {
        if(parse())
        {
            List list = new FilterList(elements, METH_PRED);
            return (SrcMethod[])list.toArray(new SrcMethod[list.size()]);
        }
        return new SrcMethod[0];
    }

    void removeField(JotField field)
    {
        removeElementLine((SrcElement)field);
    }

    SrcFieldDeclaration addField(JotMarker marker, boolean before, String variableType, String name)
    {
        SrcFieldDeclaration field = (SrcFieldDeclaration)insertElementLine(marker, before,
            new SrcFieldDeclaration(this, variableType, name), false);
        // The configured visibility is applied only if insertion succeeded and the setting is
        // nonzero, so a zero setting keeps the declaration as generated.
        int instanceVisibility = JotCodeGen.getInstanceVisibility();
        if(field != null && instanceVisibility != 0)
            field.setModifiers(instanceVisibility);

        return field;
    }

    SrcFieldDeclaration getDeclaredField(String name)
    {
        if(parse())
        {
            for(Iterator iter = elements.iterator(); iter.hasNext();)
            {
                SrcSimpleElement e = (SrcSimpleElement)iter.next();
                // Fields live either as single declarations or inside declaration lists, so both
                // tags must be searched; the first name match in element order is returned.
                switch(e.tag)
                {
                    case 131091:
                        SrcFieldDeclaration field = (SrcFieldDeclaration)e;
                        if(field.getName().equals(name))
                            return field;
                        break;

                    case SrcTags.J_FieldDeclarationList:
                        SrcFieldDeclarationList list = (SrcFieldDeclarationList)e;
                        SrcFieldDeclaration listField = list.getField(name);
                        if(listField != null)
                            return listField;
                        break;
                }
            }
        }
        return null;
    }

    JotFieldDeclaration[] getDeclaredFields()
    {
        if(parse())
        {
            ArrayList list = new ArrayList();
            for(Iterator iter = elements.iterator(); iter.hasNext();)
            {
                SrcSimpleElement e = (SrcSimpleElement)iter.next();
                //Field
                if(e.tag == 131091)
                {
                    list.add(e);
                }
                else if(e.tag == SrcTags.J_FieldDeclarationList)
                {
                    SrcFieldDeclarationList fdl = (SrcFieldDeclarationList)e;
                    // A declaration list adds its own declarations to the result, so the array
                    // keeps source order across single fields and lists.
                    fdl.addDeclarations(list);
                }
            }
            return (JotFieldDeclaration[])list.toArray(new JotFieldDeclaration[list.size()]);
        }
        return new JotFieldDeclaration[0];
    }

    SrcClassBody(SrcSimpleElement parent, AST ast)
    {
        super(SrcTags.J_ClassBody, parent, parent.buffer, ast);
        this.ast = (Block)ast;

        // Moves the end position one character further before the basic offset is added.
        endPosition++;
        addBasicOffset();
    }

    private static final String TRACE = "SrcClassBody";
} // end of class
