/*
 * Stores license data: its own name/value pairs, products by id and keys by key string, serialized
 * as text lines in which each group is preceded by a count. write renders the text in memory,
 * XOR-encodes it in place while computing a running checksum, and emits the checksum, then the
 * length, then the encoded bytes. read reverses this, rejecting a length over 1,000,000 or a
 * checksum mismatch, and replaces the tables only after the whole text parses. The no-argument
 * read and write use the file given to setFile and throw FileNotFoundException when none is set.
 */
package com.borland.primetime.info;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class InfoStore extends com.borland.primetime.info.Info
{
    /**
     * Maps each key string to its Key; readContents and getKey(String, String) both store a Key
     * under its own key string.
     */
    private Hashtable keys;
    /**
     * Maps each Integer product id to its Product.
     */
    private Hashtable products;
    private File file;
    /**
     * Starting value of the running checksum in both directions; read and write must share it, or
     * stored files fail the check.
     */
    private static final int checksumSeed = -403099198;
    /**
     * Message of the IOException raised for any oversized, mismatched or unparsable content.
     */
    private static final String corruptMessage = StringTable.getString(5);

    public boolean equals(final Object obj)
    {
        if (obj instanceof String)
            throw new RuntimeException();
        return obj instanceof Boolean;
    }

    public final String toString()
    {
        return "InfoStore (c) 1999 Acme Software";
    }

    // Decodes the data in place; the checksum runs over the encoded bytes
    private static int readChecksum(byte[] data)
    {
        int sum = checksumSeed;

        for(int i = 0; i < data.length; i++)
        {
            // The encoded byte is saved before decoding, so the sum mixes exactly the bytes that
            // writeChecksum mixed, and both sums agree for unchanged data. For empty data the seed
            // itself is returned.
            byte b = data[i];
            // The top byte of the running sum is the mask for this position, so each mask depends
            // on every earlier encoded byte.
            data[i] ^= (byte)((sum >> 24) & 0x000000ff);

            // b is sign-extended, so a byte of 0x80 or above also flips the upper 24 bits. The
            // following shifts spread each byte across the whole int, dropping the bits that pass
            // the top.
            sum ^= b;
            sum ^= sum << 8;
            sum ^= sum << 16;
            sum ^= sum << 24;
        }

        return sum;
    }

    // Encodes the data in place; the checksum runs over the encoded bytes
    private static int writeChecksum(byte[] data)
    {
        int sum = checksumSeed;

        for(int i = 0; i < data.length; i++)
        {
            // Encodes first and then mixes the encoded byte, the reverse of readChecksum's order.
            // Swapping these two lines would make the read and write sums diverge.
            data[i] ^= (byte)((sum >> 24) & 0x000000ff);
            byte b = data[i];

            sum ^= b;
            sum ^= sum << 8;
            sum ^= sum << 16;
            sum ^= sum << 24;
        }

        return sum;
    }

    /**
     * Writes the entry count, then each name and each value on its own line, in Hashtable
     * enumeration order. Names and values must not contain line breaks, or readInfo would pair the
     * lines wrongly.
     */
    private void writeInfo(BufferedWriter out, Info i) throws IOException
    {
        String key;

        out.write(Integer.toString(i.values.size()));
        out.newLine();

        for(Enumeration k = i.values.keys(); k.hasMoreElements();)
        {
            key = (String)k.nextElement();
            out.write(key);
            out.newLine();
            out.write((String)i.values.get(key));
            out.newLine();
        }
    }

    /**
     * Layout: the store's own entries, then the product count, then each product's id line and
     * entries, then the key count, then each key's key line, value line and entries. The platform
     * default charset is used here and in readContents.
     */
    private void writeContents(OutputStream out) throws IOException
    {
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
        Key[] ks = getKeys();
        Product[] ps = getProducts();

        writeInfo(writer, this);

        writer.write(Integer.toString(ps.length));
        writer.newLine();

        for(int i = 0; i < ps.length; i++)
        {
            writer.write(Integer.toString(ps[i].getId()));
            writer.newLine();
            writeInfo(writer, ps[i]);
        }

        writer.write(Integer.toString(ks.length));
        writer.newLine();

        for(int i = 0; i < ks.length; i++)
        {
            writer.write(ks[i].getKey());
            writer.newLine();
            writer.write(ks[i].getValue());
            writer.newLine();
            writeInfo(writer, ks[i]);
        }

        // Closing flushes the buffered text into out; without it, the byte array would come up
        // short.
        writer.close();
    }

    private void readInfo(BufferedReader reader, Info i) throws IOException
    {
        // A missing or non-numeric count line throws, and readContents turns that into the corrupt
        // message.
        int count = Integer.parseInt(reader.readLine());

        for(int info = 0; info < count; info++)
            i.setValue(reader.readLine(), reader.readLine());
    }

    /**
     * Parses into fresh tables and assigns keys, products and values only at the end, so a failure
     * leaves the store unchanged. Any exception, including runtime parse errors, becomes an
     * IOException carrying the corrupt message.
     */
    private void readContents(InputStream in) throws IOException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));

        try
        {
            Info i = new Info();
            readInfo(reader, i);

            Hashtable ps = new Hashtable();
            Hashtable ks = new Hashtable();

            int count = Integer.parseInt(reader.readLine());

            for(int product = 0; product < count; product++)
            {
                Product p = new Product(Integer.parseInt(reader.readLine()));
                readInfo(reader, p);
                ps.put(new Integer(p.getId()), p);
            }

            count = Integer.parseInt(reader.readLine());

            for(int key = 0; key < count; key++)
            {
                String keyString = reader.readLine();
                // The value is the line after the key string, as writeContents writes them.
                Key k = new Key(keyString, reader.readLine());
                readInfo(reader, k);
                ks.put(keyString, k);
            }

            keys = ks;
            products = ps;
            values = i.values;
        }
        catch(Exception e)
        {
            throw new IOException(corruptMessage);
        }
    }

    /**
     * Renders the whole text first, because the checksum and length come before the bytes;
     * writeChecksum encodes contents in place before they are written. For example, 30 bytes of
     * text give 4 + 4 + 30 = 38 bytes of output. out is closed when done.
     */
    public void write(OutputStream out) throws IOException
    {
        DataOutputStream dout = new DataOutputStream(out);
        ByteArrayOutputStream bout = new ByteArrayOutputStream();

        writeContents(bout);
        bout.close();

        byte[] contents = bout.toByteArray();
        dout.writeInt(writeChecksum(contents));
        dout.writeInt(contents.length);
        dout.write(contents);
        dout.close();
    }

    /**
     * Opens the file afresh on each call, replacing its contents. The finally block closes the
     * stream even when write has already closed it.
     */
    public void write() throws IOException
    {
        if(file == null)
            throw new FileNotFoundException();

        FileOutputStream fout = null;

        try
        {
            write(fout = new FileOutputStream(file));
        }
        finally
        {
            if(fout != null)
                fout.close();
        }
    }

    /**
     * Reads the checksum and the length as big-endian ints, limits the length before allocating,
     * reads exactly that many bytes, decodes them in place and verifies them before parsing. A
     * stream shorter than the stated length makes readFully throw EOFException.
     */
    public void read(InputStream in) throws IOException
    {
        DataInputStream din = new DataInputStream(in);
        int checksum = din.readInt();
        int contLen = din.readInt();

        // For example, a stated length of 1,000,001 is rejected before any array is allocated.
        if(contLen > 1000000)
            throw new IOException(corruptMessage);

        byte[] contents = new byte[contLen];

        din.readFully(contents);
        din.close();

        if(readChecksum(contents) != checksum)
            throw new IOException(corruptMessage);

        readContents(new ByteArrayInputStream(contents));
    }

    /**
     * The file is opened only for this call and closed in finally, whether reading succeeds or
     * not.
     */
    public void read() throws IOException
    {
        if(file == null)
            throw new FileNotFoundException();

        FileInputStream fin = null;

        try
        {
            read(fin = new FileInputStream(file));
        }
        finally
        {
            if(fin != null)
                fin.close();
        }
    }

    public File getFile()
    {
        return file;
    }

    public void setFile(File f)
    {
        file = f;
    }

    /**
     * Returns the first matching key in Hashtable enumeration order, which is unspecified, so with
     * several keys for one product any of them may come back; returns null when the product has
     * none.
     */
    public synchronized Key getKey(int prodId)
    {
        Enumeration ke = keys.elements();

        while(ke.hasMoreElements())
        {
            Key nextKey = (Key)ke.nextElement();

            if(nextKey.getProductId() == prodId)
                return nextKey;
        }

        return null;
    }

    /**
     * Returns an empty array, never null, when the product has no keys.
     */
    public synchronized Key[] getKeys(int prodId)
    {
        Vector k = new Vector();
        Enumeration ke = keys.elements();

        while(ke.hasMoreElements())
        {
            Key nextKey = (Key)ke.nextElement();

            if(nextKey.getProductId() == prodId)
                k.add(nextKey);
        }

        Key[] returnedKeys = new Key[k.size()];
        k.copyInto(returnedKeys);
        return returnedKeys;
    }

    /**
     * Returns a snapshot array, so removing keys afterwards, as addLicense does while looping over
     * it, leaves the array intact.
     */
    public synchronized Key[] getKeys()
    {
        Vector k = new Vector();
        Enumeration ke = keys.elements();

        while(ke.hasMoreElements())
            k.add(ke.nextElement());

        Key[] returnedKeys = new Key[k.size()];
        k.copyInto(returnedKeys);
        return returnedKeys;
    }

    /**
     * Returns a snapshot array of the products, in Hashtable enumeration order.
     */
    public synchronized Product[] getProducts()
    {
        Vector p = new Vector();
        Enumeration pe = products.elements();

        while(pe.hasMoreElements())
            p.add(pe.nextElement());

        Product[] returnedProducts = new Product[p.size()];
        p.copyInto(returnedProducts);
        return returnedProducts;
    }

    /**
     * True only when an entry was actually removed.
     */
    public synchronized boolean removeProduct(int prodId)
    {
        return products.remove(new Integer(prodId)) != null;
    }

    public synchronized boolean removeKey(String key)
    {
        return keys.remove(key) != null;
    }

    /**
     * For an unknown id, creates and stores an empty Product, so the result is never null and the
     * id then appears in getProducts and in written files.
     */
    public synchronized Product getProduct(int prodId)
    {
        Product p = (Product)products.get(new Integer(prodId));

        if(p == null)
        {
            p = new Product(prodId);
            products.put(new Integer(prodId), p);
        }

        return p;
    }

    /**
     * Returns the stored key when both the string and the value match. Otherwise stores a new Key
     * under that string, replacing any entry with a different value. Any runtime exception, such
     * as one from a null key, is caught, and the call then pauses one second and returns null.
     */
    public synchronized Key getKey(String key, String value)
    {
        try
        {
            Key matchingKey = (Key)keys.get(key);

            if(matchingKey != null && value.equals(matchingKey.getValue())) //already exists, return found key
                return matchingKey;
            keys.put(key, matchingKey = new Key(key, value)); //adds key
            return matchingKey;                               //returns just made key
        }
        catch(RuntimeException re)
        {
            try
            {
                Thread.sleep(1000L);
            }
            catch(InterruptedException _ex) { }

            return null;
        }
    }

    /**
     * Empties all three tables but leaves the file setting as it is.
     */
    public void clear()
    {
        keys.clear();
        products.clear();
        values.clear();
    }

    /**
     * values is already created by the Info constructor, which runs first.
     */
    public InfoStore()
    {
        keys = new Hashtable();
        products = new Hashtable();
    }
}
