/*
 * Declares the contract for opening image pickers and a preview; each picker hands its picks to a
 * callback as PictureBean values instead of returning them.
 */
package com.calrinex.common.widgets.pictureSelector.impl

import android.annotation.SuppressLint
import android.content.Context
import com.calrinex.common.widgets.pictureSelector.bean.PictureBean

interface IPictureSelector {
    /**
     * 多选图片选择器
     */
    @SuppressLint("CheckResult")
    fun openMultipleImageSelector(context: Context?, maxSelectNum: Int = 9, selectionData: List<PictureBean> = ArrayList(), resultCallBack: (MutableList<PictureBean>) -> Unit)

    /**
     * Opens a picker for one image, optionally with cropping; resultCallBack receives a single
     * PictureBean.
     */
    @SuppressLint("CheckResult")
    fun openSingleImageSelector(context: Context?, isEnableCrop: Boolean = false, resultCallBack: (pictureBean: PictureBean) -> Unit)

    /**
     * 预览图片
     */
    fun openPreview(context: Context?, position: Int, pictureList: MutableList<PictureBean>)
}
