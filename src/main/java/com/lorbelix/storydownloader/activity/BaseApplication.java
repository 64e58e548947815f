/*
 * Runs once when the process starts. It calls zzxq.a().a with this Application and two nulls, then
 * initialises Umeng analytics for phone devices with automatic page collection.
 */
package com.lorbelix.storydownloader.activity;

import android.app.Application;

import com.google.android.gms.internal.ads.zzxq;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        zzxq.a().a(this, null, null);

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
