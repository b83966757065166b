/*
 * Binds each Material in a list row to its cover, title, like count, price, collect and select
 * buttons and an optional date strip, and forwards taps on those buttons to an
 * IOperateMaterialListener. The adapter holds per-list settings that every holder reads at bind
 * time: sortType from the constructor, and the org id and org-entry flag from setters. Those
 * setters need to run before rows are bound for the rows to show the intended state. bind stores
 * the Material as the tag of each clickable view, and the click handlers read it back to tell the
 * listener which item was tapped.
 */
package com.telsatix.weixuezhubao.material.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.material.model.Material;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.utils.VerifyUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class MoreMaterialAdapter extends Adapter<Material> {

    private IOperateMaterialListener operateMaterialListener;
    /**
     * 0 hides the bottom strip, 1 and 2 show it with the upload date as year.month.day, and any
     * other non-zero value shows the strip without setting its text.
     */
    private int sortType;
    /**
     * Compared with each item's owner id for the badge; 0 turns the badge check off, and -1 makes
     * the collect, select and like controls ignore the item's own flags.
     */
    private int mOrgId;//当前查看的组织
    private boolean isFromOrg;//是否是从组织进入的

    public MoreMaterialAdapter(Context context, List<Material> data, int sortType) {
        super(context, data);
        this.sortType = sortType;
    }

    public void setOperateMaterialListener(IOperateMaterialListener listener) {
        operateMaterialListener = listener;
    }

    public void setOrgId(int mOrgId) {
        this.mOrgId=mOrgId;
    }
    public void setIsFromOrg(boolean isFromOrg) {
        this.isFromOrg=isFromOrg;
    }

    @Override
    public IHolder<Material> getHolder() {
        // Every holder gets type 1 (HOLDER_TYPE_MORE), so titles are left-aligned and the badge
        // check is never skipped for the hot type.
        return new MaterialHolder(1);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_material_library_item_list;
    }


    class MaterialHolder implements IHolder<Material> {
        public static final int HOLDER_TYPE_HOT = 0;
        public static final int HOLDER_TYPE_MORE = 1;
        public static final int HOLDER_TYPE_TOPIC = 2;

        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;

        @ViewInject(R.id.tv_collected)
        private TextView tvCollected;

        @ViewInject(R.id.tv_buy)
        private TextView tvBuy;

        @ViewInject(R.id.tv_material_title)
        private TextView materialTitle;

        @ViewInject(R.id.tv_thumbsup)
        private TextView materialHot;//点赞数

        @ViewInject(R.id.tv_material_price)
        private TextView materialPrice;

        @ViewInject(R.id.tv_material_type)
        private TextView materialType;

        @ViewInject(R.id.tv_sort_type)
        private TextView tvSortType;

        @ViewInject(R.id.iv_self_org)
        private ImageView ivSelfOrg;
        @ViewInject(R.id.ll_bottom_bg)
        private RelativeLayout rlBottom;


        private int mType;

        public MaterialHolder(int type) {
            mType = type;
        }

        @Override
        public void bind(View convertView, Material material, int position) {
            // A null or empty image path skips loading.
            if (!TextUtils.isEmpty(material.getmImage())) {
                FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, material.getmImage());
            }
            // Reset first, so that a recycled row shows the badge only when the check below passes
            // for this item.
            ivSelfOrg.setVisibility(View.GONE);

            // All four conditions must hold; e.g. with mOrgId 12 and an org entry, an item owned
            // by 12 shows the badge, while items owned by 7 or 0 keep it hidden.
            if(mType!= HOLDER_TYPE_HOT&&isFromOrg&&mOrgId!=0&&material.getOwnerId()!=0){
                ivSelfOrg.setVisibility(material.getOwnerId() == mOrgId? View.VISIBLE : View.GONE);
            }


            if (mType == HOLDER_TYPE_MORE) {
                materialTitle.setGravity(Gravity.LEFT);
            }
            materialTitle.setText(material.getmTitle());

            materialHot.setText(String.valueOf(material.getHots()));

            double price;
            if (VerifyUtils.isVip()) {
                price = material.getVipPrice();
            } else {
                price = material.getPrice();
            }
            // A zero price shows the VIP-free text to VIP users and the plain free text to others;
            // any other price goes through StringUtils.getPriceStr, so a non-VIP user sees free
            // when price is 0 whatever the VIP price is.
            materialPrice.setText(VerifyUtils.isVip() && price == 0 ? mContext.getString(R.string.free_for_vip) : price == 0 ? mContext.getString(R.string.free) : StringUtils.getPriceStr(price));
            // followed == 1 shows the collected label and the selected state; with mOrgId -1 the
            // label is always collect and the state unselected.
            tvCollected.setText(mOrgId==-1?R.string.collect:material.getFollowed() == 1 ? R.string.collected_material : R.string.collect);
            tvCollected.setSelected(mOrgId==-1?false:material.getFollowed() == 1);

            // The select button is disabled when getSelected() is 1 and the like button when
            // getIsThumbUp() is 1, which blocks repeat taps; mOrgId -1 keeps both enabled.
            tvBuy.setEnabled(mOrgId==-1?true:material.getSelected() != 1);//选用按钮，根据服务器是否被选用进行设置
            materialHot.setEnabled(mOrgId==-1?true:material.getIsThumbUp() != 1);

            if (sortType == 0) {
                rlBottom.setVisibility(View.GONE);
            } else {
                rlBottom.setVisibility(View.VISIBLE);
                if (sortType == 1) {
                    tvSortType.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_sort_time_white), null, null, null);
                    tvSortType.setText(DateUtil.formatDateToString(material.getUpTime(), "yyyy.MM.dd"));
                } else if (sortType == 2) {
                    tvSortType.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_sort_time_white), null, null, null);
                    tvSortType.setText(DateUtil.formatDateToString(material.getUpTime(), "yyyy.MM.dd"));
                }
            }


            // Tags are set again on every bind, so after recycling the click handlers read the
            // material now shown in the row.
            tvCollected.setTag(material);
            tvBuy.setTag(material);
            materialHot.setTag(material);
        }

        @OnClick(R.id.tv_thumbsup)
        public void likeMaterial(View view) {
            // Taps do nothing until setOperateMaterialListener has been called.
            if (operateMaterialListener != null) {
                Material material = (Material) view.getTag();
                operateMaterialListener.thumbsupmaterial(view, material);
            }
        }

        @OnClick(R.id.tv_collected)
        public void collectedMaterial(View view) {
            if (operateMaterialListener != null) {
                Material material = (Material) view.getTag();
                operateMaterialListener.collectMaterial(view, material);
            }
        }

        @OnClick(R.id.tv_buy)
        public void buyMaterial(View view) {
            if (operateMaterialListener != null) {
                Material material = (Material) view.getTag();
                operateMaterialListener.buyMaterial(view, material);
            }
        }
    }


}
