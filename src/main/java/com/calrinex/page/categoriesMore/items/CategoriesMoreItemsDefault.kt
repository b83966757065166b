/*
 * Binds category entries into list rows that show an icon, a title and one of four background
 * shapes, and opens the category list screen on tap. Each ItemBean stores its own background
 * state. simpleItemChangeBG sets those states by position and refreshes the adapter. convert then
 * reads the state through updateBG to choose the background view. A row can be registered with a
 * BaseBinderAdapter or built by hand and appended to any ViewGroup.
 */
package com.calrinex.page.categoriesMore.items

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.databinding.AppModularCategoriesMoreDefaultBinding
import com.calrinex.common.core.model.OrgAreaGetcategoriesResponseModel
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.hide
import com.calrinex.common.ktExt.imageLoaderThumbnail
import com.calrinex.common.ktExt.show
import com.calrinex.common.widgets.textView.TextViewVA
import com.calrinex.page.categoriesList.CategoriesListActivity
import com.calrinex.page.categoriesMore.CategoriesMoreActivity

@SuppressLint("NotifyDataSetChanged")
class CategoriesMoreItemsDefault : QuickDataBindingItemBinder<CategoriesMoreItemsDefault.ItemBean, AppModularCategoriesMoreDefaultBinding>() {

    companion object {
        /**
         * 注册到 Adapter
         */
        fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter {
            // Each ItemBean in the adapter's data is bound by this binder, and the adapter
            // returned by addItemBinder is passed back to the caller.
            return adapter.addItemBinder(ItemBean::class.java, CategoriesMoreItemsDefault())
        }

        /**
         * 添加到 ViewGroup 尾部
         */
        fun addToLayoutCreateItem(viewGroup: ViewGroup, itemBean:ItemBean){
            // Builds one row outside any adapter by inflating it, wrapping it in a holder and
            // calling convert directly, so the row gets the same image, title, click and
            // background as a list row. onCreateDataBinding does not use the viewType 0.
            val obj = CategoriesMoreItemsDefault()
            val binding = obj.onCreateDataBinding(LayoutInflater.from(viewGroup.context), viewGroup,0)
            val holder =
                QuickDataBindingItemBinder.BinderDataBindingHolder<AppModularCategoriesMoreDefaultBinding>(
                    binding
                )
            obj.convert(holder,itemBean)
            viewGroup.addView(holder.itemView)
        }

        /**
         * Background states live on the beans, so call this after the data changes. With three
         * items, index 0 gets top, index 1 default and index 2 bottom, and a single item gets
         * top-bottom. Entries that are not ItemBean are skipped, but they still count toward index
         * and size.
         */
        fun simpleItemChangeBG(adapter: BaseBinderAdapter) {
            when (adapter.data.size) {
                0 -> return
                1 -> {
                    (adapter.data.first() as? ItemBean)?.showBackgroundTopBottom()
                }
                else -> {
                    adapter.data.forEachIndexed { index, item ->
                        if (item is ItemBean) {
                            if (index == 0) {
                                item.showBackgroundTop()
                            } else if (index == adapter.data.size - 1) {
                                item.showBackgroundBottom()
                            } else {
                                item.showBackgroundDefault()
                            }
                        }
                    }
                }
            }
            // Rebinds every row so that convert picks up the new states.
            adapter.notifyDataSetChanged()
        }

    }

    class ItemBean(
        val model: OrgAreaGetcategoriesResponseModel,
        val intentParams: CategoriesMoreActivity.Params,
    ) {

        /**
         * updateBG reads this at bind time, and a new bean starts with the default middle-row
         * background.
         */
        var backgroundState:String = BACKGROUND_STATE_DEFAULT

        fun showBackgroundTop():ItemBean{ return applyBackgroundState(BACKGROUND_STATE_TOP) }
        fun showBackgroundBottom():ItemBean{ return applyBackgroundState(BACKGROUND_STATE_BOTTOM) }
        fun showBackgroundTopBottom():ItemBean{ return applyBackgroundState(BACKGROUND_STATE_TOP_BOTTOM) }
        fun showBackgroundDefault():ItemBean{ return applyBackgroundState(BACKGROUND_STATE_DEFAULT) }

        /**
         * Returns the bean itself so a state can be set inline, for example
         * ItemBean(...).showBackgroundTop().
         */
        private fun applyBackgroundState(backgroundState:String):ItemBean{
            this.backgroundState = backgroundState
            return this
        }

        companion object{
            /* 头部背景的header */
            const val BACKGROUND_STATE_TOP = "头部"
            /* 底部背景的header */
            const val BACKGROUND_STATE_BOTTOM = "底部"
            /* 头部和底部   一般用于只有一项的时候 */
            const val BACKGROUND_STATE_TOP_BOTTOM = "头部,底部"
            /* 默认背景 */
            const val BACKGROUND_STATE_DEFAULT = "默认"
        }

    }



    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): AppModularCategoriesMoreDefaultBinding {
        return AppModularCategoriesMoreDefaultBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderDataBindingHolder<AppModularCategoriesMoreDefaultBinding>,
        data: ItemBean
    ) {
        val mDataBinding = holder.dataBinding
        val model = data.model

        // 加载图片
        mDataBinding.imagePicture.imageLoaderThumbnail(model.iconUrl)

        // 设置标题
        TextViewVA.setText(mDataBinding.textTitle, model.categoryName)

        // 点击跳转
        mDataBinding.root.click {
            // Reads the bound model on tap, sends a null name or id as an empty string, and takes
            // the type from the params the item was created with.
            CategoriesListActivity.openActivity(
                context = it.context,
                CategoriesListActivity.Params(
                    activityTitle = model.categoryName.orEmpty(),
                    categoryId = model.categoryId.orEmpty(),
                    type = data.intentParams.type,
                )
            )
        }

        updateBG(mDataBinding, data)

        // 不使用请注释掉该方法 该方法会计算binding所有关联 会稍微消耗一点性能
        mDataBinding.executePendingBindings()
    }

    /**
     * 根据背景状态显示对应的背景视图
     */
    private fun updateBG(mDataBinding: AppModularCategoriesMoreDefaultBinding, mData: ItemBean) {
        // Row views are reused, so all five views are hidden first to clear whatever an earlier
        // item showed. A state outside the four constants leaves every background hidden.
        mDataBinding.viewBackgroundDefault.hide()
        mDataBinding.viewBackgroundTop.hide()
        mDataBinding.viewBackgroundBottom.hide()
        mDataBinding.viewBackgroundTopBottom.hide()
        mDataBinding.viewBottomLines.hide()
        when (mData.backgroundState) {
            ItemBean.BACKGROUND_STATE_DEFAULT -> {
                mDataBinding.viewBackgroundDefault.show()
                mDataBinding.viewBottomLines.show()
            }
            ItemBean.BACKGROUND_STATE_TOP -> {
                mDataBinding.viewBackgroundTop.show()
                mDataBinding.viewBottomLines.show()
            }
            // Bottom and top-bottom rows end the group, so they show no bottom divider line.
            ItemBean.BACKGROUND_STATE_BOTTOM -> {
                mDataBinding.viewBackgroundBottom.show()
            }
            ItemBean.BACKGROUND_STATE_TOP_BOTTOM -> {
                mDataBinding.viewBackgroundTopBottom.show()
            }
        }
    }

}
