/*
 * Lists LiveBaseRemark texts and marks chosen rows using a map from adapter position to Boolean. A
 * chosen row is drawn purple and shows a cancel control. The map comes from the constructor or
 * updateClicks, which swaps it in and redraws every row. Tapping cancel writes false into that
 * same map object for the row and passes the map to the listener, so the caller and the adapter
 * work on one shared map.
 */
package com.telsatix.weixuezhubao.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.live.bean.LiveBaseRemark;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Map;

/**
 * 直播批注适配器
 */
public class LiveBaseRemarkAdapter extends RecyclerViewAdapter<LiveBaseRemark> {

    /**
     * 取消评论
     */
    public interface OnCancelCommentClickListener{
        /**
         * The listener receives the whole map after the change, not just the cancelled position.
         */
        void OnCancelCommentClick(Map<Integer,Boolean> isCkicks);
    }

    private OnCancelCommentClickListener mOnCancelCommentClickListener;

    public void setOnCancelCommentClickListener(OnCancelCommentClickListener mOnCancelCommentClickListener) {
        this.mOnCancelCommentClickListener = mOnCancelCommentClickListener;
    }

    private Context context;

    /**
     * Keys are adapter positions. A null or empty map means no row is drawn as chosen.
     */
    private Map<Integer,Boolean> isCkicks;

    public LiveBaseRemarkAdapter(Context context,Map<Integer,Boolean> isCkicks) {
        this.context = context;
        this.isCkicks = isCkicks;
    }

    /**
     * Only the map reference is replaced, then every row is rebound so colours and cancel
     * visibility match the new map.
     */
    public void updateClicks(Map<Integer,Boolean> isCkicks){
        this.isCkicks = isCkicks;
        notifyDataSetChanged();
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewtype) {
        return new PresentViewHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewtype) {
        return R.layout.layout_comment_list_item;
    }

    class PresentViewHolder extends DefaultRecyclerViewBodyViewHolder<LiveBaseRemark>  {

        @ViewInject(R.id.content_tv)
        TextView content_tv;

        @ViewInject(R.id.cancel_tv)
        TextView cancel_tv;

        public PresentViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(View convertView,LiveBaseRemark data, final int position) {
            content_tv.setText(data.getContent());

            // Once the map has any entry, it needs a value for every bound position. get returns
            // null for a missing key, and unboxing that null throws NullPointerException.
            if(isCkicks != null && isCkicks.size()>0){
                if(isCkicks.get(position)){
                    content_tv.setTextColor(ContextCompat.getColor(context, R.color.comment_purple));
                    cancel_tv.setVisibility(View.VISIBLE);
                }else {
                    content_tv.setTextColor(ContextCompat.getColor(context,R.color.color_black));
                    // INVISIBLE rather than GONE keeps the cancel view's space, so the row layout
                    // does not shift between states.
                    cancel_tv.setVisibility(View.INVISIBLE);
                }
            }else {
                content_tv.setTextColor(ContextCompat.getColor(context,R.color.color_black));
                cancel_tv.setVisibility(View.INVISIBLE);
            }

            // 取消当前项选择
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    content_tv.setTextColor(ContextCompat.getColor(context,R.color.color_black));
                    cancel_tv.setVisibility(View.INVISIBLE);
                    // This writes into the map the caller supplied, so the caller's own copy sees
                    // the change at once.
                    isCkicks.put(position,false);
                    if(mOnCancelCommentClickListener != null){
                        mOnCancelCommentClickListener.OnCancelCommentClick(isCkicks);
                    }
                }
            });
        }
    }
}
