package com.borland.compiler.util;

import java.io.File;

/**
 * Time stamps of the host's file system.
 */
public class Host {

    /**
     * Differences smaller than the coarsest file system granularity (2 seconds) count as none.
     */
    static final long GRANULARITY = 2000L;

    public static long nowTimeStamp() {
        return System.currentTimeMillis();
    }

    public static long fileTimeStamp(String path) {
        return new File(path).lastModified();
    }

    /**
     * Differences under 2 s either way count as none: 1999 gives 0, -2000 stays -2000.
     */
    public static long timeStampOffset(long diff) {
        if (diff > -GRANULARITY && diff < GRANULARITY)
            return 0L;
        return diff;
    }
}
