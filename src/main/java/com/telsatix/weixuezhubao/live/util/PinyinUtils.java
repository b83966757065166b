/*
 * getPingYin walks the text once, gathering runs of Han characters and sending each run to a
 * lazily built ICU transliterator, while every other character is copied through one at a time.
 */
package com.telsatix.weixuezhubao.live.util;

import android.icu.text.Transliterator;

/**
 * Chinese text to pinyin through ICU's Han-Latin transliterator, so no pinyin table is shipped.
 */
public class PinyinUtils {

    private static Transliterator sTransliterator;

    /**
     * text with each run of Chinese characters replaced by its lower-case pinyin without tones or
     * spaces, e.g. "张三abc" gives "zhangsanabc"; other characters stay as they are. Null gives "".
     */
    public static synchronized String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        // Built once, on first use; the method is synchronized, so the shared instance is created
        // only once and used by one thread at a time.
        if (sTransliterator == null) {
            // Latin-ASCII after Han-Latin strips the tone marks, leaving plain letters.
            sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int start = i;
            // The inner loop extends the run while characters are Han; if the run is empty, the
            // else branch copies one character and advances i, so the outer loop always moves
            // forward.
            while (i < text.length() && isHan(text.charAt(i))) {
                i++;
            }
            if (i > start) {
                // A whole run at once, so words such as 重庆 get the reading that fits them.
                sb.append(sTransliterator.transliterate(text.substring(start, i)).replaceAll("\\s", "").toLowerCase());
            } else {
                sb.append(text.charAt(i++));
            }
        }
        return sb.toString();
    }

    private static boolean isHan(char c) {
        // The test is done per char, so a Han character outside the BMP is split into surrogates,
        // which are not HAN, and is copied unchanged.
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }
}
