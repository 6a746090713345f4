/*
 * Holds the help topics that the IDE's dialogs, option pages, version-control screens and history
 * pane point to, as public static constants. One ZipHelpBook is built from the name "jb_ui.jar",
 * and each topic pairs that book with a path inside it through the two static factory methods.
 * Static fields are set in the order they appear, so the book must stay declared above every topic
 * that uses it.
 */
package com.borland.primetime.help;

public class PrimetimeHelp {

    /**
     * Must stay above every createTopic call. If it were moved below them, each topic would be
     * built while this field is still null and would receive a null book.
     */
    public static final ZipHelpBook BOOK_UserGuide = createBook("jb_ui.jar");

    /**
     * Builds a new topic object on each call, so two calls with the same book and path give two
     * distinct objects. Callers can call it directly to add topics that are not declared here.
     */
    public static ZipHelpTopic createTopic(ZipHelpBook zipHelpBook, String path) {
        return new ZipHelpTopic(zipHelpBook, path);
    }

    /**
     * Only a plain constructor call. The class's static initializer calls it before any topic
     * exists.
     */
    public static ZipHelpBook createBook(String s) {
        return new ZipHelpBook(s);
    }

    //'Standard' Dialogs
    public static final ZipHelpTopic TOPIC_DSelectFile = createTopic(BOOK_UserGuide, "ui/dialogs/dlgopen.html");
    public static final ZipHelpTopic TOPIC_DUrlChooser = createTopic(BOOK_UserGuide, "ui/dialogs/dlgurlchooser.html");
    public static final ZipHelpTopic TOPIC_DPrint = createTopic(BOOK_UserGuide, "ui/dialogs/dlgprint.html");
    public static final ZipHelpTopic TOPIC_DPageLayout = createTopic(BOOK_UserGuide, "ui/dialogs/dlgpageLayout.html");
    /**
     * The path carries a "#advanced" fragment on the same page as TOPIC_DPageLayout. Both
     * constants point to one file, and only the text after '#' differs.
     */
    public static final ZipHelpTopic TOPIC_DPageLayoutAdvanced = createTopic(BOOK_UserGuide, "ui/dialogs/dlgpageLayout.html#advanced");
    public static final ZipHelpTopic TOPIC_DFindText = createTopic(BOOK_UserGuide, "ui/dialogs/dlgfindtext.html");
    public static final ZipHelpTopic TOPIC_DReplaceText = createTopic(BOOK_UserGuide, "ui/dialogs/dlgreplacetext.html");
    public static final ZipHelpTopic TOPIC_DSrchPath = createTopic(BOOK_UserGuide, "ui/dialogs/dlgsearchsourcepath.html");
    public static final ZipHelpTopic TOPIC_DSelectNode = createTopic(BOOK_UserGuide, "ui/dialogs/dlgaddfiletoproject.html");
    public static final ZipHelpTopic TOPIC_DSelectDir = createTopic(BOOK_UserGuide, "ui/dialogs/dlgselectpath.html");
    /**
     * TOPIC_DCVS_RepositorySettings below uses this same path. The two constants are still
     * separate objects because createTopic makes a new one each time.
     */
    public static final ZipHelpTopic TOPIC_DVersionControl = createTopic(BOOK_UserGuide, "ui/dialogs/dlgversioncontrolpage.html");

// Options
    public static final ZipHelpTopic TOPIC_OBrowser = createTopic(BOOK_UserGuide, "ui/dialogs/dlgbrowserops.html");
    public static final ZipHelpTopic TOPIC_OFileType = createTopic(BOOK_UserGuide, "ui/dialogs/dlgfiletypeops.html");
    public static final ZipHelpTopic TOPIC_OEditor = createTopic(BOOK_UserGuide, "ui/dialogs/dlgeditorops.html");
    public static final ZipHelpTopic TOPIC_ODisplay = createTopic(BOOK_UserGuide, "ui/dialogs/dlgdisplayops.html");
    public static final ZipHelpTopic TOPIC_OColor = createTopic(BOOK_UserGuide, "ui/dialogs/dlgcolorsops.html");
    public static final ZipHelpTopic TOPIC_OCodeTemplate = createTopic(BOOK_UserGuide, "ui/dialogs/dlgcodetemplate.html");
    public static final ZipHelpTopic TOPIC_OCodeTemplateAdd = createTopic(BOOK_UserGuide, "ui/dialogs/dlgaddcodetemplate.html");
    public static final ZipHelpTopic TOPIC_OCodeTemplateEdit = createTopic(BOOK_UserGuide, "ui/dialogs/dlgeditcodetemplate.html");
//Version Control

    public static final ZipHelpTopic TOPIC_DRevert = createTopic(BOOK_UserGuide, "ui/dialogs/dlgrevert.html");
    public static final ZipHelpTopic TOPIC_DCVS_Add = createTopic(BOOK_UserGuide, "ui/dialogs/dlgcvs_add.html");
    public static final ZipHelpTopic TOPIC_DCVS_Remove = createTopic(BOOK_UserGuide, "ui/dialogs/dlgcvs_remove.html");
    public static final ZipHelpTopic TOPIC_DCVS_Status = createTopic(BOOK_UserGuide, "ui/dialogs/dlgcvs_status.html");
    public static final ZipHelpTopic TOPIC_DCVS_CheckinFile = createTopic(BOOK_UserGuide, "ui/dialogs/dlgcvs_filecommit.html");
    public static final ZipHelpTopic TOPIC_DCVS_CheckinProj = createTopic(BOOK_UserGuide, "ui/dialogs/dlgcvs_projectcommit.html");
    public static final ZipHelpTopic TOPIC_DCVS_CheckoutProj = createTopic(BOOK_UserGuide, "ui/dialogs/dlgcvs_projectcheckout.html");
    public static final ZipHelpTopic TOPIC_DCVS_CreateModule = createTopic(BOOK_UserGuide, "ui/dialogs/dlgcvs_createmodule.html");
    public static final ZipHelpTopic TOPIC_DCVS_UpdateFile = createTopic(BOOK_UserGuide, "ui/dialogs/dlgcvs_fileupdate.html");
    public static final ZipHelpTopic TOPIC_DCVS_UpdateProj = createTopic(BOOK_UserGuide, "ui/dialogs/dlgcvs_projectupdate.html");

    public static final ZipHelpTopic TOPIC_DCVS_RepositorySettings = createTopic(BOOK_UserGuide, "ui/dialogs/dlgversioncontrolpage.html");
    /**
     * Unlike the dialog topics, this path is under "pg/" instead of "ui/dialogs/". Keep the
     * directory as written when copying an entry.
     */
    public static final ZipHelpTopic TOPIC_DCVS_InstallInstructions = createTopic(BOOK_UserGuide, "pg/installingcvs.html");
    public static final ZipHelpTopic TOPIC_DCvsTeamMenuF1 = createTopic(BOOK_UserGuide, "ui/menu/mteam.html");

// History Pane
    public static final ZipHelpTopic TOPIC_HistoryPane = createTopic(BOOK_UserGuide, "ui/panes/phistory.html");


}
