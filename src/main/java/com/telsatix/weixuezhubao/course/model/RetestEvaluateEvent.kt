package com.telsatix.weixuezhubao.course.model

/**
 * 重做测评
 */
class RetestEvaluateEvent {
}
