/*
 * Holds a text file's lines in memory, loads them with read and saves them with write through VFS
 * at a fixed Url. The first line doubles as metadata: a line starting with "#" gives toString a
 * title, and one starting with "##" makes isHidden true. setContent replaces the buffered lines
 * and getContent copies them out, but nothing reaches storage until write runs.
 */
package com.borland.jbuilder.wizard.dbtools;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;

class ConfigFile {
    private ArrayList lines = new ArrayList();
    private Url url;

    public String toString() {
        if (lines.size() >= 1) {
            String line = (String)lines.get(0);
            // An empty first line has no '#', so the url's file name is used.
            if (line.startsWith("#")) {
                // For "#  Oracle " the title is "Oracle"; a bare "#" trims to an empty title and
                // falls through to the url's name.
                String title = line.substring(1).trim();
                if (title.length() > 0)
                    return title;
            }
        }
        return url.getName();
    }

    public void setContent(String[] content) {
        lines.clear();
        lines.addAll( Arrays.asList(content));
    }

    public String[] getContent() {
        return (String[])lines.toArray(new String[lines.size()]);
    }

    public Url getUrl() { return url; }

    /**
     * Lines are appended to whatever is already buffered, without clearing first; if reading fails
     * partway, the lines read so far are kept.
     */
    public void read() {
        try {
            BufferedReader br = new BufferedReader(
                new InputStreamReader(VFS.getInputStream(url)));
            String line;
            while ((line = br.readLine()) != null)
                lines.add(line);
            br.close();
        } catch(IOException e) {
            // not worried
        }
    }

    public void write() {
        try {
            BufferedWriter bw = new BufferedWriter(
                new OutputStreamWriter(VFS.getOutputStream(getUrl())));
            String[] content = getContent();
            for (int i = 0; i < lines.size(); i++) {
                String parameter = (String)lines.get(i);
                // Every line, the last included, ends in '\n' whatever the platform.
                bw.write(parameter + '\n');
            }
            bw.close();
        }
        catch (IOException exc) {
            // ignore if we cannot save it
        }
    }

    /**
     * A "##" line also starts with "#", so toString still titles the file, e.g. "## Old" gives "#
     * Old".
     */
    public boolean isHidden() {
        return lines.size() > 0 &&
               ((String)lines.get(0)).startsWith("##");
    }

    public ConfigFile(Url url) {
        this.url = url;
    }
}
