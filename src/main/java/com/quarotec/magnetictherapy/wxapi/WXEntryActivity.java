package com.quarotec.magnetictherapy.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * wxCallBack绑定类
 */
public class WXEntryActivity extends WXCallbackActivity {

}
