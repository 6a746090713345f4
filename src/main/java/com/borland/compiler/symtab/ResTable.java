package com.borland.compiler.symtab;

import com.borland.compiler.util.StringArrayResourceBundle;

/**
 * The messages of the symbol table and of the compiler's errors, read by number through
 * SymMessages; %1, %2, ... (errors) and {0}, {1}, ... (others) are filled in by the callers.
 */
public class ResTable extends StringArrayResourceBundle {

    /**
     * A message's number is its index in strings, so entries are only ever appended. Inserting or
     * removing one shifts every later number and makes callers get the wrong text.
     */
    public ResTable() {
        // Placeholders come in two styles, %1, %2... and {0}, {1}.... Each entry must keep the
        // style its callers fill in. Numbering need not follow the text: 41 uses {1} before {0}.
        // Leading and trailing spaces are significant because entries are joined to other text.
        // Examples are 0 " in ", 98 "  searching in ", and the pairs 45/46, 114/116, 126/127 and
        // 187/188 that differ only by a trailing space. 125 "[loading {0}" opens a bracket that
        // 148 " {0} ms]" closes.
        strings = new String[] {
            " in ", // 0
            "%1 is abstract; cannot be instantiated", // 1
            "abstract methods", // 2
            "abstract method %1 cannot be accessed directly", // 3
            "cannot access the object before the superclass constructor has been called", // 4
            "%1 is not accessible in %2%3", // 5
            "%1 in %2 is not accessible", // 6
            "%1 is already defined%2", // 7
            "ambiguous class reference", // 8
            "ambiguous name %1: both a class and a package", // 9
            "reference to %1 is ambiguous%2", // 10
            "anonymous class of ", // 11
            "anonymous class", // 12
            "anonymous class not allowed here", // 13
            "array required, but %1 found", // 14
            "assertion failed", // 15
            "assuming package %1 is stable: %2", // 16
            "bad magic number", // 17
            "bad constant pool tag {0} at {1}", // 18
            "bad dependency file of package %1: %2", // 19
            "bad signature: {0}", // 20
            "bad source path entry %1: %2", // 21
            "a value of a basic type cannot be dereferenced", // 22
            "block required", // 23
            "break outside switch or loop", // 24
            "cannot access %1 %2: %3", // 25
            "cannot access %1: %2", // 26
            "%1%2 cannot override %3%4; overridden method is final", // 27
            "member cannot be static", // 28
            "cannot cast %1 to %2", // 29
            "cannot check class %1 %2 %3", // 30
            "incomparable types: %1 and %2", // 31
            "cannot instantiate inner class here", // 32
            "cannot evaluate expression", // 33
            "abstract or native method cannot have a body", // 34
            "%1%2 cannot implement %3%4; overriding method is static", // 35
            "cannot import a package", // 36
            "%1%2 cannot override %3%4; static and instance methods cannot override one another", // 37
            "cannot read source file %1", // 38
            "'catch' without 'try'", // 39
            "the definition of %1 clashes with an import", // 40
            "class file contains wrong class: {1}, expected {0}", // 41
            "class file has wrong version {0}", // 42
            "class or interface expected", // 43
            "class or source of %1 not found", // 44
            "class", // 45
            "class ", // 46
            "class file %1 has no source", // 47
            "arithmetic error in constant expression", // 48
            "constant expression required", // 49
            "constructor %1 not found", // 50
            "constructor", // 51
            "continue outside of loop", // 52
            "control cannot leave the method here", // 53
            "recursive constructor invocation", // 54
            "cyclic inheritance involving %1", // 55
            "dep file for package", // 56
            "%1 required, but %2 found", // 57
            "%1%2 cannot implement %3%4; attempting to use incompatible return type", // 58
            "%1%2 cannot override %3%4; attempting to use incompatible return type", // 59
            "%1 expected", // 60
            "cannot access directory %1", // 61
            "cannot read directory %1", // 62
            "%1 is already imported", // 63
            "duplicate case label", // 64
            "duplicate class %1", // 65
            "duplicate class %1 defined in %2 and %3", // 66
            "duplicate definition", // 67
            "duplicate default label", // 68
            "duplicate label %1", // 69
            "dynamic ref", // 70
            "'else' without 'if'", // 71
            "empty character literal", // 72
            "empty package warning %1", // 73
            "empty source warning %1", // 74
            "no enclosing instance of %1 in scope%2", // 75
            "file {0} not found", // 76
            "cannot assign a value to final variable %1", // 77
            "cannot inherit from final %1", // 78
            "final variable needs an initializer", // 79
            "'finally' without 'try'", // 80
            "msg flattening class", // 81
            "some input files use or override a deprecated API", // 82
            "hiding inheritance", // 83
            "hiding type inheritance", // 84
            "identifier", // 85
            "illegal character", // 86
            "illegal escape character", // 87
            "illegal forward reference", // 88
            "illegal initializer for %1", // 89
            "illegal left-hand side of assignment", // 90
            "illegal combination of modifiers: %1", // 91
            "illegal qualifier; %1 is not an inner class", // 92
            "illegal qualified super", // 93
            "illegal start of expression", // 94
            "illegal start of type", // 95
            "error importing %1: %2", // 96
            "import problem", // 97
            "  searching in ", // 98
            " in %1", // 99
            "incompatible intf", // 100
            "incompatible return type", // 101
            "incompatible throws list", // 102
            "incompatible types; found: %1, required: %2", // 103
            "info omit", // 104
            "info merge repository", // 105
            "info merge workspace", // 106
            "info todo comment", // 107
            "compiler initialization failed: %1", // 108
            "inner classes cannot have member interfaces", // 109
            "inner classes cannot have static declarations", // 110
            "the nested type %1 cannot hide an enclosing type", // 111
            "integer number too large", // 112
            "interface methods string", // 113
            "interface", // 114
            "an anonymous class implementing an interface cannot have arguments", // 115
            "interface ", // 116
            "internal assertion failure", // 117
            "internal compiler error: %1", // 118
            "invalid class name", // 119
            "invalid escape char", // 120
            "invalid name for class", // 121
            "invalid output directory", // 122
            "invalid type expression", // 123
            "%1%2 has been deprecated", // 124
            "[loading {0}", // 125
            "local class", // 126
            "local class ", // 127
            "[search ", // 128
            "loss of precision", // 129
            "malformed declaration", // 130
            "malformed expression", // 131
            "malformed floating-point literal", // 132
            "malformed input in %1", // 133
            "malformed integer literal", // 134
            "%1; package %2 is marked unstable", // 135
            "method", // 136
            "misplaced label %1", // 137
            "missing method body, or declare abstract", // 138
            "missing directory", // 139
            "missing initializer", // 140
            "missing output directory", // 141
            "missing return statement", // 142
            "missing return value", // 143
            "missing source warning %1", // 144
            "modifier %1 not allowed here", // 145
            "%1%2 cannot implement %3%4; overridden method does not throw %5", // 146
            "%1%2 cannot override %3%4; overridden method does not throw %5", // 147
            " {0} ms]", // 148
            "compiling", // 149
            "encoding", // 150
            "error #", // 151
            "parsing", // 152
            "total", // 153
            "warning #", // 154
            "native methods string", // 155
            "need to recompile %1", // 156
            "needs to be final", // 157
            "exception %1 is never thrown in the body of the try statement", // 158
            "no expected class", // 159
            "no interface expected here", // 160
            "no remote calls", // 161
            "no source found", // 162
            "no this0 allowed", // 163
            "non final free", // 164
            "not a package", // 165
            "not an enclosing class: %1", // 166
            "not a statement", // 167
            "cannot find %1 %2", // 168
            "not found fatal", // 169
            "not found in stable package %1", // 170
            "variable %1 might not have been initialized", // 171
            "interface expected here: %1", // 172
            "not a loop label: %1", // 173
            "%1 is not public in %2", // 174
            "notvalid line for expr", // 175
            "null cannot be dereferenced", // 176
            "null is not allowed here", // 177
            "floating-point number too large", // 178
            "floating-point number too small", // 179
            "class expected", // 180
            "operand types", // 181
            "or", // 182
            "orphaned %1", // 183
            "out of memory", // 184
            "overrides deprecated warning", // 185
            "package class conflict", // 186
            "package", // 187
            "package ", // 188
            "'(' or '[' expected", // 189
            "variable might already have been assigned", // 190
            "private protected warning", // 191
            "protected constr %1", // 192
            "class %1 is public, should be declared in a file named %2", // 193
            "read only output directory", // 194
            "reason aborted %1", // 195
            "reason class date change %1", // 196
            "reason class date change no source %1", // 197
            "reason first build %1", // 198
            "reason first build no source %1", // 199
            "reason import change %1 %2 %3", // 200
            "reason interface change %1 %2", // 201
            "reason no class %1", // 202
            "reason rebuild %1", // 203
            "reason source date change %1", // 204
            "reason source name change %1", // 205
            "reason super change %1 %2", // 206
            "reference before super %1", // 207
            "%1 is repeated in the list of interfaces", // 208
            "repeated modifier", // 209
            "return outside method", // 210
            "cannot return a value from a method whose result type is void", // 211
            "invalid method declaration; return type required", // 212
            "%1 should be declared abstract; it does not define %2%3", // 213
            "statement required", // 214
            "non-static %1 cannot be referenced from a static context", // 215
            "'try' without 'catch' or 'finally'", // 216
            "unclosed character or string literal", // 217
            "unclosed comment", // 218
            "undefined label: %1", // 219
            "%1 is not defined here", // 220
            "unreachable catch clause", // 221
            "unreachable statement", // 222
            "unknown", // 223
            "unreported exception %1; must be caught or declared to be thrown", // 224
            "unsupported encoding %1", // 225
            "some input files use or override a deprecated API; recompile with -deprecation for details", // 226
            "value", // 227
            "variable", // 228
            "'void' type not allowed here", // 229
            "%1%2 cannot implement %3%4; attempting to assign weaker access privileges", // 230
            "%1%2 cannot override %3%4; attempting to assign weaker access privileges", // 231
            "error writing %1: %2", // 232
            "[wrote ", // 233
            "file %1 does not belong to package %2 (%3)", // 234
            "file %1 in package %2 differs in case (%3)", // 235
        };
    }
}
