package com.borland.jbuilder.ide;

import java.lang.reflect.Method;
import java.util.StringTokenizer;

/**
 * Splits the command on whitespace; each token may hold "(macro)" groups that are replaced by the
 * value of the matching MacroTable method.
 */
public class MacroExpander extends StringTokenizer
{
    private MacroTable macroTable;
    /**
     * Scan offset into the token being expanded; reset by expandToken and advanced by scan and
     * match.
     */
    private int position = 0;

    /**
    * Locates the match of the specified string index, and expands
    */
    public String match(String s, int pos1, int pos2)
    {
        // Keeps the parentheses, so a group that matches no macro is returned as written, e.g.
        // "(foo)".
        String result = s.substring(pos1,pos2+1);
        position += result.length();
        if (result.indexOf('$') !=-1)
        {
            // Strips the parentheses: "($FileName)" gives "$FileName", which is compared with
            // column 0 of MacroTable.T.
            String match = s.substring(pos1+1, pos2);
            int count = macroTable.getCount();
            for (int i = 0; i < count; i++)
            {
                if (match.equals(MacroTable.T[i][0]))
                {
                    try
                    {
                        // Column 1 of T names a public no-argument method on MacroTable; if
                        // reflection fails, the trace is printed and the literal "(...)" text is
                        // kept.
                        Method m = macroTable.getClass().getMethod(MacroTable.T[i][1], null);
                        return (String) m.invoke(macroTable, null);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
    * Scans the specified string and expands if appropriate
    */
    public String scan(String s)
    {
        String result;
        int pos1 = s.indexOf('(', position);
        int pos2 = s.indexOf(')', position);

        // Only a "(" at the current offset with a ")" after it starts a macro group; any other
        // text is copied up to the next "(".
        if (pos1 == position && pos2 > pos1)
        {
            result = match(s, pos1, pos2);
        }
        else
        {
            if (pos2 == -1 || pos1 == -1)
            {
                // There is no ")" or no "(" left, so the rest of the token is taken as plain text.
                result = s.substring(position, s.length());
            }
            else
            {
                result = s.substring(position, pos1);
            }
            position += result.length();
        }
        return result;
    }

    /**
    * Expands the token, returns unexpandable tokens untouched
    */
    public String expandToken(String token)
    {
        String result = "";
        int length = token.length();
    
        // Check to see if the token is a Macro parameter 
    
        if (token.indexOf('(') == -1)
        {
            result = token;
        }
        else
        // Found a parameter within the token
        // Scan the parameter and expand macros
        {
            // The offset belongs to this expander, so it must be reset before each token;
            // otherwise scanning would start partway through the new token.
            position = 0;
            do
            {
                result += scan(token);
            }
            while (position < length);
        }
        return result;
    }

    /**
    * Returns the expanded command as a string
    */
    public String toString()
    {
        String result = "";
        while (hasMoreTokens())
        {
            String token = expandToken(nextToken());
            // The reference comparison relies on the interned "" literal and holds only until the
            // first token is appended. A first token that expands to "" leaves result as that
            // literal, so no space is added before the next token.
            token = ( (result == "") ? "" : " ") + token;
            result += token;
        }
        return result;
    }

    /**
    * Returns the expanded command as an array
    */
    public String[] toArray()
    {
        // Slot 0 is never filled here and stays null; tokens go into slots 1 to countTokens().
        int i = 1;
        String token =null;
        // countTokens must be read before the loop, because nextToken consumes tokens and lowers
        // the count.
        String[] com = new String[countTokens()+1];
        while (hasMoreTokens())
        {
            token = nextToken();
            com[i++] = expandToken(token);
        }
        return com;
    }
    /**
    * Create a new MacroExpander
    */
    public MacroExpander(String command)
    {
        super(command);
        macroTable = new MacroTable();
    }
}
