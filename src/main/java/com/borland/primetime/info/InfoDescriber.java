package com.borland.primetime.info;

/**
 * Describes the keys of one product to the info dialog; registered with
 * InfoDialog.registerInfoDescriber under the product's id.
 */
public interface InfoDescriber
{
    /**
     * The name of the product.
     */
    public String getDescription();

    /**
     * The description of one of the product's keys (for example its edition).
     */
    public String getDescription(Key key);

    /**
     * The licence terms the user accepts when entering the key.
     */
    public String getTerms(Key key);

    /**
     * Whether the product may hold more than one key at a time.
     */
    public boolean getAllowsMultipleKeys();
}
