/*
 * Builds the IDE's shared icon constants. Nearly all are cut from one strip image of 16-pixel
 * cells and picked by cell index, plus a separate dot-dot-dot image with a grayed copy. Everything
 * happens during static initialization, which Java runs in textual order: first the class object
 * used to locate images, then the images, then the two factories, then the icon assignments.
 * Several constants load no picture of their own but point at another constant's object, so they
 * compare equal with ==. Moving a declaration or block above something it reads either fails to
 * compile or leaves a null.
 */
package com.borland.primetime.ide;

import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Icons.IconFactory;
import com.borland.primetime.util.Images;

import java.awt.Image;

import javax.swing.Icon;

/**
 * This class provides access to icons used by the IDE.
 *
 */
public class BrowserIcons {

  /**
   * Each constant here is a blank final, so Java requires exactly one assignment to it in the
   * static blocks below. A new icon therefore needs both a declaration and an assignment, or the
   * class will not compile. Icons are created once when the class loads and are shared by every
   * caller.
   */
  public static final Icon ICON_PROJECTCLOSE;
  public static final Icon ICON_CUT;
  public static final Icon ICON_COPY;
  public static final Icon ICON_PASTE;
  public static final Icon ICON_UNDO;
  public static final Icon ICON_REDO;
  public static final Icon ICON_DELETE;
  public static final Icon ICON_GALLERY;
  public static final Icon ICON_OPEN;
  public static final Icon ICON_SAVE;
  public static final Icon ICON_SEARCHRESULTS;
  public static final Icon ICON_PRINT;
  public static final Icon ICON_SAVEALL;
  public static final Icon ICON_PROJECTADD;
  public static final Icon ICON_PROJECTREMOVE;
  public static final Icon ICON_PROGRAMRUN;
  public static final Icon ICON_PROGRAMPAUSE;
  public static final Icon ICON_STEPINTO;
  public static final Icon ICON_STEPOVER;
  public static final Icon ICON_STEPOUT;
  public static final Icon ICON_ADDBREAK;
  public static final Icon ICON_ADDWATCH;
  public static final Icon ICON_REBUILD;
  public static final Icon ICON_ARRAY;
  public static final Icon ICON_OPTIONS;
  public static final Icon ICON_JBPROJECT;
  public static final Icon ICON_ATBREAKPOINT;
  public static final Icon ICON_SHOWEXECPOINT;
  public static final Icon ICON_THREAD;
  public static final Icon ICON_WATCH;
  public static final Icon ICON_FIND;
  public static final Icon ICON_MAKE;
  public static final Icon ICON_CASCADE;
  public static final Icon ICON_TILEVERTICAL;
  public static final Icon ICON_TILE;
  public static final Icon ICON_GOHOME;
  public static final Icon ICON_GOBACK;
  public static final Icon ICON_GOFORWARD;
  public static final Icon ICON_REFRESH;
  public static final Icon ICON_REPLACE;
  public static final Icon ICON_SEARCHSOURCEPATH;
  public static final Icon ICON_BROWSESYMBOL;
  public static final Icon ICON_RUN;
  public static final Icon ICON_DEBUG;
  public static final Icon ICON_INSPECT;
  public static final Icon ICON_ADDBREAKPOINT;
  public static final Icon ICON_FINDAGAIN;
  public static final Icon ICON_CLOSE;
  public static final Icon ICON_NEWBROWSER;
  public static final Icon ICON_VIEWBREAKPOINTS;
  public static final Icon ICON_VIEWLOADEDCLASSES;
  public static final Icon ICON_DATAWATCH;
  public static final Icon ICON_PROJECTDEFAULTS;
  public static final Icon ICON_HELPBORLANDONLINE;
  public static final Icon ICON_NEWFOLDER;
  public static final Icon ICON_CUSTOMTOOLS;
  public static final Icon ICON_OBJECTS;
  public static final Icon ICON_CHECKED;
  public static final Icon ICON_CHECKED_DISABLED;
  public static final Icon ICON_PROGRAMSTOP;
  public static final Icon ICON_DISK;
  public static final Icon ICON_ZIPFOLDER;
  public static final Icon ICON_NULL;
  public static final Icon ICON_THREADGROUP;
  public static final Icon ICON_PRIMITIVE;
  public static final Icon ICON_SMARTSTEP_ON;
  public static final Icon ICON_CONSOLE;
  public static final Icon ICON_CONSOLEOUT;
  public static final Icon ICON_CONSOLEERR;
  public static final Icon ICON_PACKAGE;
  public static final Icon ICON_FILETEXT;
  public static final Icon ICON_FILEBINARY;
  public static final Icon ICON_FOLDER;
  public static final Icon ICON_PROJECT;
  public static final Icon ICON_FILEJAVA;
  public static final Icon ICON_FILEIMAGE;
  public static final Icon ICON_PACKAGEIMPORT;
  public static final Icon ICON_PACKAGESOURCE;
  public static final Icon ICON_PACKAGESOURCE_DISABLED;
  public static final Icon ICON_THREADSUSPENDED;
  public static final Icon ICON_THREADBLOCKED;
  public static final Icon ICON_THREADDEAD;
  public static final Icon ICON_MONITORLOCK;
  public static final Icon ICON_MONITORDEADLOCK;
  public static final Icon ICON_ERROR;
  public static final Icon ICON_WARNING;
  public static final Icon ICON_THREADBREAK;
  public static final Icon ICON_BREAKPOINT;
  public static final Icon ICON_BREAKPOINTVERIFIED;
  public static final Icon ICON_BREAKPOINTINVALID;
  public static final Icon ICON_BREAKPOINTDISABLED;
  public static final Icon ICON_FILEHTML;
  public static final Icon ICON_FILEIDL;
  public static final Icon ICON_DEPLOYMENT_WIZARD;
  public static final Icon ICON_JSP_WIZARD;
  public static final Icon ICON_INDENT_OPTIONS;
  public static final Icon ICON_INTERFACE_WIZARD;
  public static final Icon ICON_CORBA_SERVER_APP;
  public static final Icon ICON_ORB_CONNECT;
  public static final Icon ICON_OVERRIDE_WIZARD;
  public static final Icon ICON_STRING_WIZARD;
  public static final Icon ICON_SMART_KEY;
  public static final Icon ICON_TAB_OPTIONS;
  public static final Icon ICON_CORBA_SERVER_INT;
  public static final Icon ICON_USE_DATAMODULE;
  public static final Icon ICON_SMARTSTEP_OFF;
  public static final Icon ICON_NOTRACING_CLASSPATTERN_DISABLED;
  public static final Icon ICON_NOTRACING;
  public static final Icon ICON_NOTRACING_CLASSPATTERN;
  public static final Icon ICON_ADD_NOTRACING;
  public static final Icon ICON_REMOVE_NOTRACING;
  public static final Icon ICON_REOPEN;
  // JavaIDL icons
  public static final Icon ICON_IDL_MODULE;
  public static final Icon ICON_IDL_VALUE;
  public static final Icon ICON_IDL_SUPERVALUE;
  public static final Icon ICON_IDL_VALID_VALUE;
  public static final Icon ICON_IDL_ALIAS;
  public static final Icon ICON_IDL_CONSTANT;
  public static final Icon ICON_IDL_ENUM;
  public static final Icon ICON_IDL_EXCEPTION;
  public static final Icon ICON_IDL_STRUCT;
  public static final Icon ICON_IDL_SUPERSTRUCT;
  public static final Icon ICON_IDL_UNION;
  public static final Icon ICON_IDL_ATTRIBUTE;
  public static final Icon ICON_IDL_OPERATION;
  public static final Icon ICON_IDL_INITIALIZER;
  public static final Icon ICON_IDL_MEMBER;
  public static final Icon ICON_IDL_INCLUDE;
  public static final Icon ICON_INTERFACE;

  public static final Icon ICON_SHOWFRAME;
  public static final Icon ICON_REMOVE_ALL_BREAKPOINTS;
  public static final Icon ICON_DISABLE_ALL_BREAKPOINTS;
  public static final Icon ICON_ENABLE_ALL_BREAKPOINTS;
  public static final Icon ICON_EXPRESSION_ERROR;
  public static final Icon ICON_INVALID_ERROR;
  public static final Icon ICON_BREAKPOINT_DISABLED_FOR_PROCESS;
  public static final Icon ICON_FIELD_BREAKPOINT;
  public static final Icon ICON_ARRAY_BOUNDARY_UP;
  public static final Icon ICON_ARRAY_BOUNDARY_DOWN;

  public static final Icon ICON_CLASS;
  public static final Icon ICON_UNPREPAREDCLASS;
  public static final Icon ICON_UNPREPAREDINTERFACE;
  public static final Icon ICON_PROGRAMRESUME;
  public static final Icon ICON_THREADBREAKBLOCKED;
  public static final Icon ICON_THREADBREAKUSERSUSPENDED;
  public static final Icon ICON_THREADUSERSUSPENDED;

  public static final Icon ICON_WEB_RUN;
  public static final Icon ICON_WEB_DEBUG;

  public static final Icon ICON_DB_DATA_SOURCE;

  public static final Icon ICON_DB_PUMP_COMP;
  public static final Icon ICON_DB_SYNC_COMP;

  public static final Icon ICON_EJB_HIDE_MESSAGE;
  public static final Icon ICON_EJB_REVEAL_MESSAGE;
  public static final Icon ICON_EJB_HOME;
  public static final Icon ICON_EJB_REMOTE;
  public static final Icon ICON_EJB_BEAN;
  public static final Icon ICON_EJB_BEANBASE;
  public static final Icon ICON_DB_CONNECTION_POOL;
  public static final Icon ICON_DB_CONNECTION_FACTORY;

  public static final Icon ICON_DIFF_PREV_DIFF;
  public static final Icon ICON_DIFF_NEXT_DIFF;
  public static final Icon ICON_DIFF_ADD;
  public static final Icon ICON_DIFF_DEL;
  public static final Icon ICON_DIFF_SEL_ADD;
  public static final Icon ICON_DIFF_SEL_DEL;

  // cvs icons
  public static final Icon ICON_CVS_PROJ_UPDATE;
  public static final Icon ICON_CVS_PROJ_CHECKIN;
  public static final Icon ICON_CVS_MODULE_CREATE;
  public static final Icon ICON_CVS_PROJ_CHECKOUT;
  public static final Icon ICON_CVS_FILE_ADD;
  public static final Icon ICON_CVS_FILE_STATUS;
  public static final Icon ICON_CVS_FILE_UPDATE;
  public static final Icon ICON_CVS_FILE_REMOVE;
  public static final Icon ICON_CVS_FILE_CHECKIN;

  /**
   * Library and path icons; the three path constants that follow take no cells and are filled in
   * by aliasing at the very end of the static block.
   */
  public static final Icon ICON_LIB_NONJDK;
  public static final Icon ICON_LIB_JDK;
  public static final Icon ICON_LIB_FOLDER_OPEN;
  public static final Icon ICON_LIB_FOLDER_CLOSED;
  // the library path kinds (class, source and doc paths) reuse the folder pictures
  public static final Icon ICON_FOLDER_CLASSPATH;
  public static final Icon ICON_SOURCEPATH;
  public static final Icon ICON_FOLDER_DOCPATH;
  public static final Icon ICON_EJB_PROJ_VIEW;


  public static final Icon ICON_DIFF_JUMP_IN;
  public static final Icon ICON_DIFF_JUMP_OUT;
  public static final Icon ICON_DIFF_LOCAL_CHANGES;
  public static final Icon ICON_DIFF_REMOTE_CHANGES;
  public static final Icon ICON_DIFF_COMBO_CHANGES;
  public static final Icon ICON_DIFF_ADD_FILES;
  public static final Icon ICON_DIFF_REMOVE_FILES;
  public static final Icon ICON_DIFF_CONFLICT;
  public static final Icon ICON_DIFF_RETRIEVE;
  public static final Icon ICON_UNKNOWN;
  public static final Icon ICON_OPEN_PROJECT;
  public static final Icon ICON_OPEN_FILE;
  public static final Icon ICON_CLOSE_PROJECT;
  public static final Icon ICON_CLOSE_FILE;
  public static final Icon ICON_JDATASTORE_SERVER;
  public static final Icon ICON_JDATASTORE_EXPLORER;
  public static final Icon ICON_JDBC_EXPLORER;
  public static final Icon ICON_TIPOFTHEDAY;
  public static final Icon ICON_FILESOUND;


  /**
   * Class object handed to Images.getImage along with each relative image path. It must be set
   * before the image fields below are initialized, which the textual order here guarantees.
   */
  static Class browserIconsClass;
  static {
    // Calling Class.forName on the class's own name during its own initialization returns the
    // class object already being initialized in this thread rather than starting initialization
    // again.
    browserIconsClass = loadClass("com.borland.primetime.ide.BrowserIcons");
  }
  /**
   * Wraps the checked ClassNotFoundException in NoClassDefFoundError, an unchecked Error, because
   * a static initializer may not throw checked exceptions. A failure here aborts loading of this
   * class, and later uses of the class fail as well.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      // Only the message is carried over; the ClassNotFoundException is not attached as a cause.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  /**
   * Field initializers and static blocks share one textual order, so this read of
   * browserIconsClass sees the value set just above. This image is the source for the three
   * dot-dot-dot fields that follow.
   */
  public static final Image IMAGE_DOTDOTDOT = Images.getImage
      (browserIconsClass, "image/dotdotdot.gif");

  /**
   * Assigned in the next block, which runs after IMAGE_DOTDOTDOT is loaded, since both the plain
   * icon and the grayed image are derived from it.
   */
  public static final Icon ICON_DOTDOTDOT;
  public static final Icon ICON_DISABLED_DOTDOTDOT;
  public static final Image IMAGE_DISABLED_DOTDOTDOT;

  static {
    ICON_DOTDOTDOT = Icons.getIcon(IMAGE_DOTDOTDOT);
    // The grayed image is derived once from the loaded image and then wrapped as an icon, so the
    // disabled icon shows the same picture as the enabled one.
    IMAGE_DISABLED_DOTDOTDOT = Images.getDisabledImage(IMAGE_DOTDOTDOT);
    ICON_DISABLED_DOTDOTDOT = Icons.getIcon(IMAGE_DISABLED_DOTDOTDOT);
  }

  /**
   * Strip image holding every numbered cell read below; the grayed strip and both factories depend
   * on it, so it must come first.
   */
  public static final Image IMAGE_ACTIONS = Images.getImage
      (browserIconsClass, "image/actions16.gif");
  static { IMAGE_ACTIONS_DISABLED = Images.getDisabledImage(IMAGE_ACTIONS); }
  public static final Image IMAGE_ACTIONS_DISABLED;
  /**
   * Empty icon of the same 16 by 16 size as the strip cells.
   */
  public static final Icon ICON_BLANK = Icons.getBlankIcon(16, 16);
  /**
   * Cuts icons out of IMAGE_ACTIONS by cell index at a cell size of 16; it is private, so callers
   * see only the named constants.
   */
  private static final IconFactory iconFactory;
  /**
   * Same cutting over the grayed strip. Only cells 112 and 132 are read through it, so only
   * ICON_CHECKED_DISABLED and ICON_PACKAGESOURCE_DISABLED have grayed twins.
   */
  private static final IconFactory disabledIconFactory;

  static {
    // Both factories are built before any icon is taken and after both strip images exist. Moving
    // these lines below the getIcon calls would not compile, because iconFactory is a blank final
    // read there.
    iconFactory = Icons.getIconFactory(IMAGE_ACTIONS, 16);
    disabledIconFactory = Icons.getIconFactory(IMAGE_ACTIONS_DISABLED, 16);
    // Indexes are cell positions in the strip image, not running counts. Cells 10 to 13, 16, 17
    // and 20 to 23, among others, are never read in this class, so a new icon must use the index
    // of its actual cell rather than the next free number.
    ICON_CUT = iconFactory.getIcon(0);
    ICON_COPY = iconFactory.getIcon(1);
    ICON_PASTE = iconFactory.getIcon(2);
    ICON_UNDO = iconFactory.getIcon(3);
    ICON_REDO = iconFactory.getIcon(4);
    ICON_DELETE = iconFactory.getIcon(5);
    // ICON_PROJECTCLOSE takes no cell of its own and shares the ICON_DELETE object, so the two
    // compare equal with ==. This assignment must stay after ICON_DELETE's, since reading a blank
    // final before its assignment does not compile.
    ICON_PROJECTCLOSE = ICON_DELETE;
    ICON_GALLERY = iconFactory.getIcon(6);
    ICON_OPEN = iconFactory.getIcon(7);
    ICON_SAVE = iconFactory.getIcon(8);
    ICON_SEARCHRESULTS = iconFactory.getIcon(9);
    ICON_PRINT = iconFactory.getIcon(14);
    ICON_SAVEALL = iconFactory.getIcon(15);
    ICON_PROJECTADD = iconFactory.getIcon(18);
    ICON_PROJECTREMOVE = iconFactory.getIcon(19);
    ICON_PROGRAMRUN = iconFactory.getIcon(24);
    ICON_PROGRAMPAUSE = iconFactory.getIcon(25);
    ICON_STEPINTO = iconFactory.getIcon(26);
    ICON_STEPOVER = iconFactory.getIcon(27);
    // Step-out is taken from cell 123, out of numeric order between cells 27 and 28; index order
    // and assignment order are unrelated.
    ICON_STEPOUT = iconFactory.getIcon(123);
    ICON_ADDBREAK = iconFactory.getIcon(28);
    ICON_ADDWATCH = iconFactory.getIcon(29);
    ICON_REBUILD = iconFactory.getIcon(32);
    ICON_ARRAY = iconFactory.getIcon(35);
    ICON_OPTIONS = iconFactory.getIcon(36);
    ICON_JBPROJECT = iconFactory.getIcon(46);
    ICON_SHOWEXECPOINT = iconFactory.getIcon(59);
    ICON_ATBREAKPOINT = iconFactory.getIcon(65);
    ICON_THREAD = iconFactory.getIcon(71);
    ICON_WATCH = iconFactory.getIcon(72);
    ICON_FIND = iconFactory.getIcon(75);
    ICON_MAKE = iconFactory.getIcon(78);
    ICON_CASCADE = iconFactory.getIcon(79);
    ICON_TILEVERTICAL = iconFactory.getIcon(80);
    ICON_TILE = iconFactory.getIcon(81);
    ICON_GOHOME = iconFactory.getIcon(82);
    ICON_GOBACK = iconFactory.getIcon(83);
    ICON_GOFORWARD = iconFactory.getIcon(84);
    ICON_REFRESH = iconFactory.getIcon(85);
    ICON_REPLACE = iconFactory.getIcon(87);
    ICON_SEARCHSOURCEPATH = iconFactory.getIcon(88);
    ICON_BROWSESYMBOL = iconFactory.getIcon(90);
    ICON_RUN = iconFactory.getIcon(93);
    ICON_DEBUG = iconFactory.getIcon(94);
    ICON_INSPECT = iconFactory.getIcon(95);
    ICON_ADDBREAKPOINT = iconFactory.getIcon(96);
    ICON_FINDAGAIN = iconFactory.getIcon(98);
    ICON_CLOSE = iconFactory.getIcon(99);
    ICON_NEWBROWSER = iconFactory.getIcon(102);
    ICON_VIEWBREAKPOINTS = iconFactory.getIcon(103);
    ICON_VIEWLOADEDCLASSES = iconFactory.getIcon(104);
    ICON_DATAWATCH = iconFactory.getIcon(105);
    ICON_PROJECTDEFAULTS = iconFactory.getIcon(106);
    ICON_HELPBORLANDONLINE = iconFactory.getIcon(107);
    ICON_NEWFOLDER = iconFactory.getIcon(108);
    ICON_CUSTOMTOOLS = iconFactory.getIcon(109);
    ICON_OBJECTS = iconFactory.getIcon(111);
    ICON_CHECKED = iconFactory.getIcon(112);
    // Same cell 112 as ICON_CHECKED, taken from the grayed strip, so the enabled and disabled
    // pictures line up cell for cell.
    ICON_CHECKED_DISABLED = disabledIconFactory.getIcon(112);
    ICON_PROGRAMSTOP = iconFactory.getIcon(113);
    ICON_DISK = iconFactory.getIcon(114);
    ICON_ZIPFOLDER = iconFactory.getIcon(115);
    ICON_NULL = iconFactory.getIcon(116);
    ICON_THREADGROUP = iconFactory.getIcon(117);
    ICON_PRIMITIVE = iconFactory.getIcon(118);
    ICON_SMARTSTEP_ON = iconFactory.getIcon(119);
    ICON_CONSOLE = iconFactory.getIcon(120);
    ICON_CONSOLEOUT = iconFactory.getIcon(121);
    ICON_CONSOLEERR = iconFactory.getIcon(122);
    ICON_PACKAGE = iconFactory.getIcon(124);
    ICON_FILETEXT = iconFactory.getIcon(125);
    ICON_FILEBINARY = iconFactory.getIcon(126);
    ICON_FOLDER = iconFactory.getIcon(127);
    ICON_PROJECT = iconFactory.getIcon(128);
    ICON_FILEJAVA = iconFactory.getIcon(129);
    ICON_FILEIMAGE = iconFactory.getIcon(130);
    ICON_PACKAGEIMPORT = iconFactory.getIcon(131);
    ICON_PACKAGESOURCE = iconFactory.getIcon(132);
    // Grayed twin of cell 132, the same picture as ICON_PACKAGESOURCE.
    ICON_PACKAGESOURCE_DISABLED = disabledIconFactory.getIcon(132);
    ICON_THREADSUSPENDED = iconFactory.getIcon(134);
    ICON_THREADBLOCKED = iconFactory.getIcon(135);
    ICON_THREADDEAD = iconFactory.getIcon(136);
    ICON_MONITORLOCK = iconFactory.getIcon(137);
    ICON_MONITORDEADLOCK = iconFactory.getIcon(138);
    ICON_ERROR = iconFactory.getIcon(139);
    ICON_WARNING = iconFactory.getIcon(140);
    ICON_THREADBREAK = iconFactory.getIcon(141);
    ICON_BREAKPOINT = iconFactory.getIcon(142);
    ICON_BREAKPOINTVERIFIED = iconFactory.getIcon(143);
    ICON_BREAKPOINTINVALID = iconFactory.getIcon(144);
    ICON_BREAKPOINTDISABLED = iconFactory.getIcon(145);
    ICON_FILEHTML = iconFactory.getIcon(146);
    ICON_FILEIDL = iconFactory.getIcon(147);
    ICON_DEPLOYMENT_WIZARD = iconFactory.getIcon(148);
    ICON_JSP_WIZARD = iconFactory.getIcon(149);
    ICON_INDENT_OPTIONS = iconFactory.getIcon(150);
    ICON_INTERFACE_WIZARD = iconFactory.getIcon(151);
    ICON_CORBA_SERVER_APP = iconFactory.getIcon(152);
    ICON_ORB_CONNECT = iconFactory.getIcon(153);
    ICON_OVERRIDE_WIZARD = iconFactory.getIcon(154);
    ICON_STRING_WIZARD = iconFactory.getIcon(155);
    ICON_SMART_KEY = iconFactory.getIcon(156);
    ICON_TAB_OPTIONS = iconFactory.getIcon(157);
    ICON_CORBA_SERVER_INT = iconFactory.getIcon(158);
    ICON_USE_DATAMODULE = iconFactory.getIcon(159);
    ICON_SMARTSTEP_OFF = iconFactory.getIcon(160);
    // Taken from the normal factory at its own cell 161 rather than as a grayed copy of cell 162.
    ICON_NOTRACING_CLASSPATTERN_DISABLED = iconFactory.getIcon(161);
    ICON_NOTRACING = iconFactory.getIcon(162);
    // Shares the ICON_NOTRACING object from cell 162 instead of reading a cell.
    ICON_NOTRACING_CLASSPATTERN = ICON_NOTRACING;
    ICON_ADD_NOTRACING = iconFactory.getIcon(163);
    ICON_REMOVE_NOTRACING = iconFactory.getIcon(164);
    ICON_REOPEN = iconFactory.getIcon(165);
        // --- begin JavaIDL icons
    ICON_IDL_MODULE = iconFactory.getIcon(166);
    ICON_IDL_VALUE = iconFactory.getIcon(167);
    ICON_IDL_SUPERVALUE = iconFactory.getIcon(168);
    ICON_IDL_VALID_VALUE = iconFactory.getIcon(169);
    ICON_IDL_ALIAS = iconFactory.getIcon(170);
    ICON_IDL_CONSTANT = iconFactory.getIcon(171);
    ICON_IDL_ENUM = iconFactory.getIcon(172);
    ICON_IDL_EXCEPTION = iconFactory.getIcon(173);
    ICON_IDL_STRUCT = iconFactory.getIcon(174);
    ICON_IDL_SUPERSTRUCT = iconFactory.getIcon(175);
    ICON_IDL_UNION = iconFactory.getIcon(176);
    ICON_IDL_ATTRIBUTE = iconFactory.getIcon(177);
    ICON_IDL_OPERATION = iconFactory.getIcon(178);
    ICON_IDL_INITIALIZER = iconFactory.getIcon(179);
    ICON_IDL_MEMBER = iconFactory.getIcon(180);
    ICON_IDL_INCLUDE = iconFactory.getIcon(181);
    ICON_INTERFACE = iconFactory.getIcon(182);
        // --- end JavaIDL icons
    ICON_SHOWFRAME = iconFactory.getIcon(183);
    ICON_REMOVE_ALL_BREAKPOINTS = iconFactory.getIcon(184);
    ICON_DISABLE_ALL_BREAKPOINTS = iconFactory.getIcon(185);
    ICON_ENABLE_ALL_BREAKPOINTS = iconFactory.getIcon(186);
    ICON_EXPRESSION_ERROR = iconFactory.getIcon(187);
    ICON_INVALID_ERROR = iconFactory.getIcon(188);
    ICON_BREAKPOINT_DISABLED_FOR_PROCESS = iconFactory.getIcon(189);
    ICON_FIELD_BREAKPOINT = iconFactory.getIcon(190);
    ICON_ARRAY_BOUNDARY_UP = iconFactory.getIcon(191);
    ICON_ARRAY_BOUNDARY_DOWN = iconFactory.getIcon(192);

    // ICON_CLASS reuses the ICON_OBJECTS object from cell 111 rather than a cell of its own, so
    // the two show the same picture and compare equal with ==.
    ICON_CLASS = ICON_OBJECTS;
    ICON_UNPREPAREDCLASS = iconFactory.getIcon(193);
    ICON_UNPREPAREDINTERFACE= iconFactory.getIcon(194);
    ICON_PROGRAMRESUME = iconFactory.getIcon(195);
    ICON_THREADBREAKBLOCKED = iconFactory.getIcon(196);
    ICON_THREADBREAKUSERSUSPENDED = iconFactory.getIcon(197);
    ICON_THREADUSERSUSPENDED = iconFactory.getIcon(198);

    ICON_WEB_RUN = iconFactory.getIcon(199);
    ICON_WEB_DEBUG = iconFactory.getIcon(200);

    ICON_DB_DATA_SOURCE = iconFactory.getIcon(201);

    ICON_DB_PUMP_COMP = iconFactory.getIcon(202);
    ICON_DB_SYNC_COMP = iconFactory.getIcon(203);

    ICON_EJB_HIDE_MESSAGE = iconFactory.getIcon(204);
    ICON_EJB_REVEAL_MESSAGE = iconFactory.getIcon(205);
    ICON_EJB_HOME = iconFactory.getIcon(206);
    ICON_EJB_REMOTE = iconFactory.getIcon(207);
    ICON_EJB_BEAN = iconFactory.getIcon(208);
    ICON_EJB_BEANBASE = iconFactory.getIcon(209);
    ICON_DB_CONNECTION_POOL = iconFactory.getIcon(210);
    ICON_DB_CONNECTION_FACTORY = iconFactory.getIcon(211);

    ICON_DIFF_PREV_DIFF = iconFactory.getIcon(212);
    ICON_DIFF_NEXT_DIFF = iconFactory.getIcon(213);
    ICON_DIFF_ADD = iconFactory.getIcon(214);
    ICON_DIFF_DEL = iconFactory.getIcon(215);
    ICON_DIFF_SEL_ADD = iconFactory.getIcon(216);
    ICON_DIFF_SEL_DEL = iconFactory.getIcon(217);

    // cvs icons
    ICON_CVS_PROJ_UPDATE = iconFactory.getIcon(218);
    ICON_CVS_PROJ_CHECKIN = iconFactory.getIcon(219);
    ICON_CVS_MODULE_CREATE = iconFactory.getIcon(220);
    ICON_CVS_PROJ_CHECKOUT = iconFactory.getIcon(221);
    ICON_CVS_FILE_ADD = iconFactory.getIcon(222);
    ICON_CVS_FILE_STATUS = iconFactory.getIcon(223);
    ICON_CVS_FILE_UPDATE = iconFactory.getIcon(224);
    ICON_CVS_FILE_REMOVE = iconFactory.getIcon(225);
    ICON_CVS_FILE_CHECKIN = iconFactory.getIcon(226);

    ICON_LIB_NONJDK = iconFactory.getIcon(227);
    ICON_LIB_JDK = iconFactory.getIcon(228);
    ICON_LIB_FOLDER_OPEN = iconFactory.getIcon(229);
    ICON_LIB_FOLDER_CLOSED = iconFactory.getIcon(230);
    // ICON_EJB_PROJ_VIEW takes cell 231 here, although it is declared among the path constants
    // above.
    ICON_EJB_PROJ_VIEW = iconFactory.getIcon(231);

    ICON_DIFF_JUMP_IN = iconFactory.getIcon(232);
    ICON_DIFF_JUMP_OUT = iconFactory.getIcon(233);
    ICON_DIFF_LOCAL_CHANGES = iconFactory.getIcon(234);
    ICON_DIFF_REMOTE_CHANGES = iconFactory.getIcon(235);
    ICON_DIFF_COMBO_CHANGES = iconFactory.getIcon(236);
    ICON_DIFF_ADD_FILES = iconFactory.getIcon(237);
    ICON_DIFF_REMOVE_FILES = iconFactory.getIcon(238);
    ICON_DIFF_CONFLICT = iconFactory.getIcon(239);
    ICON_DIFF_RETRIEVE = iconFactory.getIcon(240);
    // ICON_UNKNOWN at cell 241 is an ordinary cell; nothing in this class selects it as a
    // fallback.
    ICON_UNKNOWN = iconFactory.getIcon(241);
    ICON_OPEN_PROJECT = iconFactory.getIcon(242);
    ICON_OPEN_FILE = iconFactory.getIcon(243);
    ICON_CLOSE_PROJECT = iconFactory.getIcon(244);
    ICON_CLOSE_FILE = iconFactory.getIcon(245);
    ICON_JDATASTORE_SERVER = iconFactory.getIcon(246);
    ICON_JDATASTORE_EXPLORER = iconFactory.getIcon(247);
    ICON_JDBC_EXPLORER = iconFactory.getIcon(248);
    ICON_TIPOFTHEDAY = iconFactory.getIcon(249);
    // Cell 250 is the highest index read, and indexes start at 0, so the strip must hold at least
    // 251 cells.
    ICON_FILESOUND = iconFactory.getIcon(250);
    // These three aliases come last so that their sources, cells 230, 88 and 127, are already
    // assigned. ICON_SOURCEPATH points at ICON_SEARCHSOURCEPATH rather than at a folder picture.
    ICON_FOLDER_CLASSPATH = ICON_LIB_FOLDER_CLOSED;
    ICON_SOURCEPATH = ICON_SEARCHSOURCEPATH;
    ICON_FOLDER_DOCPATH = ICON_FOLDER;
  }
}
