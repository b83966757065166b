/*
 * Shows a paged list of topic trends inside a fragment, optionally headed by a hot-topic section.
 * newInstance stores Params as JSON in the arguments, and intentParams parses it back. A refresh
 * resets the page, then requests hot topics and the first page of trends one after the other, and
 * merges both into one item list. Load-more requests only further trend pages. A failed request
 * becomes an empty list, so the list helper still gets data. A RefreshItemEvent posted through
 * EventBus replaces the matching trend's model in place.
 */
package com.calrinex.page.topics

import android.graphics.Color
import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.databinding.AppModularTopicsFragmentBinding
import com.calrinex.common.core.api.TopicsApi
import com.calrinex.common.core.items.SpaceItems
import com.calrinex.common.core.items.TitleItems
import com.calrinex.common.core.model.TopicsTopicDetailResponseModel
import com.calrinex.common.core.model.TopicsTrendDetailResponseModel
import com.calrinex.common.http.ext.createApi
import com.calrinex.common.http.ext.rxAll
import com.calrinex.common.http.ext.rxSubscribe
import com.calrinex.common.ui.fragment.QuickBaseFragment
import com.calrinex.common.widgets.smartRecyclerView.helper.SmartRecyclerViewHelper
import com.calrinex.common.widgets.smartRecyclerView.ktExt.builder
import com.calrinex.page.topics.items.TopicsItemsDynamic
import com.calrinex.page.topics.items.TopicsItemsTopic
import com.calrinex.page.topicsMore.TopicsMoreActivity
import de.greenrobot.event.EventBus
import kotlin.properties.Delegates

class TopicsFragment : QuickBaseFragment<AppModularTopicsFragmentBinding>() {
    companion object {
        private const val INTENT_PARAMS = "Params"

        /**
         * Params travels as a JSON string under INTENT_PARAMS, which is where the lazy
         * intentParams reads it from.
         */
        fun newInstance(params: Params): TopicsFragment {
            val fragment = TopicsFragment()
            val args = Bundle()
            args.putString(INTENT_PARAMS, GsonUtils.toJson(params))
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * type is sent with both requests and passed on to the more page, while showTopic decides
     * whether the hot-topic request and section happen at all.
     */
    class Params(
        val type: Int,
        val showTopic: Boolean,
    )

    /**
     * 布局资源文件id
     */
    override fun initLayoutRes(): Int {
        return R.layout.app_modular_topics_fragment
    }

    /**
     * 参数
     */
    private val intentParams by lazy {
        // Parsed once, on first access, so later changes to the arguments are not seen.
        GsonUtils.fromJson(arguments?.getString(INTENT_PARAMS), Params::class.java)
    }

    /**
     * 接口
     */
    private val mApi by lazy {
        createApi(TopicsApi::class.java)
    }

    /**
     * 列表控制
     */
    private var pageHelper: SmartRecyclerViewHelper by Delegates.notNull()

    /**
     * 初始化View
     */
    override fun initViews() {
        super.initViews()

        //注册evenBus
        EventBus.getDefault().register(this)

        with(dataBinding) {
            // pageHelper is a notNull delegate, so any read before this assignment in initViews
            // throws.
            pageHelper = smartRecyclerView.builder()
                .setInitAdapter { adapter ->
                    SpaceItems.joinToAdapter(adapter)
                    TitleItems.joinToAdapter(adapter)
                    TopicsItemsTopic.joinToAdapter(adapter)
                    TopicsItemsDynamic.joinToAdapter(adapter)
                }
                .setRefreshCommand(::onLoadRefresh)
                .setMoreCommand(::onLoadMore)
                .build()
        }
    }

    /**
     * 清除
     */
    override fun onDestroyView() {
        //解绑evenBus
        EventBus.getDefault().unregister(this@TopicsFragment)
        super.onDestroyView()
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        super.initData()
        // Starts the first load once the helper has been built in initViews.
        pageHelper.autoRefresh()
    }

    /**
     * 热门话题列表
     */
    private fun requestTopicList(block: (List<TopicsTopicDetailResponseModel>) -> Unit) {

        // Without showTopic no request is made, and the empty list keeps the topic header out of
        // the page.
        if (!intentParams.showTopic) {
            block(arrayListOf())
            return
        }

        val oldParams = hashMapOf<String, String>()
        // channelType is fixed at "1" for every topic request.
        oldParams["channelType"] = "1"
        oldParams["type"] = intentParams.type.toString()
        rxAll(
            mApi.topicsGettopiclist(oldParams),
            this
        ).rxSubscribe({ response ->
            block(response.results ?: arrayListOf())
        }, {
            // Errors yield an empty list so the chained trend request in onLoadRefresh still runs.
            block(arrayListOf())
        })
    }

    /**
     * 全部动态列表
     */
    private fun requestDynamicList(block: (List<TopicsTrendDetailResponseModel>) -> Unit) {
        val oldParams = hashMapOf<String, String>()
        oldParams["type"] = intentParams.type.toString()
        // Page and page size come from the helper, so a refresh only asks for the first page if
        // resetPage has run before this.
        oldParams["page"] = pageHelper.currentPage.toString()
        oldParams["psize"] = pageHelper.pageSize.toString()
        rxAll(
            mApi.topicsGethottopics(oldParams),
            this
        ).rxSubscribe({ response ->
            block(response.results ?: arrayListOf())
        }, {
            block(arrayListOf())
        })
    }


    /**
     * 刷新
     */
    private fun onLoadRefresh() {
        // The reset must come before the requests, so requestDynamicList reads the first page and
        // isCurrentFirstPage holds in handlerPageList.
        pageHelper.resetPage()
        requestTopicList { responseTopicList ->
            requestDynamicList { responseDynamicList ->
                handlerPageList(responseTopicList, responseDynamicList)
            }
        }
    }

    /**
     * 加载更多
     */
    private fun onLoadMore() {
        // Null topics keep the hot-topic section from being added again on later pages.
        requestDynamicList { responseDynamicList ->
            handlerPageList(null, responseDynamicList)
        }
    }


    /**
     * 数据处理
     */
    private fun handlerPageList(
        responseTopicList: List<TopicsTopicDetailResponseModel>?,
        responseDynamicList: List<TopicsTrendDetailResponseModel>,
    ) {
        val pageList = arrayListOf<Any>()

        // The topic section is added only when there are topics, for example a spacer, a title and
        // 3 topic rows make 5 items for 3 topics.
        if (responseTopicList?.isNotEmpty() == true) {
            pageList += SpaceItems.ItemBean(
                heightDP = 10,
                backgroundColor = Color.parseColor("#F2F2F2")
            )
            pageList += TitleItems.ItemBean(
                title = "热门话题",
                titleColor = Color.parseColor("#1D1D1D"),
                rightTitle = "更多",
                rightTitleColor = Color.parseColor("#808080"),
                clickWithRightTitle = { TopicsMoreActivity.openActivity(context, TopicsMoreActivity.Params(type = intentParams.type)) }
            )
            pageList.addAll(responseTopicList
                .map { TopicsItemsTopic.ItemBean(it) })
        }

        if (responseDynamicList.isNotEmpty()) {
            // The "全部动态" header is added only on the first page, for example 3 topics and 10
            // trends give 5 + 2 + 10 = 17 items, while later pages add only their trend rows.
            if (pageHelper.isCurrentFirstPage) {
                pageList += SpaceItems.ItemBean(
                    heightDP = 10,
                    backgroundColor = Color.parseColor("#F2F2F2")
                )
                pageList += TitleItems.ItemBean(
                    title = "全部动态",
                    titleColor = Color.parseColor("#1D1D1D"),
                )
            }
            pageList.addAll(responseDynamicList
                .map {
                    TopicsItemsDynamic.ItemBean(
                        model = it,
                        getLifecycleOwnerCallback = { this@TopicsFragment },
                        eventPagerName = this@TopicsFragment.javaClass.simpleName,
                        isFromDetail = false
                    )
                })
        }

        // The helper receives the list even when it is empty, as after failed requests.
        pageHelper.handlePageData(pageList)
    }

    /**
     * 状态变更事件
     */
    class RefreshItemEvent(val model: TopicsTrendDetailResponseModel, val pageName: String) {
        /**
         * Receivers get this object in onEventMainThread on the main thread.
         */
        fun sendEvent() {
            //发送状态变更数据到列表
            EventBus.getDefault().post(this)
        }
    }

    fun onEventMainThread(event: RefreshItemEvent) {
        // Events whose pageName equals this class's simple name are skipped, which includes posts
        // from any TopicsFragment.
        if (event.pageName != this@TopicsFragment.javaClass.simpleName) {
            try {
                pageHelper.adapter.data.forEachIndexed { index, any ->
                    if (any is TopicsItemsDynamic.ItemBean && any.model.trendId == event.model.trendId) {
                        // The JSON round trip gives the item its own model object instead of
                        // sharing the event's instance.
                        any.model = GsonUtils.fromJson(GsonUtils.toJson(event.model), TopicsTrendDetailResponseModel::class.java)
                        pageHelper.adapter.notifyItemChanged(index)
                        // This return leaves onEventMainThread itself, so only the first item with
                        // the matching trendId is updated.
                        return
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

}
