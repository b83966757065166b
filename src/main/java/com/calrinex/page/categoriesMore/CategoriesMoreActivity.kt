/*
 * Shows a list of categories for a numeric type handed in at launch. openActivity serializes
 * Params to JSON under one intent key, and intentParams parses it back on first use. initView must
 * run before any data arrives, because it assigns pageHelper, which the decoration and
 * handlerPageList both read. initData requests categories for that type and moves the state view
 * from loading to empty, error or content; a non-empty result is wrapped into item beans and
 * passed to pageHelper.
 */
package com.calrinex.page.categoriesMore

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.databinding.AppModularCategoriesMoreActivityBinding
import com.calrinex.common.core.api.OrgAreaApi
import com.calrinex.common.core.helper.OrgAreaGetcategoriesHelper
import com.calrinex.common.core.model.OrgAreaGetcategoriesResponseModel
import com.calrinex.common.http.ext.createApi
import com.calrinex.common.http.ext.rxAll
import com.calrinex.common.http.ext.rxSubscribe
import com.calrinex.common.ktExt.toPx
import com.calrinex.common.ui.activity.QuickBaseActivity
import com.calrinex.common.utils.StateBarUtils
import com.calrinex.common.widgets.smartRecyclerView.decoration.DefaultDecoration
import com.calrinex.common.widgets.smartRecyclerView.helper.RecyclerViewHelper
import com.calrinex.common.widgets.smartRecyclerView.ktExt.builder
import com.calrinex.page.categoriesMore.items.CategoriesMoreItemsDefault
import kotlin.properties.Delegates
import org.jetbrains.anko.startActivity

class CategoriesMoreActivity : QuickBaseActivity<AppModularCategoriesMoreActivityBinding>() {
    private val intentParams by lazy {
        GsonUtils.fromJson(intent.getStringExtra(INTENT_PARAMS), Params::class.java)
    }
    private val mApi by lazy { createApi(OrgAreaApi::class.java) }
    /**
     * Reading this before initView assigns it throws IllegalStateException.
     */
    private var pageHelper: RecyclerViewHelper by Delegates.notNull()

    override fun initStateBar() {
        super.initStateBar()
        StateBarUtils.initStateBar(this)
            .addMarginTopHeight(dataBinding.topBar)
    }

    override fun initView() {
        super.initView()
        dataBinding.apply {
            topBar.apply {
                setTitle(OrgAreaGetcategoriesHelper.getRootTitleByType(intentParams.type))
                clickBackView { finish() }
            }

            stateView.apply {
                // Retry from the empty or error screen reruns the whole load, including the
                // loading state and a new request.
                setEmptyAndErrorClick { initData() }
            }

            pageHelper = bounceRecyclerView.builder()
                .setInitAdapter { adapter ->
                    // 初始化添加item
                    CategoriesMoreItemsDefault.joinToAdapter(adapter)
                }
                .setItemDecoration(
                    DefaultDecoration(
                        decorationListener = { outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State ->
                            when (parent.getChildAdapterPosition(view)) {
                                // The when branches are checked in order. With five items,
                                // position 0 gets a 10dp top inset, position 4 gets a 30dp bottom
                                // inset, and positions 1 to 3 get only side insets. With a single
                                // item, position 0 matches first, so it gets the top inset and no
                                // 30dp bottom inset.
                                0 -> outRect.set(10.toPx, 10.toPx, 10.toPx, 0)
                                // The last index is read from the adapter's current data at layout
                                // time, so it follows list changes.
                                pageHelper.adapter.data.size - 1 -> {
                                    outRect.set(10.toPx, 0, 10.toPx, 30.toPx)
                                }
                                else -> outRect.set(10.toPx, 0, 10.toPx, 0)
                            }
                        }
                    )
                )
                .setHasFixedSize(true)
                .build()
        }
    }

    override fun initData() {
        super.initData()
        dataBinding.stateView.showLoading()
        mApi.orgAreaGetcategories(
            hashMapOf(
                "type" to intentParams.type.toString()
            )
        )
            .rxAll(this)
            .rxSubscribe(responseSuccessful = {
                it.results.let { responseList ->
                    if (responseList.isNullOrEmpty()) {
                        // A null or an empty result list both end here.
                        dataBinding.stateView.showEmpty()
                    } else {
                        handlerPageList(responseList)
                    }
                }
            }, responseError = {
                dataBinding.stateView.showError(it.message)
            })
    }

    /**
     * 处理数据
     */
    private fun handlerPageList(responseList: List<OrgAreaGetcategoriesResponseModel>) {
        // Each response model is paired with the same launch params. The background pass runs only
        // after handleData has been given the new list.
        pageHelper.handleData(responseList.map { CategoriesMoreItemsDefault.ItemBean(it, intentParams) })
            .also { CategoriesMoreItemsDefault.simpleItemChangeBG(pageHelper.adapter) }
        dataBinding.stateView.showContent()
    }

    override fun initLayoutRes(savedInstanceState: Bundle?): Int {
        return R.layout.app_modular_categories_more_activity
    }

    /**
     * 启动参数
     */
    class Params(
        val type: Int
    )

    companion object {
        /**
         * This key is shared by openActivity for writing and intentParams for reading, so both
         * sides must keep it the same.
         */
        private const val INTENT_PARAMS = "Params"

        /**
         * When the context is null, nothing is started and the call returns null.
         */
        fun openActivity(
            context: Context?,
            params: Params
        ) = context?.startActivity<CategoriesMoreActivity>(
            INTENT_PARAMS to GsonUtils.toJson(params)
        )
    }
}
