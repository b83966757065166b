package com.telsatix.weixuezhubao.widget;

import com.telsatix.weixuezhubao.live.util.PinyinUtils;

/**
 * Chinese text to pinyin, for sorted contact lists.
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();

    private CharacterParser() {
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** The pinyin of chs, lower case without spaces; other characters are kept, null gives "". */
    public String getSelling(String chs) {
        return PinyinUtils.getPingYin(chs);
    }
}
