package com.borland.jbuilder.node;

import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodePropertyDescriptor;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.ProjectStorage;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.ReadOnlyException;
import com.borland.primetime.vfs.Url;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Reads and writes projects in the text based .jpr format.
 */
public class JPRProjectStorage extends ProjectStorage
{

  static Class nodeClassType;

  /**
   * Writes the header, one descriptor line per node and then the parent,
   * type and property lines of every node.
   *
   * @param out the stream to write to
   * @param projectURL the url that file paths are made relative to
   * @param nodes the nodes to be saved
   * @throws IOException if there's an IO problem durring serialization
   * @throws ReadOnlyException if the files are marked read only
   */
  protected synchronized void writeProject(OutputStream out, Url projectURL, List nodes) throws ReadOnlyException, IOException
  {
    BufferedWriter w = new BufferedWriter(new OutputStreamWriter(out));
    try
    {
      /* write out the file's header first */
      w.write(FILE_HEADER);
      w.newLine();

      /* generate nodeID's for any untagged nodes */
      int tag = Integer.parseInt(project.getProperty(LAST_TAG_KEY, "0"));
      for (Iterator i = nodes.iterator(); i.hasNext();)
      {
        Node tree = (Node) i.next();
        if (tree.getProperty(null, NODE_NUMBER_KEY, null) == null)
          tree.setProperty(null, NODE_NUMBER_KEY, (tree == project) ? "0" : (new Integer(++tag)).toString());
      }
      // The last tag is stored before the property lines are written, so it is saved in this same
      // file.
      project.setProperty(LAST_TAG_KEY, Integer.toString(tag));

      /* sort the nodes by ID so as to make the output file order deterministic */
      Collections.sort(nodes, new NodeComparator(this));

      /* now that we're through messing with our node data, write it out */
      for (Iterator i = nodes.iterator(); i.hasNext();)
      {
        Node tree = (Node) i.next();
        w.write('#');
        // A descriptor line has the form "#<number>=<name or relative path>"; file paths use
        // backslashes and are URL encoded.
        w.write(Integer.toString(getNodeNumber(tree)));
        w.write('=');
        if (tree instanceof Project)
          w.write(((Project) tree).getUrl().getName());
        if (tree instanceof FileNode)
        {
          String relativePath = projectURL.getRelativePath(((FileNode) tree).getUrl());
          // A file that cannot be expressed relative to the project URL cannot be stored, so the
          // save aborts with an assertion.
          if (relativePath == null)
            throw new AssertionException(Strings.format(StringDecoder.decode(47), tree.toString()));
          String encodedPath = Url.URL_ENCODING.encode(relativePath);
          w.write(encodedPath.replace('/', '\\'));
        }
        if (tree instanceof LightweightNode)
        {
          String name = ((LightweightNode) tree).getName();
          w.write(Url.URL_ENCODING.encode(name));
        }
        w.newLine();
      }

      /* write out the property lines of each node */
      for (Iterator i = nodes.iterator(); i.hasNext();)
      {
        Node tree = (Node) i.next();

        /* calculate this node's number */
        int number = getNodeNumber(tree);

        /* write out the parent information, but not for null nodes */
        if (tree.getParent() != null)
        {
          // The parent is written as its node number, which readProject resolves through findNode.
          w.write(formatPropertyLine("sys", number, PARENT_KEY, Integer.toString(getNodeNumber(tree.getParent()))));
          w.newLine();
        }

        /* write out the type of lightweight nodes */
        if (tree instanceof LightweightNode)
        {
          w.write(formatPropertyLine("sys", number, TYPE_KEY, LightweightNode.findLightweightNodeType(tree)));
          w.newLine();
        }

        /* write out the per-node properties */
        Map pa = tree.getProperties();
        if (pa != null)
        {
          for (Iterator j = pa.keySet().iterator(); j.hasNext();)
          {
            NodePropertyDescriptor desc = (NodePropertyDescriptor) j.next();
            String cat = desc.getCategory();
            String key = desc.getProperty();
            String value = (String) pa.get(desc);

            /* path properties are written with backslashes and without archive brackets */
            if ("sys".equals(cat) &&
                ("SourcePath".equals(key) ||
                 "OutPath".equals(key) ||
                 "DocPath".equals(key) ||
                 "BackupPath".equals(key)))
            {
              String encodedValue = "";
              for (StringTokenizer ti = new StringTokenizer(value, ";"); ti.hasMoreTokens();)
              {
                String tkn = ti.nextToken();
                tkn = tkn.replace('/', '\\');
                tkn = Url.URL_ENCODING.encode(tkn);
                if (tkn.endsWith("]"))
                  tkn = tkn.substring(1, tkn.length() - 1);

                encodedValue = encodedValue +
                    (encodedValue == "" ? tkn : ";" + tkn);
              }
              value = encodedValue;
            }
            w.write(formatPropertyLine(cat, number, key, value));
            w.newLine();
          }
        }
      }
    }
    finally
    {
      // The writer is closed even when writing fails, and closing it also closes the given stream.
      w.close();
    }
  }

  public boolean canWriteProject()
  {
    return true;
  }

  static int nodeNumberOf(JPRProjectStorage storage, Node tree)
  {
    return storage.getNodeNumber(tree);
  }

  private int getNodeNumber(Node tree)
  {
    // A node without a number sorts last, because Integer.MAX_VALUE is used for it.
    return Integer.parseInt(tree.getProperty(null, NODE_NUMBER_KEY, Integer.toString(Integer.MAX_VALUE)));
  }

  private Map nodeProperties;
  private Map nodesByNumber;

  /**
   * Restore a tree of project nodes from the serialized form. Reading fills a
   * map of node numbers to nodes and a map of node properties, then creates
   * the nodes and assigns their properties.
   *
   * @param in the serialized project data
   * @param projectURL the url that file paths are relative to
   */
  protected synchronized void readProject(InputStream in, Url projectURL) throws IOException
  {
    BufferedReader r = new BufferedReader(new InputStreamReader(in));
    try
    {
      /* open the file and read in the header line */
      if (!FILE_HEADER.equals(r.readLine()))
        return;

      List extensionTags = new ArrayList();

      /* get ourselves some space to hold the nodes' information */
      nodesByNumber = new HashMap();
      nodeProperties = new HashMap();
      // Number 0 is always mapped to the project itself, matching the number writeProject gives
      // it.
      nodesByNumber.put(new Integer(0), project);

      /* parse the remainder of the lines */
      for (String line = r.readLine(); line != null; line = r.readLine())
      {
        int equals;
        if (line.startsWith("#"))
        {
          /* parse out this nodeID, if we fail, continue */
          if ((equals = line.indexOf('=')) == -1)
            continue;
          // Integer.parseInt throws on a malformed number, so one bad descriptor line aborts the
          // whole read.
          int nodeNumber = Integer.parseInt(line.substring(1, equals));
          String data = line.substring(equals + 1);
          data = Url.URL_ENCODING.decode(data).replace('\\', '/');
          nodeProperties.put(new NodePropertyDescriptor(nodeNumber, null, NODE_DESCRIPTOR_KEY), data);
          extensionTags.add(new Integer(nodeNumber));
        }
        else
        {
          /* is the whole thing framed correctly? */
          int br2, br1;
          // A property line must have the form category[number].key=value; lines without '=', '['
          // or "]." are ignored.
          if (((equals = line.indexOf('=')) == -1) || (br1 = line.indexOf('[')) == -1 || (br2 = line.indexOf("].")) == -1)
            continue;
          int nodeNumber = Integer.parseInt(line.substring(br1 + 1, br2));
          String category = keyEncoding.decode(line.substring(0, br1));
          String key = keyEncoding.decode(line.substring(br2 + 2, equals));
          String value = valueEncoding.decode(line.substring(equals + 1));

          /* parent and type are stored without a category */
          if (category.equals("sys") && (key.equals(PARENT_KEY) || key.equals(TYPE_KEY)))
            category = null;

          /* path properties: restore slashes and put archives in brackets */
          if ("sys".equals(category) &&
              ("SourcePath".equals(key) ||
               "OutPath".equals(key) ||
               "DocPath".equals(key) ||
               "BackupPath".equals(key)))
          {
            String encodedValue = "";
            for (StringTokenizer ti = new StringTokenizer(value, ";"); ti.hasMoreTokens(); )
            {
              String tkn = ti.nextToken();
              tkn = tkn.replace('\\', '/');
              tkn = Url.URL_ENCODING.decode(tkn);
              String tknlc = tkn.toLowerCase();
              // Entries ending in .zip or .jar, in any letter case, are wrapped in brackets, for
              // example "lib/x.jar" becomes "[lib/x.jar]".
              if (tknlc.endsWith(".zip") || tknlc.endsWith(".jar"))
                tkn = "[" + tkn + "]";
              encodedValue = encodedValue + (encodedValue == "" ? tkn : (";" + tkn));
            }
            value = encodedValue;
          }
          nodeProperties.put(new NodePropertyDescriptor(nodeNumber, category, key), value);
        }
      }

      /* assign all the node descriptors before their string properties */
      for (Iterator e = extensionTags.iterator(); e.hasNext();)
      {
        Integer nodeTag = (Integer) e.next();
        Node n = findNode(projectURL, nodeTag.intValue());
        if (n != null)
          n.setProperty(null, NODE_NUMBER_KEY, nodeTag.toString());
      }

      /* assign the string node properties */
      for (Iterator e = nodeProperties.keySet().iterator(); e.hasNext();)
      {
        NodePropertyDescriptor desc = (NodePropertyDescriptor) e.next();
        // Properties of nodes that could not be created are dropped.
        Node n = (Node) nodesByNumber.get(new Integer(desc.getNodeID()));
        if (n != null)
          n.setProperty(desc.getCategory(), desc.getProperty(), (String) nodeProperties.get(desc));
      }
    }
    finally
    {
      r.close();
      // The working maps are cleared even on error, so findNode works only while a read is in
      // progress.
      nodesByNumber = null;
      nodeProperties = null;
    }
  }

  private synchronized Node findNode(Url projectURL, int nodeNumber)
  {
    // Number 0 always resolves to the project.
    if (nodeNumber == 0)
      return project;
    Integer nodeTag = new Integer(nodeNumber);

    /* see if we already have this guy read in */
    Node n = (Node) nodesByNumber.get(nodeTag);
    if (n == null)
    {
      /* does this have an entry in the node data? */
      Node parent = null;
      String descriptor = (String) nodeProperties.get(new NodePropertyDescriptor(nodeNumber, null, NODE_DESCRIPTOR_KEY));
      if (descriptor != null)
      {
        /* without a type the node is a file node */
        String type = (String) nodeProperties.get(new NodePropertyDescriptor(nodeNumber, null, TYPE_KEY));

        String parentTag = (String) nodeProperties.get(new NodePropertyDescriptor(nodeNumber, null, PARENT_KEY));
        // Parents are resolved recursively before the child is created, so the child can be
        // attached to an existing parent.
        if (parentTag != null)
          parent = findNode(projectURL, Integer.parseInt(parentTag));

        try
        {
          if (type == null)
          {
            Url descriptorURL = projectURL.getRelativeUrl(descriptor);
            n = createParentedFileNode(project, parent, descriptorURL);
          }
          else
            n = LightweightNode.createLightweightNode(type, project, parent, descriptor);
        }
        catch (DuplicateNodeException dne)
        {
          // A duplicate node yields null and is not recorded in the map.
          return null;
        }
      }

      /* make sure we put something in there so that "round two" doesn't have to occur */
      nodesByNumber.put(nodeTag, (n != null) ? n : parent);
    }
    return n;
  }

  /* formats a line as category[nodeNumber].property=value */
  private String formatPropertyLine(String category, int nodeNumber, String property, String value)
  {
    return Strings.format("{0}[{1}].{2}={3}", new Object[]{keyEncoding.encode(category), Integer.toString(nodeNumber), keyEncoding.encode(property), valueEncoding.encode(value)});
  }

  public JPRProjectStorage(Project project)
  {
    super(project);
  }

  public static void initOpenTool(byte major, byte minor)
  {
    ProjectStorage.registerStorageClass(EXTENSION, EXTENSION_DESCRIPTION, nodeClassType == null ? (nodeClassType = loadClass("com.borland.jbuilder.node.JPRProjectStorage")) : nodeClassType);
  }

  static Class loadClass(String classname)
  {
    try
    {
      return Class.forName(classname);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * The key encoding also escapes '=', '#', '[', ']', '{' and '}', the characters that frame a
   * line; values escape only control characters, using '`' as the escape.
   */
  private static final Strings.StringEncoding keyEncoding = new Strings.StringEncoding("\rr\nn\bb\tt\ff=#[{]}", '`');
  private static final Strings.StringEncoding valueEncoding = new Strings.StringEncoding("\rr\nn\bb\tt\ff", '`');
  private static final String FILE_HEADER = ";JBuilder -- PROJECT FILE VERSION {2.00} - do not alter this line!";

  private Set sortedNodes = new TreeSet();

  private static final String LAST_TAG_KEY = "LastTag";
  private static final String NODE_NUMBER_KEY = "jpr.NodeNumber";
  private static final String NODE_DESCRIPTOR_KEY = "jpr.Descriptor";
  private static final String PARENT_KEY = "Parent";
  private static final String TYPE_KEY = "Type";

  public static final String EXTENSION = "jpr";
  public static final String EXTENSION_DESCRIPTION = StringDecoder.decode(25);
}
