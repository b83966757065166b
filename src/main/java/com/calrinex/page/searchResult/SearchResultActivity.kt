/*
 * Shows a paged list of search results for one keyword, mixing course and live entries.
 * openActivity passes the keyword as a JSON extra. initView builds pageHelper with an adapter that
 * knows both item types, and wires pull-to-refresh and load-more to onLoadRefresh and onLoadMore.
 * initData starts the first load. Each load asks OrgAreaApi for the current page and size, turns
 * the results into item beans by their isWike value, and hands them to pageHelper, or hands it the
 * error message.
 */
package com.calrinex.page.searchResult

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.databinding.AppModularSearchResultActivityBinding
import com.calrinex.common.core.api.OrgAreaApi
import com.calrinex.common.core.items.CourseItems
import com.calrinex.common.core.items.LiveItems
import com.calrinex.common.http.ext.createApi
import com.calrinex.common.http.ext.rxAll
import com.calrinex.common.http.ext.rxSubscribe
import com.calrinex.common.ktExt.toPx
import com.calrinex.common.ui.activity.QuickBaseActivity
import com.calrinex.common.utils.StateBarUtils
import com.calrinex.common.widgets.smartRecyclerView.decoration.DefaultDecoration
import com.calrinex.common.widgets.smartRecyclerView.helper.SmartRecyclerViewHelper
import com.calrinex.common.widgets.smartRecyclerView.ktExt.builder
import org.jetbrains.anko.internals.AnkoInternals
import kotlin.properties.Delegates

class SearchResultActivity : QuickBaseActivity<AppModularSearchResultActivityBinding>() {

    /**
     * The keyword goes unchanged into every page request.
     */
    class Params(
            val keyword: String
    ) {
    }

    companion object {
        private const val INTENT_PARAMS = "Params"
        @JvmStatic
        fun openActivity(context: Context?,
                         params: Params) = context?.run {
            AnkoInternals.internalStartActivity(
                    this,
                    SearchResultActivity::class.java,
                    arrayOf(INTENT_PARAMS to GsonUtils.toJson(params))
            )
        }
    }

    private val intentParams: Params by lazy {
        GsonUtils.fromJson(
                intent.getStringExtra(INTENT_PARAMS),
                Params::class.java
        )
    }

    override fun initStateBar() {
        super.initStateBar()
        StateBarUtils.initStateBar(this).addMarginTopHeight(dataBinding.topBar)
    }

    /**
     * The API instance is created lazily, on the first load.
     */
    private val mApi: OrgAreaApi by lazy { createApi(OrgAreaApi::class.java) }

    override fun initView() {
        super.initView()
        dataBinding.topBar.apply {
            setTitle("搜索结果")
            clickBackView {
                finish()
            }
        }
        // pageHelper must be set here, before initData calls onLoadRefresh, because the notNull
        // delegate throws IllegalStateException if it is read before being set.
        pageHelper = with(dataBinding.smartRecyclerView) {
            builder()
                    .setInitAdapter {
                        // Both item types are registered so that the adapter can render either
                        // kind of bean built in onLoadMore.
                        CourseItems.joinToAdapter(it)
                        LiveItems.joinToAdapter(it)
                    }
                    .setRefreshCommand { onLoadRefresh() }
                    .setMoreCommand { onLoadMore() }
                    .setItemDecoration(DefaultDecoration { outRect, view, parent, state ->
                                if (parent.getChildAdapterPosition(view)==0){
                                    outRect.set(10.toPx(), 10.toPx(), 10.toPx(), 0)
                                }else{
                                    outRect.set(10.toPx(), 0, 10.toPx(), 0)
                                }
                            })
                    .build()
        }
    }

    override fun initData() {
        super.initData()
        onLoadRefresh()
    }

    private var pageHelper: SmartRecyclerViewHelper by Delegates.notNull()

    private fun onLoadRefresh() {
        // A refresh is a page reset followed by the same request path used for load-more.
        pageHelper.resetPage()
        onLoadMore()
    }

    private fun onLoadMore() {
        mApi.orgAreaGetCources(pageHelper.currentPage,pageHelper.pageSize,intentParams.keyword)
                .rxAll(this)
                .rxSubscribe({
                    pageHelper.handlePageData(
                            ArrayList<Any>().apply {
                                // A null results list yields an empty list. isWike "0" becomes a
                                // course bean and "2" becomes a live bean; any other value is
                                // dropped. For example, a page of 10 results with 3 other values
                                // hands over 7 beans.
                                it.results?.forEach {  model ->
                                    when (model.isWike) {
                                        "0" -> CourseItems.ItemBean(model).run {
                                            add(this)
                                        }
                                        "2" -> LiveItems.ItemBean(model).run {
                                            add(this)
                                        }
                                        else -> {}
                                    }
                                }
                            }
                    )
                },{
                    // The message is passed as is and may be null.
                    pageHelper.handlePageError(it.message)
                })
    }

    override fun initLayoutRes(savedInstanceState: Bundle?): Int = R.layout.app_modular_search_result_activity

}
