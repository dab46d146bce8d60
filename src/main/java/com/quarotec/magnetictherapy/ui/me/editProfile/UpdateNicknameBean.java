package com.quarotec.magnetictherapy.ui.me.editProfile;

/**
 * Reply of user/updateNickname: only the result code.
 */
public class UpdateNicknameBean {

    private String result;

    public String getResult() {
        return result;
    }
}
