/*
 * Builds a scrollable org-area page from ten network calls, then turns whatever came back into one
 * ordered list of item beans for a single recycler adapter. `initViews` registers every item type
 * on that adapter and wires pull-to-refresh and the state view's retry click to `initData`.
 * `initData` chains the request methods through their `block` callbacks, so each request starts
 * only after the one before it has succeeded. Each request stores its result in a private field,
 * and `initPageData` reads those fields once the last config request returns. A failure in any of
 * the first eight requests shows the error state and ends the chain, while the two config requests
 * fall back to 1 and carry on.
 */
package com.calrinex.page.orgArea

import android.content.Intent
import android.graphics.Color
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.blankj.utilcode.util.GsonUtils
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.course.AllCourseTopicActivity
import com.telsatix.weixuezhubao.course.SearchCourseActivity
import com.telsatix.weixuezhubao.course.TopicIntroActivity
import com.telsatix.weixuezhubao.course.model.CourseTopics
import com.telsatix.weixuezhubao.databinding.AppModularOrgAreaFragmentBinding
import com.telsatix.weixuezhubao.material.AllTopicMaterialActivity
import com.telsatix.weixuezhubao.material.MoreMaterialActivity
import com.telsatix.weixuezhubao.material.TopicMaterialListActivity
import com.telsatix.weixuezhubao.material.model.Material
import com.telsatix.weixuezhubao.material.model.TopicMaterial
import com.calrinex.common.core.api.OrgAreaApi
import com.calrinex.common.core.helper.OrgAreaGetcategoriesHelper
import com.calrinex.common.core.items.SpaceItems
import com.calrinex.common.core.model.OrgAreaGetcategoriesResponseModel
import com.calrinex.common.core.model.OrgAreaQueryBannerListResponseModel
import com.calrinex.common.core.model.OverallOrgCoursesResponseModel
import com.calrinex.common.http.ext.createApi
import com.calrinex.common.http.ext.rxAll
import com.calrinex.common.http.ext.rxSubscribe
import com.calrinex.common.ktExt.toForceInt
import com.calrinex.common.ui.fragment.QuickBaseFragment
import com.calrinex.common.widgets.smartRecyclerView.helper.RecyclerViewHelper
import com.calrinex.common.widgets.smartRecyclerView.ktExt.builder
import com.calrinex.page.orgArea.items.OrgAreaItemsBanner
import com.calrinex.page.orgArea.items.OrgAreaItemsCategories
import com.calrinex.page.orgArea.items.OrgAreaItemsCourseTopics
import com.calrinex.page.orgArea.items.OrgAreaItemsOrgMaterial
import com.calrinex.page.orgArea.items.OrgAreaItemsOverallOrgCourses
import kotlin.properties.Delegates
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Results are kept in fields rather than passed along the chain, so `initPageData` can read them
 * all at the end.
 */
class OrgAreaFragment : QuickBaseFragment<AppModularOrgAreaFragmentBinding>() {
    companion object {
        fun newInstance() = OrgAreaFragment()
    }

    /**
     * Created on first access, so no API instance exists until the first request runs.
     */
    private val mApi by lazy { createApi(OrgAreaApi::class.java) }
    /**
     * `Delegates.notNull` throws `IllegalStateException` if read before `initViews` assigns it, so
     * `initPageData` must never run before `initViews`.
     */
    private var pageHelper: RecyclerViewHelper by Delegates.notNull()

    override fun initLayoutRes() = R.layout.app_modular_org_area_fragment

    override fun initViews() {
        super.initViews()
        // Without this the fragment's `onCreateOptionsMenu` is not called and the search action
        // never appears.
        setHasOptionsMenu(true)
        // The page starts in the loading state. A retry from the empty or error view shows loading
        // again and restarts the whole request chain from the banner.
        dataBinding.stateView.showLoading().setEmptyAndErrorClick {
            dataBinding.stateView.showLoading()
            initData()
        }
        // Pull-to-refresh reruns the same chain but does not call `showLoading`, so the current
        // content stays visible while it reloads.
        pageHelper = dataBinding.refreshRecyclerView.setRefresh {
            initData()
        }
            .builder()
            .setInitAdapter {
                // Each bean type that `initPageData` adds must be registered here first, or the
                // adapter has no item for it; `SpaceItems` supplies the gaps between sections.
                OrgAreaItemsBanner.joinToAdapter(it)
                OrgAreaItemsCategories.joinToAdapter(it)
                OrgAreaItemsCourseTopics.joinToAdapter(it)
                OrgAreaItemsOrgMaterial.joinToAdapter(it)
                OrgAreaItemsOverallOrgCourses.joinToAdapter(it)

                SpaceItems.joinToAdapter(it)
            }
            .build()
    }

    // The org area takes the course library's place, so it offers the course search as MoreCourseActivity does.
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The item this inflates is expected to carry the `action_search` id handled below.
        inflater.inflate(R.menu.menu_main_search, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning `true` consumes the tap. Any other item goes to the default handling.
        if (item.itemId == R.id.action_search) {
            startActivity(Intent(context, SearchCourseActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initData() {
        super.initData()
        // Only these three fields are cleared. The others keep their last values until their own
        // request succeeds, but `initPageData` runs only after every request in the chain has
        // called its block.
        responseBannerList = null
        responseCategories1List = null
        responseCategories2List = null
        // Requests run one after another; the page is built once the last one has finished.
        requestBanner {
            requestCategories(1) {
                requestCategories(2) {
                    requestOverallorgcourses {
                        requestCourseTopics {
                            requestMechanismWithTopic {
                                orgAreaGetorgmattopics() {
                                    requestOrgAreaGetmats() {
                                        requestHideNumWithTopic() {
                                            requestHideNumWithMatTopic() {
                                                initPageData()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private var responseBannerList: List<OrgAreaQueryBannerListResponseModel>? = null
    /**
     * Runs first in the chain, and `block` starts the next request only on success.
     */
    private fun requestBanner(block: () -> Unit) {
        mApi.orgAreaQueryBannerList(11)
            .rxAll(this)
            .rxSubscribe({
                // A null `results` becomes an empty list, so `initPageData` skips the banner both
                // when the call returned nothing and when it returned an empty list.
                responseBannerList = it.results ?: arrayListOf()
                block()
            }, {
                // The error path never calls `block`, so none of the later requests run and the
                // page keeps its previous items behind the error view.
                dataBinding.stateView.showError(it.message)
            })
    }

    private var responseCategories1List: List<OrgAreaGetcategoriesResponseModel>? = null
    private var responseCategories2List: List<OrgAreaGetcategoriesResponseModel>? = null
    /**
     * Called twice in a row, with `type` 1 and then 2. `OrgAreaGetcategoriesHelper.handlerType`
     * decides from `intentType` whether the `course` or `live` lambda stores the results.
     */
    private fun requestCategories(type: Int, block: () -> Unit) {
        // The map is filled inside `let` so that the block's value, the API call, becomes the
        // stream that `rxAll` and `rxSubscribe` chain onto.
        hashMapOf<String, String>().let {
            it["type"] = type.toString()
            mApi.orgAreaGetcategories(it)
        }
            .rxAll(this)
            .rxSubscribe({
                // Whichever lambda runs, its `it` is the response, because `handlerType`'s lambdas
                // take no parameter of their own.
                OrgAreaGetcategoriesHelper.handlerType(
                    intentType = type,
                    course = {
                        responseCategories1List = it.results ?: arrayListOf()
                    },
                    live = {
                        responseCategories2List = it.results ?: arrayListOf()
                    }
                )
                // `block` is called even if neither lambda ran, so an unmatched `type` leaves its
                // field null and the chain still continues.
                block()
            }, {
                dataBinding.stateView.showError(it.message)
            })
    }

    /**
     * Null means there is no org course section, and `initPageData` then adds nothing for it.
     */
    private var responseOverallorgcourses: OverallOrgCoursesResponseModel? = null
    private fun requestOverallorgcourses(block: () -> Unit) {
        hashMapOf<String, String>().let {
            // Sent with an empty parameter map.
            mApi.overallorgcourses(it)
        }
            .rxAll(this)
            .rxSubscribe({
                // `takeIf` keeps the model only when `orgName` has at least one character. A null
                // `orgName` gives `0 > 0`, which is false, so the field is null and the section is
                // hidden; an `orgName` of length 3 gives `3 > 0`, so it is kept.
                responseOverallorgcourses = it.results?.takeIf {
                    it.orgName?.length?:0>0
                }
                block()
            }, {
                dataBinding.stateView.showError(it.message)
            })
    }

    private var responseCourseTopicsList: List<CourseTopics>? = null
    private fun requestCourseTopics(block: () -> Unit) {
        hashMapOf<String, String>().let {
            // Same sort parameters as the mechanism request below. The two calls hit the same
            // endpoint and differ only by the extra `topicType` key.
            it["orderby"] = "1"
            it["desc"] = "1"
            mApi.orgAreaGetorgcoursetopics(it)
        }
            .rxAll(this)
            .rxSubscribe({
                responseCourseTopicsList = it.results ?: arrayListOf()
                block()
            }, {
                dataBinding.stateView.showError(it.message)
            })
    }

    private var responseMechanismTopicsList: List<CourseTopics>? = null
    private fun requestMechanismWithTopic(block: () -> Unit) {
        hashMapOf<String, String>().let {
            it["orderby"] = "1"
            it["desc"] = "1"
            // This extra filter is the only thing that separates this list from
            // `responseCourseTopicsList`.
            it["topicType"] = "4"
            mApi.orgAreaGetorgcoursetopics(it)
        }
            .rxAll(this)
            .rxSubscribe({
                responseMechanismTopicsList = it.results ?: arrayListOf()
                block()
            }, {
                dataBinding.stateView.showError(it.message)
            })
    }

    private var responseMatTopicsList: List<CourseTopics>? = null
    /**
     * The result is typed as `CourseTopics`, although the click handler later converts each item
     * to `TopicMaterial`.
     */
    private fun orgAreaGetorgmattopics(block: () -> Unit) {
        hashMapOf<String, String>().let {
            it["orderby"] = "1"
            it["desc"] = "1"
            mApi.orgAreaGetorgmattopics(it)
        }
            .rxAll(this)
            .rxSubscribe({
                responseMatTopicsList = it.results ?: arrayListOf()
                block()
            }, {
                dataBinding.stateView.showError(it.message)
            })
    }


    private var responseOrgAreaGetmatsList: List<Material>? = null
    private fun requestOrgAreaGetmats(block: () -> Unit) {
        hashMapOf<String, String>().let {
            // Like the org course request, this sends an empty parameter map.
            mApi.orgAreaGetmats(it)
        }
            .rxAll(this)
            .rxSubscribe({
                responseOrgAreaGetmatsList = it.results ?: arrayListOf()
                block()
            }, {
                dataBinding.stateView.showError(it.message)
            })
    }


    /**
     * Used as `fixedShowNumber` by both course topic sections, the general one and the mechanism
     * one.
     */
    private var responseTopicNum: Int = 0
    private fun requestHideNumWithTopic(block: () -> Unit) {
        // `toForceInt` converts `results` to the count. The error callback sets 1 and still calls
        // `block`, so a failed config call never stops the page from being built.
        mApi.orgareaGetPublicConfig("area_topic_num", 2)
            .rxAll(this)
            .rxSubscribe({
                responseTopicNum = it.results.toForceInt()
                block()
            }, {
                responseTopicNum = 1
                block()
            })
    }

    private var responseMatTopicNum: Int = 0
    private fun requestHideNumWithMatTopic(block: () -> Unit) {
        mApi.orgareaGetPublicConfig("area_matTopic_num", 2)
            .rxAll(this)
            .rxSubscribe({
                // Feeds only the material topic section's `fixedShowNumber`.
                responseMatTopicNum = it.results.toForceInt()
                block()
            }, {
                // Same fallback as the topic count: 1, and the chain still reaches `initPageData`.
                responseMatTopicNum = 1
                block()
            })
    }

    /**
     * Section order on screen follows the order of the `add` calls here. Each section after the
     * banner is preceded by a height-10 spacer.
     */
    private fun initPageData() {
        ArrayList<Any>().let {
            // Inside `with`, `add` and `isNotEmpty` act on the list being built, while each inner
            // `let` rebinds `it` to one response list.
            with(it) {
                responseBannerList?.let {
                    // Null and empty lists are both skipped, so a section appears only when it has
                    // at least one model.
                    if (it.isNotEmpty()) {
                        add(
                            OrgAreaItemsBanner.ItemBean(
                                modeList = it,
                                getLifecycleOwnerCallback = {
                                    this@OrgAreaFragment
                                }
                            )
                        )
                    }
                }

                responseCategories1List?.let {
                    if (it.isNotEmpty()) {
                        add(SpaceItems.ItemBean(10, backgroundColor = -1))
                        add(
                            OrgAreaItemsCategories.ItemBean(
                                modelList = it,
                                type = 1
                            )
                        )
                    }
                }

                responseCategories2List?.let {
                    if (it.isNotEmpty()) {
                        add(SpaceItems.ItemBean(10, backgroundColor = -1))
                        add(
                            OrgAreaItemsCategories.ItemBean(
                                modelList = it,
                                type = 2
                            )
                        )
                    }
                }

                // This `isNotEmpty` checks the list being built, not a response list. The two
                // spacers, the second colored `#DFDFDF`, are added only if the banner or a
                // category section went in. For example, with an empty banner and both category
                // lists empty, no divider is added.
                if (isNotEmpty()) {
                    add(SpaceItems.ItemBean(10, backgroundColor = -1))
                    add(SpaceItems.ItemBean(10, backgroundColor = Color.parseColor("#DFDFDF")))
                }

                // No emptiness check is needed here, because `requestOverallorgcourses` already
                // turned an unusable model into null.
                responseOverallorgcourses?.let {
                    add(SpaceItems.ItemBean(10, backgroundColor = -1))
                    add(
                        OrgAreaItemsOverallOrgCourses.ItemBean(model = it)
                    )
                }

                responseCourseTopicsList?.let {
                    if (it.isNotEmpty()) {
                        add(SpaceItems.ItemBean(10, backgroundColor = -1))
                        add(
                            OrgAreaItemsCourseTopics.ItemBean(
                                modelList = it,
                                title = "课程专题",
                                moreLabel = "更多专题",
                                clickMore = {
                                    AnkoInternals.internalStartActivity(
                                        this@OrgAreaFragment.requireActivity(),
                                        AllCourseTopicActivity::class.java,
                                        arrayOf(
                                            "org" to true
                                        )
                                    )
                                },
                                clickItem = { model ->
                                    val copy = GsonUtils.fromJson(GsonUtils.toJson(model), CourseTopics::class.java)
                                    context?.let { ctx ->
                                        AnkoInternals.internalStartActivity(
                                            ctx,
                                            TopicIntroActivity::class.java,
                                            arrayOf(
                                                "topic_name" to model.topicName,
                                                "topic_id" to model.topicId,
                                                "courseTopics" to copy
                                            )
                                        )
                                    }
                                },
                                fixedShowNumber = responseTopicNum
                            )
                        )
                    }
                }

                responseMechanismTopicsList?.let {
                    if (it.isNotEmpty()) {
                        add(SpaceItems.ItemBean(10, backgroundColor = -1))
                        add(
                            OrgAreaItemsCourseTopics.ItemBean(
                                modelList = it,
                                title = "本机构专题",
                                moreLabel = "更多专题",
                                clickMore = {
                                    AnkoInternals.internalStartActivity(
                                        this@OrgAreaFragment.requireActivity(),
                                        AllCourseTopicActivity::class.java,
                                        arrayOf(
                                            "mechanism_topic" to true
                                        )
                                    )
                                },
                                clickItem = { model ->
                                    val copy = GsonUtils.fromJson(GsonUtils.toJson(model), CourseTopics::class.java)
                                    context?.let { ctx ->
                                        AnkoInternals.internalStartActivity(
                                            ctx,
                                            TopicIntroActivity::class.java,
                                            arrayOf(
                                                "topic_name" to model.topicName,
                                                "topic_id" to model.topicId,
                                                "courseTopics" to copy
                                            )
                                        )
                                    }
                                },
                                fixedShowNumber = responseTopicNum
                            )
                        )
                    }
                }
                responseMatTopicsList?.let {
                    if (it.isNotEmpty()) {
                        add(SpaceItems.ItemBean(10, backgroundColor = -1))
                        add(
                            OrgAreaItemsCourseTopics.ItemBean(
                                modelList = it,
                                title = "素材专题",
                                moreLabel = "更多专题",
                                clickMore = {
                                    AnkoInternals.internalStartActivity(
                                        this@OrgAreaFragment.requireActivity(),
                                        AllTopicMaterialActivity::class.java,
                                        arrayOf(
                                            "org" to true
                                        )
                                    )
                                },
                                clickItem = {
                                    GsonUtils.fromJson(GsonUtils.toJson(it), TopicMaterial::class.java)
                                        .let {
                                            // The nullable `context` is passed through as it is,
                                            // with no null check here.
                                            TopicMaterialListActivity.openActivity(context, it, true)
                                        }
                                },
                                fixedShowNumber = responseMatTopicNum
                            )
                        )
                    }
                }

                // This section is given no `clickItem`, and its "more" action passes `from` 4
                // together with `fromOrgArea`.
                responseOrgAreaGetmatsList?.let {
                    if (it.isNotEmpty()) {
                        add(SpaceItems.ItemBean(10, backgroundColor = -1))
                        add(
                            OrgAreaItemsOrgMaterial.ItemBean(
                                modelList = it,
                                title = "机构素材",
                                moreLabel = "更多素材",
                                clickMore = {
                                    AnkoInternals.internalStartActivity(
                                        this@OrgAreaFragment.requireActivity(),
                                        MoreMaterialActivity::class.java,
                                        arrayOf(
                                            "from" to 4,
                                            "fromOrgArea" to true
                                        )
                                    )
                                }
                            )
                        )
                    }
                }

                // This trailing spacer is always added, so the list handed over is never empty and
                // the state view switches to content even when every section was skipped.
                add(SpaceItems.ItemBean(50, backgroundColor = -1))
                // The assembled list goes to the helper, which feeds it to the adapter whose item
                // types were registered in `initViews`.
                pageHelper.handleData(it)
                dataBinding.stateView.showContent()
            }
        }
    }
}
