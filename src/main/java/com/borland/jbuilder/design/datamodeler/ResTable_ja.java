/*
 * Japanese table holding the same three entries in the same order as ResTable, so every index
 * still fits.
 */
package com.borland.jbuilder.design.datamodeler;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle {

    public ResTable_ja() {
        strings = new String[] { "コンテキストメニューからデータモデラを起動(E)", "e", "データモデラ" };
    }
}
