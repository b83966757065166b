/*
 * Orders country entries by sortLetters: equal letters tie, "@" sorts before everything and "#"
 * after everything, and any other pair compares as strings, so "A" precedes "B".
 */
package com.telsatix.weixuezhubao.login.Tools;

import java.util.Comparator;

/**
 * 区域排序比较器：
 */

public class CountryComparator implements Comparator<CountrySortModel> {

   	@Override
	public int compare(CountrySortModel o1, CountrySortModel o2) {
		if (o1.sortLetters.equals(o2.sortLetters)) {
			return 0;
		}
		if (o1.sortLetters.equals("@")
                || o2.sortLetters.equals("#")) {
			return -1;
		} else if (o1.sortLetters.equals("#")
                || o2.sortLetters.equals("@")) {
			return 1;
		} else {
			return o1.sortLetters.compareTo(o2.sortLetters);
		}
	}
}
