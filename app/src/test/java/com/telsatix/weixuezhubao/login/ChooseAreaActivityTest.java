/*
 * Tests the area picker. It must list one row per entry in the Chinese country-code array, post
 * the code of the clicked row on EventBus, and finish.
 */
package com.telsatix.weixuezhubao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.login.Tools.CountrySortModel;
import com.telsatix.weixuezhubao.login.modle.CountryCodeEvent;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseAreaActivityTest {

    public static class Codes {
        final List<String> codes = new ArrayList<>();

        public void onEvent(CountryCodeEvent event) {
            codes.add(event.code);
        }
    }

    @Test
    public void listsTheCountriesAndPostsThePickedCode() {
        ChooseAreaActivity activity = Robolectric.buildActivity(ChooseAreaActivity.class).setup().get();
        assertEquals("选择地区", activity.getCustomTitleView().getText().toString());
        ListView list = activity.findViewById(R.id.lv_area);
        String[] countries = activity.getResources().getStringArray(R.array.country_code_list_ch);
        assertEquals(countries.length, list.getAdapter().getCount());

        CountrySortModel picked = (CountrySortModel) list.getAdapter().getItem(3);
        Codes codes = new Codes();
        EventBus.getDefault().register(codes);
        try {
            // The default bus delivers to onEvent on the posting thread, so the code is recorded
            // before performItemClick returns.
            list.performItemClick(list, 3, 3);
        } finally {
            EventBus.getDefault().unregister(codes);
        }
        // Exactly one event is posted, and it carries the country number of the item at position
        // 3.
        assertEquals(List.of(picked.countryNumber), codes.codes);
        assertTrue(activity.isFinishing());
    }
}
