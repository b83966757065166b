/*
 * A FrameLayout that switches between loading, empty, error, content and a custom other view,
 * showing only one at a time. init reads the layout ids, icon size and background color from XML
 * attributes. onFinishInflate keeps the first XML child as content and then shows the configured
 * default state. Each show method records the state, then calls showState, which hides every
 * cached view and asks layout() for the target view. layout() returns the cached view for that id,
 * or creates, hides, adds and caches it. The show method then restyles the icon, root background
 * or message, each found by tag.
 */
package com.calrinex.common.widgets.stateView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telsatix.weixuezhubao.R
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.fromResourcesToString
import com.calrinex.common.ktExt.hide
import com.calrinex.common.ktExt.imageLoaderResId
import com.calrinex.common.ktExt.inflateLayout
import com.calrinex.common.ktExt.toPx

class StateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * 空状态布局
     */
    private var mEmptyResId: Int = -1

    /**
     * 加载状态布局
     */
    private var mLoadingResId: Int = -1

    /**
     * 错误状态布局
     */
    private var mErrorResId: Int = -1

    /**
     * 正文布局id
     */
    private var mContentId: Int = -1

    /**
     * 自定义其他状态布局
     */
    private var mOtherResId: Int = -1
    /**
     * Views supplied from code; layout() uses them instead of inflating when the empty or other
     * layout is first requested.
     */
    private var mEmptyView: View? = null
    private var mOtherView: View? = null

    /**
     * 点击状态状态
     */
    private var mEmptyClickListener: ((View) -> Unit)? = null
    /**
     * Listeners are attached only in layout() when a state view is first created, so set them
     * before the first showEmpty or showError; a later change does not reach a view that is
     * already cached.
     */
    private var mErrorClickListener: ((View) -> Unit)? = null

    /**
     * 默认显示的布局
     * ENUM_SHOW_EMPTY空状态
     * ENUM_SHOW_LOADING 加载状态
     * ENUM_SHOW_ERROR 错误状态
     * ENUM_SHOW_CONTENT 正文状态
     */
    private var mDefaultShow: Int = ENUM_SHOW_LOADING

    /**
     * 布局
     */
    private val mLayouts: MutableMap<Int, View?> = HashMap()

    /**
     * 状态
     */
    private var mCurrentState: Int = ENUM_SHOW_LOADING
    /**
     * Returns one of the ENUM_SHOW_* values; it starts as ENUM_SHOW_LOADING and each show method
     * sets it before swapping views.
     */
    fun getCurrentStata() = mCurrentState

    /**
     * ImageView默认的宽高
     */
    private var mDefaultIconWH: Int = 0

    /**
     * 背景颜色
     */
    private var mDefaultIconBackgroundColor: Int = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StateView, defStyleAttr, 0)
        // The empty, loading and error ids fall back to the library layouts when the attribute is
        // absent.
        mEmptyResId = typedArray.getResourceId(
            R.styleable.StateView_mEmptyResId, R.layout.lib_base_state_view_widgets_empty
        )
        mLoadingResId = typedArray.getResourceId(
            R.styleable.StateView_mLoadingResId, R.layout.lib_base_state_view_widgets_loading
        )
        mErrorResId = typedArray.getResourceId(
            R.styleable.StateView_mErrorResId, R.layout.lib_base_state_view_widgets_error
        )
        mDefaultShow = typedArray.getInt(R.styleable.StateView_mDefaultShow, ENUM_SHOW_LOADING)
        // The default icon size is toPx(150), and the value read from getDimension is truncated to
        // Int.
        mDefaultIconWH =
            typedArray.getDimension(R.styleable.StateView_mDefaultIconWH, toPx(150)).toInt()
        mDefaultIconBackgroundColor = typedArray.getColor(
            R.styleable.StateView_mDefaultIconBackgroundColor, ContextCompat.getColor(
                context, R.color.content_bg
            )
        )

        // The TypedArray is recycled only after every value has been copied into fields.
        typedArray.recycle()
    }

    /**
     * 初始化后调用
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        //正文布局
        if (childCount > 0) {
            //只保留第一个view
            removeViews(1, childCount - 1)
            // Only the first XML child is kept as content; its view id becomes the cache key, and a
            // child without an id gets a generated key.
            getChildAt(0)?.let {
                mContentId = if (it.id == View.NO_ID) View.generateViewId() else it.id
                mLayouts[mContentId] = it
                it
            }
        }

        // Any unknown mDefaultShow value falls back to the loading state.
        when (mDefaultShow) {
            ENUM_SHOW_EMPTY -> showEmpty()//空状态
            ENUM_SHOW_LOADING -> showLoading()//加载状态
            ENUM_SHOW_ERROR -> showError()//错误状态
            ENUM_SHOW_CONTENT -> showContent()//正文状态
            else -> showLoading()
        }
    }

    /**
     * 设置本地空布局
     * 记录传入的布局,layout(layoutId)函数时候,直接使用此布局显示
     */
    fun setEmptyView(emptyView: View) {
        mEmptyView = emptyView
        // If the empty layout was already built, only the cache entry is replaced; otherwise
        // layout() picks up mEmptyView the first time the empty state is shown.
        if (mLayouts.containsKey(mEmptyResId)) mLayouts[mEmptyResId] = emptyView
    }

    /**
     * 设置本地其他布局
     * 记录传入的布局,layout(layoutId)函数时候,直接使用此布局显示
     */
    fun setOtherView(otherView: View) {
        mOtherView = otherView
        if (mLayouts.containsKey(mOtherResId)) mLayouts[mOtherResId] = otherView
    }

    /**
     * 设置空点击事件
     */
    fun setEmptyClick(onclick: ((View) -> Unit)?): StateView {
        mEmptyClickListener = onclick
        return this
    }

    /**
     * 设置错误点击事件
     */
    fun setErrorClick(onclick: ((View) -> Unit)?): StateView {
        mErrorClickListener = onclick
        return this
    }

    /**
     * 设置空或错误点击事件
     */
    fun setEmptyAndErrorClick(onclick: ((View) -> Unit)?): StateView {
        mEmptyClickListener = onclick
        mErrorClickListener = onclick
        return this
    }

    fun showLoading(): StateView {
        return run {
            mCurrentState = ENUM_SHOW_LOADING
            showState(mLoadingResId)
            // The root is found by the tag "root"; a loading layout without that tag keeps its own
            // background.
            mLayouts[mLoadingResId]?.findViewWithTag<ViewGroup>("root")
                ?.let { changeBackgroundColor(it) }
            this
        }
    }

    fun showEmpty(): StateView {
        return run {
            mCurrentState = ENUM_SHOW_EMPTY
            showState(mEmptyResId)
            mLayouts[mEmptyResId]?.let {
                // Both lookups are by tag, so a custom empty layout needs "icon" and "root" tags
                // to get the default size and color.
                it.findViewWithTag<ImageView>("icon")?.let { img ->
                    changeIconWH(img)
                }
                it.findViewWithTag<ViewGroup>("root")?.let { group ->
                    changeBackgroundColor(group)
                }
            }
            this
        }
    }

    fun showError(): StateView {
        return showError(fromResourcesToString(R.string.lib_base_widgets_state_error_label))
    }

    fun showError(messsage: String): StateView {
        // -1 means the error layout keeps whatever icon it already has; only other values load a
        // new icon.
        return showError(messsage, -1)
    }

    fun showError(messsage: String, iconResId: Int): StateView {
        return run {
            mCurrentState = ENUM_SHOW_ERROR
            showState(mErrorResId)
            mLayouts[mErrorResId]?.findViewWithTag<ImageView>("icon")?.let { img ->
                changeIconWH(img)
                if (iconResId != -1) img.imageLoaderResId(iconResId)
            }
            mLayouts[mErrorResId]?.let { layout ->
                changeBackgroundColor(layout.findViewWithTag<ViewGroup>("root"))
            }
            // The message is written to the view tagged "textMessage" on every call, so a repeated
            // call replaces the earlier text.
            mLayouts[mErrorResId]?.findViewWithTag<TextView>("textMessage")?.let { messageText ->
                messageText.text = messsage
            }
            this
        }
    }

    fun showContent(): StateView {
        return run {
            mCurrentState = ENUM_SHOW_CONTENT
            // mContentId is still -1 when no XML child existed; then showing content hides the
            // whole StateView instead of swapping children.
            if (mContentId == -1) {
                visibility = GONE
            } else {
                //显示正文
                showState(mContentId)
            }
            this
        }

    }

    fun showOther(): StateView {
        return run {
            mCurrentState = ENUM_SHOW_OTHER
            //显示其他布局
            showState(mOtherResId)
            this
        }
    }

    /**
     * 修改ImageView的宽高
     */
    private fun changeIconWH(img: ImageView?) {
        // Changes the existing LayoutParams in place; an image with no LayoutParams is left alone.
        img?.layoutParams?.let {
            it.width = mDefaultIconWH
            it.height = mDefaultIconWH
        }
    }

    /**
     * 修改背景颜色
     */
    private fun changeBackgroundColor(view: ViewGroup?) {
        view?.setBackgroundColor(mDefaultIconBackgroundColor)
    }

    private fun showState(layoutId: Int) {

        visibility = VISIBLE //显示自身
        // Hiding every cached view first keeps exactly one state visible, including the content
        // child stored under mContentId.
        for (view in mLayouts.values) view?.visibility = GONE //隐藏其它已经被添加的布局
        layout(layoutId)?.visibility = VISIBLE //显示指定状态
    }

    private fun layout(layoutId: Int): View? {

        //判断集合中是否已经存在此状态
        if (mLayouts.containsKey(layoutId)) return mLayouts[layoutId]!!

        //获取或创建布局
        var view: View? = null
        // Example: if mEmptyView was set, the first showEmpty uses that view; otherwise the id is
        // inflated.
        when {
            //空状态
            layoutId == mEmptyResId && mEmptyView != null -> view = mEmptyView
            //其他布局
            layoutId == mOtherResId && mOtherView != null -> view = mOtherView
            else -> view = inflateLayout(layoutId)
        }

        // The new view is hidden before it is added, and showState makes it visible right after.
        // Caching it means later calls reuse it and never add or inflate it again.
        view = view!!.run {
            hide()//默认隐藏
            addView(this) //添加到当前布局中
            mLayouts[layoutId] = this//加入集合

            // Empty and error views get their click listener only here, at creation; content,
            // loading and other views get none.
            if (layoutId == mEmptyResId) {
                mEmptyClickListener?.let {
                    click {
                        it(this@StateView)
                    }
                }
            } else if (layoutId == mErrorResId) {
                mErrorClickListener?.let {
                    click {
                        it(this@StateView)
                    }
                }
            }
            this
        }
        return view
    }

    companion object {
        /**
         * 默认显示空布局
         */
        const val ENUM_SHOW_EMPTY = 1

        /**
         * 默认显示加载中布局
         */
        const val ENUM_SHOW_LOADING = 2

        /**
         * 默认显示错误布局
         */
        const val ENUM_SHOW_ERROR = 3

        /**
         * 默认显示内容布局
         */
        const val ENUM_SHOW_CONTENT = 4

        /**
         * 自定义其它布局
         */
        const val ENUM_SHOW_OTHER = 5
    }
}
