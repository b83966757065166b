/*
 * Shows a cycling banner of adverts loaded through AdvertLogic, with a loading view and a no-data
 * message in place of the pager when there are no banners. loadingData starts the request. The
 * callback switches between the loading view and the pager, builds one image view per advert plus
 * two wrap-around copies, and hands these and the advert list to CycleViewPager2. Tapping a banner
 * opens its target and reports the click through CourseLogic. When a load ends, onFinished
 * notifies an optional OnRefreshComplateListener.
 */
package com.telsatix.weixuezhubao.live.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.ad.logic.AdvertLogic;
import com.telsatix.weixuezhubao.ad.logic.IAdvertLogic;
import com.telsatix.weixuezhubao.ad.model.Advert;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.utils.AdvertUtils;
import com.telsatix.weixuezhubao.widget.cycleviewpager.CycleViewPager2;
import com.telsatix.weixuezhubao.widget.cycleviewpager.ViewFactory;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class LivePosterFragment extends BaseFragment {

    @ViewInject(R.id.cycler_view_pager2)
    private CycleViewPager2<Advert> mCycleViewPager;
    private List<ImageView> mImageViews = new ArrayList<>();
    private IAdvertLogic mAdvertLogic;
    private CourseLogic mCourseLogic;

    //加载
    @ViewInject(R.id.ll_loading)
    private View mLoadingView;

    //加载动画
    @ViewInject(R.id.iv_loading_amin)
    private ImageView mIvLoadingAnmi;

    //无数据提示
    @ViewInject(R.id.tv_not_data_tip)
    private TextView mNoDataTip;
    /**
     * Optional. The callback's onFinished calls it so a host can end its refresh.
     */
    private OnRefreshComplateListener mOnRefreshComplateListener;

    public void setOnRefreshComplateListener(OnRefreshComplateListener onRefreshComplateListener) {
        mOnRefreshComplateListener = onRefreshComplateListener;
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_poster;
    }

    @Override
    public void initFragmentView(View view) {
        mAdvertLogic = new AdvertLogic(getActivity());
        mCourseLogic = new CourseLogic(getActivity());
        //设置海报为16：9比例
        RelativeLayout rl_banner_hots = (RelativeLayout) getView().findViewById(R.id.ad_framelayout);
        // Height is width / 16 * 9, truncated to int: a 1080-pixel screen gives 607.5, stored as
        // 607.
        int screenWidth = DensityUtil.getScreenWidth();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl_banner_hots.getLayoutParams();
        params.width = screenWidth;
        params.height = (int) (screenWidth / 16f * 9);
        rl_banner_hots.setLayoutParams(params);
    }

    /**
     * Each call fetches the banner list again and rebuilds the pager on success.
     */
    public void loadingData() {
        //请求海报
        mAdvertLogic.queryBannerList(7, callBack);
    }


    private ResponseListener<List<Advert>> callBack = new ResponseListener<List<Advert>>() {
        @Override
        public void onStart() {
            super.onStart();
            // The pager stays hidden and the frame animation runs while the request is pending.
            mCycleViewPager.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            mNoDataTip.setText("正在加载数据...");
            AnimationDrawable loadAnimationDrawable = (AnimationDrawable) mIvLoadingAnmi.getBackground();
            loadAnimationDrawable.start();
        }

        @Override
        public void onSuccess(int totalSize, List<Advert> data) {
            if (data != null && data.size() > 0) {
                int size = data.size();
                mCycleViewPager.setVisibility(View.VISIBLE);
                ViewFactory viewFactory = new ViewFactory();
                mImageViews.clear();
                // The last advert is put first and the first advert last, so n adverts give n + 2
                // views. Adverts A, B, C produce C, A, B, C, A, with each end padded by its
                // neighbour across the wrap.
                mImageViews.add(viewFactory.getImageView(getActivity(), data.get(data.size() - 1).imageUrl, false));
                for (int j = 0; j < size; j++) {
                    // mImageViews is cleared before adding, so a second successful load
                    // replaces the views from the previous one.
                    mImageViews.add(viewFactory.getImageView(getActivity(), data.get(j).imageUrl, false));
                }
                mImageViews.add(viewFactory.getImageView(getActivity(), data.get(0).imageUrl, false));
                mCycleViewPager.setCycle(true);
                // The pager gets the padded view list together with the unpadded advert list.
                mCycleViewPager.setData(mImageViews, data, mAdCycleViewListener, mChanageCycleViewListener);
                mCycleViewPager.setWheel(true);
                mCycleViewPager.setTime(2000);
            } else {
                mCycleViewPager.setVisibility(View.GONE);
                mNoDataTip.setText("暂无数据...");
            }
        }

        @Override
        public void onFailed(String error) {
            // Nothing retries here; another loadingData call is needed to try again.
            showToast(error);
            mCycleViewPager.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Notifies the listener and hides the loading view once the request finishes.
            if (mOnRefreshComplateListener != null) {
                mOnRefreshComplateListener.onRefreshComplate();
            }
            mLoadingView.setVisibility(View.GONE);
        }
    };


    private CycleViewPager2.ImageCycleViewListener<Advert> mAdCycleViewListener = new CycleViewPager2.ImageCycleViewListener<Advert>() {

        @Override
        public void onImageClick(Advert info, int postion, View imageView) {
            // Opens the advert's target first and then reports the click. bannerId must parse as a
            // long, and the empty callbacks ignore the report's outcome.
            if (info != null) {
                AdvertUtils.newInstance().entryUI(getActivity(), info);
                mCourseLogic.clickBanner(Long.parseLong(info.bannerId), new OnResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onSuccess(int totalSize, Object o) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onFailed(String error) {
                    }
                });
            }
        }
    };

    private CycleViewPager2.ChangeCycleViewListener<Advert> mChanageCycleViewListener = new CycleViewPager2.ChangeCycleViewListener<Advert>() {

        @Override
        public void onChange(Advert info, int position, TextView textView) {
            // On each page change, the current advert's name goes into the pager's caption view.
            textView.setText(info.bannerName);
        }
    };

    @Override
    public void onDestroy() {
        // Clears the image views and drops the callbacks, pager and logic objects when the
        // fragment is destroyed.
        if (mImageViews != null) {
            mImageViews.clear();
            mImageViews = null;
        }
        callBack = null;
        mAdCycleViewListener = null;
        mCycleViewPager = null;
        mAdvertLogic = null;
        mCourseLogic = null;
        super.onDestroy();
    }

    /**
     * Implemented by a host that needs to know when a banner load has finished.
     */
    public interface OnRefreshComplateListener {
        void onRefreshComplate();
    }
}
