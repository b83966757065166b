/*
 * Renders one course entry as a list row. convert fills a data-bound row from the
 * CourcesResponseModel inside ItemBean. It picks a status badge, a price label and colour, and an
 * enrolment count with its digits tinted. It also sets a tap handler that opens
 * WikeClassDetialActivity. joinToAdapter registers the binder so ItemBean entries in a
 * BaseBinderAdapter are drawn by it. addToLayoutCreateItem reuses the same inflate-then-convert
 * path to add a single row to any ViewGroup without an adapter. The binder keeps no per-row state;
 * what it shows comes from the item and, for the price, from VIP status and the stored user's
 * orgId.
 */
package com.calrinex.common.core.items

import android.graphics.Color
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.databinding.AppModularItemsLiveBinding
import com.telsatix.weixuezhubao.db.DBFactory
import com.telsatix.weixuezhubao.utils.StringUtils
import com.telsatix.weixuezhubao.utils.TextUtil
import com.telsatix.weixuezhubao.utils.VerifyUtils
import com.telsatix.weixuezhubao.wike.WikeClassDetialActivity
import com.calrinex.common.core.model.CourcesResponseModel
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.hide
import com.calrinex.common.ktExt.imageLoaderThumbnail
import com.calrinex.common.ktExt.show
import com.calrinex.common.ktExt.showOrHide
import com.calrinex.common.ktExt.toForceDouble
import com.calrinex.common.ktExt.toForceLong
import com.calrinex.common.utils.DateUtils
import com.calrinex.common.widgets.textView.TextViewVA
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.startActivity

class LiveItems : QuickDataBindingItemBinder<LiveItems.ItemBean, AppModularItemsLiveBinding>() {
    companion object {
        /**
         * Returns what addItemBinder returns, so registrations can be chained; each call registers
         * a new LiveItems instance.
         */
        fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter = adapter.addItemBinder(ItemBean::class.java, LiveItems())

        /**
         * 代码创建布局，出入数据结构与LiveItems相同
         *```
         *  LiveItems.addToLayoutCreateItem(viewGroup, LiveItems.ItemBean(CourcesResponseModel().apply {
         *          cTitle = "啊啊啊"
         *      }
         *  ))
         *```
         * */
        fun addToLayoutCreateItem(viewGroup: ViewGroup, itemBean: ItemBean) {
            // A standalone binder used only for its inflate and convert logic; it is never
            // attached to an adapter.
            val items = LiveItems()
            // onCreateDataBinding ignores viewType, so the 0 passed here has no effect.
            val binding = items.onCreateDataBinding(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                0
            )
            // Wrapping the binding in a holder lets convert run exactly as it does for adapter
            // rows.
            val holder = QuickDataBindingItemBinder.BinderDataBindingHolder(binding)
            items.convert(holder, itemBean)
            // The row is added only after convert has filled it, keeping the layout params that
            // inflate generated from viewGroup.
            viewGroup.addView(holder.itemView)
        }
    }

    /**
     * Inflates against parent without attaching, because the adapter or addToLayoutCreateItem adds
     * the view itself.
     */
    override fun onCreateDataBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): AppModularItemsLiveBinding =
        AppModularItemsLiveBinding.inflate(layoutInflater, parent, false)

    override fun convert(holder: QuickDataBindingItemBinder.BinderDataBindingHolder<AppModularItemsLiveBinding>, data: ItemBean) {
        holder.dataBinding.run {
            val item = data.model
            imagePicture.imageLoaderThumbnail(item.cImage)
            // Status "1", "2" and "3" each show the badge with their own drawable; any other
            // value, null included, hides it, so a recycled row never keeps an old badge.
            when (item.status) {
                "1" -> {
                    imageStauts.show().imageResource = R.drawable.icon_wike_study_soon_green_text
                }
                "2" -> {
                    imageStauts.show().imageResource = R.drawable.live_show_animation_list
                }
                "3" -> {
                    imageStauts.show().imageResource = R.drawable.ic_live_history
                }
                else -> {
                    imageStauts.hide()
                }
            }
            imageWikeSelected.showOrHide(item.selected == "1")
            TextViewVA.setText(textWikeName, item.cTitle)
            TextViewVA.setText(textWikeTime, "上课时间:" + DateUtils.formatData2YMDHM(item.startTime))
            // Reset on every bind because only the matching-owner branch of courseType "4" shows
            // it again; without this a recycled row could keep the badge.
            imageSelfOrg.hide()
            // courseType "1" always gets the "免费" label in #48b14b; "2" and "3" use vipPrice for
            // VIP users and price otherwise; "4" is free only for the user's own orgId; any other
            // value clears the price text.
            when (item.courseType) {
                "1" -> {
                    setPrice(this, "免费", "#48b14b")
                }
                "2", "3" -> {
                    val isVip = VerifyUtils.isVip()
                    val price = if (isVip) {
                        // Example: a VIP user with vipPrice "0" sees "会员免费", while vipPrice "12.5"
                        // shows getPriceStr's result for 12.5 followed by "学币".
                        if (item.vipPrice.toForceDouble() == 0.0) {
                            "会员免费"
                        } else {
                            "${StringUtils.getPriceStr(item.vipPrice.toForceDouble())}学币"
                        }
                    } else {
                        if (item.price.toForceDouble() == 0.0) {
                            "免费"
                        } else {
                            "${StringUtils.getPriceStr(item.price.toForceDouble())}学币"
                        }
                    }
                    setPrice(this, price, "#66417C")
                }
                "4" -> {
                    // Falls back to "" when the database, the user record or orgId is missing, so
                    // the comparison below still runs.
                    val seftOrgId = DBFactory.getInstance()?.userInfoDb?.findUserInfo()?.orgId ?: ""
                    if (item.ownerId == seftOrgId) {
                        setPrice(this, "免费", "#48b14b")
                        imageSelfOrg.show()
                    } else {
                        // Unlike the "2"/"3" branch, there is no zero check here, so a price of 0
                        // is shown as a number followed by "学币".
                        setPrice(this, "${StringUtils.getPriceStr(item.price.toForceDouble())}学币", "#66417C")
                    }
                }
                else -> {
                    setPrice(this, "", "#66417C")
                }
            }
            // Tints only the leading selectNumber.length characters #EF8137, which covers just the
            // count; for "128" the span runs from 0 to 3 over "128人已报名".
            textWikeHot.text = TextUtil.setForeColor(
                SpannableString("${item.selectNumber}人已报名"),
                Color.parseColor("#EF8137"),
                0,
                item.selectNumber?.length ?: 1
            )
            // The listener is replaced on every bind, so it always captures the current item; cId
            // goes through toForceLong and is sent as "wike_class_id" alongside "isLiveCourse" set
            // to true.
            root.click { view ->
                view.context.startActivity<WikeClassDetialActivity>(
                    "isLiveCourse" to true,
                    "wike_class_id" to item.cId?.toForceLong()
                )
            }
            // Applies the bindings now, so the row has its new content before the next layout
            // pass.
            executePendingBindings()
        }
    }

    /**
     * Sets the text through TextViewVA and the colour in one place; color must be a string
     * Color.parseColor accepts, such as "#66417C", or parsing throws.
     */
    private fun setPrice(binding: AppModularItemsLiveBinding, value: String, color: String) {
        TextViewVA.setText(binding.textWikePrice, value)
        binding.textWikePrice.setTextColor(Color.parseColor(color))
    }

    /**
     * The adapter registers this binder under this wrapper class, so a course model is drawn by
     * LiveItems only when it is wrapped in ItemBean.
     */
    class ItemBean(
        val model: CourcesResponseModel
    )
}
