/*
 * Gives the process one shared picture selector and one picture-video selector, both created when
 * the object first loads. Callers reach them through interface types, and each getter returns the
 * same instance every time.
 */
package com.calrinex.common.widgets.pictureSelector

import com.calrinex.common.widgets.pictureSelector.impl.IPictureSelector
import com.calrinex.common.widgets.pictureSelector.impl.PictureSelectorImpl
import com.calrinex.common.widgets.pictureSelector.impl.pv.IPictureVideoSelector
import com.calrinex.common.widgets.pictureSelector.impl.pv.PictureVideoSelectorImpl

object PictureSelectorHelper {
    private val selector = PictureSelectorImpl()

    private val pvSelector = PictureVideoSelectorImpl()

    val pictureSelector: IPictureSelector
        get() = selector

    val pictureVideoSelector: IPictureVideoSelector
        get() = pvSelector
}
