/*
 * Binds one organisation category entry, an icon with a name, and opens the category list screen
 * on tap. It can be used in two ways. It can be registered with a BaseBinderAdapter, so the
 * adapter creates and binds a row for each ItemBean. It can also be inflated and bound once by
 * hand and appended to any ViewGroup outside a list. Both paths go through onCreateDataBinding and
 * then convert.
 */
package com.calrinex.page.orgArea.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.databinding.AppModularOrgAreaItemsCategoriesItemBinding
import com.calrinex.common.core.model.OrgAreaGetcategoriesResponseModel
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.imageLoaderThumbnailFromDefault
import com.calrinex.common.widgets.textView.TextViewVA
import com.calrinex.common.widgets.view.ViewVA
import com.calrinex.page.categoriesList.CategoriesListActivity

class OrgAreaItemsCategoriesItem : QuickDataBindingItemBinder<OrgAreaItemsCategoriesItem.ItemBean, AppModularOrgAreaItemsCategoriesItemBinding>() {
    companion object {
        fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter {
            return adapter.addItemBinder(ItemBean::class.java, OrgAreaItemsCategoriesItem())
        }

        /**
         * Builds a throwaway binder and holder, runs the same inflate-then-convert path the
         * adapter would, then adds the resulting view; viewType 0 is passed because
         * onCreateDataBinding ignores it.
         */
        fun addToLayoutCreateItem(viewGroup: ViewGroup, itemBean: ItemBean) {
            val itemBinder = OrgAreaItemsCategoriesItem()
            val dataBinding = itemBinder.onCreateDataBinding(LayoutInflater.from(viewGroup.context), viewGroup, 0)
            val holder = BinderDataBindingHolder<AppModularOrgAreaItemsCategoriesItemBinding>(dataBinding)
            itemBinder.convert(holder, itemBean)
            viewGroup.addView(holder.itemView)
        }
    }

    /**
     * width is handed straight to ViewVA.setWidth for the root view; type is only forwarded to
     * CategoriesListActivity.Params when the entry is tapped.
     */
    class ItemBean(val model: OrgAreaGetcategoriesResponseModel,val width: Int, val type: Int)
    
    override fun onCreateDataBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): AppModularOrgAreaItemsCategoriesItemBinding {
        val dataBinding = AppModularOrgAreaItemsCategoriesItemBinding.inflate(layoutInflater, parent, false)
        return dataBinding
    }

    override fun convert(holder: BinderDataBindingHolder<AppModularOrgAreaItemsCategoriesItemBinding>, data: ItemBean) {
        val dataBinding = holder.dataBinding
        val model = data.model
        ViewVA.setWidth(dataBinding.layoutRoot, data.width)
        dataBinding.imageView.imageLoaderThumbnailFromDefault(model.iconUrl, R.mipmap.icon_default)
        TextViewVA.setText(dataBinding.textView, model.categoryName)
        dataBinding.root.click {
            // A null category name or id becomes an empty string, so the activity always receives
            // non-null values.
            CategoriesListActivity.openActivity(it.context, CategoriesListActivity.Params(
                model.categoryName ?: "", model.categoryId ?: "", data.type))
        }
        dataBinding.executePendingBindings()
    }
}
