package com.borland.jbuilder.node;

import com.borland.jbuilder.cot.CotContainer;
import com.borland.jbuilder.cot.CotFile;
import com.borland.jbuilder.cot.CotFiles;
import com.borland.jbuilder.cot.CotInclude;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.src.SrcFile;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * The IDL files seen from one IDL file of a project: the files it includes, found beside it or
 * on the project's source path, read into the IDL code model on first use.
 */
public class IDLFiles implements CotFiles {
  private final IDLFileNode node;
  /**
   * Holds the files read so far, keyed by Url; release removes them.
   */
  private final HashMap files = new HashMap();

  public IDLFiles(IDLFileNode node) {
    this.node = node;
  }

  public Project getProject() {
    return node.getProject();
  }

  public Collection getFileSet(int kind) {
    // Returns a copy, so callers can iterate while files are added or released. The kind argument
    // is not used.
    return new ArrayList(files.values());
  }

  /**
   * The file an include names: beside the IDL file, or under a folder of the source path.
   */
  public Url getUrl(String filename) {
    // The folder of the IDL file is tried first. After that, the first source root holding the
    // file wins.
    Url parent = node.getUrl().getParent();
    if (parent != null) {
      Url url = parent.getRelativeUrl(filename);
      if (VFS.exists(url)) {
        return url;
      }
    }
    if (node.getProject() instanceof JBProject) {
      Url[] roots = ((JBProject) node.getProject()).getPaths().getFullSourcePath();
      for (int i = 0; roots != null && i < roots.length; i++) {
        Url url = roots[i].getRelativeUrl(filename);
        if (VFS.exists(url)) {
          return url;
        }
      }
    }
    return null;
  }

  public synchronized CotFile getFile(Url url) {
    if (url == null) {
      return null;
    }
    CotFile file = (CotFile) files.get(url);
    if (file == null && VFS.exists(url)) {
      // Read with the platform default charset.
      byte[] bytes = VFS.getBuffer(url).getContent();
      file = new SrcFile(this, url, new String(bytes));
      files.put(url, file);
    }
    return file;
  }

  /**
   * The type of that scoped name ("a::b::T") declared in one of the included files.
   */
  public CotType getType(CotInclude[] includes, String scopedName, int kind) {
    // A leading "::" names the global scope and is dropped, so "::a::T" becomes {"a", "T"}.
    String[] names = scopedName.startsWith("::") ? scopedName.substring(2).split("::") : scopedName.split("::");
    for (int i = 0; includes != null && i < includes.length; i++) {
      // An include that is not found gives a null file, and the next include is tried.
      CotFile file = getFile(getUrl(includes[i].getFilename()));
      CotContainer container = file;
      CotType type = null;
      for (int n = 0; container != null && n < names.length; n++) {
        type = container.getDeclaredType(names[n]);
        container = type instanceof CotContainer ? (CotContainer) type : null;
        if (type == null) {
          break;
        }
      }
      // The first include that resolves the name wins.
      if (type != null) {
        return type;
      }
    }
    return null;
  }

  public synchronized void release(CotFile file) {
    files.values().remove(file);
  }
}
