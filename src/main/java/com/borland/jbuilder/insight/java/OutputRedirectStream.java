/*
 * Captures console output in a caller's StringBuffer. open() saves System.out and System.err and
 * points both at this stream, each write appends to the buffer, and close() puts the saved streams
 * back. open() must come before close(), because close() restores whatever the saved fields hold.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.util.DummyPrintStream;

import java.io.PrintStream;

// PrintStream that collects all writes in a StringBuffer; open() redirects System.out and System.err
// to it and close() restores them.
class OutputRedirectStream extends DummyPrintStream
{
    PrintStream savedOut;
    PrintStream savedErr;
    StringBuffer buffer;

    public void close()
    {
        try
        {
            System.setOut(savedOut);
            System.setErr(savedErr);
        }
        catch(Throwable t)
        {
            t.printStackTrace();
        }
    }

    public void write(byte buf[], int off, int len)
    {
        // Bytes are turned into characters through the platform default charset.
        buffer.append(new String(buf, off, len));
    }

    public void write(int b)
    {
        // A single byte is cast straight to a char, so it is not decoded the way the array write
        // above decodes it.
        buffer.append((char)b);
    }

    public void open()
    {
        try
        {
            savedOut = System.out;
            savedErr = System.err;
            System.setOut(this);
            System.setErr(this);
        }
        catch(Throwable t)
        {
            t.printStackTrace();
        }
    }

    public OutputRedirectStream(JavaInsightHelper helper, StringBuffer target)
    {
        buffer = target;
    }
}
