/*
 * Item binder for a single-select row of category tabs. Each ItemBean shows its model's
 * categoryName and maps isSelected to the text view's selected state. Clicking a tab clears the
 * other beans in the attached adapter, marks itself, refreshes the list and calls its
 * clickSuccess. Binders are either registered on a BaseBinderAdapter or used once to build a
 * single tab directly inside a ViewGroup.
 */
package com.calrinex.page.categoriesList.items

import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder.BinderDataBindingHolder
import com.telsatix.weixuezhubao.databinding.AppModularCategoriesListTabBinding
import com.calrinex.common.core.model.OrgAreaGetcategoriesResponseModel
import com.calrinex.common.ktExt.click
import com.calrinex.common.widgets.textView.TextViewVA

class CategoriesListItemsTab : QuickDataBindingItemBinder<CategoriesListItemsTab.ItemBean, AppModularCategoriesListTabBinding>() {

    companion object {
        fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter {
            adapter.addItemBinder(ItemBean::class.java, CategoriesListItemsTab())
            return adapter
        }

        fun addToLayoutCreateItem(viewGroup: ViewGroup, itemBean: ItemBean) {
            val item = CategoriesListItemsTab()
            // Inflates and binds one tab outside any RecyclerView; the view type 0 is ignored by
            // onCreateDataBinding.
            val binding = item.onCreateDataBinding(LayoutInflater.from(viewGroup.context), viewGroup, 0)
            val holder = BinderDataBindingHolder(binding)
            item.convert(holder, itemBean)
            viewGroup.addView(holder.itemView)
        }
    }

    override fun onCreateDataBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): AppModularCategoriesListTabBinding {
        // The view is not attached here because the adapter or addToLayoutCreateItem adds it.
        return AppModularCategoriesListTabBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(holder: BinderDataBindingHolder<AppModularCategoriesListTabBinding>, data: ItemBean) {
        holder.dataBinding.run {
            TextViewVA.setText(textView, data.model.categoryName)
            textView.isSelected = data.isSelected
            root.click {
                // Tapping the tab that is already selected does nothing, so clickSuccess does not
                // fire again.
                if (data.isSelected) return@click
                // Reading adapter can throw when the binder is not attached to one, as with
                // addToLayoutCreateItem; runCatching turns that into null, so then only this
                // bean's flag changes.
                val attachedAdapter = runCatching { adapter }.getOrNull()
                // Rows that are not ItemBean are skipped.
                attachedAdapter?.data?.forEach {
                    (it as? ItemBean)?.isSelected = false
                }
                data.isSelected = true
                // A full refresh rebinds every row, so each text view's selected state matches its
                // bean.
                attachedAdapter?.notifyDataSetChanged()
                data.clickSuccess(data)
            }
            // Applies the binding now so the row is correct before it is shown.
            executePendingBindings()
        }
    }

    class ItemBean(
        val model: OrgAreaGetcategoriesResponseModel,
        var isSelected: Boolean,
        val clickSuccess: (itemBean: ItemBean) -> Unit
    )
}
