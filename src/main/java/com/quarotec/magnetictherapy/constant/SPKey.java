package com.quarotec.magnetictherapy.constant;

/**
 * Preference Key
 */
public interface SPKey {

    //is login
    String IS_LOGIN = "is_login";
    //The key for UserName
    String UserName = "user_name";
    //The key for AvatarUrl
    String AvatarUrl = "avatarUrl";
    //The key for LoginType
    String LOGIN_TYPE = "login_type";
    //PassWord
    String PassWord = "password";
    //Token
    String TOKEN = "token";
    //UID
    String UID = "uid";
    //UserCode
    String USERCODE = "userCode";

    /**
     * 以下是本机缓存数据
     **/
    //App Name
    String APP_NAME = "MagneticTherapy";
    // Current Device Mode
    String DEVICE_MODE = "DEVICE_MODE";
    // device model no
    String DEVICE_MODEL_NO = "device_model_no";
    // Vibration Mode
    String VIBRATION_MODE = "VIBRATION_MODE";
    // Temp Mode
    String TEMP_MODE = "TEMP_MODE";
    //last setting time
    String LAST_SET_TIME = "LAST_SET_TIME";
    //device total time
    String TOTAL_TIME_DOWN = "total_time_down";
    //current left time
    String CURRENT_TIME_DOWN = "current_time_down";
    //set alias success
    String SET_ALIAS_SUCCESS = "SET_ALIAS_SUCCESS";
    //bond device address
    String BOND_DEVICE_ADDRESS = "bond_device_address";
    //is binded device
    String IS_BINDED_DEVICE = "IS_BINDED_DEVICE";
    //user sex
    String USER_SEX = "USER_SEX";
    //sport step data
    String SPORT_STEP_DATA = "SPORT_STEP_DATA";
    //sport step plan
    String SPORT_STEP_PLAN = "SPORT_STEP_PLAN";
}
