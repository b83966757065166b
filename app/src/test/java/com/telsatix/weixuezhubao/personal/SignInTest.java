/*
 * Tests the task, points and medal screens, each built directly for user 1. openTasks waits until
 * the sign-in line reports one day and 50 points, so calling it twice shows that a second opening
 * on the same day adds no sign-in. The points test adds a record timestamped now and waits for
 * today's total. The medal test binds one row by hand to read its subtitle.
 */
package com.telsatix.weixuezhubao.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.testing.Screens;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-in and tasks, points and medals, as the personal centre's menu and header open them. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void logIn() throws Exception {
        Personal.logIn(rule, 1);
    }

    @After
    public void logOut() {
        Screens.logOut();
    }

    private TaskActivity openTasks() throws Exception {
        // isfirstIn 1 is the same extra the menu's tasks row passes.
        Intent intent = new Intent(WxApplication.newInstance(), TaskActivity.class).putExtra("isfirstIn", 1).putExtra("title", "签到任务");
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
        TextView signin = task.findViewById(R.id.signin_tv);
        // The same text is expected on both openings, so a second day or extra points would make
        // the wait fail.
        ServerRule.await(() -> signin.getText().toString().equals("您已连续签到1天，获得50积分"));
        return task;
    }

    @Test
    public void openingTheTasksSignsInOnceADay() throws Exception {
        openTasks();
        openTasks();
        // One signins row and a total of 50 show the second opening added nothing.
        assertEquals(1, rule.server.table("signins").size());
        assertEquals(50, rule.server.find("users", "id", 1).get(0).get("totalIntegral").getAsInt());
    }

    @Test
    public void thePointsScreenShowsTodaysPoints() throws Exception {
        JsonObject record = new JsonObject();
        record.addProperty("userId", 1);
        record.addProperty("taskName", "学习课程");
        record.addProperty("awardAmount", 10);
        // The current time places the record on today, so its 10 points make up today's total.
        record.addProperty("createTime", System.currentTimeMillis());
        rule.server.table("integral_records").add(record);
        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class,
                new Intent(WxApplication.newInstance(), MyIntegralActivity.class)).setup().get();
        TextView today = points.findViewById(R.id.tv_today);
        ServerRule.await(() -> "今天获得10积分".equals(today.getText().toString()));
    }

    @Test
    public void theMedalsFollowTheUsersCounts() throws Exception {
        MyMedalActivity medals = Robolectric.buildActivity(MyMedalActivity.class,
                new Intent(WxApplication.newInstance(), MyMedalActivity.class)).setup().get();
        RecyclerView list = medals.findViewById(R.id.listview);
        // the medal header, then the four medal groups
        ServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // Position 2 is created and bound by hand, so its text can be read without laying the list
        // out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(2));
        list.getAdapter().bindViewHolder(holder, 2);
        // The 320 minutes come from user 1's seeded counts.
        assertEquals("时长(累计)     已学习320分钟", ((TextView) holder.itemView.findViewById(R.id.tv_subtitle)).getText().toString());
    }
}
