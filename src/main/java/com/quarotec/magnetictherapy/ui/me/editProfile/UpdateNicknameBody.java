/*
 * Request body for the nickname change: the session token and user code identify the user, and
 * nickname is the new value. It has setters only.
 */
package com.quarotec.magnetictherapy.ui.me.editProfile;

/**
 * Request body for user/updateNickname.
 */
public class UpdateNicknameBody {

    private String overAllToken;
    private String userCode;
    private String nickname;

    public void setOverAllToken(String overAllToken) {
        this.overAllToken = overAllToken;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
