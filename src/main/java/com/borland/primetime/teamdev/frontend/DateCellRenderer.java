package com.borland.primetime.teamdev.frontend;

import java.awt.Component;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * TableCellRenderer that renders a <code>Date</code> cell value as a short
 * date with full time, formatted in the default time zone.
 */
public class DateCellRenderer extends DefaultTableCellRenderer
{
    /**
     * Builds a new DateFormat on every call: short date style and full time style, in the JVM
     * default time zone.
     */
    public String formatDate(Date value)
    {
        DateFormat dateFormat = DateFormat.getDateTimeInstance(
                                    DateFormat.SHORT, DateFormat.FULL);
        dateFormat.setTimeZone(TimeZone.getDefault());
        NumberFormat nf = dateFormat.getNumberFormat();
        // Number fields are formatted with at least two integer digits.
        nf.setMinimumIntegerDigits(2);
        nf.setParseIntegerOnly(true);
        dateFormat.setNumberFormat(nf);

        return dateFormat.format(value);
    }

    /**
     * This is the method used by the UI to render the component to which this
     * renderer is attached.
     * <p>
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus, int row,
                                                   int column)
    {
        // The cell value must be a Date; any other type throws ClassCastException here.
        return super.getTableCellRendererComponent(table, formatDate((Date) value), isSelected, hasFocus, row, column);
    }
}
