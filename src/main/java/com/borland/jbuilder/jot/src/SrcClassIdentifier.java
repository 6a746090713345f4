/*
 * Wraps a class name in source as a JotType, letting a type reference be compared, printed and
 * resolved to its class. Equality and hashing use the name, and resolution goes through the owning
 * SrcFile.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotType;

class SrcClassIdentifier extends SrcIdentifier implements JotType
{
    private JotClass clazz;

    public int hashCode()
    {
        return getName().hashCode();
    }

    /**
     * Any JotType with an equal non-null name counts as equal, whatever its concrete class.
     */
    public boolean equals(Object that)
    {
        if(that instanceof JotType)
        {
            String nm = getName();
            return nm != null && nm.equals(((JotType)that).getName());
        }
        return false;
    }

    public String toString()
    {
        return getText();
    }

    public JotClassSource getJotClassSource()
    {
        return getSrcFile().retrieveClassSource(getText());
    }

    public JotClass getJotClass()
    {
        // The first resolution is cached in clazz and returned on later calls; a null result is
        // looked up again next time.
        if(clazz == null)
        {
            SrcFile srcFile = getSrcFile();

            String clazzName = super.getName();

            clazz =  srcFile.retrieveClass(clazzName);
        }
        return clazz;
    }

    SrcClassIdentifier(String name, SrcFile file)
    {
        // Has no parent element, so the file is stored directly for later lookups.
        super(null, name);
        srcFile = file;
    }

    SrcClassIdentifier(SrcSimpleElement parent, String text)
    {
        super(parent, text);
        tag = 2097160;
    }

    SrcClassIdentifier(SrcSimpleElement parent, AST ast)
    {
        super(parent, ast);
        tag = 2097160;
    }

} // end of class
