package com.borland.primetime.node;

import com.borland.primetime.vfs.Url;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A plain storage for TestProject, one tab separated line per node and per property:
 * "N number parent type name" and "P number category property value". The project is number 0;
 * a node of type "-" is a file named by its path relative to the project.
 */
public class TestProjectStorage extends ProjectStorage {

  public TestProjectStorage(Project project) {
    super(project);
  }

  public boolean canWriteProject() {
    return true;
  }

  protected void writeProject(OutputStream out, Url projectHome, List nodeList) throws IOException {
    Writer w = new OutputStreamWriter(out, "UTF-8");
    for (int i = 0; i < nodeList.size(); i++) {
      Node node = (Node)nodeList.get(i);
      int number = node == project ? 0 : i + 1;
      if (node != project) {
        Node parent = node.getParent();
        int parentNumber = parent == null ? -1 : parent == project ? 0 : nodeList.indexOf(parent) + 1;
        String type = node instanceof FileNode ? "-" : LightweightNode.findLightweightNodeType(node);
        String name = node instanceof FileNode ? projectHome.getRelativePath(((FileNode)node).getUrl())
            : ((LightweightNode)node).getName();
        w.write("N\t" + number + "\t" + parentNumber + "\t" + type + "\t" + name + "\n");
      }
      Map properties = node.getProperties();
      for (Iterator j = properties.keySet().iterator(); j.hasNext(); ) {
        NodePropertyDescriptor pd = (NodePropertyDescriptor)j.next();
        w.write("P\t" + number + "\t" + pd.getCategory() + "\t" + pd.getProperty() + "\t" + properties.get(pd) + "\n");
      }
    }
    w.close();
  }

  protected void readProject(InputStream in, Url projectHome) throws Exception {
    BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
    List nodes = new ArrayList();
    nodes.add(project);
    List parents = new ArrayList();
    parents.add(null);
    for (String line = r.readLine(); line != null; line = r.readLine()) {
      String[] f = line.split("\t", -1);
      if (f[0].equals("N")) {
        Node node = f[3].equals("-") ? (Node)createParentedFileNode(project, null, projectHome.getRelativeUrl(f[4]))
            : LightweightNode.createLightweightNode(f[3], project, null, f[4]);
        nodes.add(Integer.parseInt(f[1]), node);
        parents.add(Integer.parseInt(f[1]), new Integer(f[2]));
      } else {
        ((Node)nodes.get(Integer.parseInt(f[1]))).setProperty(f[2], f[3], f[4]);
      }
    }
    for (int i = 1; i < nodes.size(); i++) {
      int parent = ((Integer)parents.get(i)).intValue();
      if (parent != -1)
        ((Node)nodes.get(i)).setParent((Node)nodes.get(parent));
    }
  }
}
