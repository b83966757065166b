/*
 * Shows a topic card with a thumbnail, title, content, participant count and like count taken from
 * a TopicsTopicDetailResponseModel inside a multi-type BaseBinderAdapter. joinToAdapter registers
 * the binder for ItemBean, and convert binds the fields. A tap runs the item's onClick when one is
 * given and otherwise opens TopicsDetailActivity for the model's topicId.
 */
package com.calrinex.page.topics.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.databinding.AppModularTopicsItemsTopicBinding
import com.calrinex.common.core.model.TopicsTopicDetailResponseModel
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.imageLoaderThumbnail
import com.calrinex.common.ktExt.toForceInt
import com.calrinex.common.ktExt.toRetainDecimal
import com.calrinex.common.widgets.textView.text
import com.calrinex.page.topicsDetail.TopicsDetailActivity

/**
 * 话题列表
 */
class TopicsItemsTopic : QuickDataBindingItemBinder<TopicsItemsTopic.ItemBean, AppModularTopicsItemsTopicBinding>() {
    /**
     * onClick defaults to null, which makes a tap open the detail page; passing a handler replaces
     * that navigation.
     */
    class ItemBean(val model: TopicsTopicDetailResponseModel,
                   val onClick:((ItemBean)->Unit)?=null
    )
    companion object {
        /**
         * 添加到适配器
         * @param adapter BaseBinderAdapter
         * @return BaseBinderAdapter
         */
        fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter {
            // Returns the same adapter, so registrations of several binders can be chained.
            return adapter.addItemBinder(ItemBean::class.java, TopicsItemsTopic())
        }
    }
    override fun convert(
        holder: BinderDataBindingHolder<AppModularTopicsItemsTopicBinding>,
        data: ItemBean
    ) {
        holder.dataBinding.apply {
            data.model.apply {
                imagePicture.imageLoaderThumbnail(data.model.faceUrl)
                textTitle.text(this.topicTitle)
                textContent.text(this.topicContent)
                textValue1.text("参与人数 ${this.personNum.toRetainDecimal()}")
                textValue2.text("点赞数 ${this.thumbUpNum.toRetainDecimal()}")
            }
            root.click {
                // 未指定点击回调时默认打开话题详情
                if(data.onClick==null){
                    // Starts the activity from the tapped view's context, with topicId converted
                    // by toForceInt into the Int that Params takes.
                    TopicsDetailActivity.openActivity(
                        it.context,
                        TopicsDetailActivity.Params(data.model.topicId.toForceInt())
                    )
                }else{
                    // The smart cast to non-null works because onClick is a val that was checked
                    // just above.
                    data.onClick.invoke(data)
                }
            }
            executePendingBindings()
        }
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): AppModularTopicsItemsTopicBinding {
        return AppModularTopicsItemsTopicBinding.inflate(layoutInflater, parent, false)
    }


}
