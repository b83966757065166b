/*
 * Wraps the PictureSelector gallery so callers pick or preview images and videos as PictureBean
 * objects instead of LocalMedia. Each open-selector method first asks for camera and storage
 * permissions through RxPermissions, then builds a shared gallery configuration, applies its own
 * limits and preselection, and maps the picked LocalMedia back to PictureBean in the result
 * callback. For videos, the mapping reads the duration and a saved first-frame path and formats
 * the duration as text. Selection needs an AppCompatActivity context; any other context makes
 * these methods do nothing.
 */
package com.calrinex.common.widgets.pictureSelector.impl.pv

import android.Manifest
import android.content.Context
import android.content.pm.ActivityInfo
import android.media.MediaMetadataRetriever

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
import com.calrinex.common.widgets.pictureSelector.utils.VideoSaveUtils
import com.calrinex.page.previewPictures.PreviewPicturesActivity
import com.tbruyelle.rxpermissions2.RxPermissions

import java.lang.ref.WeakReference

class PictureVideoSelectorImpl : IPictureVideoSelector {

    override fun openMultipleImageSelector(
        _context: Context?,
        maxSelectNum: Int,
        selectionData: MutableList<PictureBean>,
        resultCallBack: (List<PictureBean>) -> Unit
    ) {
        // A null context returns at once without calling the callback.
        val context = WeakReference(_context).get() ?: return
        // The gallery opens only after all three permissions are granted; on denial the callback
        // is never called.
        checkPermission(context) {
            // Mixed mode: any number of images up to maxSelectNum, but at most one video.
            createGallerySelector(
                context,
                PictureMimeType.ofAll()
            )
                ?.maxSelectNum(maxSelectNum)
                ?.maxVideoSelectNum(1)
                ?.selectionData(selectionData.map {
                    // Preselected beans are turned back into LocalMedia so the gallery shows them
                    // as already checked.
                    convertToLocalMedia(it)
                })
                ?.forResult(MyOnResultCallbackListener { result ->
                    resultCallBack(result.map {
                        convertToPictureBean(it)
                    })
                })
        }
    }

    override fun openMultipleSelectorOnlyImage(
        _context: Context?,
        maxSelectNum: Int,
        selectionData: MutableList<PictureBean>,
        resultCallBack: (List<PictureBean>) -> Unit
    ) {
        val context = WeakReference(_context).get() ?: return
        // Same flow as the mixed selector, but the gallery lists images only and allows no video.
        checkPermission(context) {
            createGallerySelector(
                context,
                PictureMimeType.ofImage()
            )
                ?.maxSelectNum(maxSelectNum)
                ?.maxVideoSelectNum(0)
                ?.selectionData(selectionData.map {
                    convertToLocalMedia(it)
                })
                ?.forResult(MyOnResultCallbackListener { result ->
                    resultCallBack(result.map {
                        convertToPictureBean(it)
                    })
                })
        }
    }

    override fun openMultipleSelectorOnlyVideo(
        _context: Context?,
        selectionData: MutableList<PictureBean>,
        resultCallBack: (List<PictureBean>) -> Unit
    ) {
        val context = WeakReference(_context).get() ?: return
        checkPermission(context) {
            // Single-video mode: one item in total, limited to clips of at most 180 seconds (60 *
            // 3).
            createGallerySelector(
                context,
                PictureMimeType.ofVideo()
            )
                ?.maxSelectNum(1)
                ?.maxVideoSelectNum(1)
                ?.selectionData(selectionData.map {
                    convertToLocalMedia(it)
                })
                ?.videoMaxSecond(60 * 3)
                ?.forResult(MyOnResultCallbackListener { result ->
                    resultCallBack(result.map {
                        convertToPictureBean(it)
                    })
                })
        }
    }

    override fun openPreviewImage(_context: Context?, position: Int, pictureList: List<PictureBean>) {
        // Only paths reach the preview screen; position is passed through unchecked against the
        // list size.
        val list = pictureList.map {
            it.path
        }
        PreviewPicturesActivity.openActivity(
            _context,
            PreviewPicturesActivity.Params(position, list)
        )
    }


    override fun openPreviewImage2(_context: Context?, position: Int, pictureList: List<String>) {
        PreviewPicturesActivity.openActivity(
            _context,
            PreviewPicturesActivity.Params(position, pictureList)
        )
    }

    override fun openPreviewVideo(context: Context?, videoPath: String) {
        // No permission check here; the selector is null for contexts other than
        // AppCompatActivity, so nothing opens.
        createPictureSelector(context)
            ?.externalPictureVideo(videoPath)
    }

    /**
     * Adapts the library listener to a lambda; cancelling calls nothing, so callers get no result
     * on cancel.
     */
    class MyOnResultCallbackListener(private val success: (List<LocalMedia>) -> Unit) :
        OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: MutableList<LocalMedia>) {
            success(result)
        }

        override fun onCancel() {
        }
    }

    private fun convertToLocalMedia(it: PictureBean): LocalMedia {
        val media = LocalMedia()
        // A non-empty __originalPath takes priority over path.
        media.path = if (it.__originalPath.isNotEmpty()) it.__originalPath else it.path
        media.mimeType = it.mimeType
        media.width = it.width
        media.height = it.height
        media.size = it.size
        // Positions of zero or below become 1, the same rule convertToPictureBean applies.
        media.position = if (it.position > 0) it.position else 1
        return media
    }


    private fun convertToPictureBean(localMedia: LocalMedia): PictureBean {
        // Takes the first non-empty of realPath, androidQToPath and path, else an empty string.
        val path = when {
            localMedia.realPath.isNullOrEmpty().not() -> {
                localMedia.realPath
            }
            localMedia.androidQToPath.isNullOrEmpty().not() -> {
                localMedia.androidQToPath
            }
            localMedia.path.isNullOrEmpty().not() -> {
                localMedia.path
            }
            else -> {
                ""
            }
        }

        val mimeType = localMedia.mimeType
        val videoType: PictureBean.VideoBean?
        val newVideoInfo = if (mimeType.startsWith("video")) {
            getLocalVideoDuration(path)
        } else {
            null
        }
        videoType = newVideoInfo?.let {
            PictureBean.VideoBean(
                localMedia.fileName.let {
                    if (it.isNullOrEmpty()) {
                        // With no file name, the text after the last slash is used, e.g.
                        // "/a/b/clip.mp4" gives "clip.mp4"; a path without a slash is kept whole,
                        // since lastIndexOf returns -1 and substring starts at 0.
                        path.substring(path.lastIndexOf("/") + 1)
                    } else {
                        localMedia.fileName
                    }

                },
                path,
                it.second,
                it.first,
                ms2HMS(it.first)
            )
        }

        // The raw localMedia.path is kept as the last argument, next to the resolved path chosen
        // above.
        return PictureBean(
            path,
            videoType,
            localMedia.mimeType,
            localMedia.width,
            localMedia.height,
            localMedia.size,
            if (localMedia.position > 0) localMedia.position else 1,
            localMedia.path
        )
    }

    /**
     * Returns the duration in milliseconds paired with the saved first-frame path; any exception,
     * such as a missing duration failing toInt, gives null.
     */
    private fun getLocalVideoDuration(videoPath: String): Pair<Int, String>? {
        return try {
            val media = MediaMetadataRetriever()
            media.setDataSource(videoPath)
            val frameAtTime = media.getFrameAtTime()
            val duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val d = duration.toInt()
            VideoSaveUtils.saveBitmap(frameAtTime)?.let {
                Pair(d, it)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds and pads each to two digits. For
     * example, 3725000 ms gives 1 h, 2 min and 5 s, so "01:02:05". 65000 ms has no hours, so it
     * gives "01:05".
     */
    private fun ms2HMS(_ms: Int): String {
        var HH: String
        var MM: String
        var SS: String
        try {
            val ms = _ms

            val hour = ms / (1000 * 60 * 60)
            val minute = (ms - hour * (1000 * 60 * 60)) / (1000 * 60)
            val second = (ms - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000

            HH = hour.toString()
            MM = minute.toString()
            SS = second.toString()

            if (hour < 10)
                HH = "0$HH"
            if (minute < 10)
                MM = "0$MM"
            if (second < 10)
                SS = "0$SS"

            val strOut =
                if (hour == 0) "$MM:$SS" else "$HH:$MM:$SS"

            return strOut
        } catch (e: Exception) {
        }

        // Reached only if formatting throws.
        return "00:00"
    }

    private fun checkPermission(context: Context, callback: () -> Unit) {
        // requestEachCombined emits one combined result: granted only when every permission is
        // granted.
        createRxPermissions(context)?.requestEachCombined(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
            ?.rxIoMain()
            ?.subscribe({
                if (it.granted) {
                    callback()
                } else
                    if (it.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        LogUtils.i("权限失败")
                        showToast("权限获取失败")
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        LogUtils.i("拒绝了该权限, 无法选择图片")
                        showToast("无法获取该权限, 请手动在设置-应用 中把权限勾上才能使用")
                    }
            }, {

            })

    }

    /**
     * Anything other than an AppCompatActivity gives null, which skips the permission request and
     * the callback.
     */
    private fun createRxPermissions(context: Context): RxPermissions? {
        return if (context is AppCompatActivity) {
            return RxPermissions(context)
        } else if (context is Fragment) {
            RxPermissions(context)
        } else {
            null
        }
    }

    private fun createPictureSelector(context: Context?): PictureSelector? {
        return if (context is AppCompatActivity) {
            PictureSelector.create(context)
        } else if (context is Fragment) {
            PictureSelector.create(context)
        } else {
            null
        }
    }

    private fun createGallerySelector(
        context: Context,
        chooseMode: Int
    ): PictureSelectionModel? {
        // Shared setup for all gallery modes: Glide loads thumbnails, the gallery stays in
        // portrait, and crop output uses quality 90.
        return createPictureSelector(context)
            ?.openGallery(chooseMode)
            ?.imageEngine(GlideEngine.createGlideEngine())
            ?.setPictureWindowAnimationStyle(
                PictureWindowAnimationStyle()
            )
            ?.setRecyclerAnimationMode(1)
            ?.cutOutQuality(
                90
            )
            ?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }
}
