/*
 * Pull-to-refresh header for SmartRefreshLayout, built entirely in code as a centred row: two 30dp
 * images loaded from the same animation-list resource, a 30dp blank spacer, then a status label.
 * The refresh layout drives it through RefreshHeader callbacks. onStateChanged swaps the label
 * text and shows one image while hiding the other. onStartAnimator starts the frame animation of
 * the progress image, and onFinish stops it. Colour, drag-progress and horizontal-drag callbacks
 * are left empty, so the header changes only when the state changes.
 */
package com.calrinex.common.widgets.smartRecyclerView.refreshView;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.telsatix.weixuezhubao.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class RefreshClassicsHeader extends LinearLayout implements RefreshHeader {
    private TextView mHeaderText;
    private ImageView mProgressView;
    private ImageView mLoadingView;

    public RefreshClassicsHeader(Context context) {
        super(context);
        initView(context);
    }

    public RefreshClassicsHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshClassicsHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Children are added in a fixed order (progress image, loading image, spacer, text), and that
     * order is their left-to-right order in the row. onStateChanged later hides one of the two
     * images, so only one of them takes space at a time.
     */
    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        mHeaderText = new TextView(context);
        mProgressView = new ImageView(context);
        // Both images use the same resource, but only mProgressView's drawable is started and
        // stopped by this class.
        mProgressView.setImageResource(getLoadingResId());
        mLoadingView = new ImageView(context);
        mLoadingView.setImageResource(getLoadingResId());
        initAnimator();
        // dp2px turns 30dp into device pixels, and that value is used as both the width and the
        // height of the square image slots.
        int lp = SizeUtils.dp2px(30);
        addView(mProgressView, lp, lp);
        addView(mLoadingView, lp, lp);
        // Empty view that only reserves a 30dp gap between the images and the label.
        View view = new View(context);
        addView(view, lp, lp);
        addView(mHeaderText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 60dp minimum keeps the header tall enough for the 30dp images when the label is short.
        setMinimumHeight(SizeUtils.dp2px(60));
    }

    /**
     * startAnimator and stopAnimator cast the image's drawable to AnimationDrawable, so this
     * resource must be an animation-list or those casts throw ClassCastException.
     */
    private int getLoadingResId() {
        return R.drawable.data_loading_animation_list;
    }

    private void initAnimator() {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }


    /**
     * Translate makes the layout move the header down together with the content as it is pulled.
     */
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        startAnimator();
    }

    /**
     * Stops the progress animation as soon as refreshing ends, whether it succeeded or failed.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        stopAnimator();
        // The return value is the delay in milliseconds the layout waits before collapsing the
        // header, so 0 closes it at once.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None and PullDownToRefresh show the static loading image, and Refreshing switches to the
        // animated progress image. ReleaseToRefresh changes only the text, so it keeps whatever
        // visibility the previous state set. Any other state, such as the finish states, leaves
        // the label and images unchanged.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mHeaderText.setText("下拉刷新...");
                mLoadingView.setVisibility(VISIBLE);
                mProgressView.setVisibility(GONE);
                break;
            case Refreshing:
                mHeaderText.setText("正在刷新...");
                mProgressView.setVisibility(VISIBLE);
                mLoadingView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mHeaderText.setText("放开刷新...");
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false tells the layout that horizontal drags are not supported, which is why
        // onHorizontalDrag does nothing.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    private void startAnimator() {
        // Throws ClassCastException if the drawable is not an AnimationDrawable, and
        // NullPointerException if no drawable is set.
        AnimationDrawable animationDrawable = (AnimationDrawable) mProgressView.getDrawable();
        animationDrawable.start();
    }

    private void stopAnimator() {
        AnimationDrawable animationDrawable = (AnimationDrawable) mProgressView.getDrawable();
        animationDrawable.stop();
    }
}
