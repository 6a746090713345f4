/*
 * Parses a constructor declaration into modifiers, name, parameters, throws clause and optional
 * body children, each located after the previous one in the buffer.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.symtab.Name;
import com.borland.jbuilder.jot.JotConstructorSource;
import com.borland.jbuilder.jot.JotParseException;

class SrcConstructor extends SrcMethodConstructor implements JotConstructorSource
{
    private static final int modifierMask = 3391;

    SrcConstructor(SrcSimpleElement parent, String bodyText)
    {
        super(131085, parent, null,
            bodyText, false);
    }

    SrcConstructor(SrcSimpleElement parent, com.borland.compiler.frontend.AST ast)
    {
        super(131085, parent, ast);
    }

    void elementParse() throws JotParseException
    {
        srcType = null;
        add(srcModifiers = new SrcModifiers(this, startPosition, endPosition,
            modifierMask));
        // The name is the class name after the last '.', e.g. "pkg.Foo" gives "Foo", and it is
        // searched for after the modifiers.
        String classname = getSrcClass().getName();
        int index = classname.lastIndexOf('.');
        Name name;
        // The name lookup runs while holding the lock of the lazily loaded symbol-table class
        // object, so it is serialized with other code that locks that object.
        synchronized (projClass == null ?
            (projClass = classForName("com.borland.compiler.symtab.Proj")) :
            projClass)
        {
            if (index >= 0)
                classname = classname.substring(index + 1);
            name = Name.fromString(classname);
            add(srcName = findName(name, buffer, srcModifiers.endPosition,
                endPosition));
        }
        add(srcParameters = findParens(buffer, srcName.endPosition,
            endPosition));
        // Parameter trees from the parsed declaration are attached to the parenthesized span found
        // after the name.
        srcParameters.asts = ast.params;
        add(srcThrows = new SrcThrows(this, ast.thrownlist));
        // Without a body, srcMethodBody is null.
        if (ast.body != null)
        {
            add(srcMethodBody = new SrcCodeBlock(this, buffer, ast.body));
        } else
            srcMethodBody = null;
    }

    static Class projClass;

    static Class classForName(String fullyQualifiedClassName)
    {
        try
        {
            return Class.forName(fullyQualifiedClassName);
        } catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public Object newInstance(Object[] initargs)
    {
        return null;
    }

    public String getName()
    {
        // Constructors report the JVM's special name "<init>".
        return "<init>";
    }

}
