package com.borland.primetime.info;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * The 27 entries must stay in the same order as ResTable. The {0} and {1} placeholders must
 * remain, and the mnemonics are upper case here.
 */
public class ResTable_ja extends StringArrayResourceBundle {
	public ResTable_ja() {
		super();
		strings = new String[]
		{
		/* OK_BUTTONS */ "ライセンス契約に同意します",
		/* ADD_BUTTON */ "追加(A)...",
		/* A_MNEMONIC */ "A",
		/* CANCEL_BUTTON */ "キャンセル",
		/* COMPANY_LABEL */ "会社名:",
		/* CORRUPTED_LICENSE */ "ライセンスファイルが壊れています",
		/* DESCRIPTION */ "内容",
		/* ENTER_LICENSE */ "ライセンス情報の入力",
		/* FULL_NAME_REQUIRED */ "フルネームを入力してください",
		/* INCOMPLETE_NAME */ "不正な名前",
		/* INTERNAL_ERROR */ "内部エラー",
		/* INVALID_KEY_MSG */ "正しいライセンスではありません",
		/* INVALID_LICENSE */ "不正なライセンス",
		/* KEY_COLUMN */ "キー",
		/* KEY_LABEL */ "インストール番号:",
		/* LICENSE_MANAGER */ "ライセンスマネージャ",
		/* LICENSE_TERMS */ "ライセンス条項",
		/* NAME_LABEL */ "名前:",
		/* OK_BUTTON */ "OK",
		/* REGISTRATION_KEY_LABEL */ "キー:",
		/* PRODUCT_COLUMN */ "製品",
		/* REMOVE_BUTTON */ "削除(R)",
		/* R_MNEMONIC */ "R",
		/* TRIAL_EXPIRED */ "{0} (トライアル期間 終了)",
		/* TRIAL_EXPIRES_IN */ "{0} (トライアル期間 残り {1} 日)",
		/* TRIAL_EXPIRES_TOMORROW */ "{0} (トライアル期間 明日まで)",
		/* WRONG_PRODUCT_MSG */ "この製品のインストール番号ではありません"
		};
	}
}
