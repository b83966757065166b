/*
 * Feeds a ListView with country rows and shows a letter header above the first row of each
 * sortLetters group. Section indexes are the char codes of each entry's first sortLetters
 * character, and getView compares a row's section with the first position holding that section to
 * decide whether the header shows. The list is kept by reference, not copied, so callers pass it
 * already sorted and grouped; updateListView swaps it and refreshes the view.
 */
package com.telsatix.weixuezhubao.login.Tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *  国家所有信息数据的适配器
 */

public class CountrySortAdapter extends BaseAdapter implements SectionIndexer {
    private List<CountrySortModel> mList = null;
    private Context mContext;
    LayoutInflater mInflater;

    public CountrySortAdapter(Context mContext, List<CountrySortModel> mList) {
        this.mContext = mContext;
        // A null list becomes an empty one, so getCount and getView need no null checks.
        if (mList == null) {
            this.mList = new ArrayList<>();
        } else {
            this.mList = mList;
        }
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<CountrySortModel> list) {
        if (list == null) {
            this.mList = new ArrayList<>();
        } else {
            this.mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mList.size();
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
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        // Rows are inflated once and their TextViews cached in a ViewHolder on the view's tag;
        // recycled views reuse that holder instead of calling findViewById again.
        final CountrySortModel mContent = mList.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.coogame_country_item, null);
            viewHolder.country_sortName = (TextView) view
                    .findViewById(R.id.country_catalog);
            viewHolder.country_name = (TextView) view
                    .findViewById(R.id.country_name);
            viewHolder.country_number = (TextView) view.findViewById(R.id.country_number);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // Example: for letters A, A, B, row 1 has section 65 and getPositionForSection(65)
            // returns 0, so its header is hidden while rows 0 and 2 show theirs.
            viewHolder.country_sortName.setVisibility(View.VISIBLE);
            viewHolder.country_sortName.setText(mContent.sortLetters);
        } else {
            // GONE rather than INVISIBLE, so a recycled view drops the header's space as well as
            // its text.
            viewHolder.country_sortName.setVisibility(View.GONE);
        }
        viewHolder.country_name.setText(this.mList.get(position).countryName);
        viewHolder.country_number.setText(this.mList.get(position).countryNumber);

        return view;
    }

    static public class ViewHolder {
          public TextView country_sortName;
          public TextView country_name;
          public TextView country_number;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // '*' maps to position 0; any other index is found by a linear scan for the first row
        // whose uppercased first letter equals it, and -1 comes back when no row matches.
        if (sectionIndex == '*') return 0;//'*' 对应列表头部
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first character as an int char code, which is what getPositionForSection
        // compares against.
        return mList.get(position).sortLetters.charAt(0);
    }
}
