/*
 * Binds a plain spacer row filled with an optional color, whose height is given in dp and
 * converted with toPx. It can be registered with a BaseBinderAdapter through joinToAdapter, or
 * built once and added straight to any ViewGroup through addToLayoutCreateItem.
 */
package com.calrinex.common.core.items

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.databinding.AppModularItemsSpaceBinding
import com.calrinex.common.ktExt.toPx
import com.calrinex.common.widgets.view.ViewVA

/**
 * 用空白来分区
 */
class SpaceItems :
    QuickDataBindingItemBinder<SpaceItems.ItemBean, AppModularItemsSpaceBinding>() {

    /**
     * The defaults give a 10 dp transparent gap.
     */
    class ItemBean(
        val heightDP: Int = 10,
        @ColorInt
        val backgroundColor: Int = Color.TRANSPARENT
    )

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): AppModularItemsSpaceBinding {
        return AppModularItemsSpaceBinding
            .inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderDataBindingHolder<AppModularItemsSpaceBinding>,
        data: ItemBean
    ) {
        with(holder.dataBinding) {
            ViewVA.setHeight(viewBackground, data.heightDP.toPx())
            viewBackground.setBackgroundColor(data.backgroundColor)
            executePendingBindings()
        }
    }

    companion object {
        fun joinToAdapter(
            adapter: BaseBinderAdapter,
        ): BaseBinderAdapter {
            return adapter.addItemBinder(ItemBean::class.java, SpaceItems())
        }

        /**
         * 创建 item 并添加在布局里
         */
        fun addToLayoutCreateItem(
            viewGroup: ViewGroup,
            itemBean: ItemBean
        ) {
            // A standalone binder that is not registered with any adapter. viewGroup is passed to
            // inflation only so the root gets matching layout params, and addView attaches the
            // view after convert has sized and colored it.
            val adapter = SpaceItems()
            // onCreateDataBinding does not use the view type argument, so 0 is passed.
            val viewHolder = BinderDataBindingHolder<AppModularItemsSpaceBinding>(
                adapter
                    .onCreateDataBinding(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        0
                    )
            )
            adapter.convert(viewHolder, itemBean)
            viewGroup.addView(viewHolder.itemView)
        }
    }
}
