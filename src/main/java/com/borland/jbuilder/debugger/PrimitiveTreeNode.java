package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.LazyTreeNode;
import com.borland.primetime.util.Hex;
import com.borland.primetime.util.Strings;
import com.sun.jdi.BooleanType;
import com.sun.jdi.ByteType;
import com.sun.jdi.CharType;
import com.sun.jdi.DoubleType;
import com.sun.jdi.FloatType;
import com.sun.jdi.IntegerType;
import com.sun.jdi.LongType;
import com.sun.jdi.PrimitiveValue;
import com.sun.jdi.ShortType;
import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Tree node that holds a primitive Variable.
 */
public class PrimitiveTreeNode extends DebugTreeNode {

    private PrimitiveValue value;
    private Variable variable;
    private boolean displayInHex;
    private WatchDescriptor watchDescriptor;

    public PrimitiveTreeNode(Variable variable, PrimitiveValue value,
            WatchDescriptor watchDescriptor) {
        super();

        this.variable = variable;
        this.value = value;
        this.watchDescriptor = watchDescriptor;
        displayInHex = false;
        setNodes(LazyTreeNode.EMPTY_NODES);
    }

    // Static accessors used by the popup actions of this node.
    static boolean accessDisplayInHex(PrimitiveTreeNode node) {
        return node.displayInHex;
    }

    static Variable accessVariable(PrimitiveTreeNode node) {
        return node.variable;
    }

    static PrimitiveValue accessValue(PrimitiveTreeNode node) {
        return node.value;
    }

    static WatchDescriptor accessWatchDescriptor(PrimitiveTreeNode node) {
        return node.watchDescriptor;
    }

    static PrimitiveValue accessPromptForValue(PrimitiveTreeNode node, DebugJavaProcessTracker tracker, Type type) {
        return node.promptForValue(tracker, type);
    }

    static void accessApplyDisplayInHex(PrimitiveTreeNode node, DebugJavaProcessTracker tracker, DebugTree tree,
            boolean inHex) {
        node.applyDisplayInHex(tracker, tree, inHex);
    }

    static void accessApplyNewValue(PrimitiveTreeNode node, DebugJavaProcessTracker tracker, DebugTree tree,
            PrimitiveValue newValue) {
        node.applyNewValue(tracker, tree, newValue);
    }

    // Parses a char from a quoted literal, an escape sequence, or a decimal or hex number.
    public static char parseChar(String text) throws Exception {
        String errMesg = ResourceStrings.getString(413);
        char value = 0;
        boolean valid = false;

        char[] chars = text.toCharArray();
        int length = chars.length;

        if (1 < length && '\'' == chars[0] && '\'' == chars[length - 1]) {
            // Single quote-delimited chars.

            if (2 == length) {
                // Empty char.
                errMesg = ResourceStrings.getString(181);
            }
            else if (3 == length) {
                // Non-escaped char.
                value = chars[1];
                valid = true;
            }
            // At this point, we know we have at least 4 chars.
            else if ('\\' == chars[1]) {
                // Escaped char.

                if (8 == length) {
                    // Unicode escape.
                    if ('u' == chars[2]) {
                        try {
                            value = (char) Integer.parseInt(new String(chars, 3, 4), 16);
                            valid = true;
                        }
                        catch (NumberFormatException ex) {
                            errMesg = ResourceStrings.getString(235);
                        }
                    }
                }
                else if (4 == length) {
                    valid = true;

                    switch (chars[2]) {
                    case 'b':
                        value = '\b';
                        break;
                    case 't':
                        value = '\t';
                        break;
                    case 'n':
                        value = '\n';
                        break;
                    case 'f':
                        value = '\f';
                        break;
                    case 'r':
                        value = '\r';
                        break;
                    case '\'':
                    case '\\':
                        value = chars[2];
                        break;
                    default:
                        valid = false;
                        errMesg = ResourceStrings.getString(235);
                        break;
                    }
                }
            }
            // else invalid
        }
        else {
            // Unquoted: a decimal or hex number.

            int nSubl = 2;
            boolean isHex = text.startsWith("0x") || text.startsWith("0X");

            int cInt;
            if (isHex) {
                cInt = Integer.parseInt(text.substring(nSubl), 16);
            }
            else {
                try {
                    cInt = Integer.parseInt(text);
                }
                catch (Exception ex) {
                    throw new Exception(errMesg);
                }
            }

            // Reject values above the char range.
            if (cInt <= 0xFFFF) {
                value = (char) cInt;
                valid = true;
            }
        }

        if (!valid) {
            throw new Exception(errMesg);
        }

        return value;
    }

    public static PrimitiveValue toPrimitiveValue(Type type, String text) {
        final VirtualMachine vm = type.virtualMachine();
        PrimitiveValue value = null;

        try {
            if (type instanceof IntegerType) {
                boolean isHex = text.startsWith("0x") || text.startsWith("0X");

                value = isHex ?
                    vm.mirrorOf((int)Long.parseLong(text.substring(2), 16)) :
                    vm.mirrorOf(Integer.parseInt(text));
            }
            else if (type instanceof ShortType) {
                boolean isHex = text.startsWith("0x") || text.startsWith("0X");

                value = isHex ?
                        vm.mirrorOf((short) Integer.parseInt(text.substring(2), 16)) :
                        vm.mirrorOf(Short.parseShort(text));
            }
            else if (type instanceof LongType) {
                boolean isHex = text.startsWith("0x") || text.startsWith("0X");

                value = isHex ?
                        vm.mirrorOf(Long.parseLong(text.substring(2), 16)) :
                        vm.mirrorOf(Long.parseLong(text));

            }
            else if (type instanceof ByteType) {
                boolean isHex = text.startsWith("0x") || text.startsWith("0X");

                value = isHex ?
                        vm.mirrorOf((byte) Short.parseShort(text.substring(2), 16)) :
                        vm.mirrorOf(Byte.parseByte(text));
            }
            else if (type instanceof FloatType) {
                value = vm.mirrorOf(Float.parseFloat(text));
            }
            else if (type instanceof DoubleType) {
                value = vm.mirrorOf(Double.parseDouble(text));
            }
            else if (type instanceof BooleanType) {
                value = vm.mirrorOf(Boolean.valueOf(text).booleanValue());
            }
            else if (type instanceof CharType) {
                value = vm.mirrorOf(parseChar(text));
            }
            // else cannot construct
        }
        catch (Exception ex) {
            value = null;
        }

        return value;
    }

    public static String toString(Value value, boolean hexFormat) {
        String valueStr = value.toString();

        Type type = value.type();
        if (type instanceof CharType) {
            char cAt = valueStr.charAt(0);

            if (hexFormat) {
                valueStr = toUnicodeEscape(cAt);
            }
            else {
                switch (cAt) {
                case '\b':
                    valueStr = "'" + "\\b" + "'";
                    break;
                case '\t':
                    valueStr = "'" + "\\t" + "'";
                    break;
                case '\n':
                    valueStr = "'" + "\\n" + "'";
                    break;
                case '\f':
                    valueStr = "'" + "\\f" + "'";
                    break;
                case '\r':
                    valueStr = "'" + "\\r" + "'";
                    break;
                case '\'':
                    valueStr = "'" + "\\'" + "'";
                    break;
                case '\\':
                    valueStr = "'" + "\\\\" + "'";
                    break;
                default:
                    if ('\u0000' <= cAt && cAt <= '\u001F') {
                        valueStr = toUnicodeEscape(cAt);
                    }
                    else {
                        // Non-escaped char.
                        char[] chars = { '\'', cAt, '\'' };
                        valueStr = new String(chars, 0, 3);
                    }
                    break;
                }
            }
        }
        else if (hexFormat) {
            try {
                String prefix = "0x";
                if (type instanceof IntegerType) {
                    int cVal = Integer.valueOf(valueStr).intValue();
                    valueStr = prefix + Integer.toHexString(cVal);
                }
                else if (type instanceof ShortType) {
                    int cVal = Short.valueOf(valueStr).intValue();
                    String hexval = Integer.toHexString(cVal);
                    int len = hexval.length();
                    if (len > 4) {
                        hexval = hexval.substring(len-4);
                    }
                    valueStr = prefix + hexval;
                }
                else if (type instanceof ByteType) {
                    // Negative values are sign-extended by Integer.toHexString,
                    // so keep only the last two chars.
                    int cVal = Byte.valueOf(valueStr).intValue();
                    String hexval = Integer.toHexString(cVal);
                    int len = hexval.length();
                    if (len > 2) {
                        hexval = hexval.substring(len-2);
                    }
                    valueStr = prefix + hexval;
                }
                else if (type instanceof LongType) {
                    long cVal = Long.valueOf(valueStr).longValue();
                    valueStr = prefix + Long.toHexString(cVal);
                }
                // else cannot display in hex
            }
            catch (NumberFormatException ex) {
            }
        }

        return valueStr;
    }

    private static String toUnicodeEscape(char cAt) {
        char[] chars = new char[8];
        // delim
        chars[0] = '\'';
        // '\'
        chars[1] = '\\';
        // 'u'
        chars[2] = 'u';
        // 0000
        chars[3] = Hex.chars[cAt >> 12 & 0xF];
        chars[4] = Hex.chars[cAt >> 8 & 0xF];
        chars[5] = Hex.chars[cAt >> 4 & 0xF];
        chars[6] = Hex.chars[cAt >> 0 & 0xF];
        // delim
        chars[7] = '\'';

        return new String(chars, 0, 8);
    }

    public static boolean canDisplayInHex(Type type) {
        return type instanceof CharType ||
            type instanceof IntegerType ||
            type instanceof ShortType ||
            type instanceof ByteType ||
            type instanceof LongType;
    }

    // ===== DebugTreeNode =====

    public String toString() {
        return variable.getDescription() + " = " + toString(value, displayInHex);
    }

    public void setDisplayInHex(boolean displayInHex) {
        this.displayInHex = displayInHex;
        watchDescriptor.setDisplayInHex(displayInHex);
    }

    public ActionGroup getPopupActionGroup(DebugJavaProcessTracker tracker, DebugTree tree) {
        ActionGroup group = new ActionGroup();

        group.add(new CreateWatchFromExpressionAction(
                this, tracker,
                Strings.format(ResourceStrings.getString(129), variable.getKind()), '\0',
                ResourceStrings.getString(128), BrowserIcons.ICON_ADDWATCH));

        if (variable instanceof FieldVariable) {
            group.add(new CreateFieldBreakpointAction(
                    this, tracker,
                    Strings.format(ResourceStrings.getString(131), variable.getKind()), '\0',
                    ResourceStrings.getString(130), BrowserIcons.ICON_ADDBREAKPOINT));
        }

        group.add(new EvaluatePrimitiveAction(
                this, tracker, tree, ResourceStrings.getString(101), '\0',
                ResourceStrings.getString(100)));

        if (canDisplayInHex(value.type())) {
            group.add(new ToggleDisplayModeAction(this, tracker, tree));
        }

        return group;
    }

    public Icon getIcon() {
        return BrowserIcons.ICON_PRIMITIVE;
    }

    // ===== Private =====

    private void applyNewValue(DebugJavaProcessTracker tracker, DebugTree tree,
            PrimitiveValue newValue) {
        String errMesg = variable.setValue(newValue);
        if (errMesg == null) {
            // Success
            value = newValue;
            tracker.updateTreeNode(this, tree);
            tracker.forceUpdateViews();
            tracker.getDebugJavaProcess().getJavaEvaluator().clearTooltipCache();
            tracker.setStatus("");
        }
        else {
            // Error
            tracker.setStatus(errMesg);
        }
    }

    private void applyDisplayInHex(DebugJavaProcessTracker tracker,
            DebugTree tree, boolean inHex) {
        setDisplayInHex(inHex);
        tracker.updateTreeNode(this, tree);
    }

    private PrimitiveValue promptForValue(DebugJavaProcessTracker tracker, Type type) {
        String prompt = Strings.format(ResourceStrings.getString(188), type.name());
        String title = ResourceStrings.getString(104);
        Object input = JOptionPane.showInputDialog(Browser.getActiveBrowser(),
                prompt, title, JOptionPane.QUESTION_MESSAGE);

        PrimitiveValue newValue = null;
        if (input != null) {
            try {
                DebugJavaProcess process = tracker.getDebugJavaProcess();
                newValue = (PrimitiveValue) process.getJavaEvaluator().evaluate(
                        (String) input, process.getSuspendedThread(), type);
            }
            catch (Exception ex) {
            }
        }

        return newValue;
    }
}
