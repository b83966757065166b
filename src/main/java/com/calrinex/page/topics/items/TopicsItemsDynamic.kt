/*
 * Binds one topic-feed post into a data-bound list row: avatar, name, time, highlighted text,
 * image/video block, and comment/like/love counters. Follow, like and love taps all call
 * topicsThumpuptrend, passing a type code of 3, 1 or 2. Only on success do they change the shared
 * model's flags and counts and redraw the affected views. A successful follow also sends
 * RefreshItemEvent for TopicsFragment and TopicsDetailActivity, tagged with the bean's
 * eventPagerName. The binder is attached to a BaseBinderAdapter through joinToAdapter, which maps
 * ItemBean rows to it.
 */
package com.calrinex.page.topics.items

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.apkfuns.logutils.LogUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.databinding.AppModularTopicsItemsDynamicBinding
import com.calrinex.common.core.api.TopicsApi
import com.calrinex.common.core.helper.ImageVideoItemHelper
import com.calrinex.common.core.model.TopicsTrendDetailResponseModel
import com.calrinex.common.http.ext.createApi
import com.calrinex.common.http.ext.rxAll
import com.calrinex.common.http.ext.rxSubscribe
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.hide
import com.calrinex.common.ktExt.imageLoaderUserAvatar
import com.calrinex.common.ktExt.show
import com.calrinex.common.ktExt.showOrHide
import com.calrinex.common.ktExt.showToast
import com.calrinex.common.ktExt.toForceInt
import com.calrinex.common.utils.DateUtils
import com.calrinex.common.widgets.textView.TextViewVA
import com.calrinex.page.dynamicDetail.DynamicDetailActivity
import com.calrinex.page.topics.TopicsFragment
import com.calrinex.page.topicsDetail.TopicsDetailActivity

class TopicsItemsDynamic : QuickDataBindingItemBinder<TopicsItemsDynamic.ItemBean, AppModularTopicsItemsDynamicBinding>() {

    companion object {
        /**
         * Registers a new binder for ItemBean rows and returns whatever addItemBinder returns, so
         * registrations can be chained.
         */
        fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter = adapter.addItemBinder(ItemBean::class.java, TopicsItemsDynamic())
    }

    /**
     * The model is changed in place by the tap handlers, so the adapter's item and this row always
     * share one state. The lifecycle callback is called anew for each request. isFromDetail turns
     * off text truncation, the bottom bar and the tap that opens the detail screen.
     */
    class ItemBean(
        var model: TopicsTrendDetailResponseModel,
        val getLifecycleOwnerCallback: () -> LifecycleOwner,
        var eventPagerName: String,
        var isFromDetail: Boolean = false
    ) {
        /**
         * Created on the first tap, then reused for every later request from this bean.
         */
        val api: TopicsApi by lazy { createApi(TopicsApi::class.java) }
    }

    override fun onCreateDataBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): AppModularTopicsItemsDynamicBinding {
        return AppModularTopicsItemsDynamicBinding.inflate(layoutInflater, parent, false)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BinderDataBindingHolder<AppModularTopicsItemsDynamicBinding>, data: ItemBean) {
        holder.dataBinding.run {
            val model = data.model

            imageUserAvatar.imageLoaderUserAvatar(model.faceUrl)
            TextViewVA.setText(textTitle, model.name)
            TextViewVA.setText(textTime, DateUtils.formatData2YMDHM(model.createTime))
            // The badge shows only for the exact string "1"; any other value, including null,
            // hides it.
            imageChosen.showOrHide(model.isChosen == "1")
            chengeFollow(this, data)
            imageFollow.click {
                // Sends the flag value from before the toggle; for example, isFollow "1" sends 1,
                // and on success the flag becomes "0".
                val follow = data.model.isFollow.toForceInt()
                data.api.topicsThumpuptrend(model.trendId.toForceInt(), follow, 3)
                    .rxAll(data.getLifecycleOwnerCallback())
                    .rxSubscribe(onSuccess = {
                        if (data.model.isFollow.toForceInt() == 1) {
                            data.model.isFollow = "0"
                        } else {
                            data.model.isFollow = "1"
                        }
                        chengeFollow(this, data)

                        sendEvent(model, data)
                    }, onError = { showToast(it.message) }
                    )
            }

            handlerContent(this, data)

            handlerPVItem(layoutVideoOrImage, model)

            // Shown on every bind because rows are recycled, and a row last bound in detail mode
            // would otherwise keep its bar hidden.
            layoutBottom.show()
            handlerBottomLayout(this, data)

            //打开详情
            root.click {
                // The post id string goes through toForceInt before it is put into the detail
                // screen's Params.
                DynamicDetailActivity.openActivity(
                    it.context, DynamicDetailActivity.Params(model.trendId.toForceInt())
                )
            }

            // This runs after the opening handler is set, so in detail mode the root gets a
            // second, empty click handler.
            if (data.isFromDetail) {
                layoutBottom.hide()
                root.click {

                }
            }

            // Applies the binding changes at once, so a recycled row does not show the previous
            // item's data for a frame.
            executePendingBindings()
        }
    }

    /**
     * Passes the same changed model and pager name to both event types.
     */
    private fun sendEvent(model: TopicsTrendDetailResponseModel, data: ItemBean) {
        TopicsFragment.RefreshItemEvent(model, data.eventPagerName).sendEvent()
        TopicsDetailActivity.RefreshItemEvent(model, data.eventPagerName).sendEvent()
    }

    private fun handlerBottomLayout(binding: AppModularTopicsItemsDynamicBinding, data: ItemBean) {
        binding.run {
            val model = data.model

            // A count of zero or less shows the bare label; otherwise the count is appended. For
            // example, replyNum "12" gives "评论(12)".
            view1.initData(R.mipmap.icon_6, if (model.replyNum.toForceInt() <= 0) "评论" else "评论(${model.replyNum.toForceInt()})")
            // The icon follows isThumb, and the label follows the same count rule as the comment
            // view.
            view2.initData(if (model.isThumb == "1") R.mipmap.icon_7_s else R.mipmap.icon_7, if (model.clickNum.toForceInt() <= 0) "点赞" else "点赞(${model.clickNum.toForceInt()})").click {
                // A post that is already liked sends 0 (remove); anything else sends 1 (add).
                val collect = if (model.isThumb == "1") 0 else 1
                data.api.topicsThumpuptrend(model.trendId.toForceInt(), collect, 1)
                    .rxAll(data.getLifecycleOwnerCallback())
                    .rxSubscribe(
                        onSuccess = {
                            if (collect == 1) {
                                // The count is changed locally instead of being fetched again from
                                // the server.
                                model.clickNum = (model.clickNum.toForceInt() + 1).toString()
                            } else {
                                // A decrement is floored at zero: "0" becomes -1 and is then reset
                                // to "0".
                                model.clickNum = (model.clickNum.toForceInt() - 1).toString()
                                if (model.clickNum.toForceInt() < 0)
                                    model.clickNum = "0"
                            }
                            model.isThumb = collect.toString()
                            handlerBottomLayout(binding, data)
                        },
                        onError = { showToast(it.message) },
                        loadingTargetView = it
                    )
            }
            // Works like the like view, but uses isLove, loveNum and type code 2. On success it
            // re-runs this whole method, which redraws all three views and attaches their handlers
            // again.
            view3.initData(if (model.isLove == "1") R.mipmap.icon_8_s else R.mipmap.icon_8, if (model.loveNum.toForceInt() <= 0) "喜欢" else "喜欢(${model.loveNum.toForceInt()})").click {
                val collect = if (model.isLove == "1") 0 else 1
                data.api.topicsThumpuptrend(model.trendId.toForceInt(), collect, 2)
                    .rxAll(data.getLifecycleOwnerCallback())
                    .rxSubscribe(
                        onSuccess = {
                            if (collect == 1) {
                                model.loveNum = (model.loveNum.toForceInt() + 1).toString()
                            } else {
                                model.loveNum = (model.loveNum.toForceInt() - 1).toString()
                                if (model.loveNum.toForceInt() < 0)
                                    model.loveNum = "0"
                            }
                            model.isLove = collect.toString()
                            handlerBottomLayout(binding, data)
                        },
                        onError = { showToast(it.message) },
                        loadingTargetView = it
                    )
            }

        }
    }

    private fun chengeFollow(binding: AppModularTopicsItemsDynamicBinding, data: ItemBean) {
        binding.run {
            // icon_10 shows when the post is followed (isFollow "1"); icon_11 shows otherwise.
            imageFollow.setImageResource(if (data.model.isFollow == "1") R.mipmap.icon_10 else R.mipmap.icon_11)
        }
    }

    private fun handlerContent(binding: AppModularTopicsItemsDynamicBinding, data: ItemBean) {
        binding.run {
            val model = data.model

            // A topic title that is present is followed by two spaces to set it apart from the
            // body; a null or empty title adds nothing.
            var topicTitle = if (model.topicTitle.isNullOrEmpty()) "" else model.topicTitle + "  "
            var content = topicTitle + (model.content ?: "")
            if (content.isEmpty()) textDesc.hide() else {
                textDesc.show()
                var isMoreContent = false
                // For example, 150 characters become the first 100, then "..." and "全文", 105
                // characters in all.
                if (content.length > 100 && !data.isFromDetail) {
                    isMoreContent = true
                    content = content.substring(0, 100) + "..." + "全文"
                }
                val spannableString = SpannableString(content)
                if (topicTitle.isNotEmpty()) {
                    // Colors the title prefix. If the title is longer than the truncated text (for
                    // example a 120-character title cut to 105), the end index is past the string
                    // and setSpan throws. The catch then colors the whole string instead.
                    try {
                        spannableString.setSpan(
                            ForegroundColorSpan(Color.parseColor("#FFFE0001")),
                            0,
                            topicTitle.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    } catch (e: Exception) {
                        LogUtils.e(e)
                        spannableString.setSpan(
                            ForegroundColorSpan(Color.parseColor("#FFFE0001")),
                            0,
                            spannableString.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                if (isMoreContent) {
                    content.subSequence(content.length - 2, content.length)
                    // Colors the last two characters, which are the appended "全文" marker.
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#f36944")),
                        content.length - 2,
                        content.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                textDesc.text = spannableString

            }
        }
    }

    private fun handlerPVItem(viewGroup: ViewGroup, model: TopicsTrendDetailResponseModel) {

        // Collects the post's video, cover, thumbnail list and browse images into the helper's
        // input.
        val data = ImageVideoItemHelper.run {
            ImageVideoItemHelper.Data(videoUrl = model.videoUrl, coverUrl = model.coverUrl, thumbnailList = model.thumbnailList, browseImage = model.browseImage)
        }

        // An empty post hides the media block. Otherwise the old children are removed first,
        // because the container is reused across binds and would keep earlier images or videos.
        if (data.isDataEmpty()) viewGroup.hide() else {
            viewGroup.removeAllViews()

            ImageVideoItemHelper.addToLayoutWithOnlyImageVideoItems(viewGroup, data)

            viewGroup.show()
        }
    }
}
