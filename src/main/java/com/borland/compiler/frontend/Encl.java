package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;

/**
 * The classes enclosing the point a tree factory is at, innermost last, with the package: their
 * simple names (null for anonymous classes), flat names, and whether each is local. A popped
 * entry stays readable through flatname until the next push.
 */
public class Encl {

    private String[] names = new String[8];
    private Name[] flatnames = new Name[8];
    private boolean[] locals = new boolean[8];
    private int n = 0;
    private String packageName;

    /**
     * All three arrays are doubled together when full, so index i names the same class in each;
     * starting from 8 slots, the ninth push grows them to 16.
     */
    public void pushEncl(String name, Name flatname, boolean local) {
        if (n == names.length) {
            String[] newnames = new String[n * 2];
            Name[] newflatnames = new Name[n * 2];
            boolean[] newlocals = new boolean[n * 2];
            System.arraycopy(names, 0, newnames, 0, n);
            System.arraycopy(flatnames, 0, newflatnames, 0, n);
            System.arraycopy(locals, 0, newlocals, 0, n);
            names = newnames;
            flatnames = newflatnames;
            locals = newlocals;
        }
        names[n] = name;
        flatnames[n] = flatname;
        locals[n] = local;
        n++;
    }

    public void popEncl() {
        // Popping an empty stack does nothing. The popped slot is not cleared, so
        // flatname(numEncl()) still returns it until a push overwrites it.
        if (n > 0) n--;
    }

    public int numEncl() {
        return n;
    }

    /** The simple name of the i-th enclosing class, from the outermost (0). */
    public String enclClasses(int i) {
        return names[i];
    }

    /**
     * The index is not checked against numEncl().
     */
    public Name flatname(int i) {
        return flatnames[i];
    }

    public boolean localClass(int i) {
        return locals[i];
    }

    public void enclPackage(String packageName) {
        this.packageName = packageName;
    }

    public String enclPackage() {
        return packageName;
    }
}
