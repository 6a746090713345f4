/*
 * Japanese counterpart of ResTable: it holds a translation at each position of the default array,
 * so the same position carries the same meaning in either language.
 */
package com.borland.jbuilder.wizard.applet;

import com.borland.primetime.util.StringArrayResourceBundle;

public
class ResTable_ja extends StringArrayResourceBundle {
    public ResTable_ja() {
        // Labels carry their mnemonic letter in parentheses, as in 引数の追加(A), while the separate
        // one-letter entries keep the Latin keys. A few entries, such as middle and TestApplet,
        // stay in English.
        strings = (new String[] {
                "引数の追加(A)", "A", "A", "アプレット", "L", "アプレットウィザード",
                "ベースクラス(A):", "A", "アプレットの構築", "アプレットの破棄",
                "アプレットの情報取得", "引数値の取得", "引数情報の取得",
                "アプレットの初期化", "コンポーネントの初期化", "Main メソッド",
                "アプレットの開始", "アプレットの停止", "ルック＆フィールの設定",
                "ソースファイルを作成できません", "クラス(C):", "C", "C",
                "新しいアプレットの作成", "デフォルト", "d:/this/is/the/effective/filename.java",
                "説明", "アプレットのクラスの詳細", "アプレット引数", "HTML の詳細",
                "エラー", "G", "標準メソッドの生成(M)", "M", "ヘッダーコメントの生成(O)",
                "O", "I", "HTML テストページ", "出力ディレクトリに生成(O)", "O",
                "不正なクラス名", "不正なパッケージ名", ": クラスをビルドできません",
                "ファイルパスにビルドできません ", ":  HTML ノードを作成できません",
                ":  ソースファイルを作成できません", ":  ソースノードを作成できません",
                ":  クラスは既に存在します", "名前*", "M", "パッケージ(P):", "P",
                "新しい Java アプレットを作成するには、 ",
                "次の項目に入力してください。", "生成する HTML ページの詳細事項を",
                "入力してください。", "位置合わせ(A):", "コードベース(C):", "HTML ページの生成(G)",
                "高さ(I):", "名前(M):", "タイトル(T):", "幅(W):", "水平パディング(S):",
                "垂直パディング(V):", "引数の削除(R)", "R", "* - 必須項目",
                "スタンドアロンで実行可(R)", "R", "middle", "Applet Information",
                "TestApplet", "Applet", "アプレット フレーム", "は Java が使用できるブラウザで下に表示されます",
                "HTML テストページ", "T", "型*", "変数*", "W", "S", "V"
        });
    }
}
