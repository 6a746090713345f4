/*
 * Checks whether one name segment is made of valid Java identifier characters.
 */
package com.borland.jbuilder.util;

public class SourceInfo
{

    public static boolean isLegalSubpackage(String name)
    {
        // Null returns false, but a name with no chars skips the loop and returns true. Keywords
        // are not rejected, because only character classes are checked.
        if(name == null)
            return false;
        char c[] = name.toCharArray();
        int clen = c.length;
        for(int j = 0; j < clen; j++)
        {
            if(j == 0)
            {
                if(!Character.isJavaIdentifierStart(c[0]))
                    return false;
            } else
            if(!Character.isJavaIdentifierPart(c[j]))
                return false;
        }

        return true;
    }

    public SourceInfo()
    {
    }
}
