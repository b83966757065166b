/*
 * Renders one course record as a data-bound list row, either through an adapter that has this
 * binder registered for ItemBean or by inflating a row straight into a plain ViewGroup. Both paths
 * end in convert, which fills in the thumbnail, hot count, title, lesson count, price label and
 * upload date. convert also sets a click that opens CourseDetailActivity for that course.
 */
package com.calrinex.common.core.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.course.CourseDetailActivity
import com.telsatix.weixuezhubao.databinding.AppModularItemsCourseBinding
import com.telsatix.weixuezhubao.utils.StringUtils
import com.telsatix.weixuezhubao.utils.VerifyUtils
import com.calrinex.common.core.model.CourcesResponseModel
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.fromResourcesToString
import com.calrinex.common.ktExt.imageLoaderThumbnail
import com.calrinex.common.ktExt.toForceDouble
import com.calrinex.common.ktExt.toForceInt
import com.calrinex.common.utils.DateUtils
import com.calrinex.common.widgets.textView.TextViewVA
import org.jetbrains.anko.internals.AnkoInternals

class CourseItems : QuickDataBindingItemBinder<CourseItems.ItemBean, AppModularItemsCourseBinding>() {
    /**
     * Wraps the model so that ItemBean::class.java can serve as the adapter's lookup key for this
     * binder.
     */
    class ItemBean(val model: CourcesResponseModel)

    companion object {
        /**
         * Registers a new binder for ItemBean on the given adapter and returns that same adapter,
         * so registrations can be chained.
         */
        fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter = adapter.apply {
            addItemBinder(ItemBean::class.java, CourseItems())
        }

        /**
         * Builds one row without an adapter. A fresh binder inflates with viewType 0, and the
         * binding is wrapped in a holder so convert can run unchanged. The row is then appended to
         * viewGroup, so each call adds another child.
         */
        fun addToLayoutCreateItem(viewGroup: ViewGroup, itemBean: ItemBean) {
            // 创建 CourseItems 实例
            val courseItems = CourseItems()
            // 获取 LayoutInflater
            val layoutInflater = LayoutInflater.from(viewGroup.context)
            // 创建 DataBinding 视图
            val binding = courseItems.onCreateDataBinding(layoutInflater, viewGroup, 0)
            // 创建 ViewHolder
            val holder = QuickDataBindingItemBinder.BinderDataBindingHolder<AppModularItemsCourseBinding>(binding)
            // 填充数据
            courseItems.convert(holder, itemBean)
            // 添加到 View 中
            viewGroup.addView(holder.itemView)
        }
    }

    /**
     * Inflates with attachToParent false; the adapter or addToLayoutCreateItem attaches the root
     * itself.
     */
    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): AppModularItemsCourseBinding = AppModularItemsCourseBinding.inflate(layoutInflater, parent, false)

    override fun convert(holder: BinderDataBindingHolder<AppModularItemsCourseBinding>, data: ItemBean): Unit = holder.dataBinding.let {
        val model = data.model
        it.imagePicture.imageLoaderThumbnail(model.cImage)
        TextViewVA.setText(it.textHots, StringUtils.clickNumber2String(model.hots.toForceInt()))
        TextViewVA.setText(it.textCourseTitle, model.cTitle)
        TextViewVA.setText(it.textCourseTime, "课时:${model.lessons}")

        // Course type "2" reads free-for-VIP only when the current user is VIP; otherwise it falls
        // through to the price branch. Type "1" always reads free. In the price branch, a price
        // that converts to 0.0 shows the free string, so "0" gives free while "19.9" is shown as
        // is.
        val text = when {
            model.courseType == "2" && VerifyUtils.isVip() -> R.string.free_for_vip.fromResourcesToString()
            model.courseType == "1" -> R.string.free.fromResourcesToString()
            else -> {
                if (model.price.toForceDouble() == 0.0) R.string.free.fromResourcesToString() else model.price.toString()
            }
        }
        TextViewVA.setText(it.textCoursePrice, text)
        TextViewVA.setText(it.textUpTime, DateUtils.formatData2YMD(model.upTime))
        // 点击事件
        it.root.click {
            // The id is converted only when the row is clicked and is passed as an Int extra under
            // "course_id".
            val courseId = model.cId.toForceInt()
            AnkoInternals.internalStartActivity(it.context, CourseDetailActivity::class.java, arrayOf("course_id" to courseId))
        }

        // Applies the pending bindings at once, so the row is filled before it is laid out or
        // added to a parent.
        it.executePendingBindings()
    }
}
