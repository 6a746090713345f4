package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.Encl;
import com.borland.compiler.symtab.Name;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * The Encl is used to keep track of "enclosures" which is the class that contains
 * a particular element (method). As an example, a method might be declared in
 * class foo, which is an anon inner class of baz, which is a member of outer.
 */

class JotEncl extends Encl {
    /**
     * Once true, init() does nothing. Every accessor below calls init() first, so the enclosure
     * stack is filled before any read or push.
     */
    boolean initialized = false;
    SrcSimpleElement root;

    /**
     * Builds the stack from root's parent chain, with root included. The package comes from root's
     * source file.
     */
    private void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        super.enclPackage(root.getSrcFile().getPackage());
        ArrayList srcClasses = new ArrayList();
        SrcSimpleElement element = root;
        while (element != null) {
            if (element.getKind() == 65536) {
                srcClasses.add(element);
            }
            element = element.parent;
        }
        if (srcClasses.size() > 0) {
            // Walks backward so the outermost class is pushed first and the innermost ends on top.
            ListIterator iter = srcClasses.listIterator(srcClasses.size());
            while (iter.hasPrevious()) {
                SrcClassInterface classElement = (SrcClassInterface) iter.previous();
                // A class whose ast has no name pushes a null name.
                super.pushEncl(classElement.ast.name != null ? classElement.ast.name.toString() : null, classElement.ast.flatname, (classElement.getModifiers() & 0x400000) != 0);
            }
        }
    }


    public void popEncl() {
        init();
        super.popEncl();
    }

    public void pushEncl(String name, Name flatname, boolean local) {
        init();
        super.pushEncl(name, flatname, local);
    }

    public Name flatname(int i) {
        init();
        return super.flatname(i);
    }

    public boolean localClass(int i) {
        init();
        return super.localClass(i);
    }

    public String enclClasses(int i) {
        init();
        return super.enclClasses(i);
    }

    public void enclPackage(String enclPackage) {
        init();
        super.enclPackage(enclPackage);
    }

    public String enclPackage() {
        init();
        return super.enclPackage();
    }

    public int numEncl() {
        init();
        return super.numEncl();
    }

    public JotEncl(SrcSimpleElement root) {
        this.root = root;
        // A null root, or one with tag 20, skips lazy setup. This keeps init() from dereferencing
        // a null root, and the stack starts empty.
        initialized = (root == null || root.tag == 20);
    }
}
