/*
 * Writes an image file into the device's MediaStore images collection and returns the new entry's
 * uri text.
 */
package com.calrinex.page.previewPictures.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException

object BitmapUtil {

    /**
     * Copies the image file into the MediaStore images collection, like the deprecated
     * MediaStore.Images.Media.insertImage(cr, path, name, description).
     * Returns the new content uri as text, or null when the entry could not be written.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun insertImage(cr: ContentResolver, imagePath: String, name: String?, description: String?): String? {
        val file = File(imagePath)
        // A missing file throws before any MediaStore entry is created.
        if (!file.exists()) throw FileNotFoundException(imagePath)
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.TITLE, name)
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.DESCRIPTION, description)
            // The entry is always labelled image/jpeg, whatever the file's format.
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        // insert returning null ends the call with null, with nothing left to clean up.
        val uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        return try {
            // If openOutputStream returns null, the !! throws, which sends control to the catch
            // below.
            cr.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
            uri.toString()
        } catch (e: Exception) {
            // A half-written entry is removed so no broken image shows in the gallery.
            cr.delete(uri, null, null)
            null
        }
    }
}
