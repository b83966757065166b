/*
 * Shows advert banners as a cycling pager whose frame is sized to the full screen width at a 16:9
 * ratio. initFragmentView must run before loadingData, because loadingData uses the advert logic
 * created there. The shared callBack switches the view between a loading panel and the pager for
 * the start, success, empty and error cases. On success it builds a padded image list for the
 * pager. It then notifies the optional refresh listener when a load finishes. Tapping a banner
 * opens its advert, and each page change writes that banner's name into the pager's caption view.
 */
package com.telsatix.weixuezhubao.wike.fragment;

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
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.utils.AdvertUtils;
import com.telsatix.weixuezhubao.widget.cycleviewpager.CycleViewPager2;
import com.telsatix.weixuezhubao.widget.cycleviewpager.ViewFactory;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class WikePosterFragment extends BaseFragment {

    /**
     * Image views handed to the pager. The list is rebuilt on every successful load and set to
     * null in onDestroy.
     */
    private List<ImageView> mImageViews = new ArrayList<ImageView>();
    /**
     * Optional and may stay null; it is only notified from the callback's onFinished.
     */
    private OnRefreshComplateListener mOnRefreshComplateListener;
    @ViewInject(R.id.cycler_view_pager2)
    private CycleViewPager2<Advert> mCycleViewPager;
    @ViewInject(R.id.ll_loading)
    private View mLoadingView;
    @ViewInject(R.id.iv_loading_amin)
    private ImageView mIvLoadingAnmi;
    @ViewInject(R.id.tv_not_data_tip)
    private TextView mNoDataTip;
    private IAdvertLogic mAdvertLogic;

    public void setOnRefreshComplateListener(OnRefreshComplateListener listener) {
        this.mOnRefreshComplateListener = listener;
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_poster;
    }

    @Override
    public void initFragmentView(View mainView) {
        // Must exist before loadingData is called, since loadingData dereferences it with no null
        // check.
        mAdvertLogic = new AdvertLogic(getActivity());

        RelativeLayout rl = (RelativeLayout) getView().findViewById(R.id.ad_framelayout);
        int dw = DensityUtil.getScreenWidth();
        // The cast requires the banner container's parent to be a FrameLayout; any other parent
        // throws ClassCastException here.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rl.getLayoutParams();
        lp.width = dw;
        // Height is 9/16 of the width; for example, a width of 1080 gives 1080 / 16.0 = 67.5,
        // times 9 = 607.5, truncated to 607.
        lp.height = (int) ((dw / 16.0f) * 9f);
        rl.setLayoutParams(lp);
    }

    public void loadingData() {
        // The result is delivered to callBack, which drives all the visibility changes below.
        mAdvertLogic.queryBannerList(4, callBack);
    }

    private ResponseListener<List<Advert>> callBack = new ResponseListener<List<Advert>>() {

        @Override
        public void onStart() {
            super.onStart();
            mCycleViewPager.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            mNoDataTip.setText("正在加载数据...");
            // The loading image's background must be an AnimationDrawable, or this cast fails.
            AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoadingAnmi.getBackground();
            animationDrawable.start();
        }

        @Override
        public void onSuccess(int totalSize, List<Advert> data) {
            // The fields are nulled in onDestroy, so a response arriving after destruction stops
            // here.
            if (mCycleViewPager == null || mImageViews == null) {
                return;
            }
            if (data != null && data.size() > 0) {
                int size = data.size();
                mCycleViewPager.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
                ViewFactory factory = new ViewFactory();
                mImageViews.clear();
                // The list is padded with the last banner at the front and the first at the end;
                // for example, adverts [A, B, C] give views [C, A, B, C, A], two more than the
                // data.
                mImageViews.add(factory.getImageView(getActivity(), data.get(data.size() - 1).imageUrl, false));
                for (int i = 0; i < size; i++) {
                    mImageViews.add(factory.getImageView(getActivity(), data.get(i).imageUrl, false));
                }
                mImageViews.add(factory.getImageView(getActivity(), data.get(0).imageUrl, false));
                mCycleViewPager.setCycle(true);
                // The advert list itself is passed unpadded, so its size differs from the view
                // list by two.
                mCycleViewPager.setData(mImageViews, data, mAdCycleViewListener, mChanageCycleViewListener);
                mCycleViewPager.setWheel(true);
                mCycleViewPager.setTime(2000);
            } else {
                // An empty or null result reuses the loading panel, now showing a no-data message.
                mCycleViewPager.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                mNoDataTip.setText("暂无数据...");
            }
        }

        @Override
        public void onFailed(String message) {
            if (mCycleViewPager == null) {
                return;
            }
            showToast(message);
            mCycleViewPager.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            mNoDataTip.setText("加载数据出错...");
        }

        @Override
        public void onFinished() {
            super.onFinished();
            if (mOnRefreshComplateListener != null) {
                mOnRefreshComplateListener.onRefreshComplate();
            }
        }

    };

    private CycleViewPager2.ImageCycleViewListener<Advert> mAdCycleViewListener = new CycleViewPager2.ImageCycleViewListener<Advert>() {

        @Override
        public void onImageClick(Advert adInfo, int position, View imageView) {
            if (adInfo != null) {
                // A null advert is ignored, so tapping it does nothing.
                AdvertUtils.newInstance().entryUI(getActivity(), adInfo);
            }
        }
    };

    private CycleViewPager2.ChangeCycleViewListener<Advert> mChanageCycleViewListener = new CycleViewPager2.ChangeCycleViewListener<Advert>() {

        @Override
        public void onChange(Advert info, int position, TextView textView) {
            // The caption comes straight from the advert's bannerName, and info is used without a
            // null check.
            textView.setText(info.bannerName);
        }
    };

    @Override
    public void onDestroy() {
        // The image list is cleared and dropped, and the listeners and pager are released. Any
        // success or failure callback that arrives after this point finds the pager null and returns.
        if (mImageViews != null) {
            mImageViews.clear();
            mImageViews = null;
        }
        callBack = null;
        mAdCycleViewListener = null;
        mCycleViewPager = null;
        mAdvertLogic = null;
        super.onDestroy();
    }
    

    /**
     * Implemented by the host to learn that a banner load has ended.
     */
    public interface OnRefreshComplateListener {
        void onRefreshComplate();
    }

}
