/*
 * Japanese counterpart of ResTable with the same 61 entries in the same order, so an index used by
 * the wizard pages means the same thing in both. Several entries share a line here, so positions
 * are counted by entry, not by line; 12 and 13 on one line are a label and its mnemonic "R".
 * Mnemonics are upper case and repeat the letter shown in parentheses, as in 15 "クラス(C):" with 16
 * "C".
 */
package com.borland.jbuilder.wizard.application;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle {
 
 public ResTable_ja() {
  strings = new String[] {
   "A",
   "_AboutBox",
   "ボタンイベントでダイアログを閉じる",
   "アプリケーション",
   "Application",
   "新しいアプリケーションの Frame クラスを作成するために, 以下の項目を設定してください。 ",
   "作成された Frame クラスはデザイナを使用して, 自由に変更することができます。",
   "アプリケーション ウィザード",
   "ダイアログを閉じる",
   "クラスをビルドできません",
   "ソースファイルパスを構築できません",
   "ソースファイルを作成できません",
   "フレームを画面の中央に配置(R)", "R",
   "ウィンドウを中央に配置", "クラス(C):",
   "C",
   "\"ファイルを閉じる\"",
   "コンポーネントの初期化",
   "アプリケーションの構築",
   "フレームの構築",
   "新規アプリケーションの作成",
   "Application クラスの設定", "Frame クラスの設定",
   "エラー",
   "[ファイル|終了]",
   "Frame", "フレーム タイトル",
   "ステータスバーの生成(S)",
   "バージョン情報ダイアログの生成(D)",
   "D",
   "メニューバーの生成(M)", "M",
   "S",
   "ツールバーの生成(O)", "O",
   "ヘッダーコメントの生成(G)", "G",
   "[ヘルプ|バージョン情報]",
   "\"ヘルプ\"",
   "[Your Icon]",
   "[Your Image]",
   "新しい Java アプリケーションを作成するために, 次の項目を設定してください。 ",
   "アプリケーションは main() を持つ Application クラスと Frame クラスから構成され, デザイナで自由に変更できます。",
   "不正なクラス名", "不正なパッケージ名",
   "Main メソッド",
   "バージョン情報",
   "終了",
   "ファイル",
   "ヘルプ",
   "Ok",
   "\"ファイルを開く\"",
   "オプション:",
   "pack() は有効なサイズ情報をレイアウトなどから取得する",
   "パッケージ(P):",
   "P",
   "タイトル(T):",
   "T",
   "validate() はサイズを調整する",
   "ウィンドウが閉じられたときに終了するようにオーバーライド"
  };
 }
}
