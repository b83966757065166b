/*
 * Renders a full-width 16:9 image carousel as one item of a multi-type list, either through a
 * BaseBinderAdapter or inflated directly into a ViewGroup. convert sizes the banner and inflates
 * one ImageView per banner model, plus a copy of the last model at the front and of the first at
 * the end. It then hands the views and models to the banner widget. Tapping a slide opens its
 * advert target and sends an API call for that banner id through the item's lazily created
 * BannerApi, tied to the lifecycle owner the item supplies.
 */
package com.calrinex.page.orgArea.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.databinding.AppModularOrgAreaItemsBannerBinding
import com.telsatix.weixuezhubao.utils.AdvertUtils
import com.calrinex.common.core.api.BannerApi
import com.calrinex.common.core.model.OrgAreaQueryBannerListResponseModel
import com.calrinex.common.http.ext.createApi
import com.calrinex.common.http.ext.rxAll
import com.calrinex.common.http.ext.rxSubscribe
import com.calrinex.common.ktExt.imageLoaderThumbnailFromDefault
import com.calrinex.common.ktExt.toForceInt
import com.calrinex.common.widgets.textView.TextViewVA
import com.calrinex.common.widgets.view.ViewVA
import org.xutils.common.util.DensityUtil

class OrgAreaItemsBanner : QuickDataBindingItemBinder<OrgAreaItemsBanner.ItemBean, AppModularOrgAreaItemsBannerBinding>() {
    override fun onCreateDataBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): AppModularOrgAreaItemsBannerBinding {
        return AppModularOrgAreaItemsBannerBinding.inflate(layoutInflater, parent, false)
    }
    
    override fun convert(holder: BinderDataBindingHolder<AppModularOrgAreaItemsBannerBinding>, data: ItemBean) {
        val dataBinding = holder.dataBinding
        
        val imageWidth = DensityUtil.getScreenWidth()
        // The height is 9/16 of the screen width, truncated: a 1080-pixel-wide screen gives 1080 ×
        // 0.5625 = 607.5, so 607.
        val imageHeight = (imageWidth.toDouble() * (9.0 / 16.0)).toInt()
        
        val bannerView = dataBinding.bannerView
        ViewVA.setWidth(bannerView, imageWidth)
        ViewVA.setHeight(bannerView, imageHeight)
        
        val imageViewList = mutableListOf<ImageView>()
        // modeList must be non-empty, because last() and first() throw NoSuchElementException on
        // an empty list. The views come out as last, all, first: models A, B, C give views C, A,
        // B, C, A, while the model list passed on stays A, B, C.
        createImageView(dataBinding, imageWidth, imageHeight, data.modeList.last())?.let {
            imageViewList.add(it)
        }
        data.modeList.forEach {
            createImageView(dataBinding, imageWidth, imageHeight, it)?.let { imageView ->
                imageViewList.add(imageView)
            }
        }
        createImageView(dataBinding, imageWidth, imageHeight, data.modeList.first())?.let {
            imageViewList.add(it)
        }
        dataBinding.bannerView.apply {
            
            setCycle(true)
            setWheel(true)
            setTime(2000)
            // The first lambda handles a tap on a slide and the trailing one fills the caption
            // TextView with the banner name. Both do nothing for models of any other type.
            setData(imageViewList, data.modeList, { model: Any?, _: Int, v: View ->
                
                if (model is OrgAreaQueryBannerListResponseModel) {
                    //跳转
                    AdvertUtils.newInstance().entryUI(v.context, model)
                    //请求跳转
                    data.api.orgAreaQueryBannerList(model.bannerId.toForceInt())
                        .rxAll(data.getLifecycleOwnerCallback())
                        .rxSubscribe({
                        }, {
                        })
                }
            }) { model: Any?, _: Int, textView: TextView ->
                if (model is OrgAreaQueryBannerListResponseModel) {
                    TextViewVA.setText(textView, model.bannerName)
                }
            }
        }
        
        dataBinding.executePendingBindings()
    }
    
    private fun createImageView(
        binding: AppModularOrgAreaItemsBannerBinding,
        imageWidth: Int,
        imageHeight: Int,
        model: OrgAreaQueryBannerListResponseModel
    ): ImageView? {
        // Returns null when the inflated layout root is not an ImageView, and the caller then
        // leaves that slot out of the list.
        return LayoutInflater.from(binding.bannerView.context).inflate(R.layout.app_modular_org_area_items_banner_item, binding.bannerView, false)?.let {
            (it as? ImageView)?.apply {
                
                ViewVA.setWidth(this, imageWidth)
                ViewVA.setHeight(this, imageHeight)
                
                imageLoaderThumbnailFromDefault(model.imageUrl, R.mipmap.icon_default)
            }
        }
    }
    
    class ItemBean(
        /**
         * 数据模型集合
         */
        val modeList: List<OrgAreaQueryBannerListResponseModel>,
        /**
         * 获取当前页面生命回调
         */
        val getLifecycleOwnerCallback: () -> LifecycleOwner,
    ) {
        /**
         *  对应api
         */
        val api: BannerApi by lazy {
            createApi(BannerApi::class.java)
        }
    }
    
    companion object {
        fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter {
            return adapter.addItemBinder(ItemBean::class.java, OrgAreaItemsBanner())
        }
        
        /**
         * Binds without a RecyclerView: it creates the binding, wraps it in a holder, runs convert
         * and appends the holder's root view. onCreateDataBinding does not use the 0 view type.
         */
        fun addToLayoutCreateItem(viewGroup: ViewGroup, itemBean: ItemBean) {
            val banner = OrgAreaItemsBanner()
            viewGroup.addView(banner.onCreateDataBinding(LayoutInflater.from(viewGroup.context), viewGroup, 0).let {
                BinderDataBindingHolder(it)
            }.apply {
                banner.convert(this, itemBean)
            }.itemView)
        }
    }
}
