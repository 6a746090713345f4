/*
 * Generates one Java client object for a chosen IDL interface and rebuilds what changed. finish
 * reads package, class and interface names from the shared ApplicationState, resolves the
 * interface through a TemplateEngine, writes the object from a single template, extends the class
 * path and builds the new node together with the project's node for the IDL file. The dialog
 * parent and project are copied from the state at construction, and shutDown drops all three
 * references.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.build.BuildActionPool;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.template.engine.IdlInterface;
import com.borland.jbuilder.template.engine.TemplateEngine;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;

import java.awt.Dialog;
import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;

public class IdlGenJavaClientObjectFinish {

	private ApplicationState appState;
	private JBProject project;
	private Dialog dialogParent;

    public void shutDown() {

      appState  = null;
      dialogParent = null;
      project  = null;

    }

    /**
     * create is passed straight to appState.createObject; any failure, including the vetoes raised
     * here, leaves as a VetoException with only the cause's message.
     */
    public void finish(boolean create) throws VetoException {

      Object bc = null;

      try {
         // Extract variables from GUI that was saved in ApplicationState
         if (!appState.assert_())
           throw new VetoException();

         // A missing package or class name vetoes silently; only a missing interface name shows an
         // error dialog first.
         String packageName = appState.getPackageName();
         if (packageName == null)
            throw new VetoException();

         String className = appState.getClassName();
         if (className == null)
            throw new VetoException();

         String ifName = appState.getInterfaceName();
         if (ifName == null) {
            // The dialog uses the parent copied from appState when this object was built.
            JOptionPane.showMessageDialog( dialogParent, Messages.get(10),
                                         Messages.get(37), JOptionPane.ERROR_MESSAGE, null);
            throw new VetoException();
         }

		   TemplateEngine te = appState.initializeTemplateEngine();
		   if (te == null)
			  throw new VetoException();

         // The interface is looked up by name in the engine set up just above, so
         // initializeTemplateEngine must succeed first.
         IdlInterface ii = te.nameToIdlInterface( ifName  );

         // Create the client file
         Node createdNode = appState.createObject(te, ii,
                     "InterfaceObject.java.template",
                     create);

         appState.addOrbToClassPath();
         appState.addToClassPath("com.borland.cx.OrbConnect");


         // Create the list of nodes to rebuild
         Vector nodes = new Vector();

         // createObject may return null; then only the IDL file node, if any, is rebuilt.
         if (createdNode != null)
            nodes.addElement( createdNode );

         String idlFileName = appState.getIdlFileName();
         if (idlFileName != null) {
            // The IDL path becomes a file Url to find the project's node for it; a node without a
            // parent is not added.
            Node idlFileNode = project.findNode(new Url(new File(idlFileName)));
            if (idlFileNode != null &&
                idlFileNode.getParent() != null)
               nodes.addElement( idlFileNode );
         }

         // An empty list starts no build. Example: no created node and no IDL file name give size
         // 0, so buildNodes is skipped.
         if (nodes.size() > 0) {
            Node[] nodesList = new Node[nodes.size()];
            nodes.copyInto( nodesList );

            // The Vector is copied into an array because buildNodes takes a Node array.
            BuildActionPool.buildNodes(null, nodesList, true);
         }

      }
      catch (Exception e) {
         throw new VetoException(e.getMessage());
      }

    }

    /**
     * appState must be non-null; dialog parent and project are read only here, so later changes in
     * appState are not seen.
     */
    public IdlGenJavaClientObjectFinish( ApplicationState appState )  {
  	   this.appState  = appState;
	   dialogParent = appState.getDialogParent();
	   project      = appState.getProject();
    }
}
