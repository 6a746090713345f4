/*
 * Supplies the Japanese counterpart of the ResTable text: its constructor fills the inherited
 * strings field with entries that line up with the English array position by position. The _ja
 * suffix follows Java's locale-suffix naming for resource bundles. Under that naming, a lookup for
 * a Japanese locale prefers this class over the base ResTable. Like the English class, it keeps no
 * other state and defines no lookup of its own. Any entry added, removed or moved in one file must
 * be mirrored here at the same index, or every following message pairs with the wrong English
 * counterpart.
 */
package com.borland.jbuilder;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Japanese resource bundle. <em>This file contains Unicode (UTF8) characters and
 * should not be edited using an editor which doesn't support Unicode.</em>
 */
public class ResTable_ja extends StringArrayResourceBundle
{
    /**
     * Has the same shape as the ResTable constructor: no parameters, a new array for every
     * instance, and nothing set except the inherited strings field. The source holds non-ASCII
     * literals, so javac must be given the file's actual source encoding, for example with its
     * -encoding option, or these strings are read as different characters.
     */
    public ResTable_ja() {
        // Because placeholders are numbered, the translation can reorder words without callers
        // changing their argument order. The English "{0}MB used, {1}MB allocated" pairs with "{1}
        // MB 中 {0} MB 使用" here, so arguments 12 and 32 produce "12MB used, 32MB allocated" in
        // English and "32 MB 中 12 MB 使用" in Japanese. Labels carry their letter in parentheses,
        // and that letter matches the single-letter entry that follows, as in "バージョン情報(A)..." then
        // "A". Letter case does not always match the English array: this array has "L" after the
        // go-to-line entries where ResTable has "l".
        strings = new String[]{
            "バージョン情報(A)...", "JBuilder について", "JBuilder について",
            "A", "バージョン", "JBuilder について", "browser-cascade-all",
            "browser-exit", "browser-minimize-all", "browser-new",
            "browser-restore-all", "browser-tile-all", "close-projects",
            "debug-add-watch", "debug-enable-breakpoint",
            "debug-evaluate-modify", "debug-pause", "debug-reset",
            "debug-resume", "debug-run-to-cursor", "debug-run-to-end-of-method",
            "debug-show-breakpoint-properties", "debug-show-execution-point",
            "debug-step-into", "debug-step-out", "debug-step-over",
            "debug-toggle-breakpoint", "debug-view-breakpoints",
            "debug-view-tracing-disabled", "delegate-context-menu",
            "delegate-copy", "delegate-cut", "delegate-delete",
            "delegate-help", "delegate-incremental-search",
            "delegate-paste", "delegate-redo", "delegate-search",
            "delegate-search-again", "delegate-search-replace",
            "delegate-select-all", "delegate-undo", "close-other-windows",
            "close-window", "edit-default-project-properties",
            "edit-project-properties", "editor-context-menu",
            "editor-properties", "expand-message", "file-close",
            "file-close-all", "file-make", "file-open", "file-rebuild",
            "file-rename", "file-save", "file-save-all",
            "file-save-as", "merge-from-repository",
            "merge-from-workspace", "new-gallery", "next-browse-location",
            "next-file", "next-message", "next-window",
            "previous-browse-location", "previous-file", "previous-message",
            "print", "program-run", "project-make", "project-open",
            "project-rebuild", "project-save", "project-save-as",
            "search-browse-classes", "search-source-path",
            "split-window-horizontally", "split-window-vertically",
            "toggle-content-pane", "toggle-curtain", "toggle-message-pane",
            "toggle-project-pane", "toggle-status-pane",
            "toggle-structure-pane", "toggle-toolbar-pane",
            "toolbar-hide-all", "toolbar-show-all", "クラスを調べる(C)...",
            "クラスを定義しているソースの検索", "クラスを調べる", "c",
            "クラスを調べる", "ブラウザ", "ブラウザ(B)", "ブラウザオプション", "B",
            "ビルド", "ビルド(B)", "メイク / 再ビルド", "B",
            "lightwegith toolkit (lwtoolkit.jar) を読み込めません。",
            "boot classpath に置かれているか確認してください。",
            "(例. -Xbootclasspath/p:lib/lwtoolkit.jar)", "閉じる(C)", "c",
            "カーソル位置のクラス/メンバが見つかりませんでした。文法エラーがないかどうか確認してください。",
            "ファイル \"{0}\" を開けません", "デバッガ", "大域設定", "編集(E)", "E",
            "編集(E)", "切り取り, コピー, 貼り付け,...", "E", "ファイル",
            "ファイル(F)", "開く, 閉じる, 保存,...", "F", "ファイル(F)", "F",
            "  ダブルバッファリングで Swing の描画をデバッグ目的のために行なわない",
            "GC の実行", "g", "指定行に移動(L)...", "指定行に移動", "L",
            "{1} MB 中 {0} MB 使用", "ヘルプ(H)", "状況感知ヘルプ, トピック,...", "H",
            "BeansExpress(X)", "BeanExpress のヘルプを表示", "X",
            "DataExpress リファレンス(D)",
            "DataExpress API リファレンスのヘルプを表示", "D",
            "{0} のヘルプは見つかりません。JDK、プロジェクト、必須ライブラリの 文書へのパスを確認してください。",
            "JBuilder の環境(E)", "JBuilder の環境に関する説明の表示", "E",
            "JBuilder ホームページ(P)",
            "ヘルプビューアで JBuilder のホームページを表示", "P",
            "リリース情報(R)", "JBuilder の最新の情報", "r",
            "Java リファレンス(J)",
            "Java API リファレンスのヘルプを表示", "J",
            "キーボードマッピング(K)", "キーの割り当て一覧を表示", "K", "ヘルプ(H)",
            "H", "JBuilder サポート情報(O)", "ヘルプビューアでサポート情報ページを表示", "O",
            "ヒント(Q)", "JBuilder を使う際の役に立つヒントを表示", "Q",
            "Swing リファレンス(S)", "Swing API リファレンスのヘルプを表示", "S",
            "A", "ワンポイント(T)", "ワンポイントダイアログを表示", "t",
            "Welcome プロジェクト(W)", "Welcome プロジェクトを開く", "W",
            "dbSwing リファレンス(B)", "dbSwing API リファレンスのヘルプを表示", "B",
            "インクリメンタル サーチ(I)", "インクリメンタルサーチの開始", "I",
            "設定情報の表示", "  読み込み時にシステム設定情報を表示",
            "情報",
            "Copyright (c) 1996-2000 Example Vendor.  All Rights Reserved.",
            "JBuilder ヘルプ", "http://www.vendor-jp.example/jbuilder/",
            "http://www.vendor-jp.example/jbuilder/devsupport/",
            "Covered by U.S. patents including 5,787,431, 5,978,585, and other patents and pending patents.",
            "Java ヒープ:", "ライセンスマネージャの表示",
            "  JBuilder を開始せずに，ライセンスマネージャを表示",
            "ライセンス所有者:",
            "その他", "項目", "ナビゲーション(N)", "ホーム, 戻る, 進む,...",
            "N", "次へ(N)", "n", "クラス ''{0}'' が見つかりません",
            "スプラッシュ画面表示を行なわない",
            "  読み込み時にスプラッシュ画面を表示しない",
            "  オプションは <オプション名> または <オプション名>=<値> のように指定してください",
            "戻る(P)", "p", "製品名:", "プロジェクト", "プロジェクト(P)", "P",
            "実行/デバッグ(R)", "実行, デバッグ,...", "R", "実行(R)", "R", "検索",
            "検索(S)", "検索, 置換,...", "S", "検索(S)", "S", "ソースパスの検索(P)...",
            "パスから文字列を検索", "P",
            "次回の起動時も \"ワンポイント\" を表示する(S)",
            "s", "ウィンドウ分割", "チーム(A)", "ワンポイント", "ツール(T)", "T",
            "トライアル版の使用期限は残り {0} 日です",
            "トライアル版の使用期限は明日までです", "*** 作成できません: ", "値",
            "バージョンコントロール", "表示(V)", "V",
            "Welcome プロジェクトが見つかりません", "ウィンドウ(W)", "W"
        };
    }
}
