package com.quarotec.magnetictherapy.ui.me.editProfile.avatar;

/**
 * userCode and token: the body of the avatar query and of the rule list requests, and the text
 * parts of the avatar upload.
 */
public class AvatarBody {

    private String userCode;
    private String overAllToken;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getOverAllToken() {
        return overAllToken;
    }

    public void setOverAllToken(String overAllToken) {
        this.overAllToken = overAllToken;
    }
}
