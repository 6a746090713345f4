/*
 * Displays one archive entry in a panel that uses a CardLayout to switch between a blank card, a
 * read-only syntax-highlighted text editor and an image viewer, with a file-info bar along the
 * bottom. setUrl reads the entry's bytes through VFS and reports the size in the status bar. It
 * then picks a card by walking the file-node class registered for the entry's extension up its
 * superclass chain. The constructor creates every child panel before initLayout wires them, and
 * initLayout must run before showContext or setUrl, which rely on the editor it creates. The
 * static Class fields cache lookups made by name through loadClass and are shared by all
 * instances.
 */
package com.borland.jbuilder.viewer;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.ClassStubSource;
import com.borland.jbuilder.node.JarFileNode;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.viewer.ImageViewerComponent;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class JarViewerComponent extends JPanel
{

    /**
     * Resets the card panel to a BorderLayout, empties it and the text panel, and removes the
     * editor from EditorManager's property-change listeners. It then drops the references. After
     * this call, setUrl, showText and showContext must not be used, because they dereference the
     * fields cleared here.
     */
    void clear()
    {
        JPanel cardPanel = this.cardPanel;
        cardPanel.setLayout(new BorderLayout());
        cardPanel.removeAll();
        textPanel.removeAll();
        statusBar = null;
        scrollPane = null;
        if(editor != null)
        {
            // The listener has to be removed while the field still holds the editor; once it is
            // nulled there is nothing left to pass to removePropertyChangeListener.
            EditorManager.removePropertyChangeListener(editor);
            editor = null;
        }
    }

    /**
     * Stores the context and empties the editor. The node is cast to JarFileNode, so a context
     * holding any other node type throws ClassCastException, which the constructor catches and
     * prints.
     */
    void showContext(Context context)
    {
        this.context = context;
        editor.setText("");
        JarFileNode node = (JarFileNode)context.getNode();
    }

    /**
     * Builds the component tree from children the constructor has already created. Each card is
     * registered under its own toString() value, and cardLayout.show is always given that same
     * string, so the keys stay matched as long as each panel's toString is stable.
     */
    private void initLayout()
        throws Exception
    {
        setLayout(new BorderLayout());
        editor = EditorManager.createEditor(null);
        editor.setEditable(false);
        // A null caret together with setEditable(false) makes the pane display-only.
        editor.setCaret(null);
        editor.setBorder(new EmptyBorder(8, 8, 8, 8));
        scrollPane.getViewport().add(editor);
        textPanel.setLayout(new BorderLayout());
        textPanel.add(scrollPane, "Center");
        cardPanel.setLayout(cardLayout);
        cardPanel.add(emptyPanel, emptyPanel.toString());
        cardPanel.add(textPanel, textPanel.toString());
        cardPanel.add(imageViewer, imageViewer.toString());
        // The blank card is shown until setUrl picks some content.
        cardLayout.show(cardPanel, emptyPanel.toString());
        add(cardPanel, "Center");
        add(statusBar, "South");
    }

    /**
     * The position is set only when there is text, so an empty entry never has its cursor moved.
     * The document then gets the style map and scanner of the kit registered for kitClass, so
     * highlighting follows the content type, and only after that is the text card shown.
     */
    private void showText(String text, Class kitClass)
    {
        editor.setText(text);
        if(text.length() > 0)
            editor.gotoPosition(1, 1);
        // The cast assumes the pane made by EditorManager.createEditor is backed by an
        // EditorDocument.
        EditorDocument document = (EditorDocument)editor.getDocument();
        TextEditorKit kit = EditorManager.getEditorKit(kitClass);
        document.setStyleMap(kit.getStyleMap());
        document.setScanner(kit.createScanner());
        cardLayout.show(cardPanel, textPanel.toString());
    }

    /**
     * new String(byte[]) decodes with the platform default charset.
     */
    private void showBytes(byte bytes[], Class editorKitClass)
    {
        showText(new String(bytes), editorKitClass);
    }

    /**
     * Toolkit.createImage decodes lazily, so malformed image bytes do not throw here and setUrl
     * still returns true.
     */
    private void showImage(byte bytes[])
    {
        Image image = Toolkit.getDefaultToolkit().createImage(bytes);
        imageViewer.setImage(image);
        cardLayout.show(cardPanel, imageViewer.toString());
    }

    /**
     * Returns true when a content card was chosen; otherwise it shows the blank card, clears the
     * status bar and returns false. When the extension has no file type, only "MF" is shown, as
     * plain text. When it has one, each level of the node-class chain is checked in this order:
     * exact ClassFileNode, exact ImageFileNode, any TextFileNode subclass. For example, a node
     * class that subclasses JavaFileNode matches the text branch, but none of the exact kit tests,
     * so it keeps the plain TextEditorKit.
     */
    public boolean setUrl(Url url)
    {
        String extension = url.getFileExtension();
        try
        {
            // The size goes to the status bar before any decision is made; every path that fails
            // overwrites it at the fallback below.
            byte bytes[] = VFS.getBuffer(url).getContent();
            statusBar.showFileInfo(url, bytes.length);
            Class editorKitClass = textEditorKitClass != null ? textEditorKitClass : (textEditorKitClass = loadClass("com.borland.primetime.editor.TextEditorKit"));
            FileType fileType = FileType.getFileType(extension);
            // Without braces, a false test here skips directly to the blank-card fallback.
            if(JBuilderInfo.isProEnabled() && !Project.isProjectExtension(extension))
                if(fileType == null)
                {
                    // equals is case-sensitive, so an extension of "mf" gets no view.
                    if(extension.equals("MF"))
                    {
                        showBytes(bytes, editorKitClass);
                        return true;
                    }
                } else
                {
                    // If no node class is found, the loop body never runs and control falls
                    // through to the fallback.
                    Class fileNodeClass = FileNode.findFileNodeClass(extension, false);
                    for(Class classReference = fileNodeClass; classReference != null; classReference = classReference.getSuperclass())
                    {
                        // The comparison is by identity, but because the loop climbs superclasses,
                        // a subclass of ClassFileNode matches once the walk reaches ClassFileNode
                        // itself.
                        if(classReference == (classFileNodeClass != null ? classFileNodeClass : (classFileNodeClass = loadClass("com.borland.jbuilder.node.ClassFileNode"))))
                        {
                            ByteArrayInputStream input = new ByteArrayInputStream(bytes);
                            ClassStubSource source = new ClassStubSource(input);
                            showText(source.toString(), javaEditorKitClass != null ? javaEditorKitClass : (javaEditorKitClass = loadClass("com.borland.jbuilder.editor.JavaEditorKit")));
                            return true;
                        }
                        if(classReference == (imageFileNodeClass != null ? imageFileNodeClass : (imageFileNodeClass = loadClass("com.borland.primetime.node.ImageFileNode"))))
                        {
                            showImage(bytes);
                            return true;
                        }
                        // isAssignableFrom accepts any TextFileNode subclass, so at the first
                        // level of the walk this already matches fileNodeClass itself.
                        if((textFileNodeClass != null ? textFileNodeClass : (textFileNodeClass = loadClass("com.borland.primetime.node.TextFileNode"))).isAssignableFrom(classReference))
                        {
                            // The tests compare fileNodeClass, not classReference, so only an
                            // exact registered node class selects a specialised kit. JSP files
                            // reuse the HTML kit.
                            if(fileNodeClass == (javaFileNodeClass != null ? javaFileNodeClass : (javaFileNodeClass = loadClass("com.borland.jbuilder.node.JavaFileNode"))))
                            {
                                editorKitClass = javaEditorKitClass != null ? javaEditorKitClass : (javaEditorKitClass = loadClass("com.borland.jbuilder.editor.JavaEditorKit"));
                            } else
                            if(fileNodeClass == (cppFileNodeClass != null ? cppFileNodeClass : (cppFileNodeClass = loadClass("com.borland.jbuilder.node.CPPFileNode"))))
                            {
                                editorKitClass = cppEditorKitClass != null ? cppEditorKitClass : (cppEditorKitClass = loadClass("com.borland.jbuilder.editor.CPPEditorKit"));
                            } else
                            if(fileNodeClass == (idlFileNodeClass != null ? idlFileNodeClass : (idlFileNodeClass = loadClass("com.borland.jbuilder.node.IDLFileNode"))))
                            {
                                editorKitClass = idlCorbaEditorKitClass != null ? idlCorbaEditorKitClass : (idlCorbaEditorKitClass = loadClass("com.borland.jbuilder.editor.IDLCorbaEditorKit"));
                            } else
                            if(fileNodeClass == (htmlFileNodeClass != null ? htmlFileNodeClass : (htmlFileNodeClass = loadClass("com.borland.jbuilder.node.HTMLFileNode"))))
                            {
                                editorKitClass = htmlEditorKitClass != null ? htmlEditorKitClass : (htmlEditorKitClass = loadClass("com.borland.jbuilder.editor.HTMLEditorKit"));
                            } else
                            if(fileNodeClass == (jspFileNodeClass != null ? jspFileNodeClass : (jspFileNodeClass = loadClass("com.borland.jbuilder.node.JspFileNode"))))
                            {
                                editorKitClass = htmlEditorKitClass != null ? htmlEditorKitClass : (htmlEditorKitClass = loadClass("com.borland.jbuilder.editor.HTMLEditorKit"));
                            } else
                            if(fileNodeClass == (sqlFileNodeClass != null ? sqlFileNodeClass : (sqlFileNodeClass = loadClass("com.borland.jbuilder.node.SQLFileNode"))))
                            {
                                editorKitClass = sqlEditorKitClass != null ? sqlEditorKitClass : (sqlEditorKitClass = loadClass("com.borland.jbuilder.editor.SQLEditorKit"));
                            } else
                            if(fileNodeClass == (xmlFileNodeClass != null ? xmlFileNodeClass : (xmlFileNodeClass = loadClass("com.borland.jbuilder.node.XMLFileNode"))))
                            {
                                editorKitClass = xmlEditorKitClass != null ? xmlEditorKitClass : (xmlEditorKitClass = loadClass("com.borland.jbuilder.editor.XMLEditorKit"));
                            }
                            showBytes(bytes, editorKitClass);
                            return true;
                        }
                    }
                }
        }
        catch(RuntimeException e) { }
        cardLayout.show(cardPanel, emptyPanel.toString());
        statusBar.showFileInfo(null, 0);
        return false;
    }

    /**
     * If initLayout or showContext throws, the trace is printed and the component is left only
     * partly set up.
     */
    public JarViewerComponent(Context context)
    {
        cardPanel = new JPanel();
        cardLayout = new CardLayout();
        textPanel = new EditorPanel(this);
        statusBar = new FileInfoPanel(this);
        scrollPane = new JScrollPane();
        imageViewer = new ImagePanel(this);
        emptyPanel = new BlankPanel(this);
        try
        {
            initLayout();
            showContext(context);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Turns a ClassNotFoundException into an unchecked NoClassDefFoundError, so the lazy lookups
     * in setUrl need no checked-exception handling.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private JPanel cardPanel;
    private Context context;
    private CardLayout cardLayout;
    private JPanel textPanel;
    private ImageViewerComponent imageViewer;
    private EditorPane editor;
    private JScrollPane scrollPane;
    private FileInfoPanel statusBar;
    private JPanel emptyPanel;
    /**
     * These caches are filled lazily through loadClass on first use; null means the class has not
     * been looked up yet.
     */
    static Class xmlFileNodeClass;
    static Class javaEditorKitClass;
    static Class sqlFileNodeClass;
    static Class classFileNodeClass;
    static Class idlFileNodeClass;
    static Class textFileNodeClass;
    static Class imageFileNodeClass;
    static Class htmlFileNodeClass;
    static Class cppFileNodeClass;
    static Class xmlEditorKitClass;
    static Class sqlEditorKitClass;
    static Class idlCorbaEditorKitClass;
    static Class htmlEditorKitClass;
    static Class cppEditorKitClass;
    static Class javaFileNodeClass;
    static Class textEditorKitClass;
    static Class jspFileNodeClass;
}
