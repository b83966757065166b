/*
 * Shows the topics picked for a post as orange labels in a flexbox, one per model in the bean's
 * mutable list. convert clears the flexbox and rebuilds every label. Tapping a label opens a
 * confirmation dialog, and confirming removes that model from the bean's own list. The row is then
 * redrawn through the adapter when the holder has a position, or by calling convert directly when
 * it has none, as with a row built by addToLayoutCreateItem.
 */
package com.calrinex.page.dynamicPublish.items

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.databinding.AppModularDynamicPublishItemsTopicBinding
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox
import com.calrinex.common.core.model.TopicsTopicDetailResponseModel
import com.calrinex.common.ktExt.click
import com.calrinex.common.utils.DensityUtil

class DynamicPublishItemsTopic :
    QuickDataBindingItemBinder<DynamicPublishItemsTopic.ItemBean, AppModularDynamicPublishItemsTopicBinding>() {

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): AppModularDynamicPublishItemsTopicBinding {
        return AppModularDynamicPublishItemsTopicBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderDataBindingHolder<AppModularDynamicPublishItemsTopicBinding>, data: ItemBean
    ) {
        holder.dataBinding.let { dataBinding ->
            dataBinding.flexboxLayout.removeAllViews()
            data.modelList.forEachIndexed { i, model ->

                val textView = createTextView(dataBinding.flexboxLayout.context)
                textView.text = model.topicTitle

                textView.click {
                    MessageBox.Builder(it.context).setMessage("是否确认删除[${model.topicTitle}]?")
                        .setNegativeButton("取消", null).setPositiveButton("确定") { mbi ->
                            data.modelList.removeAt(i)
                            // A holder built outside RecyclerView, like the one in
                            // addToLayoutCreateItem, has no adapter position, so it is redrawn in
                            // place.
                            if (holder.adapterPosition == RecyclerView.NO_POSITION) {
                                convert(holder, data)
                            } else {
                                // Uses the adapter this binder is registered with, so this branch
                                // needs the binder to have joined an adapter.
                                this.adapter.notifyItemChanged(holder.adapterPosition)
                            }
                        }.create().show()
                }
                dataBinding.flexboxLayout.addView(
                    textView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )

            }

            dataBinding.executePendingBindings()
        }
    }

    private fun createTextView(context: Context): TextView {
        return TextView(context).apply {
            // Adds 5dp of horizontal padding, converted to pixels, to space the labels apart;
            // there is no vertical padding.
            val px = DensityUtil.dp2px(5.0f)
            this.setPadding(px, 0, px, 0)
            this.setTextColor(Color.parseColor("#FF8D28"))
        }
    }

    /**
     * The list is shared, not copied, so the caller's list loses topics when they are deleted
     * here. An empty list shows no labels.
     */
    class ItemBean(val modelList: MutableList<TopicsTopicDetailResponseModel> = mutableListOf())

    companion object {
        fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter {
            adapter.addItemBinder(
                ItemBean::class.java, DynamicPublishItemsTopic()
            )
            return adapter
        }

        /**
         * Builds one standalone row and binds it once. Deletions redraw it through the NO_POSITION
         * branch in convert.
         */
        fun addToLayoutCreateItem(viewGroup: ViewGroup, itemBean: ItemBean) {
            val binder = DynamicPublishItemsTopic()
            val layoutInflater = LayoutInflater.from(viewGroup.context)
            val dataBinding =
                binder.onCreateDataBinding(layoutInflater, viewGroup, LinearLayout.HORIZONTAL)
            val holder = BinderDataBindingHolder(dataBinding)
            binder.convert(holder, itemBean)
            viewGroup.addView(holder.itemView)
        }
    }
}
