/*
 * Binds one course-topic card: a thumbnail, a promotion badge, a count and a click count, with the
 * card height taken from the bean. joinToAdapter registers the binder on an adapter.
 * addToLayoutCreateItem instead inflates, fills and appends one card to any ViewGroup. Clicks go
 * back to the caller through the bean's clickItem.
 */
package com.calrinex.page.orgArea.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.course.model.CourseTopics
import com.telsatix.weixuezhubao.databinding.AppModularOrgAreaItemsCourseTopicsItemBinding
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.imageLoaderThumbnail
import com.calrinex.common.ktExt.showOrHide
import com.calrinex.common.ktExt.toForceInt
import com.calrinex.common.widgets.textView.TextViewVA
import com.calrinex.common.widgets.view.ViewVA

class OrgAreaItemsCourseTopicsItem : QuickDataBindingItemBinder<OrgAreaItemsCourseTopicsItem.ItemBean, AppModularOrgAreaItemsCourseTopicsItemBinding>() {

  override fun onCreateDataBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): AppModularOrgAreaItemsCourseTopicsItemBinding {
    return AppModularOrgAreaItemsCourseTopicsItemBinding.inflate(layoutInflater,parent,false)
  }

  override fun convert(holder: BinderDataBindingHolder<AppModularOrgAreaItemsCourseTopicsItemBinding>, data: ItemBean) {
    val viewBinding  = holder.dataBinding
    val model = data.model
    // The card height is set per item from the bean's height, not from the layout.
    ViewVA.setHeight(viewBinding.layoutRoot, data.height)
    //数据
    viewBinding.imagePicture.imageLoaderThumbnail(model.topicImage2)
    viewBinding.imageTopicType.showOrHide(model.isPromote == 1)
    // A positive matNumber wins, so "12" shows 12, while "0" falls back to showing courseNumber.
    if(model.matNumber.toForceInt() > 0){
      TextViewVA.setText(viewBinding.textNumber1, model.matNumber)
    }else{
      TextViewVA.setText(viewBinding.textNumber1, model.courseNumber)
    }
    TextViewVA.setText(viewBinding.textNumber2, model.clickNumber)
    //点击
    viewBinding.root.click {
      // The whole card is clickable; the binder does nothing with the click itself and hands the
      // model to the caller's lambda.
      data.clickItem(model)
    }
    // Flushes pending data-binding work now, so the views are current before the holder is shown
    // or added.
    viewBinding.executePendingBindings()
  }

  class ItemBean(
    val model:CourseTopics,
    val height:Int,
    /**
     * 点击页面
     *
     * @param model 数据
     */
    val clickItem:(CourseTopics)->Unit
  )

  companion object{
    /**
     * 加入到Adpter
     */
    fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter {
      // Keyed by ItemBean's class, so the adapter routes every ItemBean in its data to this
      // binder; the adapter is returned for chaining.
      return adapter.addItemBinder(ItemBean::class.java,OrgAreaItemsCourseTopicsItem())
    }

    /**
     * 创建样式放在在布局下
     */
    fun addToLayoutCreateItem(viewGroup: ViewGroup,itemBean: ItemBean){
      // A new binder per call; it keeps no fields, so nothing is shared between cards made this
      // way.
      val itemBinder = OrgAreaItemsCourseTopicsItem()
      //---- 创建
      val binding = itemBinder.onCreateDataBinding(LayoutInflater.from(viewGroup.context),viewGroup,0)
      val baseViewHolder = BinderDataBindingHolder<AppModularOrgAreaItemsCourseTopicsItemBinding>(binding)
      //---- 赋值
      itemBinder.convert(baseViewHolder,itemBean)
      viewGroup.addView(baseViewHolder.itemView)
    }

  }
}
