package com.borland.primetime.util;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Locale;

/**
 * A help class for certain locales, contains the collator for the default locale
 * (null for English).
 */

public class LocaleSort {

  /**
   * Stays null when the default language is "en", so any user of it must check for null first.
   */
  public static RuleBasedCollator collator;

  static {
    Locale loc = Locale.getDefault();
    String lang = loc.getLanguage();
    if (lang.equals("en"))
      collator = null;
    else
      collator = (RuleBasedCollator)Collator.getInstance(loc);
    if (collator != null) {
      collator.setStrength(Collator.TERTIARY);
      // Japanese gets full decomposition; every other non-English locale gets canonical
      // decomposition.
      if (lang.equals("ja"))
        collator.setDecomposition(Collator.FULL_DECOMPOSITION);
      else
        collator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);
    }
  }
}
