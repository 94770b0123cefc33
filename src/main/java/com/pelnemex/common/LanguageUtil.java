/*
 * Converts locale strings to the app's own language codes and maps those codes, plus several ISO
 * codes, to English language names. A static block fills two maps through registerMapping, one
 * from locale to code and one from code to locale, and toPlatformCode reads the first.
 */
package com.pelnemex.common;

import java.util.HashMap;
import java.util.Map;

public class LanguageUtil {

    // 应用支持的语言映射表
    private static final Map<String, String> localeToCodeMap = new HashMap<>();
    private static final Map<String, String> codeToLocaleMap = new HashMap<>();

    static {
        // 语言代码与 Locale 的映射表
        registerMapping("fr", "fr");
        // Most codes equal the language part of the locale, but several differ, such as zh_TW to
        // tw, ja to jp and sv to se.
        registerMapping("zh_CN", "zh");
        registerMapping("zh_TW", "tw");
        registerMapping("zh_HK", "hk");
        registerMapping("cs", "cz");
        registerMapping("da", "da");
        registerMapping("nl", "nl");
        registerMapping("en", "en");
        registerMapping("fi", "fi");
        // fr is registered a second time; the second put stores the same pair again, so the maps
        // are unchanged.
        registerMapping("fr", "fr");
        registerMapping("de", "de");
        registerMapping("el", "gr");
        registerMapping("hu", "hu");
        registerMapping("it", "it");
        registerMapping("ja", "jp");
        registerMapping("no", "no");
        registerMapping("pl", "pl");
        registerMapping("pt", "pt");
        registerMapping("sl", "sl");
        registerMapping("es", "es");
        registerMapping("sv", "se");
        registerMapping("tr", "tr");
        registerMapping("ru", "ru");
    }

    /**
     * Each call writes both directions, and a later call with the same key overwrites the earlier
     * value in that map.
     */
    private static void registerMapping(String locale, String languageCode) {
        localeToCodeMap.put(locale, languageCode);
        codeToLocaleMap.put(languageCode, locale);
    }

    /**
     * 根据语言代码获取语言名称
     *
     * @param c 语言代码
     * @return 语言名称，如果找不到则返回英语
     */
    public static String getLanguageName(String c) {
        // Null and any unlisted code, including en and full locales such as ko_KR, fall through to
        // English.
        if (c == null) {
            return "English";
        }

        switch (c) {
            // Both ISO codes and the app's codes are accepted, so ja and jp both give Japanese,
            // and dk is accepted alongside da.
            case "cn":
            case "zh":
                return "ChineseSimplified";
            case "hk":
            case "tw":
                return "ChineseTraditional";
            case "fr":
                return "French";
            case "de":
                return "German";
            case "it":
                return "Italian";
            case "es":
                return "Spanish";
            case "pt":
                return "Portuguese";
            case "nl":
                return "Dutch";
            case "ja":
            case "jp":
                return "Japanese";
            case "cs":
            case "cz":
                return "Czech";
            case "da":
            case "dk":
                return "Danish";
            case "fi":
                return "Finnish";
            case "el":
            case "gr":
                return "Greek";
            case "hu":
                return "Hungarian";
            case "no":
                return "Norwegian";
            case "pl":
                return "Polish";
            case "sv":
            case "se":
                return "Swedish";
            case "tr":
                return "Turkish";
            case "sl":
                return "Slovenian";
            case "ru":
                return "Russian";
            case "ko":
                return "Korean";
            default:
                return "English";
        }
    }

    /**
     * 根据 Locale 获取项目中的语言类型
     * <p>
     * 以 zh_ 开头的 Locale 按完整字符串查找，其余按下划线前的语言部分查找；
     * 找不到时返回 null
     *
     * @param locale Locale 字符串参数
     */
    public static String toPlatformCode(String locale) {
        // Chinese locales need the region to tell zh, tw and hk apart, so zh_TW maps to tw, while
        // zh alone or zh_SG is not a key and gives null.
        if (locale.startsWith("zh_")) {
            return localeToCodeMap.get(locale);
        }

        // Other locales keep only the part before the first underscore: en_US gives en, pt_BR
        // gives pt, and ko_KR gives null since ko is not registered. A null locale throws
        // NullPointerException.
        String[] eles = locale.split("_");
        return localeToCodeMap.get(eles[0]);
    }
}
