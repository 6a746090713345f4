package com.borland.jbuilder.wizard.common;

/**
 * Writes a value as a quoted Java string literal for generated source and HTML attributes.
 */
public class WizardStringFormatter {

  /** "say \"hi\"" for say "hi": quotes, backslashes and control characters are escaped. */
  public static String encode(String s) {
    // Null becomes the bare literal null, without quotes.
    if (s == null)
      return "null";
    // The extra 2 is for the surrounding quotes. Escapes may grow the buffer further.
    StringBuffer sb = new StringBuffer(s.length() + 2);
    sb.append('"');
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '"':  sb.append("\\\""); break;
        case '\\': sb.append("\\\\"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '\t': sb.append("\\t"); break;
        case '\b': sb.append("\\b"); break;
        case '\f': sb.append("\\f"); break;
        default:
          if (c < ' ') {
            String hex = Integer.toHexString(c);
            sb.append("\\u");
            for (int j = hex.length(); j < 4; j++)
              sb.append('0');
            sb.append(hex);
          }
          else
            sb.append(c);
      }
    }
    sb.append('"');
    return sb.toString();
  }
}
