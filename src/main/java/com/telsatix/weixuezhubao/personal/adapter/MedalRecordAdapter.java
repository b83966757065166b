/*
 * Binds medal rows in a RecyclerView. Each MedalInfo row shows a title, a progress subtitle and
 * six tier icons with names. The base RecyclerViewAdapter gets the row layout from
 * getContentViewLayoutResouceId and a WikeClassHolder from getViewHolder, and xUtils fills that
 * holder's fields from the row view. bind picks one of four medal kinds by the sign string and
 * reads the tier names from the matching getter on each of the first six MedalBean entries.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.personal.model.MedalInfo;
import com.telsatix.weixuezhubao.personal.model.MedalShowInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.xutils.x;

/**
 * Every viewType uses the same layout and holder class, so the viewType arguments are ignored.
 */
public class MedalRecordAdapter extends RecyclerViewAdapter<MedalInfo> {

    private Context context;

    @Override
    public RecyclerViewAdapter.DefaultRecyclerViewHolder getViewHolder(View itemView,
                                                                       int viewType) {
        return new WikeClassHolder(itemView);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_medal_item;
    }

    public MedalRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * In each row, img1 to img6 and name1 to name6 pair up, and slot n shows tier n.
     */
    class WikeClassHolder extends DefaultRecyclerViewBodyViewHolder<MedalInfo> {
        @ViewInject(R.id.tv_title)
        private TextView tv_title;

        @ViewInject(R.id.tv_subtitle)
        private TextView tv_subtitle;

        @ViewInject(R.id.img1)
        private ImageView img1;
        @ViewInject(R.id.img2)
        private ImageView img2;
        @ViewInject(R.id.img3)
        private ImageView img3;
        @ViewInject(R.id.img4)
        private ImageView img4;
        @ViewInject(R.id.img5)
        private ImageView img5;
        @ViewInject(R.id.img6)
        private ImageView img6;

        @ViewInject(R.id.name1)
        private TextView name1;
        @ViewInject(R.id.name2)
        private TextView name2;
        @ViewInject(R.id.name3)
        private TextView name3;
        @ViewInject(R.id.name4)
        private TextView name4;
        @ViewInject(R.id.name5)
        private TextView name5;
        @ViewInject(R.id.name6)
        private TextView name6;

        public WikeClassHolder(View itemView) {
            super(itemView);
            // Fills every @ViewInject field from itemView. It must run before bind, or the view
            // fields stay null.
            x.view().inject(this, itemView);
        }

        @Override
        public void bind(View view, MedalInfo tumbnailsBean, int position) {
            // Each branch reads indexes 0 to 5, so the list needs at least six entries. A shorter
            // list throws IndexOutOfBoundsException and a null list throws NullPointerException
            // once a branch matches.
            List<MedalShowInfo.MedalBean> list = tumbnailsBean.getMedalInfoList();
            // The sign text is both the title and the key that picks a branch. Calling equals on
            // the constant means a null sign matches no branch instead of throwing.
            tv_title.setText(tumbnailsBean.getSign());
            if ("V课达人".equals(tumbnailsBean.getSign())) {
                // The count is appended to a fixed label, so a signMax of 12 shows the label, then
                // 12, then the day unit.
                tv_subtitle.setText("签到(连续)     已签到" + tumbnailsBean.getSignMax() + "天");
                // Tier names come from the sign-in getter here. Each other branch reads a
                // different getter from the same six entries.
                name1.setText(list.get(0).getSigninGrade());
                name2.setText(list.get(1).getSigninGrade());
                name3.setText(list.get(2).getSigninGrade());
                name4.setText(list.get(3).getSigninGrade());
                name5.setText(list.get(4).getSigninGrade());
                name6.setText(list.get(5).getSigninGrade());

                // Icons are fixed drawables for each medal kind, not taken from the data; ic_v1 to
                // ic_v6 line up with list entries 0 to 5.
                img1.setImageResource(R.drawable.ic_v1);
                img2.setImageResource(R.drawable.ic_v2);
                img3.setImageResource(R.drawable.ic_v3);
                img4.setImageResource(R.drawable.ic_v4);
                img5.setImageResource(R.drawable.ic_v5);
                img6.setImageResource(R.drawable.ic_v6);
            } else if ("滴水穿石".equals(tumbnailsBean.getSign())) {
                // Unlike the other three branches, this count comes from getTotalDuration, not
                // getSignMax.
                tv_subtitle.setText("时长(累计)     已学习" + tumbnailsBean.getTotalDuration() + "分钟");
                name1.setText(list.get(0).getStuGrade());
                name2.setText(list.get(1).getStuGrade());
                name3.setText(list.get(2).getStuGrade());
                name4.setText(list.get(3).getStuGrade());
                name5.setText(list.get(4).getStuGrade());
                name6.setText(list.get(5).getStuGrade());

                img1.setImageResource(R.drawable.ic_water1);
                img2.setImageResource(R.drawable.ic_water2);
                img3.setImageResource(R.drawable.ic_water3);
                img4.setImageResource(R.drawable.ic_water4);
                img5.setImageResource(R.drawable.ic_water5);
                img6.setImageResource(R.drawable.ic_water6);
            } else if ("强势围观".equals(tumbnailsBean.getSign())) {
                tv_subtitle.setText("直播(累计)     已报名" + tumbnailsBean.getSignMax() + "场");
                name1.setText(list.get(0).getLiveGrade());
                name2.setText(list.get(1).getLiveGrade());
                name3.setText(list.get(2).getLiveGrade());
                name4.setText(list.get(3).getLiveGrade());
                name5.setText(list.get(4).getLiveGrade());
                name6.setText(list.get(5).getLiveGrade());

                img1.setImageResource(R.drawable.ic_looker1);
                img2.setImageResource(R.drawable.ic_looker2);
                img3.setImageResource(R.drawable.ic_looker3);
                img4.setImageResource(R.drawable.ic_looker4);
                img5.setImageResource(R.drawable.ic_looker5);
                img6.setImageResource(R.drawable.ic_looker6);
            } else if ("点睛之笔".equals(tumbnailsBean.getSign())) {
                tv_subtitle.setText("评论(课程/直播的累计)     已评论" + tumbnailsBean.getSignMax() + "次");
                name1.setText(list.get(0).getCommentGrade());
                name2.setText(list.get(1).getCommentGrade());
                name3.setText(list.get(2).getCommentGrade());
                name4.setText(list.get(3).getCommentGrade());
                name5.setText(list.get(4).getCommentGrade());
                name6.setText(list.get(5).getCommentGrade());

                img1.setImageResource(R.drawable.ic_pen1);
                img2.setImageResource(R.drawable.ic_pen2);
                img3.setImageResource(R.drawable.ic_pen3);
                img4.setImageResource(R.drawable.ic_pen4);
                img5.setImageResource(R.drawable.ic_pen5);
                img6.setImageResource(R.drawable.ic_pen6);
            }
        }
    }
}
