/*
 * String cache with one file per key inside a named folder of the cache dir. Instances are shared
 * per folder path, and each entry is read from or written to disk on every call.
 */
package com.calrinex.common.utils

import android.content.Context
import java.io.File

/**
 * Small string cache kept as files in a folder of the context's cache dir, one file per key.
 */
class ACache private constructor(private val dir: File) {

    companion object {
        private val instances = hashMapOf<String, ACache>()

        @JvmStatic
        @JvmOverloads
        fun get(context: Context, cacheName: String = "ACache"): ACache {
            val dir = File(context.cacheDir, cacheName)
            // The synchronized map gives every caller with the same folder the same instance, even
            // across threads.
            return synchronized(instances) { instances.getOrPut(dir.absolutePath) { ACache(dir) } }
        }
    }

    /**
     * Files are named by the key's hashCode, so the key text never has to be a valid file name.
     */
    private fun file(key: String) = File(dir, key.hashCode().toString())

    fun put(key: String, value: String) {
        // The folder is created on every put, so the first write works, and so does a write after
        // the folder was removed.
        dir.mkdirs()
        file(key).writeText(value)
    }

    /**
     * "" when the key is missing or cannot be read.
     */
    fun getAsString(key: String): String = try {
        file(key).takeIf { it.exists() }?.readText() ?: ""
    } catch (e: Exception) {
        ""
    }

    fun clear() {
        // listFiles returns null when the folder does not exist, and clear then does nothing.
        dir.listFiles()?.forEach { it.delete() }
    }
}
