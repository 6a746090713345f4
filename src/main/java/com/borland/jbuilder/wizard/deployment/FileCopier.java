package com.borland.jbuilder.wizard.deployment;

import com.borland.primetime.util.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

//
// this is a helper class to copy files to the output directory
//
public class FileCopier implements FileCopyInterface
{
    /**
     * Size of the chunks used when reading streams and archive entries.
     */
    final static int bufferSize = 2048;

    /**
     * Ends with a separator after openOutput, so file names are just appended to it.
     */
    String outputDir = null;


    private final static String copierName = "FileCopier";

    /**
     * Copies into a directory rather than an archive, so there is no archive file name.
     */
    public String getArchiveFileName() {
        return null;
    }

    // create the necessary path segments in the filesystem
    public String makePath(File file) {
        String error = null;
        File parent = new File(file.getParent());
        if (parent.isFile()) {
            error = Strings.format(ResourceStrings.getString(35), parent, file);
        }
        if ((!parent.exists()) && (!parent.mkdirs())) {
            error = Strings.format(ResourceStrings.getString(36), parent);
        }
        return( error);
    }

    // read the whole stream into one byte array
    public byte[] inputStreamToByteArray(InputStream stream) {
        int totalRead = 0;
        int numRead = 0;
        byte[] data = new byte[0];
        ArrayList buffers = new ArrayList();

        try {
            while (true) {
                byte[] chunk = new byte[bufferSize];
                numRead = stream.read(chunk, 0, chunk.length);
                if (numRead == -1) break;
                totalRead += numRead;
                buffers.add(new Integer(numRead));
                buffers.add(chunk);
            }

            // copy the data into a final byte array
            data = new byte[totalRead];
            int destPos = 0;
            Integer length;
            for(int i = 0; i < buffers.size(); i++) {
                // Moves the index on past the count so the same loop step reads the chunk that
                // follows it.
                length = (Integer)buffers.get(i++);
                System.arraycopy( (byte[])buffers.get(i), 0, data, destPos, length.intValue());
                destPos += length.intValue();
            }
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        return( data);
    }

    //
    // Use an inputstream to add a file
    //
    public void addFile( String filename, InputStream is, long crc) throws IOException {
        // The given crc is ignored; the bytes are written as they are.
        addFile( filename, inputStreamToByteArray( is), 0);
    }

    // add a single file from an absolute path name
    // used in the local deployment option
    public void addFile( String originalname, String newname) throws IOException {
        // create the byte array
        File fileToAdd = new File( originalname);
        // A single read may return fewer bytes than the file length, and the rest of the array
        // then stays zero.
        byte[] fileByteArray = new byte[ (int)fileToAdd.length() ];
        FileInputStream fis = new FileInputStream( fileToAdd);
        fis.read( fileByteArray );

        // addFile it
        addFile( newname, fileByteArray, 0);
        fis.close();
    }

    // write a local file from a byte array
    public void addFile( String filename, byte[] data, long crc) throws IOException {
        CRC32 checkSum = null;

        // compute the checksum
        checkSum = new CRC32();
        checkSum.update(data);

        // write the file to the correct local directory
        File localFile = new File(outputDir + filename.replace('/', File.separatorChar) );

        // create the necessary path segments
        String errMsg = makePath( localFile);

        // write the file
        FileOutputStream os = new FileOutputStream(localFile);
        os.write(data, 0, data.length);
        os.close();
    }

    // copy the listed entries of an archive to the output directory
    public void addFiles(String archiveName, String[] files) throws IOException {
        int matches = 0;
        int numFiles = files.length;
        boolean addFile = false;

        // open file and stream
        File archiveFile = new File( archiveName);
        FileInputStream fis = new FileInputStream(archiveFile);
        ZipInputStream zipin = new ZipInputStream(fis);

        // get the first zip entry in the archive
        ZipEntry zipEntry = zipin.getNextEntry();

        // while there are files in the archive and matches have not been satisfied
        while ((zipEntry != null) && (matches <= numFiles)) {
            // see if the current entry is in the list of nodes to deploy
            for (int i = 0;(i < numFiles) && (!addFile); i++) {
                if (zipEntry.getName().equals(files[i].substring(1).replace('\\', '/')))
                    addFile = true;
            }

            // if found then copy it to the output directory
            if (addFile) {
                // write the file to the correct local directory
                File localFile = new File(outputDir + zipEntry);

                // create the necessary path segments
                String errMsg = makePath( localFile);

                // write the file
                FileOutputStream os = new FileOutputStream(localFile);

                // copy the data
                byte[] data = null;
                // Reads getSize() bytes; an entry whose size is unknown (-1) is read to its
                // end.
                long newSize = zipEntry.getSize();
                if (newSize < 0) newSize = Long.MAX_VALUE;
                while (newSize > 0) {
                    // Full chunks are read while more than bufferSize bytes remain, and the last
                    // read is limited to the exact remainder.
                    if (newSize > bufferSize) {
                        data = new byte[bufferSize];
                        int numRead = zipin.read(data, 0, bufferSize);
                        if (numRead < 0) break;
                        os.write(data, 0, numRead);
                        newSize -= numRead;
                    }
                    else {
                        data = new byte[(int)newSize];
                        int numRead = zipin.read(data, 0, data.length);
                        if (numRead < 0) break;
                        os.write(data, 0, numRead);
                        newSize -= numRead;
                    }
                }
                os.close();
                // The flag is cleared so the next entry is matched again from the start.
                addFile = false;
                matches++;
            }
            zipEntry = zipin.getNextEntry();
        }
        zipin.close();
    }

    public void flushOutput() throws IOException {
    }

    public void closeOutput() throws IOException {
    }

    /**
     * Must be called before any addFile, because outputDir is null until then.
     */
    public void openOutput(String path) throws IOException {
        outputDir = path + File.separatorChar;
    }

    // required by the interface; not used here
    public void setMethod(int method) {
    }
}
