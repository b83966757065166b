/*
 * Singleton wrapper that turns Chinese text into pinyin by passing it to PinyinUtils.getPingYin.
 * The constructor stays public, so more instances can be made, but they hold no state.
 */
package com.telsatix.weixuezhubao.login.Tools;

import com.telsatix.weixuezhubao.live.util.PinyinUtils;

/**
 * Chinese text to pinyin, for sorting and indexing the country list.
 */
public class CharacterParserUtil {

    private static final CharacterParserUtil INSTANCE = new CharacterParserUtil();

    public CharacterParserUtil() {
    }

    public static CharacterParserUtil getInstance() {
        return INSTANCE;
    }

    /** The pinyin of chs, lower case without spaces; other characters are kept, null gives "". */
    public String getSelling(String chs) {
        return PinyinUtils.getPingYin(chs);
    }
}
