package com.borland.primetime.node;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.NewFilesystem;
import com.borland.primetime.vfs.ReadOnlyException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.vfs.VFSException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.Icon;

/**
 * A node representing an unclassified file.
 * Use one of the subclasses for a known types instead of this node type.
 */
public class FileNode extends UrlNode {
  /**
   * The url is assigned before project.addNode, because the project registers the node under its
   * url. A DuplicateNodeException from addNode ends construction, so no children-changed event is
   * fired.
   */
  public FileNode(Project project, Node parent, Url url) throws
      DuplicateNodeException {
    super(project,parent);
    this.url = url;
    project.addNode(this);
    if(parent != null)
      project.fireChildrenChanged(parent);
  }

  public void check() {
    Buffer buffer = findBuffer();
    if(buffer != null) {
      buffer.check();
    }
  }

  public int getDisplaySequence() { return 500; }

  /**
   * new:/ files are shown by display name, since they have no file path. All other urls show their
   * file part.
   */
  public String getLongDisplayName() {
    // use display name for new:/ files
    return
          url.getFilesystem() == NewFilesystem.FILESYSTEM?
          getDisplayName(): url.getFile();
  }

  public String getDisplayName() {
    return url.getName();
  }

  // plain file nodes show the binary file icon
  public Icon getDisplayIcon() {
    return BrowserIcons.ICON_FILEBINARY;
  }

  /**
   * Node which is persistant outside of the memory. Files of protocol
   * "new:/" are not persistant, other files are.
   * @return true for persistent Nodes, false for memory only Nodes
   */
  public boolean isPersistant() {
    // "new" urls live only in memory, so they are never persistent, whatever the super class says.
    return
    // files with protocol "new:/" are not persistant
    url.getProtocol() == "new"? false:
    // other files are persistant if the super class says so
    super.isPersistant();
  }

  /**
   * Saves this file to disk. If this file has not been created yet (new file),
   * this method will throw an InvalidURLException.
   * @throws IOException if this file could not be saved to disk
   * @throws InvalidUrlException if this file is a new file
   */
  public synchronized void save() throws IOException, InvalidUrlException {
    // A new:/ file has no location to write to. Such files must go through saveAs.
    if(url.getProtocol() == "new") throw new InvalidUrlException();
    getBuffer().save(true);
  }

  /**
   * Saves this file under a new url.
   * @param url the url to save to
   * @throws IOException if this file could not be saved under the new url
   * @throws InvalidUrlException if the given url has a different file type
   * than this file
   * @throws DuplicateNodeException if the url is the url of another node
   */
  // saveAs is a bit complicated:
  // - first, make sure that the FileNode class of the given file url and the
  //   FileNode class of this file are identical to avoid changing the node
  //   type
  // - get the buffer for this file node
  // - save the url of this file node
  // - change the url of this file node to the given url
  // - try to copy the file to the given url
  // - revert the old buffer
  // - save the content of the buffer for the new url
  public void saveAs(Url url)
      throws IOException, InvalidUrlException, DuplicateNodeException {
    // do not save to the url of this file
    if(url.equals(this.url)) return;
    // new url must allow this file type
    if(findFileNodeClass(url) != getClass())
      throw new InvalidUrlException();
    // Fetch the buffer before setUrl, because setUrl clears bufferRef. After that, getBuffer
    // resolves against the new url.
    Buffer buffer = getBuffer();
    Url oldurl = getUrl();
    // If the new url is already taken, setUrl restores the old url and throws before anything is
    // copied.
    setUrl(url);
    try {
      // A missing source file is not an error here. A file that was never written has nothing to
      // copy.
      VFS.copy(oldurl, url);
    } catch(FileNotFoundException e) {
      // happens, if file does not exist yet
    }
    buffer.revert();
    // fetch the buffer registered under the new url
    getBuffer().save();
    // Listeners are told of the rename only after the new url's buffer has been saved.
    fireNodeRenamed();
  }

  public void rename(Url url)
      throws IOException, InvalidUrlException, DuplicateNodeException,
      ReadOnlyException {
    // Tildes are stripped here too, so a backup name keeps the node type of the original.
    if(findFileNodeClass(url) != getClass())
      throw new InvalidUrlException();
    // The file is moved in the VFS before the node is re-registered. A failing VFS rename leaves
    // the node on its old url.
    VFS.rename(this.url, url);
    setUrl(url);
    fireNodeRenamed();
  }

  public void revert() throws IOException {
    Buffer buffer = findBuffer();
    if(buffer != null) buffer.revert();
  }

  /**
   * With no buffer loaded there can be no unsaved edits, so the answer is false.
   */
  public boolean isModified() {
    Buffer buffer = findBuffer();
    return buffer != null? buffer.isModified(): false;
  }

  public boolean isNew() {
    return url.getFilesystem() == NewFilesystem.FILESYSTEM;
  }

  /**
   * Without a loaded buffer, the answer comes from the VFS for the current url.
   */
  public boolean isReadOnly() {
    Buffer buffer = findBuffer();
    return buffer != null? buffer.isReadOnly(): VFS.isReadOnly(getUrl());
  }

  public OutputStream getOutputStream() throws IOException, VFSException {
    return VFS.getOutputStream(getUrl(), true);
  }

  public InputStream getInputStream() throws IOException {
    return VFS.getInputStream(getUrl());
  }

  /**
   * Long.MIN_VALUE marks "no buffer loaded". It is lower than any real modification time.
   */
  public long getTimestamp() {
    Buffer buffer = findBuffer();
    return buffer!=null? buffer.getLastModified(): Long.MIN_VALUE;
  }

  /**
   * Unlike getBuffer, this only looks for an already existing buffer and never loads one. A null
   * result is not cached, so a later call can still find a buffer created in the meantime.
   */
  public synchronized Buffer findBuffer() {
    Buffer result =
        bufferRef == null? null: (Buffer) bufferRef.get();
    if(result == null) {
      result = VFS.findBuffer(getUrl());
      if(result != null) bufferRef = new SoftReference(result);
    }
    return result;
  }

  /**
   * Buffer of this file. The buffer contains the data.
   * @return this file's buffer
   */
  // The Buffer of this file is identified by its URL
  public synchronized Buffer getBuffer() throws IOException {
    // Loads the buffer through the VFS if none is cached. The soft reference lets it be collected
    // when memory is short; it is then fetched again on the next call.
    Buffer result =
        bufferRef == null? null: (Buffer) bufferRef.get();
    if(result == null) {
      result = VFS.getBuffer(getUrl());
      bufferRef = new SoftReference(result);
    }
    return result;
  }

  /**
   * Creates a node of the most similar node type for the given url.
   * Called by
   * the project to create new nodes for urls. The class of the child node
   * depends on the url.
   * @param parent the parent of the node to create
   * @param url the url that should be handled by the new node
   * @throws DuplicateNodeException if the project already has a node for
   * the given url
   */
  static synchronized FileNode create(
      Project project, Node parent, Url url) throws DuplicateNodeException {
    // Every FileNode class returned by findFileNodeClass needs a public (Project, Node, Url)
    // constructor, or this lookup fails. The Class objects for the signature are loaded once and
    // cached in the static fields.
    try {
      // the file node class for the url
      Class fileNodeClass = findFileNodeClass(url);
      Constructor ctor = fileNodeClass.getConstructor(new Class[] {
          projectClass == null? projectClass = loadClass(
          "com.borland.primetime.node.Project"): projectClass,
          nodeClass == null? nodeClass = loadClass(
          "com.borland.primetime.node.Node"): nodeClass,
          urlClass == null? urlClass = loadClass(
          "com.borland.primetime.vfs.Url"): urlClass,
          });
      return (FileNode) ctor.newInstance(new Object[] {project,parent,url});
    } catch(InvocationTargetException e) {
      // A DuplicateNodeException thrown by the constructor is passed on unwrapped. Any other
      // failure is printed and ends in AssertionException.
      if (e.getTargetException() instanceof DuplicateNodeException) {
        // here we have in fact something expected to happen:
        // if a file node already exists for the given path
        throw (DuplicateNodeException) e.getTargetException();
      } else {
        // something not expected to happen
        e.printStackTrace(System.err);
      }
    } catch(Exception e) {
      e.printStackTrace(System.err);
    }
    // if we didn't return so far something went wrong
    throw new AssertionException();
  }

  /**
   * returns the most similar node type. If the path does not match to a known
   * file type, the node type for text files is returned.
   * If you pass the parameter <b>stripTildas</b> as true. The method will
   * assume that the extension indicates a file backup and will return the
   * type of the file than no backup file.
   * During this period it strips all tildas from the extension, possibly
   * even before the extension.
   * @return the "most similar node type"
   * @param path the name of the file
   * @param stripTildas indicates that the method should ignore trailing
   * tilde (~) characters
   */
  public static Class findFileNodeClass(String path, boolean stripTildas) {
    // Each pass drops the last character. It stops once no '~' is left or two tildes have been
    // removed. Examples: "java~" becomes "java"; "java~~~" becomes "java~", which then matches no
    // type.
    int dot = path.length();
    if (stripTildas && dot > 0 && path.charAt(dot - 1) == '~') {
        int numTildas = 0;
        while (path.indexOf('~') != -1 && numTildas < 2) {
            if (path.charAt(dot - 1) == '~') {
                numTildas++;
            }
            path = path.substring(0, dot - 1);
            dot--;
        }
    }
    // The lookup is case-insensitive. An unregistered extension falls back to text files.
    FileType fileType = FileType.getFileType(path);
    // if no FileType for the url: Text-FileNode
    if(fileType == null) { return TextFileNode.class; }
    // FileNode class of the FileType
    Class result = fileType.getNodeType();
    // A registered type whose node is not a FileNode also falls back to TextFileNode. This way
    // createFileNode always gets a FileNode subclass.
    if(!FileNode.class.isAssignableFrom(result)) result = null;
    if(result == null) result = TextFileNode.class;
    return result;
  }

  /**
   * returns the most similar node type. If the path does not match to a known
   * file type, the node type for text files is returned
   * @return the "most similar node type"
   * @param url the url of the file
   * @param stripTildas indicates that trailing tilde (~) characters are ignored
   */
  public static Class findFileNodeClass(Url url, boolean stripTildas) {
    // Only the extension is passed on, so tilde stripping works on the extension alone.
    return findFileNodeClass(url.getFileExtension(), stripTildas);
  }

  /**
   * returns the most similar node type. If the path does not match to a known
   * file type, the node type for text files is returned
   * @return the "most similar node type"
   * @param url the url of the file
   */
   public static Class findFileNodeClass(Url url) {
    // Tildes are always stripped here, so backup files get the node type of the file they back up.
    return findFileNodeClass(url, true);
  }

  /**
   * Registers a FileNode class for a file extension.
   * @param extension the file extension
   * @param fileTypeName the description of the file type
   * @param nodeClass the node class for files with this extension
   * @param icon the icon for files with this extension
   */
  public static void registerFileNodeClass(String extension,
      String fileTypeName, Class nodeClass, Icon icon) {
    // FileNode.class is stored as the kind of every type registered through here.
    FileType fileType = new FileType(fileTypeName, nodeClass, FileNode.class,
        icon);
    FileType.registerFileType(extension, fileType);
  }


  /**
   * Changes the url of this node and registers it again with its project.
   * @param url the new url
   * @throws DuplicateNodeException if the project already has a node for
   * the given url
   */
  protected void setUrl(Url url) throws DuplicateNodeException {
    // Removal and re-adding happen under the project lock, so other code holding that lock never
    // sees the node half-moved. The node must already be registered, or AssertionException is
    // thrown.
    Project project = getProject();
    synchronized(project) {
      if(!project.removeNode(this)) throw new AssertionException();
      Url oldUrl = this.url;
      this.url = url;
      // Drop the cached buffer, since it belongs to the old url.
      bufferRef = null;
      try {
        project.addNode(this);
        Node parent = getParent();
        if(parent != null) project.fireChildrenChanged(parent);
      } catch(DuplicateNodeException e) {
        // set old name to avoid a corrupt project
        this.url = oldUrl;
        project.addNode(this);
        throw e;
      }
    }
  }

  /**
   * @return the currently used file (or project) url
   */
  public Url getUrl() { return url; }

  private Url url;
  /**
   * A soft reference, so the node does not keep a buffer alive on its own.
   */
  private SoftReference bufferRef; // used to find and share buffer

  // loads a class by name
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      // A missing class is a setup error, so it is turned into an unchecked error.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  static Class urlClass;
  static Class nodeClass;
  static Class textFileNodeClass;
  static Class projectClass;
  static Class fileNodeClass;
}
