/*
 * Records when a timed evaluation ends, as an epoch-millisecond string in an ACache store, and
 * reports the whole seconds left until then.
 */
package com.telsatix.weixuezhubao.course.cache

import com.telsatix.weixuezhubao.WxApplication
import com.calrinex.common.utils.ACache
import java.util.Calendar
import com.calrinex.common.utils.DateUtils

class EvaluateCache {

    private val mCache = ACache.get(WxApplication.getContext(), CACHE_NAME)
    /**
     * Example: testTime 1800 stores now plus 30 minutes, so getTimeRemaining() called right after
     * returns about 1800.
     */
    fun setEndTime(testTime: Int) {
            val instance = Calendar.getInstance()
            instance.add(Calendar.SECOND,testTime)
            mCache.put(KEY_END_TIME, instance.time.time.toString())
    }

    fun getTimeRemaining(): Long {
        // A missing or unparsable stored value falls back to 0, making the result hugely negative
        // rather than throwing.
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
        * Changing VERSION changes the cache name, so end times stored under an older name are not
        * read.
        */
       private const val CACHE_NAME = "EvaluateCache_$VERSION"
        private const val KEY_END_TIME = "key_end_time"
    }
}

fun main() {
    println("两个时间差为："+((1665631751169L-System.currentTimeMillis())/1000)+"分钟")

    val instance = Calendar.getInstance()
    instance.add(Calendar.SECOND,1800)
    val time = instance.time
    println(time.time)

    val formatData2YMDHMS = DateUtils.formatData2YMDHMS(instance.time.time)
    println(formatData2YMDHMS)
}
