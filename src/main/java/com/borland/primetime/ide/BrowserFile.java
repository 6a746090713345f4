/*
 * Builds the shared file and project actions (open, save, close, revert, rename, print, page
 * layout, project properties) as static fields. They are created when the class loads, from
 * ResourceStrings indexes: a label, a mnemonic taken as the first character of another string, a
 * description, and for some an icon and one more string. It also provides helpers to open the
 * page-layout dialog and to save a project's open-file history.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.printer.EditorPageLayoutDialog;

import java.util.ArrayList;

public class BrowserFile {
    static Class secondaryClass;
    static Class primaryClass;

    public static BrowserAction ACTION_CloseProjects;
    public static BrowserAction ACTION_EditDefaultProjectProperties;
    public static BrowserAction ACTION_EditProjectProperties;
    /**
     * Set in its declaration, so it is built before the static block below runs. Field
     * initializers and static blocks run in the order they appear.
     */
    public static BrowserAction ACTION_FileOpen = new OpenFileAction(ResourceStrings.getString(211), ResourceStrings.getString(214).charAt(0), ResourceStrings.getString(212), BrowserIcons.ICON_OPEN_FILE, ResourceStrings.getString(215));
    /**
     * Final but assigned in the static block. Java requires it to be assigned exactly once there,
     * before the class finishes loading.
     */
    public static final ActionGroup GROUP_Reopen;
    public static BrowserAction ACTION_NodeClose;
    public static BrowserAction ACTION_NodeCloseAll;
    public static BrowserAction ACTION_NodeSave;
    public static BrowserAction ACTION_NodeSaveAll;
    public static BrowserAction ACTION_NodeSaveAs;
    public static BrowserAction ACTION_NodeRevert;
    public static BrowserAction ACTION_NodeRename;

    public static BrowserAction ACTION_ProjectSaveAs;
    public static BrowserAction ACTION_ProjectSave;
    public static BrowserAction ACTION_ProjectFileOpen;
    public static BrowserAction ACTION_PageLayout;
    public static DelegateAction DELEGATE_Print;

    static {
        // Each charAt(0) throws StringIndexOutOfBoundsException if its resource string is empty.
        // Inside a static block, that makes class loading fail with ExceptionInInitializerError.
        ACTION_ProjectFileOpen = new OpenProjectAction(ResourceStrings.getString(216), ResourceStrings.getString(219).charAt(0), ResourceStrings.getString(217), BrowserIcons.ICON_OPEN_PROJECT);
        ACTION_NodeSave = new SaveNodeAction(ResourceStrings.getString(312), ResourceStrings.getString(324).charAt(0), ResourceStrings.getString(322), BrowserIcons.ICON_SAVE);
        ACTION_NodeSaveAs = new SaveAsAction2(ResourceStrings.getString(317), ResourceStrings.getString(319).charAt(0), ResourceStrings.getString(318));
        ACTION_NodeRename = new RenameAction(ResourceStrings.getString(286), ResourceStrings.getString(287).charAt(0), ResourceStrings.getString(283));
        DELEGATE_Print = new DelegateAction(ResourceStrings.getString(235), ResourceStrings.getString(236).charAt(0), ResourceStrings.getString(234), BrowserIcons.ICON_PRINT);
        ACTION_PageLayout = new PageLayoutAction(ResourceStrings.getString(223), ResourceStrings.getString(226).charAt(0), ResourceStrings.getString(224));
        ACTION_NodeSaveAll = new SaveAllNodesAction(ResourceStrings.getString(313), ResourceStrings.getString(315).charAt(0), ResourceStrings.getString(314), BrowserIcons.ICON_SAVEALL, ResourceStrings.getString(316));
        // These two pass the char '\0' as the mnemonic instead of a character read from a resource
        // string.
        ACTION_ProjectSave = new SaveProjectAction(ResourceStrings.getString(329), '\0', ResourceStrings.getString(333));
        ACTION_ProjectSaveAs = new SaveAsAction(ResourceStrings.getString(330), '\0', ResourceStrings.getString(331));
        ACTION_NodeClose = new CloseNodeAction(ResourceStrings.getString(34), ResourceStrings.getString(50).charAt(0), ResourceStrings.getString(49), BrowserIcons.ICON_CLOSE_FILE);
        ACTION_NodeCloseAll = new CloseOpenNodesAction(ResourceStrings.getString(39), ResourceStrings.getString(42).charAt(0), ResourceStrings.getString(40));
        ACTION_NodeRevert = new RevertFileAction(ResourceStrings.getString(306), ResourceStrings.getString(308).charAt(0), ResourceStrings.getString(307));
        // The group receives a trailing boolean true in addition to its label, mnemonic,
        // description and icon.
        GROUP_Reopen = new ReopenActionGroup(ResourceStrings.getString(295), ResourceStrings.getString(297).charAt(0), ResourceStrings.getString(296), BrowserIcons.ICON_REOPEN, true);
        ACTION_CloseProjects = new CloseProjectsAction(ResourceStrings.getString(43), ResourceStrings.getString(45).charAt(0), ResourceStrings.getString(44), BrowserIcons.ICON_CLOSE_PROJECT);
        ACTION_EditProjectProperties = new ActiveProjectPropertiesAction(ResourceStrings.getString(248), ResourceStrings.getString(251).charAt(0), ResourceStrings.getString(249));
        ACTION_EditDefaultProjectProperties = new DefaultProjectPropertiesAction(ResourceStrings.getString(95), ResourceStrings.getString(98).charAt(0), ResourceStrings.getString(96), BrowserIcons.ICON_PROJECTDEFAULTS);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            // Turns the checked exception into an Error so callers need no try/catch. Only the
            // message is kept, not the original exception as a cause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    public static void doPageLayout() {
        // A new dialog is built on every call, so nothing is kept between calls. Its title comes
        // from resource string 225.
        EditorPageLayoutDialog pdlg = new EditorPageLayoutDialog(Browser.getActiveBrowser(), ResourceStrings.getString(225), true);
        pdlg.show();
    }

    static void recordProjectHistory(Project projArg) {
        // Collect the project and its open nodes.
        ArrayList list = new ArrayList();
        // The project goes in first, so index 0 of the final array is the project and its open
        // nodes follow in the order Browser returns them.
        list.add(projArg);
        Node nodes[] = Browser.getAllOpenNodes(projArg);
        for (int i = 0; i < nodes.length; i++) {
            list.add(nodes[i]);
        }
        // toArray into a Node array needs every element, the project included, to be a Node, or it
        // throws ArrayStoreException. For example, a project with two open files gives an array of
        // length 3.
        Node[] nodeArr = (Node[])list.toArray(Node.EMPTY_ARRAY);
        // Record combined history of Project and (its) contents.
        HistoryPropertyGroup.setProjectOpenFiles(nodeArr, nodeArr.length, Browser.getActiveBrowser());
    }
}
