/*
 * Drives a two-level checklist in which each Organization is a group row and its orgLinkMans are
 * child rows. Both kinds of row inflate layout_org_link_man_item and differ in which views they
 * show. A group's check box is derived from its children: it reads as checked only when the group
 * has children and all of them are checked. Clicks on either check box reach the holders' OnClick
 * handlers, which read back the model object and group position stored as view tags and pass them
 * to the registered listener. The adapter never changes the isChecked flags itself, so callers
 * update the model and then refresh.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.personal.model.OrgLinkMan;
import com.telsatix.weixuezhubao.personal.model.Organization;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class OrgLinkManAdapter extends BaseExpandableListAdapter {
    protected Context mContext;
    /**
     * Held by reference and may be null; the counts and lookups treat null as an empty list.
     */
    protected List<Organization> mItems;
    protected LayoutInflater mInflater;
    /**
     * Either listener may stay unset; the click handlers then do nothing beyond the check box's
     * own toggle.
     */
    private OnParentCheckListener onParentCheckedListener;
    private OnChildCheckListener onChildCheckListener;

    public OrgLinkManAdapter(Context context, List<Organization> beans) {
        mContext = context;
        mItems = beans;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setonParentCheckedListener(OnParentCheckListener onParentChecked) {
        this.onParentCheckedListener = onParentChecked;
    }

    public void setOnChildCheckListener(OnChildCheckListener onChildCheckListener) {
        this.onChildCheckListener = onChildCheckListener;
    }

    @Override
    public int getGroupCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Organization getGroup(int groupPosition) {
        return mItems == null ? null : mItems.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        ParentViewHolder holder = null;
        if (convertView == null) {
            holder = new ParentViewHolder();
            convertView = mInflater.inflate(R.layout.layout_org_link_man_item, parent, false);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }
        final Organization group = getGroup(groupPosition);
        if (group != null) {
            // Group rows hide the avatar and show the arrow; child rows only set the avatar.
            holder.orgIcon.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.orgName.setText(group.orgName);
            holder.cbSelect.setChecked(group.isChecked);
            // ParentViewHolder.onChecked reads these tags back, so they are refreshed on every
            // bind of a reused row.
            holder.cbSelect.setTag(R.id.elv_org, group);
            holder.cbSelect.setTag(R.id.elv_group, groupPosition);
            // A group with no link men cannot be ticked.
            holder.cbSelect.setEnabled(group.orgLinkMans == null || group.orgLinkMans.size() <= 0 ? false : true);
            // 根据条目对象的所有子元素的选择状态来初始化复选框
            holder.cbSelect.setChecked(isAllSelected(group.orgLinkMans));
            //箭头图标
            holder.imageView.setImageResource(R.drawable.expand_down);
            // The arrow shows expand_down while the group is expanded and expand_up while it is
            // collapsed.
            if (!isExpanded)
                holder.imageView.setImageResource(R.drawable.expand_up);
        }
        return convertView;
    }

    /**
     * 集合中是否全部元素都已选择
     */
    private boolean isAllSelected(ArrayList<OrgLinkMan> orgLinkMans) {
        // For [true, false] the list contains false and the result is false, and for [true, true]
        // it is true. A null or empty list also gives false, which matches the disabled check box
        // of a childless group.
        List<Boolean> list = new ArrayList<Boolean>();
        if (orgLinkMans != null && orgLinkMans.size() != 0) {
            for (OrgLinkMan model : orgLinkMans) {
                list.add(model.isChecked);
            }
            return !list.contains(false);
        } else {
            return false;
        }
    }

    public void onGroupChecked(int groupPosition) {
        // The view built here has no parent and is not the one on screen. The on-screen check box
        // is refreshed by notifyDataSetChanged, whose rebind recomputes it from the children.
        View view = getGroupView(groupPosition, false, null, null);
        if (view != null) {
            CheckBox cb_all = (CheckBox) view.findViewById(R.id.cb_all_check);
            if (cb_all != null) {
                cb_all.setChecked(isAllSelected(getGroup(groupPosition).orgLinkMans));
                this.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (mItems == null) {
            return 0;
        }
        // A null group and a null link-man list both count as zero children.
        ArrayList<OrgLinkMan> orgLinkMans = (mItems.get(groupPosition) == null ? null : mItems.get(groupPosition).orgLinkMans);
        return (orgLinkMans == null ? 0 : orgLinkMans.size());
    }

    @Override
    public OrgLinkMan getChild(int groupPosition, int childPosition) {
        if (mItems == null || mItems.get(groupPosition) == null) {
            return null;
        }
        // Unlike the group lookup, this assumes the group's orgLinkMans list is non-null; a zero
        // from getChildrenCount keeps the list from asking for children of such groups.
        return mItems.get(groupPosition).orgLinkMans.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             final ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            // 控件初始化
            holder = new ChildViewHolder();
            convertView = mInflater.inflate(R.layout.layout_org_link_man_item, parent, false);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        final OrgLinkMan orgLinkMan = getChild(groupPosition, childPosition);
        if (orgLinkMan != null) {
            // Without a logo the default avatar is set, so a reused row does not keep another
            // person's picture.
            if (!TextUtils.isEmpty(orgLinkMan.logo)) {
                FrescoImagetUtil.imageViewLoaderAvatar(holder.orgIcon, orgLinkMan.logo);
            } else {
                holder.orgIcon.setImageResource(R.mipmap.icon_not_login_avatar);
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.linkManName.getLayoutParams();
            // setMargins takes raw pixels; only the left margin is set to 5 and the other sides
            // are zeroed.
            lp.setMargins(5, 0, 0, 0);
            holder.linkManName.setLayoutParams(lp);
            holder.linkManName.setText(orgLinkMan.orgName);
            holder.cbSelect.setChecked(orgLinkMan.isChecked);
            holder.cbSelect.setTag(R.id.elv_org, orgLinkMan);
            // The same two tag keys are used as on group rows, but here elv_org holds an
            // OrgLinkMan, which ChildViewHolder.onChecked casts back.
            holder.cbSelect.setTag(R.id.elv_group, groupPosition);
        }
        return convertView;
    }

    public interface OnParentCheckListener {
        void onParentChecked(CompoundButton buttonView, boolean isChecked, int groupPosition, Organization group);
    }

    public interface OnChildCheckListener {
        void onChildChecked(CompoundButton buttonView, boolean isChecked, int groupPosition, OrgLinkMan orgLinkMan);
    }

    /**
     * In the shared layout, cb_all_check is the group check box here and the per-person check box
     * in ChildViewHolder.
     */
    class ParentViewHolder {
        @ViewInject(R.id.cb_all_check)
        public CheckBox cbSelect;
        @ViewInject(R.id.aiv_org_icon)
        public SimpleDraweeView orgIcon;
        @ViewInject(R.id.tv_org_name)
        public TextView orgName;
        @ViewInject(R.id.imageView)
        public ImageView imageView;

        @OnClick({R.id.cb_all_check})
        public void onChecked(CheckBox view) {
            if (onParentCheckedListener != null) {
                Organization organization = (Organization) view.getTag(R.id.elv_org);
                int groupPosition = (int) view.getTag(R.id.elv_group);
                if (organization != null) {
                    onParentCheckedListener.onParentChecked(view, view.isChecked(), groupPosition, organization);
                }
            }
        }
    }

    /**
     * Has no arrow field, so binding a child row leaves the layout's imageView untouched.
     */
    class ChildViewHolder {
        @ViewInject(R.id.cb_all_check)
        public CheckBox cbSelect;
        @ViewInject(R.id.aiv_org_icon)
        public SimpleDraweeView orgIcon;
        @ViewInject(R.id.tv_org_name)
        public TextView linkManName;

        @OnClick({R.id.cb_all_check})
        public void onChecked(CheckBox view) {
            if (onChildCheckListener != null) {
                OrgLinkMan orgLinkMan = (OrgLinkMan) view.getTag(R.id.elv_org);
                int groupPosition = (int) view.getTag(R.id.elv_group);
                if (orgLinkMan != null) {
                    onChildCheckListener.onChildChecked(view, view.isChecked(), groupPosition, orgLinkMan);
                }
            }
        }


    }
}
