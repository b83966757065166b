/*
 * Renders one list entry made of optional text and a grid of one to nine thumbnails, and can also
 * build that entry straight into any ViewGroup. convert sets the text, handlerImageData sizes and
 * fills the image container, and updateBG shows one background view. handlerImageData picks a
 * child layout by image count, and that layout's ImageViews are fed in order through a counting
 * closure from handleItem. ItemBean carries the data, the click callbacks and a mutable background
 * state, and it keeps the grid size once it has been worked out.
 */
package com.calrinex.common.core.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.databinding.AppModularItemsImageOrVideoBinding
import com.telsatix.weixuezhubao.databinding.AppModularItemsImageOrVideoLayout1Binding
import com.telsatix.weixuezhubao.databinding.AppModularItemsImageOrVideoLayout23Binding
import com.telsatix.weixuezhubao.databinding.AppModularItemsImageOrVideoLayout4Binding
import com.telsatix.weixuezhubao.databinding.AppModularItemsImageOrVideoLayout56Binding
import com.telsatix.weixuezhubao.databinding.AppModularItemsImageOrVideoLayout789Binding
import com.calrinex.common.ktExt.getInflateLayout
import com.calrinex.common.ktExt.hide
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.imageLoaderThumbnail
import com.calrinex.common.ktExt.show
import com.calrinex.common.ktExt.showOrHide
import com.calrinex.common.ktExt.toPx
import com.calrinex.common.utils.DensityUtil
import com.calrinex.common.widgets.textView.TextViewVA

class ImageOrVideoItems :
    QuickDataBindingItemBinder<ImageOrVideoItems.ItemBean, AppModularItemsImageOrVideoBinding>() {

    class ItemBean(
        /**
         * 内容
         */
        val content: String?,
        /**
         * 图片链接列表
         */
        val imageList: ArrayList<String>,
        /**
         * 是否是视频
         */
        val isVideo: Boolean = false,
        /**
         * 点击图片
         */
        val clickImage: ((View, Int, ArrayList<String>) -> Unit)? = null,
        /**
         * 点击视频
         */
        val clickVideo: ((View, String) -> Unit)? = null
    ) {
        companion object {
            const val BACKGROUND_STATE_TOP = "头部"
            const val BACKGROUND_STATE_BOTTOM = "底部"
            const val BACKGROUND_STATE_TOP_BOTTOM = "头部,底部"
            const val BACKGROUND_STATE_DEFAULT = "默认"
        }

        /**
         * Set in place by the fluent show... methods, which return the same bean, so the calls can
         * be chained while building a list.
         */
        var backgroundState: String = BACKGROUND_STATE_DEFAULT

        fun showBackgroundTop(): ItemBean {
            return withBackgroundState(BACKGROUND_STATE_TOP)
        }

        fun showBackgroundBottom(): ItemBean {
            return withBackgroundState(BACKGROUND_STATE_BOTTOM)
        }

        fun showBackgroundTopBottom(): ItemBean {
            return withBackgroundState(BACKGROUND_STATE_TOP_BOTTOM)
        }

        fun showBackgroundDefault(): ItemBean {
            return withBackgroundState(BACKGROUND_STATE_DEFAULT)
        }

        private fun withBackgroundState(backgroundState: String): ItemBean {
            this.backgroundState = backgroundState
            return this
        }

        /**
         * Zero means not yet computed; the first result is stored on the bean and reused by later
         * binds.
         */
        private var imageTotalWidth = 0
        fun sumImageTotalWidth(): Int {
            if (imageTotalWidth != 0) return imageTotalWidth
            // Window width less four 10dp margins. For example, a 1080px window at density 3 gives
            // 1080 - 4*30 = 960px.
            imageTotalWidth = DensityUtil.getWindowsWidth() - 10.toPx() * 2 * 2
            return imageTotalWidth
        }

        private var imageTotalHeight = 0
        /**
         * An empty list returns 0 without caching. One to three images give one row, four to six
         * give two, and more give three.
         */
        fun sumImageTotalHeight(): Int {
            if (imageTotalHeight != 0) return imageTotalHeight
            if (imageList.isEmpty()) return 0
            val row: Int = when {
                imageList.size <= 3 -> {
                    1
                }
                imageList.size <= 6 -> {
                    2
                }
                else -> {
                    3
                }
            }
            // Each cell is the width left after two 2dp gaps, divided by three, plus 2dp between
            // rows. For five images on a 1080px window at density 3: (1080-120-12)/3 = 316, then
            // 316*2 + 6 = 638px.
            imageTotalHeight = ((DensityUtil.getWindowsWidth() - 10.toPx() * 2 * 2 - 2.toPx() * 2).toDouble() / 3 * row
                    + (row - 1) * 2.toPx()).toInt()
            return imageTotalHeight
        }
    }

    companion object {
        /**
         * Registers this binder for ItemBean in the adapter and returns the adapter for chaining.
         */
        fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter {
            return adapter.addItemBinder(ItemBean::class.java, ImageOrVideoItems())
        }

        /**
         * Uses the binder without a RecyclerView by inflating, binding through convert and then
         * appending the holder's root to viewGroup. The viewType 0 is ignored by
         * onCreateDataBinding.
         */
        fun addToLayoutCreateItem(viewGroup: ViewGroup, itemBean: ItemBean) {
            val imageOrVideoItems = ImageOrVideoItems()
            val onCreateDataBinding = imageOrVideoItems.onCreateDataBinding(
                LayoutInflater.from(
                    viewGroup.context
                ), viewGroup, 0
            )
            val binderDataBindingHolder =
                QuickDataBindingItemBinder.BinderDataBindingHolder(onCreateDataBinding)
            imageOrVideoItems.convert(binderDataBindingHolder, itemBean)
            viewGroup.addView(binderDataBindingHolder.itemView)
        }
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): AppModularItemsImageOrVideoBinding {
        // Inflated with attachToParent false so the adapter, or addToLayoutCreateItem, attaches
        // the root itself.
        return AppModularItemsImageOrVideoBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: QuickDataBindingItemBinder.BinderDataBindingHolder<AppModularItemsImageOrVideoBinding>,
        data: ItemBean
    ) {
        holder.dataBinding.apply {
            TextViewVA.setText(textContent, data.content)
            textContent.showOrHide(!data.content.isNullOrEmpty())

            handlerImageData(this, data)
            updateBG(this,data)
            // Applies pending data-binding changes now rather than on the next frame, so the view
            // is complete before it is measured or added.
            executePendingBindings()
        }
    }

    private fun handlerImageData(binding: AppModularItemsImageOrVideoBinding, data: ItemBean) {
        // Recycled holders still hold the previous item's child layout, so it is cleared first.
        // Hiding it means an empty list leaves the container gone.
        binding.containerLayout.removeAllViews()
        binding.containerLayout.hide()
        if (data.imageList.isEmpty()) return
        binding.containerLayout.apply {
            val layoutParams = layoutParams
            if (data.imageList.size == 1) {
                // A single image uses a fixed 155x205dp box instead of the computed grid size.
                layoutParams.width = 155.toPx()
                layoutParams.height = 205.toPx()
            } else {
                layoutParams.width = data.sumImageTotalWidth()
                layoutParams.height = data.sumImageTotalHeight()
            }
            this.layoutParams = layoutParams
        }
        binding.containerLayout.show()
        // Lists longer than nine match no branch, so the container is sized and shown but gets no
        // child layout.
        when (data.imageList.size) {
            1 -> {
                handlerImageList1(binding, data)
            }
            2, 3 -> {
                handlerImageList23(binding, data)
            }
            4 -> {
                handlerImageList4(binding, data)
            }
            5, 6 -> {
                handlerImageList56(binding, data)
            }
            7, 8, 9 -> {
                handlerImageList789(binding, data)
            }
        }
    }

    private fun handlerImageList1(binding: AppModularItemsImageOrVideoBinding, data: ItemBean) {
        val b = AppModularItemsImageOrVideoLayout1Binding.inflate(
            binding.containerLayout.getInflateLayout(), binding.containerLayout, false
        )
        // Only the single-image layout has a play marker, and it appears only when the entry is a
        // video.
        b.imagePlay.showOrHide {
            data.isVideo
        }
        binding.containerLayout.addView(b.root)
        val handleItem = handleItem(data)
        handleItem(b.image1)
        b.executePendingBindings()
    }

    private fun handlerImageList23(binding: AppModularItemsImageOrVideoBinding, data: ItemBean) {
        val b = AppModularItemsImageOrVideoLayout23Binding.inflate(
            binding.containerLayout.getInflateLayout(), binding.containerLayout, false
        )
        binding.containerLayout.addView(b.root)
        val handleItem = handleItem(data)
        // The layout always offers three views. With two images, the third call runs past the list
        // and is swallowed in handleItem, so image3 stays as inflated.
        handleItem(b.image1)
        handleItem(b.image2)
        handleItem(b.image3)
        b.executePendingBindings()
    }

    private fun handlerImageList4(binding: AppModularItemsImageOrVideoBinding, data: ItemBean) {
        val b = AppModularItemsImageOrVideoLayout4Binding.inflate(
            binding.containerLayout.getInflateLayout(), binding.containerLayout, false
        )
        binding.containerLayout.addView(b.root)
        val handleItem = handleItem(data)
        // This layout's views are named image1, image2, image4 and image5. List positions 0 to 3
        // go to them in call order.
        handleItem(b.image1)
        handleItem(b.image2)
        handleItem(b.image4)
        handleItem(b.image5)
        b.executePendingBindings()
    }

    private fun handlerImageList56(binding: AppModularItemsImageOrVideoBinding, data: ItemBean) {
        val b = AppModularItemsImageOrVideoLayout56Binding.inflate(
            binding.containerLayout.getInflateLayout(), binding.containerLayout, false
        )
        binding.containerLayout.addView(b.root)
        val handleItem = handleItem(data)
        handleItem(b.image1)
        handleItem(b.image2)
        handleItem(b.image3)
        handleItem(b.image4)
        handleItem(b.image5)
        handleItem(b.image6)
        b.executePendingBindings()
    }

    private fun handlerImageList789(binding: AppModularItemsImageOrVideoBinding, data: ItemBean) {
        val b = AppModularItemsImageOrVideoLayout789Binding.inflate(
            binding.containerLayout.getInflateLayout(), binding.containerLayout, false
        )
        binding.containerLayout.addView(b.root)
        val handleItem = handleItem(data)
        handleItem(b.image1)
        handleItem(b.image2)
        handleItem(b.image3)
        handleItem(b.image4)
        handleItem(b.image5)
        handleItem(b.image6)
        handleItem(b.image7)
        handleItem(b.image8)
        handleItem(b.image9)
        b.executePendingBindings()
    }

    /**
     * Each call binds the next image of the list to the given view.
     */
    private fun handleItem(item: ItemBean): (ImageView) -> Unit {
        // The counter is captured by the returned closure, so each layout needs a fresh closure,
        // and each call consumes the next list position.
        var index = 0
        return fun(imageView: ImageView) {
            try {
                // Throws IndexOutOfBounds once the layout has more views than images. The catch
                // below then skips that view, so it is neither loaded nor shown.
                val url = item.imageList[index++]
                // Holds the value after the increment, so finalIndex - 1 is the list position of
                // this url. The click lambda cannot read index, which keeps changing.
                val finalIndex = index
                imageView.imageLoaderThumbnail(url).click { view ->
                    if (item.isVideo) {
                        item.clickVideo?.invoke(view, url)
                    } else {
                        item.clickImage?.invoke(view, finalIndex - 1, item.imageList)
                    }
                }.show()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 更新背景
     */
    private fun updateBG(binding: AppModularItemsImageOrVideoBinding, data: ItemBean) {
        binding.apply {
            // All four backgrounds are hidden first so a recycled view cannot keep the previous
            // item's background. Exactly one is then shown for the four known states.
            viewBackgroundDefault.hide()
            viewBackgroundTop.hide()
            viewBackgroundBottom.hide()
            viewBackgroundTopBottom.hide()
            when (data.backgroundState) {
                ItemBean.BACKGROUND_STATE_TOP -> {
                    viewBackgroundTop.show()
                    // The bottom line shows only for the top and default states.
                    viewBottomLines.show()
                }
                ItemBean.BACKGROUND_STATE_BOTTOM -> {
                    viewBackgroundBottom.show()
                    viewBottomLines.hide()
                }
                ItemBean.BACKGROUND_STATE_TOP_BOTTOM -> {
                    viewBackgroundTopBottom.show()
                    viewBottomLines.hide()
                }
                ItemBean.BACKGROUND_STATE_DEFAULT -> {
                    viewBackgroundDefault.show()
                    viewBottomLines.show()
                }
                else -> {
                }
            }
        }
    }
}
