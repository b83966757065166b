/*
 * Binds a titled section that shows course topics in a nested, non-scrolling RecyclerView. The
 * list can be collapsed to a fixed number of rows or expanded to show them all. The expanded flag
 * lives on ItemBean, so it survives rebinding. convert applies the flag instantly, while the
 * shrink button flips it and animates the list height. Row height is computed once per bean from
 * the screen width, and the collapsed height and both animation ends are multiples of it.
 */
package com.calrinex.page.orgArea.items

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.apkfuns.logutils.LogUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.course.model.CourseTopics
import com.telsatix.weixuezhubao.databinding.AppModularOrgAreaItemsCourseTopicsBinding
import com.calrinex.common.cache.ProfileCache
import com.calrinex.common.ktExt.click
import com.calrinex.common.widgets.smartRecyclerView.ktExt.builder
import com.calrinex.common.widgets.textView.TextViewVA
import org.xutils.common.util.DensityUtil

class OrgAreaItemsCourseTopics : QuickDataBindingItemBinder<OrgAreaItemsCourseTopics.ItemBean, AppModularOrgAreaItemsCourseTopicsBinding>() {
    companion object {
        fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter {
            return adapter.addItemBinder(ItemBean::class.java, OrgAreaItemsCourseTopics())
        }

        fun addToLayoutCreateItem(viewGroup: ViewGroup, itemBean: ItemBean) {
            val itemBinder = OrgAreaItemsCourseTopics()
            val dataBinding = itemBinder.onCreateDataBinding(LayoutInflater.from(viewGroup.context), viewGroup, 0)
            val holder = BinderDataBindingHolder<AppModularOrgAreaItemsCourseTopicsBinding>(dataBinding)
            itemBinder.convert(holder, itemBean)
            viewGroup.addView(holder.itemView)
        }
    }

    /**
     * isOpen starts from the cached organisation-expand preference; fixedShowNumber is how many
     * rows stay visible when collapsed.
     */
    class ItemBean(
        val modelList: List<CourseTopics>,
        val title: String,
        val moreLabel: String,
        val clickMore: () -> Unit,
        val clickItem: (CourseTopics) -> Unit,
        var isOpen: Boolean = ProfileCache.isOrgExpand(),
        var fixedShowNumber: Int = 1
    ) {
        /**
         * Example: on a 1080px-wide screen where 8dp is 24px, the image height is 360 + 48 = 408px
         * and itemHeight is 432px.
         */
        val itemImageHeight = (DensityUtil.getScreenWidth() / 3f).toInt() + DensityUtil.dip2px(8f) * 2
        val itemHeight = itemImageHeight + DensityUtil.dip2px(8f)
    }

    override fun onCreateDataBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): AppModularOrgAreaItemsCourseTopicsBinding {
        val dataBinding = AppModularOrgAreaItemsCourseTopicsBinding.inflate(layoutInflater, parent, false)
        return dataBinding
    }

    override fun convert(holder: BinderDataBindingHolder<AppModularOrgAreaItemsCourseTopicsBinding>, data: ItemBean) {
        val dataBinding = holder.dataBinding
        TextViewVA.setText(dataBinding.textTitle, data.title)
        TextViewVA.setText(dataBinding.textMore, data.moreLabel)
        val helper = dataBinding.recyclerView.builder()
            .setLayoutManager { object : LinearLayoutManager(it.context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }}
            .setHasFixedSize(true)
            .setInitAdapter { OrgAreaItemsCourseTopicsItem.joinToAdapter(it) }
            .build()
        helper.handleData(data.modelList.map {
            OrgAreaItemsCourseTopicsItem.ItemBean(it, height = data.itemImageHeight, data.clickItem)
        })
        dataBinding.textMore.click {
            data.clickMore.invoke()
        }
        
        // Applies the stored state without animation, so a rebound row shows at wrap-content
        // height or already cut to the collapsed height.
        toggle(dataBinding, data, false)
        
        dataBinding.imageShrink.click {
            data.isOpen = !data.isOpen
            toggle(dataBinding, data, true)
        }
        dataBinding.executePendingBindings()
    }

    /**
     * Called by convert without animation and by the shrink click with animation; it reads isOpen,
     * so the flag must be flipped before this call.
     */
    fun toggle(binding: AppModularOrgAreaItemsCourseTopicsBinding, data: ItemBean, hasAnimator: Boolean) {
        if (data.isOpen) {
            open(binding, data, hasAnimator)
        } else {
            close(binding, data, hasAnimator)
        }
    }

    private fun open(binding: AppModularOrgAreaItemsCourseTopicsBinding, data: ItemBean, hasAnimator: Boolean) {
        if (hasAnimator) {
            // With itemHeight 432, one fixed row and three topics, the height runs from 432 to
            // 1296px over 600ms.
            val startVal = data.itemHeight * data.fixedShowNumber
            val endVal = data.modelList.size * data.itemHeight
            val animator = ValueAnimator.ofFloat(startVal.toFloat(), endVal.toFloat())
            animator.setDuration(600)
            animator.setTarget(binding.recyclerView)
            animator.addUpdateListener {
                val height = it.animatedValue as Float
                LogUtils.i("open == height = ${height}")
                // Each frame replaces the params with full-width, fixed-height
                // LinearLayout.LayoutParams, which assumes the RecyclerView's parent is a
                // LinearLayout.
                binding.recyclerView.layoutParams = LinearLayout.LayoutParams(-1, height.toInt())
            }
            animator.start()
        } else {
            // Without animation, the open state uses wrap-content height instead of the computed
            // total.
            binding.recyclerView.layoutParams = LinearLayout.LayoutParams(-1, -2)
        }
    }

    private fun close(binding: AppModularOrgAreaItemsCourseTopicsBinding, data: ItemBean, hasAnimator: Boolean) {
        if (hasAnimator) {
            val startVal = data.modelList.size * data.itemHeight
            val endVal = data.itemHeight * data.fixedShowNumber
            val animator = ValueAnimator.ofFloat(startVal.toFloat(), endVal.toFloat())
            animator.setDuration(600)
            animator.setTarget(binding.recyclerView)
            animator.addUpdateListener {
                val height = it.animatedValue as Float
                LogUtils.i("close == height = ${height}")
                binding.recyclerView.layoutParams = LinearLayout.LayoutParams(-1, height.toInt())
            }
            animator.start()
        } else {
            // The collapsed height clips the list to fixedShowNumber rows; with an empty list it
            // still reserves that many row heights.
            binding.recyclerView.layoutParams = LinearLayout.LayoutParams(-1, data.itemHeight * data.fixedShowNumber)
        }
    }
}
