/*
 * Represents an anonymous class created inside a SrcNew expression. On parse it gets a synthetic
 * name, built from the outermost enclosing class name and that class's running anonymous counter,
 * and adds a class body. Superclass access is delegated to the parent SrcNew. Interface, modifier
 * and name setters do nothing, and getInterfaces returns an empty array.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.jbuilder.jot.JotAnonymousClass;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotType;

class SrcAnonymousClass extends SrcInnerClass implements JotAnonymousClass {

    /**
     * Walks every ancestor and keeps overwriting foo, so the matching ancestor farthest from this
     * element wins; it returns null if none has tag 65543.
     */
    private SrcClass getOutermostClass() {
        SrcClass foo = null;
        SrcSimpleElement el = parent;
        while (el != null) {
            if (el.tag == 65543) {
                foo = (SrcClass) el;
            }
            el = el.parent;
        }
        return foo;
    }

    private String createMangledClassName() {
        SrcClass outer = getOutermostClass();
        // Increments the outermost class's counter before use, so names depend on parse order; for
        // example, a counter of 2 yields the short name plus "$3".
        return JotNames.getShortClassName(outer.getName()) + "$" + (++outer.anonymousCount);
    }


    void elementParse() throws JotParseException {
        srcName = new SrcIdentifier(this, createMangledClassName());
        add(srcClassBody = new SrcClassBody(this, ast.body));
    }

    public JotType[] getInterfaces() {
        return new JotType[0];
    }

    public void removeInterface(JotType ifname) {
    }

    public JotType addInterface(JotMarker marker, boolean before, String ifname) {
        return null;
    }

    public void setSuperclass(String name) {
        ((SrcNew) parent).setType(name);
    }

    public JotType getSuperclass() {
        return ((SrcNew) parent).getType();
    }

    public void setModifiers(int modifier) {
    }

    public void setName(String text) {
    }

    /**
     * Returns null when parse() fails; otherwise it prefixes the file's package, when there is
     * one, to the synthetic name.
     */
    public String getName() {
        if (parse()) {
            String pkg = getSrcFile().getPackage();
            return pkg != null ? pkg + '.' + srcName.getText() : srcName.getText();
        } else {
            return null;
        }
    }

    SrcAnonymousClass(SrcNew parent, AST ast) {
        super(parent, parent.buffer, ast);
        tag = 65537;
    }
}
