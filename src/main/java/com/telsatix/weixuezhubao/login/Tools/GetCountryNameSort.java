/*
 * Derives index letters for country entries and filters a country list by a query. The two letter
 * helpers reduce a name or sort key to one uppercase A-Z letter or "#", and search matches either
 * by dialing number or by name, sort key and spelling tokens, depending on how the query starts.
 */
package com.telsatix.weixuezhubao.login.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 实现国家分类
 */

public class GetCountryNameSort {
    CharacterParserUtil characterParser = CharacterParserUtil.getInstance();
    String chReg = "[\\u4E00-\\u9FA5]+";

    /**
     * 获取拼音的首字母，如果首字母不是A~Z,就将其命名为 #
     *
     * @param inputChinese
     * @return
     */
    public String getSortLetter(String inputChinese) {
        // A null name gives "#"; otherwise the first character of characterParser's spelling is
        // uppercased and kept only if it is A-Z, so a spelling starting with "z" gives "Z" and one
        // starting with a digit gives "#".
        String sortLetter = "#";
        if (inputChinese == null)
            return sortLetter;
        sortLetter = characterParser.getSelling(inputChinese).substring(0, 1).toUpperCase(Locale.CHINESE);
        if (sortLetter.matches("[A-Z]")) {
            sortLetter = sortLetter.toUpperCase(Locale.CHINESE);
        } else {
            sortLetter = "#";
        }
        return sortLetter;
    }

    /**
     * 获取拼音的首字母，如果首字母不是A~Z,就将其命名为 #
     *
     * @param sortLetter
     * @return
     */
    public String getSortLetterBySortKey(String sortLetter) {
        // Unlike getSortLetter, a null or blank key returns null rather than "#"; the key's first
        // non-space character is read directly, so " brazil" gives "B".
        if (sortLetter == null || "".equals(sortLetter.trim()))
            return null;
        sortLetter = sortLetter.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
        if (sortLetter.matches("[A-Z]")) {
            sortLetter = sortLetter.toUpperCase(Locale.CHINESE);
        } else {
            sortLetter = "#";
        }
        return sortLetter;
    }

    //搜索功能
    public List<CountrySortModel> search(String str, List<CountrySortModel> contacts) {
        List<CountrySortModel> result = new ArrayList<>();
        // Queries starting with a digit, "/" or "+" take the number branch: hyphens and spaces are
        // removed and matched against each simpleCountryNumber, while the raw query is also tried
        // against the name.
        if (str.matches("^([0-9]|[/+]).*")) {
            String number = str.replaceAll("\\-|\\s", "");
            for (CountrySortModel contact : contacts) {
                if (contact.countryNumber != null && contact.countryName != null) {
                    if ((contact.simpleCountryNumber.contains(number) || contact.countryName.contains(str)) && !result.contains(contact)) {
                        result.add(contact);
                    }
                }
            }
        } else {
            // Other queries match case-insensitively against the name, the sort key with spaces
            // removed and both spelling tokens; in both branches entries lacking a number or name
            // are skipped, and result.contains keeps duplicates out.
            for (CountrySortModel contact : contacts) {
                if (contact.countryNumber != null && contact.countryName != null)
                    if ((contact.countryName.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE))||
                            (contact.countrySortKey).toLowerCase(Locale.CHINESE).replace(" ","").contains(str.toLowerCase(Locale.CHINESE))||
                            contact.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE)) ||
                            contact.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE))) &&
                            !result.contains(contact)) result.add(contact);
            }
        }
        // Input order is preserved, and an empty list comes back when nothing matches.
        return result;
    }


}
