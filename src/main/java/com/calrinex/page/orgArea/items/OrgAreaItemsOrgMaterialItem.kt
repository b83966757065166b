/*
 * Binds one material card in the horizontal strip built by OrgAreaItemsOrgMaterial. The card is
 * sized from the screen width, and a tap opens PreviewMaterialActivity. convert first sets the
 * image box height and the root width. It then loads the thumbnail and title and attaches a click
 * that builds the preview intent from the model.
 */
package com.calrinex.page.orgArea.items

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.course.model.CourseMaterial
import com.telsatix.weixuezhubao.databinding.AppModularOrgAreaItemsOrgMaterialItemBinding
import com.telsatix.weixuezhubao.material.PreviewMaterialActivity
import com.telsatix.weixuezhubao.material.model.Material
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.imageLoaderThumbnailFromDefault
import com.calrinex.common.widgets.textView.TextViewVA
import com.calrinex.common.widgets.view.ViewVA
import org.xutils.common.util.DensityUtil

/**
 * 页面用的控件，没有绑定位置
 */
class OrgAreaItemsOrgMaterialItem : QuickDataBindingItemBinder<OrgAreaItemsOrgMaterialItem.ItemBean,AppModularOrgAreaItemsOrgMaterialItemBinding>() {

  override fun onCreateDataBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): AppModularOrgAreaItemsOrgMaterialItemBinding {
    return AppModularOrgAreaItemsOrgMaterialItemBinding.inflate(layoutInflater,parent,false)
  }

  override fun convert(holder: BinderDataBindingHolder<AppModularOrgAreaItemsOrgMaterialItemBinding>, data: ItemBean) {
    val viewBinding  = holder.dataBinding
    val model = data.model
    // Card width is two fifths of the screen width less 29dp, and the image height is 9/16 of that
    // width. Integer division happens before the float step: with a 1080 px screen and 87 px for
    // 29dp, 993 / 5 = 198, times 2 = 396, then 396 * 9 / 16 = 222.75, which toInt() cuts to 222.
    val h = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(29f)) / 5 * 2 * 9f / 16
    ViewVA.setHeight(viewBinding.layoutImage, h.toInt())
    //样式布局需要代码获取
    val width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(29f)) / 5 * 2
    // Repeats the integer part of the height formula, so the width (396 in that example) and the
    // image height keep a 16:9 ratio up to truncation.
    ViewVA.setWidth(viewBinding.layoutRoot, width)
    //数据
    viewBinding.imageView.imageLoaderThumbnailFromDefault(model.getmImage(),R.mipmap.icon_default)
    TextViewVA.setText(viewBinding.textView, model.getmTitle())
    //点击
    viewBinding.root.click {
      // run makes the clicked view's Context the receiver, so both the Intent constructor and
      // startActivity use it.
      it.context.run {
        startActivity(Intent(this, PreviewMaterialActivity::class.java).apply {
          putExtra("material_id", model.getmId())
          // Only isCourse == 1 adds type 1 and a CourseMaterial whose one field set here is
          // previewurl; any other value sends type 0 and no material extra.
          if (model.isCourse == 1) {
            //课程预览
            putExtra("type", 1)
            val material   = CourseMaterial()
            material.previewurl = model.previewurl
            // putExtra accepts this object, so CourseMaterial is Serializable or Parcelable and
            // travels inside the intent.
            putExtra("material", material)
          } else {
            putExtra("type", 0)
          }
        })
      }
    }
    viewBinding.executePendingBindings()
  }

  class ItemBean(
    val model:Material
  )

  companion object{
    /**
     * 加入到Adpter
     */
    fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter {
      // OrgAreaItemsOrgMaterial's convert calls this to register the card binder on the nested
      // strip's adapter.
      return adapter.addItemBinder(ItemBean::class.java,OrgAreaItemsOrgMaterialItem())
    }

    /**
     * 创建样式放在在布局下
     */
    fun addToLayoutCreateItem(viewGroup: ViewGroup,itemBean: ItemBean){
      val itemBinder = OrgAreaItemsOrgMaterialItem()
      //---- 创建
      val binding = itemBinder.onCreateDataBinding(LayoutInflater.from(viewGroup.context),viewGroup,0)
      val baseViewHolder = BinderDataBindingHolder<AppModularOrgAreaItemsOrgMaterialItemBinding>(binding)
      //---- 赋值
      itemBinder.convert(baseViewHolder,itemBean)
      viewGroup.addView(baseViewHolder.itemView)
    }
  }
}
