/*
 * Turns each TopicMaterialItem into one section row whose view type is chosen from the item's type
 * string. Every section inflates the same layout and fills a vertical nested RecyclerView with the
 * item's data list. Promote sections use PromoteTopicListMaterialAdapter, while hot and normal
 * sections share HotTopicListMaterialAdapter, configured with type 1 or 0. Each holder builds its
 * nested adapter and spacing once and swaps only the items on bind. Tapping a topic in any section
 * opens TopicMaterialListActivity with that topic's id and name.
 */
package com.telsatix.weixuezhubao.material.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.material.TopicMaterialListActivity;
import com.telsatix.weixuezhubao.material.model.TopicMaterial;
import com.telsatix.weixuezhubao.material.model.TopicMaterialItem;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.common.util.DensityUtil;

public class TopicMaterialAdapter extends RecyclerViewAdapter<TopicMaterialItem> {

    /**
     * These values must match between getItemViewType and the switch in getViewHolder. Any other
     * value has no holder.
     */
    private static final int VIEW_TYPE_TOPICS_PROMOTE = 4;
    private static final int VIEW_TYPE_TOPICS_HOT = 5;
    private static final int VIEW_TYPE_TOPICS_NORMAL = 6;

    @Override
    public int getItemViewType(int position) {
        // A null item, or a type other than the three known strings, falls through to 1. For
        // example, type "hot" gives 5, and type null gives 1.
        TopicMaterialItem item = mItems.get(position);
        if (item != null) {
            if ("promote".equals(item.type)) {
                return VIEW_TYPE_TOPICS_PROMOTE;
            } else if ("hot".equals(item.type)) {
                return VIEW_TYPE_TOPICS_HOT;
            } else if ("normal".equals(item.type)) {
                return VIEW_TYPE_TOPICS_NORMAL;
            }
        }
        // 1 matches no case in getViewHolder, so getViewHolder returns null for such items.
        return 1;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        // Picks the holder class from the view type produced by getItemViewType.
        switch (viewType) {
            case VIEW_TYPE_TOPICS_PROMOTE:
                return new TopicsPromoteViewHolder(itemView);
            case VIEW_TYPE_TOPICS_HOT:
                return new TopicsHotViewHolder(itemView);
            case VIEW_TYPE_TOPICS_NORMAL:
                return new TopicsNormalViewHolder(itemView);
        }
        return null;
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        // All three view types share one layout; sections differ only in the nested adapter and
        // its type flag.
        return R.layout.layout_topic_item;
    }

    /******************************************************************
     * 推广专题
     ******************************************************************
     */
    class TopicsPromoteViewHolder extends DefaultRecyclerViewBodyViewHolder<TopicMaterialItem> implements RecyclerViewAdapter.OnRecyclerViewItemClickListener<TopicMaterial> {
        @ViewInject(R.id.topic_item_recycler_view)
        private RecyclerView mRecyclerView;
        PromoteTopicListMaterialAdapter topicAdapter;

        public TopicsPromoteViewHolder(View itemView) {
            super(itemView);
            // Created once per holder, so rebinding a recycled holder reuses this adapter and
            // replaces only its list.
            topicAdapter = new PromoteTopicListMaterialAdapter();
            topicAdapter.setOnRecyclerViewItemClickListener(this);
            mRecyclerView.addItemDecoration(new MySpacesItemDecoration(DensityUtil.dip2px(8)));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
            // The adapter is attached once here; bind only swaps its items.
            mRecyclerView.setAdapter(topicAdapter);
        }

        @Override
        public void bind(View itemView, TopicMaterialItem item, int position) {
            // The section's data list becomes the nested list's contents.
            topicAdapter.setItems(item.data);
        }

        @Override
        public void onRecyclerViewItemClick(View itemView, TopicMaterial topicMaterial, int position) {
            Intent intent = new Intent(itemView.getContext(), TopicMaterialListActivity.class);
            intent.putExtra("topic_id", topicMaterial.topicId);
            intent.putExtra("topic_name", topicMaterial.topicName);
            itemView.getContext().startActivity(intent);
        }

        class MySpacesItemDecoration extends RecyclerView.ItemDecoration {
            private int space;

            public MySpacesItemDecoration(int space) {
                this.space = space;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                // The first child gets no top offset, so the section starts flush. Each later card
                // gets space above and below, giving 16dp between adjacent cards at 8dp. A view
                // being removed reports NO_POSITION (-1), so it also gets the top offset.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = space;
                }
                outRect.bottom = space;
            }
        }
    }

    /******************************************************************
     * 热门话题
     ******************************************************************
     */
    class TopicsHotViewHolder extends DefaultRecyclerViewBodyViewHolder<TopicMaterialItem> implements RecyclerViewAdapter.OnRecyclerViewItemClickListener<TopicMaterial> {
        @ViewInject(R.id.topic_item_recycler_view)
        private RecyclerView mRecyclerView;
        HotTopicListMaterialAdapter hotTopicListMaterialAdapter;

        public TopicsHotViewHolder(View itemView) {
            super(itemView);
            // Shared by the hot and normal holders; only the setType value tells them apart.
            hotTopicListMaterialAdapter = new HotTopicListMaterialAdapter();
            // Type 1 marks the hot variant; whatever this changes lies inside
            // HotTopicListMaterialAdapter.
            hotTopicListMaterialAdapter.setType(1);
            hotTopicListMaterialAdapter.setOnRecyclerViewItemClickListener(this);
            mRecyclerView.addItemDecoration(new MySpacesItemDecoration(DensityUtil.dip2px(8)));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(hotTopicListMaterialAdapter);
        }

        @Override
        public void bind(final View itemView, TopicMaterialItem item, int position) {
            // The section's data list becomes the nested list's contents.
            hotTopicListMaterialAdapter.setItems(item.data);
        }

        @Override
        public void onRecyclerViewItemClick(View itemView, TopicMaterial topicMaterial, int position) {
            Intent intent = new Intent(itemView.getContext(), TopicMaterialListActivity.class);
            intent.putExtra("topic_id", topicMaterial.topicId);
            intent.putExtra("topic_name", topicMaterial.topicName);
            itemView.getContext().startActivity(intent);
        }

        class MySpacesItemDecoration extends RecyclerView.ItemDecoration {
            private int space;

            public MySpacesItemDecoration(int space) {
                this.space = space;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                // Same spacing rule as the promote section: no top gap on the first card, and
                // space below every card.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = space;
                }
                outRect.bottom = space;
            }
        }
    }
    /******************************************************************
     * 普通专题
     ******************************************************************
     */
    class TopicsNormalViewHolder extends DefaultRecyclerViewBodyViewHolder<TopicMaterialItem> implements RecyclerViewAdapter.OnRecyclerViewItemClickListener<TopicMaterial> {
        @ViewInject(R.id.topic_item_recycler_view)
        private RecyclerView mRecyclerView;
        HotTopicListMaterialAdapter hotTopicListMaterialAdapter;

        public TopicsNormalViewHolder(View itemView) {
            super(itemView);
            // Same adapter class as the hot section, configured with type 0.
            hotTopicListMaterialAdapter = new HotTopicListMaterialAdapter();
            hotTopicListMaterialAdapter.setOnRecyclerViewItemClickListener(this);
            // Here setType is called after the click listener is set, where the hot holder calls
            // it first; both are set before any items arrive.
            hotTopicListMaterialAdapter.setType(0);
            mRecyclerView.addItemDecoration(new MySpacesItemDecoration(DensityUtil.dip2px(8)));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(hotTopicListMaterialAdapter);
        }

        @Override
        public void bind(View itemView, TopicMaterialItem item, int position) {
            // Only the nested list's items are replaced; layout manager, spacing and listener stay
            // from the constructor.
            hotTopicListMaterialAdapter.setItems(item.data);
        }

        @Override
        public void onRecyclerViewItemClick(View itemView, TopicMaterial topicMaterial, int position) {
            Intent intent = new Intent(itemView.getContext(), TopicMaterialListActivity.class);
            intent.putExtra("topic_id", topicMaterial.topicId);
            intent.putExtra("topic_name", topicMaterial.topicName);
            itemView.getContext().startActivity(intent);
        }

        class MySpacesItemDecoration extends RecyclerView.ItemDecoration {
            private int space;

            public MySpacesItemDecoration(int space) {
                this.space = space;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                // Same spacing as the other sections: 0 top on the first card, 8dp top and bottom
                // elsewhere.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = space;
                }
                outRect.bottom = space;
            }
        }
    }
}
