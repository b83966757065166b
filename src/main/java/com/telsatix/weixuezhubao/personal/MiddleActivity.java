/*
 * Works as a pass-through screen: it forwards the course id and title it was started with to
 * CourseDetailActivity, then closes itself once the user comes back to it.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.os.Handler;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.course.CourseDetailActivity;

public class MiddleActivity extends BaseActivity {


    @Override
    public void initView() {
        // When the extra is absent, -1 is forwarded unchanged, and no check is made here.
        int mCourseId = getIntent().getIntExtra("course_id", -1);
        String CourseTilte = getIntent().getStringExtra("cTitle");
        Intent intent = new Intent(this,CourseDetailActivity.class);
        intent.putExtra("course_id", mCourseId);
        intent.putExtra("cTitle", CourseTilte);
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Handler handler = new Handler();
        // onRestart runs only after this activity was stopped, so this removes it from the back
        // stack 25 ms after it is shown again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 25);
    }



    @Override
    public int getContentViewLayoutResId() {

        return R.layout.activity_middle;
    }
}
