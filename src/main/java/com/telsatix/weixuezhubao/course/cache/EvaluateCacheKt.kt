package com.telsatix.weixuezhubao.course.cache

import com.calrinex.common.utils.DateUtils
import java.util.Calendar

fun main() {
    // The difference is in seconds, divided once from milliseconds, despite the printed unit.
    println("两个时间差为："+((1665631751169L-System.currentTimeMillis())/1000)+"分钟")

    val instance = Calendar.getInstance()
    // Mirrors EvaluateCache.setEndTime with a 1800 second (30 minute) test time.
    instance.add(Calendar.SECOND,1800)
    val time = instance.time
    println(time.time)

    val formatData2YMDHMS = DateUtils.formatData2YMDHMS(instance.time.time)
    println(formatData2YMDHMS)
}
