package com.borland.primetime.vfs;

import com.borland.primetime.util.Strings;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Names a file, a folder, an entry inside a zip or jar archive, or a new unsaved file. A url is
 * a protocol (which picks its Filesystem), an optional host, a file part and an optional anchor.
 * <ul>
 * <li>"file": the file part is the absolute path with '/' separators, e.g. "/home/me/A.java";</li>
 * <li>"zip": "[archive path]/entry/path", or "[archive path]" for the archive's root;</li>
 * <li>"new": "/Untitled1.java", a file that lives only in its buffer.</li>
 * </ul>
 * The string form is "protocol://host/file#anchor" (the host is mostly empty, e.g.
 * "file:///home/me/A.java" or "zip://[/lib/x.jar]/a/B.class"). Urls never change.
 */
public class Url implements Comparable {
  /**
   * Shared by every empty result; a zero-length array has nothing to change.
   */
  public static final Url[] EMPTY_ARRAY = new Url[0];

  /**
   * Encodes paths for storing in line oriented files: only the escape char '%' and characters
   * outside printable ASCII are escaped.
   */
  public static final Strings.StringEncoding URL_ENCODING = new Strings.StringEncoding("", '%');

  /**
   * Separates the entries of a path list (parseRelativePath, getRelativePath(Url[])).
   */
  public static final char PATH_SEPARATOR = ';';

  /**
   * Always interned (from the file system or intern()), so equals and the PROTOCOL checks compare
   * with ==.
   */
  private final String protocol;
  /**
   * Null when no file system serves the protocol.
   */
  private final Filesystem filesystem;
  private final String host;
  private final String file;
  private final String anchor;

  /**
   * A "file" url for a local file or folder; relative files are made absolute.
   */
  public Url(File file) {
    // e.g. "C:\src\A.java" becomes "C:/src/A.java"; ".." segments are resolved by normalizeFile.
    this(FileFilesystem.FILESYSTEM, null, file.getAbsolutePath().replace(File.separatorChar, '/'), null);
  }

  /**
   * Parses the string form "protocol://host/file#anchor" (also "protocol:/file" and
   * "protocol:file").
   * @throws InvalidUrlException if there is no known protocol
   */
  public Url(String url) throws InvalidUrlException {
    if (url == null)
      throw new InvalidUrlException();
    int colon = url.indexOf(':');
    // one letter before the colon is a drive letter, not a protocol
    if (colon < 2)
      throw new InvalidUrlException(url);
    String protocol = url.substring(0, colon);
    // Letters and digits only, so a path with a colon, such as "/a:b", is not read as protocol
    // "/a".
    for (int i = 0; i < protocol.length(); i++) {
      if (!Character.isLetterOrDigit(protocol.charAt(i)))
        throw new InvalidUrlException(url);
    }
    // The registered file system's interned protocol is kept below, not this substring.
    Filesystem fs = Filesystem.getFilesystem(protocol);
    if (fs == null)
      throw new InvalidUrlException(url);
    String rest = url.substring(colon + 1);
    String anchor = null;
    int hash = rest.lastIndexOf('#');
    if (hash != -1 && rest.indexOf(']', hash) == -1) {
      anchor = rest.substring(hash + 1);
      rest = rest.substring(0, hash);
    }
    String host = null;
    if (rest.startsWith("//")) {
      rest = rest.substring(2);
      int end = 0;
      while (end < rest.length() && rest.charAt(end) != '/' && rest.charAt(end) != '[')
        end++;
      if (end > 0)
        host = rest.substring(0, end);
      rest = rest.substring(end);
    }
    this.protocol = fs.getProtocol();
    this.filesystem = fs;
    this.host = host;
    this.file = normalizeFile(fs.getProtocol(), rest);
    this.anchor = anchor;
  }

  public Url(String protocol, String file) {
    this(protocol, null, file, null);
  }

  public Url(String protocol, String host, String file) {
    this(protocol, host, file, null);
  }

  public Url(String protocol, String host, String file, String anchor) {
    this.filesystem = Filesystem.getFilesystem(protocol);
    // An unknown protocol is interned too, so == comparisons still hold.
    this.protocol = filesystem != null ? filesystem.getProtocol() : protocol.intern();
    // An empty host is stored as null so sameHost treats both alike.
    this.host = host == null || host.length() == 0 ? null : host;
    this.file = normalizeFile(this.protocol, file);
    this.anchor = anchor;
  }

  public Url(Filesystem filesystem, String host, String file, String anchor) {
    this.filesystem = filesystem;
    this.protocol = filesystem.getProtocol();
    this.host = host == null || host.length() == 0 ? null : host;
    this.file = normalizeFile(this.protocol, file);
    this.anchor = anchor;
  }

  /**
   * '\' becomes '/', "." and ".." segments are resolved, and a trailing '/' is dropped (except
   * for the root "/"). A path that starts with neither '/', '[' nor a drive letter gets a leading
   * '/'. In a zip url only the part after the archive is resolved.
   */
  private static String normalizeFile(String protocol, String file) {
    if (file == null)
      file = "";
    // == works because every caller passes an interned protocol.
    if (protocol == ZipFilesystem.PROTOCOL) {
      int close = file.indexOf(']');
      if (file.startsWith("[") && close != -1) {
        // Archive and entry are normalized apart; e.g. "[/lib/x.jar]/a/../B.class" gives
        // "[/lib/x.jar]/B.class", and an empty entry gives the root "[/lib/x.jar]".
        String archive = normalizePath(file.substring(1, close).replace('\\', '/'));
        String entry = normalizePath(file.substring(close + 1));
        while (entry.startsWith("/"))
          entry = entry.substring(1);
        return '[' + archive + ']' + (entry.length() > 0 ? '/' + entry : "");
      }
    }
    String path = file.replace('\\', '/');
    // "/C:/x" loses its leading '/', so drive paths are always stored as "C:/x".
    if (path.length() >= 3 && path.charAt(0) == '/' && path.charAt(2) == ':' && Character.isLetter(path.charAt(1)))
      path = path.substring(1);
    return normalizePath(path);
  }

  private static String normalizePath(String path) {
    if (path.length() == 0)
      return path;
    boolean drive = path.length() >= 2 && path.charAt(1) == ':' && Character.isLetter(path.charAt(0));
    boolean absolute = path.startsWith("/");
    ArrayList segments = new ArrayList();
    // The tokenizer skips empty segments, so "a//b/" yields a and b and any trailing '/' vanishes.
    StringTokenizer st = new StringTokenizer(path, "/");
    while (st.hasMoreTokens()) {
      String segment = st.nextToken();
      if (segment.equals("."))
        continue;
      // ".." pops the last segment unless that is a kept ".." or the drive: "a/../../b" gives
      // "/../b", and "C:/.." stays "C:/..".
      if (segment.equals("..") && segments.size() > 0 && !((String) segments.get(segments.size() - 1)).equals("..")
          && !(drive && segments.size() == 1)) {
        segments.remove(segments.size() - 1);
        continue;
      }
      segments.add(segment);
    }
    StringBuffer sb = new StringBuffer(path.length() + 1);
    // Paths without a drive always get a leading '/' ("a/b" gives "/a/b"); drive paths get none.
    if (absolute || !drive)
      sb.append('/');
    for (int i = 0; i < segments.size(); i++) {
      if (i > 0)
        sb.append('/');
      sb.append((String) segments.get(i));
    }
    // A bare drive keeps its slash: "C:" gives "C:/".
    if (drive && segments.size() == 1)
      sb.append('/');
    return sb.toString();
  }

  public String getProtocol() {
    return protocol;
  }

  /**
   * The file system behind this url, null for a protocol no file system serves.
   */
  public Filesystem getFilesystem() {
    return filesystem;
  }

  public String getHost() {
    return host;
  }

  public String getFile() {
    return file;
  }

  public String getAnchor() {
    return anchor;
  }

  /**
   * This url with another anchor (null for none).
   */
  public Url withAnchor(String anchor) {
    // Urls never change, so the same anchor can return this object.
    if (anchor == null ? this.anchor == null : anchor.equals(this.anchor))
      return this;
    return filesystem != null ? new Url(filesystem, host, file, anchor) : new Url(protocol, host, file, anchor);
  }

  /**
   * The anchor is dropped.
   */
  private Url withFile(String file) {
    return filesystem != null ? new Url(filesystem, host, file, null) : new Url(protocol, host, file, null);
  }

  /**
   * The last name of the path: "B.class" for "[/lib/x.jar]/a/B.class", "x.jar" for the
   * archive's root "[/lib/x.jar]".
   */
  public String getName() {
    String path = file;
    // Strips the brackets of an archive root so its name is the archive's.
    if (path.startsWith("[") && path.endsWith("]"))
      path = path.substring(1, path.length() - 1);
    // Searching from length - 2 skips a trailing '/': "C:/" gives "C:", "/" gives "/".
    int slash = path.lastIndexOf('/', path.length() - 2);
    String name = path.substring(slash + 1);
    if (name.endsWith("/") && name.length() > 1)
      name = name.substring(0, name.length() - 1);
    return name;
  }

  /**
   * The whole url in its string form.
   */
  public String getFullName() {
    return toString();
  }

  /**
   * The text after the last '.' of the name, "" if there is none.
   */
  public String getFileExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot == -1 ? "" : name.substring(dot + 1);
  }

  /**
   * The folder holding this url. The parent of an archive's root is the folder holding the
   * archive; the root folder has no parent (null).
   */
  public Url getParent() {
    if (protocol == ZipFilesystem.PROTOCOL && file.startsWith("[")) {
      int close = file.indexOf(']');
      if (close != -1) {
        // The parent of an archive root is found through a "file" url of the archive path.
        if (close == file.length() - 1)
          return new Url(FileFilesystem.FILESYSTEM, host, file.substring(1, close), null).getParent();
        int slash = file.lastIndexOf('/');
        // An entry directly under the root, e.g. "[/x.jar]/a", has the root "[/x.jar]" as parent.
        return withFile(slash <= close + 1 ? file.substring(0, close + 1) : file.substring(0, slash));
      }
    }
    int slash = file.lastIndexOf('/');
    // No parent for "/", "C:/" or a name without any '/'.
    if (slash == -1 || file.length() <= 1 || (slash == file.length() - 1 && file.indexOf('/') == slash))
      return null;
    String parent = file.substring(0, slash);
    // "/a" has parent "/", and "C:/a" has "C:/".
    if (parent.length() == 0)
      parent = "/";
    else if (parent.length() == 2 && parent.charAt(1) == ':')
      parent = parent + '/';
    return withFile(parent);
  }

  /**
   * The local file behind this url: the archive of a "zip" url, else the file part as a File
   * (which exists on disk only for "file" urls).
   */
  public File getFileObject() {
    if (protocol == ZipFilesystem.PROTOCOL) {
      BracketedUrlParts parts = new BracketedUrlParts(this);
      if (parts.getScheme() != null)
        return new File(parts.getScheme().replace('/', File.separatorChar));
    }
    return new File(file.replace('/', File.separatorChar));
  }

  /**
   * Resolves a path against this url, taken as a folder: "a/B.java", "../c", "" (this url
   * itself) or an absolute "/x/y". A ']' in the path ends an archive: "lib/x.jar]/a/B.class"
   * names an entry of the archive lib/x.jar.
   * The archive may also stand in brackets: "[lib/x.jar]/a/B.class"
   */
  public Url getRelativeUrl(String relativePath) {
    String path = relativePath.replace('\\', '/');
    int close = path.indexOf(']');
    if (close != -1 && protocol != ZipFilesystem.PROTOCOL) {
      Url archive = getRelativeUrl(path.substring(path.startsWith("[") ? 1 : 0, close));
      return new Url(ZipFilesystem.FILESYSTEM, host, '[' + archive.getFile() + ']' + path.substring(close + 1), null);
    }
    if (path.length() == 0)
      return withAnchor(null);
    if (path.startsWith("/") || (path.length() >= 2 && path.charAt(1) == ':'))
      return withFile(protocol == ZipFilesystem.PROTOCOL ? zipRoot() + path : path);
    // ".." is resolved by normalizeFile: "/src/a" with "../b" gives "/src/b".
    return withFile(file + '/' + path);
  }

  private String zipRoot() {
    int close = file.indexOf(']');
    return close == -1 ? "" : file.substring(0, close + 1);
  }

  /**
   * The path from this url, taken as a folder, to url, as getRelativeUrl takes it back; null if
   * url is on another protocol or host.
   */
  public String getRelativePath(Url url) {
    return getRelativePath(url, Integer.MAX_VALUE);
  }

  /**
   * The path from this url, taken as a folder, to url, going up at most depth - 1 folders: with
   * depth 1 url must be inside this folder. Null if url is farther away, or on another protocol
   * or host.
   */
  public String getRelativePath(Url url, int depth) {
    if (url == null || !sameHost(url))
      return null;
    String target = url.getFile();
    // Only the archive path is relativized and the ']' plus entry is kept as suffix: base "/src"
    // and "[/src/lib/x.jar]/a/B.class" give "[lib/x.jar]/a/B.class".
    if (url.getProtocol() == ZipFilesystem.PROTOCOL && protocol != ZipFilesystem.PROTOCOL) {
      int close = target.indexOf(']');
      if (!target.startsWith("[") || close == -1)
        return null;
      String path = relativize(file, target.substring(1, close), depth, target.substring(close));
      return path == null ? null : '[' + path;
    }
    else if (url.getProtocol() != protocol)
      return null;
    else if (protocol == ZipFilesystem.PROTOCOL) {
      String root = zipRoot();
      // Zip to zip works only within the same archive; an empty remainder becomes "/" so it splits
      // into no segments.
      if (root.length() == 0 || !target.startsWith(root))
        return null;
      target = target.substring(root.length());
      String base = file.substring(root.length());
      return relativize(base.length() == 0 ? "/" : base, target.length() == 0 ? "/" : target, depth, "");
    }
    return relativize(file, target, depth, "");
  }

  private static String relativize(String base, String target, int depth, String suffix) {
    String[] from = split(base);
    String[] to = split(target);
    int common = 0;
    while (common < from.length && common < to.length && from[common].equals(to[common]))
      common++;
    // urls on different drives have nothing in common
    if (common == 0 && from.length > 0 && to.length > 0 && (from[0].indexOf(':') != -1 || to[0].indexOf(':') != -1))
      return null;
    int up = from.length - common;
    // With depth 1 no ".." is allowed; depth 0 or less always gives null. Base "/a/b" and target
    // "/a/c/d" give "../c/d" (up 1); equal paths give "".
    if (up > depth - 1)
      return null;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < up; i++) {
      if (sb.length() > 0)
        sb.append('/');
      sb.append("..");
    }
    for (int i = common; i < to.length; i++) {
      if (sb.length() > 0)
        sb.append('/');
      sb.append(to[i]);
    }
    return sb.append(suffix).toString();
  }

  private static String[] split(String path) {
    StringTokenizer st = new StringTokenizer(path, "/");
    String[] segments = new String[st.countTokens()];
    for (int i = 0; i < segments.length; i++)
      segments[i] = st.nextToken();
    return segments;
  }

  private boolean sameHost(Url url) {
    // A null host equals only another null host.
    return host == null ? url.getHost() == null : host.equals(url.getHost());
  }

  /**
   * The paths from this url to each of urls, joined by ';'. A url that has no path from here is
   * given in full.
   * @throws InvalidUrlException if an entry holds the separator ';'
   */
  public String getRelativePath(Url[] urls) throws InvalidUrlException {
    return getRelativePath(urls, Integer.MAX_VALUE);
  }

  /**
   * The paths from this url to each of urls, joined by ';', each going up at most depth - 1
   * folders (see getRelativePath(Url, int)); this folder itself is given as ".". A url that has
   * no such path is given in full.
   * @throws InvalidUrlException if an entry holds the separator ';'
   */
  public String getRelativePath(Url[] urls, int depth) throws InvalidUrlException {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < urls.length; i++) {
      String path = getRelativePath(urls[i], depth);
      if (path == null)
        path = urls[i].toString();
      else if (path.length() == 0)
        path = ".";    // this folder itself: an empty entry would be lost
      // An entry holding ';' could not be split back by parseRelativePath.
      if (path.indexOf(PATH_SEPARATOR) != -1)
        throw new InvalidUrlException(path);
      if (i > 0)
        sb.append(PATH_SEPARATOR);
      sb.append(path);
    }
    return sb.toString();
  }

  /**
   * Whether url lies inside this folder, at any depth (a url is not its own child).
   */
  public boolean isChild(Url url) {
    // Equal urls are excluded first; depth 1 forbids "..", and an empty path means the same
    // folder.
    if (url == null || url.equals(this))
      return false;
    String path = getRelativePath(url, 1);
    return path != null && path.length() > 0;
  }

  /**
   * Reverses getRelativePath(Url[]): splits paths at ';' and resolves each entry against base.
   * Entries given in full ("protocol://...") are parsed as urls.
   * @throws InvalidUrlException if a full entry cannot be parsed
   */
  public static Url[] parseRelativePath(Url base, String paths) throws InvalidUrlException {
    if (paths == null)
      return EMPTY_ARRAY;
    ArrayList urls = new ArrayList();
    StringTokenizer st = new StringTokenizer(paths, String.valueOf(PATH_SEPARATOR));
    while (st.hasMoreTokens()) {
      String path = st.nextToken().trim();
      // Empty entries, as in "a;;b", are skipped; "." resolves back to base.
      if (path.length() == 0)
        continue;
      int colon = path.indexOf(':');
      if (colon > 1 && path.startsWith("//", colon + 1))
        urls.add(new Url(path));
      else
        urls.add(base.getRelativeUrl(path));
    }
    return (Url[]) urls.toArray(new Url[urls.size()]);
  }

  /**
   * A java.net.URL for this url: a "file:" URL for local files, else a "vfs:" URL that reads
   * through the VFS.
   */
  public URL toURL() {
    try {
      if (protocol == FileFilesystem.PROTOCOL) {
        URL url = getFileObject().toURI().toURL();
        // The anchor is added as a reference relative to the file URL.
        return anchor == null ? url : new URL(url, '#' + anchor);
      }
      // The whole url text becomes the path of a "vfs:" URL served by VfsUrlStreamHandler, so no
      // system handler is needed.
      return new URL("vfs", null, -1, '/' + toString(), VfsUrlStreamHandler.HANDLER);
    }
    catch (MalformedURLException x) {
      // Unchecked, so callers of toURL need no catch.
      throw new IllegalStateException(x.getMessage());
    }
  }

  /**
   * Serves "vfs:" URLs through VfsUrlConnection.
   */
  static class VfsUrlStreamHandler extends URLStreamHandler {
    static final VfsUrlStreamHandler HANDLER = new VfsUrlStreamHandler();

    protected URLConnection openConnection(URL url) throws IOException {
      return new VfsUrlConnection(url);
    }
  }

  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (!(o instanceof Url))
      return false;
    Url url = (Url) o;
    // == on protocol is valid because protocols are interned.
    return protocol == url.protocol && file.equals(url.file) && sameHost(url)
        && (anchor == null ? url.anchor == null : anchor.equals(url.anchor));
  }

  /**
   * Urls sort by their text form, so files of one folder sort together.
   */
  public int compareTo(Object o) {
    // o need not be a Url: only its toString is used.
    return toString().compareTo(o.toString());
  }

  public int hashCode() {
    // The host is left out; equal urls have equal hosts, so this still agrees with equals.
    return protocol.hashCode() * 31 + file.hashCode() + (anchor == null ? 0 : anchor.hashCode());
  }

  public String toString() {
    StringBuffer sb = new StringBuffer(protocol.length() + file.length() + 4);
    sb.append(protocol).append("://");
    if (host != null)
      sb.append(host);
    if (!file.startsWith("/") && !file.startsWith("["))
      sb.append('/');
    sb.append(file);
    if (anchor != null)
      sb.append('#').append(anchor);
    return sb.toString();
  }
}
