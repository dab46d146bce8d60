/*
 * Wraps the Umeng UMShareAPI for third-party sign-in: fetching a platform's user info, running
 * OAuth verification, or deleting authorization, each for the given Activity and SHARE_MEDIA
 * platform. Results are reported through the supplied UMAuthListener; none of the methods returns
 * a value.
 */
package com.quarotec.magnetictherapy.manager;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * @desc 第三方
 */
public class ThirdLoginManager {
    /**
     * Created eagerly and never reassigned.
     */
    private static ThirdLoginManager mThirdLoginManager = new ThirdLoginManager();

    /**
     * The null branch would hand back a new instance without storing it.
     */
    public static ThirdLoginManager instance() {
        if (mThirdLoginManager == null) {
            return new ThirdLoginManager();
        }
        return mThirdLoginManager;
    }

    public void loginThird(Activity context, SHARE_MEDIA share_media, UMAuthListener umAuthListener) {
        UMShareAPI.get(context).getPlatformInfo(context, share_media, umAuthListener);
    }

    /**
     * Makes the same UMShareAPI deleteOauth call as deleteOauth below.
     */
    public void loginOutThird(Activity context, SHARE_MEDIA share_media, UMAuthListener umAuthListener) {
        UMShareAPI.get(context).deleteOauth(context, share_media, umAuthListener);
    }

    public void doOauthVerify(Activity context, SHARE_MEDIA share_media, UMAuthListener umAuthListener) {
        UMShareAPI.get(context).doOauthVerify(context, share_media, umAuthListener);
    }

    public void deleteOauth(Activity context, SHARE_MEDIA share_media, UMAuthListener umAuthListener) {
        UMShareAPI.get(context).deleteOauth(context, share_media, umAuthListener);
    }
}
