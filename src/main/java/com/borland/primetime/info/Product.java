package com.borland.primetime.info;

/**
 * The stored information of one product, by product id.
 */
public class Product extends Info
{
    private int id;

    /**
     * The id is set only here, and no method of this class changes it.
     */
    public Product(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }
}
