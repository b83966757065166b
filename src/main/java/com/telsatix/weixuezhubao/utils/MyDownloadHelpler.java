/*
 * Lazily created shared helper that starts a Polyv downloader picked from a caller's list by
 * index.
 */
package com.telsatix.weixuezhubao.utils;

import android.content.Context;

import com.easefun.polyvsdk.PolyvDownloader;

import java.util.List;

public class MyDownloadHelpler {

    private static MyDownloadHelpler helpler;

    /**
     * The application context is passed in but not kept.
     */
    private MyDownloadHelpler(Context context){
    }

    // 单例模式，为了MyDownloadHelpler只初始化一次
    public static MyDownloadHelpler getInstance(Context context){
        if(helpler == null){
            synchronized (MyDownloadHelpler.class) {
                // Checked again under the lock so two racing threads create only one instance.
                if(helpler == null)
                    helpler = new MyDownloadHelpler(context.getApplicationContext());
            }
        }
        return helpler;
    }

    public void startDownload(List<PolyvDownloader> downloaders,int position){
        PolyvDownloader polyvDownloader = downloaders.get(position);
        polyvDownloader.start();
    }

    /**
     * Same as startDownload; position must be within the list.
     */
    public void downloadNext(List<PolyvDownloader> downloaders,int position){
        PolyvDownloader polyvDownloader = downloaders.get(position);
        polyvDownloader.start();
    }
}
