package com.borland.jbuilder.wizard.datamodeler;

import com.borland.primetime.properties.GlobalBooleanProperty;

/**
 * The data modeler's saved settings. The Options dialog edits them under the ...Option names:
 * asking for a new query (first radio), saving user and password (mnemonic box), using
 * transactions (optional box, shown only where they are allowed), double-byte names (third box),
 * creating entity classes (parent box) and placing them in a subfolder (nested box, which needs
 * the parent).
 */
class Preferences {
  /**
   * Each setting is identified by this category and its key; the last constructor argument is its
   * default.
   */
  static final String CATEGORY = "datamodeler";

  static final GlobalBooleanProperty CREATE_ENTITIES = new GlobalBooleanProperty(CATEGORY, "createEntities", false);
  static final GlobalBooleanProperty ENTITIES_IN_SUBFOLDER = new GlobalBooleanProperty(CATEGORY, "entitiesInSubfolder", false);
  static final GlobalBooleanProperty SAVE_USER_AND_PASSWORD = new GlobalBooleanProperty(CATEGORY, "saveUserAndPassword", false);
  static final GlobalBooleanProperty USE_DBCS = new GlobalBooleanProperty(CATEGORY, "useDBCS", false);
  /**
   * The only setting that defaults to true.
   */
  static final GlobalBooleanProperty promptForNewQuery = new GlobalBooleanProperty(CATEGORY, "promptForNewQuery", true);
  static final GlobalBooleanProperty useITS = new GlobalBooleanProperty(CATEGORY, "useITS", false);

  /**
   * These aliases are the same objects as the settings above, so both names read and write one
   * value.
   */
  static final GlobalBooleanProperty firstRadioOption = promptForNewQuery;
  static final GlobalBooleanProperty mnemonicOption = SAVE_USER_AND_PASSWORD;
  static final GlobalBooleanProperty optionalOption = useITS;
  static final GlobalBooleanProperty thirdOption = USE_DBCS;
  static final GlobalBooleanProperty parentOption = CREATE_ENTITIES;
  static final GlobalBooleanProperty nestedOption = ENTITIES_IN_SUBFOLDER;
}
