/*
 * Nordic DFU service whose update notification, when tapped, opens DFUActivity.
 */
package com.quarotec.magnetictherapy.ui.me.aboutUs.dfu;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DFUService extends DfuBaseService {
    //在后台运行或App被杀死升级之前展示在状态栏，显示升级信息，点击可以返回升级界面
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return DFUActivity.class;
    }
}
