/*
 * Keeps one process-wide map from property keys to string values, holding only values that differ
 * from each key's default, and persists it to a settings file as sorted category;name=value lines
 * in ISO-8859-1. Instances act as keys: getValue falls back to the default, and setValue stores,
 * removes or ignores a value, then bumps a shared version counter and notifies listeners
 * registered on that instance. readProperties replaces the whole map, so values set before a read
 * are lost; every access to the map locks on the map itself.
 */
package com.borland.primetime.properties;

import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.VFS;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class GlobalProperty extends Property {
   private static final String settingsFileName = "user.properties";
   private ArrayList listeners = null;
   /**
    * Keys are Property instances compared by category and name only, so a key built while reading
    * the file matches any instance with the same pair.
    */
   private static final HashMap properties = new HashMap();
   protected String defaultValue;
   /**
    * Starts at -1 and rises by one on every read and every effective set, so callers can detect
    * changes by comparing getVersion results.
    */
   private static long version = -1L;
   /**
    * Escapes category and name text before writing and unescapes it when reading; values go
    * through Strings.encode and Strings.decode instead.
    */
   private static Strings.StringEncoding encoding = new Strings.StringEncoding("\rr\nn\bb\tt\ff;:=#");

   public static void writeProperties(OutputStream stream) {
      synchronized(properties) {
         // Sorting uses Property.compareTo, category first then name, so the file order stays
         // stable between saves.
         ArrayList sorted = new ArrayList(properties.keySet());
         Collections.sort(sorted);

         try {
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream, "8859_1"));
            int index = 0;

            while (index < sorted.size()) {
               Property property = (Property)sorted.get(index);
               String value = (String)properties.get(property);
               writer.write(encoding.encode(property.category));
               // Writes ';' (59) between category and name, then '=' (61) before the value;
               // readProperties splits on the first occurrence of each.
               writer.write(59);
               writer.write(encoding.encode(property.name));
               writer.write(61);
               writer.write(Strings.encode(value));
               writer.newLine();
               ++index;
            }

            // Closing the writer flushes its buffered text to the stream; without it the last
            // lines could stay unwritten.
            writer.close();
         } catch (IOException e) {
            e.printStackTrace(System.err);
         }

      }
   }

   public static void readProperties(InputStream stream) {
      synchronized(properties) {
         BufferedReader reader = null;

         try {
            reader = new BufferedReader(new InputStreamReader(stream, "8859_1"));
            // Clearing before parsing makes any key absent from the file revert to its default.
            properties.clear();
            ++version;

            while(true) {
               String line = reader.readLine();
               if (line == null) {
                  reader.close();
                  break;
               }

               int semicolon = line.indexOf(59);
               int equals = line.indexOf(61);
               // Lines lacking either separator are skipped; if '=' precedes the first ';', as in
               // "a=b;c", substring throws and the catch below drops the line.
               if (semicolon != -1 && equals != -1) {
                  try {
                     String category = encoding.decode(line.substring(0, semicolon));
                     String name = encoding.decode(line.substring(semicolon + 1, equals));
                     String value = Strings.decode(line.substring(equals + 1));
                     // A null default is enough here because this object only serves as a map key.
                     Property property = new GlobalProperty(category, name, null);
                     properties.put(property, value);
                  } catch (Exception ignored) {
                  }
               }
            }
         } catch (IOException e) {
            e.printStackTrace(System.err);
         }

      }
   }

   public static void writeProperties() {
      try {
         // The file location comes from PropertyManager.getSettingsUrl; any failure while opening
         // or writing is printed and swallowed.
         OutputStream stream = new BufferedOutputStream(VFS.getOutputStream(PropertyManager.getSettingsUrl(settingsFileName)));

         try {
            writeProperties(stream);
         } finally {
            stream.close();
         }
      } catch (Exception e) {
         e.printStackTrace(System.err);
      }

   }

   public static void readProperties() {
      try {
         // A missing settings file is ignored silently, leaving the map as it was; other failures
         // are printed.
         InputStream stream = new BufferedInputStream(VFS.getInputStream(PropertyManager.getSettingsUrl(settingsFileName)));

         try {
            readProperties(stream);
         } finally {
            stream.close();
         }
      } catch (FileNotFoundException e) {
      } catch (Exception e) {
         e.printStackTrace(System.err);
      }

   }

   public static long getVersion() {
      return version;
   }

   /**
    * Null means no stored value, so both sides are replaced by the default before notifying;
    * iterating a copy lets a listener add or remove listeners during its callback.
    */
   public synchronized void firePropertyChange(String oldValue, String newValue) {
      if (this.listeners != null) {
         if (oldValue == null) {
            oldValue = this.defaultValue;
         }

         if (newValue == null) {
            newValue = this.defaultValue;
         }

         Iterator iterator = ((ArrayList)this.listeners.clone()).iterator();

         while(iterator.hasNext()) {
            ((GlobalPropertyListener)iterator.next()).globalPropertyChanged(this, oldValue, newValue);
         }

      }
   }

   /**
    * The list is dropped once empty, so firePropertyChange can skip all work with a single null
    * check.
    */
   public synchronized void removePropertyListener(GlobalPropertyListener listener) {
      if (this.listeners != null) {
         this.listeners.remove(listener);
         if (this.listeners.isEmpty()) {
            this.listeners = null;
         }

      }
   }

   public synchronized void addPropertyListener(GlobalPropertyListener listener) {
      if (this.listeners == null) {
         this.listeners = new ArrayList(2);
      }

      this.listeners.add(listener);
   }

   public String getValue() {
      synchronized(properties) {
         String value = (String)properties.get(this);
         return value == null ? this.defaultValue : value;
      }
   }

   public boolean setValue(String value) {
      // A value equal to the default becomes null, so defaults are never stored and the file lists
      // only overrides. Example: default "0", stored "1", setValue("0") removes the entry, returns
      // true and fires ("1", "0").
      if (value != null && value.equals(this.defaultValue)) {
         value = null;
      }

      synchronized(properties) {
         String oldValue = (String)properties.get(this);
         // The reference test covers the both-null case, otherwise equals decides; an unchanged
         // value returns false without bumping version or firing.
         if (value != oldValue && (value == null || !value.equals(oldValue))) {
            if (value == null) {
               properties.remove(this);
            } else {
               properties.put(this, value);
            }

            ++version;
            // Listeners run while the map lock is still held.
            this.firePropertyChange(oldValue, value);
            return true;
         } else {
            return false;
         }
      }
   }

   public GlobalProperty(String category, String name, String defaultValue) {
      super(category, name);
      this.defaultValue = defaultValue == null ? null : defaultValue.intern();
   }

   public GlobalProperty(String category, String name) {
      this(category, name, null);
   }
}
