/*
 * Lists contacts and draws a letter header above the first row of each group. A row's group is the
 * upper-cased first character of its sortLetters, returned as an int char code. The header shows
 * when the row's index equals the first index found for that code. Rows are shown in the order
 * given, so rows of one letter fall under a single header only if they are contiguous.
 */
package com.telsatix.weixuezhubao.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.live.bean.SortModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 直播间在线联系人(按拼音首字母分组)的适配器
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private List<SortModel> mList;
    private Context mContext;

    public SortAdapter(Context mContext, List<SortModel> mList) {
        this.mContext = mContext;
        // A null list becomes an empty one, so getCount and the lookups never see null.
        this.mList = mList == null ? new ArrayList<SortModel>() : mList;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<SortModel> list) {
        this.mList = list == null ? new ArrayList<SortModel>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates a row and looks up its two TextViews once; recycled rows reuse them through the
        // tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_sort_item, parent, false);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.tv_catalog);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_sort_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // 该分类首字母第一次出现的位置显示字母标题
        int section = getSectionForPosition(position);
        // getPositionForSection scans from the top, so each row costs a linear search. Example
        // with rows B, B, C: row 1 shares section 'B' with row 0, so only rows 0 and 2 get
        // headers.
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            // The section is a char code, so casting it back gives the letter itself.
            viewHolder.tvLetter.setText(String.valueOf((char) section));
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.tvName.setText(mList.get(position).getNickname());
        return view;
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvName;
    }

    @Override
    public Object[] getSections() {
        // Offers no section objects; sections are addressed only by char code through the two
        // lookups below.
        return null;
    }

    /**
     * 根据首字母的char值获取其第一次出现的位置, 没有则为-1
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            if (getSectionForPosition(i) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 昵称为空的联系人没有首字母, 归入"#"
     */
    @Override
    public int getSectionForPosition(int position) {
        String sortStr = mList.get(position).getSortLetters();
        // Only the first char counts, upper-cased with Locale.CHINESE; e.g. sortLetters "b" yields
        // 'B' (66), and null or "" yields '#'.
        return TextUtils.isEmpty(sortStr) ? '#' : sortStr.toUpperCase(Locale.CHINESE).charAt(0);
    }
}
