package com.borland.jbuilder.debugger.evaluator;

import com.borland.jbuilder.debugger.ArrayComponentVariable;
import com.borland.jbuilder.debugger.ErrorValue;
import com.borland.jbuilder.debugger.FieldVariable;
import com.borland.jbuilder.debugger.StackFrameVariable;
import com.borland.jbuilder.debugger.StaticFieldVariable;
import com.borland.jbuilder.debugger.ThisVariable;
import com.borland.jbuilder.debugger.Variable;
import com.borland.jbuilder.debugger.WatchDescriptor;
import com.borland.jbuilder.node.JBProject;
import com.sun.jdi.ArrayReference;
import com.sun.jdi.ArrayType;
import com.sun.jdi.BooleanValue;
import com.sun.jdi.CharValue;
import com.sun.jdi.ClassType;
import com.sun.jdi.DoubleValue;
import com.sun.jdi.Field;
import com.sun.jdi.FloatValue;
import com.sun.jdi.InterfaceType;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.LongValue;
import com.sun.jdi.Method;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.PrimitiveType;
import com.sun.jdi.PrimitiveValue;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StackFrame;
import com.sun.jdi.StringReference;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

import java.util.ArrayList;
import java.util.List;

/**
 * Evaluates Java expressions over JDI in a stack frame of a suspended thread: literals, locals,
 * "this", fields (also of classes named by their qualified name), array components, method calls,
 * unary and binary operators with Java's numeric promotion, string concatenation, comparisons and
 * the logical operators. Names resolve to variables of the program, so the result of a plain
 * name, field or array component can be assigned.
 */
public class JavaEvaluator implements Evaluator, IEvalModifyEvaluator, IEvaluatorContextHelper {
    private JBProject project;
    private VirtualMachine vm;

    public JavaEvaluator(JBProject project, VirtualMachine vm) {
        this.project = project;
        this.vm = vm;
    }

    /**
     * Replaces the escapes \\uXXXX of the text by the characters they stand for.
     */
    public static String escapeToUnicodeString(String text) {
        StringBuffer buf = new StringBuffer();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length() && text.charAt(i + 1) == 'u') {
                int j = i + 1;
                while (j < text.length() && text.charAt(j) == 'u')
                    j++;
                if (j + 4 <= text.length()) {
                    try {
                        buf.append((char)Integer.parseInt(text.substring(j, j + 4), 16));
                        i = j + 4;
                        continue;
                    }
                    catch (NumberFormatException ex) {
                    }
                }
            }
            buf.append(c);
            i++;
        }
        return buf.toString();
    }

    // ---- Evaluator

    public String evaluate(String expression, ThreadReference thread) {
        try {
            // Errors come back as their message, in the place where a value's text would be.
            return valueText(evaluateVariable(expression, thread));
        }
        catch (Exception ex) {
            return ex.getMessage();
        }
    }

    public Value evaluate(String expression, ThreadReference thread, Type type) {
        try {
            // Any failure gives null, not a message.
            Value value = evaluateVariable(expression, thread).getValue();
            return convert(value, type);
        }
        catch (Exception ex) {
            return null;
        }
    }

    public Variable evaluate(WatchDescriptor descriptor, ThreadReference thread) {
        String expression = descriptor.getExpr();
        try {
            Variable variable = evaluateVariable(expression, thread);
            // a computed value is shown under the watch's expression, not its last operator
            return variable.getClass() == DummyVariable.class ? new NamedDummyVariable(expression, variable.getValue()) : variable;
        }
        catch (Exception ex) {
            // A failure still gives a variable, so the watch shows the message as its value.
            return new DummyVariable(expression, new ErrorValue(ex.getMessage()));
        }
    }

    public String evalTooltip(String expression, String className, String methodName, String methodSignature,
                              ThreadReference thread, boolean isJsp, VariableHolder holder) {
        try {
            Variable variable = evaluateVariable(expression, thread);
            holder.setVariable(variable);
            return valueText(variable);
        }
        catch (Exception ex) {
            // A failed tool tip shows nothing, and the holder is left untouched.
            return ""; //$NON-NLS-1$
        }
    }

    public boolean evalCondition(String condition, ThreadReference thread) {
        try {
            // A non-boolean result counts as true, like a failure, so the breakpoint stops.
            Value value = evaluateVariable(condition, thread).getValue();
            if (value instanceof BooleanValue)
                return ((BooleanValue)value).value();
        }
        catch (Exception ex) {
        }
        return true;
    }

    public void reset() {
    }

    public void clearTooltipCache() {
    }

    // ---- IEvalModifyEvaluator

    public Variable evaluateVariable(String expression, ThreadReference thread) throws Exception {
        return evaluateVariable(expression, thread, 0);
    }

    /**
     * frameIndex selects the stack frame; 0 is the top frame.
     */
    Variable evaluateVariable(String expression, ThreadReference thread, int frameIndex) throws Exception {
        if (thread == null)
            throw new Exception("No suspended thread"); //$NON-NLS-1$
        // A fresh parser for each call keeps the position and frame of this expression only.
        Parser parser = new Parser(expression, thread, frameIndex);
        Variable result = parser.parseExpression();
        // The whole text must be used up: "1 2" fails with "Unexpected text: 2".
        if (!parser.atEnd())
            throw new Exception("Unexpected text: " + parser.rest()); //$NON-NLS-1$
        // An ErrorValue result is turned into an exception, so callers get its text as the
        // message.
        if (result.getValue() instanceof ErrorValue)
            throw new Exception(result.getValue().toString());
        return result;
    }

    public String modify(Variable variable, String newValue, ThreadReference thread) {
        try {
            // The new value is evaluated in the top frame, then converted to the variable's
            // primitive type: 300 stored into a byte becomes 44.
            Value value = evaluateVariable(newValue, thread).getValue();
            Type type = variable.getType();
            if (type != null)
                value = convert(value, type);
            // setValue gives null on success, else its message, which is returned as it is.
            return variable.setValue(value);
        }
        catch (Exception ex) {
            return ex.getMessage();
        }
    }

    public String valueText(Variable variable) {
        return valueText(variable.getValue());
    }

    /**
     * Strings go in double quotes and chars in single quotes, with their contents not escaped;
     * null gives "null".
     */
    static String valueText(Value value) {
        if (value == null)
            return "null"; //$NON-NLS-1$
        if (value instanceof StringReference)
            return "\"" + ((StringReference)value).value() + "\""; //$NON-NLS-1$ //$NON-NLS-2$
        if (value instanceof CharValue)
            return "'" + ((CharValue)value).value() + "'"; //$NON-NLS-1$ //$NON-NLS-2$
        if (value instanceof PrimitiveValue)
            return primitiveText((PrimitiveValue)value);
        return value.toString();
    }

    private static String primitiveText(PrimitiveValue value) {
        if (value instanceof BooleanValue)
            return String.valueOf(((BooleanValue)value).value());
        if (value instanceof DoubleValue)
            return String.valueOf(value.doubleValue());
        if (value instanceof FloatValue)
            return String.valueOf(value.floatValue());
        if (value instanceof LongValue)
            return String.valueOf(value.longValue());
        // byte, short and int values all print through intValue.
        return String.valueOf(value.intValue());
    }

    /**
     * A primitive value widened or narrowed to a primitive type (as an assignment of a typed
     * literal would do); other values are kept.
     */
    Value convert(Value value, Type type) {
        // Only numbers are converted. Booleans, references and non-primitive targets pass through
        // unchanged.
        if (!(value instanceof PrimitiveValue) || !(type instanceof PrimitiveType) || value instanceof BooleanValue)
            return value;
        PrimitiveValue p = (PrimitiveValue)value;
        String name = type.name();
        // Each mirror narrows or widens like a Java cast: 3.9 to int gives 3, and 70000 to short
        // gives 4464.
        if (name.equals("int")) return vm.mirrorOf(p.intValue()); //$NON-NLS-1$
        if (name.equals("long")) return vm.mirrorOf(p.longValue()); //$NON-NLS-1$
        if (name.equals("double")) return vm.mirrorOf(p.doubleValue()); //$NON-NLS-1$
        if (name.equals("float")) return vm.mirrorOf(p.floatValue()); //$NON-NLS-1$
        if (name.equals("short")) return vm.mirrorOf(p.shortValue()); //$NON-NLS-1$
        if (name.equals("byte")) return vm.mirrorOf(p.byteValue()); //$NON-NLS-1$
        if (name.equals("char")) return vm.mirrorOf(p.charValue()); //$NON-NLS-1$
        return value;
    }

    // ---- the parser

    /**
     * A class named in the expression, before its static member is taken.
     */
    private static class TypeName extends DummyVariable {
        ReferenceType type;
        TypeName(ReferenceType type) {
            super(type.name(), null);
            this.type = type;
        }
    }

    /**
     * A dotted name not resolved yet: a package prefix of a class name.
     */
    private static class PackageName extends DummyVariable {
        String name;
        PackageName(String name) {
            super(name, null);
            this.name = name;
        }
    }

    /**
     * Recursive descent with one method per precedence level, from || down to a primary. Each
     * level evaluates as it parses, so its value is ready when it returns.
     */
    private class Parser {
        private String text;
        /**
         * pos always points at the next unread character of text.
         */
        private int pos = 0;
        private ThreadReference thread;
        private int frameIndex;

        Parser(String text, ThreadReference thread, int frameIndex) {
            this.text = text;
            this.thread = thread;
            this.frameIndex = frameIndex;
        }

        boolean atEnd() {
            // Trailing blanks do not count as remaining text.
            skipBlanks();
            return pos >= text.length();
        }

        String rest() {
            return text.substring(pos);
        }

        private void skipBlanks() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
                pos++;
        }

        private boolean take(String token) {
            skipBlanks();
            if (text.startsWith(token, pos)) {
                // "<" must not take the "<" of "<=", "&" not the "&" of "&&" and so on
                int end = pos + token.length();
                if (token.length() == 1 && end < text.length()) {
                    char next = text.charAt(end);
                    char c = token.charAt(0);
                    if ((c == '<' || c == '>' || c == '!' || c == '=') && next == '=')
                        return false;
                    if ((c == '&' || c == '|') && next == c)
                        return false;
                }
                pos = end;
                return true;
            }
            return false;
        }

        private StackFrame frame() throws Exception {
            // JDI throws when the thread is not suspended or frameIndex is out of range.
            return thread.frame(frameIndex);
        }

        private Exception error(String message) {
            return new Exception(message);
        }

        Variable parseExpression() throws Exception {
            return parseOr();
        }

        private Variable parseOr() throws Exception {
            Variable left = parseAnd();
            // Short circuit as in Java: once the left side is true, the right operand is skipped,
            // not evaluated, so its method calls never run.
            while (take("||")) { //$NON-NLS-1$
                if (asBoolean(left)) {
                    skipOperand(false);
                    left = bool(true);
                }
                else
                    left = bool(asBoolean(parseAnd()));
            }
            return left;
        }

        private Variable parseAnd() throws Exception {
            Variable left = parseEquality();
            while (take("&&")) { //$NON-NLS-1$
                // A false left side skips the right operand. A true one evaluates it, and only its
                // boolean is kept.
                if (!asBoolean(left)) {
                    skipOperand(true);
                    left = bool(false);
                }
                else
                    left = bool(asBoolean(parseEquality()));
            }
            return left;
        }

        /**
         * Moves past the right operand of "||" (or of "&&") without evaluating it.
         */
        private void skipOperand(boolean and) throws Exception {
            // depth counts open parentheses and brackets. A closing one at depth 0 belongs to the
            // enclosing expression and ends the operand.
            int depth = 0;
            while (!atEnd()) {
                char c = text.charAt(pos);
                // Quoted text is passed over whole, so a ")" or "||" inside a literal does not end
                // the operand.
                if (c == '"' || c == '\'') {
                    quoted(c);
                    continue;
                }
                // The operand of || takes in a whole && chain, since && binds tighter; only an
                // operand of && stops at &&.
                if (depth == 0 && (c == ')' || c == ']' || c == ',' || text.startsWith("||", pos) //$NON-NLS-1$
                                   || (and && text.startsWith("&&", pos)))) //$NON-NLS-1$
                    return;
                if (c == '(' || c == '[')
                    depth++;
                else if (c == ')' || c == ']')
                    depth--;
                pos++;
            }
        }

        private Variable parseEquality() throws Exception {
            Variable left = parseRelation();
            while (true) {
                // Numbers compare by value across types (1 == 1.0 and 'a' == 97 are true);
                // references compare by the object they mirror.
                if (take("==")) //$NON-NLS-1$
                    left = bool(same(left.getValue(), parseRelation().getValue()));
                else if (take("!=")) //$NON-NLS-1$
                    left = bool(!same(left.getValue(), parseRelation().getValue()));
                else
                    return left;
            }
        }

        private Variable parseRelation() throws Exception {
            Variable left = parseAdditive();
            while (true) {
                String op;
                if (take("<=")) op = "<="; //$NON-NLS-1$ //$NON-NLS-2$
                else if (take(">=")) op = ">="; //$NON-NLS-1$ //$NON-NLS-2$
                else if (take("<")) op = "<"; //$NON-NLS-1$ //$NON-NLS-2$
                else if (take(">")) op = ">"; //$NON-NLS-1$ //$NON-NLS-2$
                else return left;
                // Both sides are compared as doubles, so chars and mixed types work: 'a' < 98 is
                // true.
                double a = number(left.getValue()).doubleValue();
                double b = number(parseAdditive().getValue()).doubleValue();
                boolean r = op.equals("<=") ? a <= b : op.equals(">=") ? a >= b : op.equals("<") ? a < b : a > b; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                left = bool(r);
            }
        }

        private Variable parseAdditive() throws Exception {
            Variable left = parseMultiplicative();
            while (true) {
                if (take("+")) { //$NON-NLS-1$
                    Variable right = parseMultiplicative();
                    // Either side being a string makes this a concatenation with the unquoted text
                    // of the other: "n=" + 5 gives "n=5". It goes left to right, so 1 + 2 + "x"
                    // gives "3x".
                    if (left.getValue() instanceof StringReference || right.getValue() instanceof StringReference) {
                        left = new DummyVariable("+", vm.mirrorOf(plainText(left.getValue()) + plainText(right.getValue()))); //$NON-NLS-1$
                    }
                    else {
                        left = arithmetic('+', left, right);
                    }
                }
                else if (take("-")) //$NON-NLS-1$
                    left = arithmetic('-', left, parseMultiplicative());
                else
                    return left;
            }
        }

        private Variable parseMultiplicative() throws Exception {
            Variable left = parseUnary();
            while (true) {
                if (take("*")) left = arithmetic('*', left, parseUnary()); //$NON-NLS-1$
                else if (take("/")) left = arithmetic('/', left, parseUnary()); //$NON-NLS-1$
                else if (take("%")) left = arithmetic('%', left, parseUnary()); //$NON-NLS-1$
                else return left;
            }
        }

        private Variable parseUnary() throws Exception {
            if (take("!")) //$NON-NLS-1$
                return bool(!asBoolean(parseUnary()));
            if (take("-")) { //$NON-NLS-1$
                Variable operand = parseUnary();
                // Negation is 0 - x, so the result type follows promotion: -5L stays long, and
                // -'a' is the int -97.
                return arithmetic('-', new DummyVariable("0", vm.mirrorOf(0)), operand); //$NON-NLS-1$
            }
            // Unary plus returns the operand itself, so +x is still assignable.
            if (take("+")) //$NON-NLS-1$
                return parseUnary();
            return parsePostfix();
        }

        private Variable parsePostfix() throws Exception {
            Variable current = parsePrimary();
            while (true) {
                if (take(".")) { //$NON-NLS-1$
                    String name = identifier();
                    if (take("(")) //$NON-NLS-1$
                        current = invoke(current, name, arguments());
                    else
                        current = member(current, name);
                }
                else if (take("[")) { //$NON-NLS-1$
                    // The index is a full expression inside the brackets.
                    Variable index = parseExpression();
                    if (!take("]")) //$NON-NLS-1$
                        throw error("']' expected"); //$NON-NLS-1$
                    Value array = current.getValue();
                    if (!(array instanceof ArrayReference))
                        throw error("Not an array: " + current.getDescription()); //$NON-NLS-1$
                    // Checked here so the message names the index.
                    int i = number(index.getValue()).intValue();
                    if (i < 0 || i >= ((ArrayReference)array).length())
                        throw error("Index out of bounds: " + i); //$NON-NLS-1$
                    // An array component stays assignable.
                    current = new ArrayComponentVariable((ArrayReference)array, i);
                }
                else {
                    // A dotted name that never matched a class is an error only once nothing more
                    // follows it.
                    if (current instanceof PackageName)
                        throw error("Cannot find " + ((PackageName)current).name); //$NON-NLS-1$
                    return current;
                }
            }
        }

        private List arguments() throws Exception {
            ArrayList args = new ArrayList();
            if (take(")")) //$NON-NLS-1$
                return args;
            do {
                // Only the argument values are kept; their variables are dropped.
                args.add(parseExpression().getValue());
            } while (take(",")); //$NON-NLS-1$
            if (!take(")")) //$NON-NLS-1$
                throw error("')' expected"); //$NON-NLS-1$
            return args;
        }

        private String identifier() throws Exception {
            skipBlanks();
            int start = pos;
            while (pos < text.length() && Character.isJavaIdentifierPart(text.charAt(pos)))
                pos++;
            // The run of identifier characters must begin with a valid first character, so x.1
            // fails with "Name expected at: 1".
            if (start == pos || !Character.isJavaIdentifierStart(text.charAt(start)))
                throw error("Name expected at: " + text.substring(start)); //$NON-NLS-1$
            return text.substring(start, pos);
        }

        private Variable parsePrimary() throws Exception {
            skipBlanks();
            if (pos >= text.length())
                throw error("Expression expected"); //$NON-NLS-1$
            char c = text.charAt(pos);
            if (take("(")) { //$NON-NLS-1$
                Variable inner = parseExpression();
                if (!take(")")) //$NON-NLS-1$
                    throw error("')' expected"); //$NON-NLS-1$
                return inner;
            }
            // A leading dot is a number only when a digit follows, as in .5.
            if (Character.isDigit(c) || (c == '.' && pos + 1 < text.length() && Character.isDigit(text.charAt(pos + 1))))
                return numberLiteral();
            if (c == '"')
                return new DummyVariable("string", vm.mirrorOf(quoted('"'))); //$NON-NLS-1$
            if (c == '\'') {
                String s = quoted('\'');
                if (s.length() != 1)
                    throw error("Bad character literal"); //$NON-NLS-1$
                return new DummyVariable("char", vm.mirrorOf(s.charAt(0))); //$NON-NLS-1$
            }
            // true, false, null and this are read as identifiers first and then matched as
            // keywords.
            String name = identifier();
            if (name.equals("true") || name.equals("false")) //$NON-NLS-1$ //$NON-NLS-2$
                return bool(name.equals("true")); //$NON-NLS-1$
            if (name.equals("null")) //$NON-NLS-1$
                return new DummyVariable("null", null); //$NON-NLS-1$
            if (name.equals("this")) { //$NON-NLS-1$
                StackFrame frame = frame();
                if (frame.thisObject() == null)
                    throw error("No 'this' in a static method"); //$NON-NLS-1$
                return new ThisVariable(frame);
            }
            // A call with no owner goes to this in an instance frame, else to a static method of
            // the frame's class.
            if (take("(")) { //$NON-NLS-1$
                List args = arguments();
                StackFrame frame = frame();
                ObjectReference self = frame.thisObject();
                if (self != null)
                    return invoke(new DummyVariable("this", self), name, args); //$NON-NLS-1$
                return invoke(new TypeName(frame.location().declaringType()), name, args);
            }
            return name(name);
        }

        private Variable numberLiteral() throws Exception {
            int start = pos;
            // The literal runs over letters, digits and dots, so suffixes and hex digits come with
            // it: 0x1Fl, 2.5f, 1e3.
            while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '.'))
                pos++;
            String literal = text.substring(start, pos);
            String lower = literal.toLowerCase();
            try {
                // Hex is tested first because f, d and e are hex digits: 0x1f is an int, not a
                // float.
                if (lower.startsWith("0x")) { //$NON-NLS-1$
                    if (lower.endsWith("l")) //$NON-NLS-1$
                        return new DummyVariable(literal, vm.mirrorOf(Long.parseLong(lower.substring(2, lower.length() - 1), 16)));
                    // Parsed as a long and then cast, so eight hex digits wrap as in Java:
                    // 0xFFFFFFFF gives -1.
                    return new DummyVariable(literal, vm.mirrorOf((int)Long.parseLong(lower.substring(2), 16)));
                }
                if (lower.endsWith("l")) //$NON-NLS-1$
                    return new DummyVariable(literal, vm.mirrorOf(Long.parseLong(lower.substring(0, lower.length() - 1))));
                if (lower.endsWith("f")) //$NON-NLS-1$
                    return new DummyVariable(literal, vm.mirrorOf(Float.parseFloat(lower)));
                // A dot or an exponent with no suffix makes a double, as in Java.
                if (lower.endsWith("d") || lower.indexOf('.') != -1 || lower.indexOf('e') != -1) //$NON-NLS-1$
                    return new DummyVariable(literal, vm.mirrorOf(Double.parseDouble(lower)));
                // Plain decimals must fit an int; 2147483648 without L is a bad number.
                return new DummyVariable(literal, vm.mirrorOf(Integer.parseInt(lower)));
            }
            catch (NumberFormatException ex) {
                throw error("Bad number: " + literal); //$NON-NLS-1$
            }
        }

        private String quoted(char quote) throws Exception {
            StringBuffer buf = new StringBuffer();
            // On entry pos is at the opening quote; on return it is just past the closing one.
            pos++;
            while (pos < text.length() && text.charAt(pos) != quote) {
                char c = text.charAt(pos++);
                // A backslash at the very end is kept as a plain character, and the missing
                // closing quote is then reported.
                if (c == '\\' && pos < text.length()) {
                    char e = text.charAt(pos++);
                    switch (e) {
                        case 'n': c = '\n'; break;
                        case 't': c = '\t'; break;
                        case 'r': c = '\r'; break;
                        case 'b': c = '\b'; break;
                        case 'f': c = '\f'; break;
                        case '0': c = '\0'; break;
                        case 'u':
                            if (pos + 4 > text.length())
                                throw error("Bad escape"); //$NON-NLS-1$
                            c = (char)Integer.parseInt(text.substring(pos, pos + 4), 16);
                            pos += 4;
                            break;
                        // Any other escaped character stands for itself, which covers backslash,
                        // double quote and single quote.
                        default: c = e;
                    }
                }
                buf.append(c);
            }
            if (pos >= text.length())
                throw error("Unclosed literal"); //$NON-NLS-1$
            pos++;
            return buf.toString();
        }

        /**
         * A simple name: a local, a field of "this" or of the frame's class, else the start of a
         * qualified class name.
         */
        private Variable name(String name) throws Exception {
            // Lookup order: a local, a field of this, a static field of the frame's class, a class
            // name, else a package prefix.
            StackFrame frame = frame();
            try {
                LocalVariable local = frame.visibleVariableByName(name);
                if (local != null)
                    return new StackFrameVariable(frame, frameIndex, local);
            }
            catch (com.sun.jdi.AbsentInformationException ex) {
            }
            ObjectReference self = frame.thisObject();
            ReferenceType declaring = frame.location().declaringType();
            if (self != null) {
                // Looked up on the runtime class of this, so the fields of a subclass are found
                // too.
                Field field = self.referenceType().fieldByName(name);
                if (field != null)
                    return field.isStatic() ? (Variable)new StaticFieldVariable(field.declaringType(), field)
                        : new FieldVariable(self, field);
            }
            // In a static frame there is no this, but static fields of the declaring class are
            // still found.
            Field field = declaring.fieldByName(name);
            if (field != null && field.isStatic())
                return new StaticFieldVariable(field.declaringType(), field);
            ReferenceType type = findClass(name, declaring);
            if (type != null)
                return new TypeName(type);
            // Not an error yet: a later .name may complete a qualified class name.
            return new PackageName(name);
        }

        private ReferenceType findClass(String name, ReferenceType context) {
            // When several classes of that name are loaded, the first one in the list is used.
            List classes = vm.classesByName(name);
            // A simple name is also tried in java.lang, then in the package of the frame's class.
            if (classes.isEmpty() && name.indexOf('.') == -1) {
                classes = vm.classesByName("java.lang." + name); //$NON-NLS-1$
                if (classes.isEmpty()) {
                    String contextName = context.name();
                    int dot = contextName.lastIndexOf('.');
                    // A class in the default package has no dot, so the last step is skipped.
                    if (dot != -1)
                        classes = vm.classesByName(contextName.substring(0, dot + 1) + name);
                }
            }
            return classes.isEmpty() ? null : (ReferenceType)classes.get(0);
        }

        private Variable member(Variable owner, String name) throws Exception {
            if (owner instanceof PackageName) {
                String qualified = ((PackageName)owner).name + '.' + name;
                List classes = vm.classesByName(qualified);
                // Each dot either completes a loaded class or extends the package prefix, so
                // java.util.List resolves at its last step.
                return classes.isEmpty() ? (Variable)new PackageName(qualified) : new TypeName((ReferenceType)classes.get(0));
            }
            if (owner instanceof TypeName) {
                ReferenceType type = ((TypeName)owner).type;
                Field field = type.fieldByName(name);
                if (field != null && field.isStatic())
                    return new StaticFieldVariable(field.declaringType(), field);
                // Nested classes are found by their binary name, Outer$Inner.
                List nested = vm.classesByName(type.name() + '$' + name);
                if (!nested.isEmpty())
                    return new TypeName((ReferenceType)nested.get(0));
                throw error("No static field " + name + " in " + type.name()); //$NON-NLS-1$ //$NON-NLS-2$
            }
            Value value = owner.getValue();
            if (value == null)
                throw error("Null reference: " + owner.getDescription()); //$NON-NLS-1$
            // length is the only member an array has here.
            if (value instanceof ArrayReference && name.equals("length")) //$NON-NLS-1$
                return new DummyVariable("length", vm.mirrorOf(((ArrayReference)value).length())); //$NON-NLS-1$
            if (!(value instanceof ObjectReference))
                throw error("Not an object: " + owner.getDescription()); //$NON-NLS-1$
            ObjectReference object = (ObjectReference)value;
            Field field = object.referenceType().fieldByName(name);
            if (field == null)
                throw error("No field " + name + " in " + object.referenceType().name()); //$NON-NLS-1$ //$NON-NLS-2$
            // A static field reached through an object is read from its class.
            return field.isStatic() ? (Variable)new StaticFieldVariable(field.declaringType(), field)
                : new FieldVariable(object, field);
        }

        private Variable invoke(Variable owner, String name, List args) throws Exception {
            Value result;
            if (owner instanceof TypeName) {
                ReferenceType type = ((TypeName)owner).type;
                if (!(type instanceof ClassType))
                    throw error("Not a class: " + type.name()); //$NON-NLS-1$
                Method method = findMethod(type, name, args, true);
                // INVOKE_SINGLE_THREADED resumes only this thread for the call; the other threads
                // stay suspended.
                result = ((ClassType)type).invokeMethod(thread, method, args, ClassType.INVOKE_SINGLE_THREADED);
            }
            else {
                Value value = owner.getValue();
                if (!(value instanceof ObjectReference))
                    throw error("Not an object: " + owner.getDescription()); //$NON-NLS-1$
                ObjectReference object = (ObjectReference)value;
                Method method = findMethod(object.referenceType(), name, args, false);
                result = object.invokeMethod(thread, method, args, ObjectReference.INVOKE_SINGLE_THREADED);
            }
            // The result is a computed value and cannot be assigned.
            return new DummyVariable(name + "()", result); //$NON-NLS-1$
        }

        private Method findMethod(ReferenceType type, String name, List args, boolean isStatic) throws Exception {
            List methods = type.methodsByName(name);
            for (int i = 0; i < methods.size(); i++) {
                Method method = (Method)methods.get(i);
                // First pass: the right number of arguments, static where a class is the owner,
                // and every argument fits.
                if (method.argumentTypeNames().size() == args.size() && (!isStatic || method.isStatic()) && fits(method, args))
                    return method;
            }
            // Second pass: the first method with the right number of arguments. Whether the values
            // fit is left to the invocation.
            for (int i = 0; i < methods.size(); i++) {
                Method method = (Method)methods.get(i);
                if (method.argumentTypeNames().size() == args.size() && (!isStatic || method.isStatic()))
                    return method;
            }
            throw error("No method " + name + " with " + args.size() + " arguments in " + type.name()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }

        private boolean fits(Method method, List args) {
            List names = method.argumentTypeNames();
            for (int i = 0; i < args.size(); i++) {
                Value arg = (Value)args.get(i);
                String typeName = (String)names.get(i);
                boolean ok;
                // null fits any non-primitive parameter and objects fit by subtype. Primitives fit
                // only by the exact type name, so an int does not fit a long parameter in this
                // pass.
                if (arg == null)
                    ok = " boolean byte char short int long float double ".indexOf(" " + typeName + " ") == -1; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                else if (arg instanceof ObjectReference)
                    ok = isSubtype(((ObjectReference)arg).referenceType(), typeName);
                else
                    ok = arg.type().name().equals(typeName);
                if (!ok)
                    return false;
            }
            return true;
        }

        private boolean asBoolean(Variable variable) throws Exception {
            Value value = variable.getValue();
            if (value instanceof BooleanValue)
                return ((BooleanValue)value).value();
            throw error("Not a boolean: " + variable.getDescription()); //$NON-NLS-1$
        }

        private Variable bool(boolean b) {
            return new DummyVariable(String.valueOf(b), vm.mirrorOf(b));
        }

        /**
         * Chars count as numbers; booleans and references do not.
         */
        private PrimitiveValue number(Value value) throws Exception {
            if (value instanceof PrimitiveValue && !(value instanceof BooleanValue))
                return (PrimitiveValue)value;
            throw error("Not a number: " + valueText(value)); //$NON-NLS-1$
        }

        private boolean same(Value a, Value b) throws Exception {
            // null equals only null.
            if (a == null || b == null)
                return a == b;
            if (a instanceof BooleanValue && b instanceof BooleanValue)
                return ((BooleanValue)a).value() == ((BooleanValue)b).value();
            if (a instanceof PrimitiveValue && b instanceof PrimitiveValue)
                return number(a).doubleValue() == number(b).doubleValue();
            return a.equals(b);
        }

        private String plainText(Value value) {
            if (value instanceof StringReference)
                return ((StringReference)value).value();
            if (value instanceof CharValue)
                return String.valueOf(((CharValue)value).value());
            return valueText(value);
        }

        /**
         * Binary numeric promotion: double, else float, else long, else int.
         */
        private Variable arithmetic(char op, Variable left, Variable right) throws Exception {
            PrimitiveValue a = number(left.getValue());
            PrimitiveValue b = number(right.getValue());
            Value result;
            // Floating point is used when either side is float or double. The result is double if
            // either side is double, else float: 1 + 2.5f gives 3.5f.
            if (a instanceof DoubleValue || b instanceof DoubleValue || a instanceof FloatValue || b instanceof FloatValue) {
                double x = a.doubleValue(), y = b.doubleValue();
                // Division by zero follows double arithmetic here: 1.0 / 0 gives Infinity.
                double r = op == '+' ? x + y : op == '-' ? x - y : op == '*' ? x * y : op == '/' ? x / y : x % y;
                result = (a instanceof DoubleValue || b instanceof DoubleValue) ? (Value)vm.mirrorOf(r) : vm.mirrorOf((float)r);
            }
            else if (a instanceof LongValue || b instanceof LongValue) {
                long x = a.longValue(), y = b.longValue();
                // Integer division by zero is reported before any result is made.
                if ((op == '/' || op == '%') && y == 0)
                    throw error("/ by zero"); //$NON-NLS-1$
                result = vm.mirrorOf(op == '+' ? x + y : op == '-' ? x - y : op == '*' ? x * y : op == '/' ? x / y : x % y);
            }
            else {
                // byte, short and char promote to int, and overflow wraps: 2147483647 + 1 gives
                // -2147483648.
                int x = a.intValue(), y = b.intValue();
                if ((op == '/' || op == '%') && y == 0)
                    throw error("/ by zero"); //$NON-NLS-1$
                result = vm.mirrorOf(op == '+' ? x + y : op == '-' ? x - y : op == '*' ? x * y : op == '/' ? x / y : x % y);
            }
            return new DummyVariable(String.valueOf(op), result);
        }
    }

    // ---- IEvaluatorContextHelper

    public Variable toContextVariable(String value, ThreadReference thread) {
        // Each toContextVariable mirrors the value into the VM as a computed variable that cannot
        // be assigned.
        return new DummyVariable("string", vm.mirrorOf(value)); //$NON-NLS-1$
    }

    public Variable toContextVariable(boolean value, ThreadReference thread) {
        return new DummyVariable("boolean", vm.mirrorOf(value)); //$NON-NLS-1$
    }

    public Variable toContextVariable(byte value, ThreadReference thread) {
        return new DummyVariable("byte", vm.mirrorOf(value)); //$NON-NLS-1$
    }

    public Variable toContextVariable(char value, ThreadReference thread) {
        return new DummyVariable("char", vm.mirrorOf(value)); //$NON-NLS-1$
    }

    public Variable toContextVariable(double value, ThreadReference thread) {
        return new DummyVariable("double", vm.mirrorOf(value)); //$NON-NLS-1$
    }

    public Variable toContextVariable(float value, ThreadReference thread) {
        return new DummyVariable("float", vm.mirrorOf(value)); //$NON-NLS-1$
    }

    public Variable toContextVariable(int value, ThreadReference thread) {
        return new DummyVariable("int", vm.mirrorOf(value)); //$NON-NLS-1$
    }

    public Variable toContextVariable(long value, ThreadReference thread) {
        return new DummyVariable("long", vm.mirrorOf(value)); //$NON-NLS-1$
    }

    public Variable toContextVariable(short value, ThreadReference thread) {
        return new DummyVariable("short", vm.mirrorOf(value)); //$NON-NLS-1$
    }

    public int getContextArrayLength(Variable array) {
        Value value = array == null ? null : array.getValue();
        // No variable, no value or a non-array gives 0.
        return value instanceof ArrayReference ? ((ArrayReference)value).length() : 0;
    }

    /**
     * The holder gets the variable itself; the returned text is unquoted.
     */
    private String result(Variable variable, VariableHolder holder) {
        holder.setVariable(variable);
        return plain(variable.getValue());
    }

    /**
     * Unlike valueText, strings and chars come without quotes.
     */
    private static String plain(Value value) {
        if (value instanceof StringReference)
            return ((StringReference)value).value();
        if (value instanceof CharValue)
            return String.valueOf(((CharValue)value).value());
        return valueText(value);
    }

    private Method methodBySignature(ReferenceType type, String name, String signature) {
        // The signature picks exactly one overload; with no match the result is null.
        List methods = type.methodsByName(name, signature);
        return methods.isEmpty() ? null : (Method)methods.get(0);
    }

    private String failure(Exception ex, VariableHolder holder) {
        // A null message becomes the text "null". The empty string is returned, while the holder
        // carries the error.
        holder.setVariable(new DummyVariable("error", new ErrorValue(String.valueOf(ex.getMessage())))); //$NON-NLS-1$
        return ""; //$NON-NLS-1$
    }

    public String createContextNewInstance(String className, String signature, ArrayList args,
                                           ThreadReference thread, VariableHolder holder) {
        try {
            // A missing class or a type that is not a class throws here and ends in failure.
            ClassType type = (ClassType)vm.classesByName(className).get(0);
            ObjectReference object = type.newInstance(thread, methodBySignature(type, "<init>", signature), args, //$NON-NLS-1$
                                                      ClassType.INVOKE_SINGLE_THREADED);
            return result(new DummyVariable("new " + className, object), holder); //$NON-NLS-1$
        }
        catch (Exception ex) {
            return failure(ex, holder);
        }
    }

    public String invokeContextMethod(Variable object, String name, String signature, ArrayList args,
                                      boolean nonVirtual, ThreadReference thread, VariableHolder holder) {
        try {
            ObjectReference target = (ObjectReference)object.getValue();
            Method method = methodBySignature(target.referenceType(), name, signature);
            Value value = target.invokeMethod(thread, method, args,
                ObjectReference.INVOKE_SINGLE_THREADED | (nonVirtual ? ObjectReference.INVOKE_NONVIRTUAL : 0));
            return result(new DummyVariable(name + "()", value), holder); //$NON-NLS-1$
        }
        catch (Exception ex) {
            return failure(ex, holder);
        }
    }

    public String invokeContextStaticMethod(String className, String name, String signature, ArrayList args,
                                            ThreadReference thread, VariableHolder holder) {
        try {
            ClassType type = (ClassType)vm.classesByName(className).get(0);
            Value value = type.invokeMethod(thread, methodBySignature(type, name, signature), args,
                                            ClassType.INVOKE_SINGLE_THREADED);
            return result(new DummyVariable(name + "()", value), holder); //$NON-NLS-1$
        }
        catch (Exception ex) {
            return failure(ex, holder);
        }
    }

    public String contextCastTo(Variable variable, String type, VariableHolder holder) {
        return result(variable, holder);
    }

    public boolean contextInstanceOf(Variable variable, String typeName) {
        Value value = variable == null ? null : variable.getValue();
        if (!(value instanceof ObjectReference))
            return false;
        return isSubtype(((ObjectReference)value).referenceType(), typeName);
    }

    /**
     * Walks superclasses and interfaces by name. An array type matches only its own name or
     * java.lang.Object.
     */
    private static boolean isSubtype(ReferenceType type, String typeName) {
        if (type.name().equals(typeName))
            return true;
        if (type instanceof ClassType) {
            ClassType c = (ClassType)type;
            if (c.superclass() != null && isSubtype(c.superclass(), typeName))
                return true;
            List interfaces = c.interfaces();
            for (int i = 0; i < interfaces.size(); i++) {
                if (isSubtype((ReferenceType)interfaces.get(i), typeName))
                    return true;
            }
        }
        else if (type instanceof InterfaceType) {
            List supers = ((InterfaceType)type).superinterfaces();
            for (int i = 0; i < supers.size(); i++) {
                if (isSubtype((ReferenceType)supers.get(i), typeName))
                    return true;
            }
        }
        else if (type instanceof ArrayType) {
            return typeName.equals("java.lang.Object"); //$NON-NLS-1$
        }
        return false;
    }

    public String evalContextExpr(Variable object, String className, String name, VariableHolder holder) {
        try {
            ObjectReference target = (ObjectReference)object.getValue();
            // With no class name, the field is looked up on the object's runtime class.
            ReferenceType type = className == null || className.equals("") ? target.referenceType() //$NON-NLS-1$
                : vm.classesByName(className).get(0);
            Field field = type.fieldByName(name);
            Variable variable = field.isStatic() ? (Variable)new StaticFieldVariable(field.declaringType(), field)
                : new FieldVariable(target, field);
            return result(variable, holder);
        }
        catch (Exception ex) {
            return failure(ex, holder);
        }
    }

    public String evalContextExpr(Variable base, String expression, int frameIndex, ThreadReference thread,
                                  VariableHolder holder) {
        try {
            return result(evaluateVariable(expression, thread, frameIndex), holder);
        }
        catch (Exception ex) {
            return failure(ex, holder);
        }
    }

    public boolean modifyContextExpr(Variable variable, Value value) {
        // Success means setValue returned null; a null variable counts as failure.
        return variable != null && variable.setValue(value) == null;
    }

    public void contextNotSupported() {
        // Every call throws.
        throw new UnsupportedOperationException();
    }
}
