/*
 * Request payload holding a user code and a token, written through setters only; no getter exists,
 * so nothing in this class reads them back.
 */
package com.quarotec.magnetictherapy.ui.me.queryProfile;

/**
 * Request body for user/getUserInfo.
 */
public class ProfileBody {

    private String userCode;
    private String overAllToken;

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setOverAllToken(String overAllToken) {
        this.overAllToken = overAllToken;
    }
}
