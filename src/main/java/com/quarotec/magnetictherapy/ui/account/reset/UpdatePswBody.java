/*
 * Request body for a password change. The user code, type, id and area code identify the user,
 * alongside the new password, the authcode and the session token. It has setters only; the fields
 * leave only when the whole object is serialized.
 */
package com.quarotec.magnetictherapy.ui.account.reset;

/**
 * Request body for user/updatePsw (change password while logged in).
 */
public class UpdatePswBody {

    private String userCode;
    private String userType;
    private String userId;
    private String psw;
    private String areaCode;
    private String authcode;
    private String overAllToken;

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setOverAllToken(String overAllToken) {
        this.overAllToken = overAllToken;
    }
}
