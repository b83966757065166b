/*
 * Composes and publishes a post: a recycler list shows a spacer, the chosen topic, a text editor,
 * a picture/video picker and a topic selector, and the activity keeps direct references to the row
 * beans it built. The topic selector's result callback writes into the topic bean, and the publish
 * button reads the text, media and topic beans. Publishing takes two steps: the text and topic go
 * first, and the media upload then uses the trend id the server returns. The loading dialog shows
 * progress and ends in success, which finishes the screen, or in a failure message.
 */
package com.calrinex.page.dynamicPublish

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.blankj.utilcode.util.GsonUtils
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.databinding.AppModularDynamicPublishActivityBinding
import com.calrinex.common.core.api.TopicsApi
import com.calrinex.common.core.items.EditItems
import com.calrinex.common.core.items.SelectorPictureVideoItems
import com.calrinex.common.core.items.SpaceItems
import com.calrinex.common.http.HttpHelper
import com.calrinex.common.http.ext.createApi
import com.calrinex.common.http.ext.rxAll
import com.calrinex.common.http.ext.rxSubscribe
import com.calrinex.common.http.ext.toUploadToRequestBody
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.showToast
import com.calrinex.common.ktExt.toForceInt
import com.calrinex.common.ktExt.toPx
import com.calrinex.common.ui.activity.QuickBaseActivity
import com.calrinex.common.utils.StateBarUtils
import com.calrinex.common.widgets.dialog.PublishPromptDialog
import com.calrinex.common.widgets.smartRecyclerView.helper.RecyclerViewHelper
import com.calrinex.common.widgets.smartRecyclerView.ktExt.builder
import com.calrinex.common.widgets.topBar.TopBar
import com.calrinex.page.dynamicPublish.items.DynamicPublishItemsSelectorTopic
import com.calrinex.page.dynamicPublish.items.DynamicPublishItemsTopic
import com.calrinex.page.topicsMore.TopicsMoreActivity
import kotlin.properties.Delegates
import okhttp3.RequestBody
import org.jetbrains.anko.startActivity

class DynamicPublishActivity : QuickBaseActivity<AppModularDynamicPublishActivityBinding>() {

    companion object {
        /**
         * Extra key under which Params travels as a Gson JSON string, written by openActivity and
         * read back by intentParams.
         */
        private const val INTENT_PARAMS = "Params"

        /**
         * 打开页面
         */
        fun openActivity(
            context: Context?,
            params: Params
        ) = context?.startActivity<DynamicPublishActivity>(
            INTENT_PARAMS to GsonUtils.toJson(params)
        )
    }

    /**
     * 参数
     */
    class Params {

    }

    /**
     * Decoded lazily on first access rather than at creation, so the intent is only parsed if
     * something reads it.
     */
    private val intentParams: Params? by lazy {
        GsonUtils.fromJson(intent.getStringExtra(INTENT_PARAMS), Params::class.java)
    }

    override fun initLayoutRes(savedInstanceState: Bundle?): Int =
        R.layout.app_modular_dynamic_publish_activity

    /**
     * 加载弹窗
     */
    private var mLoadingDialog: PublishPromptDialog? = null

    /**
     * [TopicsApi]
     */
    private val mApi: TopicsApi by lazy { createApi(TopicsApi::class.java) }

    /**
     * [RecyclerViewHelper]
     */
    private var pageHelper: RecyclerViewHelper by Delegates.notNull()

    /**
     * 初始化状态栏
     */
    override fun initStateBar() {
        super.initStateBar()

        // Calls the base setup first, then adjusts the top bar using the status bar helper.
        StateBarUtils.initStateBar(this)
            .apply {
                addMarginTopHeight(dataBinding.topBar)
            }
    }

    /**
     * 初始化[View]
     */
    override fun initView() {
        super.initView()

        // Created here and released in onDestroy; the show helpers call it through ?., so a call
        // made without a dialog does nothing.
        mLoadingDialog = PublishPromptDialog(this)

        /**
         * [TopBar]点击事件
         */
        dataBinding.topBar.apply {

            setTitle("发布动态")

            clickBackView {
                finish()
            }

            // The clicked view is passed through to the request helpers as currentView, together
            // with successCanEnabled = false.
            addRightTextButton("发布", color = Color.WHITE)
                .click {
                    onClickWithPublish(view = it)
                }
        }

        /**
         * [RecyclerViewHelper]
         */
        pageHelper = dataBinding.bounceRecyclerView.recyclerView.builder()
            .setInitAdapter {
                // Registers one item type per bean class that initPageList creates; a bean of a
                // type not joined here would have no registered layout.
                SpaceItems.joinToAdapter(it)
                DynamicPublishItemsTopic.joinToAdapter(it)
                EditItems.joinToAdapter(it)
                SelectorPictureVideoItems.joinToAdapter(it)
                DynamicPublishItemsSelectorTopic.joinToAdapter(it)
            }
            .build()
    }

    override fun onDestroy() {
        // Hides the keyboard before the base teardown, while the window still exists.
        hideKeyBoard()

        // Dismissing and dropping the reference keeps a showing dialog from outliving the
        // activity.
        mLoadingDialog?.dismiss()
        mLoadingDialog = null

        super.onDestroy()
    }

    override fun initData() {
        super.initData()
        initPageList()
    }

    /**
     * Hold the same bean instances that were added to the list, so publish and the topic callback
     * read and change row state directly without searching the adapter data.
     */
    private var itemWithTopic: DynamicPublishItemsTopic.ItemBean? = null
    private var itemWithContent: EditItems.ItemBean? = null
    private var itemWithSelectorPV: SelectorPictureVideoItems.ItemBean? = null

    /**
     * 初始化数据
     */
    private fun initPageList() {
        // Builds the rows in display order: spacer, topic, editor, media picker, grey spacer,
        // topic selector, grey spacer, bottom spacer. The list is then handed to pageHelper, which
        // is a notNull delegate and throws if initView has not assigned it yet.
        arrayListOf<Any>()
            /**
             * 装饰
             */
            .apply {
                SpaceItems.ItemBean(10).also { add(it) }
            }
            /**
             * 选择话题
             */
            .apply {
                DynamicPublishItemsTopic.ItemBean()
                    .apply { itemWithTopic = this }
                    .also { add(it) }

            }
            /**
             * 发布 文字/图片/视频
             */
            .apply {
                // Saved in itemWithContent; its inputValue is read on publish.
                EditItems
                    .ItemBean(50.toPx(), hint = "分享新事物")
                    .showBackgroundDefault()
                    .forceHideBottomLine()
                    .apply { itemWithContent = this }
                    .also { add(it) }

                SelectorPictureVideoItems
                    .ItemBean(marginTopPX = 10.toPx(), marginBottomPX = 10.toPx())
                    .showBackgroundTopBottom()
                    .apply { itemWithSelectorPV = this }
                    .also { add(it) }
            }
            /**
             * 装饰
             */
            .apply {
                SpaceItems.ItemBean(10, Color.parseColor("#F2F2F2")).also { add(it) }
            }
            /**
             * 选择话题
             */
            .apply {
                // Tapping the row opens the topics screen for a result; the callback replaces the
                // topic bean's list with the single returned model, so only one topic is held at a
                // time.
                DynamicPublishItemsSelectorTopic
                    .ItemBean {
                        /**
                         * 打开选择话题
                         */
                        TopicsMoreActivity
                            .openActivityForResult(
                                this@DynamicPublishActivity,
                                TopicsMoreActivity.Params(1, true)
                            ) { resultModel ->
                                /**
                                 * 选择了话题
                                 */
                                itemWithTopic?.apply {
                                    // If the topic bean's modelList is null, the selection is not
                                    // stored, but the adapter is still refreshed.
                                    modelList?.apply {
                                        clear()
                                        add(resultModel)
                                    }
                                }
                                /**
                                 * 刷新[View]
                                 */
                                pageHelper.adapter.notifyDataSetChanged()
                            }
                    }
                    .showBackgroundDefault()
                    .also { add(it) }
            }
            /**
             * 装饰
             */
            .apply {
                SpaceItems.ItemBean(10, Color.parseColor("#F2F2F2")).also { add(it) }
                // 底部间距
                SpaceItems.ItemBean(50).also { add(it) }
            }
            .run {
                pageHelper.handleDataToEdit(this)
            }
    }

    /**
     * 点击[发布]
     */
    private fun onClickWithPublish(
        view: View
    ) {
        // Read here only to decide whether text is required; uploadVP reads the picker again after
        // the first request succeeds.
        val selectorPictureOrVideo = itemWithSelectorPV?.getPictureOrVideoData()
        val httpParams = hashMapOf<String, String>()

        /**
         * _文字_
         */
        itemWithContent?.inputValue?.get()?.trim()?.run {
            // The text is trimmed first, so input made only of spaces sends no content key.
            if (isNotEmpty()) {
                httpParams["content"] = this
            }
        }

        /**
         * _图片或视频_
         */
        if (selectorPictureOrVideo == null) {
            // Either text or media is required: with "   " typed and nothing picked, a toast is
            // shown and the method returns before the loading dialog or any request.
            if (httpParams["content"].isNullOrEmpty()) {
                "请输入内容".showToast()
                return
            }
        }

        /**
         * _话题_
         */
        itemWithTopic?.modelList?.run {
            if (isNotEmpty()) {
                // Only the first topic's id is sent; if that id is null, the topicIds key is left
                // out.
                first().topicId?.apply { httpParams["topicIds"] = this }
            }
        }

        // Shown before the request; it ends through showSuccess or showFail on every path below.
        showLoading()

        // First step: posts the text and topic fields. On success, the returned trendId is
        // converted with toForceInt and handed to uploadVP with the same button view; an error
        // shows its message in the dialog.
        mApi.topicsPublishTrend(httpParams)
            .rxAll(this)
            .rxSubscribe(
                responseSuccessful = {
                    uploadVP(
                        view,
                        it.results?.trendId.toForceInt()
                    )
                },
                responseError = {
                    showFail(it.message)
                },
                currentView = view,
                successCanEnabled = false
            )
    }

    /**
     * 上传 _图片_ or _视频_
     */
    private fun uploadVP(
        view: View,
        responseId: Int
    ) {
        // With no picture or video, the text post alone counts as success and the dialog reports
        // it at once.
        val pictureOrVideoData = itemWithSelectorPV?.getPictureOrVideoData()
        if (pictureOrVideoData == null) {
            // 都没有时
            showSuccess()
            return
        }

        val httpParams = hashMapOf<String, RequestBody>()
        // Every upload carries the trend id from the first request, which ties the files to the
        // post just created.
        httpParams["trendId"] = responseId.toUploadToRequestBody()

        // A true first value in the pair takes the video branch, and second holds the picked
        // media. The resolution field uses the first entry's size, so a 1080 by 1920 clip sends
        // "1080*1920".
        if (pictureOrVideoData.first) {
            /**
             * 视频
             */
            pictureOrVideoData.second.first().also {
                // "2" marks a video upload, while the picture branch sends "1".
                httpParams["uploadType"] = "2".toUploadToRequestBody()
                httpParams["resolution"] = "${it.width}*${it.height}".toUploadToRequestBody()

                HttpHelper
                    .instance
                    .uploadVideoOrPicture(
                        dataPair = pictureOrVideoData,
                        context = this,
                        flatMap = {
                            mApi.topicsUploadFile(httpParams, it)
                        },
                        onNextFromSubscribe = {
                            showSuccess()
                        },
                        onErrorFromSubscribe = {
                            showFail(it.message)
                        },
                        currentView = view,
                        currentViewSuccessCanEnabled = false
                    )
            }
        } else {
            /**
             * 图片
             */
            httpParams["uploadType"] = "1".toUploadToRequestBody()

            // The picture branch sends the same trend id and type fields, but no resolution; the
            // same upload helper sends the whole data pair.
            HttpHelper
                .instance
                .uploadVideoOrPicture(
                    dataPair = pictureOrVideoData,
                    context = this,
                    flatMap = {
                        mApi.topicsUploadFile(httpParams, it)
                    },
                    onNextFromSubscribe = {
                        showSuccess()
                    },
                    onErrorFromSubscribe = {
                        showFail(it.message)
                    },
                    currentView = view,
                    currentViewSuccessCanEnabled = false
                )
        }
    }

    /**
     * 隐藏键盘
     */
    private fun hideKeyBoard() {
        ((getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager).apply {
            // peekDecorView returns null when no decor view exists yet, and then nothing is
            // hidden.
            window
                .peekDecorView()
                ?.apply {
                    hideSoftInputFromWindow(windowToken, 0)
                }
        }
    }

    /**
     * 显示加载
     */
    private fun showLoading() = mLoadingDialog?.showLoading("")

    /**
     * 成功
     */
    private fun showSuccess() {
        // The activity closes only from the dialog's success callback, not right after the request
        // returns.
        mLoadingDialog?.showSuccess("提交成功") {
            finish()
        }
    }

    /**
     * 失败
     */
    private fun showFail(msg: String?) = mLoadingDialog?.showFail(msg ?: "失败")
}
