// Stand-in for Umeng update SDK: told the result of an update check (0 = an update is available).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
