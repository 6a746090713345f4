package com.borland.jbuilder.wizard.jbx;

/**
 * One line of a BeanInsight report: its text and its kind (0 plain, 1 an error shown in red,
 * 3 a bold heading).
 */
class BeanEntry {
    private String data;
    /**
     * Kind of the line, as listed above; nothing here checks the value.
     */
    private int type;

    BeanEntry(String data, int type) {
        this.data = data;
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the text alone, so a list showing the entry displays just the line.
     */
    public String toString() {
        return data;
    }
}
