package com.borland.compiler.interfaces;

/**
 * One compiler message: its number, its text and its help context.
 */
public class ErrorInfo {

    private int number;
    private String message;
    private String helpContext;
    private boolean localized;

    public int getNumber() {
        return number;
    }

    public String getMessage() {
        return message;
    }

    public String getHelpContext() {
        return helpContext;
    }

    public boolean isLocalized() {
        return localized;
    }

    /**
     * Returns the message alone, so an ErrorInfo can be printed or concatenated directly.
     */
    public String toString() {
        return message;
    }

    public ErrorInfo(int number, String message, String helpContext, boolean localized) {
        this.number = number;
        this.message = message;
        this.helpContext = helpContext;
        this.localized = localized;
    }

    /**
     * Messages built with this constructor count as localized.
     */
    public ErrorInfo(int number, String message, String helpContext) {
        this(number, message, helpContext, true);
    }
}
