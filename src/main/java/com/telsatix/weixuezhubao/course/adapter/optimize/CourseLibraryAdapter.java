/*
 * Drives the course library screen: a RecyclerView adapter whose rows are CourseLibrary sections,
 * each holding a type string, a loaded flag, an optional title and an item list whose element type
 * depends on the section. getItemViewType turns the type string into one of eight view type
 * numbers, getContentViewLayoutResouceId picks the layout for that number, and getViewHolder
 * builds the matching inner holder, so a new section needs an entry in all three. Each holder's
 * bind shows a loading animation until the section is loaded, then either a no-data tip or a
 * nested list or banner carousel filled from the section's items. Taps mostly start activities
 * directly; the live "more" link goes to a host listener, and banner taps also report the banner
 * id to a second listener.
 */
package com.telsatix.weixuezhubao.course.adapter.optimize;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.ad.model.Advert;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.course.AllCourseTopicActivity;
import com.telsatix.weixuezhubao.course.CourseDetailActivity;
import com.telsatix.weixuezhubao.course.MoreCourseActivity;
import com.telsatix.weixuezhubao.course.MoreTeacherListActivity;
import com.telsatix.weixuezhubao.course.TopicIntroActivity;
import com.telsatix.weixuezhubao.course.adapter.LiveCourseAdapter;
import com.telsatix.weixuezhubao.course.adapter.ProtomeTopicCourseAdapter;
import com.telsatix.weixuezhubao.course.adapter.RecommendCourseAdapter;
import com.telsatix.weixuezhubao.course.adapter.TeacherListAdapter;
import com.telsatix.weixuezhubao.course.courselibrary.optimize.CourseOverallHeaderView;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.course.model.CourseLibrary;
import com.telsatix.weixuezhubao.course.model.CourseOverview;
import com.telsatix.weixuezhubao.course.model.CourseOverviewItem;
import com.telsatix.weixuezhubao.course.model.CourseTopicItem;
import com.telsatix.weixuezhubao.course.model.CourseTopics;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.personal.TeacherHomepageActivity;
import com.telsatix.weixuezhubao.utils.AdvertUtils;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;
import com.telsatix.weixuezhubao.widget.cycleviewpager.CycleViewPager2;
import com.telsatix.weixuezhubao.widget.cycleviewpager.ViewFactory;
import com.telsatix.weixuezhubao.wike.WikeClassDetialActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 描述：课程库的适配器，专题、机构、热门等
 */

public class CourseLibraryAdapter extends RecyclerViewAdapter<CourseLibrary> {

    /**
     * Section type strings matched against CourseLibrary.mType in getItemViewType.
     * TYPE_COURSE_BOTTOM_AD has no branch of its own and reaches the advert holder through the
     * fallback, as does any type string that matches none of the others.
     */
    public static final String TYPE_COURSE_TOP_AD = "course_top_ad";
    public static final String TYPE_COURSE_LIVE = "course_live";
    public static final String TYPE_COURSE_PROMOTE = "course_promote";
    public static final String TYPE_COURSE_ORG_TOPICS = "course_org_topics";
    public static final String TYPE_COURSE_TOPICS = "course_topics";
    public static final String TYPE_COURSE_HOT = "course_hot";
    public static final String TYPE_COURSE_BOTTOM_AD = "course_bottom_ad";
    public static final String TYPE_TEACHER_LIST = "teacher_list";

    /**
     * View type numbers handed out by getItemViewType. Each must also appear in getViewHolder and
     * getContentViewLayoutResouceId, because a number missing there yields a null holder and a
     * layout id of 0.
     */
    private static final int COURSE_POSTER = 4;
    private static final int COURSE_LIVE = 5;
    private static final int COURSE_PROMOTE = 6;
    private static final int COURSE_ORG = 7;
    private static final int COURSE_TOPIC = 8;
    private static final int COURSE_HOT = 9;
    private static final int COURSE_AD = 10;
    private static final int TEACHER_LIST = 11;
    /**
     * Set through setOnMoreLiveCoursetClickListener. LiveCourseViewHolder.moreClick calls it
     * without a null check, so the host must set it before the live section's "more" link can be
     * tapped.
     */
    private OnMoreLiveCourseClickListener mMoreLiveCourseClickListener;
    /**
     * Optional: both banner holders skip the click count report when this is null.
     */
    private AdvertClickBannerCountListener mAdvertClickCountListener;

    @Override
    public int getItemViewType(int position) {
        // Compares the row's mType with the section strings in order and returns the first match.
        // The constant is the receiver of equals, so a null mType does not throw and falls through
        // to COURSE_AD. Example: mType "course_live" gives COURSE_LIVE, 5. Only a null or empty
        // item list defers to the base class.
        if (mItems != null && mItems.size() > 0) {
            CourseLibrary item = mItems.get(position);

            if (TYPE_COURSE_TOP_AD.equals(item.mType)) {
                return COURSE_POSTER;
            }
            if (TYPE_COURSE_LIVE.equals(item.mType)) {
                return COURSE_LIVE;
            }
            if (TYPE_COURSE_PROMOTE.equals(item.mType)) {
                return COURSE_PROMOTE;
            }
            if (TYPE_COURSE_ORG_TOPICS.equals(item.mType)) {
                return COURSE_ORG;
            }
            if (TYPE_COURSE_TOPICS.equals(item.mType)) {
                return COURSE_TOPIC;
            }
            if (TYPE_COURSE_HOT.equals(item.mType)) {
                return COURSE_HOT;
            }
            if (TYPE_TEACHER_LIST.equals(item.mType)) {
                return TEACHER_LIST;
            }
            return COURSE_AD;
        }
        return super.getItemViewType(position);
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int itemViewType) {
        // Picks the inner holder for a view type from getItemViewType. Any number not listed here,
        // including one the base class might return, gives null.
        switch (itemViewType) {
            case COURSE_AD:
                return new AdViewHolder(view);
            case COURSE_HOT:
                return new HotCourseViewHolder(view);
            case COURSE_TOPIC:
                return new CourseTopicViewHolder(view);
            case COURSE_ORG:
                return new CourseOverallViewHolder(view);
            case COURSE_POSTER:
                return new CoursePosterViewHolder(view);
            case COURSE_LIVE:
                return new LiveCourseViewHolder(view);
            case COURSE_PROMOTE:
                return new PromoteCourseViewHolder(view);
            case TEACHER_LIST:
                return new TeacherListViewHolder(view);
        }
        return null;
    }

    public void setOnMoreLiveCoursetClickListener(OnMoreLiveCourseClickListener listener) {
        this.mMoreLiveCourseClickListener = listener;
    }

    public void setOnAdvertClickCountListener(AdvertClickBannerCountListener listener) {
        this.mAdvertClickCountListener = listener;
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        // The two carousel sections each have their own layout. All six list sections share one
        // item layout and differ only in how their holder sets up the title, the nested list and
        // the buttons in its constructor.
        switch (viewType) {
            case COURSE_AD:
                return R.layout.layout_course_poster_optimize_ad;
            case COURSE_POSTER:
                return R.layout.layout_course_poster_optimize;
            case COURSE_HOT:
            case COURSE_TOPIC:
            case COURSE_PROMOTE:
            case COURSE_ORG:
            case COURSE_LIVE:
            case TEACHER_LIST:
                return R.layout.layout_course_library_optimize_item;
        }
        return 0;
    }

    /**
     * 热门精品
     */
    class HotCourseViewHolder extends DefaultRecyclerViewBodyViewHolder<CourseLibrary> implements OnRecyclerViewItemClickListener<Course> {
        @ViewInject(R.id.tv_title)
        private TextView tvTitle;
        @ViewInject(R.id.image_target)
        private ImageView mIageViewTarget;
        @ViewInject(R.id.recycler_view_optimize_item)
        private RecyclerView mRecyclerView;
        @ViewInject(R.id.tv_not_data_tip)
        private TextView mNoDataTip;
        @ViewInject(R.id.tv_shrink)
        private TextView tvShrink;
        @ViewInject(R.id.ll_loading)
        View mLoadingView;
        @ViewInject(R.id.iv_loading_amin)
        ImageView mIvLoadingAnim;
        @ViewInject(R.id.tv_more)
        private TextView tvMore;
        /**
         * Nested grid adapter. bind replaces its items, and taps on its cells come back through
         * onRecyclerViewItemClick on this holder.
         */
        private HotCourseAdapter hotCourseAdapter;

        /**
         * Set to true in the constructor, so the first tap on tvShrink runs the collapse branch.
         * Each tap flips it, and tvShrink's selected flag is kept equal to it.
         */
        private boolean isShrink; //是否收起状态
        /**
         * Pixel height of one grid row. It is computed once in the constructor and serves both as
         * the collapsed height and as the unit for the expanded height.
         */
        private int mSubItemHieght;

        public HotCourseViewHolder(View itemView) {
            super(itemView);
            // Adds a 15dp top margin to this section by editing the RecyclerView.LayoutParams the
            // inflated row already carries. The cast therefore needs the row to have been inflated
            // with RecyclerView layout params.
            RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            int dip2px = DensityUtil.dip2px(15f);
            itemParams.setMargins(0, dip2px, 0, 0);
            itemView.setLayoutParams(itemParams);
            mIageViewTarget.setVisibility(View.VISIBLE);
            mRecyclerView.setHasFixedSize(true);
            // Two columns: hot courses sit in pairs, which is why shrinkOnClick counts rows as
            // item count divided by two.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 2);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            int spacingInPixels = DensityUtil.dip2px(8f);
            // 8dp grid spacing. At density 3 that is 24px: 24px above each cell, 12px on each
            // side, so 24px between the two columns.
            mRecyclerView.addItemDecoration(new MyGridSpacesItemDecoration(spacingInPixels));
            hotCourseAdapter = new HotCourseAdapter();
            hotCourseAdapter.setOnRecyclerViewItemClickListener(this);
            mRecyclerView.setAdapter(hotCourseAdapter);
            // The "more" link stays invisible until bind has courses to show.
            tvMore.setVisibility(View.INVISIBLE);
            tvTitle.setText(R.string.course_hot);
            tvShrink.setVisibility(View.GONE);
            tvMore.setText(itemView.getContext().getString(R.string.course_library_see_more_course));
            // A row is a third of the screen width plus 8dp padding on each side, minus 35px. On a
            // 1080px-wide screen at density 3 that is 360 + 48 - 35 = 373px.
            int width = (int) (DensityUtil.getScreenWidth() / 3.0f);
            int padding = DensityUtil.dip2px(8f);
            mSubItemHieght = width + padding * 2 - 35;
            // tvShrink was hidden a few lines above. It ends up visible here, and the section
            // starts in the collapsed state.
            isShrink = true;
            tvShrink.setVisibility(View.VISIBLE);
        }

        @Override
        public void bind(View itemView, CourseLibrary courseLibrarys, int index) {
            // Three display states. Not loaded shows the loading animation. Loaded with a null or
            // empty list shows the no-data tip in the same loading area. Loaded with items shows
            // the grid and the "more" link. The cast to List<Course> is unchecked, so a section
            // holding other element types fails only when the nested adapter reads them.
            if (courseLibrarys.isLoaded) {
                if (courseLibrarys.item == null || courseLibrarys.item.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.VISIBLE);
                    mNoDataTip.setText(R.string.course_hot_no_data);
                } else {
                    tvMore.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                    hotCourseAdapter.setItems((List<Course>) courseLibrarys.item);
                    hotCourseAdapter.notifyDataSetChanged();
                }
            } else {
                // The nested list is hidden while loading. The loading image's background must be
                // an AnimationDrawable, or the cast that starts it throws ClassCastException.
                mRecyclerView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                mNoDataTip.setText("正在加载数据...");
                ((AnimationDrawable) mIvLoadingAnim.getBackground()).start();
            }
        }

        @OnClick(R.id.tv_more)
        public void moreClick(View view) {
            // Opens MoreCourseActivity with course_type HOT. PromoteCourseViewHolder opens the
            // same screen with PROMOTE.
            Intent intent = new Intent(view.getContext(), MoreCourseActivity.class);
            intent.putExtra("course_type", "HOT");
            view.getContext().startActivity(intent);
        }

        @Override
        public void onRecyclerViewItemClick(View view, Course data, int index) {
            // A tap on a null course is ignored. Otherwise the course detail screen opens with the
            // course's title and id.
            if (data != null) {
                Intent intent = new Intent(view.getContext(), CourseDetailActivity.class);
                intent.putExtra("course_name", data.getcTitle());
                intent.putExtra("course_id", data.getcId());
                view.getContext().startActivity(intent);
            }
        }

        @OnClick(R.id.tv_shrink)
        public void shrinkOnClick(View view) {
            Log.e("matthew", "HotCourseAdapter shrinkOnClick");
            // Animates the nested list's height over 600ms. Expand runs from one row to item count
            // / 2 rows, using integer division: 6 courses at 373px give 3 × 373 = 1119px, and 5
            // courses give 2 rows, 746px. Collapse runs from the list's current height back to one
            // row. The branch depends on isShrink as it was before the tap, because the flag flips
            // only after the animator starts.
            if (!isShrink) { //展开
                int itemCount = hotCourseAdapter.getItemCount(); //子项item的个数
                int targetHeight = 0;
                for (int i = 0; i < itemCount / 2; i++) {
                    targetHeight = targetHeight + mSubItemHieght;
                }
                // Expand always starts from one row's height, not from the list's current height.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(mSubItemHieght, targetHeight);
                valueAnimator.setDuration(600);
                valueAnimator.setTarget(mRecyclerView);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float aFloat = (float) valueAnimator.getAnimatedValue();
                        Log.e("ValueAnimator", "height = " + aFloat);
                        // Each frame sets fresh RelativeLayout.LayoutParams with match-parent
                        // width and the animated height as an int. The list's parent in the item
                        // layout must therefore be a RelativeLayout. Only width and height are set
                        // on these params.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) aFloat);
                        mRecyclerView.setLayoutParams(params);
                    }
                });
                valueAnimator.start();

            } else { //收起
                // Collapse reads the measured height at the moment of the tap. If the list is
                // mid-animation, that is its height in that frame.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(mRecyclerView.getHeight(), mSubItemHieght);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float aFloat = (float) valueAnimator.getAnimatedValue();
                        Log.e("ValueAnimator", "height = " + aFloat);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) aFloat);
                        mRecyclerView.setLayoutParams(params);
                    }
                });
                valueAnimator.setDuration(600);
                valueAnimator.setTarget(mRecyclerView);
                valueAnimator.start();
            }
            // After these two lines tvShrink is selected exactly when isShrink is true, that is,
            // when the list is collapsed. CourseOverallViewHolder.bind follows the same
            // convention.
            tvShrink.setSelected(!isShrink);
            isShrink = !isShrink;
        }
    }

    /**
     * Puts the same gap above and below every child, with no horizontal offset. Two neighbouring
     * rows end up 2 × space apart: the 8dp used by the topic and organization lists gives 16dp
     * between rows.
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
     * 专题
     */
    class CourseTopicViewHolder extends DefaultRecyclerViewBodyViewHolder<CourseLibrary> implements OnRecyclerViewItemClickListener<CourseTopics> {

        @ViewInject(R.id.recycler_view_optimize_item)
        private RecyclerView mRecyclerView;
        @ViewInject(R.id.tv_title)
        private TextView tvTitle;
        @ViewInject(R.id.tv_not_data_tip)
        private TextView mNoDataTip;
        @ViewInject(R.id.tv_shrink)
        private TextView tvShrink;
        @ViewInject(R.id.ll_loading)
        View mLoadingView;
        @ViewInject(R.id.iv_loading_amin)
        ImageView mIvLoadingAnim;
        @ViewInject(R.id.image_target)
        private ImageView ivExpandUp;

        /**
         * Starts true whatever org flag the constructor reads, so as in the hot section the first
         * tvShrink tap collapses.
         */
        private boolean isShrink; //是否收起状态
        @ViewInject(R.id.tv_more)
        private TextView tvMore;
        private ProtomeTopicCourseAdapter adapter;
        /**
         * Full topic list taken from the section in bind and handed to the adapter.
         */
        private List<CourseTopics> mCourseTopicItemsAllData;
        private List<CourseTopics> mCourseTopicItemsFirst;
        /**
         * Topic row height: a third of the screen width plus 8dp on each side, without the 35px
         * taken off in the hot section. A 1080px screen at density 3 gives 360 + 48 = 408px.
         */
        private int mSubItemHieght;

        public CourseTopicViewHolder(View itemView) {
            super(itemView);
            RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            itemParams.setMargins(0, DensityUtil.dip2px(15f), 0, 0);
            itemView.setLayoutParams(itemParams);

            // Vertical list with one topic per row, so the expand height counts one row per item
            // rather than per pair.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            int spacingInPixels = DensityUtil.dip2px(8f);
            mRecyclerView.addItemDecoration(new MySpacesItemDecoration(spacingInPixels));

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
            mRecyclerView.setLayoutParams(params);

            mRecyclerView.setHasFixedSize(true);
            adapter = new ProtomeTopicCourseAdapter();
            adapter.setOnRecyclerViewItemClickListener(this);
            mRecyclerView.setAdapter(adapter);
            tvMore.setVisibility(View.INVISIBLE);
            tvTitle.setText(R.string.course_topic);
            tvMore.setText(itemView.getContext().getString(R.string.course_library_see_more_topics));

            int width = (int) (DensityUtil.getScreenWidth() / 3.0f);
            int padding = DensityUtil.dip2px(8f);
            mSubItemHieght = width + padding * 2;
            tvShrink.setVisibility(View.VISIBLE);
            // Reads the stored user's org flag. If the lookup returns null or getOrgFlag throws,
            // the exception is swallowed and the flag stays 0. Either outcome leaves isShrink
            // true.
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            int orgFlag = 0;
            try {
                orgFlag = userInfo.getOrgFlag();
            } catch (Exception e) {

            }
            if (orgFlag == 1) {
                isShrink = true;
            } else {
                isShrink = true;
            }
        }

        @Override
        public void bind(View itemView, CourseLibrary courseTopics, int index) {
            // Same three states as the hot section. On data, the list is stored in
            // mCourseTopicItemsAllData before it is given to the adapter, and the "more" link
            // becomes visible.
            if (courseTopics.isLoaded) {
                if (courseTopics.item == null || courseTopics.item.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.VISIBLE);
                    mNoDataTip.setText(R.string.course_topic_no_data);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                    tvMore.setVisibility(View.VISIBLE);
                    mCourseTopicItemsAllData = (List<CourseTopics>) courseTopics.item;
                    adapter.setItems(mCourseTopicItemsAllData);
                    adapter.notifyDataSetChanged();
                }
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                mNoDataTip.setText("正在加载数据...");
                ((AnimationDrawable) mIvLoadingAnim.getBackground()).start();
            }
        }

        /**
         * @return true 空
         */
        private boolean isEmpty(List<?> data) {
            // A null or empty list counts as empty. Otherwise it returns false only when some
            // element is a CourseTopicItem whose data list has at least one topic; elements of any
            // other type are skipped, so a list made only of them counts as empty.
            boolean isEmpty = true;
            if (data == null || data.size() == 0) {
                isEmpty = true;
            } else {
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    Object item = data.get(i);
                    if (item instanceof CourseTopicItem) {
                        List<CourseTopics> topics = ((CourseTopicItem) item).data;
                        if (topics != null && topics.size() > 0) {
                            isEmpty = false;
                            break;
                        }
                    }
                }
            }
            return isEmpty;
        }

        @OnClick(R.id.tv_more)
        public void moreClick(View view) {
            // Opens the full topic list screen with no extras.
            view.getContext().startActivity(new Intent(view.getContext(), AllCourseTopicActivity.class));
        }

        @OnClick(R.id.tv_shrink)
        public void shrinkOnClick(View view) {
            Log.e("matthew", "HotCourseAdapter shrinkOnClick");
            // Same 600ms height animation as the hot section, except that expand gives each topic
            // its own row: 4 topics at 408px expand to 1632px. Collapse again runs from the
            // current height down to one row.
            if (!isShrink) { //展开
                int length = adapter.getItemCount();
                int targetHeight = 0;
                for (int i = 0; i < length; i++) {
                    targetHeight = targetHeight + mSubItemHieght;
                }
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(mSubItemHieght, targetHeight);
                valueAnimator.setDuration(600);
                valueAnimator.setTarget(mRecyclerView);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float aFloat = (float) valueAnimator.getAnimatedValue();
                        Log.e("ValueAnimator", "height = " + aFloat);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) aFloat);
                        mRecyclerView.setLayoutParams(params);
                    }
                });
                valueAnimator.start();
            } else { //收起
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(mRecyclerView.getHeight(), mSubItemHieght);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float aFloat = (float) valueAnimator.getAnimatedValue();
                        Log.e("ValueAnimator", "height = " + aFloat);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) aFloat);
                        mRecyclerView.setLayoutParams(params);
                    }
                });
                valueAnimator.setDuration(600);
                valueAnimator.setTarget(mRecyclerView);
                valueAnimator.start();
            }
            tvShrink.setSelected(!isShrink);
            isShrink = !isShrink;
        }

        @OnClick(R.id.image_target)
        public void expandUpClick(View view) {
            // Replaces the adapter's data with mCourseTopicItemsFirst and hides the arrow image.
            // It then flips the shrink state without animating the height, keeping tvShrink's
            // selected flag in step with isShrink.
            adapter.setItems(mCourseTopicItemsFirst);
            ivExpandUp.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();

            tvShrink.setSelected(!isShrink);
            isShrink = !isShrink;
        }

        @Override
        public void onRecyclerViewItemClick(View v, CourseTopics data, int index) {
            // Opens the topic intro screen with the topic's name, its id and the topic object
            // itself. That object must be storable as an Intent extra. data is read without a null
            // check, so the nested adapter must pass a non-null topic.
            v.getContext().startActivity(new Intent(v.getContext(), TopicIntroActivity.class)
                    .putExtra("topic_name", data.topicName)
                    .putExtra("topic_id", data.topicId).putExtra("courseTopics", data));
        }
    }

    /**
     * 课程库中的机构课程
     */
    class CourseOverallViewHolder extends DefaultRecyclerViewBodyViewHolder<CourseLibrary> implements OnRecyclerViewItemClickListener<CourseTopics> {

        @ViewInject(R.id.tv_title)
        private TextView tvTitle;
        @ViewInject(R.id.recycler_view_optimize_item)
        private RecyclerView mRecyclerView;
        @ViewInject(R.id.tv_shrink)
        private TextView tvShrink;
        @ViewInject(R.id.ll_loading)
        View mLoadingView;
        @ViewInject(R.id.iv_loading_amin)
        ImageView mIvLoadingAnim;
        @ViewInject(R.id.tv_not_data_tip)
        private TextView mNoDataTip;
        @ViewInject(R.id.tv_more)
        private TextView tvMore;
        /**
         * Nested vertical list of organization topics. A CourseOverallHeaderView built in bind may
         * be set on it as a header.
         */
        private CourseOverallAdapter mAdapter;
        /**
         * Not set in the constructor, so it starts false and the first tvShrink tap expands,
         * unlike the hot and topic sections.
         */
        private boolean isShrink;
        @ViewInject(R.id.image_target)
        private ImageView ivExpandUp;
        private List<CourseOverviewItem> mCourseOverviewItem;
        private List<CourseTopics> mCourseTopicsAllData;
        private List<CourseTopics> mCourseTopicsFirstData;
        /**
         * One row's height, computed as in the topic section: 408px on a 1080px screen at density
         * 3.
         */
        private int mSubItemHieght;

        public CourseOverallViewHolder(View itemView) {
            super(itemView);
            tvMore.setVisibility(View.INVISIBLE);
            mRecyclerView.setHasFixedSize(true);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.setMargins(0, DensityUtil.dip2px(15f), 0, 0);
            itemView.setLayoutParams(layoutParams);
            mAdapter = new CourseOverallAdapter();
            mAdapter.setOnRecyclerViewItemClickListener(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.addItemDecoration(new MySpacesItemDecoration(DensityUtil.dip2px(8f)));
            mRecyclerView.setAdapter(mAdapter);
            int width = (int) (DensityUtil.getScreenWidth() / 3.0f);
            int padding = DensityUtil.dip2px(8f);
            mSubItemHieght = width + padding * 2;
            // The list starts clipped to one row. A tvShrink tap, or bind when the stored expand
            // flag is set, is what grows it.
            ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
            params.height = mSubItemHieght;
            mRecyclerView.setLayoutParams(params);
            tvShrink.setVisibility(View.VISIBLE);
            ivExpandUp.setImageResource(R.mipmap.ic_pack_up);

        }

        @Override
        public void bind(View itemView, CourseLibrary library, int index) {
            if (library.isLoaded) {
                // The title is filled in only once the section has loaded, by putting
                // library.title into the organization_district format string.
                tvTitle.setText(String.format(itemView.getContext().getString(R.string.organization_district), library.title));
                mCourseOverviewItem = (List<CourseOverviewItem>) library.item;
                if (mCourseOverviewItem == null || mCourseOverviewItem.size() <= 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.VISIBLE);
                    mNoDataTip.setText(R.string.course_promote_no_data);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                    // Entries are read by position. A single entry is either the organization
                    // overview, which becomes the header, or the topic list itself. Two entries
                    // mean overview first and topics second; the first is cast to CourseOverview
                    // without a type check. Three or more entries leave the adapter unchanged.
                    int size = mCourseOverviewItem.size();
                    if (size == 1) {
                        CourseOverviewItem topicItem = mCourseOverviewItem.get(0);
                        if (topicItem.data instanceof CourseOverview) {
                            mAdapter.setHeaderView(new CourseOverallHeaderView(itemView.getContext(), (CourseOverview) topicItem.data));
                        } else if (topicItem.data instanceof List) {
                            mCourseTopicsAllData = (List<CourseTopics>) topicItem.data;
                            mAdapter.setItems(mCourseTopicsAllData);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else if (size == 2) {
                        CourseOverviewItem overview = mCourseOverviewItem.get(0);
                        CourseOverviewItem topicItem = mCourseOverviewItem.get(1);
                        mAdapter.setHeaderView(new CourseOverallHeaderView(itemView.getContext(), (CourseOverview) overview.data));
                        mCourseTopicsAllData = (List<CourseTopics>) topicItem.data;
                        mAdapter.setItems(mCourseTopicsAllData);
                        mAdapter.notifyDataSetChanged();

                    }
                }
            } else {
                // Not loaded: the loading animation starts, and the list's visibility is left as
                // it was.
                mLoadingView.setVisibility(View.VISIBLE);
                mNoDataTip.setText("正在加载数据...");
                ((AnimationDrawable) mIvLoadingAnim.getBackground()).start();
            }
            // The expand choice comes from a shared preference read on every bind, loaded or not.
            // When it is true, the list is sized at once to full height, with no animation, and
            // tvShrink is left unselected. isShrink itself is not touched here.
            boolean isExpand = SharedPreferencesUtil.newInstance(itemView.getContext()).getBoolean("isExpand");
            tvShrink.setSelected(!isExpand);
            if (isExpand) { //展开机构
                expand();
            }
        }

        @Override
        public void onRecyclerViewItemClick(View v, CourseTopics data, int index) {
            // Same target as the topic section, but with FLAG_ACTIVITY_NEW_TASK added. That lets
            // startActivity work even when the view's context is not an activity.
            Intent intent = new Intent(v.getContext(), TopicIntroActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("topic_id", data.topicId);
            intent.putExtra("topic_name", data.topicName);
            intent.putExtra("courseTopics", data);
            v.getContext().startActivity(intent);
        }

        private void expand() {

            // Height is item count × one row, using the count the adapter reports: 3 items at
            // 408px give 1224px. The list is also made non-focusable.
            int length = mAdapter.getItemCount();
            int targetHeight = 0;
            for (int i = 0; i < length; i++) {
                targetHeight = targetHeight + mSubItemHieght;
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, targetHeight);
            mRecyclerView.setLayoutParams(params);
            mRecyclerView.setFocusable(false);
        }

        @OnClick(R.id.tv_shrink)
        public void shrinkOnClick(View view) {
            Log.e("matthew", "CourseOverallViewHolder shrinkOnClick");
            // Same expand and collapse animation as the topic section, with one row per adapter
            // item. Because isShrink starts false here, the first tap grows the list from one row.
            if (!isShrink) { //展开
                int length = mAdapter.getItemCount();
                int targetHeight = 0;
                for (int i = 0; i < length; i++) {
                    targetHeight = targetHeight + mSubItemHieght;
                }
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(mSubItemHieght, targetHeight);
                valueAnimator.setDuration(600);
                valueAnimator.setTarget(mRecyclerView);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float aFloat = (float) valueAnimator.getAnimatedValue();
                        Log.e("ValueAnimator", "height = " + aFloat);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) aFloat);
                        mRecyclerView.setLayoutParams(params);
                    }
                });
                valueAnimator.start();

            } else { //收起
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(mRecyclerView.getHeight(), mSubItemHieght);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float aFloat = (float) valueAnimator.getAnimatedValue();
                        Log.e("ValueAnimator", "height = " + aFloat);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) aFloat);
                        mRecyclerView.setLayoutParams(params);
                    }
                });
                valueAnimator.setDuration(600);
                valueAnimator.setTarget(mRecyclerView);
                valueAnimator.start();
            }
            tvShrink.setSelected(!isShrink);
            isShrink = !isShrink;
        }

        @OnClick(R.id.image_target)
        public void expandUpClick(View view) {
            // Puts mCourseTopicsFirstData into the adapter, hides the arrow image and flips the
            // shrink state without changing the list's height.
            Log.e("matthew", "CourseOverallViewHolder expandUpClick");
            mAdapter.setItems(mCourseTopicsFirstData);
            ivExpandUp.setVisibility(View.GONE);

            mAdapter.notifyDataSetChanged();

            tvShrink.setSelected(!isShrink);
            isShrink = !isShrink;
        }

    }

    /**
     * Horizontal strip of live courses. Its "more" link is handed to the host listener instead of
     * opening a screen.
     */
    class LiveCourseViewHolder extends DefaultRecyclerViewBodyViewHolder<CourseLibrary> implements OnRecyclerViewItemClickListener<Course> {

        @ViewInject(R.id.tv_title)
        private TextView tvTitle;
        @ViewInject(R.id.recycler_view_optimize_item)
        private RecyclerView mRecyclerView;
        @ViewInject(R.id.tv_shrink)
        private TextView tvShrink;
        @ViewInject(R.id.ll_loading)
        View mLoadingView;
        @ViewInject(R.id.iv_loading_amin)
        ImageView mIvLoadingAnim;
        @ViewInject(R.id.tv_not_data_tip)
        private TextView mNoDataTip;
        private LiveCourseAdapter recommendCourseAdapter;
        @ViewInject(R.id.tv_more)
        private TextView tvMore;

        public LiveCourseViewHolder(View itemView) {
            super(itemView);
            mRecyclerView.setHasFixedSize(true);
            tvTitle.setText(R.string.course_live);
            recommendCourseAdapter = new LiveCourseAdapter();
            recommendCourseAdapter.setOnRecyclerViewItemClickListener(this);
            // Single horizontal row. ProtomeSpacesItemDecoration gives each card 5dp on both
            // sides, so neighbours sit 10dp apart.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView.addItemDecoration(new ProtomeSpacesItemDecoration(DensityUtil.dip2px(10f)));
            mRecyclerView.setAdapter(recommendCourseAdapter);
            tvMore.setVisibility(View.INVISIBLE);
            tvShrink.setVisibility(View.GONE); //不需要此功能
            tvMore.setText(itemView.getContext().getString(R.string.course_library_see_more_live_course));
        }

        @Override
        public void bind(View itemView, CourseLibrary library, int index) {
            // Same states as the other list sections, reusing the promote no-data text. While
            // loading, the list's visibility is not changed.
            if (library.isLoaded) {
                if (library.item == null || library.item.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.VISIBLE);
                    mNoDataTip.setText(R.string.course_promote_no_data);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                    tvMore.setVisibility(View.VISIBLE);
                    recommendCourseAdapter.setItems((List<Course>) library.item);
                    recommendCourseAdapter.notifyDataSetChanged();
                }
            } else {
                mLoadingView.setVisibility(View.VISIBLE);
                mNoDataTip.setText("正在加载数据...");
                ((AnimationDrawable) mIvLoadingAnim.getBackground()).start();
            }
        }

        @OnClick(R.id.tv_more)
        public void moreClick(View view) {
            Log.e("matthew", "切换直播");
            // Passes a fixed label string to the host listener. It throws NullPointerException if
            // setOnMoreLiveCoursetClickListener was never called.
            mMoreLiveCourseClickListener.OnMoreLiveCourseClick("更多直播");
        }

        @Override
        public void onRecyclerViewItemClick(View v, Course data, int index) {
            // Only a non-null course with a non-zero id opens. The int id is widened to long for
            // wike_class_id, and isLiveCourse is set to true.
            if (data != null && data.getcId() != 0) {
                Intent intent = new Intent(v.getContext(), WikeClassDetialActivity.class);
                intent.putExtra("wike_class_id", (long) data.getcId());
                intent.putExtra("isLiveCourse", true);
                v.getContext().startActivity(intent);
            }
        }
    }

    /**
     * 推荐课程
     */
    class PromoteCourseViewHolder extends DefaultRecyclerViewBodyViewHolder<CourseLibrary> implements OnRecyclerViewItemClickListener<Course> {

        @ViewInject(R.id.tv_title)
        private TextView tvTitle;
        @ViewInject(R.id.recycler_view_optimize_item)
        private RecyclerView mRecyclerView;
        @ViewInject(R.id.tv_shrink)
        private TextView tvShrink;
        @ViewInject(R.id.ll_loading)
        View mLoadingView;
        @ViewInject(R.id.iv_loading_amin)
        ImageView mIvLoadingAnim;
        @ViewInject(R.id.tv_not_data_tip)
        private TextView mNoDataTip;
        private RecommendCourseAdapter recommendCourseAdapter;
        @ViewInject(R.id.tv_more)
        private TextView tvMore;

        /**
         * Horizontal strip of recommended courses, set up the same way as the live strip. Its
         * "more" link opens the course list screen with the PROMOTE type.
         */
        public PromoteCourseViewHolder(View itemView) {
            super(itemView);
            mRecyclerView.setHasFixedSize(true);
            tvTitle.setText(R.string.course_recommend);
            recommendCourseAdapter = new RecommendCourseAdapter();
            recommendCourseAdapter.setOnRecyclerViewItemClickListener(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView.addItemDecoration(new ProtomeSpacesItemDecoration(DensityUtil.dip2px(10f)));
            mRecyclerView.setAdapter(recommendCourseAdapter);
            tvMore.setVisibility(View.INVISIBLE);
            tvShrink.setVisibility(View.GONE); //不需要此功能
            tvMore.setText(itemView.getContext().getString(R.string.course_library_see_more_course));
        }

        @Override
        public void bind(View itemView, CourseLibrary library, int index) {
            // Same three states as the live section. Items are cast unchecked to List<Course>.
            if (library.isLoaded) {
                if (library.item == null || library.item.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.VISIBLE);
                    mNoDataTip.setText(R.string.course_promote_no_data);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                    tvMore.setVisibility(View.VISIBLE);
                    recommendCourseAdapter.setItems((List<Course>) library.item);
                    recommendCourseAdapter.notifyDataSetChanged();
                }
            } else {
                mLoadingView.setVisibility(View.VISIBLE);
                mNoDataTip.setText("正在加载数据...");
                ((AnimationDrawable) mIvLoadingAnim.getBackground()).start();
            }
        }

        @OnClick(R.id.tv_more)
        public void moreClick(View view) {
            Intent intent = new Intent(view.getContext(), MoreCourseActivity.class);
            // PROMOTE selects which list MoreCourseActivity shows, just as HOT does for the hot
            // section.
            intent.putExtra("course_type", "PROMOTE");
            view.getContext().startActivity(intent);
        }

        @Override
        public void onRecyclerViewItemClick(View v, Course data, int index) {
            // Null courses are ignored. Others open the same course detail screen as hot courses,
            // by title and id.
            if (data != null) {
                Intent intent = new Intent(v.getContext(), CourseDetailActivity.class);
                intent.putExtra("course_name", data.getcTitle());
                intent.putExtra("course_id", data.getcId());
                v.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Horizontal strip of teachers. Its items arrive as Course objects, and a tap uses their
     * teacher id rather than the course id.
     */
    class TeacherListViewHolder extends DefaultRecyclerViewBodyViewHolder<CourseLibrary> implements OnRecyclerViewItemClickListener<Course> {

        @ViewInject(R.id.tv_title)
        private TextView tvTitle;
        @ViewInject(R.id.recycler_view_optimize_item)
        private RecyclerView mRecyclerView;
        @ViewInject(R.id.tv_shrink)
        private TextView tvShrink;
        @ViewInject(R.id.ll_loading)
        View mLoadingView;
        @ViewInject(R.id.iv_loading_amin)
        ImageView mIvLoadingAnim;
        @ViewInject(R.id.tv_not_data_tip)
        private TextView mNoDataTip;
        private TeacherListAdapter recommendCourseAdapter;
        @ViewInject(R.id.tv_more)
        private TextView tvMore;

        public TeacherListViewHolder(View itemView) {
            super(itemView);
            mRecyclerView.setHasFixedSize(true);
            tvTitle.setText(R.string.course_teacher);
            recommendCourseAdapter = new TeacherListAdapter();
            recommendCourseAdapter.setOnRecyclerViewItemClickListener(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView.addItemDecoration(new ProtomeSpacesItemDecoration(DensityUtil.dip2px(10f)));
            mRecyclerView.setAdapter(recommendCourseAdapter);
            tvMore.setVisibility(View.INVISIBLE);
            tvShrink.setVisibility(View.GONE); //不需要此功能
            tvMore.setText(itemView.getContext().getString(R.string.course_library_see_more_teacher));
        }

        @Override
        public void bind(View itemView, CourseLibrary library, int index) {
            // Same three states as the other horizontal strips, including the promote no-data
            // text.
            if (library.isLoaded) {
                if (library.item == null || library.item.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.VISIBLE);
                    mNoDataTip.setText(R.string.course_promote_no_data);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                    tvMore.setVisibility(View.VISIBLE);
                    recommendCourseAdapter.setItems((List<Course>) library.item);
                    recommendCourseAdapter.notifyDataSetChanged();
                }
            } else {
                mLoadingView.setVisibility(View.VISIBLE);
                mNoDataTip.setText("正在加载数据...");
                ((AnimationDrawable) mIvLoadingAnim.getBackground()).start();
            }
        }

        @OnClick(R.id.tv_more)
        public void moreClick(View view) {
            Log.e("matthew", "跳转更多大咖");
            // Opens the full teacher list with no extras.
            Intent intent = new Intent(view.getContext(), MoreTeacherListActivity.class);
            view.getContext().startActivity(intent);
        }

        @Override
        public void onRecyclerViewItemClick(View v, Course data, int index) {
            // Opens the teacher's homepage with their teacher id and whereFrom set to 0. Null
            // items are ignored.
            if (data != null) {
                Log.e("matthew", "跳转老师主页");
                Intent intent = new Intent(v.getContext(), TeacherHomepageActivity.class);
                intent.putExtra("teacherId", data.getTeacherId());
                intent.putExtra("whereFrom", 0);
                v.getContext().startActivity(intent);
            }
        }
    }

    /**
     * 广告位
     */
    class AdViewHolder extends DefaultRecyclerViewBodyViewHolder<CourseLibrary> {
        @ViewInject(R.id.cycler_view_pager2)
        private CycleViewPager2<Advert> cycleViewPager2;
        @ViewInject(R.id.tv_not_data_tip)
        private TextView mNoDataTip;
        @ViewInject(R.id.ll_loading)
        View mLoadingView;
        @ViewInject(R.id.iv_loading_amin)
        ImageView mIvLoadingAnim;

        /**
         * Image views passed to the carousel. The list is reused across binds and cleared before
         * each rebuild.
         */
        private List<ImageView> mImageViews;

        /**
         * 图片轮转的单击事件
         */
        private CycleViewPager2.ImageCycleViewListener<Advert> mAdCycleViewListener = new CycleViewPager2.ImageCycleViewListener<Advert>() {
            @Override
            public void onImageClick(Advert info, int position, View imageView) {
                // Opens the advert's target through AdvertUtils, then reports the click. bannerId
                // must be a decimal number string: anything else, including null, makes
                // Long.parseLong throw NumberFormatException inside this click.
                if (info != null) {
                    AdvertUtils.newInstance().entryUI(imageView.getContext(), info);
                    // 统计广告点击量
                    if (mAdvertClickCountListener != null) {
                        mAdvertClickCountListener.OnAdvertClickCountListener(Long.parseLong(info.bannerId));
                    }
                }
            }
        };

        /**
         * 图片轮转的显示事件
         */
        private CycleViewPager2.ChangeCycleViewListener<Advert> mChanageCycleViewListener = new CycleViewPager2.ChangeCycleViewListener<Advert>() {
            @Override
            public void onChange(Advert info, int position, TextView imageDesc) {
                // Writes the advert's name into the caption view the carousel supplies. info is
                // read without a null check.
                imageDesc.setText(info.bannerName);
            }
        };

        public AdViewHolder(View itemView) {
            super(itemView);
            // Full screen width with a height of (width + 18dp) × 2 / 5 in integer pixels. At
            // 1080px and density 3 that is (1080 + 54) × 2 / 5 = 453px. A 15dp top margin
            // separates it from the section above.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.setMargins(0, DensityUtil.dip2px(15f), 0, 0);
            int width = DensityUtil.getScreenWidth();
            params.width = width;
            int height = DensityUtil.dip2px(18f) + width;//根据屏幕宽度获取轮转图的高度
            params.height = height * 2 / 5;
            itemView.setLayoutParams(params);

            cycleViewPager2.setHiddenTitle(true);
            cycleViewPager2.setIndicatorCenter();

            mImageViews = new ArrayList<>();
        }

        @Override
        public void bind(View itemView, CourseLibrary courseTopics, int index) {
            if (courseTopics.isLoaded) {
                // Once loaded, a non-empty advert list fills the carousel. A null or empty list
                // shows the no-data tip instead.
                List<Advert> banners = (List<Advert>) courseTopics.item;
                if (banners != null && banners.size() > 0) {
                    cycleViewPager2.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                    //组装 需要加上首尾图各一张、根据数据源大小来轮播
                    int bannerSize = banners.size();
                    ViewFactory factory = new ViewFactory();
                    mImageViews.clear();
                    // Pads the image list for wrap-around: adverts [A, B, C] become views [C, A,
                    // B, C, A], so the pager holds size + 2 images while the unpadded advert list
                    // goes to setData. A single advert gives [A, A, A].
                    mImageViews.add(factory.getImageView(itemView.getContext(), banners.get(banners.size() - 1).imageUrl, true));
                    for (int i = 0; i < bannerSize; i++) {
                        mImageViews.add(factory.getImageView(itemView.getContext(), banners.get(i).imageUrl, true));

                    }
                    mImageViews.add(factory.getImageView(itemView.getContext(), banners.get(0).imageUrl, true));

                    // 装入轮播图
                    cycleViewPager2.setCycle(true);
                    // setCycle is called before setData, and the wheel and interval are set after
                    // it, with 2000 passed as the interval.
                    cycleViewPager2.setData(mImageViews, banners, mAdCycleViewListener, mChanageCycleViewListener);
                    // 设置轮换
                    cycleViewPager2.setWheel(true);

                    // 设置时间间隔
                    cycleViewPager2.setTime(2000);

                } else {
                    cycleViewPager2.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.VISIBLE);
                    mNoDataTip.setText("暂无数据...");

                }

            } else {
                // Not loaded: the carousel is hidden and the loading animation starts from the
                // AnimationDrawable background.
                cycleViewPager2.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                mNoDataTip.setText("正在加载数据...");
                ((AnimationDrawable) mIvLoadingAnim.getBackground()).start();
            }
        }

    }

    /**
     * 顶部轮播海报
     */
    class CoursePosterViewHolder extends DefaultRecyclerViewBodyViewHolder<CourseLibrary> {
        @ViewInject(R.id.cycler_view_pager2)
        private CycleViewPager2<Advert> cycleViewPager2;
        @ViewInject(R.id.iv_loading_amin)
        private ImageView mIvLoadAnim;
        @ViewInject(R.id.ll_loading)
        private View mLoadingView;
        @ViewInject(R.id.tv_not_data_tip)
        private TextView mDataTip;

        private List<ImageView> mImageViews;

        /**
         * 图片轮转的单击事件
         */
        private CycleViewPager2.ImageCycleViewListener<Advert> mAdCycleViewListener = new CycleViewPager2.ImageCycleViewListener<Advert>() {
            @Override
            public void onImageClick(Advert info, int position, View imageView) {
                if (info != null) {
                    AdvertUtils.newInstance().entryUI(imageView.getContext(), info);
                    //统计广告点击量
                    if (mAdvertClickCountListener != null) {
                        mAdvertClickCountListener.OnAdvertClickCountListener(Long.parseLong(info.bannerId));
                    }
                }
            }
        };

        /**
         * 图片轮转的显示事件
         */
        private CycleViewPager2.ChangeCycleViewListener<Advert> mChanageCycleViewListener = new CycleViewPager2.ChangeCycleViewListener<Advert>() {
            @Override
            public void onChange(Advert info, int position, TextView imageDesc) {
                imageDesc.setText(info.bannerName);
            }
        };

        /**
         * Full screen width at a 16:9 ratio: 1080px gives 1080 × 9 / 16 = 607.5, truncated to
         * 607px. Unlike AdViewHolder there is no top margin, and the row gets a white background.
         */
        public CoursePosterViewHolder(View itemView) {
            super(itemView);
            int width = DensityUtil.getScreenWidth();
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.width = width;
            params.height = (int) (width * 9.0 / 16.0); //16:9
            itemView.setLayoutParams(params);
            itemView.setBackgroundResource(R.color.color_white);

            mImageViews = new ArrayList<>();
        }

        @Override
        public void bind(View itemView, CourseLibrary library, int index) {
            if (library.isLoaded) {
                // The items are cast to List<Advert>, and the carousel is built in the same way as
                // in AdViewHolder.
                List<Advert> courses = (List<Advert>) library.item;
                if (courses != null && courses.size() > 0) {
                    mLoadingView.setVisibility(View.GONE);
                    cycleViewPager2.setVisibility(View.VISIBLE);

                    int imageTotal = courses.size();

                    //组装 需要加上首尾图各一张、并以1开头（0用于首尾图）作为轮转图的编号
                    ViewFactory factory = new ViewFactory();
                    mImageViews.clear();
                    // Same first-and-last padding as the advert section, so 4 posters give 6 image
                    // views. The image factory gets false here, where AdViewHolder passes true.
                    mImageViews.add(factory.getImageView(itemView.getContext(), courses.get(courses.size() - 1).imageUrl, false));
                    for (int i = 0; i < imageTotal; i++) {
                        mImageViews.add(factory.getImageView(itemView.getContext(), courses.get(i).imageUrl, false));
                    }
                    mImageViews.add(factory.getImageView(itemView.getContext(), courses.get(0).imageUrl, false));

                    cycleViewPager2.setCycle(true);
                    cycleViewPager2.setData(mImageViews, courses, mAdCycleViewListener, mChanageCycleViewListener);
                    // 设置轮换
                    cycleViewPager2.setWheel(true);

                    // 设置时间间隔
                    cycleViewPager2.setTime(2000);

                } else {
                    mLoadingView.setVisibility(View.VISIBLE);
                    cycleViewPager2.setVisibility(View.GONE);
                    mDataTip.setText("暂无数据");
                }
            } else {
                // Not loaded: the loading animation starts, but the carousel's visibility is left
                // as it was.
                mLoadingView.setVisibility(View.VISIBLE);
                mDataTip.setText("正在加载数据...");
                ((AnimationDrawable) mIvLoadAnim.getBackground()).start();
            }
        }
    }


    /**
     * Implemented by the host to handle the live section's "more" link. It receives the label
     * string passed by LiveCourseViewHolder.
     */
    public interface OnMoreLiveCourseClickListener {
        void OnMoreLiveCourseClick(String text);
    }

    /**
     * Receives the numeric id of a tapped banner from either carousel holder. It is called after
     * the advert's target has been opened.
     */
    public interface AdvertClickBannerCountListener {
        void OnAdvertClickCountListener(long bannerId);
    }

    /**
     * Gives each grid cell space on top and half a space on each side, with nothing below. Two
     * columns end up space apart in the middle with half a space at the outer edges: 8dp gives an
     * 8dp gap and 4dp edges.
     */
    class MyGridSpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public MyGridSpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.top = space;
            outRect.left = space / 2;
            outRect.right = space / 2;

        }
    }

    /**
     * Horizontal offsets only: half a space on each side of every item. The 10dp used by the
     * horizontal strips puts 10dp between cards and 5dp at both ends.
     */
    class ProtomeSpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public ProtomeSpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = space / 2;
            outRect.right = space / 2;

        }
    }
}
