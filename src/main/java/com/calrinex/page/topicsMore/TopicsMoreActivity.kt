/*
 * Shows a paged list of topics of one type and, when opened as a selector, sends the tapped topic
 * back to the caller. Options travel as a JSON string under the "Params" extra, and the chosen
 * topic returns as JSON under "result_data". initView must assign the paging helper before
 * initData starts the first refresh. Refresh resets the page and then shares the load-more path,
 * which reads the helper's page state when it builds each request.
 */
package com.calrinex.page.topicsMore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.databinding.AppModularTopicsMoreActivityBinding
import com.calrinex.common.core.api.TopicsApi
import com.calrinex.common.core.items.SpaceItems
import com.calrinex.common.core.items.TitleItems
import com.calrinex.common.core.model.TopicsTopicDetailResponseModel
import com.calrinex.common.helper.activityResult.ActivityResultHelper
import com.calrinex.common.http.ext.createApi
import com.calrinex.common.http.ext.rxAll
import com.calrinex.common.http.ext.rxSubscribe
import com.calrinex.common.ui.activity.QuickBaseActivity
import com.calrinex.common.utils.StateBarUtils
import com.calrinex.common.widgets.smartRecyclerView.helper.SmartRecyclerViewHelper
import com.calrinex.common.widgets.smartRecyclerView.ktExt.builder
import com.calrinex.page.topics.items.TopicsItemsTopic
import kotlin.properties.Delegates
import org.jetbrains.anko.startActivity

class TopicsMoreActivity : QuickBaseActivity<AppModularTopicsMoreActivityBinding>() {

    class Params(
        val type: Int,
        val isSelectorPage: Boolean = false,
    )

    companion object {
        /**
         * With a null context nothing starts and null is returned. Started this way, a selector
         * click still sets a result and finishes, but no callback reads it.
         */
        fun openActivity(context: Context?, params: Params) = context?.startActivity<TopicsMoreActivity>(
            "Params" to GsonUtils.toJson(params)
        )

        fun openActivityForResult(
            context: Context,
            params: Params,
            callback: (TopicsTopicDetailResponseModel) -> Unit
        ) {
            val intent = Intent(context, TopicsMoreActivity::class.java)
            intent.putExtra("Params", GsonUtils.toJson(params))
            // The result code is not checked. Any exception thrown while reading or parsing the
            // returned JSON is caught, and the callback is then skipped.
            ActivityResultHelper.startActivity(context, intent) { resultCode, resultData ->
                try {
                    val jsonStr = resultData?.getStringExtra("result_data")
                    val data = GsonUtils.fromJson(jsonStr, TopicsTopicDetailResponseModel::class.java)
                    callback.invoke(data)
                } catch (ignore: Exception) {
                }
            }
        }
    }

    /**
     * Decoded on first access, so the "Params" extra must already be on the intent by the time
     * initView reads it.
     */
    private val intentParams by lazy { GsonUtils.fromJson(intent.getStringExtra("Params"), Params::class.java) }
    private val mApi: TopicsApi by lazy { createApi(TopicsApi::class.java) }
    /**
     * The notNull delegate throws IllegalStateException if this is read before initView assigns
     * it.
     */
    private var pageHelper by Delegates.notNull<SmartRecyclerViewHelper>()

    override fun initStateBar() {
        super.initStateBar()
        StateBarUtils.initStateBar(this).addMarginTopHeight(dataBinding.topBar)
    }

    override fun initView() {
        super.initView()
        val topBar = dataBinding.topBar
        if (intentParams.isSelectorPage) topBar.setTitle("选择话题") else topBar.setTitle("话题")
        topBar.clickBackView { finish() }
        val smartRecyclerView = dataBinding.smartRecyclerView
        pageHelper = smartRecyclerView.builder()
            .setInitAdapter {
                SpaceItems.joinToAdapter(it)
                TitleItems.joinToAdapter(it)
                TopicsItemsTopic.joinToAdapter(it)
            }
            .setRefreshCommand {
                onLoadRefresh()
            }
            .setMoreCommand {
                onLoadMore()
            }
            .build()
    }

    override fun initData() {
        super.initData()
        pageHelper.autoRefresh()
    }

    private fun requestTopicList(block: (List<TopicsTopicDetailResponseModel>) -> Unit) {
        val requestParams = hashMapOf<String, String>()
        requestParams["channelType"] = "2"
        // Page and size are read when the request is built, so any page reset must happen before
        // this call.
        requestParams["page"] = pageHelper.currentPage.toString()
        requestParams["psize"] = pageHelper.pageSize.toString()
        // For example, a Params type of 3 is sent as the string "3".
        requestParams["type"] = intentParams.type.toString()
        // Both outcomes call block, and an error passes an empty list, so paging treats a failed
        // request like an empty page.
        mApi.topicsGettopiclist(requestParams)
            .rxAll(this)
            .rxSubscribe(
                onSuccess = {
                    block.invoke(it.results ?: arrayListOf())
                },
                onError = {
                    block.invoke(arrayListOf())
                }
            )
    }

    private fun onLoadRefresh() {
        // Resetting first makes the shared load path request the first page instead of the next
        // one.
        pageHelper.resetPage()
        onLoadMore()
    }

    private fun onLoadMore() {
        // Items get a click handler only on the selector page and null otherwise.
        requestTopicList { responseTopicList ->
            pageHelper.handlePageData(responseTopicList.map { model ->
                // Only the selector page returns the chosen topic to the caller
                TopicsItemsTopic.ItemBean(model, if (intentParams.isSelectorPage) {
                    { itemBean: TopicsItemsTopic.ItemBean ->
                        val resultData = Intent()
                        // Serialised as JSON so that openActivityForResult can parse it back into
                        // the same model type.
                        resultData.putExtra("result_data", GsonUtils.toJson(itemBean.model))
                        setResult(Activity.RESULT_OK, resultData)
                        finish()
                    }
                } else null)
            })
        }
    }

    override fun initLayoutRes(savedInstanceState: Bundle?) = R.layout.app_modular_topics_more_activity
}
