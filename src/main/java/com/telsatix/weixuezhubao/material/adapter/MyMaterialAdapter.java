/*
 * Binds the user's own materials into rows with a cover, title, price, a collect button, a button
 * that either buys or sends depending on selection state, and a share button. Each holder reads
 * the stored user's organisation id once, when it is created, and shows the own-organisation badge
 * for items whose owner id matches it. bind tags the three action views with the material. Their
 * click handlers read the tag back and either pass it to the IOperateMaterialListener or, for
 * share, hand it to MaterialShareUtil with the adapter's context cast to Activity, so the adapter
 * must be built with an Activity context.
 */
package com.telsatix.weixuezhubao.material.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.material.model.Material;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.MaterialShareUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.utils.VerifyUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class MyMaterialAdapter extends Adapter<Material> {
    private IOperateMaterialListener operateMaterialListener;
    /**
     * Kept separately because sharing casts it to Activity.
     */
    private Context context;

    public MyMaterialAdapter(Context context, List<Material> data) {
        super(context, data);
        this.context = context;
    }

    public void setOperateMaterialListener(IOperateMaterialListener listener) {
        operateMaterialListener = listener;
    }

    @Override
    public IHolder<Material> getHolder() {
        return new MyMaterialHolder();
    }


    /**
     * 判断是否可以显示图片格式
     */
    private boolean isCanShowImage(String path) {
        // Only paths ending in lower-case .png, .jpg or .jpeg pass; e.g. "a.JPG" or "a.webp"
        // returns false and no image is loaded.
        if (!TextUtils.isEmpty(path) && (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg"))) {
            return true;
        }
        return false;
    }


    @Override
    public int getContentViewId() {
        return R.layout.layout_my_metrial_item;
    }

    class MyMaterialHolder implements IHolder<Material> {
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;

        @ViewInject(R.id.tv_material_name)
        public TextView materialTitle;

        @ViewInject(R.id.tv_favo_material)
        public TextView favoMaterial;

        @ViewInject(R.id.tv_send_material)
        public TextView sendMaterial;

        @ViewInject(R.id.tv_share_material)
        public TextView shareMaterial;

        @ViewInject(R.id.tv_material_price)
        public TextView materialPrice;

        @ViewInject(R.id.tv_material_type)
        public TextView materialType;
        @ViewInject(R.id.iv_self_org)
        public ImageView ivSelfOrg;

        private String orgId;

        public MyMaterialHolder() {
            // The lookup runs once per holder, not once per bind; if no user is stored, orgId
            // stays null and the badge is never shown.
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            if (userInfo != null) {
                orgId = userInfo.getOrgId();
            }
        }

        @Override
        public void bind(View convertView, Material material, int position) {
            // A null item returns before any view is touched, so the row keeps its previous
            // content and tags.
            if (material == null) {
                return;
            }
            if (isCanShowImage(material.getmImage())) {
                FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, material.getmImage());
            }
            favoMaterial.setTag(material);
            sendMaterial.setTag(material);
            shareMaterial.setTag(material);
            double price;
            if (VerifyUtils.isVip()) {
                price = material.getVipPrice();
            } else {
                price = material.getPrice();
            }
            // Owner id is compared as text, e.g. orgId "12" matches owner id 12.
            ivSelfOrg.setVisibility(!TextUtils.isEmpty(orgId)&& orgId.equals(String.valueOf(material.getOwnerId()))? View.VISIBLE : View.GONE);
            materialTitle.setText(material.getmTitle());
            materialPrice.setText(VerifyUtils.isVip() && price == 0 ? mContext.getString(R.string.free_for_vip)
                    : price == 0 ? mContext.getString(R.string.free) : StringUtils.getPriceStr(price));
            favoMaterial.setSelected(material.getFollowed() == 1);
            favoMaterial.setText(material.getFollowed() == 1 ? R.string.collected_material : R.string.collect);

            // Selected == 1 labels and draws the button as send, otherwise as buy, matching which
            // listener method sendMaterialClick calls for the same value.
            sendMaterial.setText(material.getSelected() == 1 ? R.string.material_send : R.string.material_buy);
            sendMaterial.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(
                    material.getSelected() == 1 ? R.drawable.icon_send_selector : R.drawable.icon_buy_selector), null, null, null);

        }

        @OnClick(R.id.tv_favo_material)
        private void favMaterialClick(View view) {
            //收藏
            Material material = (Material) view.getTag();
            operateMaterialListener.collectMaterial(view, material);
        }

        @OnClick(R.id.tv_send_material)
        private void sendMaterialClick(View view) {
            //发送
            Material material = null;
            material = (Material) view.getTag();
            // Selected 0 goes to buyMaterial and 1 goes to sendMaterial; any other value, or a
            // missing tag, does nothing.
            if (material != null && material.getSelected() == 0) {
                operateMaterialListener.buyMaterial(view, material);
            } else if (material != null && material.getSelected() == 1) {
                operateMaterialListener.sendMaterial(view, material);
            }
        }

        @OnClick(R.id.tv_share_material)
        private void shareMaterialClick(View view) {
            //分享
            Material material = (Material) view.getTag();
            // A new share helper is built on each tap, with the tapped material as its content.
            new MaterialShareUtil((Activity) context).setShareContent(material);

        }
    }
}
