/*
 * Wraps the single version-check request. The shared context comes from BaseLogic, and the answer
 * arrives asynchronously at the caller's listener.
 */
package com.telsatix.weixuezhubao.updateapp.updateLogic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.updateapp.model.UpdateVersion;
import com.telsatix.weixuezhubao.updateapp.params.UpdateVersionBodyParams;

/**
 * The version check used by utils.UpdateManager.
 */
public class UpdateVersionLogic extends BaseLogic {

    public UpdateVersionLogic(Context context) {
        super(context);
    }

    public void checkVersion(OnResponseListener<UpdateVersion> listener) {
        // A new params object is built for every call, so each check sends its own request. The
        // listener receives the parsed reply as an UpdateVersion.
        ProgressRequest request = new ProgressRequest(context, new UpdateVersionBodyParams());
        // The check runs quietly in the background.
        request.setShowProgressDialog(false);
        request.sendRequest(listener);
    }
}
