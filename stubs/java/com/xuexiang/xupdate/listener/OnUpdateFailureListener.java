// Replacement for XUpdate (com.xuexiang.xupdate.listener.OnUpdateFailureListener); written from
// the app's calls.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
