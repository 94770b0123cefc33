/*
 * Maps the device's default locale to a code from a fixed list of twenty entries, falling back to
 * "en".
 */
package com.belvetro.main.tventerprise.utils;

import com.pelnemex.common.StringUtil;

import java.util.Locale;

/**
 * Language Utilities
 */
public class LanguageUtils {

    private final static String[] LANGUAGES = new String[]{
            "en",
            "hk",
            "tw",
            "pt",
            "es",
            "it",
            "fr",
            "ja",
            "nl",
            "de",
            "gr",
            "cz",
            "pl",
            "hu",
            "tr",
            "fi",
            "da",
            "no",
            "se",
            "sl"
    };

    public static String getLanguageCode() {
        String language = Locale.getDefault().getLanguage().toLowerCase();
        String country = Locale.getDefault().getCountry().toLowerCase();

        // Chinese maps to "hk" for country "cn" and to "tw" for "tw". Chinese with any other
        // country falls through to the list checks below.
        if (language.equals("zh")) {
            if (country.equals("cn")) {
                return "hk";
            } else if (country.equals("tw")) {
                return "tw";
            }
        }

        // The language code is tried before the country code. The country is used only when the
        // language matches no entry.
        if (StringUtil.containsAny(language, LANGUAGES)) {
            return language;
        }

        if (StringUtil.containsAny(country, LANGUAGES)) {
            return country;
        }

        return "en";
    }
}
