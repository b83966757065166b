/*
 * Shows a screen with a horizontal strip of tabs above a fragment container, where picking a tab
 * swaps in a TopicsFragment for that tab. initView wires the RecyclerViewHelper with the tab
 * adapter, layout and edge spacing. initData then builds the tab beans, selects the first one and
 * runs its callback, and only after that hands the list to the helper. initData relies on
 * pageHelper having been assigned in initView.
 */
package com.calrinex.page.topics

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.databinding.AppModularTopicsActivityBinding
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.toForceInt
import com.calrinex.common.ktExt.toPx
import com.calrinex.common.ui.activity.QuickBaseActivity
import com.calrinex.common.utils.StateBarUtils
import com.calrinex.common.widgets.smartRecyclerView.decoration.DefaultDecoration
import com.calrinex.common.widgets.smartRecyclerView.helper.RecyclerViewHelper
import com.calrinex.common.widgets.smartRecyclerView.ktExt.builder
import com.calrinex.page.dynamicPublish.DynamicPublishActivity
import com.calrinex.page.topics.items.TopicsItemsTab
import kotlin.properties.Delegates
import org.jetbrains.anko.startActivity

class TopicsActivity : QuickBaseActivity<AppModularTopicsActivityBinding>() {

    /**
     * Parsed on first access from the JSON string that openActivity stores under INTENT_PARAMS.
     */
    private val intentParams: Params by lazy { GsonUtils.fromJson(intent.getStringExtra(INTENT_PARAMS), Params::class.java) }
    /**
     * Reading this before initView assigns it throws IllegalStateException, and the decoration
     * lambda below reads it too.
     */
    private var pageHelper: RecyclerViewHelper by Delegates.notNull()

    override fun initStateBar() {
        super.initStateBar()
        StateBarUtils.initStateBar(this).addMarginTopHeight(dataBinding.topBar)
    }

    override fun initView() {
        super.initView()

        dataBinding.topBar.apply {
            setTitle("圈子")
            clickBackView {
                finish()
            }
        }
        pageHelper = dataBinding.recyclerView.builder()
            .setInitAdapter { adapter ->
                TopicsItemsTab.joinToAdapter(adapter)
            }
            .setLayoutManager { recyclerView ->
                LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            }
            .setHasFixedSize(true)
            .setItemDecoration(
                // Wider margin before the first tab and after the last one
                DefaultDecoration { outRect: Rect, view: View, parent: RecyclerView, _: RecyclerView.State ->
                    try {
                        // With four tabs, position 0 gets 15dp on the left, position 3 gets 5dp
                        // left and 15dp right, and positions 1 and 2 get 5dp left. A single tab
                        // only matches the first branch, so it gets no right margin.
                        val position = parent.getChildAdapterPosition(view)
                        if (position == 0) {
                            outRect.set(15.toPx(), 0, 0, 0)
                        } else if (position == pageHelper.adapter.data.size - 1) {
                            outRect.set(5.toPx(), 0, 15.toPx(), 0)
                        } else {
                            outRect.set(5.toPx(), 0, 0, 0)
                        }
                    } catch (e: Exception) {
                        // Any exception, such as reading pageHelper before it is assigned, leaves
                        // the item with no offsets.
                        outRect.set(0, 0, 0, 0)
                    }
                }
            )
            .build()
        dataBinding.imagePublich.click { view ->
            DynamicPublishActivity.openActivity(view.context, DynamicPublishActivity.Params())
        }
    }

    override fun initData() {
        super.initData()
        val list = arrayListOf<TopicsItemsTab.ItemBean>()
        (arrayListOf<Triple<String, Int, Boolean>>(
            Triple("全部", 1, true),
            Triple("热门", 2, true),
            Triple("关注", 3, false),
            Triple("喜欢", 4, false)
        )).forEach {
            // The int type is stored as a string in value, and the callback turns it back into an
            // int with toForceInt before switching pages.
            list.add(TopicsItemsTab.ItemBean(it.first, it.second.toString(), it.third, false, { mItemBean ->
                changePage(mItemBean.value.toForceInt(), mItemBean.showTopic)
            }))
        }
        // first() throws on an empty list, but four entries are always added above. Calling the
        // callback directly shows the type 1 fragment before any tap.
        list.first().let {
            it.isSelected = true
            it.clickSuccess.invoke(it)
        }
        pageHelper.handleData(list)
    }

    override fun initLayoutRes(savedInstanceState: Bundle?): Int {
        return R.layout.app_modular_topics_activity
    }

    private fun changePage(type: Int, showTopic: Boolean) {
        // Each tab switch builds a new fragment that replaces whatever frameLayout holds. commit()
        // queues the transaction rather than running it at once.
        supportFragmentManager.beginTransaction().replace(
            dataBinding.frameLayout.id,
            TopicsFragment.newInstance(
                TopicsFragment.Params(
                    type,
                    showTopic
                )
            )
        ).commit()
    }

    companion object {
        private const val INTENT_PARAMS = "Params"

        /**
         * Returns null when context is null. The empty Params is still serialized, so the extra is
         * present for intentParams.
         */
        fun openActivity(context: Context?) = context?.let {
            it.startActivity<TopicsActivity>(INTENT_PARAMS to GsonUtils.toJson(Params()))
        }
    }

    class Params {

    }
}
