package com.quarotec.magnetictherapy.constant;

/**
 * Interface fields are implicitly public static final compile-time constants, so callers inline
 * them; recompile dependent code after changing a value.
 */
public interface Constants {

    /**
     * About Choose Device Flag
     **/
    String COMPANY_ZSKJ = "ZSKJ";

    int VERSION_standard = 1;//Standard features revision
    int VERSION_High_Match = 2;//Version of high matching

    int REQUEST_PERMISSION_LOCATION = 123;//定位权限请求码

    /**
     * Battery states are single bytes from 0 to 3; any other byte matches none of them.
     */
    byte BATTERY_UNKNOW = 0X00;//未知
    byte BATTERY_DISCHARGING = 0X01;//放电
    byte BATTERY_CHARGING = 0X02;//充电
    byte BATTERY_FULL_CHARGED = 0X03;//充满

    /**
     * About Account
     **/
    String USER_TYPE_PHONE = "phone";//手机号
    String USER_TYPE_WECHAT = "WeChat";//微信
    String USER_TYPE_QQ = "QQ";//QQ
    String USER_TYPE_MICROBLOG = "microBlog";//微博

    /**
     * File cache
     */
    String CACHE_BASE_URL = "Android/data/com.quarotec.magnetictherapy/cache/";

    /**
     * 切换设备界面传递类别信息用Key
     */
    String SWITCH_TYPE_CHOOSED = "switch_type_choosed";

    /**
     * 切换设备返回"胸罩"(对应设备类别：SWITCH_TYPE_BRA)
     */
    int SWITCH_TYPE_BRA = 1;

    /**
     * 切换设备返回"束袜"(对应设备类别：SWITCH_TYPE_UNDERPANTS)
     */
    int SWITCH_TYPE_UNDERPANTS = 2;

    int SWITCH_TYPE_REQUESTCODE = 111;
    int SWITCH_TYPE_RESULT_CODE = 222;
    String SWITCH_TYPE_RESULT_KEY = "switch_type_result_key";

    /**
     * About Update Version
     */
    String BUNDLE_VERSION_INFO = "BUNDLE_VERSION_INFO";
}
