/*
 * Backs a ListView of catalogue entries offered for download, showing each entry's name, its
 * duration formatted by DateUtil.secondTransform, and a selection icon. getView inflates the row
 * layout only for a new view, injects a DownloadHolder into it with ViewUtils and keeps the holder
 * in the view's tag. It then rebinds that holder to the item at the requested position.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.course.model.Catalogue;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class DownloadAdapter extends BaseAdapter {

    private List<Catalogue> catalogues;
    private Context mContext;

    public DownloadAdapter(Context context, List<Catalogue> catalogues) {
        this.catalogues = catalogues;
        mContext = context;
    }

    @Override
    public int getCount() {
        return catalogues.size();
    }

    @Override
    public Object getItem(int position) {
        return catalogues == null ? null : catalogues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_course_download_item,
                    null);
            holder = new DownloadHolder();
            ViewUtils.inject(holder, convertView);
            // Storing the holder in the tag lets a recycled convertView reuse its injected views
            // instead of injecting again.
            convertView.setTag(holder);
        } else {
            holder = (DownloadHolder) convertView.getTag();
        }
        holder.bind(convertView, catalogues.get(position), position);
        return convertView;
    }

    public static class DownloadHolder implements IHolder<Catalogue> {

        @ViewInject(R.id.tv_course_name)
        private TextView tvCourseName;
        @ViewInject(R.id.tv_duration)
        private TextView tvDuration;
        @ViewInject(R.id.iv_selected_status)
        private ImageView icon;

        @Override
        public void bind(View view, Catalogue item, int position) {
            tvCourseName.setText(item.getName());
            // Entries with a duration of 0 hide both the duration text and the icon; INVISIBLE
            // rather than GONE keeps their space so rows stay aligned.
            tvDuration.setVisibility(item.getDuration() == 0 ? View.INVISIBLE : View.VISIBLE);
            icon.setVisibility(item.getDuration() == 0 ? View.INVISIBLE : View.VISIBLE);
            // The selected state comes from the Catalogue's flag and is reapplied on each bind, so
            // a recycled row never keeps another item's selection.
            icon.setSelected(item.isSelected());
            tvDuration.setText(DateUtil.secondTransform(item.getDuration()));
        }

    }

}
