/*
 * Japanese counterpart of ResTable, named with the ResourceBundle _ja suffix and holding
 * translations at the same array positions.
 */
package com.borland.jbuilder.wizard.ejb;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle
{
	public ResTable_ja()
	{
		// Positions must match ResTable one for one. Labels here embed their mnemonic in
		// parentheses, such as "新規(W)..." followed by "w", and some letters differ from the
		// English table ("M" where it has "b"), so each mnemonic must agree with the label in its
		// own table.
		strings = new String[]
		{
			"使用可能な EJB グループ:",
			"Bean 管理型永続化(BMP)エンティティ Bean(E)",
			"Bean 管理型永続化(BMP)",
			"M",
			"Bean ホーム名 (JNDI):",
			"j",
			"e",
			"コンテナ管理型永続化(CMP)エンティティ Bean(C)",
			"コンテナ管理型永続化(CMP)",
			"c",
			"c",
			"Enterprise JavaBeans インターフェースの生成",
			"EJB インターフェース(E)...",
			"E",
			"Enterprise JavaBean インターフェースウィザード",
			"ヘッダの生成(H)",
			"h",
			"新規 EJB コンポーネント名:",
			"Enterprise",
			"新規 Enterprise JavaBean コンポーネントの作成",
			"Enterprise JavaBean",
			"Enterprise JavaBean ウィザード",
			"新しい Enterprise JavaBean の作成",
			"作成される Enterprise JavaBean コンポーネントのパッケージ，名前，継承クラス，その他のオプションを以下の項目に入力してください。",
			"E",
			"EJB 配布情報を書き込む EJB グループを選択してください。 ",
			"プロジェクトに EJB グループが無い場合は、[新規(W)...] で作成することができます。",
			"Enterprise bean クラス:",
			"エンタープライズ",
			"エンティティ Bean タイプ",
			"エラー",
			"ヘッダの生成(G)",
			"g",
			"ホームインターフェースクラス(H):",
			"h",
			"EJB インターフェースウィザードは javax.ejb.EntityBean または javax.ejb.SessionBean インターフェースを実装するクラスのみを使用できます。",
			"EJB Interface エラー",
			"生成される EJB インターフェースの名前を設定してください。JNDI により Bean として認識される際に使われる Bean ホーム名も指定してください。",
			"EJB インターフェース名の設定",
			"EJB インターフェース警告",
			"不正なクラス名です",
			"ホームインターフェース名が正しくありません",
			"リモートインターフェース名が正しくありません",
			"EJB グループの選択",
			"次の一覧には Enterprise JavaBean コンポーネントの public メソッドが含まれます。リモートインターフェースで提供したいメソッドを選択してください。",
			"提供するビジネスメソッドの選択",
			"新規(W)...",
			"w",
			"ホームインターフェース名が指定されていません",
			"JNDI インターフェース名が指定されていません",
			"リモートインターフェース名が指定されていません",
			"ターゲットのアプリケーションサーバーでは基底型の主キーをサポートしていません",
			"ホームインターフェースファイルは既に存在します。上書きしますか？",
			"ホームおよびリモートインターフェースファイルは既に存在します。上書きしますか？",
			"リモートインターフェースファイルは既に存在します。上書きしますか？",
			"EJB インターフェースウィザードは、文法エラーの無い Java ファイルのみ使用できます",
			"主キークラス(R):",
			"R",
			"リモートインターフェースクラス(R):",
			"r",
			"セッション Bean タイプ",
			"セッション同期(Y)",
			"Y",
			"STATEFUL",
			"f",
			"STATEFUL セッション Bean(T)",
			"t",
			"STATELESS",
			"l",
			"STATELESS セッション Bean(S)",
			"s",
			"@todo: このメソッドを実装",
		};
	}
}
