package com.borland.dx.sql.dataset.cons;

import com.borland.jb.util.StringArrayResourceBundle;

/**
 * Japanese texts for this package, held by position in one array.
 */
public class ResTable_ja extends  StringArrayResourceBundle {
    public ResTable_ja() { 
    // Size 19 covers indices 0 to 18; every index is assigned below, and any slot left unassigned
    // would stay null.
    String astring[] = new String[19];
    astring[0] = "JDBC 接続情報";
    astring[1] = "トランザクション排他レベル";
    astring[2] = "メタデータの取得にスキーマ名を使用";
    astring[3] = "tablename のプリフィックス項目名";
    astring[4] = "CHAR 項目をスペースで埋める";
    astring[5] = "JDBC ステートメントの再利用";
    astring[6] = "saveChanges でトランザクションを使用";
    astring[7] = "SQL 識別子の大文字／小文字の区別";
    astring[8] = "SQL のクォートされた識別子の大文字／小文字の区別";
    astring[9] = "ネームサービスに登録されている DataSource 名";
    astring[10] = "リゾルブするデータベース";
    astring[11] = "更新モード";
    astring[12] = "resolver クエリーがタイムアウトとなる待機秒数";
    astring[13] = "データの蓄積";
    astring[14] = "クエリーディスクリプタ";
    astring[15] = "プロシージャデスクリプタ";
    astring[16] = "新規データを挿入するプロシージャ";
    astring[17] = "既存のデータを更新するプロシージャ";
    astring[18] = "データを削除するプロシージャ";
    strings = astring;
  }
}
