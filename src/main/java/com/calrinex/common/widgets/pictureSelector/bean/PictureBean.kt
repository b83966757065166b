/*
 * Holds one picked media item: its path, type, size and dimensions, with a nullable videoBean for
 * video details and fields for a web address source. createByPath stores the given path in both
 * path and __originalPath, so the two start equal even if path is later changed.
 */
package com.calrinex.common.widgets.pictureSelector.bean

data class PictureBean(
    var path: String = "",
    val videoBean: VideoBean? = null,
    val mimeType: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var size: Long = 0,
    val position: Int = 0,
    var __originalPath: String = "",
    var isFromHttp: Boolean = false,//是否本次是http地址
    var httpThumbnail: String = "",//当视频播放时当网络视频
    var httpBrowse: String = "",//当预览时使用的网络图片
) {
    class VideoBean constructor(
        val videoName: String,
        val videoPath: String,
        val imagePath: String,
        val duration: Int,
        val durationString: String
    )

    companion object {
        fun createByPath(picturePath: String): PictureBean {
            return PictureBean(path = picturePath, __originalPath = picturePath)
        }
    }
}
