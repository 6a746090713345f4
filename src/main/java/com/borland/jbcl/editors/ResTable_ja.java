package com.borland.jbcl.editors;

import com.borland.jb.util.StringArrayResourceBundle;

/**
 * Japanese texts for the jbcl editors, keyed by array position like the other ResTable classes.
 */
public class ResTable_ja extends  StringArrayResourceBundle {
    /**
     * Private compile-time constants that only name the texts; the array below decides where each
     * lands, and a constant not listed there is never served by this bundle.
     */
    private static final String sDefault = "デフォルト";
    private static final String sFalse = "False";
    private static final String sTrue = "True";
    private static final String sNone = "None";
    /**
     * The four JDBC transaction isolation levels, in rising order of strictness.
     */
    private static final String sReadUncommitted = "Read uncommitted";
    private static final String sReadCommitted = "Read committed";
    private static final String sRepeatableRead = "Repeatable read";
    private static final String sSerializable = "Serializable";
    private static final String sUnknown = "Unknown";
    private static final String sInterbase = "Interbase";
    private static final String sOracle = "Oracle";
    /**
     * The angle brackets are part of the displayed text.
     */
    private static final String sDefaultValue = "<default>";
    private static final String sNotCalculated = "not calculated";
    private static final String sCalculated = "calculated";
    private static final String sAggregated = "aggregated";
    private static final String sLookup = "lookup";
    private static final String sAscii = "Ascii";
    private static final String sEncoded = "Encoded";
      /**
       * Each alignment pairs a horizontal part with a vertical part; these sixteen fill the
       * Res_JPanel slots in the same order: left, center, right, then horizontal stretch.
       */
      private static final String sLT = "Left+Top";
      private static final String sLM = "Left+Middle";
      private static final String sLB = "Left+Bottom";
      private static final String sLVS = "Left+VStretch";
      private static final String sCT = "Center+Top";
      private static final String sCM = "Center+Middle";
      private static final String sCB = "Center+Bottom";
      private static final String sCVS = "Center+VStretch";
      private static final String sRT = "Right+Top";
      private static final String sRM = "Right+Middle";
      private static final String sRB = "Right+Bottom";
      private static final String sRVS = "Right+VStretch";
      private static final String sHST = "HStretch+Top";
      private static final String sHSM = "HStretch+Middle";
      private static final String sHSB = "HStretch+Bottom";
      private static final String sHSVS = "HStretch+VStretch";
      private static final String sLeft = "Left";
      private static final String sCenter = "Center";
      private static final String sRight = "右";
      private static final String sFlat = "Flat";
      private static final String sRaised = "Raised";
      private static final String sLowered = "Lowered";
      private static final String sTextOnly = "TextOnly";
      private static final String sImageOnly = "ImageOnly";
      private static final String sTextAndImage = "TextAndImage";
      private static final String sHorizontal = "Horizontal";
      private static final String sVertical = "Vertical";
      private static final String sRectangle = "Rectangle";
      private static final String sSquare = "Square";
      private static final String sRoundRect = "RoundRect";
      private static final String sRoundSquare = "RoundSquare";
      private static final String sEllipse = "Ellipse";
      private static final String sCircle = "Circle";
      private static final String sHorzLine = "HorzLine";
      private static final String sVertLine = "VertLine";
      private static final String sPosSlopeLine = "PosSlopeLine";
      private static final String sNegSlopeLine = "NegSlopeLine";
      private static final String sUnassigned = "Unassigned";
    /**
     * These three fill the Res_JQueryDataSet slots; Changed columns is the text served for the
     * AffectedColumns key.
     */
    private static final String sAllColumns = "All columns";
    private static final String sKeyColumnsOnly = "Key columns only";
    private static final String sColumnsAffectedByWhereClause = "Changed columns";

    private static final String sFileName = "ファイル名:";
    private static final String sDirectory = "ディレクトリ:";
    private static final String sDirectoryName = "ディレクトリ名:";
    private static final String sLoad = "読み込み";
    private static final String sSave = "Save";
    private static final String sOK = "OK";

   /**
    * These three fill six button-panel slots, each one used twice.
    */
   private static final String sYes = "Yes";
   private static final String sNo = "いいえ";
   private static final String sCancel = "キャンセル";

    private static final String sOkCancel = "OkCancel";
    private static final String sYesNo = "YesNo";
    private static final String sYesNoCancel = "YesNoCancel";

    private static final String sPlus = "Pluses";
    private static final String sArrows = "Arrows";

    private static final String sUp = "上へ";
    private static final String sDown = "下へ";
    private static final String sAddChild = "子ノードの追加";
    private static final String sDelete = "削除";
    private static final String sClearAll = "クリア";
    private static final String sNewNode = "New Node";
    private static final String sNewChild = "New Child";

    /**
     * Separate constants from sUp to sClearAll even where the text matches, because they fill the
     * second pick-list group of slots and can be worded on their own.
     */
    private static final String sUp2 = "上へ";
    private static final String sDown2 = "下へ";
    private static final String sAdd2 = "追加";
    private static final String sDelete2 = "削除";
    private static final String sClearAll2 = "クリア";

    /**
     * <enter> is literal text shown to the user, not markup.
     */
    private static final String sPropertyEditorMessage = "項目の入力: 項目を分けるには <enter> を使用してください";
    /**
     * {0} marks where an argument is put into the text, so a translation must keep it.
     */
    private static final String sInstructionsForRequestPanel = "項目 {0}";

    private static final String sInsertRow = "行の追加";
    private static final String sDeleteRow = "行の削除";
    private static final String sInsertColumn = "列の追加";
    private static final String sDeleteColumn = "列の削除";
    private static final String sFilePickerLabel = "ファイルの選択";

    private static final String sGridMinDimensions = "グリッドに行と列項目を設定します";

    /**
     * AsNeeded, Always and Never fill the three grid border slots in that order.
     */
    private static final String sBorderVisibility = "AsNeeded";
    private static final String sAlways = "Always";
    private static final String sNever = "Never";

    /**
     * Fills the inherited strings array in one assignment, so the bundle holds the complete table
     * once construction ends.
     */
    public ResTable_ja()
    {
// Entries are positional: each slot's index is what ties it to the key named in its inline
// comment, so adding, dropping or reordering one shifts every entry after it. A single constant
// may fill several slots, as sYes, sNo and sCancel do below.
strings = new String[]
     {
///
/// PROPERTY EDITOR STRINGS
///

                 /*Res_JDataGate_Default*/           sDefault,
                      /*Res_JDataGate_True*/              sTrue,
                     /*Res_JDataGate_False*/             sFalse,
                      /*Res_JDataGate_None*/              sNone,

         /*Res_JDataGate_ReadUncommitted*/       sReadUncommitted,
           /*Res_JDataGate_ReadCommitted*/         sReadCommitted,
          /*Res_JDataGate_RepeatableRead*/        sRepeatableRead,
              /*Res_JDataGate_Serializable*/          sSerializable,


              /*Res_JDataGate_Unknown*/            sUnknown,
                    /*Res_JDataGate_Interbase*/          sInterbase,
                       /*Res_JDataGate_Oracle*/             sOracle,
            /*Res_JDataGate_DefaultValue*/         sDefaultValue,
      /*Res_JDataGate_NotCalculated*/            sNotCalculated,
          /*Res_JDataGate_Calculated*/              sCalculated,
          /*Res_JDataGate_Aggregated*/              sAggregated,
               /*Res_JDataGate_Lookup*/              sLookup,
              /*Res_JDataGate_Ascii*/                sAscii,
            /*Res_JDataGate_Encoded*/              sEncoded,
                 /*Res_JPanel_LT*/                     sLT,
                 /*Res_JPanel_LM*/                     sLM,
                 /*Res_JPanel_LB*/                     sLB,
                /*Res_JPanel_LVS*/                    sLVS,
                 /*Res_JPanel_CT*/                     sCT,
                 /*Res_JPanel_CM*/                     sCM,
                 /*Res_JPanel_CB*/                     sCB,
                /*Res_JPanel_CVS*/                    sCVS,
                 /*Res_JPanel_RT*/                     sRT,
                 /*Res_JPanel_RM*/                     sRM,
                 /*Res_JPanel_RB*/                     sRB,
                /*Res_JPanel_RVS*/                    sRVS,
                /*Res_JPanel_HST*/                    sHST,
                /*Res_JPanel_HSM*/                    sHSM,
                /*Res_JPanel_HSB*/                    sHSB,
               /*Res_JPanel_HSVS*/                   sHSVS,
               /*Res_JLabel_Left*/                   sLeft,
             /*Res_JLabel_Center*/                 sCenter,
              /*Res_JLabel_Right*/                  sRight,
            /*Res_JButton_Style_Flat*/                sFlat,
          /*Res_JButton_Style_Raised*/              sRaised,
         /*Res_JButton_Style_Lowered*/             sLowered,
        /*Res_JButton_Orient_TextOnly*/           sTextOnly,
       /*Res_JButton_Orient_ImageOnly*/          sImageOnly,
     /*Res_JButton_Orient_TextAndImage*/        sTextAndImage,
             /*Res_JBevel_Horizontal*/             sHorizontal,
               /*Res_JBevel_Vertical*/               sVertical,
             /*Res_XYLine_Rectangle*/              sRectangle,
                 /*Res_XYLine_Square*/                 sSquare,
             /*Res_XYLine_RoundRect*/              sRoundRect,
           /*Res_XYLine_RoundSquare*/            sRoundSquare,
               /*Res_XYLine_Ellipse*/                sEllipse,
                 /*Res_XYLine_Circle*/                 sCircle,
               /*Res_XYLine_HorzLine*/               sHorzLine,
               /*Res_XYLine_VertLine*/               sVertLine,
          /*Res_XYLine_PosSlopeLine*/          sPosSlopeLine,
          /*Res_XYLine_NegSlopeLine*/          sNegSlopeLine,
             /*Res_XYPanel_Unassigned*/            sUnassigned,

        /*Res_JQueryDataSet_AllColumns*/          sAllColumns,
  /*Res_JQueryDataSet_KeyColumnsOnly*/            sKeyColumnsOnly,
 /*Res_JQueryDataSet_AffectedColumns*/          sColumnsAffectedByWhereClause,
      /*Res_JLocatorDialog_LookupIn*/            sFileName,
        /*Res_FileChooserPanel_Label*/            sDirectory,
        /*Res_FileChooserPanel_Name*/             sDirectoryName,
          /*Res_FileChooserPanel_Load*/           sLoad,
         /*Res_FileChooserPanel_Save*/            sSave,
        /*Res_FileChooserPanel_Ok*/               sOK,

        /*Res_ButtonPanel_Ok1*/                   sYes,
        /*Res_ButtonPanel_Ok2*/                   sYes,
        /*Res_ButtonPanel_Cancel1*/               sNo,
        /*Res_ButtonPanel_Cancel2*/               sNo,
        /*Res_ButtonPanel_Cancel3*/               sCancel,
        /*Res_ButtonPanel_Cancel4*/               sCancel,

        /*Res_ButtonPanel_OkCancel*/        sOkCancel,
        /*Res_ButtonPanel_YesNo*/           sYesNo,
        /*Res_ButtonPanel_YesNoCancel*/     sYesNoCancel,

        /*Res_XYIcon_PlusSymbols*/          sPlus,
        /*Res_XYIcon_ArrowSymbols*/         sArrows,

        /*Res_PickList_Up*/                   sUp,
        /*Res_PickList_Down*/                 sDown,
        /*Res_PickList_Add*/                  sAddChild,
        /*Res_PickList_Delete*/               sDelete,
        /*Res_PickList_Clear*/                sClearAll,
        /*Res_PickList_New*/                  sNewNode,
        /*Res_PickList_AddChild*/             sNewChild,

        /*Res_PickList_Up2*/                 sUp2,
        /*Res_PickList_Down2*/               sDown2,
        /*Res_PickList_Add2*/                sAdd2,
        /*Res_PickList_Delete2*/             sDelete2,
        /*Res_PickList_Clear2*/              sClearAll2,

        /*Res_RequestDialog_drawStringMessage*/       sPropertyEditorMessage,
        /*Res_RequestPanel_Instructions*/             sInstructionsForRequestPanel,

        /*Res_ColumnsEditor_DefaultInsertRowLabel*/  sInsertRow,
        /*Res_ColumnsEditor_DefaultDeleteRowLabel*/  sDeleteRow,
        /*Res_ColumnsEditor_DefaultInsertColumnLabel*/  sInsertColumn,
        /*Res_ColumnsEditor_DefaultDeleteColumnLabel*/  sDeleteColumn,
        /*Res_Grid_MinDimX-YEditor_Contents*/   sGridMinDimensions,
        /*Res_Grid_BorderVisible*/      sBorderVisibility,
        /*Res_Grid_BorderVisibleAlways*/      sAlways,
        /*Res_Grid_BorderVisibleNever*/      sNever,
        /*Res_FilePickerProperty_Label*/          sFilePickerLabel
     };
}
}
