/*
 * Edits an EJB group file as a set of named deployment descriptors, with one XML editor tab for
 * each, held in an EJBGRPViewerComponent. Loading goes through setBufferContent, which parses the
 * buffer bytes into descriptors, lets the project's app server update them when an ejb-inprise.xml
 * entry is present, and pushes them into the tabs. Saving goes the other way: getBufferContent and
 * viewerDeactivated collect the tab text back into descriptors and serialize it as group file
 * content. The viewer is also the DocumentListener of every tab document, so typing marks the
 * buffer modified. populateTabs receives the card panel and layout that createStructureComponent
 * makes.
 */
package com.borland.jbuilder.viewer;

import com.borland.jbuilder.enterprise.ejb.AppServer;
import com.borland.jbuilder.enterprise.ejb.AppServerManager;
import com.borland.jbuilder.enterprise.ejb.DeploymentDescriptor;
import com.borland.jbuilder.enterprise.ejb.EjbGrpUtils;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.ReadOnlyException;
import com.borland.primetime.viewer.AbstractBufferNodeViewer;
import com.inprise.ejb.util.EjbJarDescriptor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class EJBGRPNodeViewer extends AbstractBufferNodeViewer
    implements DocumentListener {
  /**
   * Card layout of the structure pane; populateTabs adds one card for each descriptor tab.
   */
  private CardLayout cardLayout;
  private JComponent viewerContainer;
  /**
   * Last descriptor set either parsed from the buffer or collected from the tabs.
   */
  private DeploymentDescriptor[] descriptors;
  private EJBGRPViewerComponent descriptorView;

  /**
   * Releases every package held by the project's JOT package set; verify and viewerDeactivating
   * call it after they finish.
   */
  private void releaseAllPackages() {
    JBProject ideProject = (JBProject)((EJBGRPFileNode)context.getNode()).
        getProject();
    ((JBPackages)ideProject.getJotPackages()).releaseAll();
  }

  /**
   * descriptorView stays null when createViewerComponent was given a node that is not an
   * EJBGRPFileNode, so the push is skipped in that case.
   */
  private void pushDescriptorsToView() {
    if (descriptorView != null) {
      descriptorView.populateTabs(descriptors, viewerContainer, cardLayout,
                                  this);
    }
  }

  private void refreshStructure() {
    if (descriptorView != null) {
      descriptorView.showSelectedStructure();
    }
  }

  /**
   * Runs the app server's verification into the browser's message view, but only when descriptors
   * can be extracted and the project has an app server; packages are released in every other case
   * too.
   */
  public void verify(MessageCategory category,
                     EjbJarDescriptor ejbJarDescriptor) {
    DeploymentDescriptor[] desc = EjbGrpUtils.extractDescriptor(
        ejbJarDescriptor);
    if (desc != null) {
      EJBGRPFileNode node = (EJBGRPFileNode)context.getNode();
      AppServer appServer = AppServerManager.
          getAppServer( (JBProject) node.getProject());
      if (appServer != null) {
        appServer.getTargeting().verifyDeploymentDescriptors(
            context.getBrowser().getMessageView(), category, desc, node);
      }
    }
    releaseAllPackages();
  }

  /**
   * Delegates to the tab component; descriptorView must already exist.
   */
  public void setCaretPosition(int line, int col, boolean focusEditor) {
    descriptorView.setCaretPosition(line, col, focusEditor);
  }

  public void goToLine(String tabName, int line) {
    descriptorView.goToLine(tabName, line);
  }

  // Descriptors from newDescs replace same-named ones in oldDescs;
  // unmatched entries of both arrays are kept.
  DeploymentDescriptor[] mergeDescriptors(DeploymentDescriptor[] oldDescs,
                                          DeploymentDescriptor[] newDescs) {
    ArrayList dds = new ArrayList();
    boolean found;
    for (int i = 0; i < oldDescs.length; i++) {
      found = false;
      for (int j = 0; j < newDescs.length; j++) {
        if (oldDescs[i].getName().equals(newDescs[j].getName())) {
          dds.add(newDescs[j]);
          found = true;
          break;
        }
      }
      if (!found) {
        dds.add(oldDescs[i]);
      }
    }
    // Second pass appends only the new descriptors whose names appear nowhere in oldDescs.
    for (int i = 0; i < newDescs.length; i++) {
      found = false;
      for (int j = 0; j < oldDescs.length; j++) {
        if (newDescs[i].getName().equals(oldDescs[j].getName())) {
          found = true;
          break;
        }
      }
      if (!found) {
        dds.add(newDescs[i]);
      }
    }
    DeploymentDescriptor[] descs = new DeploymentDescriptor[dds.size()];
    for (int i = 0; i < descs.length; i++) {
      descs[i] = (DeploymentDescriptor)dds.get(i);
    }
    return descs;
  }

  /**
   * Empties the structure container and detaches the tab editors' listeners; descriptorView is
   * null afterward, so the guarded helpers above do nothing.
   */
  public void releaseViewer() {
    super.releaseViewer();
    if (descriptorView != null) {
      viewerContainer.setLayout(new BorderLayout());
      viewerContainer.removeAll();
      viewerContainer = null;
      descriptorView.releaseTabs();
      descriptorView = null;
    }
  }

  public void viewerDeactivated() {
    super.viewerDeactivated();
    // Writes back only when the buffer is modified: tab text becomes descriptors, then group file
    // bytes; an IOException is rethrown unchecked as AssertionException.
    if (getBuffer().isModified()) {
      try {
        descriptors = descriptorView.collectDescriptors();
        byte[] content = EjbGrpUtils.createGroupFileContent(descriptors);
        buffer.setContent(content);
      } catch (IOException ex) {
        throw new AssertionException(ex.getMessage());
      }
    }
  }

  public void viewerDeactivating() throws VetoException {
    // No veto while the browser is still being constructed; otherwise shouldVetoClose returns true
    // when the user presses OK on the XML error dialog.
    if (!context.getBrowser().isConstructing()) {
      if (descriptorView.shouldVetoClose()) {
        throw new VetoException();
      }
    }
    // Reached only when no veto was thrown.
    releaseAllPackages();
  }

  public JComponent createStructureComponent() {
    cardLayout = new CardLayout();
    viewerContainer = new JPanel(cardLayout);
    return viewerContainer;
  }

  public JComponent createViewerComponent() {
    // For other node types this gives null, and descriptorView stays null.
    if (context.getNode() instanceof EJBGRPFileNode) {
      descriptorView = new EJBGRPViewerComponent(context);
      return descriptorView;
    }
    return null;
  }

  public void removeUpdate(DocumentEvent e) {
    try {
      // A read-only buffer cannot be marked modified; the exception is swallowed so the edit event
      // goes no further.
      setBufferModified();
    } catch (ReadOnlyException rex) {
    }
  }

  public void insertUpdate(DocumentEvent e) {
    try {
      setBufferModified();
    } catch (ReadOnlyException rex) {
    }
  }

  /**
   * Attribute-only changes do not mark the buffer modified.
   */
  public void changedUpdate(DocumentEvent e) {
  }

  protected void setBufferContent(byte[] content) {
    try {
      // Parses the group file bytes into descriptors; an IOException here is rethrown as
      // AssertionException.
      descriptors = EjbGrpUtils.extractDescriptors(
          new ByteArrayInputStream(content));
      if (descriptors != null) {
        boolean updateInprise = false;
        for (int i = 0; i < descriptors.length; i++) {
          // Scans every descriptor without stopping, so any entry named ejb-inprise.xml turns on
          // the app server update.
          if (descriptors[i].getName().equals("ejb-inprise.xml")) {
            updateInprise = true;
          }
        }
        if (updateInprise) {
          EJBGRPFileNode node = (EJBGRPFileNode)context.getNode();
          AppServer appServer = AppServerManager.
              getAppServer( (JBProject) node.getProject());
          if (appServer != null) {
            // The server may give back updated descriptors; they replace same-named entries
            // through mergeDescriptors, and a null result leaves the parsed set unchanged.
            DeploymentDescriptor[] replacements =
                appServer.getTargeting().updateDeploymentDescriptors(
                descriptors, node, null);
            if (replacements != null)
              descriptors = mergeDescriptors(descriptors, replacements);
          }
        }
      }
      // Runs even when parsing gave null, in which case populateTabs only clears the tabs and
      // cards.
      pushDescriptorsToView();
    } catch (IOException ex) {
      throw new AssertionException(ex.getMessage());
    }
  }

  /**
   * The buffer argument is ignored; content is rebuilt from the current tab text, and a
   * serialization IOException becomes AssertionException.
   */
  public byte[] getBufferContent(Buffer buffer) {
    byte[] content = null;
    descriptors = descriptorView.collectDescriptors();
    if (descriptors != null)
      try {
        content = EjbGrpUtils.createGroupFileContent(descriptors);
      } catch (IOException ex) {
        throw new AssertionException(ex.getMessage());
      }
    return content;
  }

  public String getViewerDescription() {
    return ResourceStrings.getResourceString(15);
  }

  public String getViewerTitle() {
    return ResourceStrings.getResourceString(16);
  }

  public EJBGRPNodeViewer(Context context) {
    super(context);
  }
}
