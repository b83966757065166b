/*
 * Renders one category section of the org area list: a title and a "more" label chosen by the
 * item's type, followed by a horizontal strip of category cells. convert maps every model to a
 * child ItemBean that carries the model, a quarter-screen cell width and the same type. It feeds
 * these to a nested RecyclerView whose adapter registers OrgAreaItemsCategoriesItem. The "more"
 * label opens CategoriesMoreActivity with that type, and the companion either attaches the binder
 * to an adapter or binds it straight into a ViewGroup.
 */
package com.calrinex.page.orgArea.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.databinding.AppModularOrgAreaItemsCategoriesBinding
import com.calrinex.common.core.helper.OrgAreaGetcategoriesHelper
import com.calrinex.common.core.model.OrgAreaGetcategoriesResponseModel
import com.calrinex.common.ktExt.click
import com.calrinex.common.widgets.smartRecyclerView.ktExt.builder
import com.calrinex.common.widgets.textView.TextViewVA
import com.calrinex.page.categoriesMore.CategoriesMoreActivity
import org.xutils.common.util.DensityUtil

/**
 * 机构专区item -> 工种或技能 Items
 */
class OrgAreaItemsCategories : QuickDataBindingItemBinder<OrgAreaItemsCategories.ItemBean, AppModularOrgAreaItemsCategoriesBinding>() {
    override fun onCreateDataBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): AppModularOrgAreaItemsCategoriesBinding {
        return AppModularOrgAreaItemsCategoriesBinding.inflate(layoutInflater, parent, false)
    }
    
    override fun convert(holder: BinderDataBindingHolder<AppModularOrgAreaItemsCategoriesBinding>, data: ItemBean) {
        val dataBinding = holder.dataBinding
        
        // title
        TextViewVA.setText(dataBinding.textTitle, OrgAreaGetcategoriesHelper.getRootTitleByType(data.type))
        
        // more desc
        TextViewVA.setText(dataBinding.textMore, OrgAreaGetcategoriesHelper.getRootMoreLabelByType(data.type))
        
        // item width
        val itemWidth = (DensityUtil.getScreenWidth() / 4)
        
        // RV
        val rvHelper = dataBinding.recyclerView.builder()
            .setLayoutManager {
                LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            }
            .setHasFixedSize(true)
            .setInitAdapter {
                OrgAreaItemsCategoriesItem.joinToAdapter(it)
            }.build()
        rvHelper.handleData(data.modelList.map {
            OrgAreaItemsCategoriesItem.ItemBean(it, itemWidth, data.type)
        })
        
        // more click
        dataBinding.textMore.click {
            // Uses the holder's itemView context, which exists both inside an adapter and when
            // bound through addToLayoutCreateItem.
            CategoriesMoreActivity.openActivity(holder.itemView.context, CategoriesMoreActivity.Params(data.type))
        }
        
        dataBinding.executePendingBindings()
    }
    
    class ItemBean(
        val modelList: List<OrgAreaGetcategoriesResponseModel>,
        val type: Int,
    )
    
    companion object {
        fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter {
            return adapter.addItemBinder(ItemBean::class.java, OrgAreaItemsCategories())
        }
        
        /**
         * Same manual binding path as in the banner binder: inflate, wrap in a holder, run
         * convert, then add the root view to viewGroup.
         */
        fun addToLayoutCreateItem(viewGroup: ViewGroup, itemBean: ItemBean) {
            val categories = OrgAreaItemsCategories()
            viewGroup.addView(categories.onCreateDataBinding(LayoutInflater.from(viewGroup.context), viewGroup, 0).let {
                BinderDataBindingHolder(it)
            }.apply {
                categories.convert(this, itemBean)
            }.itemView)
        }
    }
}
