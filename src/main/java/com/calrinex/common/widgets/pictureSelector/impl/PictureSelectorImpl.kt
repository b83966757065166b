/*
 * Opens PictureSelector image pickers and converts between their LocalMedia entries and
 * PictureBean. Each opener first requests camera and storage permissions through checkPermission,
 * and only once they are granted builds a preconfigured selector with createGallerySelector and
 * starts it. MyOnResultCallbackListener receives the picks, which are mapped to PictureBean for
 * the caller. Earlier picks are mapped back to LocalMedia so the multiple picker can show them as
 * already selected.
 */
package com.calrinex.common.widgets.pictureSelector.impl

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.apkfuns.logutils.LogUtils
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.calrinex.common.ktExt.rxIoMain
import com.calrinex.common.ktExt.showToast
import com.calrinex.common.widgets.pictureSelector.bean.PictureBean
import com.calrinex.common.widgets.pictureSelector.engine.GlideEngine
import com.tbruyelle.rxpermissions2.RxPermissions
import java.lang.ref.WeakReference

class PictureSelectorImpl : IPictureSelector {
    /**
     * Only the first picked item is delivered, and only when the result is non-empty; an empty
     * result never calls resultCallBack.
     */
    override fun openSingleImageSelector(context: Context?, isEnableCrop: Boolean, resultCallBack: (pictureBean: PictureBean) -> Unit) {

        // The parameter still holds the context during this call, so get() is null only when
        // context was null, and then nothing happens.
        val contextWeakReference = WeakReference(context)

        contextWeakReference.get()?.let {
            checkPermission(it) {

                // Runs only after permission is granted; if createGallerySelector returns null for
                // this context, the ?. chain stops and no picker opens.
                createGallerySelector(it, PictureMimeType.ofImage())
                    ?.selectionMode(1)
                    ?.isEnableCrop(isEnableCrop)
                    ?.forResult(MyOnResultCallbackListener { result ->
                        if (result.isNotEmpty()) {
                            result[0].apply {
                                resultCallBack.invoke(convertToPictureBean(this))
                            }
                        }
                    })
            }
        }

    }

    override fun openPreview(context: Context?, position: Int, pictureList: MutableList<PictureBean>) {
    }

    /**
     * Unlike the single picker, resultCallBack runs for every result, including an empty list,
     * with each LocalMedia mapped in order.
     */
    override fun openMultipleImageSelector(context: Context?, maxSelectNum: Int, selectionData: List<PictureBean>, resultCallBack: (MutableList<PictureBean>) -> Unit) {

        val contextWeakReference = WeakReference(context)

        contextWeakReference.get()?.let {
            checkPermission(it) {

                // selectionData is converted to LocalMedia so those images show as already chosen;
                // maxSelectNum is passed as the selection limit.
                createGallerySelector(it, PictureMimeType.ofImage())
                    ?.maxSelectNum(maxSelectNum)
                    ?.selectionData(selectionData.map { item ->
                        convertToLocalMedia(item)
                    }.toMutableList())
                    ?.forResult(MyOnResultCallbackListener { result ->
                        resultCallBack.invoke(result.map { item ->
                            convertToPictureBean(item)
                        }.toMutableList())
                    })
            }
        }

    }

    /**
     * Takes the first non-empty value of realPath, androidQToPath and path, else an empty string;
     * for example, null, "/a.jpg" and "/b.jpg" give "/a.jpg".
     */
    private fun convertToPictureBean(it: LocalMedia): PictureBean {

        val realPath = when {
            !it.realPath.isNullOrEmpty() -> {
                it.realPath
            }
            !it.androidQToPath.isNullOrEmpty() -> {
                it.androidQToPath
            }
            !it.path.isNullOrEmpty() -> {
                it.path
            }
            else -> {
                ""
            }
        }


        // Non-positive positions become 1, so 0 or -2 map to 1 while 3 stays 3; the raw path is
        // kept in __originalPath for the reverse conversion.
        return PictureBean(realPath, mimeType = it.mimeType, width = it.width, height = it.height, size = it.size, position = it.position.takeIf { p -> 0 < p } ?: 1, __originalPath = it.path)

    }

    /**
     * Reverses convertToPictureBean: a bean that came from the picker gets back the path the
     * picker reported, through __originalPath; other beans fall back to path.
     */
    private fun convertToLocalMedia(it: PictureBean) = LocalMedia().also { media ->
        media.path = if (0 < it.__originalPath.length) it.__originalPath else it.path
        media.mimeType = it.mimeType
        media.width = it.width
        media.height = it.height
        media.size = it.size
        media.position = if (0 < it.position) it.position else 1
    }

    /**
     * Asks for all three permissions at once; requestEachCombined emits one combined result, so
     * callback runs only when every one is granted.
     */
    @SuppressLint("CheckResult")
    private fun checkPermission(context: Context, callback: () -> Unit) {
        createRxPermissions(context)?.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)?.rxIoMain()?.
            subscribe({ permission ->
                when {
                    permission.granted -> {
                        callback.invoke()
                    }
                    // At least one permission was denied but not permanently blocked, so the user
                    // can be asked again.
                    permission.shouldShowRequestPermissionRationale -> {
                        LogUtils.i("权限失败")
                        showToast("权限获取失败")
                    }
                    else -> {
                        // 拒绝了该权限 , 无法选择图片
                        LogUtils.i("拒绝了该权限, 无法选择图片")
                        showToast("无法获取该权限, 请手动在设置-应用 中把权限勾上才能使用")
                    }
                }

            }) {

            }
    }

    /**
     * 抽象化 RxPermissions
     */
    private fun createRxPermissions(context: Context): RxPermissions? {
        // Only the matched host types produce an RxPermissions; for any other Context this returns
        // null, and checkPermission does nothing.
        return when (context) {
            is AppCompatActivity -> {
                RxPermissions(context)
            }
            is Fragment -> {
                RxPermissions(context)
            }
            else -> {
                null
            }
        }
    }

    /**
     * 创建图片选择器
     * PictureSelector
     */
    private fun createPictureSelector(context: Context): PictureSelector? {
        return when (context) {
            is AppCompatActivity -> {
                PictureSelector.create(context)
            }
            is Fragment -> {
                PictureSelector.create(context)
            }
            else -> {
                null
            }
        }
    }

    /**
     * 创建图片选择 Builder
     * PictureSelectionModel
     */
    private fun createGallerySelector(context: Context, chooseMode: Int): PictureSelectionModel? {
        // Shared base configuration; each opener adds its own selection settings before forResult.
        return createPictureSelector(context)?.openGallery(chooseMode)
            //加载引擎
            ?.imageEngine(GlideEngine.createGlideEngine())

            //动画效果
            ?.setPictureWindowAnimationStyle(PictureWindowAnimationStyle())
            ?.setRecyclerAnimationMode(1)

            //设置截图导出的质量
            ?.cutOutQuality(90)

            //锁定竖屏
            ?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

    }

    /**
     * Adapts the library's result listener to a Kotlin lambda that receives the picked LocalMedia
     * list.
     */
    class MyOnResultCallbackListener(private val success: (List<LocalMedia>) -> Unit) : OnResultCallbackListener<LocalMedia> {
        override fun onCancel() {
        }

        override fun onResult(result: MutableList<LocalMedia>) {
            success.invoke(result)
        }
    }


}
