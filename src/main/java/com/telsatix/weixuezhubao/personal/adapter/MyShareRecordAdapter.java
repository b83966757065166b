/*
 * Binds the user's course share records, one row per record. Each row loads the course image
 * through Fresco and shows the course name, the share count and the number signed up. It also
 * shows the creation time as yyyy-MM-dd HH:mm. The scan control opens the image picker's
 * ImagePreviewDelActivity on a one-item list whose path is the record's share QR code, so the user
 * can view that code full screen.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.personal.model.ShareRecord;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.x;

/**
 * 我的分享记录
 */
public class MyShareRecordAdapter extends RecyclerViewAdapter<ShareRecord> {
    /**
     * Used to build and start the preview intent; it is cast to Activity there, so the adapter
     * must be created with an Activity context or the tap throws ClassCastException.
     */
    private Context context;

    public MyShareRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        return new ShareRecordHolder(itemView);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_share_record_item;
    }

    class ShareRecordHolder extends DefaultRecyclerViewBodyViewHolder<ShareRecord> {
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_course_title)
        private TextView courseTitle;
        @ViewInject(R.id.tv_course_share)
        private TextView courseShare;
        @ViewInject(R.id.tv_share_scan)
        private TextView courseShareScan;
        @ViewInject(R.id.tv_course_time)
        private TextView courseTime;
        @ViewInject(R.id.tv_hots)
        private TextView tvHots;


        public ShareRecordHolder(View itemView) {
            super(itemView);
            // Injects the @ViewInject fields from itemView; bind depends on them being set here.
            x.view().inject(this, itemView);
        }

        @Override
        public void bind(View itemView, final ShareRecord info, int position) {

            FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, info.getCourseImage());
            courseTitle.setText(info.getCourseName());
            // Appending an empty string turns the int into text; passing the int itself to setText
            // would be taken as a string resource id.
            courseShare.setText(info.getShareCount() + "");
            tvHots.setText(info.getSelectCount() + "人已报名");

            // Same pattern as the share-income rows; createTime is read as epoch milliseconds in
            // the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            String time = sdf.format(new Date(info.getCreateTime()));

            courseTime.setText(time);

            courseShareScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The preview screen takes a list of ImageItem, so the single QR code path is
                    // wrapped in a one-element list and shown at index 0.
                    ArrayList<ImageItem> images = new ArrayList<>();
                    ImageItem item = new ImageItem();
                    item.path = info.getShareQRcode();
                    images.add(item);
                    // The list, the start index 0 and two boolean flags go in as extras under the
                    // key strings the preview activity reads, and the activity is started through
                    // the Activity-cast context.
                    Intent intent = new Intent(context, ImagePreviewDelActivity.class);
                    intent.putExtra("extra_image_items", images);
                    intent.putExtra("selected_image_position", 0);
                    intent.putExtra("extra_from_items", true);
                    intent.putExtra("extra_choose_items", true);
                    ((Activity) context).startActivity(intent);

                }
            });


        }
    }
}
