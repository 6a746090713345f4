/*
 * Parses Java source text with the Jot parser and reports the result to a JavaStructureHost as
 * nested newElement/endElement pairs. parse resets the shared Proj and Report state under a
 * class-wide lock and routes diagnostics into a StructureLog. It then replaces them with any
 * externally supplied errors and emits error, to-do and merge folders. Finally addElements walks
 * the declarations recursively: package and import runs go under an Imports folder, and supertypes
 * and members are nested under each class. createElement maps an AST node's kind and modifier bits
 * to an element type and subType.
 */
package com.borland.jbuilder.node.java;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Block;
import com.borland.compiler.frontend.ClassDef;
import com.borland.compiler.frontend.Constants;
import com.borland.compiler.frontend.Def;
import com.borland.compiler.frontend.FunDef;
import com.borland.compiler.frontend.Import;
import com.borland.compiler.frontend.MakeAST;
import com.borland.compiler.frontend.Report;
import com.borland.compiler.frontend.StdClassFile;
import com.borland.compiler.frontend.VarDef;
import com.borland.compiler.symtab.Proj;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.insight.java.JavaInsightUtils;
import com.borland.jbuilder.jot.src.JotParser;
import com.borland.jbuilder.jot.src.JotScanner;
import com.borland.primetime.util.Strings;

import java.io.IOException;

public class JavaStructureBuilder implements JavaStructureConstants, Constants {
    /**
     * Installed as the Report sink during parse, and gathers the error, to-do and merge lists read
     * afterwards.
     */
    private StructureLog errorCollector;
    /**
     * Pre-incremented for every element, so the first gets 1. It is never reset, so numbers keep
     * rising across parse calls on one builder.
     */
    private int elementOrder;
    /**
     * True while an Imports folder opened by addElements is still open on the host.
     */
    private boolean inImports;
    private JavaStructureError[] errors;

    public JavaStructureBuilder() {
        this.errorCollector = new StructureLog(this);
        this.inImports = false;
        this.elementOrder = 0;
        this.errors = null;
    }

    // cached class used as the parser lock
    static Class projClass;

    static Class loadClass (String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    private String unescape(String stringWithEscapes) {
        char[] chars = stringWithEscapes.toCharArray();
        int outIndex = 0;
        boolean escapeFound = false;
        int inIndex = 0;
        int inMax = chars.length;

        while (inIndex < inMax) {
            char current = chars[inIndex];
            if (current == 92 && inIndex + 1 < inMax) {
                char next = chars[++inIndex];
                if (next == 117) {
                    int hexStart;
                    // Skips extra u characters so hexStart points at the first hex digit.
                    for (hexStart = inIndex + 1; hexStart < inMax && chars[hexStart] == 117; ++hexStart) {
                        ;
                    }

                    if (hexStart + 4 <= inMax) {
                        int digit = 0;
                        int unicodeValue = 0;

                        // Stops at the first non-hex digit, leaving digit negative so the text
                        // is copied literally.
                        for (int digitCount = 0; digitCount < 4 && digit >= 0; ++digitCount) {
                            digit = this.digitValue(chars[hexStart + digitCount], 16);
                            unicodeValue = unicodeValue * 16 + digit;
                        }

                        if (digit >= 0) {
                            chars[outIndex++] = (char) unicodeValue;
                            inIndex = hexStart + 4;
                            escapeFound = true;
                            continue;
                        }
                    }
                }
            }

            chars[outIndex++] = chars[inIndex++];
        }

        if (escapeFound) {
            return new String(chars, 0, outIndex);
        } else {
            return stringWithEscapes;
        }
    }

    /**
     * Returns the value of c in the given base, or -1. For example, 'F' in base 16 gives 15, while
     * 'g' gives 16, which is not below 16, so the result is -1.
     */
    private int digitValue(char c, int base) {
        if ('0' <= c && c <= '9' && c - 48 < base) {
            return c - 48;
        } else if ('A' <= c && c - 65 + 10 < base) {
            return c - 65 + 10;
        } else {
            return 'a' <= c && c - 97 + 10 < base ? c - 97 + 10 : -1;
        }
    }

    /**
     * Later instanceof checks override earlier ones. The Def branch runs last and sets subType
     * afresh: the public bit wins over protected, which wins over private. The static bit then
     * adds SUBTYPE_STATIC, so mods 1|8 give 3 + 4 = 7.
     */
    private JavaStructureElement createElement(AST ast, String oldClassName) {
        JavaStructureElement element = new JavaStructureElement();
        element.name = this.unescape(JavaInsightUtils.getName(ast));
        element.offset = ast.pos;
        element.order = ++this.elementOrder;
        if (ast instanceof com.borland.compiler.frontend.Package) {
            element.type = TYPE_PACKAGE;
        }

        if (ast instanceof Import) {
            element.type = TYPE_IMPORT;
        }

        if (ast instanceof VarDef) {
            element.type = TYPE_FIELD;
        }

        if (ast instanceof ClassDef) {
            if ((((ClassDef) ast).mods & 512) != 0) {
                element.type = TYPE_INTERFACE;
            } else {
                element.type = TYPE_CLASS;
            }
        }

        Block block;
        if (ast instanceof Block) {
            block = (Block) ast;
            element.type = TYPE_CONSTRUCTOR;
            if ((block.mods & 8) != 0) {
                element.subType += SUBTYPE_STATIC;
            }
        }

        if (ast instanceof FunDef) {
            if (((FunDef) ast).isConstructor()) {
                element.type = TYPE_CONSTRUCTOR;
                // Replaces the six characters of "<init>" with the enclosing class name, so a name
                // such as "<init>(int)" inside Foo becomes "Foo(int)".
                int initIndex = element.name.indexOf("<init>");
                if (initIndex != -1 && oldClassName != null) {
                    element.name = new String(element.name.substring(0, initIndex)).concat(oldClassName).concat(element.name.substring(initIndex + 6));
                }
            } else {
                element.type = TYPE_METHOD;
            }
        }

        if (ast instanceof Def) {
            Def def = (Def) ast;
            element.subType = SUBTYPE_DEFAULT;
            if ((def.mods & 2) != 0) {
                element.subType = SUBTYPE_PRIVATE;
            }

            if ((def.mods & 4) != 0) {
                element.subType = SUBTYPE_PROTECTED;
            }

            if ((def.mods & 1) != 0) {
                element.subType = SUBTYPE_PUBLIC;
            }

            if ((def.mods & 8) != 0) {
                element.subType += SUBTYPE_STATIC;
            }
        }

        return element;
    }

    /**
     * Every newElement here is matched by an endElement. Children are emitted between the two, and
     * nested class bodies recurse with their unescaped class name for constructor renaming.
     */
    private void addElements(JavaStructureHost host, AST[] ast, String oldClassName) {
        for (int index = 0; index < ast.length; ++index) {
            AST item = ast[index];
            if (item instanceof Import || item instanceof com.borland.compiler.frontend.Package) {
                // Consecutive package and import entries share one Imports folder, and the first
                // other declaration closes it.
                if (!this.inImports) {
                    host.newElement(new JavaStructureElement(TYPE_IMPORTS, "Imports"));
                    this.inImports = true;
                }
            } else if (this.inImports) {
                host.endElement();
                this.inImports = false;
            }

            JavaStructureElement element = this.createElement(item, oldClassName);
            host.newElement(element);
            if (element.type == TYPE_CLASS || element.type == TYPE_INTERFACE) {
                ClassDef cd = (ClassDef) item;
                JavaStructureElement adef;
                if (cd.extending != null) {
                    adef = this.createElement(cd.extending, oldClassName);
                    adef.type = TYPE_INHERIT_CLASS;
                    host.newElement(adef);
                    host.endElement();
                }

                int i;
                if (cd.implementing != null) {
                    for (i = 0; i < cd.implementing.length; ++i) {
                        adef = this.createElement(cd.implementing[i], oldClassName);
                        adef.type = TYPE_IMPLEMENT_INTERFACE;
                        host.newElement(adef);
                        host.endElement();
                    }
                }

                this.addElements(host, cd.body.stats, this.unescape(cd.name.toString()));
            }

            host.endElement();
        }

    }

    public void setCodeInsightErrors(JavaStructureError[] errors) {
        this.errors = errors;
    }

    public void parse(JavaStructureHost host, char[] ch, int start, int length) {
        JotParser parser = null;

        // Proj.cur and Report are static, shared state, so parses are serialized on the Proj class
        // object, and the Report sink is detached at the end.
        synchronized (projClass == null ? (projClass = loadClass("com.borland.compiler.symtab.Proj")) : projClass) {
            Proj.cur = new Proj(new StdClassFile());
            Report.init(this.errorCollector);

            try {
                parser = new JotParser(new JotScanner(ch, start, length), new MakeAST());
            } catch (IOException ex) {
                ;
            }

            AST[] ast = parser.compilationUnit().shrink();
            int index;
            // Supplied errors replace whatever the parser reported, and are used only once.
            if (this.errors != null && this.errors.length > 0) {
                this.errorCollector.clearErrors();

                for (index = 0; index < this.errors.length; ++index) {
                    this.errorCollector.printError(null, this.errors[index].pos, this.errors[index].info);
                }

                this.errors = null;
            }

            JavaStructureElement adef;

            // Diagnostic folders are emitted before the declarations. The literal types 13 to 16
            // equal the to-do and merge constants, and those folders depend on edition checks.
            if (this.errorCollector.errorList.size() > 0) {
                host.newElement(new JavaStructureElement(TYPE_ERROR_FOLDER, ResourceStrings.getString(3)));

                for (index = 0; index < this.errorCollector.errorList.size(); ++index) {
                    JavaStructureError error = (JavaStructureError) this.errorCollector.errorList.get(index);
                    adef = new JavaStructureElement(TYPE_ERROR, 0, Strings.format(ResourceStrings.getString(2),
                            error.info.getMessage(), new Integer(error.line())), error.line(), error.column(), ++this.elementOrder);
                    host.newElement(adef);
                    host.endElement();
                }

                host.endElement();
            }

            if (JBuilderInfo.isProEnabled() && this.errorCollector.todoList.size() > 0) {
                host.newElement(new JavaStructureElement(13, ResourceStrings.getString(18)));

                for (index = 0; index < this.errorCollector.todoList.size(); ++index) {
                    JavaStructureError error = (JavaStructureError) this.errorCollector.todoList.get(index);
                    adef = new JavaStructureElement(14, 0, error.info.getMessage(), error.line(), error.column(), ++this.elementOrder);
                    host.newElement(adef);
                    host.endElement();
                }

                host.endElement();
            }

            if (JBuilderInfo.isEntEnabled() && this.errorCollector.mergeList.size() > 0) {
                host.newElement(new JavaStructureElement(15, ResourceStrings.getString(8)));

                for (index = 0; index < this.errorCollector.mergeList.size(); ++index) {
                    JavaStructureError error = (JavaStructureError) this.errorCollector.mergeList.get(index);
                    adef = new JavaStructureElement(16, 0, Strings.format(ResourceStrings.getString(2),
                            error.info.getMessage(), new Integer(error.line())), error.line(), error.column(), ++this.elementOrder);
                    host.newElement(adef);
                    host.endElement();
                }

                host.endElement();
            }

            this.addElements(host, ast, (String) null);
            Report.init(null);
        }
    }
}
