package com.borland.primetime.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * This class implements the Properties class, but holds the original key
 * order more exactly than Properties.  It also keeps comments and blank lines
 * to the best of its ability, which makes ordered Property files a bit more
 * friendly than the straight Properties files.
 * NOTE: - Comments are added to the ordered object as
 * they read, and are not tracked for any specific key.  This may cause the
 * comments to get rearranged within a file.
 * <br>-- This is a pretty dumb implementation which does not guarantee an exact
 * formatting of the output.
 */

public class OrderedProperties extends Properties {

  /**
   * Holds only real keys, once each, in first-put order; keys() returns this list.
   */
  Vector orderedKeys = new Vector();       // Vector of ordered keys to preserve order
  /**
   * Holds real keys plus each comment line, kept with its leading '#' or '!', and a single space
   * for each blank line. Comments and blank markers never enter the table itself.
   */
  Vector orderedEntries;    // Vector of ordered ever element to more closely preserve format


  private static char [] hexDigits = {'0' , '1' , '2' , '3' ,
                                     '4' , '5' , '6' , '7' ,
                                     '8' , '9' , 'A' , 'B' ,
                                     'C' , 'D' , 'E' , 'F'};

  /**
   * Converts a nibble to a hex character
   * @param   nibble  the nibble to convert.
   */
  private static char toHex(int nibble) {
    // Only the low four bits are used, e.g. 0x3A gives 'A'.
    return hexDigits[(nibble & 0xF)];
  }


  /**
   * Writes the properties, comments and blank lines in their original
   * order, not in a sorted order.
   */
  public synchronized void save(OutputStream out, String header) {
    // No autoflush; the flush at the end writes the output, and the stream is left open.
    PrintWriter w = new PrintWriter(out, false);
    boolean escUnicode = false;
    if (header != null) {
      w.print('#'); w.println(header);
    }
    Enumeration e = keysAndData();
    while (e.hasMoreElements()) {
      try {
        String key = (String) e.nextElement();
        // Null for comment and blank-line entries, since those are never put in the table.
        String val = (String) get(key);
        // If current key is just a comment, dump it directly.
        if(key.length() > 0 &&
           (key.charAt(0) == '#' || key.charAt(0) == '!')) {
          w.println(key);
          continue;
        }
        // A single space stands for a blank line.
        if(key.length() == 1 && key.charAt(0) == ' ') {
          w.println("");
          continue;
        }
        if (val == null) continue;
        // Keys are written as stored, with no escaping.
        w.print(key);
        w.print('=');
        boolean needSp = false;
        for(int i = 0, len = val.length(); i < len; i++) {
          char c = val.charAt(i);
          switch(c) {
          case '\n':
            w.print('\\');  w.print('n');
            break;
          case '\r':
            w.print('\\');  w.print('r');
            break;
          case '\t':
            w.print('\\');  w.print('t');
            break;
          case '\\':
            w.print('\\');  w.print('\\');
            break;
          default:
            // Printable ASCII is written as is, and characters above 0x7F are written raw in the
            // platform encoding. Other control characters and 0x7F become a backslash-u escape
            // with four hex digits, e.g. 0x01 gives backslash-u-0001.
            if ((c >= 0x0020) && (c < 0x007f) && !(needSp && (c==' '))) {
              w.print(c);
            } else if ((c > 0x007f) && !escUnicode) {
              w.print(c);
            } else {
              w.print('\\');   w.print('u');
              w.print(toHex(((c) >> 12) & 0xF));
              w.print(toHex(((c) >> 8) & 0xF));
              w.print(toHex(((c) >> 4) & 0xF));
              w.print(toHex((c >> 0) & 0xF));
            }
          }
          needSp = false;
        }
        w.print(System.getProperty("line.separator"));
      }
      catch (Exception ex) {
        // An entry that fails, e.g. a non-String key or value, is reported and skipped; the
        // remaining entries are still written.
        ex.printStackTrace();
      }
    }
    w.flush();
  }


  /**
   * Reads a property list (key and element pairs) from the input stream.
   * This is the mechanism that an OrderedProperties object will use to
   * maintain property ordering.
   * @param inStream   The input stream
   */
  public synchronized void load(InputStream inStream) throws IOException {
    // Reads in the platform default charset, not the ISO-8859-1 that Properties.load uses.
    InputStreamReader in = new InputStreamReader(inStream);
    int i ;
    i = in.read();
    loop: do {
      switch(i) {
      case -1: // End of stream
        return;
      // Only an empty or whitespace-only line gets here, because comment and key lines consume
      // their own line ending.
      case '\n':  // New Line Detected. Add whitespace to orderedEntries.
        i = in.read();
        orderedEntries.addElement(" ");
        break;
      // A lone '\r' is skipped too, so a CRLF blank line adds one marker.
      case '\t':
      case '\r':
      case ' ': // Remove Proceeding white space
        i = in.read();
        break;
      case '!':
      case '#': {
        // The whole comment line becomes the entry and is kept only in orderedEntries.
        StringBuffer key = new StringBuffer(); // "comment" key is its own comment.
        while (i >= 0 && i != '\n' && i != '\r'){ // Get comment
          key.append((char)i);
          i = in.read();
        }
        orderedEntries.addElement(key.toString()); // Add comment to file
        if (i == '\n' || i == '\r') { // Consume line ending
          i = in.read();
          if (i == '\n') i = in.read();
          continue loop;
        }
        break;
      }
      default:   // Standard length key
        StringBuffer key = new StringBuffer();
        // A key ends at '=', ':', space, tab or line end; backslashes in keys are kept as is.
        while (i >= 0 && i != '=' && i != ':' && i != ' ' && i != '\t'
               && i != '\n' && i != '\r') {
          key.append((char)i);
          i = in.read();
        };

        while (i == ' ' || i == '\t') { // Consume whitespace between key name and data
          i = in.read();
        };

        // Only one separator is consumed, so "a==b" loads the value "=b".
        if (i == '=' || i == ':') { //consume = or :
          i = in.read();
        }

        while (i == ' ' || i == '\t') // Consume whitespace at beginning of data
          i = in.read();

        StringBuffer data = new StringBuffer();

        while (i >= 0 && i != '\n' && i != '\r') {
          int x = 0;
          if ( i == '\\') {
            switch(i = in.read()) {
            case 'n': i = '\n';   x = in.read(); break;
            case 'r': i = '\r';   x = in.read(); break;
            case 't': i = '\t';   x = in.read(); break;
            // A backslash before a line end continues the value on the next line, dropping that
            // line's leading spaces and tabs.
            case '\r':
                                                 if ((i = in.read()) == '\n' || i == ' ' || i == '\t')
                while ((i = in.read()) == ' ' || i == '\t') ;
              continue;
            case '\n':
              while ((i = in.read()) == ' ' || i == '\t') ;
              continue;
            // Any number of 'u's may come first, then up to four hex digits, e.g. 0041 gives 'A'.
            // A non-hex character ends it early with the value read so far.
            case 117:  // u
              /* Read the xxxx */

              while (true) { if ((i = in.read()) != 'u') break;}

              int value = 0;
             hex :
               for (int j = 0; j < 4; j++) {
                 x = in.read();
                 switch (i) {
                 case '0': case '1': case '2': case '3': case '4':
                 case '5': case '6': case '7': case '8': case '9':
                   value = (value << 4) + i - '0';
                   break;
                 case 'a': case 'b': case 'c':
                 case 'd': case 'e': case 'f':
                   value = (value << 4) + 10 + i - 'a';
                   break;
                 case 'A': case 'B': case 'C':
                 case 'D': case 'E': case 'F':
                   value = (value << 4) + 10 + i - 'A';
                   break;
                 default:
                   break  hex;
                 }
                 i = x;
               }
              i = value;
              break;

            // Unknown escapes drop the backslash and keep the character, e.g. backslash-= gives
            // '='.
            default:  x = in.read(); break;
            }

          } else {
            x = in.read();
          }
          data.append((char)i);
          i = x;
        }
        // A repeated key keeps its first position and takes the last value.
        put(key.toString(), data.toString());
        if (i == '\n' || i == '\r') {
          i = in.read();
          if (i == '\n') i = in.read();
          continue loop;
        }
        break;
      };
    } while (i >= 0);
  }

  /**
   * Return an enumeration of keys, comments and blank-line entries in their
   * original order.
   * @return Enumeration of keys and data with preserved order.
   */
  public synchronized Enumeration keysAndData() {
    // Includes comment and blank-line entries; keys() gives real keys only.
    return orderedEntries.elements();
  }

  /**
   * Return an enumeration of ordered keys.  This method is overridden from Properties
   * to return the keys of the orderedKeys Vector.
   * @return Enumeration of keys with preserved order.
   * @see Properties
   */
  public synchronized Enumeration keys() {
    return orderedKeys.elements();
  }

  /**
   * Remove a key from this ordered properties object
   * @param key key to remove.
   *
   */
  public synchronized Object remove(Object key) {
    // One removal is enough, because put never adds a key twice to either list.
    orderedKeys.removeElement(key);
    orderedEntries.removeElement(key);
    return super.remove(key);
  }

  /**
   * Adds a key/value pair to this ordered Properties object,
   * recording the key's order.
   */
  public synchronized Object put(Object key, Object value) {
    if (!orderedKeys.contains(key))
      orderedKeys.addElement(key);
    if (!orderedEntries.contains(key))
      orderedEntries.addElement(key);
    return super.put(key, value);
  }

  /**
   * Create an empty ordered property list with the specified default values.
   * @param defaults the default values for this Properties object.
   */
  public OrderedProperties(Properties defaults) {
    super(defaults);
    orderedEntries=new Vector();
  }

  /**
   * Create an empty ordered property list.
   */
  public OrderedProperties () {
    super();
    orderedEntries=new Vector();
  }

}
