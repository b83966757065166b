/*
 * Hosts a single MoreMaterialFragment below a keyword box. initView picks the title, passes the
 * from type in a bundle and adds the fragment to the container. search forwards the trimmed
 * keyword to that fragment, but only once its view exists.
 */
package com.telsatix.weixuezhubao.material;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.material.fragment.materiallibrary.MoreMaterialFragment;
import com.telsatix.weixuezhubao.widget.ClearEditText;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 更多素材: "from" 为 MoreMaterialFragment.TYPE_* (缺省推荐), "fromOrgArea" 为机构专区进入.
 */
public class MoreMaterialActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @ViewInject(R.id.et_keywords)
    private ClearEditText edKeywords;
    private MoreMaterialFragment mFragment;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_material_search_list;
    }

    @Override
    public void initView() {
        // A missing extra falls back to the recommended type.
        int from = getIntent().getIntExtra("from", MoreMaterialFragment.TYPE_COMMEND);
        boolean fromOrgArea = getIntent().getBooleanExtra("fromOrgArea", false);
        String[] titles = getResources().getStringArray(R.array.material_more_title);
        // 机构专区进入时标题为机构素材, 其余按 from 取标题
        int titleIndex = fromOrgArea ? MoreMaterialFragment.TYPE_ORG
                : (from >= 0 && from < titles.length ? from : MoreMaterialFragment.TYPE_COMMEND);
        getCustomTitleView().setText(titles[titleIndex]);

        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        mFragment = new MoreMaterialFragment();
        mFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mFragment).commit();
        edKeywords.setOnEditorActionListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            search();
            return true;
        }
        return false;
    }

    @OnClick(R.id.iv_search)
    public void searchClick(View v) {
        search();
    }

    private void search() {
        // If the search runs before the fragment's view is created, the keyword is dropped rather
        // than queued.
        if (mFragment.getView() != null) {
            mFragment.setKeywords(edKeywords.getText().toString().trim());
        }
    }
}
