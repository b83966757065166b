/*
 * Binds a titled section holding a horizontal strip of material cards and a "more" link. convert
 * sets the title and link text and sets up the nested RecyclerView with a horizontal
 * LinearLayoutManager. It registers OrgAreaItemsOrgMaterialItem on the nested adapter, then feeds
 * it the bean's materials, each wrapped in that binder's ItemBean. Like the other binders here, it
 * is either registered on an outer adapter or inflated straight into a ViewGroup.
 */
package com.calrinex.page.orgArea.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.databinding.AppModularOrgAreaItemsOrgMaterialBinding
import com.telsatix.weixuezhubao.material.model.Material
import com.calrinex.common.ktExt.click
import com.calrinex.common.widgets.smartRecyclerView.decoration.DefaultDecoration
import com.calrinex.common.widgets.smartRecyclerView.ktExt.builder
import com.calrinex.common.widgets.textView.TextViewVA

/**
 * 页面用的控件，没有绑定位置
 */
class OrgAreaItemsOrgMaterial : QuickDataBindingItemBinder<OrgAreaItemsOrgMaterial.ItemBean,AppModularOrgAreaItemsOrgMaterialBinding>() {

  override fun onCreateDataBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): AppModularOrgAreaItemsOrgMaterialBinding {
    return AppModularOrgAreaItemsOrgMaterialBinding.inflate(layoutInflater,parent,false)
  }

  override fun convert(holder: BinderDataBindingHolder<AppModularOrgAreaItemsOrgMaterialBinding>, data: ItemBean) {
    val viewBinding  = holder.dataBinding
    //数据
    TextViewVA.setText(viewBinding.textTitle, data.title)
    // Both moreLabel and the clickMore callback go to textMore, the only view in this section that
    // gets a click handler.
    TextViewVA.setText(viewBinding.textMore, data.moreLabel)
    // The nested list is set up again on each bind of this holder; an empty modelList maps to an
    // empty list and leaves the strip without cards.
    viewBinding.recyclerView.builder()
      .setLayoutManager { LinearLayoutManager(it.context,RecyclerView.HORIZONTAL,false) }
      .setHasFixedSize(true)
      .setInitAdapter { OrgAreaItemsOrgMaterialItem.joinToAdapter(it) }
      .setItemDecoration(DefaultDecoration(0, 0, 10))
      .build().handleData(data.modelList.map { OrgAreaItemsOrgMaterialItem.ItemBean(it) })
    //点击
    viewBinding.textMore.click { data.clickMore() }
    viewBinding.executePendingBindings()
  }

  /**
   * The bean carries raw Material objects; the wrapping into card beans happens in convert, so
   * callers never touch the inner binder's types.
   */
  class ItemBean(
    val modelList:List<Material>,
    val title :String,
    val moreLabel:String,
    val clickMore: () -> Unit
  )

  companion object{
    /**
     * 加入到Adpter
     */
    fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter {
      // Registers only the section binder; the card binder is registered on the nested adapter
      // inside convert, not here.
      return adapter.addItemBinder(ItemBean::class.java,OrgAreaItemsOrgMaterial())
    }

    /**
     * 创建样式放在在布局下
     */
    fun addToLayoutCreateItem(viewGroup: ViewGroup,itemBean: ItemBean){
      val itemBinder = OrgAreaItemsOrgMaterial()
      //---- 创建
      val binding = itemBinder.onCreateDataBinding(LayoutInflater.from(viewGroup.context),viewGroup,0)
      val baseViewHolder = BinderDataBindingHolder<AppModularOrgAreaItemsOrgMaterialBinding>(binding)
      //---- 赋值
      itemBinder.convert(baseViewHolder,itemBean)
      // convert runs before addView, so the section is filled before it joins the layout.
      viewGroup.addView(baseViewHolder.itemView)
    }
  }
}
