/*
 * Supplies the Japanese-locale text for the CVS integration as one fixed array of strings handed
 * to a StringArrayResourceBundle base class. The only constructor builds a local array literal and
 * stores it in the inherited strings field, so the whole table is in place once construction
 * finishes, and nothing in this class changes it afterwards. The _ja suffix follows the
 * java.util.ResourceBundle naming scheme, in which a base bundle name plus a locale suffix names
 * the variant for a Japanese locale. Nothing in the code ties an entry to its key: only its
 * position in the array does, and the trailing comments record each index and key name.
 */
package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Declares no fields of its own; all state is the inherited strings field, which the constructor
 * fills. The trailing comments number the entries 0 through 190 and pair each index with a key
 * name. Only array order keeps that pairing true, so any edit to the literal must keep every
 * element at the position its comment states.
 */
public class ResTable_ja extends StringArrayResourceBundle
{

  /**
   * Builds the table in leading-comma style: every entry after the first starts with a comma, so
   * an entry can be added or moved without touching its neighbour's line. The ten entries right
   * after index 110 have no trailing comment, but because index 121 follows them they sit at
   * indices 111 through 120. Single-letter entries pair with a label whose text carries the same
   * letter in parentheses; for example, index 13 ends with "(H)..." and index 14 is "H". Entries
   * with {0}, {1} or {2} use java.text.MessageFormat-style placeholders, and index 127 takes three
   * arguments. Embedded \n sequences split a message into lines.
   */
  public ResTable_ja()
  {
    // begin locale specific strings
    String strings_ja[] = {
        // categorys
          "LAN \u4E0A\u306E\u30D5\u30A1\u30A4\u30EB\u30B7\u30B9\u30C6\u30E0" // 0 LABLEL_CATEGORY_LOCALCONNECTION
        , "\u30E6\u30FC\u30B6\u30FC\u540D/\u30D1\u30B9\u30EF\u30FC\u30C9\u304C\u5FC5\u8981\u306A\u30EA\u30E2\u30FC\u30C8\u30B5\u30FC\u30D0\u30FC" // 1 LABEL_CATEGORY_PSERVER
        , "rsh/ssh \u7B49\u306E\u5916\u90E8\u30EA\u30E2\u30FC\u30C8\u30B7\u30A7\u30EB" // 2 LABEL_CATEGORY_EXTSHELL

        // cvs messages
        , "\u30D0\u30A4\u30CA\u30EA\u5BFE\u5FDC\u3092\u8FFD\u52A0\u3057\u307E\u3057\u305F" // 3 MESSAGE_BINARY_MODE_ENABLED
        , "\u30EA\u30DD\u30B8\u30C8\u30EA\u306B\u8FFD\u52A0\u3057\u307E\u3057\u305F\u3002\u30B3\u30DF\u30C3\u30C8\u304C\u5FC5\u8981\u3067\u3059" // 4 MESSAGE_FILE_ADDED_NO_COMMIT
        , "\u30D5\u30A1\u30A4\u30EB {0} \u8FFD\u52A0\u4E2D" // 5 MESSAGE_ADDING_FILE
        , "\u4E0A\u7D1A\u30E6\u30FC\u30B6\u30FC\u3078:\n" // 6 MESSAGE_ADMIN_HINT

        // dialog wizard cvs login panel
        , "CVS \u306E\u64CD\u4F5C\u524D\u306B\u81EA\u52D5\u7684\u306B\u30D5\u30A1\u30A4\u30EB\u3092\u4FDD\u5B58(A)" // 7 jb_CVSLoginPanel_autoSaveFiles
        , "A" // 8 jb_CVSLoginPanel_autoSaveFiles_MNEMONIC
        , "CVS" // 9 jb_CVSLoginPanel_title
        , "\u30B5\u30DD\u30FC\u30C8\u3055\u308C\u3066\u3044\u306A\u3044\u30D0\u30FC\u30B8\u30E7\u30F3\u306E CVS" // 10 jb_CVSLoginPanel_server_not_supported_name
        , "CVS \u306E\u64CD\u4F5C\u306F\u30E6\u30FC\u30B6\u30FC\u306B\u3088\u308A\u30AD\u30E3\u30F3\u30BB\u30EB\u3055\u308C\u307E\u3057\u305F\u3002\u6700\u521D\u306B\u30D5\u30A1\u30A4\u30EB\u3092\u4FDD\u5B58\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059" // 11 jb_CVSLoginPanel_title_hint

        // dialog wizard cvs checkout panel
        , "\u4F5C\u696D\u4E2D\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u30C1\u30A7\u30C3\u30AF\u30A2\u30A6\u30C8(CVS checkout)" // 12 jb_CVSCheckoutPanel_name
        , "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u30C1\u30A7\u30C3\u30AF\u30A2\u30A6\u30C8(H)..." // 13 jb_CVSCheckoutPanel_title
        , "H" // 14 jb_CVSCheckoutPanel_title_MNEMONIC
        , "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8 {0} \u30C1\u30A7\u30C3\u30AF\u30A2\u30A6\u30C8\u4E2D" // 15 jb_CVSCheckoutPanel_hint

        // dialog wizard cvs commit panel
        , "\u4F5C\u696D\u4E2D\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u3059\u3079\u3066\u306E\u5909\u66F4\u3092\u30B3\u30DF\u30C3\u30C8(CVS commit)" // 16 jb_CVSCommitPanel_name
        , "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u30B3\u30DF\u30C3\u30C8(O)..." // 17 jb_CVSCommitPanel_title
        , "\u30B3\u30DF\u30C3\u30C8\u3092\u5B9F\u884C\u3067\u304D\u307E\u305B\u3093\u3002\n\u66F4\u65B0\u304C\u5FC5\u8981\u3067\u3059\u3002\n\n\u6700\u5F8C\u306E\u30C1\u30A7\u30C3\u30AF\u30A2\u30A6\u30C8\u4EE5\u964D\u306B\u3001\u3072\u3068\u3064\u4EE5\u4E0A\u306E\u30D5\u30A1\u30A4\u30EB\u304C\u30EA\u30DD\u30B8\u30C8\u30EA\u3067\u5909\u66F4\u3055\u308C\u3066\u3044\u307E\u3059\u3002\n\u30B3\u30DF\u30C3\u30C8\u3059\u308B\u307E\u3048\u306B\u3001\u66F4\u65B0\u3057\u3066\u304F\u3060\u3055\u3044\u3002" // 18 jb_CVSCommitPanel_not_committable
        , "O" // 19 jb_CVSCommitPanel_title_MNEMONIC
        , "\u4FDD\u5B58\u306E\u78BA\u8A8D" // 20 jb_CVSCommitPanel_use_save_as_name

        // dialog wizard cvs create module panel
        , "CVS \u30B5\u30FC\u30D0\u30FC\u306B\u65B0\u898F\u30E2\u30B8\u30E5\u30FC\u30EB\u3092\u4F5C\u6210" // 21 jb_CVSCreateModulePanel_name
        , "J" // 22 jb_CVSCreateModulePanel_title_MNEMONIC
        , "\u30E2\u30B8\u30E5\u30FC\u30EB\u306E\u4F5C\u6210(J)..." // 23 jb_CVSCreateModulePanel_title
        , "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8 {0} \u306E\u30A4\u30F3\u30DD\u30FC\u30C8\u4E2D" // 24 jb_CVSCreateModulePanel_importing

        // modules
        , "\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA \"{0}\" \u306F\u5B58\u5728\u3057\u307E\u305B\u3093\n\n" // 25 DirectoryDoesNotExistException_header
        , "\u3053\u306E\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u306B\u30EA\u30DD\u30B8\u30C8\u30EA\u3092\u4F5C\u6210\u3059\u308B\u306B\u306F\u3001\u30B3\u30DE\u30F3\u30C9\u30D7\u30ED\u30F3\u30D7\u30C8\u304B\u3089\u4EE5\u4E0B\u306E\u3088\u3046\u306B\u5165\u529B\u3057\u3066\u304F\u3060\u3055\u3044\n" // 26 DirectoryDoesNotExistException_footer
        , "cvs -d :local:{0} init" // 27 DirectoryDoesNotExistException_hint

        // not a cvs repository
        , "\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA \"{0}\" \u306F\u6B63\u3057\u3044 CVS \u30EA\u30DD\u30B8\u30C8\u30EA\u3067\u306F\u3042\u308A\u307E\u305B\u3093\n\n" // 28 DirectoryContainsNoCVSRepositoryException_header

        // cvs messages
        , "CVS \u30ED\u30B0\u30E1\u30C3\u30BB\u30FC\u30B8" // 29 jb_CVSMessageDialog_title
        , "\u30ED\u30B0\u30A4\u30F3\u30A8\u30E9\u30FC" // 30 MESSAGE_LOGIN_ERROR
        , "\u30ED\u30B0\u30A4\u30F3\u306B\u5931\u6557\u3057\u307E\u3057\u305F" // 31 MESSAGE_LOGIN_FAILED

        // cvs login dialog
        , "\u30ED\u30B0\u30A4\u30F3\u30D1\u30B9\u30EF\u30FC\u30C9" // 32 jb_CVSLoginDialog_title
        , "V" // 33 jb_CVSLoginDialog_title_MNEMONIC
        , "CVS \u30D0\u30FC\u30B8\u30E7\u30F3\u30B3\u30F3\u30C8\u30ED\u30FC\u30EB\u30B7\u30B9\u30C6\u30E0" // 34 CVSTitle
        , "CVS \u30AF\u30E9\u30A4\u30A2\u30F3\u30C8\u304C\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3055\u308c\u3066\u3044\u306a\u3044\u3001\u307e\u305f\u306f PATH \u4E0A\u306B\u3042\u308A\u307E\u305B\u3093\u3002\nCVS \u3092\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3059\u308b\u304b\u3001PATH \u306b\u8ffd\u52a0\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n\n[\u30d8\u30eb\u30d7] \u3092\u62bc\u3059\u3068 CVS \u306e\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u306b\u3064\u3044\u3066\u8a73\u3057\u3044\u60c5\u5831\u304c\u8868\u793a\u3055\u308c\u307e\u3059" // 35 MESSAGE_CVS_NO_FOUND
        , "CVS \u304C\u898B\u3064\u304B\u308A\u307E\u305B\u3093" // 36 MESSAGE_CVS_NOT_FOUND
        , "CVS \u306E\u5B9F\u884C\u304C\u4E2D\u6B62\u3055\u308C\u307E\u3057\u305F" // 37 MESSAGE_CVS_TERMINATED

        // checkout
        , "{0}: CVS \u306F\u4F5C\u696D\u4E2D\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u30C4\u30EA\u30FC\u306B" // 38 MESSAGE_CVS_CHECKOUT_WILL_WRITE_IN
        , "CVS \u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30B9\u30C6\u30FC\u30BF\u30B9" // 39 jb_checkoutDialog_title

        // cvs-dialog wizard error panel
        , "#{0} \u7248\u306E\u30BD\u30FC\u30B9\u53D6\u5F97\u4E2D" // 40 CVSWizardErrorPanel_title_1
        , "CVS Status" // 41 CVSWizardErrorPanel_title_2
        , "\u3053\u306E\u30D5\u30A1\u30A4\u30EB\u306E\u30ED\u30FC\u30AB\u30EB\u3067\u306E\u5909\u66F4\u304C\u30EA\u30DD\u30B8\u30C8\u30EA\u306E\u30D5\u30A1\u30A4\u30EB\u3068\u7af6\u5408\u3057\u3066\u3044\u307E\u3059" // 42 MESSAGE_FILE_NEEDS_MERGE
        , "\u3053\u306E\u30D5\u30A1\u30A4\u30EB\u306B\u5BFE\u3057\u3066\u306F\u72B6\u614B\u3092\u53D6\u5F97\u3067\u304D\u307E\u305B\u3093" // 43 MESSAGE_FILE_STATUS_NOT_AVAILABLE

        // cvsupdatedialog
        , "\u30EA\u30DD\u30B8\u30C8\u30EA\u306E\u5185\u5BB9\u3067\u4F5C\u696D\u4E2D\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u3092\u66F4\u65B0" // 44 jb_CVSUpdateDialog_name
        , "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u66F4\u65B0(P)..." // 45 jb_CVSUpdateDialog_title
        , "P" // 46 jb_CVSUpdateDialog_title_MNEMONIC
        , "\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3055\u308c\u3066\u3044\u308b\u30d0\u30fc\u30b8\u30e7\u30f3\u306e CVS \u30af\u30e9\u30a4\u30a2\u30f3\u30c8\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002\nCVS \u30d0\u30fc\u30b8\u30e7\u30f3 1.10 \u3092\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n\nCVS \u306e\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u306b\u3064\u3044\u3066\u306f\u30d8\u30eb\u30d7\u3092\u53c2\u7167\u3057\u3066\u304f\u3060\u3055\u3044" // 47 MESSAGE_WRONG_CVS_VERSION
        , "CVS \u8b66\u544a" // 48 MESSAGE_CVS_WARNING_TITLE

        // pfe models
        , "Borland JBuilder \u304c\u8ffd\u52a0\u3057\u305f\u30d5\u30a1\u30a4\u30eb\u30bf\u30a4\u30d7" // 49 pfe_FileType_name
        , "\u5143\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u304B\u3089\u51FA\u529B\u30D1\u30B9\u3092\u5FA9\u5143\u3067\u304D\u307E\u305B\u3093" // 50 MESSAGE_CANNOT_RESTORE_OUTPUTPATH
        , "\u30D0\u30C3\u30AF\u30A2\u30C3\u30D7\u30D1\u30B9\u3092\u5143\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u304B\u3089\u5FA9\u5143\u3067\u304D\u307E\u305B\u3093" // 51 MESSAGE_CANNOT_RESTORE_BACKUPPATH

        // status
        , "\u30ED\u30FC\u30AB\u30EB\u3067\u5909\u66F4\u3042\u308A" // 52 jb_localChanges_name
        , "\u30EA\u30DD\u30B8\u30C8\u30EA\u3067\u5909\u66F4" // 53 jb_repositoryChanges_name

        // commit: action & dialog
        , "\u30B3\u30DF\u30C3\u30C8..." // 54 jb_action_commit_name
        , "\u9078\u629e\u3055\u308c\u305f\u30d5\u30a1\u30a4\u30eb\u306e\u30b3\u30df\u30c3\u30c8(CVS Commit)" // 55 jb_action_commit_description
        , "V" // 56 jb_action_commit_MNEMONIC
        , "\u30d5\u30a1\u30a4\u30eb {0} \u304c CVS \u30b3\u30f3\u30c8\u30ed\u30fc\u30eb\u4e0b\u306b\u3042\u308b\u304b\u3069\u3046\u304b\u78ba\u8a8d\u4e2d" // 57 jb_action_commit_TRACE_CHECK_FILE
        , "\u30D5\u30A1\u30A4\u30EB\u304C CVS \u30B3\u30F3\u30C8\u30ED\u30FC\u30EB\u4E0B\u306B\u3042\u308B\u304B\u3069\u3046\u304B\u78BA\u8A8D\u4E2D" // 58 jb_commitDialog_TRACE_CHECK_FOR_CVS_FILE
        , "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8 {0} \u30C1\u30A7\u30C3\u30AF\u30A4\u30F3\u4E2D" // 59 jb_commitDialog_TRACE_CHECKING
        , "\u4f5c\u696d\u4e2d\u306e\u30d5\u30a1\u30a4\u30eb\u306e\u30b3\u30df\u30c3\u30c8(CVS Commit)" // 60 jb_action_commit_FRAMETITLE
        , "\u30b3\u30df\u30c3\u30c8(C)..." // 61 jb_action_commit_MAINBUTTON
        , "\u30b3\u30df\u30c3\u30c8(C) \"{0}\" ..." // 62 jb_action_commit_MAINBUTTONMULT
        , "\u30b3\u30df\u30c3\u30c8(V) \u30d5\u30a1\u30a4\u30eb..." // 63 jb_action_commit_MULTITITLE
        , "C" // 64 jb_action_commit_MAINBUTTON_MNEMONIC
        , "\u30D5\u30A1\u30A4\u30EB {0} \u3092 CVS \u30EA\u30DD\u30B8\u30C8\u30EA\u306B\u30B3\u30DF\u30C3\u30C8" // 65 jb_commitDialog_TRACE_COMMITTING
        , "\u30D5\u30A1\u30A4\u30EB\u3092 CVS \u30EA\u30DD\u30B8\u30C8\u30EA\u306B\u30B3\u30DF\u30C3\u30C8" // 66 jb_commitDialog_title
        , "\u6700\u5F8C\u306E \"{0}\" \u306E\u66F4\u65B0\u304B\u3089\u884C\u306A\u308F\u308C\u305F\u5909\u66F4\u306F\u3059\u3079\u3066\u5931\u308F\u308C\u307E\u3059\u3002\u5B9F\u884C\u3057\u307E\u3059\u304B\uFF1F" // 67 jb_commitDialog_TEXT_REVERT
        , "\u5FA9\u5143\u306E\u78BA\u8A8D" // 68 jb_commitDialog_TITLE_REVERT

        // commit messages
        , "{0} \u304C\u7af6\u5408\u3057\u3066\u3044\u307E\u3059" // 69 jb_commitDialog_FILE_IS_IN_CONFLICT
        , "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8 \"{0}\" \u306e\u30de\u30fc\u30b8\u3067\u7af6\u5408\u304c\u767a\u751f\u3057\u307E\u3057\u305F" // 70 MESSAGE_SINGLE_PROJECT_CONFLICT_TITLE
        , "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8 \"{0}\" \u306e\u30de\u30fc\u30b8\u3067\u7af6\u5408\u304c\u767a\u751f\u3057\u307E\u3057\u305F" // 71 MESSAGE_PROJECT_MAYBACONFLICT_TITLE
        , "\u4ed6\u4eba\u304c\u3053\u306e\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306e\u30d5\u30a1\u30a4\u30eb\u306e\u8a2d\u5b9a\u3092\u5909\u66f4\u3057\u305f\u305f\u3081\u3001 " // 72 MESSAGE_CONFLICT_HINT1
        , "\u3042\u306a\u305f\u306e\u30d5\u30a1\u30a4\u30eb\u3068\u7af6\u5408\u304c\u767a\u751f\u3057\u3066\u3044\u307e\u3059\u3002\n\n" // 73 MESSAGE_CONFLICT_HINT2
        , "\u30c6\u30ad\u30b9\u30c8\u306e\u7af6\u5408\u304c\u767a\u751f\u3057\u3066\u3044\u308b\u7b87\u6240\u3067\u306f\u3001\u30b3\u30fc\u30c9\u306e\u53e4\u3044\u884c\u306f\u30b3\u30e1\u30f3\u30c8\u306b\u3055\u308c\u3066\u3044\u307e\u3059\u3002\n\n" // 74 MESSAGE_CONFLICT_HINT3
        , "\u7af6\u5408\u3057\u3066\u3044\u308b\u884c\u306e\u4e00\u89a7:\n" // 75 MESSAGE_CONFLICT_LIST
        , "\u7af6\u5408\u304c\u3042\u308a\u307e\u3059: \u884c " // 76 jb_GenericCVSMessageManager_THREE_ARGS
        , "<!-- " // 77 jb_GenericCVSMessageManager_COMMENT_START
        , "\u63a5\u7d9a\u30bf\u30a4\u30d7" // 78 LABEL_CATEGORY_CONNECTION
        , "\u524a\u9664\u3067\u304d\u307e\u305b\u3093: \"{0}\" \u30a8\u30e9\u30fc: {1}" // 79 jb_GenericCVSMessageManager_ERROR_REMOVE
        , "\u4fdd\u5b58\u3067\u304d\u307e\u305b\u3093: \"{0}\"  \u30a8\u30e9\u30fc: {1}" // 80 jb_GenericCVSMessageManager_UNABLE_TO_SAVE

        // add
        , "\u4f5c\u696d\u4e2d\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u8ffd\u52a0(CVS Add)" // 81 jb_action_add_name
        , "\u8ffd\u52a0(A)..." // 82 jb_action_add_description_ALLPROJECT
        , "\u8ffd\u52a0(A) \"{0}\"..." // 83 jb_action_add_description_SINGLEFILE
        , "\u8ffd\u52a0(A)..." // 84 jb_action_add_description_SINGLEPROJECT
        , "\u9078\u629e\u3055\u308c\u3066\u3044\u308b\u30d5\u30a1\u30a4\u30eb\u3092\u8ffd\u52a0" // 85 jb_action_add_description
        , "A" // 86 jb_action_add_MNEMONIC

        // remove
        , "\u4f5c\u696d\u4e2d\u306e\u30d5\u30a1\u30a4\u30eb\u306e\u524a\u9664(CVS Remove)" // 87 jb_action_remove_name
        , "\u524a\u9664(R)..." // 88 jb_action_remove_description_ALLPROJECT
        , "\u524a\u9664(R) \"{0}\"..." // 89 jb_action_remove_description_SINGLEFILE
        , "\u524a\u9664(R)..." // 90 jb_action_remove_description_SINGLEPROJECT
        , "\u9078\u629e\u3055\u308c\u3066\u3044\u308b\u30d5\u30a1\u30a4\u30eb\u306e\u524a\u9664" // 91 jb_action_remove_description
        , "R" // 92 jb_action_remove_MNEMONIC

        // cvs login dialog
        , "CVS \u30EA\u30DD\u30B8\u30C8\u30EA\u306E\u8A2D\u5B9A\u304C\u4E0D\u5B8C\u5168" // 93 jb_CVSSettingsDialog_title

        , "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30c7\u30a3\u30ec\u30af\u30c8\u30ea {0} \u3092\u66f4\u65b0\u3057\u3066\u3044\u307E\u3059"// 94 jb_CVSCheckoutPanel_INFO_REFRESHING
        , "\u30d5\u30A1\u30A4\u30EB\u3092\u66f4\u65b0\u3057\u3066\u3044\u307E\u3059"// 95 jb_CVSUpdateDialog_title_CHECKING

        , "\u30d5\u30a1\u30a4\u30eb \"{0}\" \u3092\u8aad\u307f\u8fbc\u3081\u307e\u305b\u3093" // 96 jb_commitDialog_COULD_NOT_LOAD
        , "\u4e0a\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u5909\u66f4\u3059\u308b\u7406\u7531\u3092\u8a18\u8f09\u3057\u3066\u304f\u3060\u3055\u3044" // 97 jb_commitDialog_ENTER_A_LOG_MESSAGE


        // Messages

        , "CVS \u306e\u7ba1\u7406\u7528\u30d5\u30a1\u30a4\u30eb\u3092\u30c1\u30a7\u30c3\u30af\u30a2\u30a6\u30c8\u3059\u308b\u305f\u3081\u306e\u4e00\u6642\u30c7\u30a3\u30ec\u30af\u30c8\u30ea {0} \u3092\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093\u3002\nJBuilder \u306f\u4e00\u89a7\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u30d0\u30a4\u30ca\u30ea\u3068\u3057\u3066\u51e6\u7406\u3057\u307e\u305b\u3093\u3002\u7d9a\u884c\u3057\u307e\u3059\u304b\uFF1F"// 98 MESSAGE_CANNOT_CREATE_TEMPDIR_FOR_RSH_WRAPPER
        , "HTML \u30d5\u30a1\u30a4\u30eb {0} \u3092\u66f8\u304d\u3053\u3081\u307e\u305b\u3093" // 99 MESSAGE_CANNOT_STORE_HTMLFILE
        , "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30d5\u30a1\u30A4\u30EB {0} \u3092\u5FA9\u5143\u3067\u304D\u307E\u305B\u3093" // 100 MESSAGE_CANNOT_RESTORE_PROJECTFILE
        , "\u30D7\u30ED\u30B8\u30A7\u30AF\u30c8\u306e\u30b3\u30df\u30c3\u30c8\u3092\u5b9f\u884c\u3067\u304d\u307e\u305b\u3093\u3002{0} \u306F\u30c7\u30a3\u30EC\u30AF\u30C8\u30EA\u3067\u306F\u3042\u308A\u307E\u305B\u3093 " // 101 MESSAGE_CANT_COMMIT_NO_DIRECTORY
        , "\u30D7\u30ED\u30B8\u30A7\u30AF\u30c8 {0} \u3092\u30b3\u30df\u30c3\u30c8\u3067\u304d\u307e\u305b\u3093" // 102 MESSAGE_CANT_COMMIT_PROJECT
        , "\u30D7\u30ED\u30B8\u30A7\u30AF\u30c8\u30c7\u30A3\u30EC\u30AF\u30c8\u30EA\u540d {0} \u3092 {1} \u306b\u5909\u66f4\u3067\u304d\u307e\u305b\u3093\u3002\n\u30D7\u30ED\u30B8\u30A7\u30AF\u30c8\u30c7\u30A3\u30EC\u30AF\u30c8\u30EA\u5185\u306E\u30D5\u30A1\u30A4\u30EB\u304C\u30D5\u30A1\u30A4\u30EB\u30DE\u30CD\u30FC\u30B8\u30E3\u306A\u3069\u306E\u4ED6\u306E\u30D7\u30ED\u30b0\u30e9\u30e0\u3067\u4f7f\u7528\u3055\u308C\u3066\u3044\u308B\u53ef\u80fd\u6027\u304c\u3042\u308A\u307E\u3059" // 103 MESSAGE_DIRECTORY_RENAME_FAILED
        , "\u7D9A\u884C\u3059\u308B\u3068\u3001\u30ea\u30dd\u30b8\u30c8\u30ea\u306e\u30d0\u30a4\u30ca\u30ea\u30d5\u30a1\u30a4\u30eb\u306b\u554f\u984c\u304c\u767a\u751f\u3059\u308b\u53ef\u80fd\u6027\u304c\u3042\u308a\u307e\u3059\u3002\n\u554f\u984c\u3092\u89e3\u6c7a\u3059\u308b\u306b\u306f CVS \u7ba1\u7406\u8005\u306b\u554f\u3044\u5408\u308f\u305b\u3066\u304f\u3060\u3055\u3044\u3002\n\n\u7d9a\u3051\u307e\u3059\u304b\uFF1F" // 104 MESSAGE_DIRECTORY_RENAME_RISKY


        , "\u30e2\u30b8\u30e5\u30fc\u30eb \"{0}\" \u3092 CVS \u30ea\u30dd\u30b8\u30c8\u30ea\u306b\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002CVS \u306F\u4ee5\u4e0b\u306e\u30a8\u30e9\u30fc\u3092\u8fd4\u3057\u307e\u3057\u305f\n" // 105 MESSAGE_CANT_CREATE_MODULE
        , "\u30e2\u30b8\u30e5\u30fc\u30eb \"{0}\" \u306f\u65e2\u306b\u30ea\u30dd\u30b8\u30c8\u30ea\u306b\u5b58\u5728\u3057\u307e\u3059\u3002\n\u30d5\u30a1\u30a4\u30eb\u3092\u8ffd\u52a0\u3059\u308b\u306b\u306f\u3001\u6700\u521d\u306b\u30e2\u30b8\u30e5\u30fc\u30eb\u3092\u30c1\u30a7\u30c3\u30af\u30a2\u30a6\u30c8\u3057\u3066\u304f\u3060\u3055\u3044" // 106 MESSAGE_CANT_ADD_MODULE
        , "\u30e2\u30b8\u30e5\u30fc\u30eb {0} \u306F\u30EA\u30DD\u30B8\u30C8\u30EA\u306B\u898B\u3064\u304B\u308A\u307E\u305B\u3093" // 107 MESSAGE_MODULE_NOT_IN_REPOSITORY

        , "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306e\u66f4\u65b0\u3092\u5b9f\u884c\u3067\u304d\u307e\u305b\u3093\u3002{0} \u306f\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u3067\u306F\u3042\u308A\u307E\u305B\u3093" // 108 MESSAGE_CANT_UPDATE_NO_DIRECTORY

        , "\u5916\u90e8(E)" // 109 CVSFileTechStatus_2
        , "E" // 110 CVSFileTechStatus_2_MNEMONIC

        , "\u3053\u306e\u30d5\u30a1\u30a4\u30eb\u306f\u65e2\u306b\u524a\u9664\u3055\u308c\u3066\u3044\u307e\u3059"
        , "\u3053\u306e\u30d5\u30a1\u30a4\u30eb\u306f\u30ea\u30dd\u30b8\u30c8\u30ea\u3067\u5909\u66f4\u3055\u308c\u3066\u3044\u307e\u3059"
        , "\u3053\u306e\u30d5\u30a1\u30a4\u30eb\u306f\u30ed\u30fc\u30ab\u30eb\u3067\u5909\u66f4\u3055\u308c\u3066\u3044\u307e\u3059"
        , "\u3053\u306e\u30d5\u30a1\u30a4\u30eb\u306f\u30ed\u30fc\u30ab\u30eb\u3068\u30ea\u30dd\u30b8\u30c8\u30ea\u306e\u4e21\u65b9\u3067\u5909\u66f4\u3055\u308c\u3066\u3044\u307e\u3059"
        , "\u30d0\u30A4\u30CA\u30EA\u30d5\u30A1\u30A4\u30EB\u3067\u3059\u3002\u5185\u5bb9\u306f\u8868\u793a\u3055\u308c\u307e\u305b\u3093"
        , "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306e\u66F4\u65B0: {0} \u306F\u95A2\u4FC2\u306A\u304F\u306A\u308A\u307E\u3057\u305F"
        , "\u3053\u306E\u30D5\u30A1\u30A4\u30EB\u306F\u73FE\u5728\u3001CVS \u30B3\u30F3\u30C8\u30ED\u30FC\u30EB\u4E0B\u3067\u306F\u3042\u308A\u307E\u305B\u3093"
        , "\u3053\u306e\u30d5\u30a1\u30a4\u30eb\u306e\u30b9\u30c6\u30fc\u30bf\u30b9\u306f\u5909\u5316\u3042\u308a\u307e\u305b\u3093"
        , "\u7af6\u5408\u304c\u3042\u308a\u307e\u3059"
        , "\"{0}\" \u306F CVS \u306E\u30B3\u30F3\u30C8\u30ED\u30FC\u30EB\u4E0B\u306B\u3042\u308A\u307E\u305B\u3093"

        , "\u30ed\u30fc\u30ab\u30eb(L)" // 121 CVSFileTechStatus_9
        , "L" // 122 CVSFileTechStatus_9_MNEMONIC

        , "\u30ed\u30b0\u30a4\u30f3\u30a8\u30e9\u30fc: "// 123 jb_CVSLoginDialog_LOGIN_ERROR_NEW

        // hints
        , "\u30ed\u30b0\u30a4\u30f3\u8a2d\u5b9a" // 124 jb_loginHelpCVSLogin
        , "\u30de\u30fc\u30b8\u3067\u306E\u7af6\u5408" // 125 jb_mergeConflictID
        , "\u7af6\u5408\u3057\u3066\u3044\u308B\u5148\u982D\u884C" //MESSAGE_CVS_MERGE_LEAD_CONFLICT // 126
        , "\"{0}\": {1} \u884C {2}" // 127 MESSAGE_CVS_MERGE_ADD_MERGE_ERROR_TEXT
        , "\u30de\u30fc\u30b8\u3067\u306E\u7af6\u5408" // 128 MESSAGE_CVS_MERGE_ADD_MERGE_ERROR_TITLE
        , "\u30e2\u30b8\u30e5\u30fc\u30eb\u540d(M):" //129 jb_checkoutPanel_MODULE_NAME_LABEL
        , "M" //130 jb_checkoutPanel_MODULE_NAME_LABEL_MNEMONIC
        , "\u30e2\u30b8\u30e5\u30fc\u30eb\u306e\u5834\u6240" //131 jb_checkoutPanel_MODULE_LOCATION
        , "\u30c1\u30a7\u30c3\u30af\u30a2\u30a6\u30c8\u304C\u5FC5\u8981" //MESSAGE_NEED_TO_CHECKOUT // 132
        , "\u30de\u30fc\u30b8\u304C\u5FC5\u8981" //MESSAGE_NEED_TO_UPDATE // 133
        , "\u524A\u9664\u304C\u5FC5\u8981" //MESSAGE_MODULE_NEEDS_REMOVAL // 134
        , "n" //MESSAGE_MODULE_NEEDS_REMOVAL_MNEMONIC // 135
        , "\u3053\u306E\u30C0\u30A4\u30A2\u30ED\u30B0\u3092\u6B21\u56DE\u304B\u3089\u8868\u793A\u3057\u306A\u3044" // 136 MESSAGE_CVS_NEVER_SHOW_AGAIN
        , "\u8B66\u544A: \u5909\u66F4\u3092 cvswrapper \u306B\u30B3\u30DF\u30C3\u30C8\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002\u6A29\u9650\u304C\u7121\u3044\u53EF\u80FD\u6027\u304C\u3042\u308A\u307E\u3059" // 137 MESSAGE_CANT_COMMIT_CVSWRAPPERS
        , "\u30ea\u30DD\u30b8\u30c8\u30ea\u306b\u898b\u3064\u304B\u308A\u307E\u305B\u3093" // 138 MESSAGE_MODULE_NOT_IN_REPOSITORY_TITLE
        , "OK" // 139 jb_OK
        , "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306e CVS \u30ea\u30dd\u30b8\u30c8\u30ea\u3067\u3001\u4e0d\u5b8c\u5168\u306a\u8a2d\u5b9a\u304c\u3072\u3068\u3064\u4ee5\u4e0a\u306e\u898b\u3064\u304b\u308a\u307e\u3057\u305f" // 140 MESSAGE_INCOMPLETE_REPOSITORY_SETTINGS_SINGULAR
        , "\u30e6\u30fc\u30b6\u30fc\u306b\u3088\u308a\u64cd\u4f5c\u306f\u4e2d\u65ad\u3055\u308c\u307e\u3057\u305f" // 141 CommandInterruptedException
        , "\u51fa\u529b\u306f\u8868\u793a\u3055\u308c\u307e\u305b\u3093" // 142 jb_NOARGUMENTSAVILABLE
        , "PServer" // 143 DialogWizardPanel_P_SERVER
        , "P" // 144 DialogWizardPanel_P_SERVER_MNEMONIC
        , "CVS \u64CD\u4F5C\u306E\u5B9F\u884C" // 145 jb_execute_cvsOperation_title

        , "\u30D7\u30ED\u30b8\u30a7\u30af\u30c8\u30D7\u30ED\u30D1\u30C6\u30A3\u306E \"\u30c1\u30fc\u30e0\" \u30da\u30fc\u30b8\u3067\u5FC5\u8981\u306A\u8A2D\u5B9A\u3092\u884C\u306A\u3063\u3066\u304F\u3060\u3055\u3044" // 146 MESSAGE_PLEASE_CHECK_TEAMPAGE
        , "\u30e6\u30fc\u30b6\u30fc \"{0}\" \u306e CVS \u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u5165\u529B\u3057\u3066\u304F\u3060\u3055\u3044" // 147 MESSAGE_ENTER_PASSWORD_FOR_USER
        , "\u30e6\u30fc\u30b6\u30fc\u540d\u3001\u30d1\u30b9\u30ef\u30fc\u30c9\u307e\u305f\u306f CVS \u30ea\u30dd\u30b8\u30c8\u30ea\u304c\u6b63\u3057\u304f\u3042\u308A\u307E\u305B\u3093\u3002\n\u30e6\u30fc\u30b6\u30fc \"{0}\" \u306e CVS \u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u518d\u5ea6\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044" // 148 MESSAGE_WRONG_LOGINDATA_ENTER_PASSWORD

        , "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306e\u7af6\u5408\u304c\u767a\u751F" // 149 jb_cvsWarning_conflictProject
        , "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30d7\u30ED\u30D1\u30C6\u30A3" // 150 jb_project_properties

        , "\u30EA\u30E2\u30FC\u30C8\u30B7\u30A7\u30EB(T):" // 151 jb_LABEL_REMOTE_SHELL
        , "T" // 152 jb_LABEL_REMOTE_SHELL_MNEMONIC

        , "\u524A\u9664 \"{0}\"..." // 153 jb_fileAction_remove_name

        // remove execution messages
        , "\u30D5\u30A1\u30A4\u30EB {0} \u524A\u9664\u4E2D" // 154 MSG_REMOVEING_FILE
        , "\u30EA\u30DD\u30B8\u30C8\u30EA\u3067\u5909\u66F4\u3055\u308C\u307E\u3057\u305F" // 155 MSG_CHANGED_IN_REPOSITORY

        , "\u30EA\u30DD\u30B8\u30c8\u30EA\u30D1\u30B9(R):" // 156 LABEL_REPOSITORY_PATH
        , "R" // 157 LABEL_REPOSITORY_PATH_MNEMONIC

        , "CVS \u30D0\u30FC\u30B8\u30E7\u30F3\u60C5\u5831\u53D6\u5F97\u4E2D" // 158 jb_CVSRepositorySettingsPanel_title
        , "{0} \u306E CVS Status \u53D6\u5F97\u4E2D" // 159 jb_updateStatusTrace
        , "\u30D5\u30A1\u30A4\u30EB\u306E CVS Status \u53D6\u5F97\u4E2D" // 160 jb_updateStatusTrace2
        , "\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA {0} \u306E\u30D5\u30A1\u30A4\u30EB\u306E\u72B6\u6CC1\u53D6\u5F97\u4E2D" // 161 jb_updateStatusTrace3

        , "{0} \u306E\u5C65\u6B74\u53D6\u5F97\u4E2D" // 162 jb_LogPanel_GETTING_LOG
        , "\u30b5\u30fc\u30D0\u30fc(S):" // 163 LABEL_REMOTE_SERVER
        , "\u30b3\u30f3\u30bd\u30fc\u30eb\u30e1\u30C3\u30bb\u30fc\u30b8\u306E\u8868\u793A(C)" // 164 jb_CVSCompressionPanel_label
        , "\u72b6\u614B(S)..." // 165 jb_statusName
        , "\u72b6\u614B(S) \"{0}\"..." // 166 jb_statusNameForSelectedFile
        , "S" // 167 jb_statusName_MNEMONIC
        , "\u72b6\u614B\u4E0D\u660E" // 168 CVSFileTechStatus_none
        , "\u4F5C\u696D\u4E2D\u306E\u30D5\u30A1\u30A4\u30EB\u306E\u72B6\u614B(CVS Status)" // 169 jb_statusFrameTitle
        , "\u9078\u629E\u3055\u308C\u305F\u30D5\u30A1\u30A4\u30EB\u306E\u72B6\u614B(CVS Status)" // 170 jb_statusFrameTitle_SINGLE
        , "\u30d5\u30a1\u30a4\u30eb \"{0}\" \u306f\u3053\u306e CVS \u306e\u64cD\u4f5c\u524d\u306b\u4fdd\u5b58\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002\u4eca\u3059\u3050\u4fdd\u5b58\u3057\u307e\u3059\u304b\uFF1F" // 171 MESSAGE_MUST_SAVE_CVS_MODIFIED_FILES

        // login message
        , "CVS \u30b5\u30fc\u30d0\u30fc \"{0}\" \u306B\u30ed\u30b0\u30a4\u30f3\u3067\u304D\u307E\u305B\u3093" // 172 MESSAGE_CANNOT_LOGIN_TO_CVS_SERVER
        , "\u30ed\u30fc\u30AB\u30EB\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30D5\u30A1\u30A4\u30EB \"{0}\" \u3092\u4F5C\u6210\u3067\u304D\u307E\u305B\u3093" // 173 jb_cannotCreateProjectFile

        // checkbox
        , "\u5909\u66F4\u7121\u3057" // 174 jb_fileDiffers_name

        // update
        , "\u4f5c\u696d\u4e2d\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u66f4\u65b0(\u30de\u30fc\u30b8)\u3057\u307e\u3059" // 175 jb_action_update_name
        , "\u30de\u30fc\u30b8(U)..." // 176 jb_action_update_description_ALLPROJECT
        , "\u30de\u30fc\u30b8(U) \"{0}\"..." // 177 jb_action_update_description_SINGLEFILE
        , "\u30de\u30fc\u30b8(U)...." // 178 jb_action_update_description_SINGLEPROJECT
        , "\u9078\u629e\u3055\u308c\u305f\u30d5\u30a1\u30a4\u30eb\u3092\u66f4\u65b0(\u30de\u30fc\u30b8)\u3057\u307e\u3059" // 179 jb_action_update_description
        , "U" // 180 jb_action_update_MNEMONIC

        // cvs update messages
        , "\u30D7\u30ED\u30B8\u30a7\u30af\u30c8\u306e\u66f4\u65b0: {0} \u306F\u66f4\u65b0\u3067\u7af6\u5408\u304c\u767a\u751f\u3057\u3066\u3044\u307E\u3059" // 181 jb_UMessageManager_ENSC
        , "\u30D7\u30ED\u30B8\u30a7\u30af\u30c8\u306e\u66f4\u65b0: {0} \u306F\u66f4\u65b0\u3067\u30ea\u30DD\u30b8\u30c8\u30ea\u304C\u5909\u66f4\u3055\u308C\u307E\u3057\u305F" // 182 jb_UMessageManager_ERIC

        // cvs login dialog
        , "\u30e6\u30fc\u30b6\u30fc\u540d(U):" // 183 LABLEL_USERNAME
        , "U" // 184 LABLEL_USERNAME_MNEMONIC
        , "\u30c1\u30fc\u30e0" // 185 jb_ProjectPropertiesCVSPanel_title

        // cvs log dialog
        , "\u30ed\u30B0\u306E\u8868\u793A(L)" // 186 jb_cvshelp_showLog
        , "\u5c65\u6b74\u306e\u30b3\u30e1\u30f3\u30c8\u3092\u8868\u793a" // 187 jb_cvsShowLog_title
        , "l" // 188 jb_cvsShowLog_title_MNEMONIC
        , "\u30EF\u30FC\u30AF\u30B9\u30DA\u30FC\u30B9\u306E\u5909\u66F4" // 189 jb_cvsshowlog_TRACE_SEARCHING_WORKSPACE
        , "C" // 190 jb_cvsshowlog_COMMAND
    };// end locale specific strings
    // The assignment runs only after the whole literal is built, so the inherited field never
    // refers to a partial table. It stores a reference to this same array object rather than a
    // copy. Inserting or dropping one element shifts every later index by one. For example,
    // removing index 3 would make position 4 hold the text now commented as 5, and the last
    // commented index would become 189.
    strings = strings_ja;

  }
}
