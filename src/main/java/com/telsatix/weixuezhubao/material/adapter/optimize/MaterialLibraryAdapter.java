/*
 * Builds the sections of a material library list, choosing one of four section layouts (promoted,
 * organisation, topics, hot) from each MaterialLibrary item's type string. getItemViewType maps
 * the type string to a private view type constant, and getViewHolder turns that constant into the
 * matching inner holder; all four holders inflate the same layout and differ only in how they set
 * it up. Each holder's bind shows a loading animation, a no-data tip or a nested RecyclerView
 * filled from the item's mData. The topics, organisation and hot holders also animate the nested
 * list's height between one collapsed row and the full content when the shrink toggle is tapped.
 * Taps on nested entries and on "more" start other activities.
 */
package com.telsatix.weixuezhubao.material.adapter.optimize;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.material.AllTopicMaterialActivity;
import com.telsatix.weixuezhubao.material.MoreMaterialActivity;
import com.telsatix.weixuezhubao.material.PreviewMaterialActivity;
import com.telsatix.weixuezhubao.material.TopicMaterialListActivity;
import com.telsatix.weixuezhubao.material.adapter.HotMaterialRecyclerViewAdapter;
import com.telsatix.weixuezhubao.material.adapter.OrgMaterialOverallAdapter;
import com.telsatix.weixuezhubao.material.adapter.PromoteTopicListMaterialAdapter;
import com.telsatix.weixuezhubao.material.adapter.RecommendMaterialAdapter;
import com.telsatix.weixuezhubao.material.fragment.materiallibrary.optimize.OrgMaterialOverallAdapterHeaderView;
import com.telsatix.weixuezhubao.material.model.Material;
import com.telsatix.weixuezhubao.material.model.MaterialLibrary;
import com.telsatix.weixuezhubao.material.model.MaterialOverall;
import com.telsatix.weixuezhubao.material.model.MaterialOverallItem;
import com.telsatix.weixuezhubao.material.model.TopicMaterial;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class MaterialLibraryAdapter extends RecyclerViewAdapter<MaterialLibrary> {

    /**
     * Section type strings compared against MaterialLibrary.type in getItemViewType; an item whose
     * type matches none of them falls back to the base adapter's view type.
     */
    public static final String MATERIAL_HOT = "material_hot";

    public static final String MATERIAL_TOPICS = "material_topics";
    public static final String MATERIAL_PROMOTE = "material_promote";
    public static final String MATERIAL_ORG = "material_org";
    /**
     * Private view type codes returned by getItemViewType and switched on in getViewHolder, so
     * each constant has to appear in both places to produce a holder.
     */
    private static final int VIEW_TYPE_MATERIAL_PROMOTE = 4;
    private static final int VIEW_TYPE_MATERIAL_ORG = 5;
    private static final int VIEW_TYPE_MATERIAL_TOPICS = 6;
    private static final int VIEW_TYPE_MATERIAL_HOT = 7;
    @Override
    public int getItemViewType(int position) {
        // With no items there is no type string to read, so the base adapter's view type is used.
        if (mItems == null || mItems.size() <= 0) {
            // 如果没有数据
            return super.getItemViewType(position);
        }
        MaterialLibrary bookLibrary = mItems.get(position);
        if ( MATERIAL_PROMOTE.equals(bookLibrary.type)) {
            return VIEW_TYPE_MATERIAL_PROMOTE;
        } else if (MATERIAL_ORG.equals(bookLibrary.type)) {
            return VIEW_TYPE_MATERIAL_ORG;
        } else if (MATERIAL_TOPICS.equals(bookLibrary.type)) {
            return VIEW_TYPE_MATERIAL_TOPICS;
        } else if (MATERIAL_HOT.equals(bookLibrary.type)) {
            return VIEW_TYPE_MATERIAL_HOT;
        }
        return super.getItemViewType(position);
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        // Each of the four section codes gets its own holder class; any other view type reaches
        // the end of the method and gets null.
        switch (viewType) {
            case VIEW_TYPE_MATERIAL_PROMOTE:
                return new MaterialPromoteViewHolder(itemView);
            case VIEW_TYPE_MATERIAL_ORG:
                return new MaterialOrgViewHolder(itemView);
            case VIEW_TYPE_MATERIAL_TOPICS:
                return new MaterialTopicsViewHolder(itemView);
            case VIEW_TYPE_MATERIAL_HOT:
                return new MaterialHotViewHolder(itemView);
            default:
                break;
        }
        return null;
    }

    @Override
    public int getContentViewLayoutResouceId(int i) {
        // Every view type inflates this one layout, so each holder finds the same view ids and
        // gives them a different role in its constructor.
        return R.layout.layout_material_library_optimize_item;
    }

    /**
     * Puts the same gap on all four sides of each child, so two neighbours end up two gaps apart;
     * with a 4 dp space they sit 8 dp apart.
     */
    class TopicSpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public TopicSpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
        }
    }
    /**
     * Adds the gap above and below each child only, which spaces rows in a vertical list without
     * insetting them from the sides.
     */
    class MySpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public MySpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
            outRect.bottom = space;
        }
    }

    /**
     * Promoted section: a horizontal strip of materials that opens a preview when an entry is
     * tapped and the full material list when "more" is tapped.
     */
    class MaterialPromoteViewHolder extends DefaultRecyclerViewBodyViewHolder<MaterialLibrary> implements OnRecyclerViewItemClickListener<Material> {
        @ViewInject(R.id.tv_title)
        TextView mTitle;
        @ViewInject(R.id.tv_more)
        TextView mMore;
        @ViewInject(R.id.recycler_view_optimize_item)
        RecyclerView mRecyclerView;

        @ViewInject(R.id.ll_loading)
        View mLoadingView;
        @ViewInject(R.id.iv_loading_amin)
        ImageView mIvLoadingAnim;
        @ViewInject(R.id.tv_not_data_tip)
        TextView mNoDataTip;
        @ViewInject(R.id.tv_shrink)
        TextView mTvShrink;
        RecommendMaterialAdapter recommendMaterialAdapter;

        public MaterialPromoteViewHolder(View itemView) {
            super(itemView);

            // The inflated item view must already carry RecyclerView.LayoutParams for this cast to
            // succeed; the same object is set back unchanged.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView
                    .getLayoutParams();

            itemView.setLayoutParams(layoutParams);
            // This section never collapses, so the shrink toggle stays invisible, and "more" stays
            // hidden until bind has data to show.
            mTvShrink.setVisibility(View.INVISIBLE);
            mTitle.setText(R.string.material_recommend_title);
            mMore.setText("更多素材");
            mMore.setVisibility(View.INVISIBLE);
            recommendMaterialAdapter = new RecommendMaterialAdapter();
            recommendMaterialAdapter.setOnRecyclerViewItemClickListener(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            // Horizontal entries get 4 dp on every side through TopicSpacesItemDecoration.
            mRecyclerView.addItemDecoration(new TopicSpacesItemDecoration(DensityUtil.dip2px(4)));
            mRecyclerView.setHasFixedSize(true);
            recommendMaterialAdapter.setSelfOrg(false);
            mRecyclerView.setAdapter(recommendMaterialAdapter);

        }

        @Override
        public void bind(View itemView, MaterialLibrary item, int position) {
            // isLoaded separates three states: still loading, loaded with nothing (empty or null
            // mData), and loaded with materials for the nested adapter.
            if (item.isLoaded) {
                List<Material> mMaterials;
                if (item.mData == null || item.mData.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.VISIBLE);
                    mNoDataTip.setText(R.string.material_promote_no_data);

                } else {
                    mLoadingView.setVisibility(View.GONE);
                    mMore.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // 显示视图
                    mMaterials = (List<Material>) item.mData;
                    recommendMaterialAdapter.setItems(mMaterials);
                }

            } else {
                mRecyclerView.setVisibility(View.GONE);
                // 显示正在加载的视图
                mNoDataTip.setText("正在加载数据...");
                // The loading icon's background has to be an AnimationDrawable, or this cast
                // throws ClassCastException.
                AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoadingAnim
                        .getBackground();
                animationDrawable.start();
            }
        }

        @Override
        public void onRecyclerViewItemClick(View view, Material bean, int position) {

            // Opens the preview screen for the tapped material, passing its id and a type of 0.
            Intent intent = new Intent(view.getContext(), PreviewMaterialActivity.class);
            intent.putExtra("material_id", bean.getmId());
            intent.putExtra("type", 0);
            view.getContext().startActivity(intent);

        }

        @OnClick(R.id.tv_more)
        public void moreClick(View v) {
            // Opens the full material list with a "from" value of 3; the hot section sends 2 to
            // the same screen.
            Intent intent = new Intent(v.getContext(), MoreMaterialActivity.class);
            intent.putExtra("from", 3);
            v.getContext().startActivity(intent);

        }
    }

    /**
     * Topics section: a vertical list of topics fixed at one row's height, which shrinkOnClick
     * animates open to every row and back.
     */
    class MaterialTopicsViewHolder extends DefaultRecyclerViewBodyViewHolder<MaterialLibrary> implements OnRecyclerViewItemClickListener<TopicMaterial> {
        @ViewInject(R.id.tv_title)
        TextView mTitle;
        @ViewInject(R.id.tv_more)
        TextView mMore;
        @ViewInject(R.id.tv_shrink)
        TextView mTvShrink;
        @ViewInject(R.id.recycler_view_optimize_item)
        RecyclerView mRecyclerView;
        @ViewInject(R.id.ll_loading)
        View mLoadingView;
        @ViewInject(R.id.iv_loading_amin)
        ImageView mIvLoadingAnim;
        @ViewInject(R.id.tv_not_data_tip)
        TextView mNoDataTip;
        @ViewInject(R.id.image_target)
        private ImageView ivExpandUp;
        /**
         * Toggled by expandUpClick and read by bind for the toggle's selected state; the animated
         * open and closed state is held separately in isShrink.
         */
        boolean isUnfold = false; // 初始是否是展开的
        /**
         * Starts as an empty list handed to the adapter, then is replaced by the bound data so
         * expandUpClick can slice it.
         */
        List<TopicMaterial> mTopicMaterials;
        PromoteTopicListMaterialAdapter topicMaterialAdapter;

        private boolean isShrink;
        /**
         * Height of one collapsed topic row, computed in the constructor and used as both the
         * collapsed height and the per-row step when expanding.
         */
        private int mSubItemHieght;

        public MaterialTopicsViewHolder(View itemView) {
            super(itemView);
            mTvShrink.setVisibility(View.INVISIBLE);
            // 设置每个选项的上下左右间距
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView
                    .getLayoutParams();

            // Adds a 15 dp top margin so this section is spaced from the one above it.
            layoutParams.setMargins(0, DensityUtil.dip2px(15), 0, 0);
            itemView.setLayoutParams(layoutParams);
            mTitle.setText(R.string.material_topic);
            mMore.setText("更多专题");
            mMore.setVisibility(View.INVISIBLE);
            mTopicMaterials = new ArrayList<>();
            topicMaterialAdapter = new PromoteTopicListMaterialAdapter();
            topicMaterialAdapter.setOnRecyclerViewItemClickListener(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                     LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Adapter item changes in the nested list animate over 500 ms for adds, removes, moves
            // and changes.
            mRecyclerView.getItemAnimator().setAddDuration(500);
            mRecyclerView.getItemAnimator().setRemoveDuration(500);
            mRecyclerView.getItemAnimator().setMoveDuration(500);
            mRecyclerView.getItemAnimator().setChangeDuration(500);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.addItemDecoration(new MySpacesItemDecoration(DensityUtil.dip2px(8)));
            topicMaterialAdapter.setItems(mTopicMaterials);
            mRecyclerView.setAdapter(topicMaterialAdapter);
            // The shrink toggle is switched several times in this constructor; the last call
            // leaves it VISIBLE, while the expand-up icon stays GONE.
            ivExpandUp.setVisibility(View.GONE);
            mTvShrink.setVisibility(View.GONE);
            ivExpandUp.setImageResource(R.mipmap.ic_pack_up);
            // One third of the screen width plus two 8 dp gaps: on a 1080 px wide screen where 8
            // dp is 24 px, this gives 360 + 48 = 408 px.
            mSubItemHieght = (int) (DensityUtil.getScreenWidth() / 3f) + DensityUtil.dip2px(8) * 2;
            // Pinning the nested list to one row's height is what makes the section start
            // collapsed, however many topics are bound.
            ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
            params.height = mSubItemHieght;
            mRecyclerView.setLayoutParams(params);
            mTvShrink.setVisibility(View.VISIBLE);

        }

        @Override
        public void bind(View itemView, MaterialLibrary item, int position) {
            if (item.isLoaded) {
                if (item.mData == null || item.mData.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.VISIBLE);
                    mNoDataTip.setText(R.string.material_topic_no_data);
                } else {
                    // The toggle's selected state follows isUnfold, which only expandUpClick
                    // changes.
                    mTvShrink.setSelected(isUnfold);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                    mMore.setVisibility(View.VISIBLE);
                    List<TopicMaterial> datas = (List<TopicMaterial>) item.mData;

                    // Keeps the bound list so later taps can slice it; the adapter gets the same
                    // list object.
                    mTopicMaterials = datas;
                    topicMaterialAdapter.setItems(datas);
                    mLoadingView.setVisibility(View.GONE);
                }
            } else {
                mLoadingView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mNoDataTip.setText("正在加载数据...");
                AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoadingAnim
                        .getBackground();
                animationDrawable.start();
            }

        }

        @Override
        public void onRecyclerViewItemClick(View view, TopicMaterial bean, int position) {
            // Opens the topic's material list, passing the whole TopicMaterial as an extra.
            Intent intent = new Intent(view.getContext(), TopicMaterialListActivity.class);
            intent.putExtra("topic_material", bean);
            view.getContext().startActivity(intent);
        }

        @OnClick(R.id.tv_more)
        public void moreClick(View v) {
            // Opens the screen that lists all topics.
            Intent intent = new Intent(v.getContext(), AllTopicMaterialActivity.class);
            v.getContext().startActivity(intent);
        }

        @OnClick(R.id.tv_shrink)
        public void shrinkOnClick(View v) {
            Log.e("matthew", "HotCourseAdapter shrinkOnClick");
            // When collapsed, animates from one row's height to the height of every row; when
            // expanded, animates from the current height back to one row.
            if (!isShrink) {
                int count = topicMaterialAdapter.getItemCount();
                int height = 0;
                // The total is item count times row height: 3 topics at 408 px give 1224 px.
                for (int i = 0; i < count; i++) {
                    height += mSubItemHieght;
                }
                //点击展开
                ValueAnimator vAnim = ValueAnimator.ofFloat(mSubItemHieght, height);
                vAnim.setDuration(600);
                vAnim.setTarget(mRecyclerView);
                //添加动画监听事件
                vAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float height = (float) valueAnimator.getAnimatedValue();
                        Log.e("ValueAnimator", "height = " + height);
                        //重新设定列表的高度
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
                        mRecyclerView.setLayoutParams(params);
                    }
                });
                vAnim.start();
            } else {
                // Starting from the measured current height means a tap in the middle of an
                // expansion collapses from wherever the list has reached.
                ValueAnimator vAnim = ValueAnimator.ofFloat(mRecyclerView.getHeight(), mSubItemHieght);
                //添加动画监听事件
                vAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float height = (float) valueAnimator.getAnimatedValue();
                        Log.e("ValueAnimator", "height = " + height);
                        //重新设定列表的高度
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
                        mRecyclerView.setLayoutParams(params);
                    }
                });
                vAnim.setDuration(600);
                vAnim.setTarget(mRecyclerView);
                vAnim.start();
            }
            // The toggle state and flag flip as soon as the animation starts, not when it ends, so
            // the next tap always takes the opposite branch.
            mTvShrink.setSelected(!isShrink);
            isShrink = !isShrink;
        }

        @OnClick(R.id.image_target)
        public void expandUpClick(View v) {
            // Shows only the first topic; subList(0, 1) throws IndexOutOfBoundsException when no
            // topics are bound, and the adapter gets a view backed by mTopicMaterials.
            topicMaterialAdapter.setItems(mTopicMaterials.subList(0, 1));
            ivExpandUp.setVisibility(View.GONE);
            topicMaterialAdapter.notifyDataSetChanged();
            mTvShrink.setSelected(!isUnfold);
            isUnfold = !isUnfold;
        }


    }

    /**
     * Organisation section: an optional overview header plus a vertical topic list, collapsed or
     * expanded at start according to an application-wide setting.
     */
    class MaterialOrgViewHolder extends DefaultRecyclerViewBodyViewHolder<MaterialLibrary> implements OnRecyclerViewItemClickListener<TopicMaterial> {
        @ViewInject(R.id.tv_title)
        TextView mTitle;
        @ViewInject(R.id.image_target)
        private ImageView ivExpandUp;

        @ViewInject(R.id.tv_more)
        TextView mMore;

        @ViewInject(R.id.recycler_view_optimize_item)
        RecyclerView mRecyclerView;
        @ViewInject(R.id.ll_loading)
        View mLoadingView;

        @ViewInject(R.id.iv_loading_amin)
        ImageView mIvLoadingAnim;
        @ViewInject(R.id.tv_not_data_tip)
        TextView mNoDataTip;

        @ViewInject(R.id.tv_shrink)
        TextView mTvShrink;
        /**
         * Set in the constructor from the application setting, flipped by the tap handlers, and
         * mirrored in the shrink toggle's selected state.
         */
        boolean isUnfold = false;
        /**
         * Computed as the holder is created, before the constructor body runs: screen width over
         * three plus two 8 dp gaps, the same row height as the topics section.
         */
        int mSubItemHeight = (int) (DensityUtil.getScreenWidth() / 3f) + DensityUtil.dip2px(8) * 2;
        List<TopicMaterial> mTopicMaterials;

        OrgMaterialOverallAdapter orgMaterialOverallAdapter;

        public MaterialOrgViewHolder(View itemView) {
            super(itemView);
            mMore.setVisibility(View.INVISIBLE);
            mTvShrink.setVisibility(View.INVISIBLE);
            // 设置每个选项的上下左右间距
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView
                    .getLayoutParams();
            layoutParams.setMargins(0, DensityUtil.dip2px(15), 0, 0);
            itemView.setLayoutParams(layoutParams);

            // Starts as an empty list handed to the adapter; bind later points it at the bound
            // topics.
            mTopicMaterials = new ArrayList<>();
            orgMaterialOverallAdapter = new OrgMaterialOverallAdapter();
            orgMaterialOverallAdapter.setOnRecyclerViewItemClickListener(this);
            // 设置recyclerview
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                    LinearLayoutManager.VERTICAL, false));
            mRecyclerView.addItemDecoration(new MySpacesItemDecoration(DensityUtil.dip2px(8)));
            orgMaterialOverallAdapter.setItems(mTopicMaterials);
            mRecyclerView.setAdapter(orgMaterialOverallAdapter);
            ivExpandUp.setImageResource(R.mipmap.ic_pack_up);


            // Any exception while reading the setting leaves 0, which starts the section
            // collapsed.
            int isMatExpand = 0;
            try {
                isMatExpand = WxApplication.newInstance().getIsMatExpand();
            } catch (Exception e) {

            }
            // A value of 0 fixes the list at one row's height; any other value lets it wrap all
            // its content.
            if (isMatExpand == 0) {
                isUnfold = false;
                // 修改为折叠
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSubItemHeight);
                mRecyclerView.setLayoutParams(params);
            } else {
                isUnfold = true;

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mRecyclerView.setLayoutParams(params);
            }
            // The toggle's selected state shows whether the section starts expanded.
            mTvShrink.setSelected(isUnfold);
        }

        @Override
        public void bind(View itemView, MaterialLibrary item, int position) {
            if (item.isLoaded) {

                if (item.mData == null || item.mData.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.VISIBLE);
                    mNoDataTip.setText(R.string.material_org_no_data);

                } else {
                    mTvShrink.setSelected(isUnfold);
                    mTvShrink.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                    // Once data is present the title gets the "专区" suffix; while loading, the
                    // plain title is shown.
                    mTitle.setText(item.title + "专区");
                    // mData holds MaterialOverallItem wrappers, and its size decides the shape:
                    // one entry is either a header or a topic list, two entries are header then
                    // topics; larger lists set neither.
                    List list = item.mData;
                    if (list != null && list.size() > 0) {
                        if (list.size() == 1) {
                            List<TopicMaterial> datas = null;
                            // A single entry is checked by runtime type: a MaterialOverall becomes
                            // the adapter's header view, and a List becomes the topic rows if it
                            // is not empty.
                            MaterialOverallItem item1 = (MaterialOverallItem) list.get(0);
                            if (item1.data instanceof MaterialOverall) {
                                OrgMaterialOverallAdapterHeaderView headerView = new OrgMaterialOverallAdapterHeaderView(itemView.getContext(), (MaterialOverall) item1.data);
                                orgMaterialOverallAdapter.setHeaderView(headerView);
                            } else if (item1.data instanceof List) {
                                datas = (List<TopicMaterial>) item1.data;
                                if (datas != null && datas.size() > 0) {
                                    mTopicMaterials = datas;
                                    orgMaterialOverallAdapter.setItems(datas);
                                }
                            }
                        } else if (list.size() == 2) {
                            // With two entries the first is cast straight to MaterialOverall with
                            // no type check, so it has to be the overview.
                            OrgMaterialOverallAdapterHeaderView headerView = new OrgMaterialOverallAdapterHeaderView(itemView.getContext(), (MaterialOverall) ((MaterialOverallItem) item.mData.get(0)).data);
                            orgMaterialOverallAdapter.setHeaderView(headerView);
                            MaterialOverallItem item2 = (MaterialOverallItem) list.get(1);
                            // mTopicMaterials takes the second entry's data before the checks
                            // below, but the adapter only receives it when it is a non-empty list.
                            mTopicMaterials = (List<TopicMaterial>) item2.data;
                            if (item2 != null && item2.data != null && mTopicMaterials != null && mTopicMaterials.size() > 0) {
                                orgMaterialOverallAdapter.setItems(mTopicMaterials);
                            }
                        }
                    }
                }
            } else {
                mLoadingView.setVisibility(View.VISIBLE);
                // While loading, the title is shown without the suffix alongside the loading
                // animation.
                mTitle.setText(item.title);
                mNoDataTip.setText("正在加载数据...");
                AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoadingAnim
                        .getBackground();
                animationDrawable.start();
            }
        }

        @Override
        public void onRecyclerViewItemClick(View view, TopicMaterial bean, int position) {
            Intent intent = new Intent(view.getContext(), TopicMaterialListActivity.class);
            intent.putExtra("topic_material", bean);
            // Unlike the topics section, this click also sends a sourceType of 1 to the topic list
            // screen.
            intent.putExtra("sourceType", 1);

            view.getContext().startActivity(intent);
        }


        @OnClick(R.id.tv_shrink)
        public void onUnfoldClick(View v) {

            // When expanded, clears the selected state and animates from the current height down
            // to one row, then hides the expand-up icon.
            if (isUnfold) {
                mTvShrink.setSelected(false);
                isUnfold = false;
                // 修改为折叠
                ValueAnimator valueAnim = ValueAnimator.ofFloat(mRecyclerView.getHeight(), mSubItemHeight);
                //添加动画监听事件
                valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float height = (float) valueAnimator.getAnimatedValue();
                        Log.e("ValueAnimator", "height = " + height);
                        //重新设定列表的高度
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
                        mRecyclerView.setLayoutParams(params);
                    }
                });
                valueAnim.setDuration(600);
                valueAnim.setTarget(mRecyclerView);
                valueAnim.start();
                ivExpandUp.setVisibility(View.GONE);
            } else {
                mTvShrink.setSelected(true);
                isUnfold = true;
                // When collapsed, the target height is the adapter's item count times the row
                // height: 4 items at 408 px give 1632 px.
                int count = orgMaterialOverallAdapter.getItemCount();
                int height = 0;
                for (int i = 0; i < count; i++) {
                    height += mSubItemHeight;
                }
                //点击展开
                ValueAnimator vAnim = ValueAnimator.ofFloat(mSubItemHeight, height);
                vAnim.setDuration(600);
                vAnim.setTarget(mRecyclerView);
                //添加动画监听事件
                vAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float height = (float) valueAnimator.getAnimatedValue();
                        Log.e("ValueAnimator", "height = " + height);
                        //重新设定列表的高度
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
                        mRecyclerView.setLayoutParams(params);
                    }
                });
                vAnim.start();
            }
        }

        @OnClick(R.id.image_target)
        public void expandUpClick(View v) {
            // 修改为折叠
            if (orgMaterialOverallAdapter.getHeaderView() == null) {
                orgMaterialOverallAdapter.setItems(mTopicMaterials.subList(0, 1));
            } else {
                orgMaterialOverallAdapter.setItems(null);
            }

            ivExpandUp.setVisibility(View.GONE);
            orgMaterialOverallAdapter.notifyDataSetChanged();
            // The toggle's selected state and isUnfold flip together, as in onUnfoldClick, so the
            // next shrink tap takes the opposite branch.
            mTvShrink.setSelected(!isUnfold);
            isUnfold = !isUnfold;

        }
    }


    /**
     * Hot section: a two-column grid of materials, fixed at one row's height and animated open to
     * all rows and back by shrinkOnClick.
     */
    class MaterialHotViewHolder extends DefaultRecyclerViewBodyViewHolder<MaterialLibrary> implements OnRecyclerViewItemClickListener<Material> {
        @ViewInject(R.id.tv_title)
        TextView mTitle;
        @ViewInject(R.id.tv_more)
        TextView mMore;
        @ViewInject(R.id.recycler_view_optimize_item)
        RecyclerView mRecyclerView;
        @ViewInject(R.id.tv_shrink)
        TextView mTvShrink;
        @ViewInject(R.id.ll_loading)
        View mLoadingView;
        @ViewInject(R.id.iv_loading_amin)
        ImageView mIvLoadingAnim;
        @ViewInject(R.id.tv_not_data_tip)
        TextView mNoDataTip;
        HotMaterialRecyclerViewAdapter hotMaterialRecyclerViewAdapter;

        private boolean isShrink;
        private int mSubItemHieght;

        public MaterialHotViewHolder(View itemView) {
            super(itemView);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView
                    .getLayoutParams();
            layoutParams.setMargins(0, DensityUtil.dip2px(15), 0, 0);
            itemView.setLayoutParams(layoutParams);
            mTvShrink.setVisibility(View.INVISIBLE);
            // One 4 dp gap, used both as the grid decoration on all sides and as part of the row
            // height below.
            int space = DensityUtil.dip2px(4);
            mTitle.setText(R.string.material_hot_title);
            mMore.setText("更多素材");
            mMore.setVisibility(View.INVISIBLE);
            hotMaterialRecyclerViewAdapter = new HotMaterialRecyclerViewAdapter();
            hotMaterialRecyclerViewAdapter.setOnRecyclerViewItemClickListener(this);
            // Two columns, so each grid row holds two materials.
            mRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2, GridLayoutManager.VERTICAL, false));
            mRecyclerView.addItemDecoration(new TopicSpacesItemDecoration(space));
            mRecyclerView.setHasFixedSize(true);

            mRecyclerView.setAdapter(hotMaterialRecyclerViewAdapter);
            // Half of the screen width less 8 dp, scaled to a 16:9 image, plus 58 dp and the gap:
            // at 1080 px wide and 3 px per dp, (1080 - 24) / 2 = 528, then 528 * 9 / 16 = 297, and
            // 297 + 174 + 12 = 483 px.
            mSubItemHieght = (int) ((DensityUtil.getScreenWidth() - DensityUtil.dip2px(8)) / 2 * 9.0f / 16) + DensityUtil.dip2px(58) + space;
            ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
            // Pinning the grid to one row's height makes the section start collapsed.
            params.height = mSubItemHieght;
            mRecyclerView.setLayoutParams(params);
            mTvShrink.setVisibility(View.VISIBLE);

        }

        @Override
        public void bind(View itemView, MaterialLibrary item, int position) {
            if (item.isLoaded) {
                List<Material> mCourses;
                if (item.mData == null || item.mData.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.VISIBLE);
                    mNoDataTip.setText(R.string.material_hot_no_data);

                } else {
                    mMore.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                    // 显示视图
                    mCourses = (List<Material>) item.mData;
                    hotMaterialRecyclerViewAdapter.setItems(mCourses);
                    // The grid is redrawn explicitly after new items are set; the promoted section
                    // relies on setItems alone.
                    hotMaterialRecyclerViewAdapter.notifyDataSetChanged();
                }

            } else {
                mLoadingView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                // 显示正在加载的视图
                mNoDataTip.setText("正在加载数据...");
                AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoadingAnim
                        .getBackground();
                animationDrawable.start();
            }
        }

        @Override
        public void onRecyclerViewItemClick(View view, Material bean, int position) {

            Intent intent = new Intent(view.getContext(), PreviewMaterialActivity.class);
            intent.putExtra("material_id", bean.getmId());
            intent.putExtra("type", 0);
            view.getContext().startActivity(intent);

        }

        @OnClick(R.id.tv_shrink)
        public void shrinkOnClick(View v) {
            Log.e("matthew", "HotCourseAdapter shrinkOnClick");
            if (!isShrink) {
                // Rows are computed as count / 2 + 1 by integer division: 5 materials give 3 rows
                // (1449 px at 483 px per row), and 4 materials also give 3.
                int count = hotMaterialRecyclerViewAdapter.getItemCount();
                int height = 0;
                for (int i = 0; i < count / 2 + 1; i++) {
                    height += mSubItemHieght;
                }
                //点击展开
                ValueAnimator vAnim = ValueAnimator.ofFloat(mSubItemHieght, height);
                vAnim.setDuration(600);
                vAnim.setTarget(mRecyclerView);
                //添加动画监听事件
                vAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float height = (float) valueAnimator.getAnimatedValue();
                        Log.e("ValueAnimator", "height = " + height);
                        //重新设定列表的高度
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
                        mRecyclerView.setLayoutParams(params);
                    }
                });
                vAnim.start();
            } else {
                // Collapses from the measured current height to one row, so a tap during an
                // expansion starts from the height reached so far.
                ValueAnimator vAnim = ValueAnimator.ofFloat(mRecyclerView.getHeight(), mSubItemHieght);
                //添加动画监听事件
                vAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float height = (float) valueAnimator.getAnimatedValue();
                        Log.e("ValueAnimator", "height = " + height);
                        //重新设定列表的高度
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
                        mRecyclerView.setLayoutParams(params);

                    }
                });
                vAnim.setDuration(600);
                vAnim.setTarget(mRecyclerView);
                vAnim.start();
            }
            // The flag flips as the animation starts, and the toggle's selected state shows the
            // new state at once.
            mTvShrink.setSelected(!isShrink);
            isShrink = !isShrink;
        }

        @OnClick(R.id.tv_more)
        public void moreClick(View v) {
            // Opens the full material list with a "from" value of 2, which distinguishes it from
            // the promoted section's 3.
            Intent intent = new Intent(v.getContext(), MoreMaterialActivity.class);
            intent.putExtra("from", 2);
            v.getContext().startActivity(intent);

        }
    }
}
