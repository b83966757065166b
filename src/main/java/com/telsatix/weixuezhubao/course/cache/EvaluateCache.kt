package com.telsatix.weixuezhubao.course.cache

import com.telsatix.weixuezhubao.WxApplication
import com.calrinex.common.utils.ACache
import java.util.Calendar

class EvaluateCache {

    private val mCache = ACache.get(WxApplication.getContext(), CACHE_NAME)
    /**
     * Stores an absolute deadline in epoch milliseconds, as a string, testTime seconds from now.
     */
    fun setEndTime(testTime: Int) {
            val instance = Calendar.getInstance()
            instance.add(Calendar.SECOND,testTime)
            mCache.put(KEY_END_TIME, instance.time.time.toString())
    }

    /**
     * Whole seconds left until the stored deadline; negative once it has passed. A missing or
     * unparsable value counts as 0, giving a large negative result.
     */
    fun getTimeRemaining(): Long {
        return  ((try {
            mCache.getAsString(KEY_END_TIME).toLong()
        } catch (e: Exception) {
                0L
            }) - System.currentTimeMillis())/1000
    }

    fun clear() {
        mCache.clear()
    }

    companion object {
       private const val VERSION = 1
       /**
        * Bumping VERSION switches to a new cache name, so older stored deadlines are no longer
        * read.
        */
       private const val CACHE_NAME = "EvaluateCache_$VERSION"
        private const val KEY_END_TIME = "key_end_time"
    }
}
