/*
 * Shows the detail page for one trend. It reads a JSON-encoded Params extra, fetches the detail
 * from TopicsApi, and renders the post, a comment header and the comments into a recycler list. It
 * also wires three bottom buttons for commenting, thumbs-up and liking. Control runs initView →
 * initData → requestDetail, whose success callback hands one response model to both initPageList
 * and initBottomLayout. That model is shared mutable state: the bottom actions change it in place,
 * redraw from it, and broadcast it through sendEvent.
 */
package com.calrinex.page.dynamicDetail

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.databinding.AppModularDynamicDetailActivityBinding
import com.calrinex.common.core.api.TopicsApi
import com.calrinex.common.core.items.NoDataItems
import com.calrinex.common.core.items.SpaceItems
import com.calrinex.common.core.items.TitleItems
import com.calrinex.common.core.model.TopicsTrendDetailResponseModel
import com.calrinex.common.http.ext.createApi
import com.calrinex.common.http.ext.rxAll
import com.calrinex.common.http.ext.rxSubscribe
import com.calrinex.common.ktExt.showToast
import com.calrinex.common.ktExt.toForceInt
import com.calrinex.common.ui.activity.QuickBaseActivity
import com.calrinex.common.utils.StateBarUtils
import com.calrinex.common.widgets.smartRecyclerView.helper.RecyclerViewHelper
import com.calrinex.common.widgets.smartRecyclerView.ktExt.builder
import com.calrinex.page.dynamicDetail.dialog.DynamicDetailDialogComment
import com.calrinex.page.dynamicDetail.items.DynamicDetailItemsComment
import com.calrinex.page.topics.TopicsFragment
import com.calrinex.page.topics.items.TopicsItemsDynamic
import com.calrinex.page.topicsDetail.TopicsDetailActivity
import kotlin.properties.Delegates
import org.jetbrains.anko.startActivity

/**
 * description: 动态详情
 **/
class DynamicDetailActivity : QuickBaseActivity<AppModularDynamicDetailActivityBinding>() {

    /**
     * 传递的参数
     */
    class Params(
        /**
         * 动态id
         */
        val trendId: Int
    )

    /**
     * Decoded on first access from the JSON string that openActivity stores under INTENT_PARAMS,
     * so the first read of trendId triggers the parse.
     */
    private val intentParams by lazy {
        GsonUtils.fromJson(intent.getStringExtra(INTENT_PARAMS), Params::class.java)
    }

    override fun initStateBar() {
        super.initStateBar()
        StateBarUtils.initStateBar(this)
            .addMarginTopHeight(dataBinding.topBar)
    }

    override fun initLayoutRes(savedInstanceState: Bundle?): Int {
        return R.layout.app_modular_dynamic_detail_activity
    }

    override fun initView() {
        super.initView()
        // The page starts in the loading state; tapping the empty or error view shows loading
        // again and re-runs the whole detail request.
        dataBinding.stateView.showLoading()
            .setEmptyAndErrorClick {
                dataBinding.stateView.showLoading()
                initData()
            }

        dataBinding.topBar.apply {
            setTitle("动态详情")
            clickBackView { finish() }
        }

        // Pull-to-refresh also calls initData, so a refresh refetches the entire detail rather
        // than paging.
        pageHelper = dataBinding.refreshRecyclerView.setRefresh { initData() }
            .builder()
            .setInitAdapter {
                // Each ItemBean type that initPageList puts in the list needs its items class
                // registered here.
                SpaceItems.joinToAdapter(it)
                TopicsItemsDynamic.joinToAdapter(it)
                TitleItems.joinToAdapter(it)
                NoDataItems.joinToAdapter(it)
                DynamicDetailItemsComment.joinToAdapter(it)
            }
            .build()
    }

    override fun initData() {
        super.initData()
        // Both renderers receive the same model instance, so later in-place edits by the bottom
        // buttons show up when initPageList redraws.
        requestDetail {
            initPageList(it)
            initBottomLayout(it)
        }
    }

    /**
     * A notNull delegate, so reading pageHelper before initView assigns it throws.
     */
    private var pageHelper by Delegates.notNull<RecyclerViewHelper>()

    /**
     * 请求详情数据
     */
    private fun requestDetail(block: (TopicsTrendDetailResponseModel) -> Unit) {
        // The block runs only when results is non-null; a null result shows the empty view, and a
        // failure shows the error view with the exception message.
        mApi.topicsTrendDetail(intentParams.trendId)
            .rxAll(this)
            .rxSubscribe({ result ->
                if (result.results == null) {
                    dataBinding.stateView.showEmpty()
                } else {
                    block(result.results!!)
                }
            }, {
                dataBinding.stateView.showError(it.message)
            })
    }

    /**
     * 初始化列表数据
     */
    private fun initPageList(responseDetailModel: TopicsTrendDetailResponseModel) {
        val pageList = arrayListOf<Any>()

        // The post itself is always the first row, above the comment header.
        pageList.add(
            TopicsItemsDynamic.ItemBean(
                responseDetailModel,
                { this@DynamicDetailActivity },
                javaClass.simpleName,
                true,
            )
        )
        // A null list and an empty list are treated the same: a plain "评论" header followed by a
        // NoDataItems placeholder.
        if (responseDetailModel.repleList.isNullOrEmpty()) {
            pageList.add(
                TitleItems.ItemBean("评论").showBackgroundDefault()
            )
            pageList.add(NoDataItems.ItemBean())
        } else {
            val dataList = responseDetailModel.repleList!!
            // The header carries the comment count, e.g. three comments give "评论(3)", followed by
            // one row per comment in the list's order.
            pageList.add(
                TitleItems.ItemBean("评论(${dataList.size})").showBackgroundDefault()
            )
            pageList.addAll(dataList.map {
                DynamicDetailItemsComment.ItemBean(it)
            })
        }

        // The list data is replaced as a whole, then the state view switches from loading, error
        // or empty to content.
        pageHelper.handleData(pageList)
        dataBinding.stateView.showContent()
    }

    /**
     * 初始化底部布局
     */
    private fun initBottomLayout(responseDetailModel: TopicsTrendDetailResponseModel) {

        dataBinding.view1.initData(
            R.mipmap.icon_6,
            "写评论"
        ).click {
            // A new dialog is created on every tap, and its reply listener is attached right after
            // show.
            val commentDialogFragment = DynamicDetailDialogComment()
            commentDialogFragment.show(supportFragmentManager, "CommentDialogFragment")
            commentDialogFragment.setOnReplyCommentClickListener { message, dialog, button ->
                if (message.isEmpty()) {
                    showToast("请输入要评论的内容")
                    return@setOnReplyCommentClickListener
                }

                mApi.topicsCommentTrend(intentParams.trendId, message)
                    .rxAll(this@DynamicDetailActivity)
                    .rxSubscribe({ result ->
                        showToast("评论成功")
                        dialog.dismiss()
                        // The new comment goes in at index 0 so it appears first, and replyNum is
                        // recomputed from the list size, e.g. 2 comments become "3". If results is
                        // null, nothing is broadcast, but the list is still rebuilt.
                        result.results?.let {
                            if (responseDetailModel.repleList == null) {
                                responseDetailModel.repleList = arrayListOf(it)
                            } else {
                                responseDetailModel.repleList?.add(0, it)
                            }
                            responseDetailModel.replyNum =
                                "${responseDetailModel.repleList?.size ?: 0}"

                            sendEvent(responseDetailModel)
                        }
                        initPageList(responseDetailModel)
                    }, {
                        showToast(it.message)
                    }, button)
            }
        }

        // The icon depends on isThumb being "1". The label shows a count only when it is above
        // zero: clickNum "5" gives "点赞(5)", while "0" gives "点赞".
        dataBinding.view2
            .initData(
                if (responseDetailModel.isThumb == "1") R.mipmap.icon_7_s else R.mipmap.icon_7,
                if (responseDetailModel.clickNum.toForceInt() <= 0) "点赞" else "点赞(${responseDetailModel.clickNum.toForceInt()})"
            ).click { thisButton ->
                val isClick = responseDetailModel.isThumb != "1"
                mApi.topicsThumpuptrend(
                    intentParams.trendId,
                    isThumb = if (isClick) 1 else 0,
                    busType = 1
                )
                    .rxAll(this@DynamicDetailActivity)
                    .rxSubscribe({
                        // The count is adjusted locally instead of being refetched. A decrement is
                        // clamped at zero, e.g. "0" → "-1" → "0".
                        if (isClick) {
                            responseDetailModel.clickNum = "${responseDetailModel.clickNum.toForceInt() + 1}"
                        } else {
                            responseDetailModel.clickNum = "${responseDetailModel.clickNum.toForceInt() - 1}"
                            if (responseDetailModel.clickNum.toForceInt() < 0) {
                                responseDetailModel.clickNum = "0"
                            }
                        }

                        responseDetailModel.isThumb = if (isClick) "1" else "0"
                        // Re-running initBottomLayout redraws all three buttons and re-registers
                        // their click handlers against the updated model.
                        initBottomLayout(responseDetailModel)
                        sendEvent(responseDetailModel)
                    }, {
                        showToast(it.message)
                    }, thisButton)
            }

        // Mirrors the thumb button but uses isLove and loveNum, sent with busType 2.
        dataBinding.view3
            .initData(
                if (responseDetailModel.isLove == "1") R.mipmap.icon_8_s else R.mipmap.icon_8,
                if (responseDetailModel.loveNum.toForceInt() <= 0) "喜欢" else "喜欢(${responseDetailModel.loveNum.toForceInt()})"
            ).click { thisButton ->
                val isClick = responseDetailModel.isLove != "1"
                mApi.topicsThumpuptrend(
                    intentParams.trendId,
                    isThumb = if (isClick) 1 else 0,
                    busType = 2
                )
                    .rxAll(this@DynamicDetailActivity)
                    .rxSubscribe({
                        if (isClick) {
                            responseDetailModel.loveNum = "${responseDetailModel.loveNum.toForceInt() + 1}"
                        } else {
                            responseDetailModel.loveNum = "${responseDetailModel.loveNum.toForceInt() - 1}"
                            if (responseDetailModel.loveNum.toForceInt() < 0) {
                                responseDetailModel.loveNum = "0"
                            }
                        }

                        responseDetailModel.isLove = if (isClick) "1" else "0"
                        initBottomLayout(responseDetailModel)
                        sendEvent(responseDetailModel)
                    }, {
                        showToast(it.message)
                    }, thisButton)
            }
    }

    /**
     * 通知其他页面刷新该动态
     */
    private fun sendEvent(responseDetailModel: TopicsTrendDetailResponseModel) {
        // Both events carry the mutated model and this class's simple name as the source tag.
        TopicsFragment.RefreshItemEvent(responseDetailModel, javaClass.simpleName).sendEvent()
        TopicsDetailActivity.RefreshItemEvent(responseDetailModel, javaClass.simpleName).sendEvent()
    }


    private val mApi by lazy {
        createApi(TopicsApi::class.java)
    }


    companion object {
        private const val INTENT_PARAMS = "Params"

        /**
         * [Params] 传参
         */
        fun openActivity(
            context: Context?,
            params: Params
        ) = context?.startActivity<DynamicDetailActivity>(
            INTENT_PARAMS to GsonUtils.toJson(params)
        )
    }

}
