/*
 * Shows one topic's header details and a paged list of its dynamics, keyed by the topic id passed
 * in the launch intent as JSON. initData loads the header first and starts the list refresh only
 * when the header result is non-null. Refresh and paging share one request path, and
 * SmartRecyclerViewHelper holds the page counter. Between initView and onDestroy the screen is
 * registered on EventBus, so a RefreshItemEvent posted elsewhere can patch the matching row in
 * place.
 */
package com.calrinex.page.topicsDetail

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.databinding.AppModularTopicsDetailActivityBinding
import com.calrinex.common.core.api.TopicsApi
import com.calrinex.common.core.model.TopicsTopicDetailResponseModel
import com.calrinex.common.core.model.TopicsTrendDetailResponseModel
import com.calrinex.common.http.ext.createApi
import com.calrinex.common.http.ext.rxAll
import com.calrinex.common.http.ext.rxSubscribe
import com.calrinex.common.ktExt.imageLoaderThumbnail
import com.calrinex.common.ktExt.toRetainDecimal
import com.calrinex.common.ui.activity.QuickBaseActivity
import com.calrinex.common.utils.StateBarUtils
import com.calrinex.common.widgets.smartRecyclerView.helper.SmartRecyclerViewHelper
import com.calrinex.common.widgets.smartRecyclerView.ktExt.builder
import com.calrinex.common.widgets.textView.TextViewVA
import com.calrinex.page.topics.items.TopicsItemsDynamic
import de.greenrobot.event.EventBus
import kotlin.properties.Delegates
import org.jetbrains.anko.startActivity

class TopicsDetailActivity : QuickBaseActivity<AppModularTopicsDetailActivityBinding>() {

    companion object {
        private const val INTENT_PARAMS = "Params"

        /**
         * Params travels as a JSON string extra under INTENT_PARAMS, and intentParams parses it
         * back; a null context makes the call do nothing.
         */
        fun openActivity(context: Context?, params: Params) = context?.startActivity<TopicsDetailActivity>(
            INTENT_PARAMS to GsonUtils.toJson(params)
        )
    }

    class Params(val topicId: Int) {
    }

    override fun initLayoutRes(savedInstanceState: Bundle?) = R.layout.app_modular_topics_detail_activity

    /**
     * Lazy, so the extra is parsed on first use, when the first request needs the topic id.
     */
    private val intentParams: Params by lazy { GsonUtils.fromJson(intent.getStringExtra(INTENT_PARAMS), Params::class.java) }

    private val mApi by lazy { createApi(TopicsApi::class.java) }

    override fun initStateBar() {
        super.initStateBar()
        StateBarUtils.initStateBar(this).addMarginTopHeight(dataBinding.topBar)
    }

    /**
     * Set in initView; reading it earlier throws, so list requests must not run before initView.
     */
    private var pageHelper: SmartRecyclerViewHelper by Delegates.notNull()
    override fun initView() {
        super.initView()
        // Paired with the unregister in onDestroy so the event handler below stops receiving once
        // the screen is gone.
        EventBus.getDefault().register(this)

        dataBinding.topBar.let {
            it.bottomLineShowOrHide(false)
            it.setTitle("")
            it.clickBackView { finish() }
        }

        // Tapping the empty or error view reruns the full load, header first.
        dataBinding.stateView.setEmptyAndErrorClick { initData() }

        pageHelper = dataBinding.smartRecyclerView.builder()
            .setInitAdapter { TopicsItemsDynamic.joinToAdapter(it) }
            .setRefreshCommand { onLoadRefresh() }
            .setMoreCommand { onLoadMore() }
            .build()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initData() {
        super.initData()
        dataBinding.stateView.showLoading()
        // The list refresh waits for the header: it runs only inside the header's success
        // callback.
        requestTopicDetail { onLoadRefresh() }
    }

    private fun requestTopicDetail(block: (TopicsTopicDetailResponseModel) -> Unit) {
        mApi.topicsTopicsDetail(intentParams.topicId)
            .rxAll(this@TopicsDetailActivity)
            .rxSubscribe({
                it.results?.let {
                    dataBinding.imagePicture.imageLoaderThumbnail(it.faceUrl)
                    TextViewVA.setText(dataBinding.textTopicTitle, it.topicTitle)
                    TextViewVA.setText(dataBinding.textTopicContent, it.topicContent)
                    TextViewVA.setText(dataBinding.textValue1, "参与人数  " + it.personNum.toRetainDecimal())
                    TextViewVA.setText(dataBinding.textValue2, "点赞数  " + it.thumbUpNum.toRetainDecimal())
                    block.invoke(it)
                } ?: {
                    dataBinding.stateView.showEmpty()
                }.invoke()
            }, {
                dataBinding.stateView.showError(it.message)
            })
    }

    /**
     * Reads currentPage and pageSize from pageHelper at call time, so the counter must already be
     * set by resetPage or the helper's paging; type is fixed to 5.
     */
    private fun requestDynamicList(block: (List<TopicsTrendDetailResponseModel>) -> Unit) {
        val requestParams = HashMap<String, String>().apply {
            this["type"] = "5"
            this["page"] = pageHelper.currentPage.toString()
            this["psize"] = pageHelper.pageSize.toString()
            this["topicId"] = intentParams.topicId.toString()
        }
        mApi.topicsGethottopics(requestParams)
            .rxAll(this@TopicsDetailActivity)
            .rxSubscribe({
                block.invoke(it.results ?: ArrayList())
            }, {
                // A failed request is passed on as an empty page, so this path shows no error
                // state and handlePageData gets it like a page with no items.
                block.invoke(ArrayList())
            })
    }

    /**
     * Refresh is load-more after resetting the page counter, so both share one request and one
     * handler.
     */
    private fun onLoadRefresh() {
        pageHelper.resetPage()
        onLoadMore()
    }

    private fun onLoadMore() {
        requestDynamicList { responseTopicList ->
            pageHelper.handlePageData(ArrayList<TopicsItemsDynamic.ItemBean>(responseTopicList.size).apply {
                responseTopicList.forEach {
                    add(
                        TopicsItemsDynamic.ItemBean(
                            it,
                            { this@TopicsDetailActivity },
                            this@TopicsDetailActivity::class.java.simpleName,
                            false
                        )
                    )
                }
            })

            // Runs after success and failure alike, so any list response moves the state view off
            // loading.
            dataBinding.stateView.showContent()
        }
    }

    class RefreshItemEvent(
        val model: TopicsTrendDetailResponseModel,
        val pageName: String
    ) {
        /**
         * Posts to the default bus, so every registered subscriber receives it, this activity
         * included.
         */
        fun sendEvent() {
            EventBus.getDefault().post(this)
        }
    }

    fun onEventMainThread(event: TopicsDetailActivity.RefreshItemEvent) {
        // Events tagged with this class's own name are ignored; that is the tag given to every
        // item built here, so edits made on this page don't loop back.
        if (event.pageName == TopicsDetailActivity::class.java.simpleName) return

        // Any exception from the adapter lookup is caught and dropped, leaving the list unchanged.
        try {
            pageHelper.adapter.data.forEachIndexed { index, any ->
                if (any is TopicsItemsDynamic.ItemBean && any.model.trendId == event.model.trendId) {
                    // The JSON round trip gives the row its own copy instead of the event's
                    // instance; only the first row with the same trendId is updated, and the
                    // return leaves the whole handler because forEachIndexed is inline.
                    any.model = GsonUtils.fromJson(GsonUtils.toJson(event.model), TopicsTrendDetailResponseModel::class.java)
                    pageHelper.adapter.notifyItemChanged(index)
                    return
                }
            }
        } catch (e: Exception) {

        }
    }
}
