package com.borland.jbuilder.wizard.dbtools;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * DatabaseTools resource strings.
 */
public class ResTable_ja
    extends StringArrayResourceBundle {
  public ResTable_ja() {
    // Must keep the same index order and count as the default table, because callers look strings
    // up by number. Mnemonic entries stay as single Latin letters, matching the "(D)"-style hints
    // in the menu texts.
    String[] array = {"追加...",                                                                                                   // 0 - Add button
                      "キャンセル",                                                                                              // 1 - Action button text
                      "JDataStore エクスプローラ(D)",                                                                          // 2 - Menu item text
                      "D",                                                                                                         // 3 - Menu item mnemonic
                      "JDataStore の閲覧",                                                                                      // 4 - Menu item tooltip
                      "JDataStore サーバー(S)",                                                                                // 5 - Menu item text
                      "S",                                                                                                         // 6 - Menu item mnemonic
                      "リモート JDBC ドライバの DataStore サーバー",                                                             // 7 - Menu item tooltip
                      "データベースドライバ",                                                                                    // 8 - Pane name
                      "新たに設定ファイルを作成することで、JBuilder 本体のクラスパスを変更することができます。  ",              // 9 - Driver instructions
                      "本体のクラスパスにクラスが追加されれば、 ",                                                               // 10 - Driver instructions
                      "JDBC エクスプローラなどのツールがそれらのクラスにアクセスすることができます。",                           // 11 - Driver instructions
                      "ヘルプ",                                                                                                  // 12 - Help button text
                      "JDBC エクスプローラ(J)",                                                                               // 13 - Menu item text
                      "J",                                                                                                         // 14 - Menu item mnemonic
                      "JDBC を使用するデータベースの表示",                                                                       // 15 - Menu item tooltip
                      "JDBC モニタ(M)",                                                                                         // 16 - Menu item text
                      "M",                                                                                                         // 17 - Menu item mnemonic
                      "JDBC の呼び出しを監視",                                                                                   // 18 - Menu item tooltip
                      "ログサイズ:",                                                                                              // 19 - Label
                      "ログサイズ(L)...",                                                                                        // 20 - Log size action text
                      "l",                                                                                                         // 21 - Log size action mnemonic
                      "OK",                                                                                                         // 22 - OK button text
                      "削除",                                                                                                    // 23 - Remove button text
                      "最大ログサイズの設定",                                                                                    // 24 - Dialog title

    };
    strings = array;
  }
}
