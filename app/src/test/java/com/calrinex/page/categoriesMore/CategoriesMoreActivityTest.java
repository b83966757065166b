/*
 * Seeds three categories, two of type 1 and one of type 2, and opens the categories page through
 * its own openActivity with Params(1). It rebuilds the activity from the intent the application
 * recorded, lays the list out at a fixed size, and reads the textTitle of each row. The assertion
 * expects exactly the two type-1 names in seed order, so the type-2 row must be filtered out.
 */
package com.calrinex.page.categoriesMore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A data-binding page: its layout comes through DataBindingUtil and the mappers. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesMoreActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void showsTheCategoriesOfTheRequestedType() throws Exception {
        rule.server.seed("{\"categories\":["
                + "{\"categoryId\":\"1\",\"categoryName\":\"党建课程\",\"iconUrl\":\"\",\"type\":1},"
                + "{\"categoryId\":\"2\",\"categoryName\":\"职业技能\",\"iconUrl\":\"\",\"type\":1},"
                + "{\"categoryId\":\"3\",\"categoryName\":\"直播公开课\",\"iconUrl\":\"\",\"type\":2}]}");
        // Launching through openActivity rather than building the activity bare puts the real
        // extras, built from Params(1), into the intent that the next line picks up.
        CategoriesMoreActivity.Companion.openActivity(WxApplication.newInstance(), new CategoriesMoreActivity.Params(1));
        Intent intent = shadowOf(WxApplication.newInstance()).getNextStartedActivity();
        CategoriesMoreActivity activity = Robolectric.buildActivity(CategoriesMoreActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Two items is enough to pass this wait, so a leaked third row is caught only by the exact
        // list comparison below.
        ServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // Without an explicit measure and layout the RecyclerView may have no attached children,
        // and the loop below would collect an empty list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.textTitle)).getText().toString());
        }
        assertEquals(List.of("党建课程", "职业技能"), names);
    }
}
