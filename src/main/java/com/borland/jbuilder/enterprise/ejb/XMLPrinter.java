/*
 * Writes an XMLNode tree to a PrintStream as tags indented four spaces per level. print recurses
 * into children, and println prefixes the current indent. A node may hold text or children but not
 * both.
 */
package com.borland.jbuilder.enterprise.ejb;

import com.inprise.ejb.xml.XMLNode;

import java.io.PrintStream;
import java.util.StringTokenizer;
import java.util.Vector;

public class XMLPrinter 
{
    /**
     * Indent level shared by print and println; each increment in print is paired with a decrement
     * after its nested block.
     */
    private int depth;
    private PrintStream out;
    
    public XMLPrinter(PrintStream out)
    {
        this.out = out;
    }
    
    public void println(String str)
    {
        for (int i = 0; i < depth; i++)
        {
            out.print("    ");
        }
        out.println(str);
    }
    
    public void print (XMLNode node) throws Exception
    {
        String text = node.getText();
        Vector children = node.getChildren();
        
        // A node with both text and children stops printing with an Error naming the node.
        if (text != null && children != null)
            throw new Error(EjbStrings.getString(70) + node);
        
        if (text != null)
        {
            // Single-line text stays inline, for example <name>Foo</name>.
            if (text.indexOf('\n') == -1)
            {
                println("<" + node.getLabel() + ">" + text + "</" + node.getLabel() + ">");
            }
            else
            {
                println("<" + node.getLabel() + ">");
                depth++;
                
                // StringTokenizer skips empty tokens, so blank lines inside the text are dropped.
                // Each remaining line is indented one level deeper.
                StringTokenizer tok = new StringTokenizer(text, "\n");
                while (tok.hasMoreTokens())
                {
                    println(tok.nextToken());
                }
                
                depth--;
                println("</" + node.getLabel() + ">");
            }
        }
        // A node with neither text nor children prints nothing.
        if (children != null)
        {
            println("<" + node.getLabel() + ">");
            depth++;
                
            for (int i = 0; i < children.size(); i++)
            {
                XMLNode child = (XMLNode)children.elementAt(i);
                print(child);
            }
            
            depth--;
            println("</" + node.getLabel() + ">");
        }
    }
}
