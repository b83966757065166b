/*
 * Wraps an ErrorBean and reposts it on the default EventBus as a RepeatLoginEvent.
 */
package com.calrinex.common.http.events

import com.telsatix.weixuezhubao.login.modle.RepeatLoginEvent
import com.calrinex.common.http.bean.ErrorBean

import de.greenrobot.event.EventBus

class HttpEvents {

    class RepeatLogin(val error: ErrorBean){

        fun postEvent(){
            EventBus.getDefault().post(RepeatLoginEvent().apply {
                // The message text comes from ErrorBean.toString, which returns its message.
                errmsg = error.toString()
            })
        }
    }

}
