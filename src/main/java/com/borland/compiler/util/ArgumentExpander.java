package com.borland.compiler.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Expands command line arguments of the form @file into the arguments written in that file,
 * separated by white space; double quotes group an argument with spaces.
 */
public class ArgumentExpander {

    String[] args;

    public ArgumentExpander(String[] args) {
        this.args = args;
    }

    public String[] expand() throws IOException {
        Vector result = new Vector();
        for (int i = 0; i < args.length; i++) {
            // A lone "@" has nothing after it, so it is kept as a literal argument.
            if (args[i].startsWith("@") && args[i].length() > 1)
                readFile(args[i].substring(1), result);
            else
                result.addElement(args[i]);
        }
        String[] res = new String[result.size()];
        result.copyInto(res);
        return res;
    }

    private void readFile(String name, Vector result) throws IOException {
        // The file is read in the platform's default encoding.
        Reader in = new InputStreamReader(new FileInputStream(new File(name)));
        try {
            StringBuffer buf = new StringBuffer();
            boolean inQuote = false;
            boolean inArg = false;
            int c;
            while ((c = in.read()) >= 0) {
                // A quote is dropped but marks an argument, so "" gives an empty argument. Quotes
                // may fall mid-word: a"b c"d gives "ab cd".
                if (c == '"') {
                    inQuote = !inQuote;
                    inArg = true;
                } else if (!inQuote && Character.isWhitespace((char) c)) {
                    if (inArg) {
                        addArg(buf.toString(), result);
                        buf.setLength(0);
                        inArg = false;
                    }
                } else {
                    buf.append((char) c);
                    inArg = true;
                }
            }
            // Adds a last argument that has no white space after it.
            if (inArg)
                addArg(buf.toString(), result);
        } finally {
            in.close();
        }
    }

    private void addArg(String arg, Vector result) throws IOException {
        // an argument file may name further argument files
        if (arg.startsWith("@") && arg.length() > 1)
            readFile(arg.substring(1), result);
        else
            result.addElement(arg);
    }
}
