package com.borland.jbuilder.wizard.method;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle {
  /**
   * Must keep the same count and order as ResTable. Entry 12 may move its placeholders to suit the
   * word order, but each one must remain. The mnemonic letters stay Latin and match the letters in
   * parentheses in the labels.
   */
  static final String[] c_strings = {
    "A", // WizardStrings.0 Override All mnemonic
    "すべての Abstract メソッド(A)", // WizardStrings.1 Override All
    "使用可能なメソッド(M):", // WizardStrings.2 Available Methods
    "M", // WizardStrings.3 Available Methods mnemonic
    "クラスが見つかりません:", // WizardStrings.4 Could not find class
    "チェックボックスがチェックされている場合は，実装されていないすべての Abstract メソッドが含まれるようになります。", // WizardStrings.5
    "メソッドのオーバーライド(M)...", // WizardStrings.6 Override Methods
    "M", // WizardStrings.7 Override Methods mnemonic
    "オーバーライドするメソッドを選択してください", // WizardStrings.8 Select methods
    "継承されたクラス", // WizardStrings.9 root of the method tree
    "選択クラス(S):", // WizardStrings.10 label for class combobox
    "S", // WizardStrings.11 Select (class combo) mnemonic
    "この {1}{2} メソッドを{0}", // WizardStrings.12 method description
    "実装", // WizardStrings.13 implement
    "オーバーライド", // WizardStrings.14 Override
    "現在のクラスで親クラスのメソッドをオーバーライド", // WizardStrings.15 action description
    "メソッドウィザード"
     // wizard name

  };

  public ResTable_ja() {
    this.strings = c_strings;
  }
}
