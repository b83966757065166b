/*
 * Turns a remarks-plus-media description into list items for a BaseBinderAdapter, or into a view
 * added straight to a layout. initAdapter needs to register the TitleItems and ImageOrVideoItems
 * binders before the beans from createImageOrVideoItems are shown. Those beans form a title styled
 * as a card top, followed by media styled as its bottom. Tapping the media opens the shared
 * picture selector's image or video preview.
 */
package com.calrinex.common.core.helper

import android.graphics.Color
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.calrinex.common.core.items.ImageOrVideoItems
import com.calrinex.common.core.items.TitleItems
import com.calrinex.common.widgets.pictureSelector.PictureSelectorHelper

object ImageVideoItemHelper {
    class Data(
        val title: String = "说明",
        val titleColor: Int = Color.BLACK,
        val rightTitle: String? = null,
        val rightTitleColor: Int = Color.parseColor("#FF8F8F8F"),

        val clickWithTitle: (() -> Unit)? = null,
        val clickWithRightTitle: (() -> Unit)? = null,

        val remarks: String? = null,
        val videoUrl: String?,
        val coverUrl: String?,
        val thumbnailList: List<String>?,
        val browseImage: List<String>?
    ) {
        /**
         * Also checks coverUrl and browseImage, which createImageOrVideoItems ignores. So a Data
         * with only a cover counts as non-empty here, yet yields no items there.
         */
        fun isDataEmpty() =
            remarks.isNullOrEmpty()
                    && videoUrl.isNullOrEmpty()
                    && coverUrl.isNullOrEmpty()
                    && thumbnailList.isNullOrEmpty()
                    && browseImage.isNullOrEmpty()

    }

    fun initAdapter(adapter: BaseBinderAdapter) {
        TitleItems.joinToAdapter(adapter)
        ImageOrVideoItems.joinToAdapter(adapter)
    }

    fun createImageOrVideoItems(data: Data): List<Any> {
        // Empty when remarks, videoUrl and thumbnailList are all empty; otherwise exactly two
        // beans, title then media.
        return if (data.remarks.isNullOrEmpty() && data.videoUrl.isNullOrEmpty() && data.thumbnailList.isNullOrEmpty()) ArrayList()
        else arrayListOf(
            TitleItems.ItemBean(
                data.title,
                data.titleColor,
                data.rightTitle,
                data.rightTitleColor,

                data.clickWithTitle,
                data.clickWithRightTitle
            ).showBackgroundTop(),
            createOnlyImageVideoItems(data),
        )
    }

    fun createOnlyImageVideoItems(data: Data): ImageOrVideoItems.ItemBean {
        val remarks = data.remarks ?: ""
        // A non-empty videoUrl switches to video mode, and the list then holds only the cover
        // while thumbnails are ignored. For example, a set videoUrl with a null coverUrl gives a
        // one-element list holding an empty string.
        val isVideo = !data.videoUrl.isNullOrEmpty()
        val mediaList = ArrayList<String>()
        // 视频只展示封面，否则展示缩略图列表
        if (!data.videoUrl.isNullOrEmpty()) mediaList.add(data.coverUrl ?: "")
        else if (!data.thumbnailList.isNullOrEmpty())
            mediaList.addAll(data.thumbnailList!!)
        return ImageOrVideoItems.ItemBean(
            remarks,
            mediaList,
            isVideo,
            { view, index, list -> PictureSelectorHelper.pictureVideoSelector.openPreviewImage2(view.context, index, list) },
            { view, _ ->
                data.videoUrl?.let { if (it.isNotEmpty()) PictureSelectorHelper.pictureVideoSelector.openPreviewVideo(view.context, it) }
            }
        ).showBackgroundBottom()
    }

    fun addToLayoutWithOnlyImageVideoItems(viewGroup: ViewGroup, data: Data) {
        ImageOrVideoItems.addToLayoutCreateItem(viewGroup, createOnlyImageVideoItems(data))
    }
}
