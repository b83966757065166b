/*
 * Writes a Bitmap as a JPEG into an images folder under the app's internal files directory,
 * creating that folder when needed, and returns the new file's absolute path, or null if the
 * folder can't be made or writing fails.
 */
package com.calrinex.common.widgets.pictureSelector.utils

import android.graphics.Bitmap
import android.util.Log
import com.apkfuns.logutils.LogUtils
import com.telsatix.weixuezhubao.WxApplication
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

/**
 * 保存到本地
 */
object VideoSaveUtils {

    /**
     * 保存Bitmap 到本地
     *
     * @param bm 目标bitmap资源
     * @return 保存成功则返回目标路径
     */
    fun saveBitmap(bm: Bitmap): String? {
        val TargetPath = WxApplication.getContext().getFilesDir().toString() + "/images/"
        if (!fileIsExist(TargetPath)) {
            Log.d("Save Bitmap", "TargetPath isn't exist")
            return null
        }
        // A random UUID name gives each call a new file instead of overwriting an earlier image.
        val destFile = File(TargetPath, UUID.randomUUID().toString() + ".jpg")
        try {
            val fos = FileOutputStream(destFile)
            // Quality 80 of 100 keeps some detail loss in exchange for a smaller file.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, fos)
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            LogUtils.e(e)
            // Returns null here just as for a missing folder, so callers can't tell the two
            // failures apart.
            return null
        }
        return destFile.absolutePath
    }

    /**
     * 判断文件夹是否存在,不存在则创建
     */
    private fun fileIsExist(filePath: String): Boolean {
        val file = File(filePath)
        if (file.exists()) {
            return true
        } else {

            // mkdirs also creates missing parent folders; false means the folder could not be
            // made.
            val canMkdir = file.mkdirs()
            if (!canMkdir) {
                return false
            }
        }
        return true
    }
}
