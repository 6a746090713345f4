package com.borland.jbuilder.node;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.primetime.node.FileNode;

import java.io.IOException;
import java.lang.reflect.Modifier;

/**
 * Helps classes determine if the target Java source is an HttpServlet.
 *
 */
public class ServletHelper {

  private FileNode node;

  /**
   * Long.MIN_VALUE makes the first timestamp seen compare greater, so the first call always
   * computes the answer.
   */
  private long lastModified = Long.MIN_VALUE;
  private boolean httpServlet = false;

  /**
   * Creates a servlet helper for the specified node.
   */
  public ServletHelper(FileNode fileNode) {
    this.node = fileNode;
  }

  /**
  * Returns first public class in jotFile.
  * @return <code>null</code> if there are no public classes.
  */
  public static JotClass getPublicClass(JotFile jotFile) {
    JotClass[] classes = jotFile.getClasses();
    for (int i = 0; i < classes.length; i++) {
      if (Modifier.isPublic(classes[i].getModifiers()))
        return classes[i];
    }
    return null;
  }


  /**
   * Only the first public class is checked, through its direct superclass. The project must be a
   * JBProject. Returns false if the file is missing, HttpServlet cannot be resolved, or no public
   * class or superclass class is found.
   */
  public static boolean isHttpServlet(final FileNode node){
    JBProject p=(JBProject)node.getProject();
    JotPackages jotPackages=p.getJotPackages();

    if(!node.getUrl().getFileObject().exists()) return false;

    // does javax.servlet.http.HttpServlet exist on the jbproject's sourcepath?
    JotClass httpServlet = jotPackages.getClass("javax.servlet.http.HttpServlet", 1);
    if (httpServlet == null) return false;

    // is the target java source derived from some javax.servlet.http.HttpServlet implementation?
    JotFile jotFile = jotPackages.getFile(node.getUrl());
    JotClass jotClass = getPublicClass(jotFile);
    // Released as soon as the public class is taken; only the JotClass is used afterwards.
    jotPackages.release(jotFile);
    if (jotClass == null) return false;
    jotClass = jotClass.getSuperclass().getJotClass();
    if (jotClass == null) return false;

    return httpServlet.isAssignableFrom(jotClass);
  }

  /**
   * Determines if the target Java source is a javax.servlet.http.HttpServlet
   */
  public boolean isHttpServlet() {
    // Recomputes only when the buffer's timestamp has moved forward. On IOException the answer is
    // false, but lastModified is left unchanged, so the next call tries again.
    try{
      long time=this.node.getBuffer().getLastModified();
      if(time>this.lastModified){
        this.lastModified=time;
        this.httpServlet=isHttpServlet(this.node);
      }
    }
    catch(IOException e){
      this.httpServlet=false;
    }

    return this.httpServlet;
  }
}
