/*
 * Two-column table model that takes a snapshot of the system properties at construction. The rows
 * are SystemProperty objects sorted with the four java.vm keys first and the rest by key. Column 0
 * gives the key and column 1 the value. The renderer it returns reads this same row list through
 * the static getProperties accessor to bold the VM rows.
 */
package com.borland.jbuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

class SystemPropertiesTableModel extends AbstractTableModel {
   private ArrayList properties = new ArrayList();


   static ArrayList getProperties(SystemPropertiesTableModel model) {
      return model.properties;
   }

   public Object getValueAt(int row, int column) {
      SystemProperty property = (SystemProperty)this.properties.get(row);
      switch(column) {
      case 0:
         return SystemProperty.getKey(property);
      case 1:
         return SystemProperty.getValue(property);
      default:
         return "";
      }
   }

   public String getColumnName(int column) {
      switch(column) {
      case 0:
         return StringTable.getString(190);
      case 1:
         return StringTable.getString(230);
      default:
         return "";
      }
   }

   public int getColumnCount() {
      return 2;
   }

   public int getRowCount() {
      return this.properties == null?0:this.properties.size();
   }

   public SystemPropertiesTableModel() {
      Properties systemProperties = System.getProperties();
      Enumeration keys = systemProperties.keys();

      while(keys.hasMoreElements()) {
         try {
            String key = (String)keys.nextElement();
            String value = systemProperties.getProperty(key);
            this.properties.add(new SystemProperty(key, value));
         } catch (ClassCastException e) {
            ;
         }
      }

      // The order comes from SystemProperty.compareTo; properties changed later are not reflected,
      // because the list is built only here.
      Collections.sort(this.properties);
   }

   public TableCellRenderer getTableCellRenderer() {
      return new SystemPropertyRenderer(this, (TipFactory)null);
   }
}
