/*
 * Shows a four-page onboarding pager. Its images come from the server when a usable list arrives,
 * and from four bundled mipmaps otherwise. initView picks a size tier from the screen width and
 * either requests pictures or, when offline, builds the bundled pages at once; every path ends in
 * the same adapter, margin and indicator setup. The entry button stays hidden until the fourth
 * page is selected. Tapping it records the guide as shown and moves on to StartBannerActivity.
 * onDestroy clears the views and the listener field.
 */
package com.telsatix.weixuezhubao.launcher;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.launcher.adapter.GuideViewPagerAdapter;
import com.telsatix.weixuezhubao.launcher.logic.GudiePictureLogic;
import com.telsatix.weixuezhubao.launcher.model.GuidePicture;
import com.telsatix.weixuezhubao.utils.DisplayInfoUtils;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;
import com.telsatix.weixuezhubao.widget.viewpagerindicator.CirclePageIndicator;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;

    @ViewInject(R.id.indicator)
    private CirclePageIndicator mCirclePageIndicator;

    @ViewInject(R.id.btn_inapp)
    private TextView tvButton;

    /**
     * Filled only by a successful reply with four or more entries; initImageViews reads indexes 0
     * to 3 from it when not in local mode.
     */
    private List<GuidePicture> mGuidePictures;

    private GudiePictureLogic gudiePictureLogic;

    /**
     * Each outcome ends in the same pager setup. Server pictures are used only for a result of at
     * least four. A shorter result or a failure falls back to the bundled images. The null check covers
     * a reply that arrives after onDestroy cleared the view.
     */
    private ResponseListener<List<GuidePicture>> callBack = new ResponseListener<List<GuidePicture>>() {
        @Override
        public void onSuccess(int requestId, List<GuidePicture> data) {
            // Example: three server pictures fail this test and the bundled set is shown; six
            // pass, and only the first four are used.
            if (data != null && data.size() >= 4) {
                mGuidePictures = data;
                if (mViewPager != null) {
                    mViewPager.setAdapter(new GuideViewPagerAdapter(initImageViews(false)));
                    mViewPager.setPageMargin(5);
                    mCirclePageIndicator.setViewPager(mViewPager);
                }
            } else {
                if (mViewPager != null) {
                    mViewPager.setAdapter(new GuideViewPagerAdapter(initImageViews(true)));
                    mViewPager.setPageMargin(5);
                    mCirclePageIndicator.setViewPager(mViewPager);
                }
            }
        }

        @Override
        public void onFailed(String error) {
            if (mViewPager != null) {
                mViewPager.setAdapter(new GuideViewPagerAdapter(initImageViews(true)));
                mViewPager.setPageMargin(5);
                mCirclePageIndicator.setViewPager(mViewPager);
            }
        }
    };
    /**
     * Size tier from 1 to 4, sent along with the picture request.
     */
    private int displayType;

    @Override
    public void initView() {
        mViewPager.addOnPageChangeListener(this);
        gudiePictureLogic = new GudiePictureLogic(GuideActivity.this);
        // Hidden at start; onPageSelected shows it only on the last page.
        tvButton.setVisibility(View.GONE);
        int width = DisplayInfoUtils.getWidth(this);
        // 按屏幕宽度选择引导图的尺寸档位
        if (width < 540) {
            displayType = 1;
        } else if (width >= 540 && width < 720) {
            displayType = 2;
        } else if (width >= 720 && width < 1080) {
            displayType = 3;
        } else {
            displayType = 4;
        }
        // When offline, no request is made and the bundled pages are built directly here.
        if (isNetworkConnected() && gudiePictureLogic != null) {
            gudiePictureLogic.getGuidePicture(2, displayType, callBack);
        } else {
            if (mViewPager != null) {
                mViewPager.setAdapter(new GuideViewPagerAdapter(initImageViews(true)));
                mViewPager.setPageMargin(5);
                mCirclePageIndicator.setViewPager( mViewPager);
            }
        }
    }

    /**
     * Builds exactly four full-size SimpleDraweeViews with FIT_XY scaling, one per page. When
     * islocal is true, index i picks the bundled guide_1 to guide_4. Otherwise each view loads the
     * picurl of entry i in mGuidePictures, which must then hold at least four items or get(i)
     * throws.
     */
    private List<SimpleDraweeView> initImageViews(Boolean islocal) {
        SoftReference<GuideActivity> softReferenceWakedReference = new SoftReference<GuideActivity>(this);
        List<SimpleDraweeView> mImageViews = new ArrayList<SimpleDraweeView>();
        for (int i = 0; i < 4; i++) {
            // Each view is created with this activity as its context.
            SimpleDraweeView v = new SimpleDraweeView(softReferenceWakedReference.get());

            v.setScaleType(ImageView.ScaleType.FIT_XY);
            v.setLayoutParams(new ViewPager.LayoutParams());
            if (islocal) {
                int mIamgeEnum = R.mipmap.guide_1;
                if (i == 0) {
                    mIamgeEnum = R.mipmap.guide_1;
                } else if (i == 1) {
                    mIamgeEnum = R.mipmap.guide_2;
                } else if (i == 2) {
                    mIamgeEnum = R.mipmap.guide_3;
                } else if (i == 3) {
                    mIamgeEnum = R.mipmap.guide_4;
                }
                // Loads the bundled image through Fresco by its resource id.
                FrescoImagetUtil.imageViewLoaderGuide(v, "res:// /" + mIamgeEnum);
            } else {
                FrescoImagetUtil.imageViewLoaderGuide(v, mGuidePictures.get(i).picurl);
            }
            mImageViews.add(v);
        }
        return mImageViews;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Index 3 is the fourth and last page, the only one that shows the entry button; swiping
        // back hides it again.
        tvButton.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_inapp)
    public void inapp(View v) {
        startActivity(new Intent(this, StartBannerActivity.class));
        // Within this activity only this button writes the isShowGuide flag, so leaving the guide
        // any other way does not set it.
        SharedPreferencesUtil.newInstance(this).putBoolean("isShowGuide", true);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewPager = null;
        mCirclePageIndicator = null;
        tvButton = null;
        gudiePictureLogic = null;
        // Nulling the field does not affect a request that already holds the listener object; the
        // mViewPager checks inside it handle a later reply.
        callBack = null;
        // mGuidePictures is the same list object received in the reply, so clear() empties that
        // list itself.
        if (mGuidePictures != null) {
            mGuidePictures.clear();
        }
        mGuidePictures = null;
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected int getStatusBarBackgroudDrawable() {
        return android.R.color.transparent;
    }
}
