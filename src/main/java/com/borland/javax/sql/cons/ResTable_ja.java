package com.borland.javax.sql.cons;

import com.borland.jb.util.StringArrayResourceBundle;

public class ResTable_ja extends  StringArrayResourceBundle {
    public ResTable_ja() { 
    // Size 15 covers indices 0 to 14; each text is identified by its position, so the order must
    // not change.
    String astring[] = new String[15];
    astring[0] = "JNDI 登録されたデータソースの説明";
    astring[1] = "JDBC ドライバクラス名";
    astring[2] = "MaxConnections 使用中のスレッドの接続待ちのタイムアウト時間";
    astring[3] = "検査情報の表示に使用される java.io.PrintWriter の実装";
    astring[4] = "JDBC 接続で使用するユーザー名";
    astring[5] = "JDBC 接続で使用する拡張プロパティ";
    // The trailing space is part of the stored text.
    astring[6] = "読み込み専用で JDBC 接続する ";
    astring[7] = "JDBC 接続で使用する URL";
    astring[8] = "JDBC 接続で使用するユーザー名";
    astring[9] = "新規 Connections を作成するために使用する ConnectionPoolDataSource (JdbcConnectionFactory など) のインスタンス";
    astring[10] = "ConnectionFactory プロパティを設定/ルックアップする JNDI 名";
    astring[11] = "他のスレッドがプールに接続を戻す前にスレッドが使用可能な最大接続数";
    astring[12] = "最大プール接続数(非使用時)";
    astring[13] = "最小プール接続数(非使用時)";
    astring[14] = "最小プール接続数(非使用時)";
    strings = astring;
  }
}
