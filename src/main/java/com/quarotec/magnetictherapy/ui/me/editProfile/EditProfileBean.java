package com.quarotec.magnetictherapy.ui.me.editProfile;

/**
 * Reply of user/updateUserInfo: only the result code.
 */
public class EditProfileBean {

    private String result;

    public String getResult() {
        return result;
    }
}
