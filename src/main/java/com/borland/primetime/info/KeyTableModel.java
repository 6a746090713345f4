/*
 * Table model listing keys in three columns: the key text, the describer's general description,
 * and the describer's description of the key. For trial keys the last column is wrapped in a
 * message pattern with the days left. setKeys replaces all rows, skips keys whose product has no
 * describer, sorts the rest in KeyEntry order and notifies listeners.
 */
package com.borland.primetime.info;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.table.AbstractTableModel;

class KeyTableModel extends AbstractTableModel {
	private ArrayList keys = new ArrayList();

	KeyTableModel(InfoMarker marker) {
		this();
	}

	private String formatDescription(KeyEntry e) {
		String text = e.describer.getDescription(e.key);

		// Chooses the message by days left: 0 or less means expired, exactly 1 means tomorrow, and
		// 2 or more shows the count. For example, 5 days fills {1} with "5".
		if (e.key.isTrial()) {
			int days = e.key.getDaysLeft();
			String msg;
			if (days <= 0)
				msg = StringTable.getString(23);
			else if (days < 2)
				msg = StringTable.getString(25);
			else
				msg = StringTable.getString(24);

			text = MessageFormat.format(msg, new Object[] {text, Integer.toString(days)});

		}

		return text;
	}

    public Object getValueAt(int row, int column) {
		KeyEntry e = (KeyEntry)keys.get(row);
		switch (column) {
		  case 0:
		    return e.key.getKey();
		  case 1:
		    return e.describer.getDescription();
		  case 2:
		    return formatDescription(e);
		}
		return "";
	}

	public String getColumnName(int column) {
		switch (column) {
		  case 0:
		    return StringTable.getString(13);
		  case 1:
		    return StringTable.getString(20);
		  case 2:
		    return StringTable.getString(6);
		}
		return "";
	}

	public int getColumnCount() {
		return 3;
	}

    public int getRowCount() {
		return keys == null ? 0 : keys.size();
	}

	public void setKeys(Key[] k) {
       keys.clear();
	   for (int i = 0; i < k.length; ++i) {
		Key key = k[i];
		InfoDescriber describer = InfoDialog.getInfoDescriber(key.getProductId());
		// Keys without a describer are left out of the table rather than shown blank.
		if (describer != null)
			keys.add(new KeyEntry(key, describer));
	   }
       Collections.sort(keys);
	   fireTableDataChanged();
	}

	private KeyTableModel() {
	}
}
