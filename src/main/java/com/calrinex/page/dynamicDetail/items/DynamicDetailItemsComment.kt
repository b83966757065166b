/*
 * Renders one reply from a topic trend detail response as a row of a BaseBinderAdapter list.
 * Callers first register the binder through joinToAdapter and then add ItemBean wrappers to the
 * adapter. For each wrapper the adapter inflates the data-binding layout and convert fills in the
 * avatar, nickname, formatted time and reply text.
 */
package com.calrinex.page.dynamicDetail.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.databinding.AppModularDynamicDetailItemsCommentBinding
import com.calrinex.common.core.model.TopicsTrendDetailResponseModel
import com.calrinex.common.ktExt.imageLoaderUserAvatar
import com.calrinex.common.utils.DateUtils
import com.calrinex.common.widgets.textView.TextViewVA

class DynamicDetailItemsComment : QuickDataBindingItemBinder<DynamicDetailItemsComment.ItemBean, AppModularDynamicDetailItemsCommentBinding>() {

    /**
     * The adapter picks this binder by the ItemBean class, so only items wrapped this way are
     * drawn as comment rows.
     */
    class ItemBean(val model: TopicsTrendDetailResponseModel.RepleList)

    companion object {
        fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter {
            // Returns whatever addItemBinder returns, so registrations can be chained.
            return adapter.addItemBinder(ItemBean::class.java, DynamicDetailItemsComment())
        }
    }

    override fun onCreateDataBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): AppModularDynamicDetailItemsCommentBinding {
        // attachToParent is false because the adapter attaches the row view itself.
        return AppModularDynamicDetailItemsCommentBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(holder: BinderDataBindingHolder<AppModularDynamicDetailItemsCommentBinding>, data: ItemBean) {
        val dataBinding = holder.dataBinding
        val model = data.model

        dataBinding.imageUserAvatar.imageLoaderUserAvatar(model.faceUrl)
        TextViewVA.setText(dataBinding.textTitle, model.nickName)
        TextViewVA.setText(dataBinding.textTime, DateUtils.formatData2YMDHM(model.createTime))
        TextViewVA.setText(dataBinding.textDesc, model.replyContent)

        // Flushes pending binding updates now instead of on the next frame, so the row is complete
        // before it is laid out.
        dataBinding.executePendingBindings()
    }

}
