/*
 * Lays out topic groups. Each group is a row holding a vertical nested list of topics drawn by
 * ProtomeTopicCourseAdapter. getItemViewType maps an item's type string to a view type,
 * getViewHolder picks a holder class from that type, and every type uses the same row layout. Each
 * holder builds its nested list and inner adapter once in its constructor and passes the view type
 * to that adapter. On bind it only swaps in the group's topics. Tapping a topic opens the topic
 * intro screen with the topic's name and id.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.course.TopicIntroActivity;
import com.telsatix.weixuezhubao.course.model.CourseTopicItem;
import com.telsatix.weixuezhubao.course.model.CourseTopics;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.common.util.DensityUtil;

public class TopicCourseAdapter extends RecyclerViewAdapter<CourseTopicItem> {

    /**
     * Values 4, 5 and 6 are view type ids. 1 is the fallback for any other case.
     */
    private static final int TOPIC_TYPE_PROTOME = 4;//推广专题
    private static final int TOPIC_TYPE_HOT = 5;//热销
    private static final int TOPIC_TYPE_NOMAL = 6;//全站

    @Override
    public int getItemViewType(int postion) {
        /**
         * 数据类型 promote(推广)
         * hot(热销)
         * normal(全站)
         */

        CourseTopicItem item = mItems.get(postion);
        // A null item, or a type other than promote, hot or normal, falls through to 1. Calling
        // equals on the literal means a null type does not throw.
        if (item != null) {
            if ("promote".equals(item.type)) {
                return TOPIC_TYPE_PROTOME;
            } else if ("hot".equals(item.type)) {
                return TOPIC_TYPE_HOT;
            } else if ("normal".equals(item.type)) {
                return TOPIC_TYPE_NOMAL;
            }
        }

        return 1;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View itemView, int viewType) {

        // Promote and hot rows use ProtomeTopicCourse, while normal and the fallback type 1 use
        // HotTopicCourse. For example, an item typed "normal" gets view type 6 and a
        // HotTopicCourse.
        switch (viewType) {
            case TOPIC_TYPE_PROTOME:
                return new ProtomeTopicCourse(itemView, viewType);
            case TOPIC_TYPE_HOT:
                return new ProtomeTopicCourse(itemView, viewType);
            default:
                return new HotTopicCourse(itemView, viewType);
        }

    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_topic_item;
    }

    class ProtomeTopicCourse extends DefaultRecyclerViewBodyViewHolder<CourseTopicItem> implements
            OnRecyclerViewItemClickListener<CourseTopics> {
        @ViewInject(R.id.topic_item_recycler_view)
        private RecyclerView mRecyclerView;

        ProtomeTopicCourseAdapter recyclerViewAdapter;

        public ProtomeTopicCourse(View itemView, int viewType) {
            super(itemView);
            // Injects the annotated fields from the row view, so mRecyclerView is set before the
            // lines below use it.
            ViewUtils.inject(this, itemView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.addItemDecoration(new MySpacesItemDecoration(DensityUtil.dip2px(8)));
            mRecyclerView.setHasFixedSize(true);
            recyclerViewAdapter = new ProtomeTopicCourseAdapter();
            recyclerViewAdapter.setOnRecyclerViewItemClickListener(this);
            // The inner adapter gets the row's view type, which is 4 or 5 for this holder.
            recyclerViewAdapter.setType(viewType);
            mRecyclerView.setAdapter(recyclerViewAdapter);
        }

        @Override
        public void bind(View itemView, CourseTopicItem item, int postion) {
            // The inner adapter stays attached for the holder's whole life; bind only replaces its
            // items.
            recyclerViewAdapter.setItems(item.data);
        }

        @Override
        public void onRecyclerViewItemClick(View itemView, CourseTopics item, int postion) {
            Intent intent = new Intent(itemView.getContext(), TopicIntroActivity.class);
            intent.putExtra("topic_name", item.topicName);
            intent.putExtra("topic_id", item.topicId);
            // Unlike HotTopicCourse, this also passes the whole topic object under the key
            // courseTopics.
            intent.putExtra("courseTopics", item);
            itemView.getContext().startActivity(intent);
        }
    }

    class HotTopicCourse extends DefaultRecyclerViewBodyViewHolder<CourseTopicItem> implements
            OnRecyclerViewItemClickListener<CourseTopics> {
        @ViewInject(R.id.topic_item_recycler_view)
        private RecyclerView mRecyclerView;

        ProtomeTopicCourseAdapter recyclerViewAdapter;

        public HotTopicCourse(View itemView, int viewType) {
            super(itemView);
            // Same injection as in ProtomeTopicCourse, done before mRecyclerView is used.
            ViewUtils.inject(this, itemView);
            mRecyclerView.addItemDecoration(new MySpacesItemDecoration(DensityUtil.dip2px(8)));
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setHasFixedSize(true);
            recyclerViewAdapter = new ProtomeTopicCourseAdapter();
            recyclerViewAdapter.setOnRecyclerViewItemClickListener(this);
            // Here the view type passed on is 6 or 1.
            recyclerViewAdapter.setType(viewType);
            mRecyclerView.setAdapter(recyclerViewAdapter);
        }

        @Override
        public void bind(View itemView, CourseTopicItem item, int postion) {
            recyclerViewAdapter.setItems(item.data);

        }

        @Override
        public void onRecyclerViewItemClick(View itemView, CourseTopics item, int postion) {
            Intent intent = new Intent(itemView.getContext(), TopicIntroActivity.class);
            intent.putExtra("topic_name", item.topicName);
            intent.putExtra("topic_id", item.topicId);
            itemView.getContext().startActivity(intent);
        }
    }


    /**
     * Adds the space only above and below each nested item. With 8dp, neighbouring topics end up
     * 16dp apart and the ends of the list get 8dp.
     */
    class MySpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public MySpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override

        public void getItemOffsets(Rect outRect,
                                   View view,
                                   RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.top = space;
            outRect.bottom = space;
        }

    }
}
