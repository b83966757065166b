/*
 * Maps the two category type codes, 1 and 2, to a choice of callback and to display titles.
 */
package com.calrinex.common.core.helper

object OrgAreaGetcategoriesHelper {

    // 自制课程
    const val TYPE_COURSE=1
    // 直播课程
    const val TYPE_LIVE=2

    // 判断类型
    fun handlerType(intentType:Int,course:()->Unit,live:()->Unit){
        // Any other code runs neither callback, and getRootTitleByType returns an empty title for
        // it.
        when(intentType){
            TYPE_COURSE->course.invoke()
            TYPE_LIVE->live.invoke()
        }
    }

    // 根据类型获取 更多分类
    fun getRootMoreLabelByType(intentType:Int):String{
        return "更多分类"
    }
    fun getRootTitleByType(intentType:Int):String{
        return when(intentType){
            TYPE_COURSE->"自制课程"
            TYPE_LIVE->"直播课程"
            else->""
        }
    }
}
