/*
 * Shows the selected pictures and videos in a three-column grid, followed by an add tile that
 * opens the shared picture selector. The init block reads the side margins from XML attributes,
 * wires the RecyclerView through RecyclerViewVA with a grid layout and item binders, and then
 * renders once. Each change (setData, a selector result through handlerAdd, or a delete click)
 * edits mSelectedPicture and then calls notifyDataSetChanged. That call rebuilds every item bean,
 * reports the list to dataBeenChangedListener and pushes the rows into pageHelper.
 */
package com.calrinex.common.widgets.picturesVideoSelector

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apkfuns.logutils.LogUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.telsatix.weixuezhubao.R
import com.calrinex.common.binding.BindingParameterCommand
import com.calrinex.common.binding.BindingParameterReturnCommand
import com.calrinex.common.ktExt.toPx
import com.calrinex.common.utils.WindowsSizeUtils
import com.calrinex.common.widgets.pictureSelector.PictureSelectorHelper
import com.calrinex.common.widgets.pictureSelector.bean.PictureBean
import com.calrinex.common.widgets.picturesVideoSelector.items.PicturesVideoSelectorViewHolder
import com.calrinex.common.widgets.smartRecyclerView.binding.RecyclerViewVA
import com.calrinex.common.widgets.smartRecyclerView.decoration.DefaultDecoration
import com.calrinex.common.widgets.smartRecyclerView.helper.RecyclerViewHelper

class PicturesVideoSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val SELECTOR_TYPE_DEFAULT = "全部"
        const val SELECTOR_TYPE_PICTURE = "仅图片"
        const val SELECTOR_TYPE_VIDEO = "仅视频"

        // 最多渲染9张
        private const val COLUMN_COUNT = 3//3列
        /**
         * Caps both the list accepted by setData and whether the add tile is shown.
         */
        private const val MAX_COUNT = 9//最多9个
    }

    private val mRecyclerView: RecyclerView by lazy { RecyclerView(context) }

    /**
     * 已选择的图片视频集合
     */
    internal val mSelectedPicture = mutableListOf<PictureBean>()

    /**
     * 监听数据的变化，在合适的时候去获取数据
     */
    var dataBeenChangedListener: ((List<PictureBean>) -> Unit)? = null

    /**
     * Handed to RecyclerViewVA.initRefresh together with the RecyclerView, and
     * notifyDataSetChanged pushes each rebuilt row list into it.
     */
    private val pageHelper = RecyclerViewHelper()

    private val layoutManager =
        BindingParameterReturnCommand<RecyclerView, RecyclerView.LayoutManager> {
            GridLayoutManager(it.context, COLUMN_COUNT)
        }

    private val initAdapter = BindingParameterCommand<BaseBinderAdapter> {
        PicturesVideoSelectorViewHolder.joinToAdapter(it)
    }

    private val itemDecoration = DefaultDecoration(paddingLeft = 5, paddingRight = 5, paddingBottom = 5)

    /**
     * 图片选择的类型
     */
    private var selectorType = SELECTOR_TYPE_DEFAULT

    /**
     * 添加图片
     */
    private val mAddItem: PicturesVideoSelectorViewHolder.ItemBean by lazy {
        // Built once with type 3. selectorType is read at click time, so setSelectorType still
        // applies after the tile exists, and any value other than the two specific constants falls
        // through to the general multiple selector.
        PicturesVideoSelectorViewHolder.ItemBean(
            3,
            itemWH = countItemWH(),
            clickAdd = {
                when (selectorType) {
                    SELECTOR_TYPE_PICTURE -> {
                        PictureSelectorHelper.pictureVideoSelector.openMultipleSelectorOnlyImage(
                            it.context,
                            selectedList = mSelectedPicture
                        ) { resultList ->
                            handlerAdd(resultList)
                        }
                    }
                    SELECTOR_TYPE_VIDEO -> {
                        PictureSelectorHelper.pictureVideoSelector.openMultipleSelectorOnlyVideo(
                            it.context,
                            selectedList = mSelectedPicture
                        ) { resultList ->
                            handlerAdd(resultList)
                        }
                    }
                    else -> {
                        PictureSelectorHelper.pictureVideoSelector.openMultipleImageSelector(
                            it.context,
                            selectedList = mSelectedPicture
                        ) { resultList->
                            // 保留路径相同的远程图片，按照顺序匹配
                            handlerAdd(resultList)
                        }
                    }
                }
            }
        )
    }

    /**
     * 将新加的图片，移动到本地数据中
     */
    internal fun handlerAdd(resultList: List<PictureBean>) {
        // Rebuilds the selection in the returned order, reusing a remote entry when its path
        // matches so its remote fields survive. Example: selected [remote A, local B] and result
        // [B, A, C] give [B from result, remote A, C], and entries missing from the result are
        // dropped.
        val tempHttpList = mutableListOf<PictureBean>()
        mSelectedPicture.forEach {
            if (it.isFromHttp) {
                tempHttpList.add(it)
            }
        }
        val tempList = mutableListOf<PictureBean>()
        resultList.forEach { local ->
            val find = tempHttpList.find { it.path == local.path }
            // find takes the first remote entry with that path, so duplicate remote paths all map
            // to the first one.
            if (find != null) {
                tempList.add(find)
            } else {
                tempList.add(local)
            }
        }
        mSelectedPicture.clear()
        mSelectedPicture.addAll(tempList)

        notifyDataSetChanged()
    }

    /**
     * 删除照片
     */
    private val mClickDelete = { _: View, position: Int ->
        mSelectedPicture.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * 设置图片类型
     */
    fun setSelectorType(type: String) {
        // Only stored here; it is used on the next add click.
        this.selectorType = type
    }

    // 需要去除左右两边的距离，再去计算
    private var distanceLeftDP: Float = 0f
    private var distanceRightDP: Float = 0f

    init {
        // getDimension returns pixels, and countItemWH subtracts these values from the pixel
        // window width.
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.PicturesVideoSelectorView
        )
        distanceLeftDP = array.getDimension(R.styleable.PicturesVideoSelectorView_distanceLeftDP, 0f)
        distanceRightDP = array.getDimension(R.styleable.PicturesVideoSelectorView_distanceRightDP, 0f)
        array.recycle()

        // step1:removeAllViews
        removeAllViews()
        // step2:addView
        addView(mRecyclerView)
        // step3:去除滚动边缘效果
        mRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // The layout manager and adapter are supplied as callbacks, and the adapter gets the
        // PicturesVideoSelectorViewHolder binders registered on it.
        RecyclerViewVA.initRefresh(
            mRecyclerView,
            pageHelper,
            { layoutManager.execute(it) },
            { initAdapter.execute(it) }
        )
        RecyclerViewVA.setItemDecoration(mRecyclerView, itemDecoration)

        RecyclerViewVA.setHasFixedSize(mRecyclerView, true)
        // With nothing selected yet, the first render holds only the add tile.
        notifyDataSetChanged()
    }

    /**
     * 设置数据
     */
    fun setData(list: List<PictureBean>?) {
        // A null or empty list is ignored, so it never clears the current selection. A list over
        // nine items is logged and ignored rather than truncated.
        if (list.isNullOrEmpty()) return
        if (list.size > MAX_COUNT) {
            LogUtils.e("数量太多了，无法添加列表")
            return
        }
        mSelectedPicture.clear()
        mSelectedPicture.addAll(list)
        notifyDataSetChanged()
    }

    private var itemWH: Int = 0
    private fun countItemWH(): Int {
        // Zero means not yet computed, so a computed result of zero would be recalculated on every
        // call.
        if (itemWH == 0) {
            // The window width minus both margins and five gaps, split over three columns,
            // truncated by toInt. Example: width 1080, margins 0, and a gap of 15 from toPx give
            // (1080 - 75) / 3 = 335.
            itemWH =
                ((WindowsSizeUtils.windowsWidth() - (distanceLeftDP + distanceRightDP) - 5.toPx() * 5) / COLUMN_COUNT).toInt()
        }
        return itemWH
    }

    private fun notifyDataSetChanged() {
        // Selected items come first, so a delete position matches its mSelectedPicture index. A
        // video bean gives type 2 and anything else type 1, and the captured index opens the
        // preview at that item. A remote video previews videoBean.videoPath, while a local one
        // previews path.
        val finalList = mutableListOf<PicturesVideoSelectorViewHolder.ItemBean>()

        // 已选图片视频集合
        val localSubList = mSelectedPicture.mapIndexed { index, item ->
            PicturesVideoSelectorViewHolder.ItemBean(
                if (item.videoBean != null)
                    2
                else
                    1,
                item.path,
                item.videoBean?.durationString,
                itemWH = countItemWH(),
                clickImage = {
                    PictureSelectorHelper.pictureVideoSelector.openPreviewImage(
                        it.context,
                        index,
                        mSelectedPicture
                    )
                },
                clickVideo = {
                    PictureSelectorHelper.pictureVideoSelector.openPreviewVideo(
                        it.context,
                        if (item.isFromHttp)
                            item.videoBean?.videoPath.orEmpty()
                        else
                            item.path
                    )
                },
                clickDelete = mClickDelete
            )
        }
        finalList.addAll(localSubList)


        // The listener receives the live mSelectedPicture list itself, on every rebuild including
        // the first one in init.
        dataBeenChangedListener?.invoke(mSelectedPicture)

        // 为什么这里要这样写？因为如果只有一个视频，则无法再次添加图片，同样，如果存在图片，且大于等于9，则不显示+号
        if (mSelectedPicture.size != 1 || mSelectedPicture[0].videoBean == null) {
            // No add tile when the only item is a video or when nine items are selected. Example:
            // a single video shows no tile, a single picture shows one, and nine pictures show
            // none.
            if (mSelectedPicture.size < MAX_COUNT) {
                finalList.add(mAddItem)
            }
        }

        // The whole row list replaces the previous one on each call.
        pageHelper.handleData(finalList)
    }

}
