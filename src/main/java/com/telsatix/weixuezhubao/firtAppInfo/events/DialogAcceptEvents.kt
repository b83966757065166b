/*
 * Posts itself on the default EventBus, notifying subscribers of this type.
 */
package com.telsatix.weixuezhubao.firtAppInfo.events

import de.greenrobot.event.EventBus

class DialogAcceptEvents {
    fun sendEvent() {
        EventBus.getDefault().post(this)
    }
}
