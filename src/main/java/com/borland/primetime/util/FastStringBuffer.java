package com.borland.primetime.util;

/**
 * An unsynchronized StringBuffer whose characters can be reached directly (getValue).
 */
public final class FastStringBuffer {
  private char[] value;
  private int count;

  public FastStringBuffer() {
    this(16);
  }

  public FastStringBuffer(int capacity) {
    value = new char[capacity];
  }

  /**
   * Sixteen spare chars, so short appends after construction do not grow the array.
   */
  public FastStringBuffer(String s) {
    this(s.length() + 16);
    append(s);
  }

  /**
   * Turns the text of a Java string literal (without its quotes) into the characters it stands
   * for: \n, \t, \b, \r, \f, \", \', \\, octal escapes and unicode escapes are resolved; an unknown
   * escape keeps the escaped character.
   */
  public static FastStringBuffer sourceToText(String source) {
    // The result is never longer than the source, since every escape shrinks, so this capacity
    // never grows.
    FastStringBuffer text = new FastStringBuffer(source.length());
    int length = source.length();
    for (int i = 0; i < length; i++) {
      char c = source.charAt(i);
      // A backslash as the last character is kept as it is.
      if (c != '\\' || i + 1 >= length) {
        text.append(c);
        continue;
      }
      c = source.charAt(++i);
      switch (c) {
        case 'n': text.append('\n'); break;
        case 't': text.append('\t'); break;
        case 'b': text.append('\b'); break;
        case 'r': text.append('\r'); break;
        case 'f': text.append('\f'); break;
        case 'u': {
          // Several u's after the backslash count as one, as in Java source.
          while (i + 1 < length && source.charAt(i + 1) == 'u')
            i++;
          // Four characters must follow the last u; when they are missing or not hex, a backslash
          // and one u are kept and the rest is copied as ordinary text.
          if (i + 4 < length) {
            try {
              text.append((char) Integer.parseInt(source.substring(i + 1, i + 5), 16));
              // Skips three digits here; the loop's own increment passes the fourth.
              i += 4;
              break;
            }
            catch (NumberFormatException x) {
            }
          }
          text.append('\\').append('u');
          break;
        }
        default:
          if (c >= '0' && c <= '7') {
            // up to three octal digits, at most \377
            int code = c - '0';
            // A first digit of 0 to 3 allows two more digits, 4 to 7 only one, so the value stays
            // at most 0377 (255): 477 reads as octal 47 followed by the char 7.
            int max = c <= '3' ? 2 : 1;
            for (int j = 0; j < max && i + 1 < length && source.charAt(i + 1) >= '0' && source.charAt(i + 1) <= '7'; j++)
              code = code * 8 + (source.charAt(++i) - '0');
            text.append((char) code);
          }
          else
            text.append(c);
      }
    }
    return text;
  }

  private void ensureCapacity(int minimum) {
    if (minimum > value.length) {
      // At least doubling keeps repeated appends linear overall; an empty array grows to at least
      // 2.
      int capacity = Math.max(value.length * 2 + 2, minimum);
      char[] newValue = new char[capacity];
      System.arraycopy(value, 0, newValue, 0, count);
      value = newValue;
    }
  }

  public int length() {
    return count;
  }

  /**
   * Lengthening pads with NUL chars; shortening only moves count, the old chars stay in the array.
   */
  public void setLength(int length) {
    ensureCapacity(length);
    for (int i = count; i < length; i++)
      value[i] = '\0';
    count = length;
  }

  public char charAt(int index) {
    if (index < 0 || index >= count)
      throw new StringIndexOutOfBoundsException(index);
    return value[index];
  }

  public void setCharAt(int index, char c) {
    if (index < 0 || index >= count)
      throw new StringIndexOutOfBoundsException(index);
    value[index] = c;
  }

  /**
   * The characters themselves (not a copy); only the first length() are in use.
   */
  public char[] getValue() {
    // Writes through the array show in the buffer, but growing replaces the array, so fetch it
    // again after appending.
    return value;
  }

  public FastStringBuffer append(char c) {
    ensureCapacity(count + 1);
    value[count++] = c;
    return this;
  }

  public FastStringBuffer append(String s) {
    // As in StringBuffer, null appends the four chars "null".
    if (s == null)
      s = "null";
    int length = s.length();
    ensureCapacity(count + length);
    s.getChars(0, length, value, count);
    count += length;
    return this;
  }

  public FastStringBuffer append(char[] chars) {
    return append(chars, 0, chars.length);
  }

  public FastStringBuffer append(char[] chars, int offset, int length) {
    ensureCapacity(count + length);
    System.arraycopy(chars, offset, value, count, length);
    count += length;
    return this;
  }

  public FastStringBuffer append(Object o) {
    return append(String.valueOf(o));
  }

  public FastStringBuffer append(int i) {
    return append(String.valueOf(i));
  }

  public FastStringBuffer append(long l) {
    return append(String.valueOf(l));
  }

  public FastStringBuffer append(boolean b) {
    return append(String.valueOf(b));
  }

  public FastStringBuffer append(double d) {
    return append(String.valueOf(d));
  }

  public String toString() {
    return new String(value, 0, count);
  }
}
