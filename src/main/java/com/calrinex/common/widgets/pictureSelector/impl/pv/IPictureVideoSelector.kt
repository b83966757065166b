package com.calrinex.common.widgets.pictureSelector.impl.pv

import android.content.Context
import com.calrinex.common.widgets.pictureSelector.bean.PictureBean

/**
 * Contract for picking and previewing media. The multi-select defaults allow up to 9 items with
 * nothing preselected. Image and multi-select results may come back null. The video-only callback
 * takes a non-null list whose items may be null.
 */
interface IPictureVideoSelector {

    /**
     * 相册和摄像的多选
     *
     * @param context 上下文
     * @param maxSelectNum 可多选数量
     * @param resultCallBack 结果回调
     */
    fun openMultipleImageSelector(context: Context?,
                                  maxSelectNum: Int = 9,
                                  selectedList: MutableList<PictureBean> = ArrayList(),
                                  resultCallBack: (List<PictureBean>) -> Unit)

    /**
     * 预览照片
     *
     * @param context 上下文
     * @param position 当前查看的照片
     * @param pictureList 需要预览的照片
     */
    fun openPreviewImage(context: Context?,
                         position: Int,
                         pictureList: List<PictureBean>)

    /**
     * 预览照片
     *
     * @param context 上下文
     * @param position 当前查看的照片
     * @param pictureList 需要预览的照片
     */
    fun openPreviewImage2(context: Context?,
                          position: Int,
                          pictureList: List<String>)

    /**
     * 相册的多选,只返回图片类型
     *
     * @param context 上下文
     * @param maxSelectNum 可多选数量
     * @param resultCallBack 结果回调
     */
    fun openMultipleSelectorOnlyImage(context: Context?,
                                      maxSelectNum: Int = 9,
                                      selectedList: MutableList<PictureBean> = ArrayList(),
                                      resultCallBack: (List<PictureBean>) -> Unit)

    /**
     * 相册和摄像的多选,只返回视频类型
     *
     * @param context 上下文
     * @param resultCallBack 结果回调
     */
    fun openMultipleSelectorOnlyVideo(context: Context?,
                                      selectedList: MutableList<PictureBean> = ArrayList(),
                                      resultCallBack: (List<PictureBean>) -> Unit)

    /**
     * 预览视频
     *
     * @param context 上下文
     * @param videoPath 视频地址
     */
    fun openPreviewVideo(context: Context?,videoPath:String)
}
