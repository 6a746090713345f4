/*
 * Joins string arrays into one '|'-separated string, splits such strings back, and fills the first
 * null slot of an object array.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.primetime.util.FastStringBuffer;

import java.util.StringTokenizer;

class StringArrayUtil {
  public static final String stringFromArray(String source[]) {
    FastStringBuffer message = new FastStringBuffer();
    // Null or empty arrays give null, and {a, b} becomes a|b.
    if (source != null && source.length > 0) {
      for (int index = 0; index < source.length; index++) {
        if (index > 0) {
          message.append("|");
        }
        message.append(source[index]);
      }
      return message.toString();
    }
    else {
      return null;
    }
  }

  public static final String[] arrayOfStrings(String source) {
    return arrayOfStrings(source, "|");
  }

  public static final String[] arrayOfStrings(String source, String token) {
    String strArr[] = null;
    // Every character of token is a delimiter and empty tokens are dropped, so a||b gives {a, b};
    // a null source throws.
    StringTokenizer strTok = new StringTokenizer(source, token);
    int iTokenCount = strTok.countTokens();
    strArr = new String[iTokenCount];
    for (int index = 0; index < iTokenCount; index++) {
      strArr[index] = strTok.nextToken();
    }
    return strArr;
  }

  /**
   * Only the first null entry is replaced, in place, and the same array comes back unchanged if it
   * holds no null.
   */
  public static final Object[] arrayOfObjects(Object source[], Object target) {
    int arraySize = source.length;
    for(int index = 0; index < arraySize; index++) {
      if(source[index] == null) {
        source[index] = target;
        break;
      }
    }
    return source;
  }
}
