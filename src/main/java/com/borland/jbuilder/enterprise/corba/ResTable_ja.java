/*
 * Supplies Japanese text for the CORBA setup page, the configuration edit dialog and the Smart
 * Agent settings as a single ordered array of strings.
 */
package com.borland.jbuilder.enterprise.corba;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * The array has no keys, so an entry is identified only by its position. Inserting, removing or
 * reordering lines shifts every entry after it.
 */
public class ResTable_ja extends StringArrayResourceBundle {
  public ResTable_ja() {
    // A lone letter follows each label that carries a parenthesised letter, such as "i" after the
    // label ending in (I). The port-range message uses three placeholders, {0} to {2}, and the
    // read and write error messages each use {0} for a path.
    strings = new String[] {
        "IDL コンパイラへのパスを入力してください",

        "この設定を JBuilder が認識できるように名称を設定する必要があります",

        "名前が未設定",
        
        "IDL コンパイラコマンド(idl2java など)および出力ディレクトリ指定オプション(-j など)を入力してください",

        "IDE コンパイラコマンド(I):", "i",

        "ORB ベンダーのツールおよびクラスに関する情報を含む、新しい CORBA 設定 ",
        "をここで定義してください。JBuilder はこの設定を参照して、ツールの位置、プロジェクトのクラスパスから CORBA ソースファイルのビルドのための ",  
        "コマンドラインを構築します。  ", 
        "なお、VisiBroker と OrbixWeb では IDL コンパイラコマンドおよび 出力ディレクトリは予め定義されています。", 

        "<ライブラリなし>",
        "設定が完了していません",

        "出力ディレクトリ指定オプション(C):", "c",

        
        "[VisiBroker Smart Agent] 項目をツールメニューに追加(V)", "V",

        /* Error strings */
        "ツールへのパス設定が正しくありません",
        "VisiBroker ツールへのパスが正しくありません",
        
        /* Edit button strings */
        "編集(E)...",
        "設定の編集",
        "e",
        
        /* Path not set strings */
        "ツールへのパスが空です。JBuilder は ORB ツールは PATH 環境変数上にあると仮定します",
        "警告",
  
        "新規プロジェクトのデフォルトで使用する CORBA 設定を選択してください。  ",
        "各設定には、IDL のコンパイルに必要な ORB ベンダのツール、クラス位置などの情報が定義されています。  ",
        "既存の設定を編集するには [編集(E)...] ボタン、  ",
        "新たに設定を定義するには None を選び、[新規(N)...] ボタンを押してください。",  
        
        "新規(N)...",
        "新規設定",
        "n",

        "None",

         "この設定を Java VM のデフォルト ORB とする(J)",
         "j",
         "エラー",
         "プロジェクトへの書き込みエラー",
    
        "この設定を作業中のプロジェクトに適用(A)",
        "a",
        "CORBA 設定",
        "CORBA",
        "ライブラリ選択",
        "エラー",
        
        /* Smart Agent Port Text */
        "Smart Agent ポートが正しくありません",
        "SmartAgent ポートの値は {0} と {1} の間でなければいけません(デフォルト値 {2} )",
        
    	"{0} を読み込めません",
    	
    	"{0} を書き込めません",

        "設定の選択",
        "この設定の名称(N):",
        "n",
        "ORB ツールへのパス(P):",
        "p",
        
        "orb.properties",
        "{0} に書き込めません。ファイルまたはディレクトリの書き込み権限が無い可能性があります",

        /* Required libraries */
        "必要なライブラリ:",

        "VisiBroker Smart Agent",
        "SmartAgent ポート(S):",
        "S",


    };
  }
}
