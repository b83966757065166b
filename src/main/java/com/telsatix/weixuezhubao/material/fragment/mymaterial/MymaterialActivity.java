/*
 * Screen that shows MyMaterialFragment2 inside R.id.frameLayout, with its title taken from the
 * "title" intent extra.
 */
package com.telsatix.weixuezhubao.material.fragment.mymaterial;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;

public class MymaterialActivity extends BaseActivity {

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_my_material;
    }

    @Override
    public void initView() {
        // 设置界面标题
        String title = getIntent().getStringExtra("title");
        getCustomTitleView().setText(title);

        // Replacing the fragment each time initView runs keeps one fragment in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, new MyMaterialFragment2()).commit();
    }
}
