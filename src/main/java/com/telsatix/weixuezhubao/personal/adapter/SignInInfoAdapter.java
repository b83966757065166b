/*
 * Shows the row of sign-in days with each day's points, with the circle and text yellow when the
 * day is completed and gray when not. When the adapter is built with isfirst true, binding the
 * item whose position equals signDay hands that row's loading view, circle, points text and dots
 * view to the registered listener, which animates them. The listener has to be set before the rows
 * bind, or that call is skipped.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.personal.model.SignInInfo;
import com.telsatix.weixuezhubao.personal.widget.DotsView;
import com.telsatix.weixuezhubao.personal.widget.LoadingView;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.x;

/**
 * 签到信息适配器
 */
public class SignInInfoAdapter extends RecyclerViewAdapter<SignInInfo.SigninDayBean> {

    private Context context;
    /**
     * Optional; while it is null, no sign-in animation is started.
     */
    private OnStarSignAnimatorListener mOnStarSignAnimatorListener;
    private boolean isfirst;
    private int signDay;

    /**
     * Receives the views of the day being signed so the caller can animate them; the adapter only
     * passes them on.
     */
    public interface OnStarSignAnimatorListener {
        void onStarSignAnimator(LoadingView loadingView, ImageView ic_round, TextView sign_points, DotsView dotsView);
    }

    public void setOnstarSignAnimatorListener(OnStarSignAnimatorListener listener) {
        this.mOnStarSignAnimatorListener = listener;
    }

    public SignInInfoAdapter(Context context, boolean isfirst, int signDay) {
        this.context = context;
        this.isfirst = isfirst;
        this.signDay = signDay;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new SignInInfoViewHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_sign_in_item;
    }

    public class SignInInfoViewHolder extends DefaultRecyclerViewBodyViewHolder<SignInInfo.SigninDayBean> {

        @ViewInject(R.id.sign_points1)
        private TextView sign_points;
        @ViewInject(R.id.loadingview1)
        private LoadingView loadingView;
        @ViewInject(R.id.ic_round1)
        private ImageView ic_round;
        @ViewInject(R.id.line_color1)
        private View line_color;
        @ViewInject(R.id.vDotsView1)
        private DotsView vDotsView;

        public SignInInfoViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        @Override
        public void bind(View view, SignInInfo.SigninDayBean signinDayBean, int position) {
            sign_points.setText("+" + signinDayBean.getIntegralValue());
            // Only 1 counts as completed; any other value gets the gray circle and text.
            if (signinDayBean.getIsCompleted() == 1) {
                ic_round.setImageResource(R.drawable.round_yellow);
                sign_points.setTextColor(ContextCompat.getColor(context, R.color.color_font_yellow));
            } else {
                ic_round.setImageResource(R.drawable.round_gray);
                sign_points.setTextColor(ContextCompat.getColor(context, R.color.color_font_gray));
            }

            // signDay is compared with the zero-based position, so a signDay of 0 animates the
            // first item. The call repeats on every bind of that position while isfirst is true,
            // including rebinds after scrolling or data changes.
            if (isfirst) {
                if (position == signDay) {
                   if (mOnStarSignAnimatorListener != null){
                       mOnStarSignAnimatorListener.onStarSignAnimator(loadingView,ic_round,sign_points,vDotsView);
                   }
                }
            }

            // Index 6 is the seventh item; hiding its connecting line leaves lines only between
            // items.
            if (position == 6) {
                line_color.setVisibility(View.GONE);
            }

        }
    }

}
