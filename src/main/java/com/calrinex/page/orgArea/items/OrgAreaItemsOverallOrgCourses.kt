/*
 * Binds one course-summary model into a data-binding row, either through a BaseBinderAdapter or by
 * building a single row straight into a ViewGroup. ItemBean carries the model plus a precomputed
 * row height. convert fills the title, height, thumbnail and two counts, and makes the row open
 * SpecialTopicActivity on click.
 */
package com.calrinex.page.orgArea.items

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.course.SpecialTopicActivity
import com.telsatix.weixuezhubao.databinding.AppModularOrgAreaItemsOverallOrgCoursesBinding
import com.calrinex.common.core.model.OverallOrgCoursesResponseModel
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.imageLoaderThumbnail
import com.calrinex.common.widgets.textView.TextViewVA
import com.calrinex.common.widgets.view.ViewVA
import org.xutils.common.util.DensityUtil

class OrgAreaItemsOverallOrgCourses : QuickDataBindingItemBinder<OrgAreaItemsOverallOrgCourses.ItemBean, AppModularOrgAreaItemsOverallOrgCoursesBinding>() {

	companion object {
		/**
		 * Registers a new binder for ItemBean, so the adapter routes every ItemBean entry to this
		 * class, and returns the same adapter for chaining.
		 */
		fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter = adapter.apply {
			addItemBinder(ItemBean::class.java, OrgAreaItemsOverallOrgCourses())
		}

		// 帮助方法, 把这个 item 添加到 layout 中
		fun addToLayoutCreateItem(viewGroup: ViewGroup, itemBean: ItemBean) {
			val adapter = OrgAreaItemsOverallOrgCourses()
			// Bypasses the list machinery: it inflates with view type 0, which onCreateDataBinding
			// ignores, wraps the binding in a holder and runs convert by hand before attaching.
			val binding = adapter.onCreateDataBinding(
				LayoutInflater.from(viewGroup.context),
				viewGroup,
				0
			)
			val holder = QuickDataBindingItemBinder.BinderDataBindingHolder<AppModularOrgAreaItemsOverallOrgCoursesBinding>(binding)
			adapter.convert(holder, itemBean)
			viewGroup.addView(holder.itemView)
		}
	}

	/**
	 * Height is fixed when the bean is built, e.g. a 1080 px wide screen where 8 dp is 24 px gives
	 * 360 + 48 = 408 px.
	 */
	class ItemBean(val model: OverallOrgCoursesResponseModel) {
		// 高度为屏幕宽度的三分之一加上下间距
		val itemHeight: Int = (DensityUtil.getScreenWidth() / 3.0f).toInt() + DensityUtil.dip2px(8.0f) * 2
	}

	override fun onCreateDataBinding(
		layoutInflater: LayoutInflater,
		parent: ViewGroup,
		viewType: Int
	): AppModularOrgAreaItemsOverallOrgCoursesBinding {
		// attachToParent is false because the list, or addView in the helper, attaches the view
		// itself.
		return AppModularOrgAreaItemsOverallOrgCoursesBinding.inflate(layoutInflater, parent, false)
	}

	override fun convert(holder: QuickDataBindingItemBinder.BinderDataBindingHolder<AppModularOrgAreaItemsOverallOrgCoursesBinding>, data: ItemBean) {
		// executePendingBindings after apply pushes the values at once instead of on the next
		// frame.
		holder.dataBinding.apply {
			val model = data.model

			TextViewVA.setText(textTitle, "品牌课程")

			ViewVA.setHeight(layoutRoot, data.itemHeight)

			imagePicture.imageLoaderThumbnail(model.faceurl)

			TextViewVA.setText(textNumber1, model.courseNumber)

			TextViewVA.setText(textNumber2, model.clickNumber)

			root.click {
				val intent = Intent(it.context, SpecialTopicActivity::class.java)
				// NEW_TASK lets the start succeed whatever kind of context the root view holds.
				intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
				intent.putExtra("sourceType", 1)
				intent.putExtra("topic_name", "本机构课程")
				it.context.startActivity(intent)
			}
		}.executePendingBindings()
	}


}
