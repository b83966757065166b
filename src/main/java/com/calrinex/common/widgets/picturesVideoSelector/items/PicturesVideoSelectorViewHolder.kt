/*
 * Renders one cell of a picture/video selector grid from an ItemBean, using a data-binding item
 * binder. joinToAdapter registers the binder for ItemBean, after which the adapter inflates each
 * cell with onCreateDataBinding and fills it in convert. convert makes the cell square, then uses
 * the item's state to pick the thumbnail, the delete button, the duration overlay and the click
 * handler for the root view.
 */
package com.calrinex.common.widgets.picturesVideoSelector.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.databinding.AppModularWidgetsPicturesVideoSelectorItemsBinding
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.hide
import com.calrinex.common.ktExt.imageLoaderResId
import com.calrinex.common.ktExt.imageLoaderThumbnail
import com.calrinex.common.ktExt.show
import com.calrinex.common.widgets.view.ViewVA

/**
 * 图片视频选择效果显示
 * */
class PicturesVideoSelectorViewHolder :
    QuickDataBindingItemBinder<PicturesVideoSelectorViewHolder.ItemBean, AppModularWidgetsPicturesVideoSelectorItemsBinding>() {

    /**
     * state picks the cell layout. itemWH is applied to both width and height, so cells are
     * square. Any callback left null makes its click do nothing.
     */
    class ItemBean(
        val state: Int,

        val imageVideoUrl: String? = null,
        val videoTime: String? = null,

        val itemWH: Int = 0,

        val clickAdd: ((View) -> Unit)? = null,
        val clickImage: ((View) -> Unit)? = null,
        val clickVideo: ((View) -> Unit)? = null,
        val clickDelete: ((View, Int) -> Unit)? = null,
    ) {
        companion object {
            const val STATE_IMAGE = 1
            const val STATE_VIDEO = 2
            const val STATE_ADD = 3
        }
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): AppModularWidgetsPicturesVideoSelectorItemsBinding {
        return AppModularWidgetsPicturesVideoSelectorItemsBinding.inflate(
            layoutInflater,
            parent,
            false
        )
    }

    override fun convert(
        holder: BinderDataBindingHolder<AppModularWidgetsPicturesVideoSelectorItemsBinding>,
        data: ItemBean
    ) {
        holder.dataBinding.apply {
            ViewVA.setWidth(frameLayout, data.itemWH)
            ViewVA.setHeight(frameLayout, data.itemWH)

            // The delete listener is attached only when clickDelete is set. holder.adapterPosition
            // is read inside the lambda, at click time, so it reflects items removed since the
            // cell was bound.
            if (null != data.clickDelete) {
                imageDelete.click {
                    data.clickDelete.invoke(it, holder.adapterPosition)
                }
            }
            // Any state other than STATE_VIDEO or STATE_ADD, including unknown values, renders as
            // an image. Each branch sets videoLayout and imageDelete visibility explicitly because
            // recycled cells keep the previous item's values.
            when (data.state) {
                ItemBean.STATE_VIDEO -> {
                    videoLayout.show()

                    imageView.imageLoaderThumbnail(data.imageVideoUrl)

                    imageDelete.show()

                    // A null duration is shown as 00:00.
                    textTime.text = data.videoTime ?: "00:00"

                    root.click {
                        data.clickVideo?.invoke(it)
                    }
                }
                ItemBean.STATE_ADD -> {
                    videoLayout.hide()

                    imageView.imageLoaderResId(R.mipmap.a_widget_pictures_video_selector_icon_add_image)

                    imageDelete.hide()

                    root.click {
                        data.clickAdd?.invoke(it)
                    }
                }
                else -> {
                    videoLayout.hide()

                    imageView.imageLoaderThumbnail(data.imageVideoUrl)

                    imageDelete.show()

                    root.click {
                        data.clickImage?.invoke(it)
                    }
                }
            }

            // Applies pending binding changes now rather than on the next frame.
            executePendingBindings()
        }
    }

    companion object {
        /**
         * Must be called before ItemBean items reach the adapter, so it can find a binder for that
         * class.
         */
        fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter {
            return adapter.addItemBinder(ItemBean::class.java, PicturesVideoSelectorViewHolder())
        }
    }
}
