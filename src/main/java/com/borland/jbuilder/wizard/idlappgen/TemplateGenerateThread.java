/*
 * Runs template generation on its own thread. It collects the engine's templates, adds ORB and
 * UI-control hints to the IDL root object, then shows the generate dialog with the engine and
 * items and refreshes the project tree. When no templates are found it shows an error dialog and
 * returns before any hints are added. The engine reference is cleared on both paths.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.enterprise.corba.SmartAgent;
import com.borland.jbuilder.template.engine.IdlObject;
import com.borland.jbuilder.template.engine.TemplateEngine;
import com.borland.jbuilder.template.engine.TemplateItemVector;
import com.borland.primetime.ide.Browser;

import java.awt.Frame;

import javax.swing.JOptionPane;

class TemplateGenerateThread extends Thread {
  TemplateEngine templateEngine;

  protected TemplateGenerateThread(ApplicationState state, TemplateEngine templateEngine) {
    super();
    this.templateEngine = templateEngine;
  }

  public void run() {
    TemplateItemVector items = new TemplateItemVector();
    templateEngine.findTemplates(items);

    // An empty template vector means there is nothing to generate, so the user gets an error
    // dialog over the active browser instead of the generate dialog.
    if (items.size() == 0) {
      templateEngine = null;
      String message = Messages.get(91);
      Browser browser = Browser.getActiveBrowser();
      JOptionPane.showMessageDialog(browser, message, Messages.get(37), JOptionPane.ERROR_MESSAGE, null);
      return;
    }

    IdlObject root = templateEngine.getIdlRootObject();
    // The agent port is read from SmartAgent each time generation runs rather than being fixed in
    // the hints.
    root.addHint("ORBagentPort", String.valueOf(SmartAgent.getPort()));
    root.addHint("ORBagentAddrFile", "");
    root.addHint("ORBdomainName", "ApplicationServerDomain");

    // The ORB and singleton hints always name the same class: the VisiBroker ORB when VisiBroker
    // is installed, otherwise the OrbixWeb ORB.
    if (ApplicationState.isVisiBrokerInstalled()) {
      root.addHint("ORBClass", "com.inprise.vbroker.orb.ORB");
      root.addHint("ORBSingletonClass", "com.inprise.vbroker.orb.ORB");
    } else {
      root.addHint("ORBClass", "IE.Iona.OrbixWeb.CORBA.ORB");
      root.addHint("ORBSingletonClass", "IE.Iona.OrbixWeb.CORBA.ORB");
    }

    // Control-name hints map each UI role to a Swing or dbSwing class; the image and label roles
    // both map to JdbLabel.
    root.addHint("frameControlName", "javax.swing.JFrame");
    root.addHint("panelControlName", "javax.swing.JPanel");
    root.addHint("tabbedPanelControlName", "javax.swing.JTabbedPane");
    root.addHint("gridControlName", "com.borland.dbswing.JdbTable");
    root.addHint("areaControlName", "com.borland.dbswing.JdbTextArea");
    root.addHint("labelControlName", "com.borland.dbswing.JdbLabel");
    root.addHint("fieldControlName", "com.borland.dbswing.JdbTextField");
    root.addHint("comboBoxControlName", "com.borland.dbswing.JdbComboBox");
    root.addHint("imageControlName", "com.borland.dbswing.JdbLabel");
    root.addHint("buttonControlName", "javax.swing.JButton");
    root.addHint("navigatorControlName", "com.borland.dbswing.JdbNavToolBar");
    root.addHint("statusBarControlName", "com.borland.dbswing.JdbStatusLabel");

    String generateTitle = Messages.get(22);
    // Generation runs through DialogGenerate.show with the engine and the items found above; the
    // project tree is refreshed only after that call returns.
    new DialogGenerate(new Frame(), generateTitle, true).show(templateEngine, items);

    Browser browser = Browser.getActiveBrowser();
    browser.getProjectView().refreshTree();
    templateEngine = null;
  }
}
