/*
 * compare turns each side into a letter through letter, then puts "#" after every other value and
 * orders the rest with String.compareTo.
 */
package com.telsatix.weixuezhubao.live.util;

import com.telsatix.weixuezhubao.live.bean.SortModel;

import java.util.Comparator;

/**
 * Orders contacts by their sort letter, A to Z, with "#" (and no letter) last.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String l1 = letter(o1);
        String l2 = letter(o2);
        // E.g. "B" against "#" gives -1, "#" against "A" gives 1, and two "#" are equal; other
        // pairs follow UTF-16 order, so "Z" comes before "a".
        if (l1.equals(l2)) {
            return 0;
        } else if (l1.equals("#")) {
            return 1;
        } else if (l2.equals("#")) {
            return -1;
        }
        return l1.compareTo(l2);
    }

    private static String letter(SortModel model) {
        String letter = model.getSortLetters();
        return letter == null || letter.isEmpty() ? "#" : letter;
    }
}
