/*
 * Shows one category's screen: a horizontal row of sub-category tabs above a paged list of course
 * or live items that can also be searched by keyword. Params arrive as JSON in the intent and are
 * parsed lazily. initData requests the tabs first, and initTopTabPageList fills the tab row and
 * then triggers a list refresh. A refresh resets paging, clears the list and reuses onLoadMore.
 * The list request is built from the current page, whether the search view is visible, and the
 * selected tab.
 */
package com.calrinex.page.categoriesList

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.databinding.AppModularCategoriesListActivityBinding
import com.calrinex.common.core.api.OrgAreaApi
import com.calrinex.common.core.helper.OrgAreaGetcategoriesHelper
import com.calrinex.common.core.items.CourseItems
import com.calrinex.common.core.items.LiveItems
import com.calrinex.common.core.model.CourcesResponseModel
import com.calrinex.common.core.model.OrgAreaGetcategoriesResponseModel
import com.calrinex.common.http.ext.createApi
import com.calrinex.common.http.ext.rxAll
import com.calrinex.common.http.ext.rxSubscribe
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.hide
import com.calrinex.common.ktExt.show
import com.calrinex.common.ktExt.toPx
import com.calrinex.common.ui.activity.QuickBaseActivity
import com.calrinex.common.utils.StateBarUtils
import com.calrinex.common.widgets.smartRecyclerView.decoration.DefaultDecoration
import com.calrinex.common.widgets.smartRecyclerView.helper.RecyclerViewHelper
import com.calrinex.common.widgets.smartRecyclerView.helper.SmartRecyclerViewHelper
import com.calrinex.common.widgets.smartRecyclerView.ktExt.builder
import com.calrinex.page.categoriesList.items.CategoriesListItemsTab
import kotlin.properties.Delegates
import org.jetbrains.anko.internals.AnkoInternals

/** 分类列表页 */
class CategoriesListActivity : QuickBaseActivity<AppModularCategoriesListActivityBinding>() {

    companion object {

        private const val INTENT_PARAMS = "Params"

        /**
         * Serializes params to JSON with GsonUtils under INTENT_PARAMS. With a null context
         * nothing is started and null is returned.
         */
        fun openActivity(context: Context?, params: Params) = context?.let {
            AnkoInternals.internalStartActivity(it, CategoriesListActivity::class.java, arrayOf(INTENT_PARAMS to GsonUtils.toJson(params)))
        }
    }

    class Params(val activityTitle: String, val categoryId: String, val type: Int)

    /**
     * Reverses openActivity's serialization; the intent extra is parsed once, on first access.
     */
    private val intentParams: Params by lazy { GsonUtils.fromJson(intent.getStringExtra(INTENT_PARAMS), Params::class.java) }

    private val mApi: OrgAreaApi by lazy { createApi(OrgAreaApi::class.java) }

    private var topBarRightView: View? = null

    /**
     * Reading this before initView assigns it throws IllegalStateException. The item decoration
     * and tab callbacks read it, so they must only run after build() has returned.
     */
    private var topTabPgeHelper: RecyclerViewHelper by Delegates.notNull()

    private var listPgeHelper: SmartRecyclerViewHelper by Delegates.notNull()

    /**
     * Holds the last submitted search text. requestList sends it only while searchView is visible.
     */
    private var keyWork: String = ""

    override fun initLayoutRes(savedInstanceState: Bundle?) = R.layout.app_modular_categories_list_activity

    override fun initStateBar() {
        super.initStateBar()
        StateBarUtils.initStateBar(this).addMarginTopHeight(dataBinding.topBar)
    }

    override fun initView() {
        super.initView()
        dataBinding.topBar.run {
            setTitle(intentParams.activityTitle)
            clickBackView { finish() }
            // Each text submitted from the shown search view replaces keyWork and refreshes the
            // list. The button itself is hidden while tabs are loading.
            topBarRightView = addRightImageButton(R.mipmap.ic_topic_search).click {
                dataBinding.searchView.show().setListener {
                    keyWork = it
                    listPgeHelper.autoRefresh()
                }
            }
        }

        // Tapping the empty or error state restarts from the tab request, not just the list.
        dataBinding.stateView.setEmptyAndErrorClick { initData() }

        topTabPgeHelper = dataBinding.recyclerView.builder()
                .setInitAdapter { CategoriesListItemsTab.joinToAdapter(it) }
                .setLayoutManager { LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false) }
                .setHasFixedSize(true)
                .setItemDecoration(DefaultDecoration { outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State ->
                    try {
                        // The first tab gets 15 left, the last gets 5 left and 15 right, and the
                        // others get 5 left. That leaves 5 between tabs and 15 at both ends. With
                        // a single tab, position 0 matches first, so it has no right inset. Any
                        // exception during this lookup falls back to zero insets.
                        when (parent.getChildAdapterPosition(view)) {
                            0 -> outRect.set(15.toPx(), 0, 0, 0)
                            topTabPgeHelper.adapter.data.size - 1 -> outRect.set(5.toPx(), 0, 15.toPx(), 0)
                            else -> outRect.set(5.toPx(), 0, 0, 0)
                        }
                    } catch (e: Exception) {
                        outRect.set(0, 0, 0, 0)
                    }
                }).build()

        listPgeHelper = dataBinding.smartRecyclerView.builder()
                .setInitAdapter {
                    LiveItems.joinToAdapter(it)
                    CourseItems.joinToAdapter(it)
                }
                .setRefreshCommand { onLoadRefresh() }
                .setMoreCommand { onLoadMore() }
                .setItemDecoration(DefaultDecoration { outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State ->
                    when (parent.getChildAdapterPosition(view)) {
                        // Every item gets 10 on each side, the first item also gets 10 on top, and
                        // the last gets 30 at the bottom. Unlike the tab decoration, there is no
                        // exception fallback here.
                        0 -> outRect.set(10.toPx(), 10.toPx(), 10.toPx(), 0)
                        listPgeHelper.adapter.data.size - 1 -> outRect.set(10.toPx(), 0, 10.toPx(), 30.toPx())
                        else -> outRect.set(10.toPx(), 0, 10.toPx(), 0)
                    }
                }).build()

    }

    private fun requestTopTab(block: (List<OrgAreaGetcategoriesResponseModel>) -> Unit) {
        val map = hashMapOf<String, String>().apply {
            put("type", "${intentParams.type}")
            put("cateId", intentParams.categoryId)
        }
        // A null results list becomes empty, so the tab row still gets its "全部" tab. A failure
        // shows the error state with the exception message.
        mApi.orgAreaGetcategories(map).rxAll(this).rxSubscribe({ block(it.results ?: arrayListOf()) }, { dataBinding.stateView.showError(it.message) })
    }

    private fun requestList(block: (List<CourcesResponseModel>) -> Unit) {
        val map = hashMapOf<String, String>().apply {
            put("page", "${listPgeHelper.currentPage}")
            put("psize", "${listPgeHelper.pageSize}")
            // While searching, the keyword is sent with the activity's own categoryId and the
            // selected tab is ignored. Otherwise the selected tab's categoryId is used, and a null
            // tab becomes the text "null" through string interpolation.
            if (dataBinding.searchView.visibility == View.VISIBLE) {
                put("keyword", keyWork)
                put("cateId", intentParams.categoryId)
            } else {
                put("cateId", "${getSelectedTab()?.categoryId}")
            }
            put("type", "${intentParams.type}")
        }
        // Null results are treated as an empty page, and failures are passed to the paging
        // helper's error handling rather than the state view.
        mApi.orgAreaGetcateCources(map).rxAll(this).rxSubscribe({ block(it.results ?: arrayListOf()) }, { listPgeHelper.handlePageError(it.message) })
    }

    override fun initData() {
        super.initData()
        dataBinding.stateView.showLoading()
        // Keeps search unavailable until the tabs have loaded; initTopTabPageList shows it again.
        topBarRightView?.hide()
        requestTopTab { responseTabList ->
            initTopTabPageList(responseTabList)
            listPgeHelper.autoRefresh()
        }
    }

    private fun initTopTabPageList(responseTabList: List<OrgAreaGetcategoriesResponseModel>) {
        val list = mutableListOf<CategoriesListItemsTab.ItemBean>()
        // The leading tab reuses the activity's categoryId under the label "全部" and starts
        // selected. It and every fetched tab refresh the list when tapped.
        list.add(CategoriesListItemsTab.ItemBean(OrgAreaGetcategoriesResponseModel(intentParams.categoryId, "全部"), true) {
            listPgeHelper.autoRefresh()
        })
        responseTabList.forEach {
            list.add(CategoriesListItemsTab.ItemBean(it, false) {
                listPgeHelper.autoRefresh()
            })
        }
        topTabPgeHelper.handleData(list)
        dataBinding.stateView.showContent()
        topBarRightView?.show()
    }

    private fun onLoadRefresh() {
        // Scrolls to the top, resets the page counter and empties the adapter, then fetches the
        // first page through the same path as paging.
        dataBinding.smartRecyclerView.recyclerView.smoothScrollToPosition(0)
        listPgeHelper.resetPage()
        listPgeHelper.adapter.setList(null)
        onLoadMore()
    }

    private fun onLoadMore() {
        requestList { responseList ->
            val list = ArrayList<Any>()
            responseList.forEach { item ->
                OrgAreaGetcategoriesHelper.handlerType(intentParams.type, {
                    list.add(CourseItems.ItemBean(item))
                }, {
                    list.add(LiveItems.ItemBean(item))
                })
            }
            listPgeHelper.handlePageData(list)
        }
    }


    /**
     * Returns the model of the first ItemBean marked selected, or null when none is, which
     * requestList turns into "null".
     */
    private fun getSelectedTab(): OrgAreaGetcategoriesResponseModel? {
        topTabPgeHelper.adapter.data.forEach {
            if (it is CategoriesListItemsTab.ItemBean && it.isSelected) {
                return it.model
            }
        }
        return null
    }
}
