package com.telsatix.weixuezhubao.course;

import android.content.Intent;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Opening a course, as the course lists do: the detail comes from the server. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void showsTheCourseOfTheGivenId() throws Exception {
        rule.server.seed(new String(Files.readAllBytes(Paths.get("../stubs/data/seed.json")), StandardCharsets.UTF_8));
        Intent intent = new Intent(WxApplication.newInstance(), CourseDetailActivity.class).putExtra("course_id", 101);
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        TextView title = controller.get().findViewById(R.id.tv_course_title);
        ServerRule.await(() -> "Excel数据透视表实战".equals(title.getText().toString()));
        controller.pause().stop().destroy();
    }
}
